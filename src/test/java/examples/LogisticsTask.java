/*
 * Walks one task through the app end to end: login, opening its row, filling the detail form,
 * choosing a confirmer in a MaterialDialog, and attaching a picture through the evidence chooser.
 * It then submits, waits to return to the main list, and reopens the task to view the stored
 * picture. Between steps it waits on visible UI state with Backend.await and picks up each newly
 * started activity with App.follow. logisticsList finds the HomeFragment's list, rowOf finds a row
 * by its text, and print dumps an activity's visible texts.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.camera.EvidenceUtils;
import com.norlavik.www.R;
import com.norlavik.www.module.home.activity.WelcomeActivity;
import com.norlavik.www.module.home.fragment.HomeFragment;
import com.norlavik.www.module.home.view.PictureMaterial;
import com.norlavik.www.support.App;
import com.norlavik.www.support.Backend;
import com.norlavik.www.util.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A logistics task from the app's start: log in as zhangwei, open the pick-up task TD20251216002
 * from the list, fill its goods, location and note, pick a confirmer, take a picture through the
 * evidence chooser (album), submit, wait for the success page to count back to the main screen,
 * print the list, then open the done node's picture in the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTask {
    @Test
    public void run() throws Exception {
        System.out.println("backend: " + Backend.get().url());
        // Grants camera, storage and location permissions before any activity starts, so the flow
        // runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Sets the lbs.address system property before the app starts.
        System.setProperty("lbs.address", "天津市东丽区 津塘路 88 号");
        // SPUtils.setFirst runs before the welcome activity is built, and the flow then follows
        // straight to login with no dialog tap in between.
        SPUtils.setFirst(RuntimeEnvironment.getApplication());

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        App.pass(1100);
        Activity login = App.follow();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        App.tap(login.findViewById(R.id.iv_register_select));
        App.tap(login.findViewById(R.id.tv_login));
        Activity main = App.follow();
        RecyclerView list = logisticsList(main);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // The task's row is found by its code rather than by position, so list order does not
        // matter.
        int row = rowOf(list, "TD20251216002");
        System.out.println("== list row before: " + App.rows(list).get(row));

        App.tapRow(list, row, R.id.ll_task);
        Activity detail = App.follow();
        // Waits first for the detail root to gain children and then for ll_qqr to become visible,
        // before printing or filling the form.
        Backend.await(() -> ((ViewGroup) detail.findViewById(R.id.ll_task_root)).getChildCount() > 0);
        View qqr = detail.findViewById(R.id.ll_qqr);
        Backend.await(() -> qqr.getVisibility() == View.VISIBLE);
        print(detail, "detail");

        ((EditText) detail.findViewById(R.id.et_goods_weight)).setText("799.5");
        ((EditText) detail.findViewById(R.id.et_goods_num)).setText("80");
        App.tap(detail.findViewById(R.id.tv_location));
        ((EditText) detail.findViewById(R.id.et_text_content)).setText("车温 -18 度");
        App.tap(detail.findViewById(R.id.tv_select_text));
        MaterialDialog confirmers = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = confirmers.getRecyclerView();
        // The dialog's list is measured and laid out by hand at 1000 by 1000 so
        // findViewHolderForAdapterPosition(0) has a laid-out holder to return.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        App.tap(items.findViewHolderForAdapterPosition(0).itemView);

        // The PictureMaterial is the grandparent of recycle_upload_image, so the cast depends on
        // that nesting.
        PictureMaterial picture = (PictureMaterial) detail.findViewById(R.id.recycle_upload_image).getParent().getParent();
        App.tap(detail.findViewById(R.id.iv_comment_add));
        // The chooser is reached through EvidenceUtils.LocalDialog, and its album button starts
        // the pick intent read on the next line.
        App.tap(EvidenceUtils.LocalDialog.findViewById(com.library.camera.R.id.bt_set_head_popmenu_electPhoto));
        Intent pick = App.nextStarted();
        File photo = File.createTempFile("photo", ".png");
        // The temporary file is filled with fixed bytes decoded from Base64 before its URI is
        // returned as the picked data.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMIqDgBAAKsAZH3/1VIAAAAAElFTkSuQmCC"));
        // Delivers RESULT_OK with the file's URI to the detail activity as the answer to the pick
        // intent.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits until PictureMaterial holds an id, which is printed as the uploaded picture's id.
        Backend.await(() -> !picture.getIdList().isEmpty());
        System.out.println("== picture uploaded, id " + picture.getIdList());
        print(detail, "detail filled");

        App.tap(detail.findViewById(R.id.tv_confirm));
        Activity upload = App.follow();
        // Waits for iv_close to show on the upload page, then passes 1100 before printing that
        // page.
        Backend.await(() -> upload.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE);
        App.pass(1100);
        print(upload, "submit");
        // A further 2500 passes before App.follow is expected to return the main screen.
        App.pass(2500);
        Activity back = App.follow();
        System.out.println("== after the countdown: " + back.getClass().getName());
        // The list is looked up in the new activity, since the earlier RecyclerView belongs to the
        // previous main screen.
        RecyclerView reloaded = logisticsList(back);
        Backend.await(() -> reloaded.getAdapter().getItemCount() > 0);
        System.out.println("== list row after: " + App.rows(reloaded).get(rowOf(reloaded, "TD20251216002")));

        // rowOf is run again on the reloaded list because the row's position may have changed
        // after submitting.
        App.tapRow(reloaded, rowOf(reloaded, "TD20251216002"), R.id.ll_task);
        Activity again = App.follow();
        Backend.await(() -> ((ViewGroup) again.findViewById(R.id.ll_task_root)).getChildCount() > 0);
        print(again, "detail after submit");
        // On the reopened task, iv_comment_add leads to the photo viewer, whose url extra list is
        // printed.
        App.tap(again.findViewById(R.id.iv_comment_add));
        Activity viewer = App.follow();
        print(viewer, "photo viewer (" + viewer.getIntent().getStringArrayListExtra("url") + ")");
    }

    /**
     * Returns the recycle_tasks list of the first HomeFragment among the support fragments, and
     * throws IllegalStateException if there is none.
     */
    private static RecyclerView logisticsList(Activity main) {
        List<Fragment> tabs = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments();
        for (Fragment tab : tabs) {
            if (tab instanceof HomeFragment) return (RecyclerView) tab.getView().findViewById(R.id.recycle_tasks);
        }
        throw new IllegalStateException("no logistics list");
    }

    /**
     * Matches on each row's toString containing the code, so the first matching row wins; no match
     * throws IllegalStateException.
     */
    private static int rowOf(RecyclerView list, String code) {
        List<List<String>> rows = App.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).toString().contains(code)) return i;
        }
        throw new IllegalStateException("no row " + code);
    }

    private static void print(Activity activity, String what) {
        System.out.println("== " + what + ": " + activity.getClass().getName());
        System.out.println("   views: " + App.texts(activity.getWindow().getDecorView()));
    }
}
