/*
 * Drives the EvidenceUtils album flow. headChangeDialog opens a dialog for a target path, and its
 * album button starts an ACTION_PICK activity. waitDialog then receives the activity result and
 * delivers a result map to a callback, which completes a future here. The tests check the success
 * flag, the SM3 hash of the staged copy, and the error codes for an empty path, a cancelled pick
 * and Uris that cannot be used. External storage is marked as mounted, and each test gets a fresh
 * temp directory.
 */
package com.library.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvidenceUtilsTest {
    /**
     * The expected digest of the three bytes "abc" as uppercase hex; SM3Test checks the same
     * value.
     */
    private static final String ABC_SM3 = "66C7F0F462EEEDD9D1F2D46BDC10E4E24167C4875CF2F7A2297DA02B8F4BA8E0";
    private Activity activity;
    private File dir;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dir = Files.createTempDirectory("evidence").toFile();
    }

    /** Picks from the album through the chooser, then hashes what was staged. */
    private Map pick(int evidenceType, int buttonId, byte[] content) throws Exception {
        // The target path is where EvidenceUtils copies the picked file, and the photo test reads
        // it back from there.
        File target = new File(dir, "staged");
        EvidenceUtils.headChangeDialog(activity, evidenceType, target.getAbsolutePath());
        // LocalDialog holds the dialog that headChangeDialog just showed, so this only works after
        // that call.
        EvidenceUtils.LocalDialog.findViewById(buttonId).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        File picked = new File(dir, "picked");
        Files.write(picked.toPath(), content);
        CompletableFuture<Map> result = new CompletableFuture<>();
        // Photo results use request code 3 and any other evidence type uses 4.
        int requestCode = evidenceType == EvidenceUtils.EvidenceType_Photo ? 3 : 4;
        // A file Uri gives the flow a real path to copy from.
        EvidenceUtils.waitDialog(activity, requestCode, new Intent().setData(Uri.fromFile(picked)), result::complete);
        // The test polls for up to ten seconds and idles the main looper on each pass so that
        // posted work can run. The short sleep gives other work time in between.
        long end = System.currentTimeMillis() + 10000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the future is still not complete, get throws a TimeoutException after one more
        // second.
        return result.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void pickedPhotoIsStagedAndItsSm3HashComesBack() throws Exception {
        Map map = pick(EvidenceUtils.EvidenceType_Photo, R.id.bt_set_head_popmenu_electPhoto,
                "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("true", map.get("success"));
        assertEquals(ABC_SM3, map.get("resultHash"));
        // The staged file holds exactly the picked bytes.
        assertEquals("abc", new String(Files.readAllBytes(new File(dir, "staged").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pickedVideoOfUnknownWidthGoesThroughCompressionAndIsHashed() throws Exception {
        // The video path reuses the album button, and its hash equals the photo one, so the three
        // bytes reach the hasher unchanged.
        Map map = pick(EvidenceUtils.EvidenceType_Video, R.id.bt_set_head_popmenu_electPhoto,
                "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals(ABC_SM3, map.get("resultHash"));
    }

    @Test
    public void cancelledPickAndEmptyPathAreReportedWithTheirCodes() throws Exception {
        // An empty path returns a failure map at once, without opening a dialog.
        Map noPath = EvidenceUtils.headChangeDialog(activity, EvidenceUtils.EvidenceType_Photo, "");
        assertEquals("false", noPath.get("success"));
        assertEquals("存储地址不能为空", noPath.get("C0001"));

        EvidenceUtils.headChangeDialog(activity, EvidenceUtils.EvidenceType_Photo, new File(dir, "x").getAbsolutePath());
        CompletableFuture<Map> result = new CompletableFuture<>();
        // A null Intent stands for a cancelled pick. The looper is not idled here, so the callback
        // must fire within the one-second get.
        EvidenceUtils.waitDialog(activity, 3, null, result::complete);
        Map cancelled = result.get(1, TimeUnit.SECONDS);
        assertEquals("false", cancelled.get("success"));
        assertEquals("用户取消操作", cancelled.get("C0005"));
        // Failure maps carry no resultHash.
        assertNull(cancelled.get("resultHash"));
    }

    /** Picks the given Uri from the album; a failure is reported at once. */
    private Map pickFailing(Uri uri) throws Exception {
        EvidenceUtils.headChangeDialog(activity, EvidenceUtils.EvidenceType_Photo, new File(dir, "staged").getAbsolutePath());
        EvidenceUtils.LocalDialog.findViewById(R.id.bt_set_head_popmenu_electPhoto).performClick();
        CompletableFuture<Map> result = new CompletableFuture<>();
        // No looper idling follows, so these failures have to reach the callback directly.
        EvidenceUtils.waitDialog(activity, 3, new Intent().setData(uri), result::complete);
        return result.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void pickWithNoFilePathIsReportedAsC0003() throws Exception {
        // No provider resolves this content Uri, so no file path can be found for it.
        Map map = pickFailing(Uri.parse("content://no.such.provider/images/1"));
        assertEquals("false", map.get("success"));
        assertEquals("打开相册失败", map.get("C0003"));
    }

    @Test
    public void pickedFileThatCannotBeCopiedIsReportedAsC0003() throws Exception {
        // The file Uri names a file that was never written, so the copy fails.
        Map map = pickFailing(Uri.fromFile(new File(dir, "missing.jpg")));
        assertEquals("false", map.get("success"));
        assertEquals("打开相册失败", map.get("C0003"));
    }
}
