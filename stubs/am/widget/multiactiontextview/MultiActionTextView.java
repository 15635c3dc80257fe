/* Stand-in for the multi-action text view library's MultiActionTextView: shows a text with
   clickable spans over the given ranges. */
package am.widget.multiactiontextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class MultiActionTextView extends TextView {
    public MultiActionTextView(Context context) {
        super(context);
    }

    public MultiActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(int resId, MultiActionClickableSpan... spans) {
        setText(getContext().getText(resId), spans);
    }

    public void setText(CharSequence text, MultiActionClickableSpan... spans) {
        SpannableString spannable = new SpannableString(text);
        for (MultiActionClickableSpan span : spans) {
            int end = Math.min(span.getEnd(), spannable.length());
            int start = Math.min(span.getStart(), end);
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);
    }
}
