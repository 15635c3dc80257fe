/* Stand-in for the mobile framework's native library loader: loads it if present, else logs. */
package com.alipay.mobile.common.utils.load;

import android.util.Log;

public class LibraryLoadUtils {
    public static void loadLibrary(String name, boolean required) {
        try {
            System.loadLibrary(name);
        } catch (Throwable e) {
            Log.w("LibraryLoadUtils", "library " + name + " not loaded: " + e);
        }
    }
}
