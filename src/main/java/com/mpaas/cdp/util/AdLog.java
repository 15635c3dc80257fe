/*
 * Static helpers that send messages, all under the fixed CDP tag, to the framework's trace logger
 * at debug, warn or error level; the two-argument error also passes the throwable.
 */
package com.mpaas.cdp.util;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Logs of the ad-space code, written to the framework's trace logger.
 */
public final class AdLog {
    private static final String TAG = "CDP";

    private AdLog() {
    }

    public static void d(String msg) {
        LoggerFactory.getTraceLogger().debug(TAG, msg);
    }

    public static void w(String msg) {
        LoggerFactory.getTraceLogger().warn(TAG, msg);
    }

    public static void e(String msg) {
        LoggerFactory.getTraceLogger().error(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        LoggerFactory.getTraceLogger().error(TAG, msg, tr);
    }
}
