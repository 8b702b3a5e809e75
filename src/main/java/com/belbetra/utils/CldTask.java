/*
 * Gives static entry points for running work off the calling thread. add queues tasks onto one
 * lazily created CldTaskDispatcher thread that runs them in order, execute hands them to a lazily
 * created cached pool after logging them through CldThreadCheck, and schedule uses a four-thread
 * scheduled pool for delayed or repeating work. postResponse delivers results back on the main
 * looper. quit shuts down the cached pool and the dispatcher and clears both references so the
 * next add or execute builds fresh ones.
 */
package com.belbetra.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CldTask {
    
    /**
     * Created on the first add and dropped by quit.
     */
    private static CldTaskDispatcher mTask = null;
    
    private static ExecutorService mExecService = null;
    private static ScheduledExecutorService mSchExecService = null;
    
    private static CldThreadCheck mTDCheck = new CldThreadCheck();
    
    private static Handler mMainHandler = null;
    
    /**
     * Pairs a value with its callback so both can be posted to a Handler; a null callback makes
     * the run a no-op.
     */
    private static class ResponseDeliveryRunnable implements Runnable {
        private final Object mObject;
        private final ICldRunResponse mResponse;
        
        public ResponseDeliveryRunnable(Object obj, ICldRunResponse res) {
            mObject = obj;
            mResponse = res;
        }

        @Override
        public void run() {
            if (mResponse != null) {
                mResponse.onResponse(mObject);
            }
        }
    }
    
    /**
     * Synchronized so concurrent first calls create only one dispatcher.
     */
    public static synchronized void add(Runnable r) {
        if (mTask == null) {
            mTask = new CldTaskDispatcher();
        }
        mTask.add(r);
    }

    /**
     * Requires that add has created the dispatcher and quit has not since cleared it.
     */
    public static void remove(Runnable r) {
        mTask.remove(r);
    }
    
    public static synchronized void execute(Runnable r) {
        if (mExecService == null ) {
            mExecService = Executors.newCachedThreadPool(new CldThreadFactory(false));
        }
        
        // The cast holds because newCachedThreadPool returns a ThreadPoolExecutor, whose pool size
        // the checker logs.
        mTDCheck.checkTaskThread((ThreadPoolExecutor)mExecService, r);
        
        mExecService.execute(r);
    }
    
    /**
     * wait is a delay in milliseconds; the returned future can cancel the task.
     */
    public static ScheduledFuture<?> schedule(Runnable r, long wait) {
        initSchedule();
        return mSchExecService.schedule(r, wait, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Runs first after wait ms, then every period ms measured from each start; under the scheduled
     * executor contract an exception in one run suppresses later runs.
     */
    public static ScheduledFuture<?> schedule(Runnable r, long wait, long period) {
        initSchedule();
        return mSchExecService.scheduleAtFixedRate(r, wait, period, TimeUnit.MILLISECONDS);
    }

    /**
     * @param millisecond 0.001s
     */
    public static void sleep(long millisecond) {
        try {
            // An interrupt just ends the sleep early and is not rethrown.
            Thread.sleep(millisecond);
        } catch (InterruptedException e) {
        }
    }
    
    /**
     * Delivers the object to the response callback on the main thread.
     */
    public static void postResponse(Object object, ICldRunResponse res) {
        // Whichever thread calls this, the handler is bound to the main looper, so the callback
        // runs on the main thread.
        if (null == mMainHandler) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(new ResponseDeliveryRunnable(object, res));
    }
    
    public static void quit() {
        
        if (mExecService != null) {
            // shutdown lets tasks already submitted finish; nulling the field lets the next
            // execute create a new pool.
            mExecService.shutdown();
            mExecService = null;
        }

        if (mTask != null) {
            mTask.quit();
            mTask = null;
        }
    }
    
    /**
     * Synchronized lazy creation of the four-thread pool that both schedule methods share.
     */
    private static synchronized void initSchedule() {
        if (mSchExecService == null) {
            mSchExecService = Executors.newScheduledThreadPool(4, new CldThreadFactory(true));
        }        
    }
    
    /**
     * Names threads cld-p<pool>-tm-<n> for timer pools and cld-p<pool>-td-<n> otherwise; the pool
     * number is shared by all factories, the thread number is per factory.
     */
    static class CldThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        CldThreadFactory(boolean timer) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null)? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            if (timer) {
                namePrefix = "cld-p" + poolNumber.getAndIncrement() +  "-tm-";
            } else {
                namePrefix = "cld-p" + poolNumber.getAndIncrement() +  "-td-";
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 requests no particular size; daemon status and priority are reset so
            // threads do not inherit them from their creator.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
    
    public static interface ICldRunResponse {
        void onResponse(Object data);
    }
}
