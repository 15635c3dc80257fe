/*
 * Connects the receive button of a TasksAdapter.TaskViewHolder to its view and clears it again on
 * unbind. ButterKnife.bind in the holder's constructor locates and constructs this class. unbind
 * throws if run a second time.
 */
package com.norlavik.www.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.www.R;

/**
 * Binds the receive button of a TaskViewHolder.
 */
public class TasksAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how the repeated call is detected.
   */
  private TasksAdapter.TaskViewHolder target;

  @UiThread
  public TasksAdapter$TaskViewHolder_ViewBinding(TasksAdapter.TaskViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_receive is absent from the row or is not a TextView.
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TasksAdapter.TaskViewHolder target = this.target;
    // Guards against clearing the binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceive = null;
  }
}
