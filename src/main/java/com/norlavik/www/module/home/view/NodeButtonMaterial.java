/*
 * Wraps a single confirm button whose text is set by the caller. Its taps call a registered submit
 * listener, filtered through ButtonUtils.isNotFastDoubleClick using the view id.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavik.www.R;
import com.norlavik.www.util.ButtonUtils;

public class NodeButtonMaterial extends LinearLayout {

    private TextView tvNodeConfirm;

    private SubmitButtonClickListener submitButtonClickListener;


    public NodeButtonMaterial(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.node_button_layout,this);
        // Only this constructor inflates the layout; the other two leave tvNodeConfirm null, so
        // setData needs an instance built with this one.
        tvNodeConfirm = findViewById(R.id.tv_confirm);
        tvNodeConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked first, so ButtonUtils is consulted only when one is set;
                // a tap it rejects does nothing.
                if (submitButtonClickListener != null && ButtonUtils.isNotFastDoubleClick(view.getId())) {
                    submitButtonClickListener.submit();
                }
            }
        });
    }

    public NodeButtonMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NodeButtonMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String status){
        tvNodeConfirm.setText(status);
    }

    public interface SubmitButtonClickListener {
        void submit();
    }

    public void setSubmitButtonClickListener(SubmitButtonClickListener submitButtonClickListener) {
        this.submitButtonClickListener = submitButtonClickListener;
    }

}
