package com.alipay.zoloz.toyger.face;

import android.graphics.RectF;

/** What the algorithm found in a frame: the face region as fractions (0..1) of the frame, its quality, the face count. */
public class ToygerFaceAttr {
    public RectF region = new RectF();
    public float quality;
    public int faceCount;

    public RectF region() {
        return region;
    }

    public float quality() {
        return quality;
    }
}
