/*
 * Connects each field of a RecommendAdapter.DescHolder to its view inside an inflated
 * recommended-task row, and later releases those references. ButterKnife.bind in the holder's
 * constructor finds this class by name and runs its constructor. The constructor fills the nine
 * TextView fields and the clickable LinearLayout from the row. unbind then nulls all ten fields
 * and may run only once for each binding.
 */
package com.norlavik.www.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class RecommendAdapter$DescHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private RecommendAdapter.DescHolder target;

  @UiThread
  public RecommendAdapter$DescHolder_ViewBinding(RecommendAdapter.DescHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
    // different class, and the quoted field name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvTitle'", TextView.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
    target.tvTransSn = Utils.findRequiredViewAsType(source, R.id.tv_trans_order, "field 'tvTransSn'", TextView.class);
    target.tvPickOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_pick_order, "field 'tvPickOrderSn'", TextView.class);
    target.tvPlaceOfDeparture = Utils.findRequiredViewAsType(source, R.id.tv_place_of_departure, "field 'tvPlaceOfDeparture'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_license_plate, "field 'tvLicensePlate'", TextView.class);
    target.tvTaskDate = Utils.findRequiredViewAsType(source, R.id.tv_task_date, "field 'tvTaskDate'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.DescHolder target = this.target;
    // A second call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    target.tvTitle = null;
    target.tvTaskDesc = null;
    target.tvTransSn = null;
    target.tvPickOrderSn = null;
    target.tvPlaceOfDeparture = null;
    target.tvDestination = null;
    target.tvLicensePlate = null;
    target.tvTaskDate = null;
    target.tvTaskStatus = null;
    target.llTask = null;
  }
}
