/* Stand-in for the mobile framework's SDK version lookup: VERSION_NAME of the named BuildConfig. */
package com.alipay.mobile.common.logging.api.utils;

public class SdkVersionUtil {
    public static String getVersion(String buildConfigClass) {
        try {
            return String.valueOf(Class.forName(buildConfigClass).getField("VERSION_NAME").get(null));
        } catch (Throwable e) {
            return "";
        }
    }
}
