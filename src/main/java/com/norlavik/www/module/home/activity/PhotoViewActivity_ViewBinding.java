/*
 * Connects the title text and the banner of PhotoViewActivity to views found under a root view and
 * routes taps on the back area to onClick. unbind clears both fields and the listener and refuses
 * to run twice.
 */
package com.norlavik.www.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;
import com.norlavik.www.components.view.CommonBanner;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view7f0d00c6;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_photo, "field 'banner'", CommonBanner.class);
    // The activity keeps no field for ll_photo_back, only the onClick handler.
    view = Utils.findRequiredView(source, R.id.ll_photo_back, "method 'onClick'");
    view7f0d00c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second unbind throws instead of running again over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.banner = null;

    view7f0d00c6.setOnClickListener(null);
    view7f0d00c6 = null;
  }
}
