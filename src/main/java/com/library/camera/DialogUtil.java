/*
 * Builds the two dialogs used by the evidence flow. dialog returns a centred dialog as wide as the
 * display, without showing it. upSlideDialog returns a full-width dialog anchored at the bottom
 * with a slide-up animation, and shows it unless the activity is finishing.
 */
package com.library.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {
    public static Dialog dialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);//设置边缘点击无效
        // Touches outside the dialog do nothing, but the back key still cancels it.
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // The width is the default display's size in pixels, so the dialog spans the screen; the
        // layout decides the height.
        layoutParams.width = size.x;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        return dialog;
    }

    //设置Dialog从底部向上弹
    public static Dialog upSlideDialog(Context context, int layout) {
        Dialog mCameraDialog = new Dialog(context, R.style.HeadChangeDialog);
        mCameraDialog.setContentView(layout);
        Window dialogWindow = mCameraDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.FromDownToUpStyleAnimation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The context is cast to Activity, so any other Context throws ClassCastException. A
        // finishing activity gets the dialog back unshown, because adding a window to it can fail.
        if (!((Activity) context).isFinishing()) {
            mCameraDialog.show();
        }
        return mCameraDialog;
    }

}
