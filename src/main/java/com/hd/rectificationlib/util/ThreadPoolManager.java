/*
 * A process-wide executor created with the class. Up to 4 threads run tasks and the next 10 wait
 * in the queue. Further tasks add threads up to 20, which end after 15 idle seconds. A task
 * arriving with 20 running and 10 queued is rejected by the default policy with
 * RejectedExecutionException.
 */
package com.hd.rectificationlib.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static ThreadPoolManager instance = new ThreadPoolManager();

    private ThreadPoolExecutor executor;

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    private ThreadPoolManager() {
     /*   核心线程池的数量，同时能够执行的线程数量
        最大线程池数
        最大线程池数中空闲线程的存活时长
        时间单位
        任务队列，是一个阻塞队列*/
        executor = new ThreadPoolExecutor(4, 20, 15, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(10));
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 移除线程队列
     */
    public void remove(Runnable runnable) {
        executor.remove(runnable);
    }

}
