/* Stand-in for the mobile framework's RpcException: a gateway call failed. */
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
