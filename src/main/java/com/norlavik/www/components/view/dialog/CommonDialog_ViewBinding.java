/*
 * Connects CommonDialog's six view fields to views in its layout and clears them again in unbind.
 * ButterKnife.bind(this) in CommonDialog.onCreate uses this class, after setContentView, so the
 * lookups find the inflated views.
 */
package com.norlavik.www.components.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target) {
    // Searches under the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, so layout changes
    // must keep these ids and widget classes.
    target.mTextContentFirst = Utils.findRequiredViewAsType(source, R.id.text_content_first, "field 'mTextContentFirst'", TextView.class);
    target.mTextContentSecond = Utils.findRequiredViewAsType(source, R.id.text_content_second, "field 'mTextContentSecond'", TextView.class);
    target.mTextSingle = Utils.findRequiredViewAsType(source, R.id.text_single, "field 'mTextSingle'", TextView.class);
    target.mLayoutDouble = Utils.findRequiredViewAsType(source, R.id.layout_double, "field 'mLayoutDouble'", LinearLayout.class);
    target.mTextLeft = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'mTextLeft'", TextView.class);
    target.mTextRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'mTextRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContentFirst = null;
    target.mTextContentSecond = null;
    target.mTextSingle = null;
    target.mLayoutDouble = null;
    target.mTextLeft = null;
    target.mTextRight = null;
  }
}
