/*
 * Wraps a camera view obtained from MultimediaVideoService and feeds each preview frame to the
 * XMediaCore recognition services started through it. startRecognitionService registers a callback
 * for a config once the service reports success, and stopRecognitionService stops the service and
 * drops the callback. The frame listener turns each frame into one asynchronous request per
 * registered config. The lock makes registration and removal wait while a frame is being
 * dispatched, and results come back to each caller's RecognitionCallback as JSON. viewWidth,
 * viewHeight and cameraFacing are kept here so that requests can map positions between frame and
 * view.
 */
package com.mpaas.ocr.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.params.XCameraFrame;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.params.XPositionHandler;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XHandler;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XMediaCoreService;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XRequest;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XResponse;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XServiceConfig;
import com.alipay.android.phone.multimedia.xmediacorebiz.utils.XLog;
import com.alipay.android.phone.multimedia.xmediacorebiz.utils.XPositionUtils;
import com.ant.phone.xmedia.api.utils.OtherUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraView extends FrameLayout{
    /**
     * Null when the video service is missing, when creating the camera view throws, or when the
     * one-argument constructor is used.
     */
    private SightCameraView cameraView;

    private final Object lock = new Object();
    /**
     * Keyed by service config; a config is present only after its service started with error code
     * 0.
     */
    private Map<XServiceConfig, RecognitionCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Uses Android's facing constants, back 0 and front 1, so switchCamera can flip it
     * arithmetically; it is sent with every request as the facing option.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    private SightCameraView.ICameraFrameListener frameListener = new SightCameraView.ICameraFrameListener() {

        @Override
        public void onFrameData(Object data, int i, Bundle bundle) {
            // The frame arrives as an Object array holding width, height, the raw bytes and
            // rotation, in that order; any other layout would fail these casts.
            int width = (Integer) ((Object[]) data)[0];
            int height = (Integer) ((Object[]) data)[1];
            byte[] bytes = (byte[]) ((Object[]) data)[2];
            int rotation = (Integer) ((Object[]) data)[3];

            // One XCameraFrame is shared by the requests made for all registered configs of this
            // frame.
            XCameraFrame cameraFrame = XCameraFrame.obtain(bytes, width, height);

            synchronized (lock) {

                for (final XServiceConfig config : callbacks.keySet()) {
                    // Configs of type commonPredict stay registered but never receive stream
                    // frames.
                    if (config.type.equals("commonPredict")) {
                        XLog.i("XMediaCoreCameraView", "Not do predict in video stream. skip");
                        continue;
                    }
                    // The callback is captured per request, so a response that arrives after
                    // stopRecognitionService can still reach it.
                    final RecognitionCallback callback = callbacks.get(config);
                    XRequest xRequest = new XRequest();
                    xRequest.setServiceConfig(config);
                    // set position handler
                    xRequest.setPositionHandler(new XPositionHandler() {
                        @Override
                        public RectF frameRectToViewRect(RectF rectF, int imageWidth,
                                                         int imageHeight, int angle, boolean facingFront) {
                            // viewWidth and viewHeight are read when the mapping runs, not when
                            // the request is built, so they reflect the latest layout and are 0
                            // before the first one.
                            return XPositionUtils.frameRectToViewRect(rectF, viewWidth,
                                    viewHeight, imageWidth, imageHeight, angle, facingFront);
                        }

                        @Override
                        public RectF viewRectToFrameRect(RectF rectF, int imageWidth,
                                                         int imageHeight, int angle, boolean facingFront) {
                            return XPositionUtils.viewRectToFrameRect(rectF, viewWidth,
                                    viewHeight, imageWidth, imageHeight, angle, facingFront);
                        }

                        @Override
                        public PointF framePointToViewPoint(PointF pointF, int imageWidth,
                                                            int imageHeight, int angle, boolean facingFront) {
                            return XPositionUtils.framePointToViewPoint(pointF, viewWidth,
                                    viewHeight, imageWidth, imageHeight, angle, facingFront);
                        }

                        @Override
                        public PointF viewPointToFramePoint(PointF pointF, int imageWidth,
                                                            int imageHeight, int angle, boolean facingFront) {
                            return XPositionUtils.viewPointToFramePoint(pointF, viewWidth,
                                    viewHeight, imageWidth, imageHeight, angle, facingFront);
                        }
                    });
                    // set camera frame
                    xRequest.setData(cameraFrame);
                    // 填充camera相关信息
                    if (config.options == null) {
                        config.options = new HashMap<String, Object>();
                    }
                    // The options map belongs to the shared config, so facing and rotation are
                    // overwritten on it for each frame rather than copied per request.
                    config.options.put("facing", cameraFacing);
                    config.options.put("rotation", rotation);
                    xRequest.setExtraData(config.options);
                    // request async
                    XMediaCoreService.getInstance().requestAsync(xRequest, new XHandler() {
                        @Override
                        public void onResponse(XResponse xResponse) {
                            int errCode = xResponse.getErrorCode();
                            String result = "";
                            // A response without a result is reported with an empty string.
                            if (null != xResponse.getXResult()) {
                                result = xResponse.getXResult().toJSONString();
                            }
                            // 3: request interrupted, not reported
                            if (null != callback && errCode != 3) {
                                callback.onResult(errCode, result);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Set in the global layout listener from this wrapper's size, not from the inner camera view's
     * size.
     */
    private int viewWidth;

    private int viewHeight;

    public CameraView(Context context, CameraParams cameraParams) {
        super(context);

        // 获取XMediaCore的视频服务
        MultimediaVideoService videoService = (MultimediaVideoService)
                OtherUtils.getService(MultimediaVideoService.class);
        //check usable
        if (null != videoService) {
            // 创建相机view
            try {
                cameraView = videoService.createCameraView(context, this.getContext(),
                        cameraParams);
                cameraView.setCameraFrameListener(frameListener);
                // 获取视图宽高
                cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewWidth = CameraView.this.getWidth();
                        viewHeight = CameraView.this.getHeight();
                        XLog.i("XMediaCoreCameraView", "view size:" + viewWidth + "," + viewHeight);
                    }
                });

                // 记录相机位置信息
                if (cameraParams != null) {
                    // 是否前置
                    if (cameraParams.isDefaultCameraFront()) {
                        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    } else {
                        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    }
                } else {
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                }
                // 添加view
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(cameraView, layoutParams);

            } catch (Throwable e) {
                XLog.e("XMediaCoreCameraView", "exp:", e);
                // On any failure cameraView is left null. The null checks in setCameraFrameListener,
                // start, stop, reopen, switchCamera and getCamera rely on this.
                cameraView = null;
            }
        } else {
            XLog.e("XMediaCoreCameraView", "get MultimediaVideoService failed");
        }
    }

    /**
     * This constructor creates no camera view, so every camera method here does nothing or returns
     * null, and no frames are delivered.
     */
    public CameraView(Context context) {
        super(context);
    }

    /**
     * 获取SightCameraView
     */
    public SightCameraView getSightCameraView() {
        return cameraView;
    }

    /**
     * Set camera frame listener
     */
    public void setCameraFrameListener(SightCameraView.ICameraFrameListener cameraFrameListener) {
        if (cameraView != null) {
            cameraView.setCameraFrameListener(cameraFrameListener);
        }
    }

    /**
     * open camera
     */
    public void start() {
        if (cameraView != null) {
            // start always reopens the back camera and leaves cameraFacing unchanged.
            cameraView.reopenCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    /**
     * close camera
     */
    public void stop() {
        if (cameraView != null) {
            cameraView.releaseCamera();
        }
    }

    /**
     * reopen camera
     */
    public Camera reopen(int facing) {
        if (cameraView != null) {
            return cameraView.reopenCamera(facing);
        }
        return null;
    }

    /**
     * switch camera
     */
    public Camera switchCamera() {
        // 相机切换一次加1，模2
        cameraFacing = 1 - cameraFacing;
        // The flip happens before the null check, so cameraFacing changes even without a camera
        // view; from back (0) it becomes 1 - 0 = 1, front, and the next call returns it to 0.
        if (cameraView != null) {
            return cameraView.switchCamera();
        }
        return null;
    }

    public Camera getCamera() {
        if (cameraView != null) {
            return cameraView.getCamera();
        }
        return null;
    }

    public void startRecognitionService(final XServiceConfig config, final RecognitionCallback callback) {
        // A null config is reported to the callback as start error 1, and no service is started.
        if (config == null) {
            XLog.e("XMediaCoreCameraView", "startRecognitionService failed. no config set.");
            if (callback != null){
                callback.onStarted(1);
            }
            return;
        }
        // startService is called under the lock, so it cannot overlap a frame dispatch; the
        // callback is stored only after the service reports 0, and onStarted receives the code
        // either way.
        synchronized (lock) {
            //一次写操作，开始服务
            XMediaCoreService.getInstance().startService(config, new XMediaCoreService.Callback() {
                @Override
                public void onServiceStarted(int errCode) {
                    if (errCode == 0) {
                        //服务开启成功才记录回调
                        callbacks.put(config, callback);
                    }
                    if (callback != null) {
                        callback.onStarted(errCode);
                    }
                }
            });
        }
    }

    public void stopRecognitionService(XServiceConfig config) {
        if (config == null) {
            XLog.e("XMediaCoreCameraView", "stopRecognitionService failed. no config set.");
            return;
        }
        // Holding the lock means a frame being dispatched finishes before the config is removed,
        // and no new request is issued for it afterwards; requests already sent may still respond.
        synchronized (lock) {
            //一次写操作，停止服务
            XMediaCoreService.getInstance().stopService(config);
            callbacks.remove(config);
        }
    }

    /**
     * Both methods have empty bodies, so a subclass overrides only the events it needs; onResult
     * receives the engine error code and the result as a JSON string.
     */
    public static abstract class RecognitionCallback {
        public void onStarted(int errCode) {
        }

        public void onResult(int errCode, String jsonResult) {
        }
    }
}
