/*
 * Binds the task-detail activity's views. The two-argument constructor looks up each required id
 * under a source view and stores it in the matching activity field, then wires the back arrow to
 * the activity's onViewClicked. unbind reverses this: it nulls every field and detaches the click
 * listener. A binding can be cleared once; a second unbind throws.
 */
package com.norlavik.www.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class TaskHBDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. It is null afterwards, which is how a repeat unbind is detected.
   */
  private TaskHBDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back arrow.
   */
  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public TaskHBDetailActivity_ViewBinding(TaskHBDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskHBDetailActivity_ViewBinding(final TaskHBDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or has another type;
    // the layout must contain every id below.
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.llTaskRoot = Utils.findRequiredViewAsType(source, R.id.ll_task_root, "field 'llTaskRoot'", LinearLayout.class);
    // Ids don't always follow field names: tvTransOrderSn reads R.id.tv_order_no and tvOwner reads
    // R.id.tv_owner_address.
    target.tvTransOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvTransOrderSn'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner_address, "field 'tvOwner'", TextView.class);
    target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'tvCustomName'", TextView.class);
    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_get_time, "field 'tvGetTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.tvFaceSign = Utils.findRequiredViewAsType(source, R.id.tv_face_sign, "field 'tvFaceSign'", TextView.class);
    target.etFaceSign = Utils.findRequiredViewAsType(source, R.id.et_face_sign, "field 'etFaceSign'", EditText.class);
    target.tvCustomerManager = Utils.findRequiredViewAsType(source, R.id.tv_customer_manager, "field 'tvCustomerManager'", TextView.class);
    target.etCustomerManager = Utils.findRequiredViewAsType(source, R.id.et_customer_manager, "field 'etCustomerManager'", EditText.class);
    target.rlUploadImage = Utils.findRequiredViewAsType(source, R.id.recycle_upload_image, "field 'rlUploadImage'", RecyclerView.class);
    target.rlUploadVideo = Utils.findRequiredViewAsType(source, R.id.recycle_upload_video, "field 'rlUploadVideo'", RecyclerView.class);
    target.rlSealSample = Utils.findRequiredViewAsType(source, R.id.recycle_seal_sample, "field 'rlSealSample'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until the first has been handled, so a fast
    // double tap on back reaches onViewClicked once.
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
    TaskHBDetailActivity target = this.target;
    // The first unbind nulled target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity.
    this.target = null;

    // Nulling the view fields lets the views be collected even if the activity instance outlives
    // its layout.
    target.rlLocation = null;
    target.ivMenu = null;
    target.llTaskRoot = null;
    target.tvTransOrderSn = null;
    target.tvOwner = null;
    target.tvCustomName = null;
    target.tvGetTime = null;
    target.tvArriveTime = null;
    target.tvTaskStatus = null;
    target.tvFaceSign = null;
    target.etFaceSign = null;
    target.tvCustomerManager = null;
    target.etCustomerManager = null;
    target.rlUploadImage = null;
    target.rlUploadVideo = null;
    target.rlSealSample = null;

    // Without this, the back view would keep a listener that references the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
