/*
 * Static wrappers that pass straight through; only i(String) supplies the fixed tag, and the other
 * overloads use whatever tag the caller gives.
 */
package com.alipay.zoloz.toyger;

import android.util.Log;

/** Log of the face flow, written to android.util.Log. */
public class ToygerLog {
    private static final String TAG = "Toyger";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
