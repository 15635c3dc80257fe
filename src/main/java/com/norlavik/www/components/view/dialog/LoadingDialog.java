/*
 * Shows a loading dialog whose single text view carries a title, falling back to a fixed default
 * text when the title is null or empty. Touches outside do not cancel it.
 */
package com.norlavik.www.components.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.www.R;

public class LoadingDialog extends Dialog {

    @BindView(R.id.tv_dialog)
    TextView tvTitle;

    private String title;

    public LoadingDialog(Context context, String title) {
        super(context, R.style.MyDialogStyleTop1);
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);

        // Outside touches are blocked; whether the back key cancels it is left to the default.
        setCanceledOnTouchOutside(false);

        if (TextUtils.isEmpty(title)) {
            title = "正在加载中...";
        }
        tvTitle.setText(title);
    }

    /**
     * Writes to the bound view, so this may only be called after onCreate has run, i.e. after the
     * first show.
     */
    public void setContent(String content) {
        tvTitle.setText(content);
    }
}
