/* Stand-in for the mobile framework's behaviour logger: writes each behaviour to android.util.Log. */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Map;

public class MpaasLogger {
    public static final String TAG = "behavior";

    public void behavior(Behavor behavor, BizType bizType, Map<String, String> params) {
        Log.i(TAG, bizType + " " + behavor + (params == null ? "" : " " + params));
    }

    public void behavior(String seedId, BizType bizType, String sdkVersion, Map<String, String> params) {
        Log.i(TAG, bizType + " seedId=" + seedId + " sdk=" + sdkVersion + (params == null ? "" : " " + params));
    }
}
