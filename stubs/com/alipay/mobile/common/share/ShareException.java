/* Stand-in for the mobile framework's share exception: unchecked, with a status code. */
package com.alipay.mobile.common.share;

public class ShareException extends RuntimeException {
    private int statusCode;

    public ShareException(String message) {
        super(message);
    }

    public ShareException(int statusCode) {
        super("share failed: " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
