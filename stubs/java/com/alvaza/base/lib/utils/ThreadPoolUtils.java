// Stand-in for the media SDK's background thread pool.
package com.alvaza.base.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeEx(Runnable runnable) {
        POOL.execute(runnable);
    }
}
