/*
 * Drives the logistics task detail screen end to end under Robolectric, against a running backend
 * whose shared State the tests read and edit directly. signIn signs in as user 1001 and snapshots
 * every logistics task, and restore refills those same objects afterwards, so each test starts
 * from the sign-in data. The helpers open a task the way a user does, from its row in
 * MainActivity's list. They then tap views, answer the evidence chooser's album intent with a temp
 * file, and use Backend.await to wait until the screen or the server state changes. Tests that
 * need a later node or a changed rule first edit the task in State through atReceipt or rule.
 */
package com.norlavik.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.library.camera.EvidenceUtils;
import com.norlavik.www.R;
import com.norlavik.www.components.view.CommonBanner;
import com.norlavik.www.module.home.activity.DataUploadActivity;
import com.norlavik.www.module.home.activity.PhotoViewActivity;
import com.norlavik.www.module.home.activity.TaskDetailActivity;
import com.norlavik.www.module.home.view.PictureMaterial;
import com.norlavik.www.module.home.view.VideoMaterial;
import com.norlavik.www.support.Backend;
import com.norlavik.www.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import backend.BackendServer;
import backend.State;

/** The logistics task detail against the backend stand-in, as user 张伟 (1001) works task 2002. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    /**
     * Fixed bytes that the upload tests return as the album result and later compare byte for byte
     * with what the server stored.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMIqDgBAAKsAZH3/1VIAAAAAElFTkSuQmCC");
    /**
     * Backend state shared with the app under test; every read or write of task objects made here
     * during setup, restore or edits is inside synchronized (state).
     */
    private State state;
    /**
     * Pairs of a live task object and a deep copy taken at sign-in; only tasks present at sign-in
     * are restored, so a task added during a test would stay.
     */
    private final List<JSONObject[]> saved = new ArrayList<>();
    private Application app;

    @Before
    public void signIn() {
        state = Backend.get().state;
        synchronized (state) {
            for (int i = 0; i < state.logisticsTasks.size(); i++) {
                JSONObject task = state.logisticsTasks.getJSONObject(i);
                // The copy is made by serialising to JSON text and parsing it back, so later edits
                // to nested arrays and objects of the live task do not reach it.
                saved.add(new JSONObject[]{task, JSON.parseObject(task.toJSONString())});
            }
        }
        app = RuntimeEnvironment.getApplication();
        // The token is issued by the backend's own State for user 1001, so requests the screens
        // make are accepted; a test that wants a refusal overwrites it with a token State never
        // issued.
        SPUtils.setToken(app, state.newToken(1001));
        SPUtils.setUid(app, 1001);
        // Grants camera, storage and location permissions up front so no runtime permission
        // request comes between the taps.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Reports external storage as mounted to any code that checks the storage state before
        // saving or picking files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The submit test expects the location stored after tapping tv_location to be this text
        // with its spaces removed.
        System.setProperty("lbs.address", "天津市东丽区 津塘路 88 号");
    }

    @After
    public void restore() {
        synchronized (state) {
            for (JSONObject[] pair : saved) {
                // The live object is cleared and refilled in place rather than replaced, because
                // State and any test code still hold that same reference.
                pair[0].clear();
                pair[0].putAll(pair[1]);
            }
        }
        // Cleared so the address does not leak into tests of other classes run in the same JVM.
        System.clearProperty("lbs.address");
    }

    private JSONObject task(int id) {
        return state.logisticsTask(id);
    }

    /**
     * Collects root and then every descendant of the type, depth first in child order, so get(0)
     * is the first such view in layout order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView, and with a
     * NullPointerException if no view has the id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps as a user does, a while after any earlier tap (past ButtonUtils' double-tap guard). */
    private static void tap(View view) {
        try {
            // Sets the static lastButtonId to -1 so the double-tap guard does not take this click
            // for a repeat of the previous one; two taps on the same view in a row depend on this.
            java.lang.reflect.Field last = com.norlavik.www.util.ButtonUtils.class.getDeclaredField("lastButtonId");
            last.setAccessible(true);
            last.setInt(null, -1);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test error here instead of a tap that might be
            // ignored.
            throw new IllegalStateException(e);
        }
        view.performClick();
        // Runs the main looper's queued work, so the click's effects can be checked as soon as tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        // Checks that the intent targets the expected activity before building it, so a wrong
        // navigation fails here and names both classes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list's row of the task with the pick-up code, scrolled into view. */
    private static View row(RecyclerView list, String code) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and the looper idled, because
            // findViewHolderForAdapterPosition gives null for a position that has not been laid
            // out.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View shown = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(shown, R.id.tv_pick_order).contains(code)) return shown;
        }
        // No row holds the code; callers then fail on the null when they read from it.
        return null;
    }

    /** Opens the task as a user does: from its row in the logistics list of MainActivity. */
    private TaskDetailActivity openFromList(String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_tasks);
        // Waits until the adapter exists, has items and at least one row is laid out, because row
        // needs laid-out holders to read the pick-up codes.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        View row = row(list, code);
        tap(row.findViewById(R.id.ll_task));
        // Robolectric records the intent the row tap started but does not launch it, so the detail
        // activity is built from that intent here.
        TaskDetailActivity detail = (TaskDetailActivity) open(TaskDetailActivity.class, shadowOf(main).getNextStartedActivity());
        LinearLayout root = detail.findViewById(R.id.ll_task_root);
        // The detail screen fills ll_task_root after its task request returns; the wait ends when
        // the first node view is added.
        Backend.await(() -> root.getChildCount() > 0);
        return detail;
    }

    private static void pickConfirmer(Activity detail, int position) {
        View qqr = detail.findViewById(R.id.ll_qqr);
        // The confirmer row becomes visible only once the node's rule has been read, so tapping
        // before that would hit a hidden view.
        Backend.await(() -> qqr.getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.tv_select_text));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's list is measured and laid out by hand at 1000 by 1000, so view holders
        // exist for the positions to tap.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        tap(items.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Takes a picture for the picture material through the evidence chooser (album pick). */
    private PictureMaterial uploadPicture(Activity detail, byte[] content) throws Exception {
        PictureMaterial picture = all(detail.findViewById(R.id.ll_task_root), PictureMaterial.class).get(0);
        // The id count is taken first, so the wait below ends only when this upload has added an
        // id.
        int before = picture.getIdList().size();
        RecyclerView tiles = picture.findViewById(R.id.recycle_upload_image);
        // The last tile of the grid is the add tile; tapping it opens the evidence chooser kept in
        // EvidenceUtils.LocalDialog.
        tap(tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.iv_comment_add));
        // The album button is expected to start an ACTION_PICK intent, which the next line checks.
        tap(EvidenceUtils.LocalDialog.findViewById(com.library.camera.R.id.bt_set_head_popmenu_electPhoto));
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The content is written to a temp file and its file Uri returned as the pick result, as a
        // gallery app would return it.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), content);
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.await(() -> picture.getIdList().size() > before);
        return picture;
    }

    /**
     * Fills the pickup node's weight, amount and note fields, and taps tv_location in between so
     * the location is looked up.
     */
    private static void fillNode6(TaskDetailActivity detail, String weight, String amount, String note) {
        ((EditText) detail.findViewById(R.id.et_goods_weight)).setText(weight);
        ((EditText) detail.findViewById(R.id.et_goods_num)).setText(amount);
        tap(detail.findViewById(R.id.tv_location));
        ((EditText) detail.findViewById(R.id.et_text_content)).setText(note);
    }

    @Test
    public void aTaskOpenedFromTheListShowsItsNodeMaterialsGoodsAndConfirmers() {
        // The row tap leads to the pickup node's form; picking position 1 in the confirmer dialog
        // puts that person's name into the select field.
        TaskDetailActivity detail = openFromList("TD20251216002");
        assertEquals("冷链食品配送", text(detail.getWindow().getDecorView(), R.id.tv_owner_address));
        assertEquals("货物名称：冷冻牛肉", text(detail.getWindow().getDecorView(), R.id.tv_row_id_and_name));
        assertEquals("请输入实提重量", ((EditText) detail.findViewById(R.id.et_goods_weight)).getHint().toString());
        assertEquals("提货确认", text(detail.getWindow().getDecorView(), R.id.tv_node_title));
        assertEquals("提货位置", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("提货说明", text(detail.getWindow().getDecorView(), R.id.tv_text_title));
        assertEquals("提交", text(detail.getWindow().getDecorView(), R.id.tv_confirm));
        pickConfirmer(detail, 1);
        assertEquals("王强", text(detail.getWindow().getDecorView(), R.id.tv_select_text));
    }

    @Test
    public void aPictureIsHashedUploadedAndItsIdKeptAndDeletingRemovesIt() throws Exception {
        TaskDetailActivity detail = openFromList("TD20251216002");
        PictureMaterial picture = uploadPicture(detail, PNG);
        int id = picture.getIdList().get(0);
        assertTrue(Arrays.equals(PNG, state.files.get(String.valueOf(id))));

        RecyclerView tiles = picture.findViewById(R.id.recycle_upload_image);
        // Tile 0 is the uploaded picture; its close icon removes both the tile and its id.
        tap(tiles.getChildAt(0).findViewById(R.id.iv_comment_close));
        assertTrue(picture.getIdList().isEmpty());
        assertEquals(1, tiles.getAdapter().getItemCount());
    }

    @Test
    public void aCancelledPickLeavesNoTileBesideTheNextUploadedPicture() throws Exception {
        TaskDetailActivity detail = openFromList("TD20251216002");
        PictureMaterial picture = all(detail.findViewById(R.id.ll_task_root), PictureMaterial.class).get(0);
        RecyclerView tiles = picture.findViewById(R.id.recycle_upload_image);
        tap(tiles.getChildAt(0).findViewById(R.id.iv_comment_add));
        tap(EvidenceUtils.LocalDialog.findViewById(com.library.camera.R.id.bt_set_head_popmenu_electPhoto));
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        uploadPicture(detail, PNG);
        assertEquals(2, tiles.getAdapter().getItemCount());
    }

    @Test
    public void aTreeThatCannotBeLoadedClosesTheLoadingDialogWithTheError() {
        // The shared server is stopped so the task request fails; its port is kept so the finally
        // block restarts it on the same port for later tests.
        BackendServer backend = Backend.get();
        int port = backend.port();
        backend.stop();
        try {
            ShadowToast.reset();
            // The detail is started directly with 2002 in the "id" extra, because the list would
            // itself need the stopped server.
            Robolectric.buildActivity(TaskDetailActivity.class, new Intent(app, TaskDetailActivity.class).putExtra("id", 2002)).setup();
            // Any toast counts as the error being reported; the assertion is that the loading
            // dialog opened for the request has been closed.
            Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            try {
                backend.start(port);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void aSubmittedNodeIsDoneOnTheServerAndTheListShowsTheNewState() throws Exception {
        TaskDetailActivity detail = openFromList("TD20251216002");
        // Weight 799.5 and amount 80 are later found as stWeight and stAmount on the task's first
        // goods entry.
        fillNode6(detail, "799.5", "80", "冷链 车温 -18 度");
        pickConfirmer(detail, 0);
        int pictureId = uploadPicture(detail, PNG).getIdList().get(0);
        tap(detail.findViewById(R.id.tv_confirm));
        // Submit runs in the background; the wait ends when the detail has started its next
        // activity, which open then checks is DataUploadActivity.
        Backend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Activity upload = open(DataUploadActivity.class, shadowOf(detail).getNextStartedActivity());
        Backend.await(() -> "提交成功!".equals(text(upload.getWindow().getDecorView(), R.id.tv_bottom_text)));
        // Advances the main looper clock by 4 seconds, so that after its success message the
        // upload screen goes on to start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = open(MainActivity.class, shadowOf(upload).getNextStartedActivity());

        JSONObject task = task(2002);
        // Once the pickup node (6) is done, the task's first arrive node becomes the receipt node,
        // 7.
        assertEquals("7", task.getJSONArray("arriveNodes").getJSONObject(0).getString("nodeId"));
        JSONObject goods = task.getJSONObject("businessData").getJSONArray("taskRelevanceGoodsList").getJSONObject(0);
        assertEquals("799.5", goods.getString("stWeight"));
        assertEquals("80", goods.getString("stAmount"));
        // consequences is keyed by node id, so entry "6" holds the record of the submitted node
        // with state 1.
        JSONObject done = task.getJSONObject("consequences").getJSONArray("6").getJSONObject(0);
        assertEquals(1, done.getIntValue("state"));
        // The stored data is JSON array text with three entries: the location, the picture id and
        // the note, in that order, each with its spaces removed.
        JSONArray stored = JSON.parseArray(done.getJSONArray("participants").getJSONObject(0)
                .getJSONArray("accessoryDataPracticals").getJSONObject(0).getString("data"));
        assertEquals(Arrays.asList("天津市东丽区津塘路88号", String.valueOf(pictureId), "冷链车温-18度"), Arrays.asList(
                stored.getJSONObject(0).getJSONArray("cellPracticals").getJSONObject(0).getString("values"),
                stored.getJSONObject(1).getJSONArray("cellPracticals").getJSONObject(0).getString("values"),
                stored.getJSONObject(2).getJSONArray("cellPracticals").getJSONObject(0).getString("values")));
        // The location cell's verificationValue equals the signed-in uid, 1001.
        assertEquals("1001", stored.getJSONObject(0).getJSONArray("cellPracticals").getJSONObject(0).getString("verificationValue"));

        RecyclerView list = main.findViewById(R.id.recycle_tasks);
        // The list row for this task must show the receipt node's title as its status; the wait
        // retries until the refreshed list shows it.
        Backend.await(() -> list.getAdapter().getItemCount() > 0
                && "到货签收".equals(text(row(list, "TD20251216002"), R.id.tv_task_status)));
    }

    @Test
    public void aDoneNodeShowsItsStoredMaterialsAndItsPictureOpensInThePhotoViewer() throws Exception {
        // Runs the whole submit test first, so the task starts here with its pickup node done, and
        // then reopens it from the list.
        aSubmittedNodeIsDoneOnTheServerAndTheListShowsTheNewState();
        TaskDetailActivity detail = openFromList("TD20251216002");
        View root = detail.findViewById(R.id.ll_task_root);
        // Waits until the tree holds two picture materials before the stored values are read.
        Backend.await(() -> all(root, PictureMaterial.class).size() == 2);
        assertEquals("冷链车温-18度", ((EditText) root.findViewById(R.id.et_text_content)).getText().toString());
        assertEquals("天津市东丽区津塘路88号", text(root, R.id.tv_location));
        assertTrue(text(root, R.id.tv_node_title).equals("提货确认"));
        RecyclerView tiles = all(root, PictureMaterial.class).get(0).findViewById(R.id.recycle_upload_image);
        // On the done node, tile 0 is the stored picture; tapping it starts the photo viewer with
        // the file's url instead of the chooser.
        tap(tiles.getChildAt(0).findViewById(R.id.iv_comment_add));
        Intent shown = shadowOf(detail).getNextStartedActivity();
        String url = shown.getStringArrayListExtra("url").get(0);
        assertTrue(url, url.startsWith(System.getProperty("app.business.url") + "/file/getDataForId.do?sign="));
        // Fetches the url over HTTP and compares the bytes with those uploaded in the submit test.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(Arrays.equals(PNG, in.readAllBytes()));
        }
        Activity viewer = open(PhotoViewActivity.class, shown);
        // A single url gives the title 1/1.
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.tv_photo_title));
    }

    /** Moves the task to the receipt node (7) with the pickup values already recorded. */
    private void atReceipt(int taskId, String stWeight, String stAmount) {
        // The edit is made under the state monitor; the first goods entry gets the pickup values
        // that the receipt figures are compared against.
        synchronized (state) {
            JSONObject task = task(taskId);
            // arriveNodes is replaced by a single entry for node 7, so the screen opens at the
            // receipt form.
            task.put("arriveNodes", JSON.parseArray("[{\"nodeId\":\"7\",\"nodeTitle\":\"到货签收\"}]"));
            JSONObject goods = task.getJSONObject("businessData").getJSONArray("taskRelevanceGoodsList").getJSONObject(0);
            goods.put("stWeight", stWeight);
            goods.put("stAmount", stAmount);
        }
    }

    /** Types the received weight and amount and taps submit; returns the warning shown, if any. */
    private static String receive(TaskDetailActivity detail, String weight, String amount) {
        // Recorded dialogs are reset, so a dialog left from an earlier call cannot be returned as
        // this call's warning.
        ShadowDialog.reset();
        ((EditText) detail.findViewById(R.id.et_goods_weight)).setText(weight);
        ((EditText) detail.findViewById(R.id.et_goods_num)).setText(amount);
        tap(detail.findViewById(R.id.tv_confirm));
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or it is already closed; otherwise returns the
        // warning's first content line.
        return shown == null || !shown.isShowing() ? null : text(shown.getWindow().getDecorView(), R.id.text_content_first);
    }

    @Test
    public void receiptShortOfThePickedUpAmountOrOfWeightBeyondTheToleranceAsksBeforeSubmitting() {
        atReceipt(2002, "800", "80");
        TaskDetailActivity detail = openFromList("TD20251216002");
        // At the receipt node the weight field asks for the received weight, not the picked-up
        // one.
        assertEquals("请输入实收重量", ((EditText) detail.findViewById(R.id.et_goods_weight)).getHint().toString());
        // A blank amount (one space) stops the submit with a toast and no warning dialog.
        assertNull(receive(detail, "800", " "));
        assertEquals("请输入货物：冷冻牛肉 的数量", ShadowToast.getTextOfLatestToast());
        // 79 against the 80 picked up is a short amount and warns.
        assertEquals("输入货物：冷冻牛肉 的数量不符， 请确认是否继续提交！", receive(detail, "800", "79"));
        // 797.5 against 800 is 2.5 below and warns, while 797.7 further down is 2.3 below and
        // passes, so for this entry the weight tolerance lies between 2.3 and 2.5.
        assertEquals("输入货物：冷冻牛肉 的重量不符， 请确认是否继续提交！", receive(detail, "797.5", "80"));
        assertEquals("输入货物：冷冻牛肉 的数量和重量不符， 请确认是否继续提交！", receive(detail, "797.5", "81"));
        // None of the warned attempts has sent the received weight to the server.
        assertNull(task(2002).getJSONObject("businessData").getJSONArray("taskRelevanceGoodsList").getJSONObject(0).get("shWeight"));

        assertNull(receive(detail, "797.7", "80"));
        // The accepted figures reach the server as shWeight on the first goods entry.
        Backend.await(() -> "797.7".equals(task(2002).getJSONObject("businessData")
                .getJSONArray("taskRelevanceGoodsList").getJSONObject(0).getString("shWeight")));
        // After the goods are saved, the submit goes on to the confirmer check, which stops it
        // with a toast and starts no activity.
        Backend.await(() -> "请选择确权人".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void goodsTheServerRefusesStopTheSubmitWithItsMessage() {
        atReceipt(2002, "800", "80");
        TaskDetailActivity detail = openFromList("TD20251216002");
        SPUtils.setToken(app, "expired");
        assertNull(receive(detail, "800", "80"));
        Backend.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVideoIsCapturedAndUploadedAndSubmittingTheLastNodeFinishesTheTask() throws Exception {
        atReceipt(2002, "800", "80");
        TaskDetailActivity detail = openFromList("TD20251216002");
        ((EditText) detail.findViewById(R.id.et_goods_weight)).setText("800");
        ((EditText) detail.findViewById(R.id.et_goods_num)).setText("80");
        ((EditText) detail.findViewById(R.id.et_text_content)).setText("完好");
        pickConfirmer(detail, 0);
        uploadPicture(detail, PNG);
        // The file count is taken first, so the wait below ends when the video upload has stored a
        // new file.
        int files = state.files.size();
        tap(all(detail.findViewById(R.id.ll_task_root), VideoMaterial.class).get(0).findViewById(R.id.video));
        tap(EvidenceUtils.LocalDialog.findViewById(com.library.camera.R.id.bt_set_head_popmenu_electPhoto));
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals("video/*", pick.getType());
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), "a short recording".getBytes("UTF-8"));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Backend.await(() -> state.files.size() > files);

        tap(detail.findViewById(R.id.tv_confirm));
        Backend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity upload = open(DataUploadActivity.class, shadowOf(detail).getNextStartedActivity());
        Backend.await(() -> "提交成功!".equals(text(upload.getWindow().getDecorView(), R.id.tv_bottom_text)));
        JSONObject task = task(2002);
        // Submitting the last node sets task state 1 and gives the arrive node the finishing
        // title.
        assertEquals(1, task.getIntValue("state"));
        assertEquals("完结", task.getJSONArray("arriveNodes").getJSONObject(0).getString("nodeTitle"));
        JSONArray stored = JSON.parseArray(task.getJSONObject("consequences").getJSONArray("7").getJSONObject(0)
                .getJSONArray("participants").getJSONObject(0).getJSONArray("accessoryDataPracticals").getJSONObject(0).getString("data"));
        // Entry 1 of the stored node-7 data holds the video's file id, and the server's bytes for
        // that id match the recorded file.
        String videoId = stored.getJSONObject(1).getJSONArray("cellPracticals").getJSONObject(0).getString("values");
        assertTrue(Arrays.equals("a short recording".getBytes("UTF-8"), state.files.get(videoId)));
    }

    @Test
    public void thePhotoViewerPagesThroughItsUrlsWithItsTitleAndBackCloses() {
        String files = System.getProperty("app.business.url") + "/file/getDataForId.do?uid=";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 of three urls opens at page 2, shown as 2/3; moving the pager to index 2 gives
        // 3/3.
        PhotoViewActivity.startActivity(host, Arrays.asList(files + "a", files + "b", files + "c"), 1);
        Activity viewer = open(PhotoViewActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("2/3", text(viewer.getWindow().getDecorView(), R.id.tv_photo_title));
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", text(viewer.getWindow().getDecorView(), R.id.tv_photo_title));
        // The back area finishes the viewer.
        tap(viewer.findViewById(R.id.ll_photo_back));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void anAutoRollingViewerStopsRollingOnceDestroyed() {
        String files = System.getProperty("app.business.url") + "/file/getDataForId.do?uid=";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoViewActivity.startActivity(host, Arrays.asList(files + "a", files + "b"), 0);
        org.robolectric.android.controller.ActivityController<PhotoViewActivity> viewer =
                Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ((CommonBanner) viewer.get().findViewById(R.id.banner_photo)).addStartTimer(1);
        viewer.pause().stop().destroy();
        // After 1.5 seconds of looper time the title still reads 1/2, so no page change ran after
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("1/2", text(viewer.get().getWindow().getDecorView(), R.id.tv_photo_title));
    }

    @Test
    public void submitStopsAtAMissingConfirmerOrTheFirstEmptyMaterialWithItsMessage() {
        TaskDetailActivity detail = openFromList("TD20251216001");
        tap(detail.findViewById(R.id.tv_confirm));
        assertEquals("请选择确权人", ShadowToast.getTextOfLatestToast());
        pickConfirmer(detail, 0);
        tap(detail.findViewById(R.id.tv_confirm));
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_text_content)).setText("津A·52381");
        tap(detail.findViewById(R.id.tv_confirm));
        assertEquals("请定位位置信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The rule of the node in the task's flow. */
    private JSONObject rule(int taskId, int nodeId) {
        // Walks down from rootNode through the first entry of each rule's nodes until the id
        // matches; if the chain runs out before a match, the walk ends in an exception.
        JSONObject node = task(taskId).getJSONObject("flow").getJSONObject("rootNode");
        while (node.getIntValue("id") != nodeId) node = node.getJSONObject("rule").getJSONArray("nodes").getJSONObject(0);
        return node.getJSONObject("rule");
    }

    @Test
    public void aNodeWithoutConfirmersNeedsNoPickUnlessItsRuleSetsTheAiHandleFlagThenTheEmptyPickerShows() {
        // This edits live state; restore later refills the task object from its copy, which brings
        // the confirmers back.
        rule(2001, 5).remove("confirmers");
        TaskDetailActivity detail = openFromList("TD20251216001");
        // The tap is repeated inside the wait because the tree may still be loading; the wait ends
        // once the text-material toast shows that no confirmer pick was asked for.
        Backend.await(() -> {
            tap(detail.findViewById(R.id.tv_confirm));
            return "请填写车牌号".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(View.GONE, detail.findViewById(R.id.ll_qqr).getVisibility());

        // With aiHandleFlag set, the confirmer row shows even without confirmers, its picker list
        // is empty, and submit stops at the confirmer check.
        rule(2001, 5).put("aiHandleFlag", true);
        TaskDetailActivity flagged = openFromList("TD20251216001");
        View qqr = flagged.findViewById(R.id.ll_qqr);
        Backend.await(() -> qqr.getVisibility() == View.VISIBLE);
        tap(flagged.findViewById(R.id.tv_select_text));
        assertEquals(0, ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getAdapter().getItemCount());
        tap(flagged.findViewById(R.id.tv_confirm));
        assertEquals("请选择确权人", ShadowToast.getTextOfLatestToast());
    }
}
