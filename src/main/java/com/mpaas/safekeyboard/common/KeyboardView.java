package com.mpaas.safekeyboard.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a {@link Keyboard}: measures to its size, draws its keys, and turns touches into key
 * codes for the {@link OnKeyboardActionListener}. Key positions are taken as they are, relative to
 * the view's top left corner. While a key is pressed, its label can be shown in a preview popup
 * above it.
 */
public class KeyboardView extends View {

    public interface OnKeyboardActionListener {
        void onPress(int primaryCode);

        void onRelease(int primaryCode);

        void onKey(int primaryCode, int[] keyCodes);

        void onText(CharSequence text);

        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();
    }

    protected TextView mPreviewText;
    protected int mPreviewHeight;
    protected PopupWindow mPreviewPopup;

    private Keyboard mKeyboard;
    private boolean mPreviewEnabled = true;
    private OnKeyboardActionListener mKeyboardActionListener;
    private Keyboard.Key mPressedKey;
    private final Paint mPaint = new Paint();

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreviewText = new TextView(context);
        mPreviewText.setGravity(Gravity.CENTER);
        mPreviewPopup = new PopupWindow(context);
        mPreviewPopup.setContentView(mPreviewText);
        mPreviewPopup.setBackgroundDrawable(null);
        mPreviewPopup.setTouchable(false);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setKeyboard(Keyboard keyboard) {
        mPreviewPopup.dismiss();
        mPressedKey = null;
        mKeyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        mPreviewEnabled = previewEnabled;
    }

    public boolean isPreviewEnabled() {
        return mPreviewEnabled;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        mKeyboardActionListener = listener;
    }

    public OnKeyboardActionListener getOnKeyboardActionListener() {
        return mKeyboardActionListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mKeyboard == null) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        int width = mKeyboard.getMinWidth();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, mKeyboard.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mKeyboard == null) {
            return;
        }
        for (Keyboard.Key key : mKeyboard.getKeys()) {
            if (key.label != null) {
                canvas.drawText(key.label.toString(), key.x + key.width / 2f,
                        key.y + (key.height + mPaint.getTextSize()) / 2f, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mKeyboard == null || mKeyboardActionListener == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Keyboard.Key key = keyAt(x, y);
                if (key == null) {
                    return false;
                }
                mPressedKey = key;
                key.onPressed();
                mKeyboardActionListener.onPress(key.codes[0]);
                showPreview(key);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Keyboard.Key key = mPressedKey;
                if (key == null) {
                    return false;
                }
                mPressedKey = null;
                boolean inside = event.getActionMasked() == MotionEvent.ACTION_UP && key.isInside(x, y);
                key.onReleased(inside);
                mPreviewPopup.dismiss();
                if (inside) {
                    mKeyboardActionListener.onKey(key.codes[0], key.codes);
                }
                mKeyboardActionListener.onRelease(key.codes[0]);
                invalidate();
                return true;
            }
            default:
                return mPressedKey != null;
        }
    }

    private Keyboard.Key keyAt(int x, int y) {
        List<Keyboard.Key> keys = mKeyboard.getKeys();
        for (int index : mKeyboard.getNearestKeys(x, y)) {
            if (index >= 0 && index < keys.size() && keys.get(index).isInside(x, y)) {
                return keys.get(index);
            }
        }
        return null;
    }

    private void showPreview(Keyboard.Key key) {
        if (!mPreviewEnabled || key.label == null || getWindowToken() == null) {
            return;
        }
        mPreviewText.setText(key.label);
        mPreviewText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = Math.max(key.width, mPreviewText.getMeasuredWidth());
        int height = mPreviewHeight > 0 ? mPreviewHeight : mPreviewText.getMeasuredHeight();
        int[] location = new int[2];
        getLocationInWindow(location);
        mPreviewPopup.setWidth(width);
        mPreviewPopup.setHeight(height);
        mPreviewPopup.showAtLocation(this, Gravity.NO_GRAVITY,
                location[0] + key.x - (width - key.width) / 2, location[1] + key.y - height);
    }
}
