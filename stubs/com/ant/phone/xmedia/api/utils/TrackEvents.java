/*
 * Stand-in for the media engine's event tracker (not served by any registry): collects the result,
 * cost and extra fields of one use case and writes each tracked event to the log.
 */
package com.ant.phone.xmedia.api.utils;

import com.ant.phone.xmedia.log.MLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class TrackEvents {
    private static final String TAG = "TrackEvents";
    private static final Random RANDOM = new Random();

    private final String bizId;
    private final String caseId;
    private final String modelId;
    private int result;
    private long costTime;
    private final Map<String, String> extras = new LinkedHashMap<>();

    public TrackEvents(String bizId, String caseId, String modelId) {
        this.bizId = bizId;
        this.caseId = caseId;
        this.modelId = modelId;
    }

    public void putResult(int result) {
        this.result = result;
    }

    public void putCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void putExtraEvent(String key, String value) {
        extras.put(key, value);
    }

    /** One in sampling uses is tracked; a sampling of 1 or less tracks every use. */
    public boolean inSampling(int sampling) {
        return sampling <= 1 || RANDOM.nextInt(sampling) == 0;
    }

    /** Writes one named event with the current result. */
    public void track(String event) {
        MLog.i(TAG, caseId + " " + event + " bizId=" + bizId + " modelId=" + modelId + " result=" + result);
    }

    /** Writes the whole record: result, cost and extras. */
    public void tracking() {
        MLog.i(TAG, caseId + " bizId=" + bizId + " modelId=" + modelId + " result=" + result
                + " cost=" + costTime + " " + extras);
    }
}
