package com.mpaas.opensdk.plugin;

import java.util.Map;

/**
 * The answer of a payment: its code (resultStatus), memo and result, read from the pay result map.
 */
public class ResultInfo {
    public final String code;
    public final String memo;
    public final String result;

    public ResultInfo(Map<String, String> payResult) {
        code = payResult == null ? null : payResult.get("resultStatus");
        memo = payResult == null ? null : payResult.get("memo");
        result = payResult == null ? null : payResult.get("result");
    }
}
