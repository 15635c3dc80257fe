/*
 * Stand-in for the framework UI kit's notice dialog: a plain alert dialog with a title, a
 * message, a positive button that calls the listener and a negative button that closes it.
 */
package com.alipay.mobile.antui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AUNoticeDialog extends AlertDialog {
    public interface OnClickPositiveListener {
        void onClick();
    }

    private OnClickPositiveListener positiveListener;

    public AUNoticeDialog(Context context, String title, String message, String positive,
                          String negative, boolean cancelable) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, positive, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) positiveListener.onClick();
            }
        });
        setButton(BUTTON_NEGATIVE, negative, (OnClickListener) null);
    }

    public void setPositiveListener(OnClickPositiveListener listener) {
        positiveListener = listener;
    }
}
