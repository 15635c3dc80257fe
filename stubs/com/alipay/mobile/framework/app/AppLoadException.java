/* Stand-in for the mobile framework's AppLoadException: an app could not be started. */
package com.alipay.mobile.framework.app;

public class AppLoadException extends Exception {
    public AppLoadException(String message) {
        super(message);
    }
}
