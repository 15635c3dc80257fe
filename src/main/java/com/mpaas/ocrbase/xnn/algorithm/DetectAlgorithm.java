/*
 * Wraps the native detector behind IAlgorithm and turns each detection into a label and confidence
 * pair. Both run variants need a successful init first; before it, after release, or when the
 * engine finds nothing, they return null, not an empty list.
 */
package com.mpaas.ocrbase.xnn.algorithm;

import android.graphics.Bitmap;

import com.ant.phone.xmedia.algorithm.Detect;
import com.ant.phone.xmedia.params.AFrame;
import com.ant.phone.xmedia.params.ARGBFrame;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.ArrayList;
import java.util.List;

public class DetectAlgorithm implements IAlgorithm<Detect.Options> {
    Detect mDetect;

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public boolean init(List<String> modelPaths, Detect.Options options) {
        // Only the first path reaches the engine. Null options are replaced by defaults that carry
        // a fixed engine configuration string.
        if (modelPaths == null || modelPaths.isEmpty()) {
            return false;
        }
        if (options == null) {
            options = new Detect.Options();
            options.xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
        }
        this.mDetect = new Detect();
        return this.mDetect.init("mpaas", "detect", modelPaths.get(0), options);
    }

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public List<XnnResult.LabelInfo> run(Bitmap bitmap) {
        List<XnnResult.LabelInfo> list = null;
        if (this.mDetect != null) {
            // Reads the pixels row by row into an ARGB int array with stride equal to the width;
            // for example, 100x50 needs 5000 ints. The bitmap must not be null.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // No ROI and zero rotation, so the whole bitmap is searched.
            List<Detect.Result> results = this.mDetect.run(new ARGBFrame(pixels, width, height), null, 0);
            if (results != null && !results.isEmpty()) {
                list = new ArrayList<>();
                for (Detect.Result result : results) {
                    XnnResult.LabelInfo labelInfo = new XnnResult.LabelInfo();
                    labelInfo.mLabel = result.label;
                    labelInfo.mAccuracy = result.conf;
                    list.add(labelInfo);
                }
            }
        }
        return list;
    }

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public List<XnnResult.LabelInfo> run(AFrame frame, float[] roi, int rotation, boolean mirror) {
        List<Detect.Result> results;
        List<XnnResult.LabelInfo> list = null;
        // Frame, ROI and rotation are forwarded unchanged; results is assigned only when mDetect
        // is set.
        if (!(this.mDetect == null || (results = this.mDetect.run(frame, roi, rotation)) == null || results.isEmpty())) {
            list = new ArrayList<>();
            for (Detect.Result result : results) {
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
        if (this.mDetect != null) {
            // Setting the engine to null makes repeated release calls harmless and turns later
            // runs into null returns.
            this.mDetect.release();
            this.mDetect = null;
        }
    }
}
