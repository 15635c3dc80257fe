/*
 * Recognises a single still image. init asks a new XnnHandlerFactory for a handler that matches
 * the detect type and loads the model files into it. runBitmap then hands a bitmap to that handler
 * and wraps the labels it returns in an XnnResult. The two methods share mXnnHandler, so init must
 * run before runBitmap.
 */
package com.mpaas.ocr.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocrbase.xnn.IXnnHandler;
import com.mpaas.ocrbase.xnn.XnnHandlerFactory;
import com.mpaas.ocrbase.xnn.algorithm.IAlgorithm;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

/**
 * 图像识别接口，主要用于识别一帧图片
 */
public class MPImageXnnDetector {

    /**
     * Stays null until init finds a handler for the type, and runBitmap checks it before running.
     */
    IXnnHandler mXnnHandler = null;
    IAlgorithm mAlgorithm;
    private XnnHandlerFactory handlerFactory;



    /**
     * 初始化识别引擎。<br/>
     * <b>必须再调用 run 接口前调用 init 接口，否则调用 run 接口会返回 null。</b>
     *
     * @param detectType 模型的类型
     * @param modelFiles 模型文件路径集合
     * @return 识别引擎初始化返回的结果码
     */
    public int init(Context context, int detectType,List<String> modelFiles) {

        // Each call builds a new factory and handler, so a later init with another type replaces
        // the earlier handler.
        handlerFactory = new XnnHandlerFactory();
        mXnnHandler = handlerFactory.getXnnHandler(detectType);
        if (mXnnHandler == null) {
            return XnnResult.RESULT_CODE_MODEL_TYPE_NOT_SUPPORT;
        }
        // The handler's own init code is returned as is, and the handler stays stored even when
        // this code reports a failure.
        return mXnnHandler.init(context,modelFiles);
    }

    /**
     * 运行入口，输入为一个{@link Bitmap}，以同步的方式返回一个{@link XnnResult}。
     * <b>运行前请确保调用过 init 接口，保证能正确返回识别结果。</b>
     */
    public XnnResult runBitmap(Bitmap bitmap) {
        // Stays null when there is no handler yet or the bitmap is null, so callers must check for
        // null.
        XnnResult result = null;
        if (mXnnHandler != null && bitmap != null) {
            List labels = mXnnHandler.run(bitmap);
            result = new XnnResult();
            result.labels = labels;
            // The code is set to OK whatever list the handler returns, including an empty or null
            // one.
            result.code = XnnResult.RESULT_CODE_OK;
            LoggerFactory.getTraceLogger().debug("mpaas_ocr", "MPImageXnnDetector.runBitmap result:"+ JSON.toJSONString(result));
        }
        return result;
    }

}
