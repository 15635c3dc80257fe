/*
 * Hands out threads named background-1, background-2 and so on, each of which sets its own
 * priority before running its task.
 */
package com.norlavik.www.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes threads that run at the given android.os.Process priority.
 */
public class PriorityThreadFactory implements ThreadFactory {
    private final int mThreadPriority;
    /**
     * Atomic so names stay distinct when several callers ask the factory at once.
     */
    private final AtomicInteger count = new AtomicInteger();

    public PriorityThreadFactory(int threadPriority) {
        mThreadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-argument setThreadPriority applies to the calling thread, so it must
                    // run inside the new thread; a failure is ignored so the task still runs at
                    // the default priority.
                    Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                }
                runnable.run();
            }
        }, "background-" + count.incrementAndGet());
    }
}
