/*
 * Shows a bottom-anchored dialog with two option texts and a cancel entry, sliding in with a
 * bottom animation. Texts given to the constructor replace the layout's labels in onCreate only
 * when non-empty. Clicks on the three entries reach onClick through ButterKnife, pass a
 * ButtonUtils fast-click check, and are dispatched to three public handlers that by default only
 * dismiss, so subclasses override them to act.
 */
package com.norlavik.www.components.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.www.R;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.StringUtils;

public class CommonIOSDialog extends Dialog {

    @BindView(R.id.text_ios_first)
    TextView mTextFirst;
    @BindView(R.id.text_ios_second)
    TextView mTextSecond;

    private String text1, text2;

    /**
     * Leaves text1 and text2 null, so the layout's own labels are shown.
     */
    public CommonIOSDialog(Context context) {
        super(context, R.style.bottom_style);
    }

    public CommonIOSDialog(Context context, String text1, String text2) {
        super(context, R.style.bottom_style);
        this.text1 = text1;
        this.text2 = text2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ios);
        ButterKnife.bind(this);

        if (StringUtils.isNotEmpty(text1))
            mTextFirst.setText(text1);
        if (StringUtils.isNotEmpty(text2))
            mTextSecond.setText(text2);

        // The window is checked before use; gravity and animation apply only when it is present.
        Window window = getWindow();
        if (StringUtils.isNotEmptyObject(window)) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom_Dialog);
        }
    }

    @OnClick({R.id.text_ios_first, R.id.text_ios_second, R.id.text_ios_cancel})
    public void onClick(View view) {
        // Clicks that ButtonUtils.isNotFastDoubleClick rejects for this view id are ignored
        // entirely, including cancel.
        if (ButtonUtils.isNotFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.text_ios_first:
                    onFirstClick();
                    break;
                case R.id.text_ios_second:
                    onSecondClick();
                    break;
                case R.id.text_ios_cancel:
                    onCancelClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Public and non-final, so a subclass can override these to add behaviour; calling super keeps
     * the dismissal.
     */
    public void onFirstClick() {
        dismiss();
    }

    public void onSecondClick() {
        dismiss();
    }

    public void onCancelClick() {
        dismiss();
    }
}
