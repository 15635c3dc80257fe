/* Stand-in for the recognition service's log: writes to android.util.Log. */
package com.alipay.android.phone.multimedia.xmediacorebiz.utils;

import android.util.Log;

public class XLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
