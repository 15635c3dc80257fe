/*
 * Binds a CommentImageHolder. The constructor looks up the tile container, the image and the close
 * icon in the item view and stores them in the holder's fields; unbind clears them, and only once.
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

public class CommentImageAdapter$CommentImageHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind nulls it, and a second call throws.
   */
  private CommentImageAdapter.CommentImageHolder target;

  @UiThread
  public CommentImageAdapter$CommentImageHolder_ViewBinding(CommentImageAdapter.CommentImageHolder target,
                                                            View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the item layout.
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment_image, "field 'rlComment'", RelativeLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_comment_add, "field 'ivAdd'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_comment_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentImageAdapter.CommentImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlComment = null;
    target.ivAdd = null;
    target.ivClose = null;
  }
}
