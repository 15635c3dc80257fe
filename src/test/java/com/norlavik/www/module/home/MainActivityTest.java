/*
 * Drives MainActivity against an in-process backend. A user's token and id are stored before the
 * activity is created; then the two fragment lists are awaited, filtered through a popup state
 * menu, searched, pulled to refresh and tapped to open detail screens with extras. Tab buttons
 * launch the user info and task hall activities. User 1001 has tasks in both lists, and 1003 has
 * none in the underwriting list.
 */
package com.norlavik.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.norlavik.www.R;
import com.norlavik.www.module.home.activity.GetTasksActivity;
import com.norlavik.www.module.home.activity.TaskDetailActivity;
import com.norlavik.www.module.home.activity.TaskHBDetailActivity;
import com.norlavik.www.module.home.fragment.HomeFragment;
import com.norlavik.www.module.home.fragment.HomeHbFragment;
import com.norlavik.www.module.mine.activity.UserInfoActivity;
import com.norlavik.www.support.App;
import com.norlavik.www.support.Backend;
import com.norlavik.www.util.SPUtils;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * A fresh token for uid and the uid itself are stored before the activity is built, so its
     * requests are made as that user. The controller is kept so that a later intent can be
     * delivered.
     */
    private void open(int uid) {
        BackendServer backend = Backend.get();
        SPUtils.setToken(RuntimeEnvironment.getApplication(), backend.state.newToken(uid));
        SPUtils.setUid(RuntimeEnvironment.getApplication(), uid);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private View tab(Class<? extends Fragment> cls) {
        // Finds the fragment of the given class among those the activity holds and returns its
        // view; if none is attached, it fails with an error naming the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getName());
    }

    private static RecyclerView list(View tab) {
        return (RecyclerView) tab.findViewById(R.id.recycle_tasks);
    }

    private static void awaitRows(View tab, int count) {
        // Rows load asynchronously, so the adapter's item count is polled until it equals count.
        Backend.await(() -> list(tab).getAdapter().getItemCount() == count);
    }

    private static void pickState(View tab, int position) {
        // Opens the state menu, then clicks the item at position in the latest popup's ListView.
        App.tap(tab.findViewById(R.id.iv_menu));
        ListView menu = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(position), position, position);
    }

    private static void pull(View refresh) {
        // This is a 390-pixel downward drag on the refresh view: down at y 10, move to 400 and
        // release there, all within 100 ms.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void hostsBothListsAndReachesUserInfoAndTaskHall() {
        open(1001);
        awaitRows(tab(HomeFragment.class), 4);
        awaitRows(tab(HomeHbFragment.class), 5);
        App.tap(main.findViewById(R.id.tv_tab_mine));
        assertEquals(UserInfoActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        App.tap(main.findViewById(R.id.tv_tab_hall));
        assertEquals(GetTasksActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        App.tap(main.findViewById(R.id.tv_tab_hb));
        assertTrue(tab(HomeHbFragment.class).isShown());
    }

    @Test
    public void startedAgainTheListsReload() {
        open(1001);
        View logistics = tab(HomeFragment.class);
        awaitRows(logistics, 4);
        ((com.norlavik.www.module.home.adapter.RecommendAdapter) list(logistics).getAdapter()).setData(new java.util.ArrayList<>());
        // Delivers a new intent to the running activity, which must refill the logistics list to
        // four rows.
        controller.newIntent(new Intent(main, MainActivity.class));
        awaitRows(logistics, 4);
    }

    @Test
    public void logisticsListFiltersByStateSearchesRefreshesAndOpensDetail() {
        open(1001);
        View logistics = tab(HomeFragment.class);
        awaitRows(logistics, 4);
        // State item 1 leaves two rows, identified by their waybill numbers.
        pickState(logistics, 1);
        awaitRows(logistics, 2);
        List<List<String>> rows = App.rows(list(logistics));
        assertTrue(rows.get(0).contains("运单号：YD8800123") && rows.get(1).contains("运单号：YD8800124"));
        EditText search = (EditText) logistics.findViewById(R.id.et_task_order_sn);
        search.setText("TD20251216002");
        // The search fires on the IME search action, not on a text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(logistics, 1);
        pull(logistics.findViewById(R.id.refresh));
        // A pull to refresh brings back all four rows and clears the search box.
        awaitRows(logistics, 4);
        assertEquals("", search.getText().toString());
        App.tapRow(list(logistics), 0, R.id.ll_task);
        Intent detail = App.nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 passes its task id and its code to the detail screen as extras.
        assertEquals(2001, detail.getIntExtra("id", 0));
        assertEquals("TD20251216001", detail.getStringExtra("code"));
    }

    @Test
    public void underwritingListFiltersOverRpcAndOpensDetail() {
        open(1001);
        View hb = tab(HomeHbFragment.class);
        awaitRows(hb, 5);
        // State item 4 keeps a single row, whose status text is then checked.
        pickState(hb, 4);
        awaitRows(hb, 1);
        assertTrue(App.rows(list(hb)).get(0).contains("退回中"));
        App.tapRow(list(hb), 0, R.id.ll_task);
        Intent detail = App.nextStarted();
        assertEquals(TaskHBDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The underwriting detail also receives businessId and organizationId.
        assertEquals(3005, detail.getIntExtra("id", 0));
        assertEquals(8005, detail.getIntExtra("businessId", 0));
        assertEquals(12, detail.getIntExtra("organizationId", 0));
    }

    @Test
    public void userWithoutTasksSeesTheEmptyState() {
        // User 1003 has no underwriting tasks, so the empty view shows and the list is hidden,
        // while the logistics list still has one row.
        open(1003);
        View hb = tab(HomeHbFragment.class);
        Backend.await(() -> hb.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(hb).getVisibility());
        awaitRows(tab(HomeFragment.class), 1);
    }
}
