/*
 * Binds the fragment's view fields to views in an inflated layout and later releases them,
 * following the Butter Knife Unbinder pattern. The constructor looks up twelve views by resource
 * id inside the source view. It writes each one, cast to its declared type, straight into the
 * matching field of the target fragment. unbind clears those same twelve fields and drops the held
 * fragment reference. The binding must be created on the UI thread after the layout exists, and
 * unbind may run only once per binding.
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

public class HomeHbFragment_ViewBinding implements Unbinder {
  /**
   * Set only until unbind runs; once it is null, the binding counts as cleared.
   */
  private HomeHbFragment target;

  @UiThread
  public HomeHbFragment_ViewBinding(HomeHbFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from source or the
    // view has another type, so the layout must contain all twelve ids.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.etTaskOrderSn = Utils.findRequiredViewAsType(source, R.id.et_task_order_sn, "field 'etTaskOrderSn'", ClearEditText.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    // llSearch is bound as a RelativeLayout, so the view under ll_home_search must be one, or the
    // cast fails here.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llSearch'", RelativeLayout.class);
    target.llSearchTip = Utils.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'llSearchTip'", LinearLayout.class);
    target.tvHomeDate = Utils.findRequiredViewAsType(source, R.id.tv_home_date, "field 'tvHomeDate'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerTasks = Utils.findRequiredViewAsType(source, R.id.recycle_tasks, "field 'recyclerTasks'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvEmptyDesc'", TextView.class);
    target.ivEmptyArrow = Utils.findRequiredViewAsType(source, R.id.iv_empty_arrow, "field 'ivEmptyArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHbFragment target = this.target;
    // A second call to unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.refresh = null;
    target.tvTaskStatus = null;
    target.etTaskOrderSn = null;
    target.ivMenu = null;
    target.llSearch = null;
    target.llSearchTip = null;
    target.tvHomeDate = null;
    target.toolbar = null;
    target.recyclerTasks = null;
    target.llEmpty = null;
    target.tvEmptyDesc = null;
    target.ivEmptyArrow = null;
  }
}
