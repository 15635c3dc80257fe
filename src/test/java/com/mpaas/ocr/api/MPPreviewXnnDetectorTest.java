/*
 * Shows that starting camera-preview detection on a fresh activity without a licence does nothing
 * visible: no activity is launched, the shared XnnManager holds no request and the callback never
 * fires.
 */
package com.mpaas.ocr.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mpaas.ocr.Constant;
import com.mpaas.ocr.biz.manager.XnnManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MPPreviewXnnDetectorTest {

    @Test
    public void withoutALicenceNothingStartsAndNoCallbackComes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<OCRResult> results = new ArrayList<>();
        MPPreviewXnnDetector.start(activity, Constant.ModelType.IdCard_RenXiang, null, new IDetectCallback() {
            @Override
            public void onResult(OCRResult result) {
                results.add(result);
            }
        }, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The shared manager is checked as well as the activity, so start cannot have queued a
        // request without launching anything.
        assertNull(XnnManager.getInstance().getRequest());
        assertEquals(0, results.size());
    }
}
