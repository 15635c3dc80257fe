/*
 * Shows one picture item: a title, a status line and a horizontal image list managed by
 * CommentImageAdapter, plus a list of integer ids for the item. The Material constructor builds a
 * sign from the stored token and uid, inflates the layout and wires the adapter. The adapter
 * reports upload and delete taps back through this view to its own CommentImageListener. setData
 * turns each server value into a download URL and sets the status line from verification results,
 * while setDatas hands ready-made beans to the adapter. setIdList fills the id list and getIdList
 * returns it.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlavik.www.R;
import com.norlavik.www.module.home.adapter.CommentImageAdapter;
import com.norlavik.www.network.HttpUrl;
import com.norlavik.www.network.bean.ConsequenceAccessoryDataBean;
import com.norlavik.www.network.bean.Material;
import com.norlavik.www.network.bean.UploadMaterialBean;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureMaterial extends LinearLayout implements CommentImageAdapter.CommentImageListener {


    /**
     * Outer listener; adapter events are forwarded only while it is set.
     */
    private CommentImageListener listener;

    private TextView tvTitle, tvDesc;

    /**
     * Grows with each setData call and is never cleared here, so a second call passes the first
     * call's URLs to the adapter again along with the new ones.
     */
    List<UploadMaterialBean> fileList = new ArrayList<>();

    private CommentImageAdapter adapter;

    /**
     * getIdList returns this list itself, so changes a caller makes show up here.
     */
    private List<Integer> idList = new ArrayList<>();

    /**
     * Computed once at construction from the token and uid stored at that time, then reused in
     * every download URL.
     */
    private String sign;
    private Context context;

    private int type;
    private Material material;

    public PictureMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor stores the context, inflates the layout and creates the adapter, so
     * setData, setDatas and getTitle need an instance built with it; type 0 shows the material's
     * description, any other value shows a waiting-for-upload text, and count goes to the adapter.
     */
    public PictureMaterial(Context context, Material material, int type, int count) {
        super(context);

        this.context = context;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", SPUtils.getToken(context));
        jsonObject.put("uid", SPUtils.getUid(context));
        jsonObject.put("source", "1");
        sign = StringUtils.encodeBase64String(jsonObject);

        this.material = material;
        this.type = type;

        LayoutInflater.from(context).inflate(R.layout.picture_layout, this);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        RecyclerView recyclerView = findViewById(R.id.recycle_upload_image);

        tvTitle.setText(material.getTitle());

        if (type == 0) {
            tvDesc.setText(material.getDes());
        } else {
            tvDesc.setText("等待上传");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CommentImageAdapter(context, count);
        adapter.setCommentImageListener(this);
        recyclerView.setAdapter(adapter);
    }


    public void setData(List<ConsequenceAccessoryDataBean.CellPracticalsBean> list) {
        String url;
        for (ConsequenceAccessoryDataBean.CellPracticalsBean cellPracticalsBean : list) {
            // Built as the download base, then the sign, then uid, then the entry value as id; for
            // value 42 this gives PIC_DOWNLOAD_NEW + sign + "&uid=" + uid + "&id=42".
            url = HttpUrl.PIC_DOWNLOAD_NEW + sign + "&uid=" + SPUtils.getUid(context) + "&id=" + cellPracticalsBean.getValues();
            UploadMaterialBean uploadMaterialBean = new UploadMaterialBean();
            uploadMaterialBean.setFile(url);
            fileList.add(uploadMaterialBean);

           List<ConsequenceAccessoryDataBean.CellPracticalsResultBean> results=cellPracticalsBean.getResults();
            // Only the first result of each entry counts: codes -1, 0 and 1 set failed,
            // in-progress and passed texts, other codes leave the line unchanged, and with several
            // entries the last one that has results decides the status.
            if (StringUtils.isNotEmptyList(results)){
                int code=results.get(0).getCode();
                results.get(0).getData();
                switch (code){
                    case -1:
                        tvDesc.setText("核验不通过");
                        tvDesc.setTextColor(context.getResources().getColor(R.color.c_ff3a30));
                        break;
                    case 0:
                        // Code 0 changes only the text, so a color set by an earlier entry with
                        // code -1 or 1 stays.
                        tvDesc.setText("核验中");
                        break;
                    case 1:
                        tvDesc.setText("核验通过");
                        tvDesc.setTextColor(context.getResources().getColor(R.color.c_34c758));
                        break;
                    default:
                        break;
                }
            }


        }

        adapter.setMoreData(fileList, true);
    }

    public void setDatas(List<UploadMaterialBean> commentImageBeans) {
        adapter.setData(commentImageBeans);
    }

    public void setCommentImageListener(CommentImageListener commentImageListener) {
        this.listener = commentImageListener;
    }

    public void setIdList(List<Integer> ids) {
        idList.clear();
        // Replaces all ids; the Integer overload below appends one instead and keeps duplicates.
        idList.addAll(ids);
    }

    public void setIdList(Integer id) {
        idList.add(id);
    }

    public List<Integer> getIdList() {
        return idList;
    }

    @Override
    public void onUpLoad(int position, Material material) {
        if (listener != null) {
            // The adapter's arguments are not passed on: uploads always report type 0 and this
            // view's own material.
            listener.onUpLoad(0, this.material);
        }
    }

    public String getTitle() {
        // Every space character is removed: "Site photo" becomes "Sitephoto".
        return tvTitle.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void onDelete(int position, int type, Material material) {
        if (listener != null) {
            // Deletes keep the adapter's position but report type 0 and this view's material in
            // place of the values the adapter gave.
            listener.onDelete(position, 0, this.material);
        }
    }

    public interface CommentImageListener {
        void onUpLoad(int type, Material material);

        void onDelete(int position, int type, Material material);
    }
}
