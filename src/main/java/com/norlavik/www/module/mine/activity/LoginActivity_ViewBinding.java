/*
 * Wires up LoginActivity's views and clicks. The constructor looks up each id in the source view,
 * casts it into the activity's fields, and routes clicks on the four controls to onViewClicked. It
 * keeps each clicked view so unbind can detach its listener. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.norlavik.www.module.mine.activity;

import am.widget.multiactiontextview.MultiActionTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;
import com.norlavik.www.components.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewRegisterSelect;

  private View viewLogin;

  private View viewEye;

  private View viewBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source given, lookups start at the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_login_account, "field 'llAccount'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", ClearEditText.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_agreement, "field 'tvAgreement'", MultiActionTextView.class);
    // iv_register_select is both a field and a click target, so it is found once, cast into the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_register_select, "field 'ivRegisterSelect' and method 'onViewClicked'");
    target.ivRegisterSelect = Utils.castView(view, R.id.iv_register_select, "field 'ivRegisterSelect'", ImageView.class);
    viewRegisterSelect = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked runs, and
    // onViewClicked then applies its own ButtonUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye, "method 'onViewClicked'");
    viewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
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
    LoginActivity target = this.target;
    // A null target marks bindings that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAccount = null;
    target.etAccount = null;
    target.etPassword = null;
    target.ivEye = null;
    target.tvAgreement = null;
    target.ivRegisterSelect = null;

    viewRegisterSelect.setOnClickListener(null);
    viewRegisterSelect = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewEye.setOnClickListener(null);
    viewEye = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
