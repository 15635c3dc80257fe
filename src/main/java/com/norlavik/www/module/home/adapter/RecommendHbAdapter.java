/*
 * Lists recommended tasks of a second kind. Each row shows data parsed from the entry's
 * businessData JSON, plus a status label and color picked from the entry's numeric state. setData
 * replaces the list and redraws. Binding parses the JSON, fills the text views and sets a click
 * handler that opens TaskHBDetailActivity with the entry id and two ids from the parsed data. One
 * layout and one holder type serve all rows.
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
import com.norlavik.www.R;
import com.norlavik.www.module.home.activity.TaskHBDetailActivity;
import com.norlavik.www.network.bean.TaskListBean;
import com.norlavik.www.network.bean.TaskListDesBean;
import com.norlavik.www.network.bean.UserBean;
import com.norlavik.www.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public class RecommendHbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private UserBean userBean;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the adapter shows no rows until setData is called.
     */
    private List<TaskListBean.DataBean.ListBean> recommendList = new ArrayList<>();

    public RecommendHbAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference, and it must be non-null because getItemCount reads its
     * size.
     */
    public void setData(List<TaskListBean.DataBean.ListBean> data) {
        this.recommendList = data;
        notifyDataSetChanged();
    }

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
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new DescHolder(mInflater.inflate(R.layout.item_recommed_hb_tasks, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindItemViewHolder((DescHolder) holder, position);
    }

    private void onBindItemViewHolder(DescHolder holder, int position) {
        final TaskListBean.DataBean.ListBean listBean = recommendList.get(position);
        // Unlike RecommendAdapter, there is no try here, so a JSONException from invalid
        // businessData propagates out of the bind.
        final TaskListDesBean taskListDesBean = JSON.parseObject(listBean.getBusinessData(), TaskListDesBean.class);
        holder.tvTitle.setText(taskListDesBean.getTitle());
        holder.tvTaskDesc.setText("来自：" + taskListDesBean.getDepartmentName());
        // The date comes from the parsed businessData's createTime, not from the list entry.
        holder.tvTaskDate.setText(TimeUtil.getSingTime(new Date(taskListDesBean.getCreateTime())));
        holder.tvTransSn.setText("任务编号：" + taskListDesBean.getTpId());
        holder.tvLocation.setText(taskListDesBean.getCustName());
        // The four handled states each set both text and color. Any other state leaves the status
        // view as it was from its previous bind. For example, state 1 shows the fourth label in
        // c_c19b5d.
        switch (listBean.getState()) {
            case 0:
                holder.tvTaskStatus.setText("进行中");
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.c_00B0FF));
                break;
            case -1:
                holder.tvTaskStatus.setText("已终止");
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.c_ff3a30));
                break;
            case -2:
                holder.tvTaskStatus.setText("退回中");
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.c_34c758));
                break;
            case 1:
                holder.tvTaskStatus.setText("已提交");
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.c_c19b5d));
                break;


        }

        holder.llTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry id plus the parsed data's id and organization id. The handler
                // is rebound on every bind so recycled rows open the right task.
                TaskHBDetailActivity.startActivity(context, listBean.getId(), taskListDesBean.getId(), taskListDesBean.getOrganizationId());
            }
        });


    }


    /**
     * Holder filled by ButterKnife.bind from the annotated ids.
     */
    class DescHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recommend_title)
        TextView tvTitle;
        @BindView(R.id.tv_task_desc)
        TextView tvTaskDesc;
        @BindView(R.id.tv_trans_order)
        TextView tvTransSn;
        @BindView(R.id.tv_location)
        TextView tvLocation;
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
