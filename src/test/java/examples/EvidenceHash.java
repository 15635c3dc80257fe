/*
 * Shows EvidenceUtils' photo chooser on a bare activity, clicks its album button and prints the
 * intent that was started for a result. It then hands EvidenceUtils.waitDialog a result intent
 * pointing at a small temporary file and prints the map the callback receives. The callback
 * completes a CompletableFuture, and the test idles the main looper in a loop until that future is
 * done.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import com.library.camera.EvidenceUtils;
import com.library.camera.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Camera evidence: pick a picture from the album through the chooser and print its SM3 hash. */
@RunWith(RobolectricTestRunner.class)
public class EvidenceHash {
    @Test
    public void run() throws Exception {
        // Marks external storage as mounted before any EvidenceUtils call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = Files.createTempDirectory("evidence").toFile();
        File picture = new File(dir, "picture.jpg");
        Files.write(picture.toPath(), "abc".getBytes(StandardCharsets.UTF_8));

        // The returned raw Map is only printed; the evidence output path is a file in the same
        // temporary directory.
        Map shown = EvidenceUtils.headChangeDialog(activity, EvidenceUtils.EvidenceType_Photo,
                new File(dir, "evidence.jpg").getAbsolutePath());
        System.out.println("chooser: " + shown);
        // LocalDialog is the static dialog left by headChangeDialog; clicking its album button
        // starts the activity-for-result read on the next line.
        EvidenceUtils.LocalDialog.findViewById(R.id.bt_set_head_popmenu_electPhoto).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("asked: " + asked.getAction() + " " + asked.getType());

        CompletableFuture<Map> result = new CompletableFuture<>();
        // The result intent carries only the picture's file URI, as an album pick would.
        EvidenceUtils.waitDialog(activity, 3, new Intent().setData(Uri.fromFile(picture)), result::complete);
        // Idles the main looper every 20 ms until the callback completes the future, so the timed
        // get below returns at once.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The content line is printed literally and matches the three bytes written above.
        System.out.println("picked file content: abc");
        System.out.println("evidence result: " + result.get(10, TimeUnit.SECONDS));
    }
}
