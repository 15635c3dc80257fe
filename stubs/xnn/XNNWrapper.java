/*
 * Stand-in for the neural-network engine's wrapper (not served by any registry): hands out one
 * engine context handle per application context; 0 means no context.
 */
package xnn;

import android.content.Context;

import java.util.WeakHashMap;

public class XNNWrapper {
    private static final WeakHashMap<Context, Long> CONTEXTS = new WeakHashMap<>();
    private static long lastHandle;

    public static synchronized long getxNNContext(Context context) {
        if (context == null) {
            return 0;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Long handle = CONTEXTS.get(app);
        if (handle == null) {
            handle = ++lastHandle;
            CONTEXTS.put(app, handle);
        }
        return handle;
    }
}
