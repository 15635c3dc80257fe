package com.alipay.zoloz.toyger.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.BlobManager;
import com.alipay.zoloz.toyger.blob.CryptoManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the face blob managers: the frames, images and data that go into a blob, and their
 * processing. Frames are turned upright, mirrored when isMirror says the camera did not mirror
 * them, scaled to the configured width, compressed and encrypted through crypto.
 */
public abstract class FaceBlobManager extends BlobManager {

    protected ToygerFaceBlobConfig config;
    protected CryptoManager crypto;
    /** Upload image type ("jpeg", "png"); null means jpeg. */
    protected String compressFormat;
    /** Whether the frames are already mirrored. */
    protected boolean isMirror;
    protected boolean isNano;
    protected boolean isGyroNeeded;
    protected String grayModelParamDetect = "";
    protected String grayModelParamLiveness = "";
    protected Map<String, Object> runtimeInfo;
    /** The best-lit image, already compressed. */
    protected byte[] bestLightImage;
    protected TGFrame depthInfo;
    protected byte[] bestDepthImage;
    protected TGFrame irFrame;
    protected byte[] bestIRImage;
    protected List<ToygerDataInfo> dataInfos = new ArrayList<>();

    /** No upload configuration and no encryption: for local matching blobs and merging blobs. */
    public FaceBlobManager() {
        crypto = new CryptoManager(false);
    }

    public FaceBlobManager(ToygerFaceBlobConfig toygerConfig, boolean enableEncUpload) {
        config = toygerConfig;
        crypto = new CryptoManager(enableEncUpload);
    }

    public abstract byte[] generateLocalMatchingBlob(String authInfo, byte[] frame, byte[] frameSig, String faceRect);

    public abstract byte[] generateFaceBlob(TGFrame frame, ToygerFaceAttr attr);

    public abstract byte[] generateBlob(List<ToygerFaceInfo> faceInfos, Map<String, Object> additions);

    public abstract boolean isUTF8();

    public abstract byte[] getFileIdBlob(String fileId);

    public abstract void addMonitorImage(TGFrame frame);

    public abstract void addMonitorImage(TGFrame frame, boolean include);

    public abstract byte[] getMonitorBlob(boolean isAllSuccess);

    public abstract Map<String, Object> generateBlob(Map<String, Object> blobInfo);

    /** The frame at the configured width and first compress rate, encrypted; null when it fails. */
    protected byte[] processFrame(TGFrame frame, String imageType, boolean mirror) {
        return processFrame(frame, config.getDesiredWidth(), (int) (100 * config.getCompressRate(0)), imageType, mirror);
    }

    /**
     * The NV21 frame turned upright, mirrored left to right when mirror is set, scaled down to at
     * most width, compressed as imageType at quality rate (0..100) and encrypted; null when the
     * frame's data is too short.
     */
    protected byte[] processFrame(TGFrame frame, int width, int rate, String imageType, boolean mirror) {
        if (frame.data == null || frame.data.length < frame.width * frame.height * 3 / 2) {
            return null;
        }
        int[] argb = new int[frame.width * frame.height];
        int uv = frame.width * frame.height;
        for (int j = 0; j < frame.height; j++) {
            for (int i = 0; i < frame.width; i++) {
                int y = frame.data[j * frame.width + i] & 0xff;
                int k = uv + (j >> 1) * frame.width + (i & ~1);
                int v = (frame.data[k] & 0xff) - 128;
                int u = (frame.data[k + 1] & 0xff) - 128;
                argb[j * frame.width + i] = rgb(y + 1.402f * v, y - 0.344f * u - 0.714f * v, y + 1.772f * u);
            }
        }
        return crypto.encrypt(compress(argb, frame, width, rate, imageType, mirror));
    }

    private static int rgb(float r, float g, float b) {
        return 0xff000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(float c) {
        return c < 0 ? 0 : c > 255 ? 255 : (int) c;
    }

    private static byte[] compress(int[] argb, TGFrame frame, int width, int rate, String imageType, boolean mirror) {
        int uprightWidth = frame.rotation % 180 == 0 ? frame.width : frame.height;
        int uprightHeight = frame.rotation % 180 == 0 ? frame.height : frame.width;
        int finalWidth = uprightWidth < width ? uprightWidth : width;
        int finalHeight = (int) ((float) finalWidth / uprightWidth * uprightHeight);
        int[] out = new int[finalWidth * finalHeight];
        for (int y = 0; y < finalHeight; y++) {
            for (int x = 0; x < finalWidth; x++) {
                // the nearest upright pixel, then where it lies in the frame
                int ux = x * uprightWidth / finalWidth, uy = y * uprightHeight / finalHeight;
                if (mirror) {
                    ux = uprightWidth - 1 - ux;
                }
                int sx, sy;
                switch ((frame.rotation % 360 + 360) % 360) {
                    case 90: sx = uy; sy = frame.height - 1 - ux; break;
                    case 180: sx = frame.width - 1 - ux; sy = frame.height - 1 - uy; break;
                    case 270: sx = frame.width - 1 - uy; sy = ux; break;
                    default: sx = ux; sy = uy; break;
                }
                out[y * finalWidth + x] = argb[sy * frame.width + sx];
            }
        }
        Bitmap upright = Bitmap.createBitmap(out, finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        upright.compress("png".equalsIgnoreCase(imageType) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, rate, stream);
        upright.recycle();
        return stream.toByteArray();
    }

    protected byte[] encryptFrame(byte[] image) {
        return crypto.encrypt(image);
    }

    /** The element sub type a face frame is uploaded as. */
    protected String getBlobElemType(ToygerFaceInfo info) {
        return info.subType;
    }

    protected String getBlobElemType(ToygerDataInfo dataInfo) {
        return dataInfo.type;
    }

    protected String getBlobElemSubType(ToygerDataInfo dataInfo) {
        return dataInfo.subType;
    }

    /**
     * The region (fractions of the frame) in pixels of the upright image of width by height: turned
     * by rotation, then mirrored left to right when the frames are not already mirrored (isMirror
     * false), as processFrame does to the image.
     */
    protected Rect convertFaceRegion(RectF region, int width, int height, int rotation, boolean isMirror) {
        float l, t, r, b;
        switch ((rotation % 360 + 360) % 360) {
            case 90: l = 1 - region.bottom; t = region.left; r = 1 - region.top; b = region.right; break;
            case 180: l = 1 - region.right; t = 1 - region.bottom; r = 1 - region.left; b = 1 - region.top; break;
            case 270: l = region.top; t = 1 - region.right; r = region.bottom; b = 1 - region.left; break;
            default: l = region.left; t = region.top; r = region.right; b = region.bottom; break;
        }
        if (!isMirror) {
            float ml = 1 - r;
            r = 1 - l;
            l = ml;
        }
        return new Rect(Math.round(l * width), Math.round(t * height), Math.round(r * width), Math.round(b * height));
    }

    /** The depth frame's 16-bit samples turned upright, encrypted. */
    protected byte[] processDepthInfo(TGFrame depth) {
        int w = depth.width, h = depth.height;
        boolean swap = depth.rotation % 180 != 0;
        int uw = swap ? h : w;
        byte[] out = new byte[w * h * 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int ux, uy;
                switch ((depth.rotation % 360 + 360) % 360) {
                    case 90: ux = h - 1 - y; uy = x; break;
                    case 180: ux = w - 1 - x; uy = h - 1 - y; break;
                    case 270: ux = y; uy = w - 1 - x; break;
                    default: ux = x; uy = y; break;
                }
                int from = (y * w + x) * 2, to = (uy * uw + ux) * 2;
                out[to] = depth.data[from];
                out[to + 1] = depth.data[from + 1];
            }
        }
        return crypto.encrypt(out);
    }

    /** The grey IR frame processed as processFrame does (mirrored when isMirror is false), at the configured width and rate. */
    protected byte[] processIRFrameInfo(TGFrame ir, boolean isMirror) {
        if (ir.data == null || ir.data.length < ir.width * ir.height) {
            return null;
        }
        int[] argb = new int[ir.width * ir.height];
        for (int i = 0; i < argb.length; i++) {
            int y = ir.data[i] & 0xff;
            argb[i] = 0xff000000 | y << 16 | y << 8 | y;
        }
        return crypto.encrypt(compress(argb, ir, config.getDesiredWidth(), (int) (100 * config.getCompressRate(0)), "jpeg", !isMirror));
    }

    /** The sensor JSON as UTF-8, encrypted. */
    protected byte[] processSensorData(String sensorJson) {
        return crypto.encrypt(sensorJson.getBytes(StandardCharsets.UTF_8));
    }
}
