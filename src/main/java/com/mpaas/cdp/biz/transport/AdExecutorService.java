package com.mpaas.cdp.biz.transport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs ad work off the caller's thread. One thread, so each load, count and save of a space
 * finishes before the next one starts.
 */
public final class AdExecutorService {
    private static final AdExecutorService INSTANCE = new AdExecutorService();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "cdp-ad");
            t.setDaemon(true);
            return t;
        }
    });

    private AdExecutorService() {
    }

    public static AdExecutorService getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
