/*
 * Drives the camera view's recognition path. startRecognitionService reports a start code through
 * the callback, a preview frame pushed through the shadowed camera reaches the OCR service, and
 * the result comes back as an error code plus JSON. The service is started before start() opens
 * the camera and the frame is fed in, and it is stopped with the same config at the end. A second
 * test covers a view built without camera parameters.
 */
package com.mpaas.ocr.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XServiceConfig;
import com.mpaas.ocradapter.api.model.ModelParamFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

    @Test
    public void previewFrameGoesToTheRecognitionServiceAndItsResultComesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraView view = new CameraView(activity, new CameraParams());
        XServiceConfig config = new XServiceConfig();
        config.type = "ocr";
        config.options = new HashMap<>();
        // The OCR service is pointed at the first model path that type 1 resolves on this context.
        config.options.put("modelPath", ModelParamFactory.getModelParams(1).getModelPaths(activity).get(0));
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        // This starts at -1 so that a callback which never fires fails the check below. That check
        // also relies on onStarted being called before startRecognitionService returns.
        final int[] started = {-1};
        view.startRecognitionService(config, new CameraView.RecognitionCallback() {
            @Override
            public void onStarted(int errCode) {
                started[0] = errCode;
            }

            @Override
            public void onResult(int errCode, String jsonResult) {
                results.add(errCode + " " + jsonResult);
            }
        });
        assertEquals(0, started[0]);

        view.start();
        Camera camera = view.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution,
        // so it takes w*h*3/2 bytes; for example, 640x480 gives 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 220);
        // Only luma rows are darkened: 16 rows starting a third of the way down, spanning from an
        // eighth to half of the width. This makes one dark band on a bright background; at 640x480
        // that is rows 160 to 175 and x 80 to 319.
        for (int y = size.height / 3; y < size.height / 3 + 16; y++) {
            Arrays.fill(nv21, y * size.width + size.width / 8, y * size.width + size.width / 2, (byte) 25);
        }
        shadowOf(camera).invokePreviewCallback(nv21);

        // The result may arrive on another thread, so the test waits up to ten seconds. A timeout
        // leaves null, and the next line then fails.
        String result = results.poll(10, TimeUnit.SECONDS);
        // Each entry is "code json", so the first character is the code and substring(2) skips it
        // and the space; this assumes a one-digit code.
        assertEquals('0', result.charAt(0));
        JSONArray lines = JSON.parseObject(result.substring(2)).getJSONArray("results");
        assertEquals(1, lines.size());
        assertEquals("name", lines.getJSONObject(0).getString("label"));
        view.stopRecognitionService(config);
    }

    @Test
    public void viewWithoutCameraTakesAFrameListener() {
        CameraView view = new CameraView(Robolectric.buildActivity(Activity.class).setup().get());
        // A view with no camera parameters has no camera, yet it must accept a null frame listener
        // without throwing.
        view.setCameraFrameListener(null);
        assertNull(view.getCamera());
    }
}
