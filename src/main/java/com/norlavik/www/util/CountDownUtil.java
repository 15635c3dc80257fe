/*
 * Runs a CountDownTimer that, on each tick, reports the remaining whole seconds to a listener and
 * shows them as gray, unclickable text in the given TextView, then reports completion with a count
 * of 0.
 */
package com.norlavik.www.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时
 */
public class CountDownUtil extends CountDownTimer {

    private TextView mTextView;
    private String mColor;
    private CountDownListener listener;

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * @param textView      显示的TextView
     */
    public CountDownUtil(TextView textView, long millisInFuture, long countDownInterval, String color, CountDownListener listener) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mColor = color;
        this.listener = listener;
    }

    @Override
    public void onTick(long l) {
        // Text and clickability change only while a listener is set; with none, ticks do nothing.
        if (listener!=null) {
            // Integer division truncates, so 4999 ms remaining reports and shows 4.
            listener.countdown(false,l/1000);
            mTextView.setClickable(false);
            mTextView.setText("(" + l / 1000 + ")秒后自动返回");
            mTextView.setTextColor(Color.parseColor("#8C8C8C"));
        }
    }

    @Override
    public void onFinish() {
        if (listener!=null) {
            listener.countdown(true,0);
        }
    }

    public interface CountDownListener{
        void countdown(boolean isFinish,long count);
    }

}
