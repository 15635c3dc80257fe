/*
 * Shows a fixed set of six task rows, each with a receive button. Tapping the button opens
 * MainActivity. No row content comes from data. setData only triggers a redraw, and every bind
 * attaches the same click handler whatever the position.
 */
package com.norlavik.www.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.www.R;
import com.norlavik.www.module.home.MainActivity;
import com.norlavik.www.network.bean.TaskListBean;

import java.util.ArrayList;
import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * No shown method reads or writes this list, so the rows never depend on it.
     */
    private List<TaskListBean.DataBean> list = new ArrayList<>(16);

    public TasksAdapter(Context context) {
        this.context = context;
    }

    // The passed list is not stored; only a refresh is triggered.
    public void setData(List<TaskListBean.DataBean> list) {
        notifyDataSetChanged();
    }

    // Fixed number of items, independent of the data.
    @Override
    public int getItemCount() {
        return 6;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's own context and attached to the parent later by
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_get_tasks,parent,false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TaskViewHolder is ever created, so this cast always holds.
        onBindItemViewHolder((TaskViewHolder) holder, position);
    }

    private void onBindItemViewHolder(TaskViewHolder holder, int position) {
        // Every row gets the same action. The position is not used, so all six buttons open
        // MainActivity from the stored context.
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startActivity(context);
            }
        });
    }

    /**
     * Holder for one row, with its button filled by ButterKnife.bind.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
