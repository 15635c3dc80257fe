/*
 * Binds a CommentVideoHolder. The constructor finds the tile container, thumbnail, play badge and
 * close icon in the item view and stores them in the holder. unbind clears them and throws if
 * called a second time.
 */
package com.norlavik.www.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.www.R;

public class CommentVideoAdapter$CommentVideoHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. Its null state is what makes a repeat unbind throw.
   */
  private CommentVideoAdapter.CommentVideoHolder target;

  @UiThread
  public CommentVideoAdapter$CommentVideoHolder_ViewBinding(CommentVideoAdapter.CommentVideoHolder target,
                                                            View source) {
    this.target = target;

    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment_image, "field 'rlComment'", RelativeLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_comment_add, "field 'ivAdd'", ImageView.class);
    // iv_play must exist in item_comment_image, the layout CommentVideoAdapter inflates for each
    // tile.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_comment_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentVideoAdapter.CommentVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlComment = null;
    target.ivAdd = null;
    target.ivPlay = null;
    target.ivClose = null;
  }
}
