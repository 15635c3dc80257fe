/*
 * Connects each field of a RecommendHbAdapter.DescHolder to its view in an inflated row, and
 * releases them on unbind. ButterKnife.bind in the holder's constructor locates and constructs
 * this class. The constructor then fills six TextViews and the clickable LinearLayout. unbind
 * clears all seven fields and throws if called twice.
 */
package com.norlavik.www.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class RecommendHbAdapter$DescHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as spent.
   */
  private RecommendHbAdapter.DescHolder target;

  @UiThread
  public RecommendHbAdapter$DescHolder_ViewBinding(RecommendHbAdapter.DescHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is absent or has the wrong class, and the error names the
    // quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvTitle'", TextView.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
    target.tvTransSn = Utils.findRequiredViewAsType(source, R.id.tv_trans_order, "field 'tvTransSn'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTaskDate = Utils.findRequiredViewAsType(source, R.id.tv_task_date, "field 'tvTaskDate'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHbAdapter.DescHolder target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTaskDesc = null;
    target.tvTransSn = null;
    target.tvLocation = null;
    target.tvTaskDate = null;
    target.tvTaskStatus = null;
    target.llTask = null;
  }
}
