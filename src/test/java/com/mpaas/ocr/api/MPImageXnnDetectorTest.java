/*
 * Checks the still-image detector end to end: init loads a model for a type and returns a status
 * code, then runBitmap turns a synthetic ID-card bitmap into ordered labels, each with an
 * accuracy. The init codes for a bad model path and for an unsupported type are pinned as well.
 */
package com.mpaas.ocr.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.mpaas.ocr.Constant;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MPImageXnnDetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A light 320x200 card with the given number of dark text bands. */
    static Bitmap card(int bands) {
        int w = 320, h = 200;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xFFEBEBE6);
        for (int i = 0; i < bands; i++) {
            // Band i covers the 12 rows from 20+28i up to 32+28i and runs from x 24 to 150+20i.
            // Six bands therefore end at row 172 and x 250, inside the 320x200 card.
            for (int y = 20 + i * 28; y < 32 + i * 28; y++) {
                for (int x = 24; x < 150 + i * 20; x++) px[y * w + x] = 0xFF1E1E1E;
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void sixTextBandsOfAnIdCardGiveItsSixLabels() {
        MPImageXnnDetector detector = new MPImageXnnDetector();
        assertEquals(0, detector.init(context, Constant.ModelType.IdCard_RenXiang, null));
        XnnResult result = detector.runBitmap(card(6));
        assertEquals(0, result.code);
        List<String> names = new ArrayList<>();
        for (XnnResult.LabelInfo label : result.labels) {
            names.add(label.mLabel);
            // Every label must also score above 0.7, not just appear in the right order.
            assertTrue(label.mAccuracy > 0.7f);
        }
        assertEquals(Arrays.asList("name", "gender", "ethnicity", "birth_date", "address", "id_number"), names);
    }

    @Test
    public void missingModelFileGivesCode6AndUnknownTypeCode7() {
        // A path list that names a file which does not exist yields 6. Type 14 lies past the
        // supported types 0 to 13 and yields 7.
        assertEquals(6, new MPImageXnnDetector().init(context, Constant.ModelType.IdCard_RenXiang,
                Collections.singletonList("/no/such/model")));
        assertEquals(7, new MPImageXnnDetector().init(context, 14, null));
    }
}
