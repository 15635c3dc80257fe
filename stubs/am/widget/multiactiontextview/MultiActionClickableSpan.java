/* Stand-in for the multi-action text view library's MultiActionClickableSpan: a coloured,
   optionally underlined span over [start, end) that reports taps to its listener. */
package am.widget.multiactiontextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MultiActionClickableSpan extends ClickableSpan {
    private final int start;
    private final int end;
    private final int color;
    private final boolean underline;
    private final boolean clickable;
    private final OnTextClickedListener listener;

    public MultiActionClickableSpan(int start, int end, int color, boolean underline, boolean clickable,
                                    OnTextClickedListener listener) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.underline = underline;
        this.clickable = clickable;
        this.listener = listener;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void onClick(View widget) {
        if (clickable && listener != null) listener.onTextClicked(widget, this);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    public interface OnTextClickedListener {
        void onTextClicked(View view, MultiActionClickableSpan span);
    }
}
