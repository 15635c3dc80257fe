/*
 * Stand-in for the framework's lite-process API: tells from the process name whether this is the
 * main process (no ':' suffix) or a lite process (a ':lite' suffix).
 */
package com.alipay.mobile.liteprocess;

import android.app.Application;

public class LiteProcessApi {
    public static boolean isMainProcess() {
        String name = Application.getProcessName();
        return name != null && name.indexOf(':') < 0;
    }

    public static boolean isLiteProcess() {
        String name = Application.getProcessName();
        return name != null && name.contains(":lite");
    }
}
