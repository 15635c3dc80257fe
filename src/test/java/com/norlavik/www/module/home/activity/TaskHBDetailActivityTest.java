/*
 * Tests the underwriting task detail screen against the shared backend. Each test resets State's
 * hbTasks from the seed and signs in as user 1001, then opens a task either directly with the
 * extras its list row sends or through the list. Uploads go through the evidence chooser's album
 * button with a temp file and end at the success toast. Submissions are followed into
 * DataUploadActivity, whose bottom text is returned, and the results are read from State and from
 * the list rows. addMaterial edits a task's flow before it is opened, so an extra material appears
 * at the node the task waits at.
 */
package com.norlavik.www.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.dialog.AUInputDialog;
import com.library.camera.EvidenceUtils;
import com.norlavik.www.R;
import com.norlavik.www.module.home.MainActivity;
import com.norlavik.www.module.home.fragment.HomeHbFragment;
import com.norlavik.www.module.home.view.NodeButtonMaterial;
import com.norlavik.www.module.home.view.PictureMaterial;
import com.norlavik.www.module.home.view.VideoMaterial;
import com.norlavik.www.support.App;
import com.norlavik.www.support.Backend;
import com.norlavik.www.util.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class TaskHBDetailActivityTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMIqDgBAAKsAZH3/1VIAAAAAElFTkSuQmCC");
    private BackendServer backend;
    private Application app;

    @Before
    public void signIn() {
        backend = Backend.get();
        synchronized (backend.state) {
            // The task list is replaced with a fresh seed copy, so submits, stashes and added
            // materials from earlier tests do not carry over.
            backend.state.hbTasks.clear();
            backend.state.hbTasks.addAll(State.fromSeed().hbTasks);
        }
        app = RuntimeEnvironment.getApplication();
        SPUtils.setToken(app, backend.state.newToken(1001));
        SPUtils.setUid(app, 1001);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the task as its row in the underwriting list does, and waits until it is shown. */
    private TaskHBDetailActivity open(int id) {
        // The intent carries the task id plus the business id and organization id from the task's
        // businessData, the extras the list row sends.
        JSONObject business = backend.state.hbTask(id).getJSONObject("businessData");
        Intent intent = new Intent(app, TaskHBDetailActivity.class).putExtra("id", id)
                .putExtra("businessId", business.getIntValue("id"))
                .putExtra("organizationId", business.getIntValue("organizationId"));
        TaskHBDetailActivity a = Robolectric.buildActivity(TaskHBDetailActivity.class, intent).setup().get();
        // A non-empty status text marks the task as loaded.
        Backend.await(() -> text(a, R.id.tv_task_status).length() > 0);
        return a;
    }

    /** The underwriting list of a fresh main screen, once loaded. */
    private static RecyclerView hbList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Searches the main screen's fragments for the HomeHbFragment tab and fails if there is
        // none.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeHbFragment) {
                RecyclerView list = tab.getView().findViewById(R.id.recycle_tasks);
                Backend.await(() -> list.getAdapter().getItemCount() > 0);
                return list;
            }
        }
        throw new AssertionError("no underwriting list");
    }

    private static int rowOf(RecyclerView list, String code) {
        List<List<String>> rows = App.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Each row is a list of its texts; the code must match a whole text, including its
            // label prefix.
            if (rows.get(i).contains("任务编号：" + code)) return i;
        }
        throw new AssertionError("no row " + code);
    }

    private static List<String> row(String code) {
        RecyclerView list = hbList();
        return App.rows(list).get(rowOf(list, code));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        // Clears the last click so the double-click guard lets this one through, and idles before
        // and after so pending work runs first and the click's effects finish.
        Backend.forgetLastClick();
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only direct children are searched, and the first match is returned.
     */
    private static <T extends View> T child(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        throw new AssertionError(type.getName());
    }

    /** Taps the add tile of the grid, picks a picture from the album and waits for the upload. */
    private void upload(Activity a, RecyclerView grid) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The last position of the grid is the add tile.
        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        tap(tile.itemView.findViewById(R.id.iv_comment_add));
        tap(EvidenceUtils.LocalDialog.findViewById(R.id.bt_set_head_popmenu_electPhoto));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), PNG);
        // Toasts are reset so that the wait sees this upload's success toast, not one left from an
        // earlier upload.
        ShadowToast.reset();
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void pickMenu(Activity a, int position) {
        tap(a.findViewById(R.id.iv_menu));
        // The menu is the latest popup window's ListView; the tests use position 0 to terminate, 1
        // to stash and 2 to return.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to hand over (past the album's pick intents) to DataUploadActivity, runs it and returns its message. */
    private static String followSubmit(Activity a) {
        Intent[] next = new Intent[1];
        // Skips started intents that have no component, such as the album pick, until one names an
        // activity.
        Backend.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(DataUploadActivity.class.getName(), next[0].getComponent().getClassName());
        Activity upload = Robolectric.buildActivity(DataUploadActivity.class, next[0]).setup().get();
        // The wait ends when the close icon becomes visible or the upload screen finishes.
        Backend.await(() -> upload.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE || upload.isFinishing());
        return text(upload, R.id.tv_bottom_text);
    }

    /** Adds a material of the sub-type to the node the task waits at (21). */
    private void addMaterial(int task, String title, String subTypeId) {
        // Goes from the first node under the root's rule to its first participation and first
        // accessory data.
        JSONObject node = backend.state.hbTask(task).getJSONObject("flow").getJSONObject("rootNode").getJSONObject("rule")
                .getJSONArray("nodes").getJSONObject(0).getJSONObject("rule").getJSONArray("participations")
                .getJSONObject(0).getJSONArray("accessoryDatas").getJSONObject(0);
        // The data is JSON array text, and replaceFirst on "]$" inserts one more entry, with a
        // single cell of the given sub-type, before the closing bracket; this only works if the
        // text ends with "]".
        node.put("data", node.getString("data").replaceFirst("]$", ", {\"title\": \"" + title
                + "\", \"cells\": [{\"id\": \"2106\", \"materialsId\": \"212\", \"subTypeId\": \"" + subTypeId + "\", \"maxCount\": 1}]}]"));
    }

    @Test
    public void filledTaskIsSubmittedWithSealNamesAndPicture() throws Exception {
        RecyclerView list = hbList();
        App.tapRow(list, rowOf(list, "HB20251216001"), R.id.ll_task);
        TaskHBDetailActivity a = (TaskHBDetailActivity) App.follow();
        Backend.await(() -> text(a, R.id.tv_task_status).length() > 0);
        assertEquals("进行中", text(a, R.id.tv_task_status));
        assertEquals("HB20251216001", text(a, R.id.tv_order_no));
        ViewGroup root = a.findViewById(R.id.ll_task_root);
        upload(a, a.findViewById(R.id.recycle_seal_sample));
        upload(a, child(root, PictureMaterial.class).findViewById(R.id.recycle_upload_image));
        ((EditText) a.findViewById(R.id.et_face_sign)).setText("孙丽");
        ((EditText) a.findViewById(R.id.et_customer_manager)).setText("周明");
        tap(child(root, NodeButtonMaterial.class).findViewById(R.id.tv_confirm));

        assertEquals("提交成功!", followSubmit(a));
        JSONObject task = backend.state.hbTask(3001);
        assertEquals(1, task.getIntValue("state"));
        assertEquals("孙丽", task.getString("faceChecker"));
        assertEquals("周明", task.getString("customerManager"));
        assertTrue(task.getJSONObject("hbFiles").getInteger("sampleFileId") > 0);
        assertTrue(row("HB20251216001").contains("已提交"));

        TaskHBDetailActivity again = open(3001);
        assertEquals("已提交", text(again, R.id.tv_task_status));
        // On a submitted task the menu is hidden, and the names show as text instead of edit
        // fields.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_menu).getVisibility());
        assertEquals("孙丽", text(again, R.id.tv_face_sign));
        assertEquals(View.GONE, again.findViewById(R.id.et_face_sign).getVisibility());
    }

    @Test
    public void terminateNeedsAReasonAndEndsTheTaskWithIt() {
        TaskHBDetailActivity a = open(3002);
        pickMenu(a, 0);
        AUInputDialog dialog = (AUInputDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getEnsureBtn());
        assertEquals("请填写任务终止原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.getInputContent().setText("客户撤回投保申请");
        tap(dialog.getEnsureBtn());

        assertEquals("提交成功!", followSubmit(a));
        assertEquals(-1, backend.state.hbTask(3002).getIntValue("state"));
        assertTrue(row("HB20251216002").contains("已终止"));
        TaskHBDetailActivity again = open(3002);
        assertEquals("已终止", text(again, R.id.tv_task_status));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("原因：客户撤回投保申请", ((TextView) notice.findViewById(R.id.text_content_second)).getText().toString());
    }

    @Test
    public void aTerminateStoppedAtAnEmptyFieldLeavesTheNextSubmitCompletingTheNode() throws Exception {
        // Sub-type 100 adds a required text material, so terminate stops at it with its toast; the
        // later normal submit still completes the node with state 1.
        addMaterial(3002, "查勘说明", "100");
        TaskHBDetailActivity a = open(3002);
        pickMenu(a, 0);
        AUInputDialog dialog = (AUInputDialog) ShadowDialog.getLatestDialog();
        dialog.getInputContent().setText("客户撤回投保申请");
        tap(dialog.getEnsureBtn());
        assertEquals("请填写查勘说明", ShadowToast.getTextOfLatestToast());
        ViewGroup root = a.findViewById(R.id.ll_task_root);
        upload(a, a.findViewById(R.id.recycle_seal_sample));
        upload(a, child(root, PictureMaterial.class).findViewById(R.id.recycle_upload_image));
        ((EditText) a.findViewById(R.id.et_face_sign)).setText("孙丽");
        ((EditText) a.findViewById(R.id.et_text_content)).setText("现场已查勘");
        tap(child(root, NodeButtonMaterial.class).findViewById(R.id.tv_confirm));
        assertEquals("提交成功!", followSubmit(a));
        assertEquals(1, backend.state.hbTask(3002).getIntValue("state"));
    }

    @Test
    public void aRefusedUploadForTheVideoMaterialShowsTheServerMessage() throws Exception {
        // Sub-type 401 adds a video material; an empty temp file is picked, and the server's
        // refusal message shows as a toast.
        addMaterial(3001, "现场视频", "401");
        TaskHBDetailActivity a = open(3001);
        tap(child((ViewGroup) a.findViewById(R.id.ll_task_root), VideoMaterial.class).findViewById(R.id.video));
        tap(EvidenceUtils.LocalDialog.findViewById(R.id.bt_set_head_popmenu_electPhoto));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        ShadowToast.reset();
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("empty", ".mp4"))));
        Backend.await(() -> "请选择上传的文件".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stashKeepsTheUploadedSealImageAndVideoForTheNextOpen() throws Exception {
        TaskHBDetailActivity a = open(3001);
        upload(a, a.findViewById(R.id.recycle_seal_sample));
        upload(a, a.findViewById(R.id.recycle_upload_image));
        upload(a, a.findViewById(R.id.recycle_upload_video));
        // Stashing stores one seal file, one image and one video while the task stays at state 0;
        // on reopening, each grid holds its file plus the add tile, 2 items.
        pickMenu(a, 1);
        Backend.await(() -> "材料已暂存".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject files = backend.state.hbTask(3001).getJSONObject("hbFiles");
        assertTrue(files.getInteger("sampleFileId") > 0);
        assertEquals(1, files.getJSONArray("imgFileIds").size());
        assertEquals(1, files.getJSONArray("videoFileIds").size());

        TaskHBDetailActivity again = open(3001);
        for (int grid : new int[]{R.id.recycle_seal_sample, R.id.recycle_upload_image, R.id.recycle_upload_video}) {
            assertEquals(2, ((RecyclerView) again.findViewById(grid)).getAdapter().getItemCount());
        }
        assertEquals(0, backend.state.hbTask(3001).getIntValue("state"));
    }

    @Test
    public void returnAfterConfirmLeavesTheTaskReturning() {
        TaskHBDetailActivity a = open(3002);
        pickMenu(a, 2);
        // Return asks for confirmation, and text_right confirms it; the task then has state -2 and
        // shows as returning.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_right));
        assertEquals("提交成功!", followSubmit(a));
        assertEquals(-2, backend.state.hbTask(3002).getIntValue("state"));
        assertEquals("退回中", text(open(3002), R.id.tv_task_status));
    }

    @Test
    public void submitWithoutSealSampleIsRefused() {
        TaskHBDetailActivity a = open(3001);
        // With no seal sample the submit stops at its toast, starts nothing and leaves the task at
        // state 0.
        tap(child((ViewGroup) a.findViewById(R.id.ll_task_root), NodeButtonMaterial.class).findViewById(R.id.tv_confirm));
        assertEquals("请上传印章样本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, backend.state.hbTask(3001).getIntValue("state"));
    }
}
