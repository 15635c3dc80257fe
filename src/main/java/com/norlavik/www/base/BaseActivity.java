/*
 * Base for the app's activities: onCreate sets the layout when getLayoutId is positive, clears a
 * restored fragment back stack, obtains a MobileClient RPC proxy and enables left-edge swipe-back.
 * Unless a subclass turns it off, onCreate also sets up the immersion bar; it then binds
 * ButterKnife and calls attachView, configViews and initData in that order. The time from the end
 * of onCreate to onDestroy is measured in whole seconds by userTime. showDialog and dismissDialog
 * share one loading dialog field.
 */
package com.norlavik.www.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.gyf.barlibrary.ImmersionBar;
import com.norlavik.www.components.view.dialog.LoadingDialog;
import com.norlavik.www.rpc.MobileClient;

import java.util.Date;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Description :所有Activity的基类
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends SwipeBackActivity {

    public T binding;
    public ImmersionBar mImmersionBar;
    protected LoadingDialog loadingDialog;
    public MobileClient huaruiClient;

    private SwipeBackLayout mSwipeBackLayout;
    private Date startDate;
    private Date endDate;


    /**
     * 初始化View的代码写在这个方法中，用于初始化布局。
     */
    public abstract void attachView();

    /**
     * 初始化操作（初始化本地变量、从Intent中获取数据等）
     */
    public abstract void initData();

    /**
     * 配置View的相关操作（设置监听、RecyclerView添加adapter等）
     */
    public abstract void configViews();

    /**
     * 获取布局文件的ID
     */
    public abstract int getLayoutId();


    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id below 1 skips setContentView, leaving the subclass to set its own content.
        if (getLayoutId() >= 1) {
            setContentView(getLayoutId());
        }
        // A non-null bundle means the activity is being recreated; popping inclusively from the
        // root empties the back stack the system restored.
        if (savedInstanceState != null) { // "内存重启"时调用
            //清除FragmentManager中非正常状态下保存的Fragment数据
            this.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        //获取RPC代理
        RpcService rpcService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        this.huaruiClient = rpcService.getRpcProxy(MobileClient.class);
        //滑动返回
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(200);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Views are bound before the three hooks run so that the hooks can use them.
        ButterKnife.bind(this);//ButterKnife
        attachView();
        configViews();
        initData();
        // Taken after setup, so layout and hook time is not counted in the stay time.
        startDate = new Date(System.currentTimeMillis());
    }

    public int getStatusBarHeight() {//获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so -1 signals an
        // unknown height.
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        } else {
            return -1;
        }
    }

    public void showDialog(String message) { //加载框
        try {
            // Only one dialog is kept: any earlier one is dismissed and dropped before a new one
            // is made.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(this, message);
            // A finishing activity gets the dialog built but not shown.
            if (!isFinishing())
                loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when isImmersionBarEnabled returned false, since only initImmersionBar assigns it.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        endDate = new Date(System.currentTimeMillis());
        userTime();
    }

    protected int userTime() {//计算页面停留时间
        // The cast binds before the division: 65,400 ms becomes int 65400, then 65.
        long time = endDate.getTime() - startDate.getTime();
        return (int) time / 1000;
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        // Override to return false to skip initImmersionBar in onCreate.
        return true;
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }
}
