package com.mpaas.cdp.biz.misc;

import android.text.TextUtils;

import java.util.Map;

/**
 * Rules of the behaviour reports.
 */
public final class MdapUtil {
    private MdapUtil() {
    }

    /** A space with a "CDP_SPM" entry in its ext info also gets the SPM report. */
    public static boolean needSPM(Map<String, String> extInfo) {
        return extInfo != null && !TextUtils.isEmpty(extInfo.get("CDP_SPM"));
    }
}
