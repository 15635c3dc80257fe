/*
 * Camera operations of the detect screen: creating the preview view, releasing the camera,
 * reopening it for a given facing, and handling the permission answer.
 */
package com.mpaas.ocr.biz.view;

import android.app.Activity;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

/**
 * The camera side of the detect screen.
 */
public interface IDetectView {
    SightCameraView initCameraView(Activity context);

    void releaseCamera();

    Camera reopenCamera(int facing);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
