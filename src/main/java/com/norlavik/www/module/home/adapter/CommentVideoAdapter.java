/*
 * Video counterpart of the image grid: thumbnails for mListAll plus a trailing add tile, with the
 * slot at index max hidden. The data methods mirror the image adapter: replace the list, append
 * with a loadNet flag, or change the cap, then redraw all rows. A tap on the add tile asks a
 * CommentVideoListener to upload, a tap on close asks it to delete by position, and a tap on a
 * thumbnail only shows a toast.
 */
package com.norlavik.www.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.norlavik.www.R;
import com.norlavik.www.network.bean.UploadMaterialBean;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.GlideUtil;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row at this index is hidden; the value is also passed to onVideoUpLoad.
     */
    private int max;
    private Context mContext;
    private List<UploadMaterialBean> mListAll;
    /**
     * When true, thumbnails show no close icon, so deletion cannot be started from the grid.
     */
    private boolean loadNet = false;

    public CommentVideoAdapter(Context mContext, int max) {

        this.mListAll = new ArrayList<>();
        this.mContext = mContext;
        this.max = max;
    }

    public void setMax(int max,boolean loadNet) {
        this.max = max;
        this.loadNet = loadNet;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents. Null or empty input just clears the list.
     */
    public void setData(List<UploadMaterialBean> list) {
        mListAll.clear();
        if (StringUtils.isNotEmptyList(list)) {
            mListAll.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends and updates loadNet, then does one full redraw.
     */
    public void setMoreData(List<UploadMaterialBean> list,boolean loadNet) {
        this.loadNet = loadNet;
        if (StringUtils.isNotEmptyList(list)) {
            mListAll.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Plus one for the add tile. Example: with max 2 and 2 videos, row 2 is both the add tile
        // and index max, so it is hidden.
        return mListAll.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the image item layout, which also holds the iv_play badge used only here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_image,null);
        return new CommentVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CommentVideoHolder videoHolder = (CommentVideoHolder) holder;
        // The max check comes first, so a full grid hides its add tile.
        if (position != max) {
            videoHolder.rlComment.setVisibility(View.VISIBLE);
            if (mListAll.size() == position) {
                // Holders are recycled, so the play badge is hidden here on the add tile and shown
                // again on item tiles below.
                videoHolder.ivPlay.setVisibility(View.GONE);
                GlideUtil.getInstance().loadImage(mContext, videoHolder.ivAdd, R.mipmap.video_add);
                videoHolder.ivClose.setVisibility(View.GONE);
                videoHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isNotEmptyObject(listener) && ButtonUtils.isNotFastDoubleClick(view.getId())) {
                            listener.onVideoUpLoad(max);
                        }
                    }
                });
            } else {
                videoHolder.ivPlay.setVisibility(View.VISIBLE);
                // Loads getFile() as the thumbnail. A failed load shows bg_load_error, and
                // dontAnimate skips the fade-in.
                GlideUtil.getInstance().loadImage(mContext,
                        videoHolder.ivAdd,
                        mListAll.get(position).getFile(),
                        new RequestOptions()
                                .dontAnimate()
                                .error(R.mipmap.bg_load_error));
                // INVISIBLE keeps the close icon's space, but the icon takes no taps.
                if (loadNet){
                    videoHolder.ivClose.setVisibility(View.INVISIBLE);
                } else {
                    videoHolder.ivClose.setVisibility(View.VISIBLE);
                }


                videoHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmptyObject(listener)) {
                            // Only the position captured at bind time is sent, without max or a
                            // bean.
                            listener.onVideoDelete(position);
                        }
                    }
                });
                videoHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A thumbnail tap shows a fixed message instead of playing the video.
                        ToastUtil.getInstance().textToast(mContext, "请在管理系统播放");
                    }
                });
            }

        } else {
            videoHolder.rlComment.setVisibility(View.GONE);
        }

    }

    /**
     * Like the image adapter's holder, but this one also binds the play badge.
     */
    public class CommentVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_comment_image)
        RelativeLayout rlComment;
        @BindView(R.id.iv_comment_add)
        ImageView ivAdd;

        /**
         * Only this holder binds the play badge, which is shown over thumbnails of existing
         * videos.
         */
        @BindView(R.id.iv_play)
        ImageView ivPlay;

        @BindView(R.id.iv_comment_close)
        ImageView ivClose;

        public CommentVideoHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Null until set; each click handler checks it before calling.
     */
    private CommentVideoListener listener;

    public void setCommentVideoListener(CommentVideoListener listener) {
        this.listener = listener;
    }

    public interface CommentVideoListener {
        /**
         * Receives the adapter's current max.
         */
        void onVideoUpLoad(int max);

        void onVideoDelete(int position);
    }

}
