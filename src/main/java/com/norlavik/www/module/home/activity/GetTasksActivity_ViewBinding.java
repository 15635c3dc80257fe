/*
 * Connects the four view fields of GetTasksActivity to views found under a root view and routes
 * taps on the close icon to onViewClicked. unbind clears the fields and the listener again and
 * refuses to run twice.
 */
package com.norlavik.www.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norlavik.www.R;
import com.norlavik.www.components.view.ClearEditText;

public class GetTasksActivity_ViewBinding implements Unbinder {
  private GetTasksActivity target;

  /**
   * Holds the close view so unbind can remove its click listener.
   */
  private View view7f0d009b;

  @UiThread
  public GetTasksActivity_ViewBinding(GetTasksActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetTasksActivity_ViewBinding(final GetTasksActivity target, View source) {
    this.target = target;

    View view;
    // Each call finds the view and checks its type, so a layout whose view has another type fails
    // here rather than at first use.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llSearch'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.etTaskOrderSn = Utils.findRequiredViewAsType(source, R.id.et_task_order_sn, "field 'etTaskOrderSn'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_tasks, "field 'recyclerView'", RecyclerView.class);
    // The activity has no field for iv_close, only a click handler, so just the method appears in
    // the description.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f0d009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTasksActivity target = this.target;
    // A second unbind throws instead of running again over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.refresh = null;
    target.etTaskOrderSn = null;
    target.recyclerView = null;

    // Removes the listener so the view no longer calls back into the released activity.
    view7f0d009b.setOnClickListener(null);
    view7f0d009b = null;
  }
}
