/*
 * Stand-in for the pay SDK's payment task (not served; no pay service here). It pays nothing:
 * every order answers unpaid (code 4000, payment failed), an empty order the parameter error
 * (4001). The answer map has the keys resultStatus, memo and result.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "payV2 from " + activity.getClass().getSimpleName() + ": " + orderInfo);
        Map<String, String> answer = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            answer.put("resultStatus", "4001");
            answer.put("memo", "empty order");
        } else {
            answer.put("resultStatus", "4000");
            answer.put("memo", "not paid: no pay service on this device");
        }
        answer.put("result", "");
        return answer;
    }
}
