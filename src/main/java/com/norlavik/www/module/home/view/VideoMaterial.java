/*
 * Shows a titled video tile. A click either asks a listener to start an upload or, when no
 * listener is set, shows a dialog telling the user to play the video in the management system. The
 * constructor builds a Base64 sign from the stored token, uid and source. setData puts that sign
 * into thumbnail download URLs for server-side entries, while setDatas shows the first locally
 * uploaded file or resets the tile to the add icon. setCommentVideoListener must be called before
 * the click for the upload path to be taken.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norlavik.www.R;
import com.norlavik.www.components.view.dialog.CommonDialog;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.network.bean.ConsequenceAccessoryDataBean;
import com.norlavik.www.network.bean.Material;
import com.norlavik.www.network.bean.UploadMaterialBean;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.GlideUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;

import java.util.List;

public class VideoMaterial extends LinearLayout {
    private TextView tvTitle;
    private ImageView video, ivComment;
    private CommentVideoListener commentVideoListener;
    private Material material;
    private Context context;

    /**
     * token加密参数
     */
    private String sign;

    public VideoMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoMaterial(Context context, Material material) {
        super(context);
        this.material = material;
        this.context = context;
        //准备签名参数
        JSONObject encryption = new JSONObject();
        encryption.put("token", SPUtils.getToken(context));
        // Integer.valueOf throws NumberFormatException if the stored uid is not numeric text.
        encryption.put("uid", Integer.valueOf(SPUtils.getUid(context)));
        encryption.put("source", "1");
        // The sign is computed once per view, so a token changed later does not reach the URLs
        // that setData builds.
        sign = StringUtils.encodeBase64String(encryption);
        LayoutInflater.from(context).inflate(R.layout.video_layout, this);
        tvTitle = findViewById(R.id.tv_video_title);
        TextView tvDes = findViewById(R.id.tv_video_des);
        video = findViewById(R.id.video);
        ivComment = findViewById(R.id.iv_comment);
        tvTitle.setText(material.getTitle());
        tvDes.setText(material.getDes());
        video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the tile view-only, so a click opens a one-button dialog
                // instead of an upload request.
                if (commentVideoListener != null) {
                    if (ButtonUtils.isNotFastDoubleClick(view.getId())) {
                        commentVideoListener.onVideoUpLoad(1);
                    }
                } else {
                    new CommonDialog.Builder(getContext())
                            .setContentFirst("提 示")
                            .setContentSecond("请在管理系统播放")
                            .setDouble(false)
                            .setConfirmClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .show();
                }
            }
        });

    }

    /**
     * Every cell loads into the same ImageView, so with several cells the last request wins; an
     * empty list leaves the tile unchanged.
     */
    public void setData(List<ConsequenceAccessoryDataBean.CellPracticalsBean> cell) {
        for (ConsequenceAccessoryDataBean.CellPracticalsBean bean : cell) {
            //展示图（没有设置播放）：可查看网络图片
            String url=  HttpUrl.PIC_DOWNLOAD_THUMBNAIL_NEW + sign + "&uid=" + SPUtils.getUid(context) + "&id=" + bean.getValues();
            GlideUtil.getInstance().loadImage(context, video,url, new RequestOptions()
                    //取消Glide内置淡入动画
                    .dontAnimate()
                    .error(R.mipmap.bg_load_error));
            //图片已经上传，显示播放按钮
            ivComment.setImageResource(R.mipmap.icon_play);
        }

    }

    public void setDatas(List<UploadMaterialBean> materials) {
        // A non-empty list shows the play icon and loads only the first file; an empty list
        // restores the add icon and clears any Glide image from the tile.
        if (materials.size() != 0) {
            //图片已经上传，显示播放按钮
            ivComment.setImageResource(R.mipmap.icon_play);
            Glide.with(this).load(materials.get(0).getFile()).into(video);
        }else {
            ivComment.setImageResource(R.mipmap.video_add);
            Glide.with(this).clear(video);
        }

    }



    public String getTitle() {
        String title = tvTitle.getText().toString().trim();
        return title.replaceAll(" ", "");
    }

    public void setCommentVideoListener(CommentVideoListener commentVideoListener) {
        this.commentVideoListener = commentVideoListener;
    }

    public interface CommentVideoListener {
        void onVideoUpLoad(int flag);
    }
}
