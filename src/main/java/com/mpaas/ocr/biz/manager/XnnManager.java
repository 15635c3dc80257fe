/*
 * Holds the single in-flight OCR request and connects the caller with the detection screen.
 * startXnn checks the licence for the request's model type, stores the request with its callback
 * and view provider, then launches DetectActivity. That screen can read the request back through
 * getRequest and hand results to notifyCallback, which reshapes them for the caller's callback
 * type. release clears the stored request, so a result arriving afterwards is dropped.
 */
package com.mpaas.ocr.biz.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.ant.phone.xmedia.XMediaEngine;
import com.mpaas.control.api.LicenceUtils;
import com.mpaas.ocr.api.IBaseDetectCallback;
import com.mpaas.ocr.api.IDetectCallback;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.IMPXnnDetectCallback;
import com.mpaas.ocr.api.OCRResult;
import com.mpaas.ocr.biz.activity.DetectActivity;
import com.mpaas.ocradapter.api.model.Utils;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

/**
 * ocr调用管理
 */

public class XnnManager {
    private XnnRequest currentRequest;
    private static XnnManager instance = null;

    /**
     * Lazily builds the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static XnnManager getInstance() {
        if (null == instance) {
            synchronized (XnnManager.class) {
                if (null == instance) {
                    LoggerFactory.getTraceLogger().info("mpaas_ocr", "XnnManager construct!");
                    instance = new XnnManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否支持ocr算法
     * @param modelType 类型
     * @return
     */
    public boolean supportOCR(int modelType){
        return XMediaEngine.getInstance().supportOCR();
    }

    /**
     * 发起ocr请求
     * @param activity 上下文
     * @param request XnnRequest
     * @param detectViewProvider IDetectViewProvider
     */
    public void startXnn(Activity activity, XnnRequest request, IBaseDetectCallback callback, IDetectViewProvider detectViewProvider, Bundle extraBundle) {
        // A non-zero licence code ends the request silently: no activity starts and the callback
        // is never told.
        if (LicenceUtils.licenceValid(activity.getApplicationContext(), Utils.convertModelTypeToLicenseModuleId(request.modelType)) != 0) {
            return;
        }else{
            LoggerFactory.getTraceLogger().info("mpaas_ocr", "Has ocr license");
        }
        // A null callback keeps whatever callback the request already carried rather than clearing
        // it.
        if(callback!=null){
            request.callback = callback;
        }
        request.mDetectViewProvider = detectViewProvider;
        // The request is stored before the activity starts so the detection screen can fetch it
        // through getRequest; a later call replaces it, so only one request is live.
        currentRequest = request;
        Intent detectIntent = new Intent(activity,DetectActivity.class);
        // The caller's bundle travels under the key extra_extension_param and may be null.
        detectIntent.putExtra("extra_extension_param",extraBundle);
        activity.startActivity(detectIntent);
    }

    /**
     * 释放处理
     */
    public void release(){
        synchronized (XnnManager.class){
            currentRequest = null;
        }
    }

    /**
     * 获取当前xnn请求
     * @return XnnRequest
     */
    public XnnRequest getRequest(){
        return currentRequest;
    }

    /**
     * 向客户端返回检测结果
     * @param result XnnResult
     */
    public void notifyCallback(XnnResult result) {
        // result must be non-null, since its toString runs before any check.
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "notityCallback result=" + result.toString());
        XnnManager.XnnRequest request = getRequest();
        // With no stored request, as after release, or no callback, the result is discarded.
        if (request != null && request.callback != null) {
            LoggerFactory.getTraceLogger().debug("mpaas_ocr", "notityCallback----1" + result);
            // IDetectCallback gets an OCRResult converted from the raw result with both bitmaps
            // set on it here; IMPXnnDetectCallback gets the XnnResult as is; other callback types
            // get nothing.
            if (request.callback instanceof IDetectCallback) {
                OCRResult ocrResult = result.toOCRResult();
                ocrResult.fullBitmap = result.fullBitmap;
                ocrResult.detectBitmap = result.detectBitmap;
                request.callback.onResult(ocrResult);
            } else if (request.callback instanceof IMPXnnDetectCallback) {
                request.callback.onResult(result);
                LoggerFactory.getTraceLogger().debug("mpaas_ocr","notityCallback----callback type wrong");
            }
        }
    }

    /**
     * ocr请求类
     */
    public static class XnnRequest {
        public int modelType;
        public List<String> modelFilePaths;
        public IBaseDetectCallback callback;
        public IDetectViewProvider mDetectViewProvider;
        public float lowestConfidence;

        /**
         * Prints only modelType and callback, e.g. {modelType:1,callback:...}.
         */
        @Override
        public String toString() {
            String ret = "";
            ret += "modelType:" + modelType;
            ret += ",callback:" + callback;
            ret = "{" + ret + "}";
            return ret;
        }
    }

    public static class SubmitResult {
        public String submitStr;

        @Override
        public String toString() {
            String ret = "";
            ret += "submitStr:" + submitStr;
            ret = "{" + ret + "}";
            return ret;
        }
    }

}
