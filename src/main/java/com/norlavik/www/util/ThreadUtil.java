/*
 * A lazily created singleton holding one thread pool for background work, shared by every caller
 * of forBackgroundTasks. The pool uses twice the processor count for both its core and maximum
 * size, and its threads come from a PriorityThreadFactory given the background process priority.
 */
package com.norlavik.www.util;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {

    /**
     * 获取机器硬件可用的核心数
     */
    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private final ThreadPoolExecutor mForBackgroundTasks;

    private static ThreadUtil sInstance;

    private ThreadUtil() {
        ThreadFactory threadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // With 4 cores this is 8 threads. The queue is unbounded, so extra tasks wait in the queue
        // and the pool never grows past its core size. Because core equals maximum, the 60-second
        // keep-alive never removes threads unless core timeout is enabled elsewhere.
        mForBackgroundTasks = new ThreadPoolExecutor(NUMBER_OF_CORES * 2,// 核心线程池的大小
                NUMBER_OF_CORES * 2, // 最大线程池的大小
                60L,// 秒为单位，表示当前线程数大于CorePoolSize核心线程数时，多余的空闲线程最多存活的时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingQueue<Runnable>(), // 后被进入的会被放到阻塞队列里面等待前面的线程执行结束，当有空闲线程出现时再从队列中运行程序
                threadFactory);// 创建的线程的优先级
    }

    public static ThreadUtil getInstance() {
        // Same double-checked creation as the other singletons; the pool is built once, on the
        // first call.
        if (sInstance == null) {
            synchronized (ThreadUtil.class) {
                if (sInstance == null) {
                    sInstance = new ThreadUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 后台任务使用的线程池
     */
    public ThreadPoolExecutor forBackgroundTasks() {
        return mForBackgroundTasks;
    }

}
