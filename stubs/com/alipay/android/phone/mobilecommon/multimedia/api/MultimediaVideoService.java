/* Stand-in for the framework's multimedia video service: makes camera views. */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

public class MultimediaVideoService {
    public SightCameraView createCameraView(Object host, Context context, CameraParams params) {
        return new SightCameraView(context, params);
    }
}
