/*
 * Part of the xmedia engine stand-in (OCR, Classify, Detect): the upright region of a frame as
 * grey levels, and the dark text bands in it.
 */
package com.ant.phone.xmedia.algorithm;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ant.phone.xmedia.params.AFrame;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class FrameBands {
    /** A dark band: its box in the upright frame and its contrast to the background (0 to 1). */
    static final class Band {
        final Rect box;
        final float conf;

        Band(Rect box, float conf) {
            this.box = box;
            this.conf = conf;
        }
    }

    private final AFrame frame;
    private final int rotation;
    final int left, top, width, height;
    final int[] argb;
    final int[] gray;

    /**
     * roi: fractions {left, top, width, height} of the frame turned upright by rotation (0, 90, 180
     * or 270 degrees clockwise); null for all of it.
     */
    FrameBands(AFrame frame, float[] roi, int rotation) {
        this.frame = frame;
        this.rotation = ((rotation % 360) + 360) % 360;
        int uw = this.rotation % 180 == 0 ? frame.width : frame.height;
        int uh = this.rotation % 180 == 0 ? frame.height : frame.width;
        if (roi != null && roi.length >= 4) {
            left = clamp(Math.round(roi[0] * uw), 0, uw - 1);
            top = clamp(Math.round(roi[1] * uh), 0, uh - 1);
            width = clamp(Math.round(roi[2] * uw), 1, uw - left);
            height = clamp(Math.round(roi[3] * uh), 1, uh - top);
        } else {
            left = 0;
            top = 0;
            width = uw;
            height = uh;
        }
        argb = new int[width * height];
        gray = new int[width * height];
        for (int v = 0; v < height; v++) {
            for (int u = 0; u < width; u++) {
                int c = rawPixel(left + u, top + v);
                argb[v * width + u] = c;
                gray[v * width + u] = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
            }
        }
    }

    private int rawPixel(int u, int v) {
        int w = frame.width, h = frame.height;
        switch (rotation) {
            case 90: return frame.pixel(v, h - 1 - u);
            case 180: return frame.pixel(w - 1 - u, h - 1 - v);
            case 270: return frame.pixel(w - 1 - v, u);
            default: return frame.pixel(u, v);
        }
    }

    /** A box of the upright frame in the coordinates of the frame as given. */
    RectF toFrame(Rect b) {
        int w = frame.width, h = frame.height;
        switch (rotation) {
            case 90: return new RectF(b.top, h - b.right, b.bottom, h - b.left);
            case 180: return new RectF(w - b.right, h - b.bottom, w - b.left, h - b.top);
            case 270: return new RectF(w - b.bottom, b.left, w - b.top, b.right);
            default: return new RectF(b);
        }
    }

    /**
     * The rows whose dark pixels (below the Otsu grey level, when the two classes differ by 32 levels
     * or more) are 2% of the width or more, joined into bands of two rows or more, top to bottom.
     */
    List<Band> find() {
        List<Band> bands = new ArrayList<>();
        int[] hist = new int[256];
        for (int g : gray) hist[g]++;
        int t = otsu(hist);
        long lightSum = 0, lightCount = 0, darkSum = 0;
        for (int g : gray) {
            if (g >= t) {
                lightSum += g;
                lightCount++;
            } else {
                darkSum += g;
            }
        }
        if (lightCount == gray.length || (float) lightSum / lightCount - (float) darkSum / (gray.length - lightCount) < 32) {
            return bands;
        }
        float light = lightCount == 0 ? 255 : (float) lightSum / lightCount;
        int minDark = Math.max(2, width / 50);
        int start = -1, minX = width, maxX = -1;
        long inkSum = 0, inkCount = 0;
        for (int y = 0; y <= height; y++) {
            int count = 0, rowMin = width, rowMax = -1;
            long rowSum = 0;
            if (y < height) {
                for (int x = 0; x < width; x++) {
                    int g = gray[y * width + x];
                    if (g < t) {
                        count++;
                        rowSum += g;
                        rowMin = Math.min(rowMin, x);
                        rowMax = Math.max(rowMax, x);
                    }
                }
            }
            if (count >= minDark) {
                if (start < 0) start = y;
                minX = Math.min(minX, rowMin);
                maxX = Math.max(maxX, rowMax);
                inkSum += rowSum;
                inkCount += count;
            } else {
                if (start >= 0 && y - start >= 2) {
                    float conf = (light - (float) inkSum / inkCount) / 255f;
                    bands.add(new Band(new Rect(left + minX, top + start, left + maxX + 1, top + y),
                            Math.max(0f, Math.min(1f, conf))));
                }
                start = -1;
                minX = width;
                maxX = -1;
                inkSum = 0;
                inkCount = 0;
            }
        }
        return bands;
    }

    /** The upright region as a bitmap. */
    Bitmap crop() {
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The upright region as a bitmap with the bands' boxes outlined in red. */
    Bitmap marked(List<Band> bands) {
        int[] px = argb.clone();
        for (Band band : bands) {
            Rect b = new Rect(band.box);
            b.offset(-left, -top);
            for (int x = b.left; x < b.right; x++) {
                px[b.top * width + x] = 0xFFFF0000;
                px[(b.bottom - 1) * width + x] = 0xFFFF0000;
            }
            for (int y = b.top; y < b.bottom; y++) {
                px[y * width + b.left] = 0xFFFF0000;
                px[y * width + b.right - 1] = 0xFFFF0000;
            }
        }
        return Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The grey level that best splits the histogram into two classes (Otsu). */
    private static int otsu(int[] hist) {
        long total = 0, sum = 0;
        for (int g = 0; g < 256; g++) {
            total += hist[g];
            sum += (long) g * hist[g];
        }
        long below = 0, belowSum = 0;
        double best = -1;
        int t = 128;
        for (int g = 1; g < 256; g++) {
            below += hist[g - 1];
            belowSum += (long) (g - 1) * hist[g - 1];
            if (below == 0 || below == total) continue;
            double m0 = (double) belowSum / below, m1 = (double) (sum - belowSum) / (total - below);
            double between = (double) below * (total - below) * (m0 - m1) * (m0 - m1);
            if (between > best) {
                best = between;
                t = g;
            }
        }
        return t;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * The groups of a plain model file: non-empty lines, '#' lines skipped, groups split by blank
     * lines. Empty when the file cannot be read.
     */
    static List<List<String>> readModel(String path) {
        List<List<String>> groups = new ArrayList<>();
        if (path == null) return groups;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            List<String> group = new ArrayList<>();
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("#")) continue;
                if (line.isEmpty()) {
                    if (!group.isEmpty()) groups.add(group);
                    group = new ArrayList<>();
                } else {
                    group.add(line);
                }
            }
            if (!group.isEmpty()) groups.add(group);
        } catch (Exception e) {
            groups.clear();
        }
        return groups;
    }
}
