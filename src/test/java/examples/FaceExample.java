/*
 * Builds a synthetic 320 by 240 face picture, runs ZFaceDetect on it, and turns the first detected
 * rectangle into a normalised ToygerFaceAttr. FaceBlobManagerPb then builds a blob from the same
 * picture after nv21 converts it to NV21. Wire parses the blob as a UnifiedContentPbPB so its meta
 * and each element's face rectangle can be printed. The test runs with Robolectric's legacy
 * graphics mode.
 */
package examples;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.face.FaceBlobManagerPb;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceBlobConfig;
import com.ant.phone.xmedia.algorithm.ZFaceDetect;
import com.squareup.wire.Wire;
import com.zoloz.zcore.facade.common.Blob.BlobElemPB;
import com.zoloz.zcore.facade.common.Blob.RectPB;
import com.zoloz.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPbPB;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Face detection (ZFaceDetect) on a drawn face, then a face blob of that picture (FaceBlobManagerPb). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FaceExample {

    @Test
    public void detectAndBlob() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a face: skin-toned oval with eyes and mouth on a blue-grey wall
        int[] pixels = new int[320 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // dx and dy measure each pixel centre from (160,120) in units of the oval's
                // half-axes 50 and 70, so dx²+dy² ≤ 1 is the oval spanning x 110..210 and y
                // 50..190, the box printed below; e.g. pixel (110,120) gives dx = (110.5-160)/50 =
                // -0.99, just inside.
                float dx = (x + 0.5f - 160) / 50, dy = (y + 0.5f - 120) / 70;
                // Each eye is a disc of squared radius under 36, centred at (140,100) and at
                // (180,100).
                boolean eye = (x - 140) * (x - 140) + (y - 100) * (y - 100) < 36
                        || (x - 180) * (x - 180) + (y - 100) * (y - 100) < 36;
                boolean mouth = x >= 140 && x < 180 && y >= 150 && y < 156;
                // Eye and mouth pixels are tested first, so the dark features overwrite the skin
                // oval they sit in.
                pixels[y * 320 + x] = eye || mouth ? Color.rgb(40, 30, 30)
                        : dx * dx + dy * dy <= 1 ? Color.rgb(224, 172, 138) : Color.rgb(70, 90, 120);
            }
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 320, 240, Bitmap.Config.ARGB_8888);
        System.out.println("picture: 320x240, face drawn at [110, 50, 210, 190]");

        // createTempFile makes an empty file, which is passed to init as the model path and
        // removed when the JVM exits.
        File model = File.createTempFile("face", ".model");
        model.deleteOnExit();
        ZFaceDetect detect = new ZFaceDetect(context);
        System.out.println("init: " + detect.init("example", "face", model.getPath(), new ZFaceDetect.Options()));
        List<ZFaceDetect.FaceInfo> faces = detect.run(picture, new float[] {0f, 0f, 1f, 1f}, 0, false);
        // The detector is released right after run; only the returned list is used afterwards.
        detect.release();
        System.out.println("faces: " + faces.size());
        // faces.get(0) throws if no face was found, so the test needs at least one detection.
        int[] rect = faces.get(0).faceRect;
        System.out.println("face rect (left, top, right, bottom): " + Arrays.toString(rect));

        ToygerFaceAttr attr = new ToygerFaceAttr();
        // The pixel rectangle is normalised to 0..1 by dividing x by the width 320 and y by the
        // height 240; e.g. a left of 110 becomes 0.34375 and a top of 50 becomes about 0.208.
        attr.region = new RectF(rect[0] / 320f, rect[1] / 240f, rect[2] / 320f, rect[3] / 240f);
        attr.quality = 0.9f;
        attr.faceCount = faces.size();
        FaceBlobManagerPb blobs = new FaceBlobManagerPb(new ToygerFaceBlobConfig(160, 0.8f), false);
        // The frame's bytes come from the same picture through nv21, with width 320 and height 240
        // matching the bitmap.
        byte[] blob = blobs.generateFaceBlob(new TGFrame(nv21(picture), 320, 240, 0), attr);
        System.out.println("face blob: " + blob.length + " bytes");
        UnifiedContentPbPB pb = new Wire().parseFrom(blob, UnifiedContentPbPB.class);
        System.out.println("meta: type=" + pb.meta.type + " collectInfo=" + pb.meta.collectInfoStr);
        for (BlobElemPB elem : pb.blob.blobElem) {
            // Only each element's first face info is read, so an element with no face infos would
            // throw here.
            RectPB r = elem.faceInfos.get(0).rect;
            System.out.println("element " + elem.idx + ": type=" + elem.type + " subType=" + elem.subType
                    + " content=" + elem.content.size() + " bytes, face rect in the mirrored "
                    + "upload image=[" + r.left + ", " + r.top + ", " + r.right + ", " + r.bottom + "]");
        }
    }

    /** The picture as a camera would give it: NV21. */
    private static byte[] nv21(Bitmap bitmap) {
        // NV21 holds w*h luma bytes followed by one interleaved V,U pair for each 2x2 block, w*h/2
        // bytes in all; for 320x240 that is 76800 + 38400 = 115200.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = argb[j * w + i], r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                // Luma uses BT.601 weights; the byte cast keeps the low 8 bits, so values 128..255
                // are stored as negative bytes with the same bits.
                out[j * w + i] = (byte) (0.299f * r + 0.587f * g + 0.114f * b);
                // Chroma is taken only from the top-left pixel of each 2x2 block, not averaged.
                if ((j & 1) == 0 && (i & 1) == 0) {
                    // Chroma row j>>1 starts at w*h + (j>>1)*w, and because i is even, k and k+1
                    // are the pair for columns i and i+1; e.g. pixel (4,2) in a 320x240 picture
                    // gives k = 76800 + 320 + 4 = 77124.
                    int k = w * h + (j >> 1) * w + i;
                    // V (Cr) is written first and U (Cb) second, which is the NV21 order.
                    out[k] = (byte) (128 + 0.5f * r - 0.419f * g - 0.081f * b);
                    out[k + 1] = (byte) (128 - 0.169f * r - 0.331f * g + 0.5f * b);
                }
            }
        }
        return out;
    }
}
