/*
 * Runs the underwriting flow through the app's real activities against the test backend, each step
 * gated by Backend.await on something the screen shows. The list of tasks is always located
 * through hbList, which reads the HomeHbFragment among the main activity's fragments. Rows are
 * found by rowOf, which matches a task code against App.rows. openRow taps a row and waits until
 * the detail's status has text. upload feeds a picture to a material grid by answering the album
 * intent with a temporary file. child finds the material views inside the detail's root, and print
 * dumps an activity's visible texts. Each App.follow comes after the tap or pass that starts the
 * next activity, so the steps must keep their order.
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
import android.widget.ListView;

import com.alipay.mobile.antui.dialog.AUInputDialog;
import com.library.camera.EvidenceUtils;
import com.norlavik.www.R;
import com.norlavik.www.module.home.activity.WelcomeActivity;
import com.norlavik.www.module.home.fragment.HomeHbFragment;
import com.norlavik.www.module.home.view.NodeButtonMaterial;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Underwriting tasks from the app's start: log in as zhangwei, open HB20251216001 from the
 * underwriting list, upload the seal sample and the seal picture (album), fill the two names,
 * submit, wait for the success page to count back to the main screen and print the list row; then
 * open HB20251216002, terminate it with a reason from the menu and print its row and the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class UnderwritingTask {
    /**
     * These are the bytes that upload writes into each temporary photo file handed back as the
     * album result.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMIqDgBAAKsAZH3/1VIAAAAAElFTkSuQmCC");

    @Test
    public void run() throws Exception {
        // The backend URL is printed so the run shows which server the app talked to.
        System.out.println("backend: " + Backend.get().url());
        // Camera and storage permissions are granted up front and external storage is marked
        // mounted, since the picture uploads below go through the album picker and real temporary
        // files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUtils.setFirst(RuntimeEnvironment.getApplication());

        // Only the welcome activity is built by hand. The login, main, upload and detail
        // activities are all obtained afterwards through App.follow.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        App.pass(1100);
        Activity login = App.follow();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        // The tap on iv_register_select comes before the login tap.
        App.tap(login.findViewById(R.id.iv_register_select));
        App.tap(login.findViewById(R.id.tv_login));
        Activity main = App.follow();
        RecyclerView list = hbList(main);
        // The list fills asynchronously from the backend, so the row lookup must wait until the
        // adapter has items.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        System.out.println("== list row before: " + App.rows(list).get(rowOf(list, "HB20251216001")));

        Activity detail = openRow(list, "HB20251216001");
        print(detail, "detail");
        // The seal sample grid is looked up directly in the detail. The seal picture grid instead
        // sits inside the PictureMaterial child of ll_task_root.
        upload(detail, detail.findViewById(R.id.recycle_seal_sample));
        ViewGroup root = detail.findViewById(R.id.ll_task_root);
        upload(detail, child(root, PictureMaterial.class).findViewById(R.id.recycle_upload_image));
        ((EditText) detail.findViewById(R.id.et_face_sign)).setText("孙丽");
        ((EditText) detail.findViewById(R.id.et_customer_manager)).setText("周明");
        print(detail, "detail filled");
        // The submit button belongs to the NodeButtonMaterial child of the same root, so it is
        // found the same way as the picture grid.
        App.tap(child(root, NodeButtonMaterial.class).findViewById(R.id.tv_confirm));
        Activity upload = App.follow();
        // The page started by the submit is taken as ready once its iv_close icon becomes visible.
        Backend.await(() -> upload.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE);
        print(upload, "submit");
        App.pass(3500);
        // After the pass, the followed activity is the main screen again. Its list is looked up
        // afresh and the row index recomputed, instead of reusing the first list or index.
        Activity back = App.follow();
        RecyclerView reloaded = hbList(back);
        Backend.await(() -> reloaded.getAdapter().getItemCount() > 0);
        System.out.println("== list row after submit: " + App.rows(reloaded).get(rowOf(reloaded, "HB20251216001")));

        Activity other = openRow(reloaded, "HB20251216002");
        App.tap(other.findViewById(R.id.iv_menu));
        // The menu opened by iv_menu is read as the content view of the latest popup window. Its
        // first item (position 0, id 0) is the one clicked.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        System.out.println("== menu: " + App.texts(menu));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // The menu click leaves an AUInputDialog as the latest dialog. Its input takes the reason,
        // and the ensure button sends it.
        AUInputDialog reason = (AUInputDialog) ShadowDialog.getLatestDialog();
        reason.getInputContent().setText("客户撤回投保申请");
        App.tap(reason.getEnsureBtn());
        Activity terminated = App.follow();
        // The same readiness check and pass as after the submit bring the flow back to the main
        // list.
        Backend.await(() -> terminated.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE);
        App.pass(3500);
        RecyclerView last = hbList(App.follow());
        Backend.await(() -> last.getAdapter().getItemCount() > 0);
        System.out.println("== list row after terminate: " + App.rows(last).get(rowOf(last, "HB20251216002")));
        openRow(last, "HB20251216002");
        // Opening the terminated task shows a dialog, and all texts under that dialog's decor view
        // are printed as the notice.
        System.out.println("== notice: " + App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /**
     * The row tap targets the ll_task view of the row whose texts contain the code. The method
     * returns only after tv_task_status shows text, so callers read a loaded detail.
     */
    private static Activity openRow(RecyclerView list, String code) {
        App.tapRow(list, rowOf(list, code), R.id.ll_task);
        Activity detail = App.follow();
        Backend.await(() -> App.texts(detail.findViewById(R.id.tv_task_status)).size() > 0);
        return detail;
    }

    /** Taps the grid's add tile, picks a picture made here from the album, waits for the upload. */
    private static void upload(Activity detail, RecyclerView grid) throws Exception {
        // Picks the add tile as the grid's last adapter position. When only the add tile is shown,
        // the count is 1 and position 0 is tapped.
        App.pass(50);
        App.tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.iv_comment_add));
        // The picture source dialog is reached through the static EvidenceUtils.LocalDialog, and
        // its select-photo button is tapped.
        App.tap(EvidenceUtils.LocalDialog.findViewById(com.library.camera.R.id.bt_set_head_popmenu_electPhoto));
        // The album intent is captured so that a result can be delivered for exactly that request.
        Intent pick = App.nextStarted();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), PNG);
        // Toasts are reset so that the wait below sees only this upload's success toast. Without
        // the reset, the second upload would pass at once on the first upload's toast.
        ShadowToast.reset();
        // The result carries RESULT_OK and a file URI pointing at the temporary photo.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Only direct children of root are checked, and the first instance of the type wins. If there
     * is none, an IllegalStateException is thrown.
     */
    private static <T extends View> T child(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        throw new IllegalStateException("no " + type.getName());
    }

    /**
     * The activity must be a support FragmentActivity. The first HomeHbFragment among its
     * fragments supplies the recycle_tasks list.
     */
    private static RecyclerView hbList(Activity main) {
        List<Fragment> tabs = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments();
        for (Fragment tab : tabs) {
            if (tab instanceof HomeHbFragment) return (RecyclerView) tab.getView().findViewById(R.id.recycle_tasks);
        }
        throw new IllegalStateException("no underwriting list");
    }

    /**
     * Each row's texts are joined by List.toString and searched for the code. The first matching
     * index is returned, and no match throws.
     */
    private static int rowOf(RecyclerView list, String code) {
        List<List<String>> rows = App.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).toString().contains(code)) return i;
        }
        throw new IllegalStateException("no row " + code);
    }

    /**
     * Prints the activity's class and every text found under its window's decor view, as App.texts
     * returns them.
     */
    private static void print(Activity activity, String what) {
        System.out.println("== " + what + ": " + activity.getClass().getName());
        System.out.println("   views: " + App.texts(activity.getWindow().getDecorView()));
    }
}
