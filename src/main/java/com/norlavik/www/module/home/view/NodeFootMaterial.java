/*
 * Shows a node's closing line: a title, and a time formatted by TimeUtil.getSingTime from epoch
 * milliseconds passed to setData.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavik.www.R;
import com.norlavik.www.util.TimeUtil;

import java.util.Date;

public class NodeFootMaterial extends LinearLayout {


    private TextView tvNodeTitle,tvNodeTime;

    public NodeFootMaterial(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.node_foot_layout,this);
        tvNodeTitle = findViewById(R.id.tv_node_title);
        tvNodeTime = findViewById(R.id.tv_node_time);
    }

    public NodeFootMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NodeFootMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String title,long time){
        tvNodeTitle.setText(title);
        // time is epoch milliseconds wrapped in a Date before formatting, so 0 means the epoch
        // start; setData needs an instance from the one-argument constructor, the only one that
        // inflates the views.
        tvNodeTime.setText(TimeUtil.getSingTime(new Date(time)));
    }
}
