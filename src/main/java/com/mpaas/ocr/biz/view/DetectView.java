/*
 * Owns the camera preview and flash for the detection screen. initCameraView creates a
 * SightCameraView once through the framework's MultimediaVideoService and caches it; the reopen,
 * release, permission and flash methods act on that cached view and do little before it exists.
 * toggleFlash flips the stored mode and either switches the light off or calls turnOnFlash, and
 * each outcome goes to a listener held only weakly, so a listener nobody else references stops
 * hearing events.
 */
package com.mpaas.ocr.biz.view;

import android.app.Activity;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.ocr.Constant;
import com.mpaas.ocr.api.IFlash;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * flashMode is 0 for off and 1 for on. It is reset to 0 on every failure to turn the flash on and
 * on camera release.
 */
public class DetectView implements IFlash, IDetectView {

    private int flashMode = Constant.FLASH_MODE_CLOSE;
    private SightCameraView cameraView;

    /**
     * Weak so this view never keeps the listener alive; each notification re-reads it and skips if
     * it was collected or never set.
     */
    WeakReference<IFlashModeCallback> mFlashModeCallbackRef;

    @Override
    public SightCameraView initCameraView(Activity context) {
        // Later calls return the cached view even if a different activity is passed.
        if(cameraView != null){
            return cameraView;
        }
        CameraParams cameraParams = new CameraParams();
        // Back camera and no beauty filter; the other numeric settings go to the service as given.
        cameraParams.setDefaultCameraFront(false);
        cameraParams.recordType = 0;
        cameraParams.mActivityRotation = 0;
        cameraParams.enableBeauty(false);
        cameraParams.mMode = 1;
        MultimediaVideoService mms = (MultimediaVideoService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(MultimediaVideoService.class.getName());
        // The activity is passed as both context arguments.
        cameraView = mms.createCameraView(context, context, cameraParams);
        return cameraView;
    }

    @Override
    public void releaseCamera() {
        // Resetting first means the next toggleFlash after a release tries to turn the light on: 1
        // becomes 0 here, then the toggle makes it 1.
        flashMode = Constant.FLASH_MODE_CLOSE;
        if (cameraView != null) {
            cameraView.releaseCamera();
        }
    }

    @Override
    public Camera reopenCamera(int facing) {
        if (cameraView != null) {
            return cameraView.reopenCamera(facing);
        }
        // Null until initCameraView has run.
        return null;
    }

    @Override
    public void toggleFlash() {
        // Flips between the two values: |0 - 1| = 1 and |1 - 1| = 0.
        flashMode = Math.abs(flashMode - 1);
        LoggerFactory.getTraceLogger().debug("mpaas_ocr_ui", "toggleFlash flashmode:" + flashMode);
        if (flashMode == Constant.FLASH_MODE_CLOSE) {
            // close flash
            try {
                // With no camera view the mode still flips to 0 but the listener hears nothing;
                // with a view but no open camera the listener is still told the flash is off.
                if (cameraView != null) {
                    Camera camera = cameraView.getCamera();
                    if (null != camera) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }
                    IFlashModeCallback callback = null;
                    if (mFlashModeCallbackRef != null) {
                        callback = mFlashModeCallbackRef.get();
                    }
                    if (callback != null) {
                        callback.onFlashModeChanged(flashMode);
                    }

                }
            } catch (Exception ex) {
                // On failure the light stays on, so flashMode goes back to 1 and the listener, still
                // showing it on, gets no event.
                flashMode = Constant.FLASH_MODE_OPEN;
                LoggerFactory.getTraceLogger().debug("mpaas_ocr_ui", "Shutdown flash error! mCamera.setParameters exception ," + ex.getMessage());
            }
        } else {
            // open flash
            turnOnFlash();
        }
    }

    /**
     * Every failure path sets flashMode back to 0 and calls onFlashError instead of
     * onFlashModeChanged, so the listener treats the light as off.
     */
    private void turnOnFlash() {
        Camera camera = null;
        if (cameraView != null) {
            camera = cameraView.getCamera();
        }
        // Fails when no camera view exists or its camera is not open.
        if (null == camera) {
            flashMode = Constant.FLASH_MODE_CLOSE;
            IFlashModeCallback callback = null;
            if (mFlashModeCallbackRef != null) {
                callback = mFlashModeCallbackRef.get();
            }
            if (callback != null) {
                callback.onFlashError();
            }
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supportedModes = parameters.getSupportedFlashModes();
        // Android returns null when the camera does not support flash settings.
        if (supportedModes == null) {
            flashMode = Constant.FLASH_MODE_CLOSE;
            IFlashModeCallback callback = null;
            if (mFlashModeCallbackRef != null) {
                callback = mFlashModeCallbackRef.get();
            }
            if (callback != null) {
                callback.onFlashError();
            }
            return;
        }
        // prefer torch mode, fall back to on
        if (supportedModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            flashMode = Constant.FLASH_MODE_CLOSE;
            IFlashModeCallback callback = null;
            if (mFlashModeCallbackRef != null) {
                callback = mFlashModeCallbackRef.get();
            }
            if (callback != null) {
                callback.onFlashError();
            }
            return;
        }
        try {
            camera.setParameters(parameters);
            IFlashModeCallback callback = null;
            if (mFlashModeCallbackRef != null) {
                callback = mFlashModeCallbackRef.get();
            }
            if (callback != null) {
                // Reached only after setParameters succeeds, so the listener gets 1.
                callback.onFlashModeChanged(flashMode);
            }
        } catch (Exception ex) {
            LoggerFactory.getTraceLogger().debug("mpaas_ocr_ui","mCamera.setParameters exception," + ex.getMessage());
            // If the camera rejects the parameters the light is taken to be off.
            flashMode = Constant.FLASH_MODE_CLOSE;
            IFlashModeCallback callback = null;
            if (mFlashModeCallbackRef != null) {
                callback = mFlashModeCallbackRef.get();
            }
            if (callback != null) {
                callback.onFlashError();
            }
            return;
        }

    }

    public void setFlashModeCallback(IFlashModeCallback callback) {
        // Replaces any earlier listener; the caller must keep its own strong reference, and
        // passing null silences all events.
        mFlashModeCallbackRef = new WeakReference<IFlashModeCallback>(callback);
    }

    public interface IFlashModeCallback {
        void onFlashError();

        void onFlashModeChanged(int flashMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results that arrive before initCameraView are dropped.
        if(cameraView != null){
            cameraView.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
