/*
 * Static helpers that hide the soft keyboard through InputMethodManager, or show it for an
 * EditText. Hiding needs a window token, taken from either the activity's focused view or a given
 * view. Showing focuses the EditText and then sets the window's soft-input state.
 */
package com.norlavik.www.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {

    /**
     * 关闭键盘
     * @param activity
     */
    public static void closeSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view in the activity has focus, since there is then no window token
        // to hide from.
        if (imm != null && imm.isActive() && activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭指定 View 所在窗口的键盘
     *
     * @param activity
     */
    public static void closeSoftKeyboardNew(Activity activity, View view) {
        // A null activity or view makes this a silent no-op.
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            // The token comes from the given view, so the keyboard hidden belongs to the window
            // that view is attached to, even if the activity has no focused view.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same body as closeSoftKeyboardNew; the view passed in decides which window's keyboard is
     * hidden.
     */
    public static void closeSoftKeyboardForDialog(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开键盘
     * @param activity
     * @param et 点击触发焦点的 EditText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText et){
        // Both focus flags are set before requestFocus, because requestFocus fails on a view that
        // cannot take focus in touch mode.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The window mode makes the keyboard appear when the window has focus. The EditText and
        // the activity must not be null.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
