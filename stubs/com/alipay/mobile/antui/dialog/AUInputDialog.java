/* Stand-in for the framework UI kit's AUInputDialog: a dialog with a title, one input field with
   a hint, an ensure and a cancel button. Cancel closes it; the ensure button closes it until the
   caller sets its own listener through getEnsureBtn(). */
package com.alipay.mobile.antui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AUInputDialog extends Dialog {
    private final EditText input;
    private final Button ensure;

    public AUInputDialog(Context context, String title, String hint, String ensureText, String cancelText,
                         boolean canceledOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        input = new EditText(context);
        input.setHint(hint);
        input.setTextColor(Color.BLACK);
        root.addView(input);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ensure = new Button(context);
        ensure.setText(ensureText);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ensure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public Button getEnsureBtn() {
        return ensure;
    }

    public EditText getInputContent() {
        return input;
    }
}
