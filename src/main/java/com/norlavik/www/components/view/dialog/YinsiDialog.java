/*
 * Shows a centred dialog that displays R.string.yinsidialog with two clickable text spans and a
 * pair of buttons. Each span opens MyWebView with an HtmlUrl page and a title. The left and right
 * buttons reach onClick through ButterKnife and both only dismiss, and touches outside the dialog
 * do not close it, so it is closed only through the buttons or the default cancel handling.
 */
package com.norlavik.www.components.view.dialog;

import am.widget.multiactiontextview.MultiActionClickableSpan;
import am.widget.multiactiontextview.MultiActionTextView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.www.R;
import com.norlavik.www.components.view.MyWebView;
import com.norlavik.www.constant.HtmlUrl;
import com.norlavik.www.util.StringUtils;

public class YinsiDialog extends Dialog {

    @BindView(R.id.text_content_second)
    MultiActionTextView multiActionTextView;
    /**
     * Kept because the span callbacks need it when clicked, after onCreate has returned.
     */
    private Context context;

    public YinsiDialog(Context context) {
        super(context, R.style.bottom_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yinsi_tips);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (StringUtils.isNotEmptyObject(window)) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.Animation_Center_Dialog);
        }

        setCanceledOnTouchOutside(false);

        // Both spans use fixed character offsets, not positions found in the string, so editing
        // R.string.yinsidialog does not move the clickable ranges with the text.
        MultiActionClickableSpan serviceSpan = new MultiActionClickableSpan(60, 66,
                Color.parseColor("#5C7AAE"), false, true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View view, MultiActionClickableSpan span) {
                MyWebView.startActivity(context, HtmlUrl.SERVICE, "用户协议");
            }
        });

        MultiActionClickableSpan privacySpan = new MultiActionClickableSpan(67, 73,
                Color.parseColor("#5C7AAE"), false, true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View view, MultiActionClickableSpan span) {
                MyWebView.startActivity(context, HtmlUrl.REGISTER_PRIVACY, "隐私协议");
            }
        });
        // Both spans are passed together with the string resource, so the text and its clickable
        // ranges are set in one call.
        multiActionTextView.setText(R.string.yinsidialog, serviceSpan, privacySpan);
    }

    /**
     * The ids here must match those wired in YinsiDialog_ViewBinding; any other id falls through
     * to default and does nothing.
     */
    @OnClick({R.id.text_left, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_left:
                onNoClick();
                break;
            case R.id.text_right:
                onYesClick();
                break;
            default:
                break;
        }
    }

    public void onCancelClick() {
        dismiss();
    }

    /**
     * Both buttons just dismiss; subclasses can override these public handlers to act on the
     * choice.
     */
    public void onNoClick() {
        dismiss();
    }

    public void onYesClick() {
        dismiss();
    }
}
