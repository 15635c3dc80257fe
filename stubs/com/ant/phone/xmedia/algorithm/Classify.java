/*
 * Stand-in for the xmedia classification engine: the model file's labels name equal grey-level
 * ranges, dark to light; each label scores the share of the region's pixels in its range.
 */
package com.ant.phone.xmedia.algorithm;

import com.ant.phone.xmedia.params.AFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Classify {
    public static class Options {
        public String xnnConfig;
    }

    public static class Result {
        public String label;
        public float conf;
    }

    private List<String> labels;

    /** Reads the labels of the model file (one a line); false when it holds none. */
    public boolean init(String bizId, String subBizId, String modelPath, Options options) {
        List<List<String>> groups = FrameBands.readModel(modelPath);
        labels = groups.isEmpty() ? null : groups.get(0);
        return labels != null;
    }

    /** The labels whose range holds pixels, most pixels first. */
    public List<Result> run(AFrame frame, float[] roi, int rotation) {
        if (labels == null || frame == null) return null;
        FrameBands region = new FrameBands(frame, roi, rotation);
        int[] counts = new int[labels.size()];
        for (int g : region.gray) counts[g * labels.size() / 256]++;
        List<Result> results = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == 0) continue;
            Result result = new Result();
            result.label = labels.get(i);
            result.conf = (float) counts[i] / region.gray.length;
            results.add(result);
        }
        Collections.sort(results, (a, b) -> Float.compare(b.conf, a.conf));
        return results;
    }

    public void release() {
        labels = null;
    }
}
