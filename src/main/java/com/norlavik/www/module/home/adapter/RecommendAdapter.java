/*
 * Shows a list of recommended tasks in a RecyclerView, one row per TaskListBean list entry.
 * setData swaps in the list and redraws. Each bind parses the entry's businessData JSON into a
 * TaskListDesBean, fills the row's text views from it and from the entry, and attaches a click
 * handler that opens TaskDetailActivity for that entry. Every row uses the same layout and holder
 * type.
 */
package com.norlavik.www.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlavik.www.R;
import com.norlavik.www.module.home.activity.TaskDetailActivity;
import com.norlavik.www.network.bean.TaskListBean;
import com.norlavik.www.network.bean.TaskListDesBean;
import com.norlavik.www.network.bean.UserBean;
import com.norlavik.www.util.StringUtils;
import com.norlavik.www.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to build the inflater and as the launch context when a row is tapped.
     */
    private Context context;
    private UserBean userBean;
    private LayoutInflater mInflater;
    /**
     * Empty until setData runs, so the list starts with zero rows.
     */
    private List<TaskListBean.DataBean.ListBean> recommendList = new ArrayList<>();

    public RecommendAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, and the list must not be null because
     * getItemCount calls size() on it.
     */
    public void setData(List<TaskListBean.DataBean.ListBean> data) {
        this.recommendList = data;
        notifyDataSetChanged();
    }

    /**
     * Stores the user and redraws every row.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recommendList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row the parent's layout params and leaves
        // adding it to the RecyclerView.
        return new DescHolder(mInflater.inflate(R.layout.item_recommed_tasks, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast always holds, because onCreateViewHolder only ever creates DescHolder.
        onBindItemViewHolder((DescHolder) holder, position);
    }

    private void onBindItemViewHolder(DescHolder holder, int position) {
        final TaskListBean.DataBean.ListBean listBean = recommendList.get(position);
        // Read outside the try block so the click handler can use it even when businessData fails
        // to parse.
        final String code = listBean.getInvitation().getCode();
        String taskStatus = "";
        // The status text comes from the first arrive node only. When isEmptyList reports no
        // nodes, the status shown is blank.
        if (!StringUtils.isEmptyList(listBean.getArriveNodes())) {
            taskStatus = listBean.getArriveNodes().get(0).getNodeTitle();
        }
        // If businessData is not valid JSON, fastjson throws JSONException. The catch skips the
        // remaining setters, but the click listener below is still attached.
        try {
            final TaskListDesBean bean = JSON.parseObject(listBean.getBusinessData(), TaskListDesBean.class);
            holder.tvTitle.setText(bean.getTitle());
            holder.tvTaskDesc.setText(bean.getDes());
            // createTime is treated as epoch milliseconds and formatted by TimeUtil.getSingTime.
            holder.tvTaskDate.setText(TimeUtil.getSingTime(new Date(listBean.getCreateTime())));
            holder.tvTransSn.setText("运单号：" + bean.getTransOrderSn());
            holder.tvPickOrderSn.setText("提单号：" + code);
            holder.tvDestination.setText(bean.getDestination());
            holder.tvPlaceOfDeparture.setText(bean.getPlaceOfDeparture());
            holder.tvLicensePlate.setText(bean.getLicensePlate());
            holder.tvTaskStatus.setText(taskStatus);
        } catch (JSONException e) {
        }

        // A new listener is set on every bind, so a recycled row always opens the task it
        // currently shows.
        holder.llTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailActivity.startActivity(context, listBean.getId(), code);
            }
        });
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind from the ids in the annotations.
     */
    class DescHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recommend_title)
        TextView tvTitle;
        @BindView(R.id.tv_task_desc)
        TextView tvTaskDesc;
        @BindView(R.id.tv_trans_order)
        TextView tvTransSn;
        @BindView(R.id.tv_pick_order)
        TextView tvPickOrderSn;
        @BindView(R.id.tv_place_of_departure)
        TextView tvPlaceOfDeparture;
        @BindView(R.id.tv_destination)
        TextView tvDestination;
        @BindView(R.id.tv_license_plate)
        TextView tvLicensePlate;
        @BindView(R.id.tv_task_date)
        TextView tvTaskDate;
        @BindView(R.id.tv_task_status)
        TextView tvTaskStatus;
        @BindView(R.id.ll_task)
        LinearLayout llTask;

        public DescHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
