package com.norlavik.www.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.norlavik.www.components.view.dialog.LoadingDialog;
import com.norlavik.www.rpc.MobileClient;

/**
 * Base of the app's fragments: inflates getLayoutResId, binds the views, then calls attachView,
 * configViews and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    public MobileClient huaruiClient;
    protected LoadingDialog loadingDialog;
    private Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract void attachView();

    public abstract void configViews();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RpcService rpcService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        huaruiClient = rpcService.getRpcProxy(MobileClient.class);
        unbinder = ButterKnife.bind(this, view);
        attachView();
        configViews();
        initData();
    }

    /**
     * Safe from any thread: the dialog is handled on the main thread.
     */
    public void showDialog(final String message) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new LoadingDialog(getActivity(), message);
                loadingDialog.show();
            }
        });
    }

    /**
     * Safe from any thread: the dialog is handled on the main thread.
     */
    public void dismissDialog() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        });
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
