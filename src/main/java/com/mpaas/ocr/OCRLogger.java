/*
 * Records OCR events both as behaviour logs and as trace lines. Each write helper builds a fresh
 * map of string params for one event. writeLog adds detectType "OCR" and sends the event with the
 * OCR biz type and the SDK version read once at class load. It then traces each param on its own
 * line.
 */
package com.mpaas.ocr;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;

import java.util.HashMap;
import java.util.Map;

public class OCRLogger {
    /**
     * Seed ids name the event being logged; writeStart takes one from its caller, while the other
     * helpers fix their own.
     */
    public class SeedId {
        public static final String Scan_Start = "Scan_Start";                     //识别扫描启动
        public static final String Recognition_Success = "Recognition_Success";   //识别扫描成功
        public static final String Recognition_Failure = "Recognition_Failure";   //识别扫描失败
        public static final String Init_Failure = "Init_Failure";   //Ocr分析器初始化失败
    }

    /**
     * Values for the errorMsg param; writeInitFailed uses OCR_Init_Failed, and writeDetectFailed
     * takes whichever string its caller passes.
     */
    public class ErrorMsg {
        public static final String Model_Download_Failed = "model_download_failed";
        public static final String Model_Unzip_Failed = "model_unzip_failed";
        public static final String Camera_Open_Failed = "camera_open_failed";
        public static final String User_Cancel = "user_cancel";

        public static final String Response_Is_Null= "response_is_null";

        public static final String OCR_Init_Failed = "ocr_init_failed";
    }

    /**
     * Keys of the params map; package-private, so callers outside the package pass only values.
     */
    class LogKey {
        public static final String modelType   = "modelType";
        public static final String modelVersion = "modelVersion";  //模型版本
        public static final String processTime = "processTime";  //处理所用时长
        public static final String errorMsg    = "errorMsg";     //过程中错误的信息
        public static final String detectType  = "detectType";     //比如OCR
    }

    /**
     * Resolved once when the class initializes, from the named BuildConfig class, and attached to
     * every event.
     */
    private static String sdkVersion = SdkVersionUtil.getVersion("com.mpaas.ocr.BuildConfig");

    public static void writeStart(String seedId, String modelType, String modelVersion) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(LogKey.modelType, modelType);
        params.put(LogKey.modelVersion, modelVersion);
        writeLog(seedId, params);
    }

    /**
     * processTime is a string, so callers format the duration themselves.
     */
    public static void writeDetectSuccess(String modelType, String modelVersion, String processTime){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(LogKey.modelType, modelType);
        params.put(LogKey.modelVersion, modelVersion);
        params.put(LogKey.processTime, processTime);
        writeLog(SeedId.Recognition_Success,params);
    }

    public static void writeInitFailed(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(LogKey.errorMsg, ErrorMsg.OCR_Init_Failed);
        writeLog(SeedId.Init_Failure,params);
    }

    /**
     * Carries the same fields as a success event plus errorMsg.
     */
    public static void writeDetectFailed(String modelType, String modelVersion,String processTime, String errorMsg){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(LogKey.modelType, modelType);
        params.put(LogKey.modelVersion, modelVersion);
        params.put(LogKey.errorMsg, errorMsg);
        params.put(LogKey.processTime, processTime);
        writeLog(SeedId.Recognition_Failure,params);
    }

    /**
     * A null map is replaced by an empty one so detectType can be added. A caller's map is changed
     * in place, and any detectType it already holds is overwritten.
     */
    public static void writeLog(String seedId,Map<String,String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put(LogKey.detectType,"OCR");
        LoggerFactory.getMpaasLogger().behavior(seedId, BizType.OCR, sdkVersion, params);

        // The header line ends with "params:". The loop below writes one trace line per entry in
        // HashMap iteration order, which need not match insertion order.
        LoggerFactory.getTraceLogger().info(Constant.TAG_LOG,
                "bizType:" + BizType.OCR + " seedId:" + seedId +
                        " sdkVersion:" + sdkVersion + " params:");
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String mapKey = param.getKey();
                String mapValue = param.getValue();
                LoggerFactory.getTraceLogger().info(Constant.TAG_LOG, "param.key:" + mapKey + " param.value:" + mapValue);
            }
        }
    }
}
