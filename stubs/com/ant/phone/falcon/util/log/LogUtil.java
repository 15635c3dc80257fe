/* Stand-in for the falcon engine's log: writes to android.util.Log. */
package com.ant.phone.falcon.util.log;

import android.util.Log;

public class LogUtil {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
