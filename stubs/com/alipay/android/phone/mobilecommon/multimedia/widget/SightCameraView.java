/*
 * Stand-in for the framework's camera view: opens an android.hardware.Camera of the asked facing,
 * shows its preview and hands each preview frame to its frame listener as
 * {width, height, NV21 bytes, rotation}.
 */
package com.alipay.android.phone.mobilecommon.multimedia.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;

public class SightCameraView extends SurfaceView {
    public interface ICameraFrameListener {
        void onFrameData(Object data, int format, Bundle extra);
    }

    private final CameraParams params;
    private ICameraFrameListener frameListener;
    private Camera camera;
    private int facing;

    public SightCameraView(Context context, CameraParams params) {
        super(context);
        this.params = params != null ? params : new CameraParams();
        facing = this.params.isDefaultCameraFront() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public void setCameraFrameListener(ICameraFrameListener listener) {
        frameListener = listener;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Opens the camera of the given facing (0 back, 1 front) and starts its preview; null if none. */
    public Camera reopenCamera(int facing) {
        releaseCamera();
        this.facing = facing;
        int id = cameraId(facing);
        try {
            camera = Camera.open(id);
            camera.setPreviewDisplay(getHolder());
            final int rotation = frameRotation(id);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    if (frameListener != null && data != null) {
                        frameListener.onFrameData(new Object[]{size.width, size.height, data, rotation},
                                ImageFormat.NV21, null);
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            Log.e("SightCameraView", "open camera failed", e);
            releaseCamera();
        }
        return camera;
    }

    public Camera switchCamera() {
        return reopenCamera(1 - facing);
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Opens the camera once the camera permission is granted. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (android.Manifest.permission.CAMERA.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED && camera == null) {
                reopenCamera(facing);
            }
        }
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return 0;
    }

    /** Clockwise degrees that turn the sensor's frame upright on the activity's rotation. */
    private int frameRotation(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(id, info);
        } catch (RuntimeException e) {
            return 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + params.mActivityRotation) % 360;
        }
        return (info.orientation - params.mActivityRotation + 360) % 360;
    }
}
