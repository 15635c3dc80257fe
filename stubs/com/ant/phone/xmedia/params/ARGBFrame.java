/* Stand-in for the xmedia engine's ARGB frame: the pixels of a bitmap, row by row. */
package com.ant.phone.xmedia.params;

public class ARGBFrame extends AFrame {
    public final int[] pixels;

    public ARGBFrame(int[] pixels, int width, int height) {
        super(null, width, height);
        this.pixels = pixels;
    }

    @Override
    public int pixel(int x, int y) {
        return pixels[y * width + x];
    }
}
