/*
 * Holds the outcome of one recognition. It carries a result code from the constants below (0 for
 * success, otherwise an error such as a failed download, failed unzip, camera failure, cancel, XNN
 * init failure or an unsupported model type). It also has an error message, a list of label and
 * accuracy pairs, and both the full image and the detect-area image.
 */
package com.mpaas.ocr.api;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 识别检测结果
 */
@Deprecated
public class OCRResult {

    /**
     * 正确识别
     */
    public static final int RESULT_CODE_OK = 0;
    /**
     * 模型下载失败
     */
    public static final int RESULT_CODE_MODEL_DOWNLOAD_FAIL = 1;
    /**
     * 识别模型解压缩失败
     */
    public static final int RESULT_CODE_MODEL_UNZIP_FAIL = 2;
    /**
     * 打开摄像机失败
     */
    public static final int RESULT_CODE_OPEN_CAMERA_FAIL = 3;
    /**
     * 取消
     */
    public static final int RESULT_CODE_USER_CANCEL = 4;
    /**
     * XNN初始化失败
     */
    public static final int RESULT_CODE_XNN_INIT_FAILED = 5;


    /**
     * 不支持的模型类型
     */
    public static final int RESULT_CODE_MODEL_TYPE_NOT_SUPPORT = 7;

    /**
     * 单个识别结果
     */
    public static class LabelInfo {
        /**
         * A label with its accuracy score. Unset fields stay null and 0.
         */
        public String mLabel;
        public float mAccuracy;
    }

    /**
     * 返回码，取值0或某个错误码
     */
    public int code;

    /**
     * 错误信息
     */
    public String errMsg;

    /**
     * 识别结果数组
     */
    public List<LabelInfo> labels;

    /**
     * 完整图像
     */
    public Bitmap fullBitmap;

    /**
     * 检测区域图像
     */
    public Bitmap detectBitmap;


    /**
     * Joins every field into one brace-wrapped line. The list and bitmaps print through their own
     * toString, and a null field prints as "null".
     */
    @Override
    public String toString() {
        return "{" + "code:" + code +
                ",errMsg:" + errMsg +
                ",ocrResult:" + labels +
                ",fullBitmap:" + fullBitmap +
                ",detectBitmap:" + detectBitmap + "}";
    }
}
