/*
 * Runs recognition for the request held by XnnManager. init picks and starts the engine for the
 * request's model type, and it makes a work handler only when that succeeds. The camera listener
 * stores the newest frame and queues one detect message, and detect runs the engine on that frame
 * on the work handler. finish is the single exit for success, for an init failure reported at
 * onStart and for cancel, and mFinished stops frame handling and further reports.
 */
package com.mpaas.ocr.biz.model.detect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.ant.phone.xmedia.params.AFrame;
import com.mpaas.ocr.Constant;
import com.mpaas.ocr.OCRLogger;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.biz.manager.XnnManager;
import com.mpaas.ocr.biz.presenter.DetectPresenter;
import com.mpaas.ocradapter.api.model.ModelParam;
import com.mpaas.ocradapter.api.model.ModelParamFactory;
import com.mpaas.ocrbase.xnn.IXnnHandler;
import com.mpaas.ocrbase.xnn.XnnHandlerFactory;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

/**
 * Runs the current request's engine on the newest camera frame, on a work thread, until a frame
 * gives a result whose labels all reach the request's lowest confidence; then, or when the engine
 * cannot start or the user cancels, tells the detect callback once.
 */
public class DetectModel implements IDetectModel {
    private static final int MSG_DETECT = 1;

    private XnnManager.XnnRequest mRequest;
    private IXnnHandler mXnnHandler;
    /**
     * Result of the engine init, or RESULT_CODE_MODEL_TYPE_NOT_SUPPORT when there is no request or
     * no engine; onStart reports any value other than RESULT_CODE_OK.
     */
    private int mInitCode;
    private String mModelVersion = "";
    private DetectPresenter.IDetectCallback mDetectCallback;
    private WorkHandler mWorkHandler;
    private int mFlashMode = Constant.FLASH_MODE_CLOSE;
    private float[] mRoi;
    /**
     * Holds only the newest frame: each camera frame replaces it and detect takes and clears it,
     * so frames that arrive while the engine runs are dropped.
     */
    private volatile Object[] mPendingFrame;
    /**
     * Written by finish and onDestroy and read on the camera and work threads, hence volatile.
     */
    private volatile boolean mFinished;
    private long mStartTime;

    @Override
    public void init(Activity context, Intent intent) {
        mRequest = XnnManager.getInstance().getRequest();
        if (mRequest == null) {
            mInitCode = Constant.ErrorCode.RESULT_CODE_MODEL_TYPE_NOT_SUPPORT;
            return;
        }
        ModelParam params = ModelParamFactory.getModelParams(mRequest.modelType);
        if (params != null) {
            mModelVersion = params.getModelVersion();
        }
        mXnnHandler = new XnnHandlerFactory().getXnnHandler(mRequest.modelType);
        mInitCode = mXnnHandler == null ? Constant.ErrorCode.RESULT_CODE_MODEL_TYPE_NOT_SUPPORT
                : mXnnHandler.init(context, mRequest.modelFilePaths);
        if (mInitCode != Constant.ErrorCode.RESULT_CODE_OK) {
            OCRLogger.writeInitFailed();
            // Returning here leaves mWorkHandler null, so the frame listener ignores every frame.
            return;
        }
        mWorkHandler = new WorkHandler(new WorkHandler.Callback() {
            @Override
            public void handleMessage(int what) {
                if (what == MSG_DETECT) {
                    detect();
                }
            }
        });
        mWorkHandler.init();
    }

    @Override
    public int getFlashMode() {
        return mFlashMode;
    }

    @Override
    public void setFlashMode(int flashMode) {
        mFlashMode = flashMode;
    }

    @Override
    public void onStart() {
        mStartTime = System.currentTimeMillis();
        OCRLogger.writeStart(OCRLogger.SeedId.Scan_Start, String.valueOf(getModelType()), mModelVersion);
        if (mInitCode != Constant.ErrorCode.RESULT_CODE_OK) {
            // The init failure is reported only now, when the screen starts, with no labels or
            // bitmaps.
            finish(mInitCode, null, null, null);
        }
    }

    @Override
    public SightCameraView.ICameraFrameListener getCameraListener(SightCameraView cameraView, IDetectViewProvider detectViewProvider) {
        // The region is read once, when the listener is made; later changes in the provider are
        // not seen.
        mRoi = detectViewProvider != null ? detectViewProvider.getDetectRoi() : null;
        return new SightCameraView.ICameraFrameListener() {
            @Override
            public void onFrameData(Object data, int format, Bundle extra) {
                if (mFinished || mWorkHandler == null) {
                    return;
                }
                mPendingFrame = (Object[]) data;
                // Removing the queued message first keeps at most one detect pending; for example,
                // three frames before the worker runs give a single run, on the third frame.
                mWorkHandler.removeMessages(MSG_DETECT);
                mWorkHandler.sendMessage(MSG_DETECT);
            }
        };
    }

    @Override
    public void setDetectCallback(DetectPresenter.IDetectCallback callback) {
        mDetectCallback = callback;
    }

    @Override
    public int getModelType() {
        return mRequest != null ? mRequest.modelType : -1;
    }

    /**
     * The user left the screen: reported with RESULT_CODE_USER_CANCEL.
     */
    public void cancel() {
        OCRLogger.writeDetectFailed(String.valueOf(getModelType()), mModelVersion, elapsed(), OCRLogger.ErrorMsg.User_Cancel);
        finish(Constant.ErrorCode.RESULT_CODE_USER_CANCEL, null, null, null);
    }

    @Override
    public void onDestroy() {
        mFinished = true;
        if (mWorkHandler != null) {
            mWorkHandler.release();
        }
        if (mXnnHandler != null) {
            mXnnHandler.release();
        }
    }

    private void detect() {
        Object[] frame = mPendingFrame;
        // Cleared so that a message handled after the frame was already taken finds null and
        // returns.
        mPendingFrame = null;
        if (frame == null || mFinished) {
            return;
        }
        // The frame array carries AFrame's two ints at 0 and 1, the image bytes at 2 and the
        // rotation at 3.
        AFrame aFrame = new AFrame((byte[]) frame[2], (Integer) frame[0], (Integer) frame[1]);
        List<XnnResult.LabelInfo> labels = mXnnHandler.run(aFrame, mRoi, (Integer) frame[3], false);
        // With no labels the model waits for the next frame instead of reporting a failure.
        if (labels == null || labels.isEmpty()) {
            return;
        }
        for (XnnResult.LabelInfo label : labels) {
            // One weak label rejects the whole frame; for example, with lowestConfidence 0.8,
            // accuracies of 0.9 and 0.75 send it back to waiting.
            if (label.mAccuracy < mRequest.lowestConfidence) {
                return;
            }
        }
        OCRLogger.writeDetectSuccess(String.valueOf(getModelType()), mModelVersion, elapsed());
        finish(Constant.ErrorCode.RESULT_CODE_OK, labels, mXnnHandler.getResultBitmap(), mXnnHandler.getRoiBitmap());
    }

    /**
     * Synchronized because detect calls it on the work thread while cancel comes from the screen's
     * handlers; the first caller sets mFinished and any later caller returns.
     */
    private synchronized void finish(int code, List<XnnResult.LabelInfo> labels, Bitmap full, Bitmap detect) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mDetectCallback != null) {
            mDetectCallback.onDetectedFinished(code, labels, full, detect);
        }
    }

    private String elapsed() {
        // Milliseconds since onStart, as text for the logger.
        return String.valueOf(System.currentTimeMillis() - mStartTime);
    }
}
