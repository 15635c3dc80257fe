/*
 * Stand-in for the media engine's utilities (not served by any registry): loads the engine's
 * native library (the JNI stand-in built from stubs/native by the build) and finds framework
 * services.
 */
package com.ant.phone.xmedia.api.utils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.ant.phone.xmedia.log.MLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OtherUtils {
    private static final String TAG = "OtherUtils";
    /** The engine library's name; the build writes it to target/ (setting xmedia.native.dir). */
    public static final String LIBRARY = "xmediacore";
    private static boolean loaded;

    /** Loads the engine library from the library path, else from the setting's folder; false when neither has it. */
    public static synchronized boolean loadNativeLibrary() {
        if (loaded) {
            return true;
        }
        try {
            System.loadLibrary(LIBRARY);
            loaded = true;
        } catch (Throwable e) {
            File file = new File(System.getProperty("xmedia.native.dir", "target"), System.mapLibraryName(LIBRARY));
            try {
                System.load(file.getAbsolutePath());
                loaded = true;
            } catch (UnsatisfiedLinkError t) {
                // A library file binds to one class loader: another one (a second test sandbox)
                // loads its own copy.
                try {
                    File copy = File.createTempFile(LIBRARY, file.getName());
                    copy.deleteOnExit();
                    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.load(copy.getAbsolutePath());
                    loaded = true;
                } catch (Throwable copyFailed) {
                    MLog.e(TAG, "loadNativeLibrary failed: " + file, t);
                }
            }
        }
        return loaded;
    }

    /** The framework service registered under the class's name, or null. */
    public static Object getService(Class<?> clazz) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(clazz.getName());
    }
}
