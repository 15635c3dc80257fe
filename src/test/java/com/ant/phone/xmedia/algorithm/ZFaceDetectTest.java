/*
 * Runs ZFaceDetect under Robolectric with legacy graphics on drawn bitmaps, each a skin-toned
 * rectangle with two dark eye marks on a grey-blue background. Each test must call init with a
 * model path before run, and tearDown releases the detector after every test. The tests check the
 * returned face rectangle, an empty result for a blank picture, a region of interest, rotation
 * with mirroring, and that run returns null until an init succeeds.
 */
package com.ant.phone.xmedia.algorithm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ZFaceDetectTest {
    private ZFaceDetect detect;
    private String model;

    @Before
    public void setUp() throws Exception {
        // The temp file exists but is empty, and init is expected to accept it, while the same
        // path with ".missing" appended fails.
        File file = File.createTempFile("face", ".model");
        file.deleteOnExit();
        model = file.getPath();
        detect = new ZFaceDetect(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        detect.release();
    }

    /** A grey picture with a skin-toned face (with dark eyes) filling left..right, top..bottom. */
    private static Bitmap face(int left, int top, int right, int bottom) {
        int[] pixels = new int[200 * 160];
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 200; x++) {
                boolean skin = x >= left && x < right && y >= top && y < bottom;
                // Eyes sit on the row a third of the way down and at plus or minus (right - left)
                // / 6 from the centre, each 5 by 5 pixels. For face(60, 40, 140, 130) that is row
                // 70, at x = 87 and x = 113.
                boolean eye = Math.abs(y - (top + (bottom - top) / 3)) < 3
                        && Math.abs(Math.abs(x - (left + right) / 2) - (right - left) / 6) < 3;
                // The eye test comes first, so eye pixels stay black even where they overlap skin.
                pixels[y * 200 + x] = eye ? Color.BLACK : skin ? Color.rgb(224, 172, 138) : Color.rgb(90, 110, 130);
            }
        }
        // Every picture is 200 wide and 160 high, whatever rectangle is passed.
        return Bitmap.createBitmap(pixels, 200, 160, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void runFindsTheDrawnFaceAndNoneInABlankPicture() {
        assertTrue(detect.init("test", "face", model, null));
        List<ZFaceDetect.FaceInfo> faces = detect.run(face(60, 40, 140, 130), null, 0, false);
        assertEquals(1, faces.size());
        assertTrue(faces.get(0).hasFace);
        assertArrayEquals(new int[] {60, 40, 140, 130}, faces.get(0).faceRect);

        // A plain white picture has no skin or eye pattern, so run returns an empty list, not
        // null.
        Bitmap blank = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertTrue(detect.run(blank, null, 0, false).isEmpty());
    }

    @Test
    public void roiRotationAndMirrorPlaceTheRect() {
        assertTrue(detect.init("test", "face", model, null));
        // The face covers x 20..60 and y 10..50, all inside the left half.
        Bitmap bitmap = face(20, 10, 60, 50);
        // the face lies outside the right half
        assertTrue(detect.run(bitmap, new float[] {0.5f, 0f, 1f, 1f}, 0, false).isEmpty());
        // turned 90 degrees clockwise the picture is 160 wide: x = 160 - y, y = x; then mirrored
        int[] rect = detect.run(bitmap, null, 90, true).get(0).faceRect;
        // Rotating gives x 160 - 50 = 110 to 160 - 10 = 150 and y 20..60. Mirroring across the
        // width of 160 then gives x 10..50.
        assertArrayEquals(new int[] {10, 20, 50, 60}, rect);
    }

    @Test
    public void initFailsWithoutAModelAndRunThenGivesNull() {
        // Before any init, run returns null rather than an empty list.
        assertNull(detect.run(face(60, 40, 140, 130), null, 0, false));
        assertFalse(detect.init("test", "face", model + ".missing", null));
        assertNull(detect.run(face(60, 40, 140, 130), null, 0, false));
        // a later init with a model succeeds
        assertTrue(detect.init("test", "face", model, new ZFaceDetect.Options()));
        assertEquals(1, detect.run(face(60, 40, 140, 130), null, 0, false).size());
    }
}
