package com.mpaas.cdp.util;

/**
 * Clock of the ad-space code.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
