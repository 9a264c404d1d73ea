/*
 * Builds one process-wide ThreadPoolExecutor on first use with double-checked locking, and returns
 * that same instance to every caller.
 */
package com.ixrozo.administrator.helpmake.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.internal.util.RxThreadFactory;

public class ExecutorsHelper {
    private ExecutorsHelper() {
    }

    /**
     * Volatile, so a thread that reads it as non-null outside the lock also sees the fully built
     * pool.
     */
    private volatile static ExecutorService executorService;

    public static ExecutorService getThreadPool() {
        if (executorService == null) {
            //this lock is global.
            synchronized (ExecutorsHelper.class) {
                final int cpuNums = Runtime.getRuntime().availableProcessors();
                if (executorService == null) {
                    // With 4 CPUs: 4 core threads and a queue of 40. Extra threads, up to 8, start
                    // only once the queue is full. After that, a submit is rejected.
                    executorService = new ThreadPoolExecutor(cpuNums, cpuNums * 2, 500,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(cpuNums * 10),
                            new RxThreadFactory("thread-pool"));
                }
            }
        }
        return executorService;
    }
}
