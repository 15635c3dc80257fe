/*
 * Wraps the native classifier behind IAlgorithm and turns its results into label and confidence
 * pairs. init must succeed before run does anything; before that, and after release, both run
 * variants return null. A run with no results also returns null, not an empty list.
 */
package com.mpaas.ocrbase.xnn.algorithm;

import android.graphics.Bitmap;

import com.ant.phone.xmedia.algorithm.Classify;
import com.ant.phone.xmedia.params.AFrame;
import com.ant.phone.xmedia.params.ARGBFrame;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAlgorithm implements IAlgorithm<Classify.Options> {
    Classify mClassify;

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public boolean init(List<String> modelPaths, Classify.Options options) {
        // Only the first path is passed to the engine. When options are null, default options with
        // a fixed engine configuration string are used instead.
        if (modelPaths == null || modelPaths.isEmpty()) {
            return false;
        }
        if (options == null) {
            options = new Classify.Options();
            options.xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
        }
        this.mClassify = new Classify();
        return this.mClassify.init("mpaas", "classify", modelPaths.get(0), options);
    }

    @Override // com.mpaas.ocrbase.xnn.algorithm.IAlgorithm
    public List<XnnResult.LabelInfo> run(Bitmap bitmap) {
        List<XnnResult.LabelInfo> list = null;
        if (this.mClassify != null) {
            // Copies the bitmap into a packed ARGB int array whose stride equals the width; for
            // example, 640x480 gives 307200 ints. The bitmap must not be null.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Runs on the whole image: no ROI and zero rotation.
            List<Classify.Result> results = this.mClassify.run(new ARGBFrame(pixels, width, height), null, 0);
            if (results != null && !results.isEmpty()) {
                list = new ArrayList<>();
                for (Classify.Result result : results) {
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
        List<Classify.Result> results;
        List<XnnResult.LabelInfo> list = null;
        // The frame, ROI and rotation go straight to the engine; the assignment inside the
        // condition runs only when mClassify is set.
        if (!(this.mClassify == null || (results = this.mClassify.run(frame, roi, rotation)) == null || results.isEmpty())) {
            list = new ArrayList<>();
            for (Classify.Result result : results) {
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
        if (this.mClassify != null) {
            // Setting the engine to null lets release be called twice without harm and makes later
            // runs return null.
            this.mClassify.release();
            this.mClassify = null;
        }
    }
}
