/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and filling its left
 * icon, left text and right icon from optional XML attributes, with white text at a default size
 * when no attributes are given. After construction, callers can swap the icons or text and attach
 * a click listener to the right icon through the setters.
 */
package com.mpaas.ocr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mpaas.ocr.biz.api.R;

/**
 * titlebar view common
 *
 */
public class CommonTitleBar extends RelativeLayout {

    Context mContext;

    ImageView mLeftIcon;

    TextView mLeftText;

    ImageView mRightIcon;

    public CommonTitleBar(Context context) {
        super(context);
        this.mContext = context;
        // With no attribute set, initLayout sets both icons and the text to null, so they stay
        // empty until a setter is called.
        initLayout(null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initLayout(attrs);
    }

    private void initLayout(AttributeSet attrs) {
        // The layout must be inflated before the findViewById calls below, which look up its
        // children inside this view.
        LayoutInflater.from(mContext).inflate(R.layout.common_titlebar, this);
        mLeftIcon = (ImageView) findViewById(R.id.left_icon);
        mRightIcon = (ImageView) findViewById(R.id.right_icon);
        mLeftText = (TextView) findViewById(R.id.left_text);

        Drawable leftIcon = null;
        Drawable rightIcon = null;
        String leftText = null;

        int leftTextColor = getResources().getColor(R.color.colorWhite);
        int leftTextSize = getResources().getDimensionPixelOffset(
                R.dimen.AU_TEXTSIZE5);
        if (null != attrs) {
            TypedArray a = mContext.obtainStyledAttributes(attrs,
                    R.styleable.CommonTitleBar);
            leftIcon = a.getDrawable(R.styleable.CommonTitleBar_lefticon);
            rightIcon = a.getDrawable(R.styleable.CommonTitleBar_righticon);
            leftText = a.getString(R.styleable.CommonTitleBar_lefttext);

            leftTextColor = a.getColor(R.styleable.CommonTitleBar_lefttextcolor,
                    leftTextColor);
            leftTextSize = a.getDimensionPixelSize(
                    R.styleable.CommonTitleBar_lefttextsize, leftTextSize);
            // The TypedArray is recycled only after every value has been read, as Android
            // requires.
            a.recycle();
        }

        mLeftIcon.setImageDrawable(leftIcon);
        mLeftText.setText(leftText);
        // The size is already in pixels, so it is set with COMPLEX_UNIT_PX; the default sp unit
        // would scale it a second time.
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        mLeftText.setTextColor(leftTextColor);
        mRightIcon.setImageDrawable(rightIcon);

        int margin10dp = getResources().getDimensionPixelSize(
                R.dimen.AU_MARGIN_UNIVERSAL);
        // Left and right padding come from the universal margin dimension, and top and bottom are
        // set to 0, replacing any padding given in XML.
        this.setPadding(margin10dp, 0, margin10dp, 0);
    }

    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    public void setLeftIcon(int resourceId) {
        mLeftIcon.setImageResource(resourceId);
    }


    public void setRightIcon(int resourceId) {
        mRightIcon.setImageResource(resourceId);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        this.mRightIcon.setOnClickListener(listener);
    }

    public void setLeftText(String leftText) {
        mLeftText.setText(leftText);
    }

}
