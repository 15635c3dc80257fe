/* Stand-in for the pull-to-refresh library's SmartRefreshLayout (1.0.x API): a frame around one
   content view; pulling down from the top past a threshold and releasing starts a refresh and
   calls the listener; finishRefresh (from any thread) ends it. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private boolean enableLoadmore = true;
    private volatile boolean refreshing;
    private float downY = -1;
    private final float threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The trigger distance is fixed at 60 dp and no header view is drawn here;
        // SmartRefreshLayout shows a header and by default triggers at its height, 100 dp.
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        // The flag is only stored here, so pulling up never loads more; in the library it turns on
        // loading more by pulling up, which calls its load-more listener.
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        post(new Runnable() {
            @Override
            public void run() {
                View content = getChildCount() > 0 ? getChildAt(0) : null;
                if (content != null) content.setTranslationY(0);
            }
        });
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = !refreshing && contentAtTop() ? ev.getY() : -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                return downY >= 0 && ev.getY() - downY > 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downY < 0) return super.onTouchEvent(ev);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float pulled = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) content.setTranslationY(pulled / 2);
                return true;
            case MotionEvent.ACTION_UP:
                downY = -1;
                if (pulled >= threshold && !refreshing) {
                    refreshing = true;
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else if (content != null) {
                    content.setTranslationY(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (content != null) content.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}
