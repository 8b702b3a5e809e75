package com.fenvitia.freighthelper.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads for slow jobs off the main thread (talking to the printer).
 */
public class ThreadPoolTool {

    /**
     * A cached pool: threads are made as needed, reused, and end when idle.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return POOL;
    }
}
