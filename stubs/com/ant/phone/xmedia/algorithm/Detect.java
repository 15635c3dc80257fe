/*
 * Stand-in for the xmedia object detection engine: each dark band of the region is an object,
 * named by the model file's first label when it is at least three times as wide as high, else by
 * its second; the confidence is the band's contrast.
 */
package com.ant.phone.xmedia.algorithm;

import android.graphics.RectF;

import com.ant.phone.xmedia.params.AFrame;

import java.util.ArrayList;
import java.util.List;

public class Detect {
    public static class Options {
        public String xnnConfig;
    }

    public static class Result {
        public String label;
        public float conf;
        /** The object's box in the coordinates of the frame as given. */
        public RectF rect;
    }

    private List<String> labels;

    /** Reads the labels of the model file (one a line); false when it holds none. */
    public boolean init(String bizId, String subBizId, String modelPath, Options options) {
        List<List<String>> groups = FrameBands.readModel(modelPath);
        labels = groups.isEmpty() ? null : groups.get(0);
        return labels != null;
    }

    public List<Result> run(AFrame frame, float[] roi, int rotation) {
        if (labels == null || frame == null) return null;
        FrameBands region = new FrameBands(frame, roi, rotation);
        List<Result> results = new ArrayList<>();
        for (FrameBands.Band band : region.find()) {
            Result result = new Result();
            boolean wide = band.box.width() >= 3 * band.box.height();
            result.label = labels.get(wide ? 0 : Math.min(1, labels.size() - 1));
            result.conf = band.conf;
            result.rect = region.toFrame(band.box);
            results.add(result);
        }
        return results;
    }

    public void release() {
        labels = null;
    }
}
