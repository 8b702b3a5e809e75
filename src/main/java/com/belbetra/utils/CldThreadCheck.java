/*
 * Keeps a per-class counter of runnables handed to a pool and writes each submission, with the
 * pool's current size, to the verbose log.
 */
package com.belbetra.utils;

import com.belbetra.log.CldLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts how often each runnable class is handed to the pool and logs it.
 */
public class CldThreadCheck {
    
    private String TAG = "CldThreadCheck";

    private ConcurrentHashMap<String, AtomicInteger> mMap = new ConcurrentHashMap<String, AtomicInteger>();
    
    public void checkTaskThread(ThreadPoolExecutor executor, Runnable runnable) {
        if (runnable != null) {
            String className = runnable.getClass().getName();
            // First sighting stores 1 and logs 1; later calls log the value before incrementing,
            // so the second submission also logs 1 and the third logs 2.
            if (mMap.containsKey(className)) {
                AtomicInteger value = mMap.get(className);
                int count = value.getAndIncrement();
                CldLog.v(TAG, "Thread Pool Size-" + executor.getPoolSize() + ";Thread " + className + " exec cur count-" + count);
            } else {
                mMap.put(className, new AtomicInteger(1));
                CldLog.v(TAG, "Thread Pool Size-" + executor.getPoolSize() + ";Thread " + className + " exec cur count-" + 1);
            }
        }
    }
    
}
