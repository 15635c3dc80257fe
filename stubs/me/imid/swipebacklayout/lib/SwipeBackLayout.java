/* Stand-in for the swipe-back layout library's SwipeBackLayout: holds the edge settings that
   BaseActivity sets; a swipe from the enabled edge finishes the activity. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Finishes the activity at once after a left-edge swipe past a third of the width, while the
 * library drags the content visibly and also honors right and bottom edges.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 8;

    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private boolean enabled = true;
    private Activity activity;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        this.edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        this.enabled = enable;
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || (edgeFlags & EDGE_LEFT) == 0) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX() <= edgeSize ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0) {
            return ev.getX() - downX > getWidth() / 3f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enabled && downX >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getX() - downX > getWidth() / 3f && activity != null) {
            downX = -1;
            activity.finish();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
