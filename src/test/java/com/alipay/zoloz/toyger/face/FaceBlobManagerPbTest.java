/*
 * Parses blobs made by FaceBlobManagerPb back with Wire and checks their meta, elements, images
 * and face rects. The frames are synthetic NV21 buffers, either grey or lit on the left quarter,
 * so scaling, rotation and mirroring can be read off the pixels of the decoded JPEG. The tests
 * also cover data elements, score additions, monitor images, merging of blob parts, frames that
 * are too short, encrypted content and model parameters.
 */
package com.alipay.zoloz.toyger.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.squareup.wire.Wire;
import com.zoloz.zcore.facade.common.Blob.BlobElemPB;
import com.zoloz.zcore.facade.common.Blob.RectPB;
import com.zoloz.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPbPB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FaceBlobManagerPbTest {
    /**
     * Target width 320 and no encryption; the encrypting manager further down passes true.
     */
    private final FaceBlobManagerPb manager = new FaceBlobManagerPb(new ToygerFaceBlobConfig(320, 0.8f), false);

    /** A grey NV21 frame. */
    private static TGFrame frame(int width, int height, int rotation) {
        // NV21 holds a full luma plane plus half as much interleaved chroma, so 640 by 480 needs
        // 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 128);
        return new TGFrame(data, width, height, rotation);
    }

    /** A dark NV21 frame with its left quarter white. */
    private static TGFrame leftLit(int width, int height) {
        TGFrame frame = frame(width, height, 0);
        for (int y = 0; y < height; y++) {
            // Only the luma rows are written, 235 in the left quarter and 16 elsewhere; chroma
            // stays at 128, so the left is white and the rest dark.
            Arrays.fill(frame.data, y * width, y * width + width / 4, (byte) 235);
            Arrays.fill(frame.data, y * width + width / 4, y * width + width, (byte) 16);
        }
        return frame;
    }

    private static ToygerFaceAttr attr() {
        ToygerFaceAttr attr = new ToygerFaceAttr();
        attr.region = new RectF(0.25f, 0.25f, 0.5f, 0.5f);
        attr.quality = 0.9f;
        attr.faceCount = 1;
        return attr;
    }

    private static UnifiedContentPbPB parse(byte[] blob) throws Exception {
        return new Wire().parseFrom(blob, UnifiedContentPbPB.class);
    }

    private static Bitmap image(BlobElemPB elem) {
        byte[] jpeg = elem.content.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private static void assertRect(int[] expected, RectPB rect) {
        assertArrayEquals(expected, new int[] {rect.left, rect.top, rect.right, rect.bottom});
    }

    @Test
    public void faceBlobParsesBackWithTheScaledMirroredFrameAndFaceRect() throws Exception {
        UnifiedContentPbPB pb = parse(manager.generateFaceBlob(leftLit(640, 480), attr()));
        assertEquals("zface", pb.meta.type);
        assertEquals(2, (int) pb.meta.serialize);
        assertEquals("jpeg", JSON.parseObject(pb.meta.collectInfoStr).getString("ImageType"));
        BlobElemPB elem = pb.blob.blobElem.get(0);
        assertEquals(1, pb.blob.blobElem.size());
        assertEquals("face", elem.type);
        assertEquals("Pano", elem.subType);
        Bitmap image = image(elem);
        // 640 by 480 is scaled to the 320 width with the same ratio, so the image is 240 high.
        assertEquals(320, image.getWidth());
        assertEquals(240, image.getHeight());
        // The lit left quarter shows up on the right, so the image was flipped horizontally.
        assertTrue(Color.red(image.getPixel(315, 120)) > 200);
        assertTrue(Color.red(image.getPixel(5, 120)) < 50);
        // frames not already mirrored are mirrored, and so is the region
        assertRect(new int[] {160, 60, 240, 120}, elem.faceInfos.get(0).rect);
        assertEquals(0.9f, elem.faceInfos.get(0).quality, 0.001f);
    }

    @Test
    public void blobNumbersFramesAndDataAndStoresNumericAdditionsAsNumbers() throws Exception {
        manager.isMirror = true;
        // The data info becomes the element after the two frames, keeping its type and raw bytes.
        manager.dataInfos.add(new ToygerDataInfo("audio", "pcm", new byte[] {1, 2, 3}));
        List<ToygerFaceInfo> infos = new ArrayList<>();
        infos.add(new ToygerFaceInfo(frame(640, 480, 90), attr()));
        infos.add(new ToygerFaceInfo(frame(640, 480, 0), attr()));
        Map<String, Object> additions = new HashMap<>();
        additions.put("score", "0.87");
        additions.put("sensorData", "[1,2]");
        UnifiedContentPbPB pb = parse(manager.generateBlob(infos, additions));

        List<BlobElemPB> elems = pb.blob.blobElem;
        assertEquals(3, elems.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, (int) elems.get(i).idx);
        }
        // turned upright: 480 x 640 scaled to 320 wide
        assertEquals(426, image(elems.get(0)).getHeight());
        // The y bounds are a quarter and a half of the 426 height: 106.5 rounded to 107, and 213.
        assertRect(new int[] {160, 107, 240, 213}, elems.get(0).faceInfos.get(0).rect);
        assertEquals("audio", elems.get(2).type);
        assertArrayEquals(new byte[] {1, 2, 3}, elems.get(2).content.toByteArray());
        JSONObject score = JSON.parseObject(pb.meta.scoreStr);
        // The string 0.87 is stored as a number, while sensorData, an array string, is absent.
        assertEquals(0.87f, score.getFloatValue("score"), 0.0001f);
        assertFalse(score.containsKey("sensorData"));
        assertEquals(1, JSON.parseObject(pb.meta.collectInfoStr).getIntValue("faceCount"));
    }

    @Test
    public void monitorBlobKeepsTheImagesInTheOrderAdded() throws Exception {
        manager.addMonitorImage(frame(100, 80, 0));
        manager.addMonitorImage(frame(140, 80, 0));
        List<BlobElemPB> elems = parse(manager.getMonitorBlob(false)).blob.blobElem;
        assertEquals(3, elems.size());
        int[] widths = new int[3];
        for (int i = 0; i < 3; i++) {
            assertEquals(i, (int) elems.get(i).idx);
            assertEquals("Surveillance", elems.get(i).subType);
            widths[i] = image(elems.get(i)).getWidth();
        }
        // Two images give three elements; the third repeats the 140 width of the last image added.
        assertArrayEquals(new int[] {100, 140, 140}, widths);
        // on full success the larger image at the end is left out
        assertEquals(2, parse(manager.getMonitorBlob(true)).blob.blobElem.size());
        // A manager with no monitor images returns null, not an empty blob.
        assertNull(new FaceBlobManagerPb().getMonitorBlob(true));
    }

    @Test
    public void mergedBlobTakesElementsInPartOrderAndSkipsUnreadableParts() throws Exception {
        byte[] face = manager.generateFaceBlob(frame(64, 48, 0), attr());
        byte[] local = new FaceBlobManagerPb().generateLocalMatchingBlob("auth", new byte[] {9}, null, "1,2,3,4");
        Map<String, Object> info = new HashMap<>();
        info.put("CompleteBlob", map(face));
        // These bytes do not parse as a blob, so this part is skipped.
        info.put("NineShootBlob", map(new byte[] {10, 5, 1}));
        info.put("AsyncBlob", map(local));
        info.put("token", "t1");
        Map<String, Object> merged = manager.generateBlob(info);

        assertEquals("t1", merged.get("token"));
        UnifiedContentPbPB pb = parse((byte[]) merged.get("content"));
        // The meta comes from the CompleteBlob part, and the elements of the readable parts are
        // joined in part order: the face element first, then the local matching element.
        assertEquals(parse(face).meta.collectInfoStr, pb.meta.collectInfoStr);
        assertEquals(2, pb.blob.blobElem.size());
        assertEquals("Pano", pb.blob.blobElem.get(0).subType);
        assertArrayEquals(new byte[] {9}, pb.blob.blobElem.get(1).content.toByteArray());
        // The string 1,2,3,4 passed to generateLocalMatchingBlob becomes left, top, right and
        // bottom.
        assertRect(new int[] {1, 2, 3, 4}, pb.blob.blobElem.get(1).faceInfos.get(0).rect);
        // With no parts there is nothing to merge, and the result is null.
        assertNull(manager.generateBlob(new HashMap<String, Object>()));
    }

    private static Map<String, Object> map(byte[] content) {
        Map<String, Object> part = new HashMap<>();
        part.put("content", content);
        return part;
    }

    @Test
    public void shortFrameGivesNoBlobAndEncryptedUploadHidesTheImage() throws Exception {
        // Ten bytes is far short of the 460800 that a 640 by 480 NV21 frame needs, so no blob is
        // made.
        assertNull(manager.generateFaceBlob(new TGFrame(new byte[10], 640, 480, 0), attr()));

        byte[] plain = parse(manager.generateFaceBlob(frame(64, 48, 0), attr())).blob.blobElem.get(0).content.toByteArray();
        FaceBlobManagerPb encrypting = new FaceBlobManagerPb(new ToygerFaceBlobConfig(320, 0.8f), true);
        byte[] content = parse(encrypting.generateFaceBlob(frame(64, 48, 0), attr())).blob.blobElem.get(0).content.toByteArray();
        // IV, then the padded cipher text of the same image
        assertEquals(16 + (plain.length / 16 + 1) * 16, content.length);
        // The bytes after the IV differ from the plain JPEG, so the image bytes do not appear as
        // they are.
        assertFalse(Arrays.equals(plain, Arrays.copyOfRange(content, 16, 16 + plain.length)));
    }

    @Test
    public void emptyModelParamsAreLeftOutWhateverStringHoldsThem() throws Exception {
        // new String makes an empty string that is a different object from the literal, so leaving
        // it out needs a content check rather than an identity check.
        manager.grayModelParamDetect = new String("");
        manager.grayModelParamLiveness = "live-2";
        JSONObject used = JSON.parseObject(parse(manager.getFileIdBlob("f1")).meta.collectInfoStr).getJSONObject("usedModels");
        assertFalse(used.containsKey("toyger_detect"));
        assertEquals("live-2", used.getString("toyger_liveness"));
    }
}
