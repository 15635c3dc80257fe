/*
 * Wraps the native OCR engine behind IAlgorithm and exposes its intermediate images. Unlike the
 * classify and detect wrappers, it hands every model path to the engine and passes the options
 * through unchanged, even when they are null. Both run variants map each result to a label and
 * confidence pair and return null when there is no engine or the engine reports nothing.
 */
package com.mpaas.ocrbase.xnn.algorithm;

import android.graphics.Bitmap;

import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AFrame;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.ArrayList;
import java.util.List;

public class OCRAlgorithm implements IAlgorithm<OCR.Options> {
    OCR mOCR;

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public boolean init(List<String> modelPaths, OCR.Options options) {
        if (modelPaths == null || modelPaths.isEmpty()) {
            return false;
        }
        this.mOCR = new OCR();
        // Every path goes to the engine as an array, in list order.
        return this.mOCR.init("mpaas_ocr", "", modelPaths.toArray(new String[modelPaths.size()]), options);
    }

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public List<XnnResult.LabelInfo> run(Bitmap bitmap) {
        List<OCR.Result> results;
        List<XnnResult.LabelInfo> list = null;
        // The bitmap goes to the engine directly, with no ROI and zero rotation.
        if (!(this.mOCR == null || (results = this.mOCR.run(bitmap, null, 0, null)) == null || results.isEmpty())) {
            list = new ArrayList<>();
            for (OCR.Result result : results) {
                XnnResult.LabelInfo labelInfo = new XnnResult.LabelInfo();
                labelInfo.mLabel = result.label;
                labelInfo.mAccuracy = result.conf;
                list.add(labelInfo);
            }
        }
        return list;
    }

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public List<XnnResult.LabelInfo> run(AFrame frame, float[] roi, int rotation, boolean mirror) {
        List<OCR.Result> results;
        List<XnnResult.LabelInfo> list = null;
        // Frame, ROI and rotation are forwarded; the last argument is null, as in the bitmap run.
        if (!(this.mOCR == null || (results = this.mOCR.run(frame, roi, rotation, null)) == null || results.isEmpty())) {
            list = new ArrayList<>();
            for (OCR.Result result : results) {
                XnnResult.LabelInfo labelInfo = new XnnResult.LabelInfo();
                labelInfo.mLabel = result.label;
                labelInfo.mAccuracy = result.conf;
                list.add(labelInfo);
            }
        }
        return list;
    }

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public void release() {
        if (this.mOCR != null) {
            this.mOCR.release();
            this.mOCR = null;
        }
    }

    /**
     * Reads the engine's extra data under the roiImage key; gives null before init or after
     * release.
     */
    public Bitmap getRoiBitmap() {
        if (this.mOCR != null) {
            return (Bitmap) this.mOCR.getExtraData("roiImage");
        }
        return null;
    }

    /**
     * Same lookup as getRoiBitmap, under the resultImage key.
     */
    public Bitmap getResultBitmap() {
        if (this.mOCR != null) {
            return (Bitmap) this.mOCR.getExtraData("resultImage");
        }
        return null;
    }
}
