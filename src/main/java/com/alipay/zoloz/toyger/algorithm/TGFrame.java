package com.alipay.zoloz.toyger.algorithm;

/**
 * One camera frame: data as the camera gives it (NV21 for colour frames, one byte a pixel for IR
 * frames, two bytes a pixel, little-endian, for depth frames), its size, and the clockwise
 * rotation in degrees that turns it upright.
 */
public class TGFrame {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;

    public TGFrame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
