/* Stand-in for the H5 container's utilities: one thread pool per executor type name. */
package com.alipay.mobile.nebula.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class H5Utils {
    private static final ConcurrentHashMap<String, Executor> EXECUTORS = new ConcurrentHashMap<>();

    public static Executor getExecutor(String type) {
        return EXECUTORS.computeIfAbsent(type, t -> Executors.newCachedThreadPool());
    }
}
