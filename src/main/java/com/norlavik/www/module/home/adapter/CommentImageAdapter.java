/*
 * Drives a grid of image tiles: the items in mListAll, then one add tile, with the slot at index
 * max hidden. setData replaces the list, setMoreData appends, and setMax changes the cap; the last
 * two also set loadNet, and all three redraw every row. Binding shows the add tile at the end and
 * routes taps to a CommentImageListener for upload and delete, while taps on an image open
 * PhotoViewActivity with that image alone.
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
import com.norlavik.www.module.home.activity.PhotoViewActivity;
import com.norlavik.www.network.bean.Material;
import com.norlavik.www.network.bean.UploadMaterialBean;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.GlideUtil;
import com.norlavik.www.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row at this index is hidden. It is also passed back to the listener on upload and
     * delete.
     */
    private int max;
    private Context mContext;
    private List<UploadMaterialBean> mListAll;
    /**
     * Reused across taps: cleared and refilled with a single url on each preview.
     */
    List<String> urlList = new ArrayList<>(); //预览图片集合
    /**
     * When true, item tiles show no close icon, so no delete tap is possible.
     */
    private boolean loadNet = false;

    public CommentImageAdapter(Context mContext, int max) {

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
     * Null or empty input leaves the grid with only the add tile. Elements are copied in; the
     * caller's list is not kept.
     */
    public void setData(List<UploadMaterialBean> list) {
        mListAll.clear();
        if (StringUtils.isNotEmptyList(list)) {
            mListAll.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, keeps existing items and appends.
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
        // One extra row for the add tile. Example: with max 3 and 2 items there are 3 rows, images
        // at 0 and 1 and the add tile at 2. With 3 items there are 4 rows; row 3 equals max and is
        // hidden, so no add tile shows.
        return mListAll.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_image,null);
        return new CommentImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CommentImageHolder imageHolder = (CommentImageHolder) holder;

        if (position != max) {
            imageHolder.rlComment.setVisibility(View.VISIBLE);
            // position equal to the list size is the trailing add tile.
            if (mListAll.size() == position) {
                GlideUtil.getInstance().loadImage(mContext, imageHolder.ivAdd, R.mipmap.video_add);
                imageHolder.ivClose.setVisibility(View.GONE);
                imageHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Upload is requested only when a listener is set and ButtonUtils does not
                        // flag the tap as a fast repeat on this view id. No bean is passed.
                        if (StringUtils.isNotEmptyObject(listener) && ButtonUtils.isNotFastDoubleClick(view.getId())) {
                            listener.onUpLoad(max,null);
                        }
                    }
                });
            } else {
                GlideUtil.getInstance().loadImage(mContext,
                    imageHolder.ivAdd,
                    mListAll.get(position).getFile(),
                    new RequestOptions()
                            .dontAnimate()
                            .error(R.mipmap.bg_load_error));
                // INVISIBLE rather than GONE keeps the icon's space, so tiles keep their layout in
                // both modes.
                if (loadNet){
                    imageHolder.ivClose.setVisibility(View.INVISIBLE);
                } else {
                    imageHolder.ivClose.setVisibility(View.VISIBLE);
                }

                imageHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmptyObject(listener)) {
                            // Sends the position captured at bind time. The adapter does not
                            // remove the item itself; the listener must update the data.
                            listener.onDelete(position,max,null);
                        }
                    }
                });
                //预览照片
                imageHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Preview opens just this one image, at index 0.
                        urlList.clear();
                        urlList.add(mListAll.get(position).getFile());

                        PhotoViewActivity.startActivity(mContext,urlList,0);
                    }
                });
            }

        } else {
            // Collapses the slot at index max.
            imageHolder.rlComment.setVisibility(View.GONE);
        }

    }

    public class CommentImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_comment_image)
        RelativeLayout rlComment;
        @BindView(R.id.iv_comment_add)
        ImageView ivAdd;

        @BindView(R.id.iv_comment_close)
        ImageView ivClose;

        public CommentImageHolder(View view) {
            super(view);
            // ButterKnife.bind fills the fields above through the matching _ViewBinding class,
            // which assigns them directly; that is why they are not private.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * May be null; the upload and delete paths check it before calling.
     */
    private CommentImageListener listener;

    public void setCommentImageListener(CommentImageListener listener) {
        this.listener = listener;
    }

    public interface CommentImageListener {
        /**
         * max is the adapter's current cap. This adapter always passes null for bean, here and in
         * onDelete.
         */
        void onUpLoad(int max, Material bean);

        void onDelete(int position, int max, Material bean);
    }

}
