/*
 * Stand-in for the mobile framework's logging entry point: trace and behaviour logs go to
 * android.util.Log; the log context knows the application context.
 */
package com.alipay.mobile.common.logging.api;

import android.content.Context;

public class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger();
    private static final MpaasLogger MPAAS = new MpaasLogger();
    private static final LogContext CONTEXT = new LogContext();

    public static void init(Context context) {
        CONTEXT.applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static MpaasLogger getMpaasLogger() {
        return MPAAS;
    }

    public static LogContext getLogContext() {
        return CONTEXT;
    }
}
