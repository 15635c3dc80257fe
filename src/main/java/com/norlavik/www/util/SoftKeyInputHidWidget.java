/*
 * Keeps the first child of the activity's content frame sized to the visible window while the soft
 * keyboard covers much of the screen, and back at full height otherwise. assistActivity attaches a
 * global-layout listener to that child. On each layout pass the listener measures the visible
 * frame and rewrites the child's layout params only when the visible bottom has changed.
 */
package com.norlavik.www.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the content of a full-screen activity above the soft keyboard: the content's height
 * follows the visible part of the window.
 */
public class SoftKeyInputHidWidget {
    private final View childOfContent;
    /**
     * Visible bottom at the last resize; it starts at 0, so the first positive reading always
     * resizes.
     */
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new SoftKeyInputHidWidget(activity);
    }

    private SoftKeyInputHidWidget(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height counts as a keyboard: with a 1920
            // root and a visible bottom of 1200, the gap 720 exceeds 480, so the height becomes
            // 1200.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // Recording the height only after a change lets the next passes skip the relayout
            // until the keyboard opens or closes.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
