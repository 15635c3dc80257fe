/* Stand-in for the mobile framework's log context: the application context given to init. */
package com.alipay.mobile.common.logging.api;

import android.content.Context;

public class LogContext {
    Context applicationContext;

    public Context getApplicationContext() {
        return applicationContext;
    }
}
