/*
 * Stand-in for the xmedia OCR engine: finds the dark text bands of the region and names each by
 * the field names of its plain model file; the confidence is the band's contrast.
 */
package com.ant.phone.xmedia.algorithm;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ant.phone.xmedia.params.AFrame;
import com.ant.phone.xmedia.params.ARGBFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OCR {
    public static class Options {
        /** JSON; the stand-in reads Dct_Conf (lowest contrast kept) and Dct_MaxN (most lines kept). */
        public String algoConfig;
        public String xnnConfig;
        /** 1: keep the region's image as extra data "roiImage". */
        public int roiImageOutput;
        /** 1: keep the region's image with the lines outlined as extra data "resultImage". */
        public int resultImageOutput;
    }

    public static class Result {
        public String label;
        public float conf;
        /** The line's box in the coordinates of the frame as given. */
        public RectF rect;
    }

    private List<List<String>> fieldSets;
    private Options options;
    private float minConf;
    private int maxLines;
    private final Map<String, Object> extraData = new HashMap<>();

    /** Reads the field names from the first model file; false when it holds none. */
    public boolean init(String bizId, String subBizId, String[] modelPaths, Options options) {
        fieldSets = FrameBands.readModel(modelPaths == null || modelPaths.length == 0 ? null : modelPaths[0]);
        if (fieldSets.isEmpty()) {
            fieldSets = null;
            return false;
        }
        this.options = options != null ? options : new Options();
        JSONObject config = null;
        try {
            config = JSON.parseObject(this.options.algoConfig);
        } catch (Exception ignored) {
        }
        minConf = config != null && config.containsKey("Dct_Conf") ? config.getFloatValue("Dct_Conf") : 0f;
        maxLines = config != null && config.containsKey("Dct_MaxN") ? config.getIntValue("Dct_MaxN") : 0;
        return true;
    }

    public List<Result> run(Bitmap bitmap, float[] roi, int rotation, Map<String, Object> params) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return run(new ARGBFrame(pixels, w, h), roi, rotation, params);
    }

    /**
     * One result per line, top to bottom. The lines are named by the field set with as many names
     * as lines, else by the first set, else "line" and their number.
     */
    public List<Result> run(AFrame frame, float[] roi, int rotation, Map<String, Object> params) {
        if (fieldSets == null || frame == null) return null;
        FrameBands region = new FrameBands(frame, roi, rotation);
        List<FrameBands.Band> bands = new ArrayList<>();
        for (FrameBands.Band band : region.find()) {
            if (band.conf >= minConf) bands.add(band);
        }
        if (maxLines > 0 && bands.size() > maxLines) {
            List<FrameBands.Band> byConf = new ArrayList<>(bands);
            Collections.sort(byConf, (a, b) -> Float.compare(b.conf, a.conf));
            bands.retainAll(byConf.subList(0, maxLines));
        }
        List<String> names = fieldSets.get(0);
        for (List<String> set : fieldSets) {
            if (set.size() == bands.size()) {
                names = set;
                break;
            }
        }
        List<Result> results = new ArrayList<>();
        for (int i = 0; i < bands.size(); i++) {
            Result result = new Result();
            result.label = i < names.size() ? names.get(i) : "line" + (i + 1);
            result.conf = bands.get(i).conf;
            result.rect = region.toFrame(bands.get(i).box);
            results.add(result);
        }
        extraData.clear();
        if (options.roiImageOutput == 1) extraData.put("roiImage", region.crop());
        if (options.resultImageOutput == 1) extraData.put("resultImage", region.marked(bands));
        return results;
    }

    public Object getExtraData(String key) {
        return extraData.get(key);
    }

    public void release() {
        fieldSets = null;
        extraData.clear();
    }
}
