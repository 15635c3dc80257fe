/* Stand-in for the H5 container's bridge event: its action, the page's parameters and activity. */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    /** Error codes sent to the page; the code is the ordinal, NONE (0) meaning no error. */
    public enum Error {
        NONE, INVALID_PARAM
    }

    private final String action;
    private final JSONObject param;
    private final Activity activity;

    public H5Event(String action, JSONObject param, Activity activity) {
        this.action = action;
        this.param = param != null ? param : new JSONObject();
        this.activity = activity;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public Activity getActivity() {
        return activity;
    }
}
