/* Stand-in for the mobile framework's string helper. */
package com.alipay.mobile.common.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
