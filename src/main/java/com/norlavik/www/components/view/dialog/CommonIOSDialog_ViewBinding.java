/*
 * Connects CommonIOSDialog's two text fields and routes clicks on three views to its onClick. Each
 * listener is a ButterKnife DebouncingOnClickListener that forwards through doClick, and the view
 * references are kept so unbind can detach those listeners.
 */
package com.norlavik.www.components.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class CommonIOSDialog_ViewBinding implements Unbinder {
  private CommonIOSDialog target;

  private View textIosFirstView;
  private View textIosSecondView;
  private View textIosCancelView;

  @UiThread
  public CommonIOSDialog_ViewBinding(CommonIOSDialog target) {
    // Uses the dialog window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonIOSDialog_ViewBinding(final CommonIOSDialog target, View source) {
    this.target = target;

    View view;
    // The first two views serve both as fields and as click sources, which the lookup description
    // reflects.
    view = Utils.findRequiredView(source, R.id.text_ios_first, "field 'mTextFirst' and method 'onClick'");
    target.mTextFirst = Utils.castView(view, R.id.text_ios_first, "field 'mTextFirst'", TextView.class);
    textIosFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ios_second, "field 'mTextSecond' and method 'onClick'");
    target.mTextSecond = Utils.castView(view, R.id.text_ios_second, "field 'mTextSecond'", TextView.class);
    textIosSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view gets only a click listener and no field, because the dialog never changes
    // it.
    view = Utils.findRequiredView(source, R.id.text_ios_cancel, "method 'onClick'");
    textIosCancelView = view;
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
    CommonIOSDialog target = this.target;
    // A second unbind throws because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextFirst = null;
    target.mTextSecond = null;

    // Listeners are removed so the views no longer hold a reference back to the dialog.
    textIosFirstView.setOnClickListener(null);
    textIosFirstView = null;
    textIosSecondView.setOnClickListener(null);
    textIosSecondView = null;
    textIosCancelView.setOnClickListener(null);
    textIosCancelView = null;
  }
}
