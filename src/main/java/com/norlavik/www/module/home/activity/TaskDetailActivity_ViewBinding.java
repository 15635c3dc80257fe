/*
 * Connects seven view fields of TaskDetailActivity, among them the root layout, two order number
 * texts, the owner text, two time texts and the related goods layout, to views found under a root
 * view. Taps on the back icon go to onViewClicked. unbind clears all seven fields and the listener
 * and throws if it is called a second time.
 */
package com.norlavik.www.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view7f0d0094;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.llTaskRoot = Utils.findRequiredViewAsType(source, R.id.ll_task_root, "field 'llTaskRoot'", LinearLayout.class);
    // Field and id names differ here: tv_order_no fills tvTransOrderSn and tv_get_order_no fills
    // tvPickOrderSn, so a rename must change both the layout and this mapping.
    target.tvTransOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvTransOrderSn'", TextView.class);
    // tvOwner is filled from the view with id tv_owner_address.
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner_address, "field 'tvOwner'", TextView.class);
    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_get_time, "field 'tvGetTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvPickOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_get_order_no, "field 'tvPickOrderSn'", TextView.class);
    target.llRelevanceGoodsMaterial = Utils.findRequiredViewAsType(source, R.id.ll_relevance_goods_material, "field 'llRelevanceGoodsMaterial'", LinearLayout.class);
    // The activity keeps no field for iv_back, only the onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0d0094 = view;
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
    TaskDetailActivity target = this.target;
    // A second unbind throws instead of running again over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after unbind.
    target.llTaskRoot = null;
    target.tvTransOrderSn = null;
    target.tvOwner = null;
    target.tvGetTime = null;
    target.tvArriveTime = null;
    target.tvPickOrderSn = null;
    target.llRelevanceGoodsMaterial = null;

    // Removes the listener so the back view no longer calls into the released activity.
    view7f0d0094.setOnClickListener(null);
    view7f0d0094 = null;
  }
}
