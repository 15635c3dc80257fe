package com.alipay.zoloz.toyger.face;

/** How face images are uploaded: the widest width, and the JPEG compress rates (0..1) by attempt. */
public class ToygerFaceBlobConfig {
    private final int desiredWidth;
    private final float[] compressRates;

    public ToygerFaceBlobConfig(int desiredWidth, float... compressRates) {
        this.desiredWidth = desiredWidth;
        this.compressRates = compressRates;
    }

    public int getDesiredWidth() {
        return desiredWidth;
    }

    public float getCompressRate(int index) {
        return compressRates[index];
    }
}
