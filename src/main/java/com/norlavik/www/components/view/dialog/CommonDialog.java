/*
 * Builds and shows a configurable message dialog with one or two content lines and either a single
 * button or a left/right pair. Callers fill a CommonDialog.Builder, whose setters write straight
 * into the private fields of one dialog instance, then call Builder.show(). Dialog.show() runs
 * onCreate on the first show, which sets the layout and binds the views, and showDialog then
 * copies the stored fields onto those views. Texts, colours, button mode and click handlers are
 * reapplied on every show, so values changed through the Builder between shows take effect the
 * next time the same dialog is shown.
 */
package com.norlavik.www.components.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.www.R;
import com.norlavik.www.util.StringUtils;

/**
 * APP Dialog
 */
public class CommonDialog extends Dialog {

    /**
     * The bound views are null until onCreate has run ButterKnife.bind, so only showDialog, which
     * runs after it, may touch them.
     */
    @BindView(R.id.text_content_first)
    TextView mTextContentFirst;
    @BindView(R.id.text_content_second)
    TextView mTextContentSecond;
    @BindView(R.id.text_single)
    TextView mTextSingle;
    @BindView(R.id.layout_double)
    LinearLayout mLayoutDouble;
    @BindView(R.id.text_left)
    TextView mTextLeft;
    @BindView(R.id.text_right)
    TextView mTextRight;

    /**
     * Kept to resolve the colour resource ids in showDialog.
     */
    private Context mContext;

    /**
     * Private, so a Builder is the only way to create one; the Builder always passes
     * R.style.commonDialog.
     */
    private CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Rendered as HTML in the first content view, but only when mContentFirst is empty, because
     * plain text takes precedence.
     */
    private String htmlStr;

    private String mContentFirst;
    private String mContentSecond;
    private String mLeftText;
    private String mRightText;
    private String mBottomSingle;

    /**
     * Defaults: outside touches do not cancel, and two buttons are shown unless setDouble(false)
     * is called.
     */
    private boolean canTouchOutside = false;
    private boolean isDouble = true;

    /**
     * These hold colour resource ids, not ARGB values, since showDialog passes them to
     * getResources().getColor; a raw value such as 0xFF000000 would be looked up as an id.
     */
    private int mContentFirstColor = R.color.c_4A4A4A;
    private int mContentSecondColor = R.color.c_4A4A4A;
    private int mBottomSingleColor = R.color.black;
    private int mLeftColor = R.color.c_9B9B9B;
    private Typeface mBottomSingleStyle = Typeface.DEFAULT;
    private int mRightColor = R.color.bg_color;

    /**
     * Either listener may be left unset; the click handlers check for it before calling.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
    }

    /**
     * super.show() must come first: on the first show it triggers onCreate, and calling showDialog
     * earlier would find every bound view still null.
     */
    @Override
    public void show() {
        super.show();
        showDialog();
    }

    /**
     * Shows a content view only when it has text; otherwise it is GONE, so an empty dialog body
     * collapses.
     */
    private void showDialog() {

        setCanceledOnTouchOutside(canTouchOutside);

        if (StringUtils.isNotEmpty(mContentFirst)) {
            mTextContentFirst.setVisibility(View.VISIBLE);
            mTextContentFirst.setText(mContentFirst);
            mTextContentFirst.setTextColor(mContext.getResources().getColor(mContentFirstColor));
        } else if(StringUtils.isNotEmpty(htmlStr)) {
            // The HTML branch sets no colour, so the layout's own text colour is kept here.
            mTextContentFirst.setVisibility(View.VISIBLE);
            mTextContentFirst.setText(Html.fromHtml(htmlStr));
        }else{
            mTextContentFirst.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mContentSecond)) {
            mTextContentSecond.setVisibility(View.VISIBLE);
            mTextContentSecond.setText(mContentSecond);
            mTextContentSecond.setTextColor(mContext.getResources().getColor(mContentSecondColor));
        } else {
            mTextContentSecond.setVisibility(View.GONE);
        }
        //根据是否设置了isDouble来判断显示单个按钮还是两个按钮
        if (isDouble) {
            //设置为了两个按钮
            mTextSingle.setVisibility(View.GONE);
            mLayoutDouble.setVisibility(View.VISIBLE);
            // Button text is replaced only when non-empty, leaving the layout's default label
            // otherwise, but the colour is applied either way.
            if (StringUtils.isNotEmpty(mLeftText)) {
                mTextLeft.setText(mLeftText);
            }
            mTextLeft.setTextColor(mContext.getResources().getColor(mLeftColor));
            if (StringUtils.isNotEmpty(mRightText)) {
                mTextRight.setText(mRightText);
            }
            mTextRight.setTextColor(mContext.getResources().getColor(mRightColor));
            // Each button dismisses the dialog before calling the caller's listener, so the
            // listener runs with the dialog already closing.
            mTextLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (StringUtils.isNotEmptyObject(cancelListener)) {
                        cancelListener.onClick(v);
                    }
                }
            });

            mTextRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (StringUtils.isNotEmptyObject(confirmListener)) {
                        confirmListener.onClick(v);
                    }
                }
            });

        } else {
            //设置为了单个按钮
            mTextSingle.setVisibility(View.VISIBLE);
            mLayoutDouble.setVisibility(View.GONE);
            // In single mode the colour and typeface are applied only together with a non-empty
            // text; setting a colour alone leaves the layout's label and colour unchanged.
            if (StringUtils.isNotEmpty(mBottomSingle)) {
                mTextSingle.setText(mBottomSingle);
                mTextSingle.setTextColor(mContext.getResources().getColor(mBottomSingleColor));
                mTextSingle.setTypeface(mBottomSingleStyle);
            }

            // The single button fires confirmListener; cancelListener is not called in this mode.
            mTextSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (StringUtils.isNotEmptyObject(confirmListener)) {
                        confirmListener.onClick(v);
                    }
                }
            });

        }
    }


    /**
     * Each Builder owns exactly one dialog, created in its constructor; calling show() again
     * re-shows that same instance with any updated settings.
     */
    public static class Builder {

        private CommonDialog commonDialog;

        public Builder(Context context) {
            commonDialog = new CommonDialog(context, R.style.commonDialog);
        }

        public Builder setDouble(boolean isDouble) {
            commonDialog.isDouble = isDouble;
            return this;
        }

        public Builder setHtml(String str) {
            commonDialog.htmlStr = str;
            return this;
        }

        public Builder setContentFirst(String content) {
            commonDialog.mContentFirst = content;
            return this;
        }

        /**
         * Expects a colour resource id such as R.color.black, as with the other colour setters.
         */
        public Builder setContentFirstColor(int color) {
            commonDialog.mContentFirstColor = color;
            return this;
        }

        public Builder setContentSecond(String content) {
            commonDialog.mContentSecond = content;
            return this;
        }

        public Builder setContentSecondColor(int color) {
            commonDialog.mContentSecondColor = color;
            return this;
        }

        public Builder setSingleText(String text) {
            commonDialog.mBottomSingle = text;
            return this;
        }

        public Builder setSingleTextColor(int color) {
            commonDialog.mBottomSingleColor = color;
            return this;
        }

        public Builder setSingleTextStyle(Typeface typeface){
            commonDialog.mBottomSingleStyle = typeface;
            return this;
        }

        public Builder setLeftText(String text) {
            commonDialog.mLeftText = text;
            return this;
        }

        public Builder setLeftTextColor(int color) {
            commonDialog.mLeftColor = color;
            return this;
        }

        public Builder setRightText(String text) {
            commonDialog.mRightText = text;
            return this;
        }

        public Builder setRightTextColor(int color) {
            commonDialog.mRightColor = color;
            return this;
        }

        public Builder setCanOutsideTouch(boolean canOutside) {
            commonDialog.canTouchOutside = canOutside;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener listener) {
            commonDialog.cancelListener = listener;
            return this;
        }

        public Builder setConfirmClickListener(View.OnClickListener listener) {
            commonDialog.confirmListener = listener;
            return this;
        }

        /**
         * There is no separate build step; this shows the wrapped dialog.
         */
        public void show() {
            commonDialog.show();
        }
    }

}
