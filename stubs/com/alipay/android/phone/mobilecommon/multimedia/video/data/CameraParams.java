/* Stand-in for the framework's camera settings of a camera view. */
package com.alipay.android.phone.mobilecommon.multimedia.video.data;

public class CameraParams {
    public int recordType;
    /** The activity's rotation in degrees, taken into the frames' rotation. */
    public int mActivityRotation;
    public int mMode;
    private boolean defaultCameraFront;
    private boolean beauty;

    public void setDefaultCameraFront(boolean front) {
        defaultCameraFront = front;
    }

    public boolean isDefaultCameraFront() {
        return defaultCameraFront;
    }

    public void enableBeauty(boolean enable) {
        beauty = enable;
    }
}
