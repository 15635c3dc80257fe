/*
 * Carries the outcome of one recognition run: a status code (0 for success or one of the failure
 * constants), an error message, the recognized labels and two bitmaps. toString renders these for
 * logging, and toOCRResult converts the code, message and labels into the OCRResult type but
 * leaves the bitmaps behind.
 */
package com.mpaas.ocrbase.xnn.result;

import android.graphics.Bitmap;

import com.mpaas.ocr.api.OCRResult;

import java.util.ArrayList;
import java.util.List;

public class XnnResult {

    /**
     * The failure codes below are distinct positive values that the code field may hold instead of
     * this one.
     */
    public static final int RESULT_CODE_OK = 0;

    /**
     * 模型下载失败
     */
    public static final int RESULT_CODE_MODEL_DOWNLOAD_FAIL = 1;

    /**
     * 解压缩失败
     */
    public static final int RESULT_CODE_MODEL_UNZIP_FAIL = 2;

    /**
     * 启动相机失败
     */
    public static final int RESULT_CODE_OPEN_CAMERA_FAIL = 3;

    /**
     * 用户取消
     */
    public static final int RESULT_CODE_USER_CANCEL = 4;

    /**
     * XNN初始化失败
     */
    public static final int RESULT_CODE_XNN_INIT_FAILED = 5;


    /**
     * 模型类型不支持
     */
    public static final int RESULT_CODE_MODEL_TYPE_NOT_SUPPORT = 7;

    /*
        识别结果
     */
    public List<LabelInfo> labels;

    /*
        识别进度结果编码
     */
    public int code;

    /*
        识别错误信息
     */
    public String errMsg;

    /*
        全图
     */
    public Bitmap fullBitmap;

    /*
        裁切图
     */
    public Bitmap detectBitmap;

    /**
     * One recognized label with its score; toOCRResult copies both fields into an
     * OCRResult.LabelInfo.
     */
    public static class LabelInfo {


        /**
         * 名称
         */
        public String mLabel;

        /**
         * 准确率
         */
        public float mAccuracy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields print as "null", and the labels list appears under the key ocrResult.
        sb.append("{")
                .append("code:").append(code)

                .append(",errMsg:").append(errMsg)
                .append(",ocrResult:").append(labels)
                .append(",fullBitmap:").append(fullBitmap)
                .append(",detectBitmap:").append(detectBitmap)
                .append("}");
        return sb.toString();
    }

    public OCRResult toOCRResult() {
        OCRResult result = new OCRResult();
        result.code = code;
        result.errMsg = errMsg;
        // The target list is always created, so callers get an empty list rather than null when
        // labels is null or empty.
        result.labels = new ArrayList<>();
        if (null != labels && !labels.isEmpty()) {
            for (LabelInfo labelInfo : labels) {
                OCRResult.LabelInfo ocrResultLabel = new OCRResult.LabelInfo();
                ocrResultLabel.mAccuracy = labelInfo.mAccuracy;
                ocrResultLabel.mLabel = labelInfo.mLabel;
                result.labels.add(ocrResultLabel);
            }
        }
        return result;
    }
}
