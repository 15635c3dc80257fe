/* Stand-in for the xmedia engine's camera frame: an NV21 preview frame (luma plane first). */
package com.ant.phone.xmedia.params;

public class AFrame {
    public final byte[] data;
    public final int width;
    public final int height;

    public AFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /** The pixel at (x, y) as an opaque grey ARGB colour taken from the luma plane. */
    public int pixel(int x, int y) {
        int l = data[y * width + x] & 0xFF;
        return 0xFF000000 | l << 16 | l << 8 | l;
    }
}
