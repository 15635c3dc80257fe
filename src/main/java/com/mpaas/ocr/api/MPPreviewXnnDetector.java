/*
 * Starts recognition on the camera preview. Both start overloads put the model type, model paths
 * and lowest confidence into an XnnRequest. They pass it, with the activity, callback and view
 * provider, to the single XnnManager instance, and results come back through the callback.
 */
package com.mpaas.ocr.api;

import android.app.Activity;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.biz.manager.XnnManager;

import java.util.List;

/**
 * 摄像头识别接口
 */
public class MPPreviewXnnDetector {

    /**
     * 开始摄像头识别，识别结果通过callback返回。
     *
     * @param activity 宿主Activity
     * @param modelType 模型类型
     * @param modelPaths 模型文件路径集合
     * @param callback 识别结果回调
     */
    public static void start(Activity activity, int modelType, List<String> modelPaths, IBaseDetectCallback callback,IDetectViewProvider provider) {
        // Delegates with a lowest confidence of 0f, and every other argument passes through
        // unchanged.
        start(activity,modelType, modelPaths,0f,callback,provider);
    }

    /**
     * 开始摄像头识别，识别结果通过callback返回。
     *
     * @param lowestConfidence 识别的最低置信度
     */
    public static void start(Activity activity, int modelType, List<String> modelPaths, float lowestConfidence, IBaseDetectCallback callback,IDetectViewProvider provider) {
        // The logger factory gets the application context rather than the activity.
        LoggerFactory.init(activity.getApplicationContext());
        XnnManager.XnnRequest request = new XnnManager.XnnRequest();
        request.modelType = modelType;
        request.lowestConfidence = lowestConfidence;
        request.modelFilePaths = modelPaths;
        // The last argument to startXnn is always null on this path.
        XnnManager.getInstance().startXnn(activity, request, callback,provider,null);
    }
}
