/*
 * Shows short toasts through one lazily created shared instance, and cancels the previous toast
 * before it shows a new one.
 */
package com.norlavik.www.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new one replaces the one still showing.
 */
public class ToastUtil {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ToastUtil instance;
    private Toast toast;

    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    public void textToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast from holding the caller's activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void textToast(Context context, int resId) {
        textToast(context, context.getString(resId));
    }
}
