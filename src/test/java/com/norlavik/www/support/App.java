package com.norlavik.www.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app the way the system would: starts what it asks for, lets time pass. */
public final class App {
    private App() {
    }

    /** Lets the main looper run for the given time (delayed posts, layout frames). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A user's tap: past ButterKnife's one-click-per-frame and ButtonUtils' double-click guards,
     * then the main looper runs what the tap posted.
     */
    public static void tap(View view) {
        Backend.forgetLastClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity of the intent as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            pass(50);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to ask for an activity. */
    public static Intent awaitStarted() {
        final Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits for the app to ask for an activity and starts it. */
    public static Activity follow() {
        return launch(awaitStarted());
    }

    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (hint != null && hint.length() > 0) out.add("[" + hint + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Texts of each row of a RecyclerView's adapter, bound into fresh holders. */
    @SuppressWarnings("unchecked")
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(texts(holder.itemView));
        }
        return out;
    }

    /** Binds row i into a fresh holder and taps the view of the id in it. */
    @SuppressWarnings("unchecked")
    public static void tapRow(RecyclerView list, int i, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        holder.itemView.findViewById(id).performClick();
    }
}
