/*
 * Connects HomeFragment's @BindView fields to views found under a given root view, and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type;
 * findRequiredViewAsType throws, naming the field in its message, when an id is missing or has
 * another type. unbind sets every field to null, so the fragment must not use those views after
 * unbinding.
 */
package com.norlavik.www.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norlavik.www.R;
import com.norlavik.www.components.view.ClearEditText;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.etTaskOrderSn = Utils.findRequiredViewAsType(source, R.id.et_task_order_sn, "field 'etTaskOrderSn'", ClearEditText.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llSearch'", RelativeLayout.class);
    target.llSearchTip = Utils.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'llSearchTip'", LinearLayout.class);
    target.tvHomeDate = Utils.findRequiredViewAsType(source, R.id.tv_home_date, "field 'tvHomeDate'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerTasks = Utils.findRequiredViewAsType(source, R.id.recycle_tasks, "field 'recyclerTasks'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is set to null on the first call, a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means the guard above holds even if a later line
    // throws.
    this.target = null;

    target.refresh = null;
    target.etTaskOrderSn = null;
    target.ivMenu = null;
    target.llSearch = null;
    target.llSearchTip = null;
    target.tvHomeDate = null;
    target.toolbar = null;
    target.recyclerTasks = null;
    target.llEmpty = null;
  }
}
