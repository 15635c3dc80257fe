/*
 * Displays search results as rows and reports taps back to the caller by position. setData copies
 * the given results into the adapter's own list and redraws. Each bind attaches a click handler to
 * the row container, which forwards the row position to the OnItemClickListener set through
 * setOnItemClickListener. That listener must be set before any row is tapped.
 */
package com.norlavik.www.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.www.R;
import com.norlavik.www.network.bean.Qqr;

import java.util.ArrayList;
import java.util.List;

public class SearchQqrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter. setData refills it instead of replacing it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<Qqr.DataBean> list = new ArrayList<>(16);

    public SearchQqrAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list throws at addAll after the current rows have already been cleared.
     */
    public void setData(List<Qqr.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the parent's context, not the stored one, to inflate the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_qqr, viewGroup, false);
        return new QqrHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        Qqr.DataBean bean = list.get(position);
        QqrHolder qqrHolder = (QqrHolder) viewHolder;
        // The position is captured when the row is bound. The handler calls onItemClickListener
        // directly, so tapping before setOnItemClickListener throws a NullPointerException.
        qqrHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder whose two views are filled by ButterKnife.bind.
     */
    public class QqrHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_item)
        LinearLayout llItem;


        public QqrHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback receiving the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void itemClick(int position);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
