/* Stand-in for the recognition service's camera frame: NV21 bytes and their size. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.params;

public class XCameraFrame {
    private final byte[] data;
    private final int width;
    private final int height;

    private XCameraFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static XCameraFrame obtain(byte[] data, int width, int height) {
        return new XCameraFrame(data, width, height);
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
