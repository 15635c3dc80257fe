/*
 * Binds ModifyPasswordActivity's three password fields and sends clicks on the back and confirm
 * controls to onClick. It keeps both views so unbind can remove their listeners. unbind clears
 * everything and throws if called a second time.
 */
package com.norlavik.www.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;
import com.norlavik.www.components.view.ClearEditText;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With no source given, views are looked up from the decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_modify_password_old, "field 'etPwdOld'", ClearEditText.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_modify_password_new, "field 'etPwdNew'", ClearEditText.class);
    target.etPwdNewConfirm = Utils.findRequiredViewAsType(source, R.id.et_modify_password_new_confirm, "field 'etPwdNewConfirm'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_password_confirm, "method 'onClick'");
    viewConfirm = view;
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
    ModifyPasswordActivity target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwdOld = null;
    target.etPwdNew = null;
    target.etPwdNewConfirm = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
