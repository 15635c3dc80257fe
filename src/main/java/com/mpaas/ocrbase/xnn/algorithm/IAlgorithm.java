package com.mpaas.ocrbase.xnn.algorithm;

import android.graphics.Bitmap;

import com.ant.phone.xmedia.params.AFrame;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

/**
 * One recognition engine behind an xnn handler: init with the model files and the engine options,
 * then run on a bitmap or a camera frame.
 */
public interface IAlgorithm<T> {
    boolean init(List<String> modelPaths, T options);

    List<XnnResult.LabelInfo> run(Bitmap bitmap);

    List<XnnResult.LabelInfo> run(AFrame frame, float[] roi, int rotation, boolean mirror);

    void release();
}
