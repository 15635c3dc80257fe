package com.norlavik.www.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/** The backend stand-in for the app's tests: one server per test class loader. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.startForApp();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Lets the next tap pass ButtonUtils' double-click guard, as a later tap would. */
    public static void forgetLastClick() {
        try {
            java.lang.reflect.Field f = com.norlavik.www.util.ButtonUtils.class.getDeclaredField("lastButtonId");
            f.setAccessible(true);
            f.setInt(null, -1);
            // ButterKnife lets one click through per frame and re-enables clicks with a post to
            // the clicked view, which never runs once that view has left its window.
            java.lang.reflect.Field once = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            once.setAccessible(true);
            once.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting for the app; last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
