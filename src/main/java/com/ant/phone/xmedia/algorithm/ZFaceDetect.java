/*
 * Wraps a native face detector that reports face boxes, gender and age. init() loads the native
 * library, gets the shared xNN context and creates a native instance whose handle is kept in
 * mNativeInstance. run() passes a bitmap to that instance, and release() frees it. init, run and
 * release each record timings in a TimeEvent. On release the collected costs are reported through
 * TrackEvents, subject to the sampling option.
 */
package com.ant.phone.xmedia.algorithm;

import android.content.Context;
import android.graphics.Bitmap;

import com.ant.phone.xmedia.api.utils.OtherUtils;
import com.ant.phone.xmedia.api.utils.TimeEvent;
import com.ant.phone.xmedia.api.utils.TrackEvents;
import com.ant.phone.xmedia.config.ConfigManager;
import com.ant.phone.xmedia.log.MLog;

import java.util.Arrays;
import java.util.List;

import xnn.XNNWrapper;

public class ZFaceDetect {

    private static final String TAG = "ZFaceDetect";
    /**
     * Passed to TrackEvents as the case identifier for every event this class reports.
     */
    private static final String CASE_ID = "UC-XM-C12-4";

    /**
     * Filled in by nativeRun; Java code here only reads it back as a list.
     */
    static public class FaceInfo {
        public boolean hasFace = false;
        public int[] faceRect;

        public int gender;
        public int age;
    }

    /**
     * Defaults apply when init receives null options. A sampling value of 1 is what release()
     * hands to inSampling.
     */
    static public class Options {
        public String algoConfig = "";
        public String xnnConfig = "";
        public int sampling = 1;
    }

    /**
     * Checks only for NEON support through ConfigManager and logs the biz id when the check fails.
     */
    static public boolean isSupported(String bizId) {
        if (!ConfigManager.getInstance().supportNeon()) {
            MLog.e(TAG, bizId + " device not supported. neon check failed.");
            return false;
        }
        return true;
    }

    private Context mContext;
    /**
     * Holds the native handle. Zero means not initialized, or released. init, run and release all
     * branch on it.
     */
    private long mNativeInstance;
    private TrackEvents mEvents;
    private TimeEvent mTimeEvent;
    private Options mOptions;

    public ZFaceDetect(Context context) {
        mContext = context;
    }

    /**
     * Calling init again while a handle exists returns true at once, and the new options and ids
     * are ignored. Returns false when the library fails to load or nativeInit returns 0; either
     * way an INIT event with result 1 is tracked.
     */
    public boolean init(String bizId, String modelId, String model, ZFaceDetect.Options options) {
        MLog.i(TAG, "init, bizId:" + bizId + ", modelId:" + modelId + ", model:" + model);
        if (mNativeInstance != 0) {
            MLog.i(TAG, "init done, already init");
            return true;
        }

        long nativeTime = System.currentTimeMillis();
        if (options != null) {
            mOptions = options;
        } else {
            mOptions = new ZFaceDetect.Options();
        }
        mTimeEvent = new TimeEvent();
        mEvents = new TrackEvents(bizId, CASE_ID, modelId);
        // Short-circuit order matters: the xNN context is only requested after the library loads.
        // A zero context is treated the same as a load failure.
        if (!OtherUtils.loadNativeLibrary() || XNNWrapper.getxNNContext(mContext) == 0) {
            MLog.e(TAG, "init failed, load library error.");
            mEvents.putResult(1);
            mEvents.track("INIT");
            return false;
        }

        mNativeInstance = nativeInit(model, mOptions.algoConfig, mOptions.xnnConfig,
                XNNWrapper.getxNNContext(mContext));
        // The measured initTime starts at the top of init, so it includes library loading and
        // context lookup, not just nativeInit.
        nativeTime = System.currentTimeMillis() - nativeTime;
        MLog.i(TAG, "init done, mNativeInstance: " + mNativeInstance + ", took:" + nativeTime + "ms");
        mTimeEvent.setCost("initTime", nativeTime);

        if (mNativeInstance == 0) {
            MLog.e(TAG, "init failed, native error");
            mEvents.putResult(1);
            mEvents.track("INIT");
            return false;
        }

        mEvents.putResult(0);
        mEvents.track("INIT");
        return true;
    }

    /**
     * Returns null when the detector is not initialized or when native code returns null. procTime
     * is only recorded on a non-null result.
     */
    public List<ZFaceDetect.FaceInfo> run(Bitmap bitmap, float[] roi, int rotation, boolean mirror) {
        if (mNativeInstance == 0) {
            MLog.e(TAG, "run failed, not init yet");
            return null;
        }

        long nativeTime = System.currentTimeMillis();
        FaceInfo[] faceInfos = nativeRun(bitmap, roi, rotation, mirror);
        if (faceInfos == null) {
            return null;
        }
        nativeTime = System.currentTimeMillis() - nativeTime;
        MLog.i(TAG, "run took:" + nativeTime + "ms");
        mTimeEvent.setCost("procTime", nativeTime);
        // Arrays.asList gives a fixed-size list backed by the native array, so callers cannot add
        // or remove entries.
        return Arrays.asList(faceInfos);
    }

    /**
     * Can be called more than once. If init never ran, mEvents is null, so mOptions, which would
     * also be null, is never read.
     */
    public void release() {
        MLog.i(TAG, "release, mNativeInstance:" + mNativeInstance);
        long nativeTime = System.currentTimeMillis();
        if (mNativeInstance != 0) {
            nativeRelease();
            nativeTime = System.currentTimeMillis() - nativeTime;
            MLog.i(TAG, "release took:" + nativeTime + "ms");
            mTimeEvent.setCost("uninitTime", nativeTime);
        }
        // Cleared even when no handle existed, so a later init starts from scratch.
        mNativeInstance = 0;
        if (mEvents != null && mEvents.inSampling(mOptions.sampling)) {
            tracking();
        }
        // Clearing these lets a following init create fresh event and timing objects.
        mEvents = null;
        mTimeEvent = null;
    }

    private void tracking() {
        // Total cost sums init, proc and uninit times. Only initTime and procTime are also sent as
        // separate extra events.
        mEvents.putCostTime(mTimeEvent.getTotalCost(new String[] {"initTime", "procTime", "uninitTime"}));
        mEvents.putExtraEvent("initTime", String.valueOf(mTimeEvent.getCost("initTime")));
        mEvents.putExtraEvent("procTime", String.valueOf(mTimeEvent.getCost("procTime")));
        mEvents.tracking();
    }

    /**
     * Returns the native handle; init treats 0 as failure.
     */
    private native long nativeInit(String modelFile, String algoConfig, String xnnConfig, long xnncontext);

    private native ZFaceDetect.FaceInfo[] nativeRun(Bitmap bmp, float[] roi, int rotation, boolean mirror);

    private native void nativeRelease();

}
