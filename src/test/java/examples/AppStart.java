/*
 * Drives the app in one Robolectric test from the welcome activity through login to the main
 * screen. It prints each screen's visible texts and, when native graphics are on, saves a PNG of
 * that screen. Between steps it calls App.pass, picks up each newly started activity with
 * App.follow, and waits with Backend.await until the task lists have rows. show prints an
 * activity's texts and passes png either the dialog's view or the activity's decor view to draw
 * into a bitmap.
 */
package examples;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norlavik.www.R;
import com.norlavik.www.module.home.activity.WelcomeActivity;
import com.norlavik.www.support.App;
import com.norlavik.www.support.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The app from its launcher with the backend stand-in: the privacy dialog of a first run, the
 * login screen after accepting it, and the main screen's two task lists after logging in as the
 * seed user zhangwei. With -Drobolectric.graphicsMode=NATIVE (x86) the screens go to
 * target/app-start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() {
        // The backend is obtained before the welcome activity is built; its URL is only printed
        // here.
        BackendServer backend = Backend.get();
        System.out.println("backend: " + backend.url());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        App.pass(100);
        Dialog dialog = App.shownDialog();
        // A null dialog makes show draw the whole welcome window instead of the dialog's own view.
        show(welcome, dialog == null ? null : dialog.getWindow().getDecorView(), "1-welcome");
        // Tapping text_right on the dialog is the step that leads on to the activity App.follow
        // picks up next.
        App.tap(dialog.findViewById(R.id.text_right));

        Activity login = App.follow();
        show(login, null, "2-login");
        ((EditText) login.findViewById(R.id.et_login_account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        // Both fields and the iv_register_select toggle are set before tv_login is tapped, so the
        // login tap sees the whole form.
        App.tap(login.findViewById(R.id.iv_register_select));
        App.tap(login.findViewById(R.id.tv_login));

        Activity main = App.follow();
        // Every fragment the support manager holds is treated as a task tab, so each must have a
        // view holding a recycle_tasks RecyclerView.
        List<Fragment> tabs = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments();
        for (Fragment tab : tabs) {
            RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycle_tasks);
            // Waits tab by tab until each adapter reports at least one row, so the picture and row
            // dump below see loaded data.
            Backend.await(() -> list.getAdapter().getItemCount() > 0);
        }
        // One more App.pass after every list is non-empty, before the main screen is drawn.
        App.pass(200);
        show(main, null, "3-main");
        // The lists are looked up again from each tab's view to print their rows as App.rows
        // returns them.
        for (Fragment tab : tabs) {
            RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycle_tasks);
            System.out.println(tab.getClass().getSimpleName() + " rows:");
            for (List<String> row : App.rows(list)) System.out.println("  " + row);
        }
    }

    /**
     * Prints the activity's texts, adds the dialog's texts when one is given, and draws the
     * dialog's view if present, otherwise the whole window.
     */
    private static void show(Activity activity, View dialog, String name) {
        System.out.println("== shown: " + activity.getClass().getName());
        System.out.println("   views: " + App.texts(activity.getWindow().getDecorView()));
        if (dialog != null) System.out.println("   dialog: " + App.texts(dialog));
        png(dialog != null ? dialog : activity.getWindow().getDecorView(), name);
    }

    private static void png(View view, String name) {
        // Draws only when robolectric.graphicsMode is exactly NATIVE; any other value or an unset
        // property prints the reason and returns.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("   screen: not drawn (legacy graphics; -Drobolectric.graphicsMode=NATIVE draws it where Robolectric has native graphics)");
            return;
        }
        try {
            // A view that has not been laid out reports 0 for width or height, so 480 by 800 is
            // used instead, since createBitmap needs positive sizes.
            int w = view.getWidth() > 0 ? view.getWidth() : 480;
            int h = view.getHeight() > 0 ? view.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target directory must already
            // exist or FileOutputStream throws.
            File file = new File("target/app-start-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screen: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("   screen: not drawn (" + e + ")");
        }
    }
}
