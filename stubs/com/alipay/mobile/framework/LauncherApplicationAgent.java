/*
 * Stand-in for the mobile framework's launcher agent (not served by any registry): holds the one
 * MicroApplicationContext of the process.
 */
package com.alipay.mobile.framework;

import android.app.Application;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private final MicroApplicationContext context = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Sets the framework up for the application: its context, logging, services and bundles. */
    public void init(Application application) {
        context.attach(application);
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return context;
    }
}
