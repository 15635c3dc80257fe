/*
 * Connects YinsiDialog's text view and routes clicks on the left and right buttons to its onClick
 * through ButterKnife DebouncingOnClickListener instances. The button views are kept only so
 * unbind can remove those listeners.
 */
package com.norlavik.www.components.view.dialog;

import am.widget.multiactiontextview.MultiActionTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class YinsiDialog_ViewBinding implements Unbinder {
  private YinsiDialog target;

  private View textLeftView;
  private View textRightView;

  @UiThread
  public YinsiDialog_ViewBinding(YinsiDialog target) {
    // Uses the dialog window's decor view, so this runs after setContentView in
    // YinsiDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsiDialog_ViewBinding(final YinsiDialog target, View source) {
    this.target = target;

    // Fails if R.id.text_content_second is absent or is not a MultiActionTextView.
    target.multiActionTextView = Utils.findRequiredViewAsType(source, R.id.text_content_second, "field 'multiActionTextView'", MultiActionTextView.class);
    View view;
    // The buttons have no fields in the dialog; they are looked up only to attach click listeners.
    view = Utils.findRequiredView(source, R.id.text_left, "method 'onClick'");
    textLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onClick'");
    textRightView = view;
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
    YinsiDialog target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of dereferencing
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiActionTextView = null;

    textLeftView.setOnClickListener(null);
    textLeftView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
