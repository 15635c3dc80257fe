/*
 * Connects the item container and name label of a SearchQqrAdapter.QqrHolder to their views, and
 * nulls both on unbind. ButterKnife.bind in the holder's constructor locates and constructs this
 * class. unbind may run only once.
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

public class SearchQqrAdapter$QqrHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a later call can detect that the bindings are gone.
   */
  private SearchQqrAdapter.QqrHolder target;

  @UiThread
  public SearchQqrAdapter$QqrHolder_ViewBinding(SearchQqrAdapter.QqrHolder target, View source) {
    this.target = target;

    // Throws if ll_item is missing from the row or is not a LinearLayout.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQqrAdapter.QqrHolder target = this.target;
    // A repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.tvName = null;
  }
}
