/*
 * Connects the four view fields of DataUploadActivity to views found under a root view and routes
 * taps on the close icon to onViewClicked. The constructor fills every field and sets the
 * listener, and unbind reverses both steps exactly once.
 */
package com.norlavik.www.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class DataUploadActivity_ViewBinding implements Unbinder {
  private DataUploadActivity target;

  /**
   * Holds the close view so unbind can remove its click listener.
   */
  private View view7f0d009b;

  @UiThread
  public DataUploadActivity_ViewBinding(DataUploadActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataUploadActivity_ViewBinding(final DataUploadActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the layout lacks this id; the same
    // view is both assigned to ivClose and given the click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0d009b = view;
    // DebouncingOnClickListener drops taps that come too close together, on top of the ButtonUtils
    // check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'ivTop'", ImageView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tvBottom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataUploadActivity target = this.target;
    // A second unbind throws instead of running again over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivTop = null;
    target.tvBottom = null;
    target.tvTime = null;

    view7f0d009b.setOnClickListener(null);
    view7f0d009b = null;
  }
}
