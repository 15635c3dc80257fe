/*
 * Pins how model type numbers map to detector kinds and parameters: types 0 to 13 are valid, 4 is
 * classification, 5 is detection, the rest are OCR, and 14 is unsupported in every lookup. It also
 * runs the OCR handler for type 1 on synthetic NV21 frames, checking that a preview result is
 * accepted only when it has the expected number of labels.
 */
package com.mpaas.ocrbase.xnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ant.phone.xmedia.params.AFrame;
import com.mpaas.ocradapter.api.model.ModelParam;
import com.mpaas.ocradapter.api.model.ModelParamFactory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelTypeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void classifyAndDetectTypesAreTheirOwnKindsAndTheRestOcr() {
        for (int type = 0; type <= 13; type++) {
            int expected = type == 4 ? Constant.XnnType.CLASSIFY : type == 5 ? Constant.XnnType.DETECT : Constant.XnnType.OCR;
            assertEquals("type " + type, expected, Utils.convertModelTypeToXnnDetectType(type));
        }
        assertEquals(Constant.XnnType.NOT_SUPPORT, Utils.convertModelTypeToXnnDetectType(14));
        // The handler factory gives the OCR handler for argument 1 and null for -1.
        assertEquals(OCRXnnHandler.class, new XnnHandlerFactory().getXnnHandler(1).getClass());
        assertNull(new XnnHandlerFactory().getXnnHandler(-1));
    }

    @Test
    public void factoryGivesEachTypeItsParamsAndShippedModelsUnpack() {
        for (int type = 0; type <= 13; type++) {
            ModelParam params = ModelParamFactory.getModelParams(type);
            assertEquals(type, params.getModelType());
            // Types 3, 4 and 5 are not checked; every other type must resolve model paths on this
            // context.
            if (type < 3 || type > 5) {
                assertNotNull("model of type " + type, params.getModelPaths(context));
            }
        }
        assertNull(ModelParamFactory.getModelParams(14));
    }

    /** A camera result counts only with the expected number of labels (six on the ID card's front). */
    @Test
    public void previewResultNeedsTheExpectedLabelCount() {
        OCRXnnHandler handler = new OCRXnnHandler(1);
        // Init with a null path list returns 0.
        assertEquals(0, handler.init(context, null));
        // run gets null, 0 and false for its other arguments. Six bands give six labels, while
        // five give null rather than a shorter list.
        assertEquals(6, handler.run(frame(6), null, 0, false).size());
        assertNull(handler.run(frame(5), null, 0, false));
    }

    private static AFrame frame(int bands) {
        int w = 320, h = 200;
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 230);
        for (int i = 0; i < bands; i++) {
            // Each 12-row band starts at row 20+28i and spans x 24 to 199 of the luma plane on a
            // background of 230. The chroma bytes past w*h also stay 230. Six bands reach row 171
            // of 200.
            for (int y = 20 + i * 28; y < 32 + i * 28; y++) Arrays.fill(nv21, y * w + 24, y * w + 200, (byte) 30);
        }
        return new AFrame(nv21, w, h);
    }
}
