/*
 * OCR handler that checks results on top of the shared engine flow and exposes the engine's ROI
 * and result images. Each frame run is logged and then kept only if it meets what the model
 * expects.
 */
package com.mpaas.ocrbase.xnn;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AFrame;
import com.mpaas.ocr.Constant.ModelType;
import com.mpaas.ocrbase.xnn.algorithm.OCRAlgorithm;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

public class OCRXnnHandler extends IXnnHandler<OCR.Options> {
    public OCRXnnHandler(int modelType) {
        super(modelType);
    }

    @Override // com.mpaas.ocrbase.xnn.IXnnHandler
    public List<XnnResult.LabelInfo> run(AFrame frame, float[] roi, int rotation, boolean mirror) {
        List<XnnResult.LabelInfo> list = null;
        if (this.mAlgorithm != null) {
            list = this.mAlgorithm.run(frame, roi, rotation, mirror);
            boolean validResult = true;
            // Common OCR accepts any non-empty list. Other OCR models with a positive expected
            // label count need exactly that many labels; for example, an expected count of 2 with
            // 3 labels gives null. A count of zero or less accepts any result, including null.
            if (this.mModelType == ModelType.Common_OCR) {
                if (list == null || list.isEmpty()) {
                    validResult = false;
                }
            } else if (this.mModelParams.getExpectLabelCount() > 0) {
                validResult = list != null && list.size() == this.mModelParams.getExpectLabelCount();
            }
            // Logged before the validity check, so lists that are then rejected still appear in
            // the trace.
            LoggerFactory.getTraceLogger().debug("mpaas_ocr", "OCRXnnHandler.run result:" + JSON.toJSONString(list));
            if (!validResult) {
                list = null;
            }
        }
        return list;
    }

    @Override // com.mpaas.ocrbase.xnn.IXnnHandler
    public void release() {
        if (this.mAlgorithm != null) {
            this.mAlgorithm.release();
            this.mAlgorithm = null;
        }
    }

    @Override // com.mpaas.ocrbase.xnn.IXnnHandler
    public Bitmap getRoiBitmap() {
        // The cast holds because an OCR engine kind makes AlgorithmFactory build an OCRAlgorithm.
        if (this.mAlgorithm != null) {
            return ((OCRAlgorithm) this.mAlgorithm).getRoiBitmap();
        }
        return null;
    }

    @Override // com.mpaas.ocrbase.xnn.IXnnHandler
    public Bitmap getResultBitmap() {
        if (this.mAlgorithm != null) {
            return ((OCRAlgorithm) this.mAlgorithm).getResultBitmap();
        }
        return null;
    }
}
