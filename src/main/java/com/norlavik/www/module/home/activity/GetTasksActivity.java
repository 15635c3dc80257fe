/*
 * Shows a task list screen with a search field, a pull-to-refresh container and a vertical
 * RecyclerView backed by TasksAdapter. configViews styles the system bars and wires the list to
 * its adapter. initData makes the keyboard's search action hide the keyboard and take focus off
 * the search field, and the close icon finishes the screen.
 */
package com.norlavik.www.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.components.view.ClearEditText;
import com.norlavik.www.module.home.adapter.TasksAdapter;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.InputMethodUtil;

/**
 * 获取任务列表
 */
public class GetTasksActivity extends BaseActivity {
    @BindView(R.id.ll_home_search)
    LinearLayout llSearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.et_task_order_sn)
    ClearEditText etTaskOrderSn;
    @BindView(R.id.recycle_tasks)
    RecyclerView recyclerView;

    /**
     * Created once in configViews and handed straight to the RecyclerView.
     */
    private TasksAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tasks;
    }

    @Override
    public void configViews() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });//开启下拉刷新

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Items are stacked top to bottom.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TasksAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initData() {
        etTaskOrderSn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action leaves it to the edit text's default
                // handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodUtil.closeSoftKeyboard(GetTasksActivity.this);
                    // Focus is cleared after the keyboard is hidden, so the field no longer holds
                    // the cursor.
                    etTaskOrderSn.clearFocus();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        if (ButtonUtils.isNotFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.iv_close:
                    // Closing only finishes this screen, returning to whichever screen launched
                    // it.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The screen takes no extras, so any context can start it with no other data.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, GetTasksActivity.class);
        context.startActivity(intent);
    }
}
