package com.norlavik.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.components.event.ClearFocusEvent;
import com.norlavik.www.components.event.UpdateTaskListEvent;
import com.norlavik.www.module.home.activity.GetTasksActivity;
import com.norlavik.www.module.home.fragment.HomeFragment;
import com.norlavik.www.module.home.fragment.HomeHbFragment;
import com.norlavik.www.module.mine.activity.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: the logistics and the underwriting task lists as two tabs, with the task hall and
 * the user info one tap away. Started again, it comes back to the front and the lists reload.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG_LOGISTICS = "logistics";
    private static final String TAG_HB = "hb";

    private TextView tvTabLogistics;
    private TextView tvTabHb;
    private HomeFragment homeFragment;
    private HomeHbFragment homeHbFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void attachView() {
        tvTabLogistics = findViewById(R.id.tv_tab_logistics);
        tvTabHb = findViewById(R.id.tv_tab_hb);
    }

    @Override
    public void configViews() {
        mImmersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        setSwipeBackEnable(false);
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_tab_logistics:
                        showTab(homeFragment);
                        break;
                    case R.id.tv_tab_hb:
                        showTab(homeHbFragment);
                        break;
                    case R.id.tv_tab_hall:
                        GetTasksActivity.startActivity(MainActivity.this);
                        break;
                    case R.id.tv_tab_mine:
                        UserInfoActivity.startActivity(MainActivity.this);
                        break;
                    default:
                        break;
                }
            }
        };
        tvTabLogistics.setOnClickListener(tabs);
        tvTabHb.setOnClickListener(tabs);
        findViewById(R.id.tv_tab_hall).setOnClickListener(tabs);
        findViewById(R.id.tv_tab_mine).setOnClickListener(tabs);
    }

    @Override
    public void initData() {
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGISTICS);
        homeHbFragment = (HomeHbFragment) getSupportFragmentManager().findFragmentByTag(TAG_HB);
        if (homeFragment == null || homeHbFragment == null) {
            homeFragment = new HomeFragment();
            homeHbFragment = new HomeHbFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main_content, homeFragment, TAG_LOGISTICS)
                    .add(R.id.fl_main_content, homeHbFragment, TAG_HB)
                    .commitNow();
        }
        showTab(homeFragment);
    }

    private void showTab(Fragment shown) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(shown).hide(shown == homeFragment ? homeHbFragment : homeFragment).commitNow();
        int selected = getResources().getColor(R.color.bg_color);
        int normal = getResources().getColor(R.color.c_4A4A4A);
        tvTabLogistics.setTextColor(shown == homeFragment ? selected : normal);
        tvTabHb.setTextColor(shown == homeHbFragment ? selected : normal);
        EventBus.getDefault().post(new ClearFocusEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EventBus.getDefault().post(new UpdateTaskListEvent());
    }
}
