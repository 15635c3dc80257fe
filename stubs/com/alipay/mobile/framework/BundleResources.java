/*
 * Part of the mobile framework stand-in: adds the resource packages with fixed package bytes
 * (shipped as assets named bundle-*.apk) to the application's AssetManager, as the framework
 * loads a bundle's resources.
 */
package com.alipay.mobile.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

final class BundleResources {
    private BundleResources() {
    }

    static void install(Context context) {
        try {
            AssetManager assets = context.getAssets();
            String[] names = assets.list("");
            if (names == null) return;
            Method add = AssetManager.class.getMethod("addAssetPath", String.class);
            for (String name : names) {
                if (!name.startsWith("bundle-") || !name.endsWith(".apk")) continue;
                File file = new File(context.getCacheDir(), name);
                try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                add.invoke(context.getResources().getAssets(), file.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e("framework", "bundle resources not added", e);
        }
    }
}
