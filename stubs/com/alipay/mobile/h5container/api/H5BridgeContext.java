/* Stand-in for the H5 container's bridge context: what a plug-in answers to the page. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    void sendBridgeResult(JSONObject result);

    void sendError(int error, String message);
}
