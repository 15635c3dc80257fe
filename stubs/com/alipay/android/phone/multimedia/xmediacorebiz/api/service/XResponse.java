/*
 * Stand-in for a recognition response: error code (0 done, 1 no service, 3 dropped while the
 * service was busy) and the result as JSON.
 */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

import com.alibaba.fastjson.JSONObject;

public class XResponse {
    private final int errorCode;
    private final JSONObject result;

    XResponse(int errorCode, JSONObject result) {
        this.errorCode = errorCode;
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public JSONObject getXResult() {
        return result;
    }
}
