/*
 * Routes each log call to either android.util.Log or the alipaylogger Log, depending on
 * buildAAR(). Each method returns whatever int its chosen delegate returns.
 */
package com.ant.phone.logger;

/**
 * alipaylogger 封装，释放AAR时采用 android.util.Log输出日志
 */
public class Log {

    /**
     * Compares two string literals. With these values it returns false, so every method below
     * delegates to com.alipay.alipaylogger.Log.
     */
    public static boolean buildAAR() {
        return "release".equals("aar");
    }

    static public int v(String tag, String msg) {
        if (buildAAR()) {
            return android.util.Log.v(tag, msg);
        } else {
            return com.alipay.alipaylogger.Log.v(tag, msg);
        }
    }

    static public int d(String tag, String msg) {
        if (buildAAR()) {
            return android.util.Log.d(tag, msg);
        } else {
            return com.alipay.alipaylogger.Log.d(tag, msg);
        }
    }

    static public int i(String tag, String msg) {
        if (buildAAR()) {
            return android.util.Log.i(tag, msg);
        } else {
            return com.alipay.alipaylogger.Log.i(tag, msg);
        }
    }

    static public int w(String tag, String msg) {
        if (buildAAR()) {
            return android.util.Log.w(tag, msg);
        } else {
            return com.alipay.alipaylogger.Log.w(tag, msg);
        }
    }

    static public int e(String tag, String msg) {
        if (buildAAR()) {
            return android.util.Log.e(tag, msg);
        } else {
            return com.alipay.alipaylogger.Log.e(tag, msg);
        }
    }

    /**
     * This overload forwards the throwable so the chosen backend can log it along with the
     * message.
     */
    static public int e(String tag, String msg, Throwable tr) {
        if (buildAAR()) {
            return android.util.Log.e(tag, msg, tr);
        } else {
            return com.alipay.alipaylogger.Log.e(tag, msg, tr);
        }
    }
}
