/*
 * Forwards detection-screen calls to either a DetectModel or a DetectView, adding nothing but
 * debug logging. Lifecycle, flash mode reads and writes, the detect callback, model type and the
 * camera frame listener go to the model; creating, reopening and releasing the camera, toggling
 * the flash, the flash-change listener and permission results go to the view.
 */
package com.mpaas.ocr.biz.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.IFlash;
import com.mpaas.ocr.biz.model.detect.DetectModel;
import com.mpaas.ocr.biz.model.detect.IDetectModel;
import com.mpaas.ocr.biz.view.DetectView;
import com.mpaas.ocr.biz.view.IDetectView;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

public class DetectPresenter extends BasePresenter<DetectModel, DetectView> implements IFlash, IDetectModel, IDetectView {
    public DetectPresenter(DetectModel model, DetectView detectView) {
        super(model, detectView);
    }

    @Override
    public void init(Activity context,Intent intent) {
        mModel.init(context,intent);
    }



    /**
     * Flash mode is read and set on the model, while toggleFlash acts on the view, which keeps its
     * own flashMode field; nothing here keeps the two in step.
     */
    @Override
    public int getFlashMode() {
        return mModel.getFlashMode();
    }

    @Override
    public void onStart() {
        mModel.onStart();
    }

    @Override
    public SightCameraView initCameraView(Activity context) {
        return mRootView.initCameraView(context);
    }

    @Override
    public SightCameraView.ICameraFrameListener getCameraListener(SightCameraView cameraView, IDetectViewProvider detectViewProvider) {
        // The model builds the listener around a camera view the caller already holds, such as the
        // one from initCameraView.
        return mModel.getCameraListener(cameraView, detectViewProvider);
    }

    @Override
    public void setFlashMode(int flashMode) {
        mModel.setFlashMode(flashMode);
    }

    public void setFlashModeChangedCallback(DetectView.IFlashModeCallback listener) {
        mRootView.setFlashModeCallback(listener);
    }

    @Override
    public void setDetectCallback(IDetectCallback callback) {
        mModel.setDetectCallback(callback);
    }

    @Override
    public int getModelType() {
        return mModel.getModelType();
    }

    @Override
    public Camera reopenCamera(int facing) {
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "reopen camera");
        return mRootView.reopenCamera(facing);
    }

    @Override
    public void releaseCamera() {
        mRootView.releaseCamera();
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "release camera");
    }

    @Override
    public void toggleFlash() {
        mRootView.toggleFlash();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mRootView.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Only the model is told; the camera is released separately through releaseCamera.
     */
    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    /**
     * Receives the outcome of a detection: an int result code, the labels found, and the full and
     * detected frames.
     */
    public interface IDetectCallback {
        /**
         * 检测动作处理输出
         */
        void onDetectedFinished(int result, List<XnnResult.LabelInfo> labelList,Bitmap fullBitmap,Bitmap detectBitmap);

    }


}
