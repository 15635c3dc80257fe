/*
 * Connects UserInfoActivity's annotated fields and back handler to views found under a root view,
 * and undoes that in unbind. The one-argument constructor uses the window's decor view as the
 * root. The two-argument constructor looks up each id, and a missing view or wrong type fails at
 * bind time with a message naming the field. The back view is kept so that unbind can remove its
 * listener.
 */
package com.norlavik.www.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.www.R;
import com.norlavik.www.components.view.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewIvBack;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_mine_user, "field 'ivUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvUserOrganization = Utils.findRequiredViewAsType(source, R.id.tv_user_organization, "field 'tvUserOrganization'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // ButterKnife's debouncing listener adds its own guard in front of the activity's ButtonUtils
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvUserName = null;
    target.tvNickName = null;
    target.tvDepartment = null;
    target.tvUserOrganization = null;
    target.tvPost = null;
    target.tvContactPhone = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the back
    // view no longer keeps it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
