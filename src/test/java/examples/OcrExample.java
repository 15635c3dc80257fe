/*
 * Exercises three OCR entry points on one bare activity. It draws a light 320x200 card with six
 * dark bands, runs it through MPImageXnnDetector, and prints the init code, result code and each
 * label. It then calls MPPreviewXnnDetector.start and prints any started activity, the callbacks
 * collected, and the licence code for the same model. Finally it puts a CameraView on screen,
 * starts its recognition service with the model's first path, and feeds one synthetic NV21 preview
 * frame through the shadow camera. It waits up to ten seconds for a result, then stops the service
 * and the camera.
 */
package examples;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XServiceConfig;
import com.mpaas.control.api.LicenceUtils;
import com.mpaas.ocr.Constant;
import com.mpaas.ocr.api.IDetectCallback;
import com.mpaas.ocr.api.MPImageXnnDetector;
import com.mpaas.ocr.api.MPPreviewXnnDetector;
import com.mpaas.ocr.api.OCRResult;
import com.mpaas.ocr.widget.CameraView;
import com.mpaas.ocradapter.api.model.ModelParamFactory;
import com.mpaas.ocradapter.api.model.Utils;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * OCR: recognises an ID-card-like bitmap (six dark text bands on a light card) with
 * MPImageXnnDetector, starts camera preview recognition (which the licence check refuses), and
 * feeds a camera frame through CameraView's recognition service; prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // O1: one image
        int w = 320, h = 200;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xFFEBEBE6);
        // Band i covers rows 20+28i to 31+28i (12 rows) and columns 24 to 149+20i, so each band is
        // 20 pixels longer than the one above; band 5 ends at row 171 and column 249.
        for (int i = 0; i < 6; i++) {
            for (int y = 20 + i * 28; y < 32 + i * 28; y++) {
                for (int x = 24; x < 150 + i * 20; x++) px[y * w + x] = 0xFF1E1E1E;
            }
        }
        Bitmap card = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        MPImageXnnDetector detector = new MPImageXnnDetector();
        // The init code is only printed; runBitmap is called whatever it returns.
        int initCode = detector.init(activity, Constant.ModelType.IdCard_RenXiang, null);
        XnnResult result = detector.runBitmap(card);
        System.out.println("O1 MPImageXnnDetector: init code " + initCode + ", result code " + result.code);
        for (XnnResult.LabelInfo label : result.labels) {
            System.out.printf("  %s %.2f%n", label.mLabel, label.mAccuracy);
        }

        // O2: camera preview recognition, behind the licence check
        final List<String> callbacks = new ArrayList<>();
        MPPreviewXnnDetector.start(activity, Constant.ModelType.IdCard_RenXiang, null, new IDetectCallback() {
            @Override
            public void onResult(OCRResult r) {
                callbacks.add(String.valueOf(r));
            }
        }, null);
        // getNextStartedActivity returns null if start launched nothing, which the print below
        // reports as nothing.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        int licence = LicenceUtils.licenceValid(activity, Utils.convertModelTypeToLicenseModuleId(Constant.ModelType.IdCard_RenXiang));
        System.out.println("O2 MPPreviewXnnDetector.start: licence check code " + licence + " (no licence file ships), started "
                + (started == null ? "nothing" : started.getComponent()) + ", callbacks " + callbacks);

        // O5: the recognition camera widget
        CameraView cameraView = new CameraView(activity, new CameraParams());
        activity.setContentView(cameraView);
        // Idles the main looper after setContentView so posted view work runs before the service
        // starts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        XServiceConfig config = new XServiceConfig();
        config.type = "ocr";
        config.options = new HashMap<>();
        // Only the first model path for the ID card model type is put into the options.
        config.options.put("modelPath", ModelParamFactory.getModelParams(Constant.ModelType.IdCard_RenXiang)
                .getModelPaths(activity).get(0));
        // With capacity 4, add throws IllegalStateException if a fifth result arrives before poll
        // drains the queue.
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        cameraView.startRecognitionService(config, new CameraView.RecognitionCallback() {
            @Override
            public void onStarted(int errCode) {
                System.out.println("O5 CameraView: recognition service started, code " + errCode);
            }

            @Override
            public void onResult(int errCode, String jsonResult) {
                results.add("code " + errCode + ", " + jsonResult);
            }
        });
        cameraView.start();
        Camera camera = cameraView.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame size comes from the camera's preview size, and an NV21 frame of width by
        // height needs width*height*3/2 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every byte, luma and chroma alike, starts at 220.
        Arrays.fill(nv21, (byte) 220);
        for (int line = 0; line < 2; line++) {
            // Two 16-row luma bands of value 25 start at a third of the height, 40 rows apart,
            // spanning columns width/8 to width/2; e.g. a 640x480 preview gets rows 160-175 and
            // 200-215, columns 80-319.
            int top = size.height / 3 + line * 40;
            for (int y = top; y < top + 16; y++) {
                Arrays.fill(nv21, y * size.width + size.width / 8, y * size.width + size.width / 2, (byte) 25);
            }
        }
        System.out.println("  camera frame " + size.width + "x" + size.height + " with two text lines, view "
                + cameraView.getWidth() + "x" + cameraView.getHeight());
        // The shadow camera hands the frame to the preview callback currently set on the camera.
        Shadows.shadowOf(camera).invokePreviewCallback(nv21);
        // poll returns null after ten seconds if onResult never runs, and that null is what gets
        // printed.
        System.out.println("  result: " + results.poll(10, TimeUnit.SECONDS));
        // The recognition service is stopped before the camera.
        cameraView.stopRecognitionService(config);
        cameraView.stop();
    }
}
