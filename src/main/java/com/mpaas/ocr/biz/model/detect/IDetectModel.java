package com.mpaas.ocr.biz.model.detect;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.biz.presenter.DetectPresenter;

/**
 * The recognition side of the detect screen: the current request's engine, fed with the camera's
 * frames.
 */
public interface IDetectModel {
    void init(Activity context, Intent intent);

    int getFlashMode();

    void setFlashMode(int flashMode);

    void onStart();

    SightCameraView.ICameraFrameListener getCameraListener(SightCameraView cameraView, IDetectViewProvider detectViewProvider);

    void setDetectCallback(DetectPresenter.IDetectCallback callback);

    int getModelType();

    void onDestroy();
}
