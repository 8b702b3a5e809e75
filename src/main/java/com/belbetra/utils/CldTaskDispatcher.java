/*
 * Keeps a blocking queue of runnables and one thread that takes and runs them in FIFO order. add
 * starts the thread lazily under the lock that also guards queue changes, and quit sets a flag,
 * interrupts the waiting thread and drops pending tasks.
 */
package com.belbetra.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs queued tasks one after another on a single background thread.
 */
public class CldTaskDispatcher extends Thread {

    private volatile boolean mQuit = false;
    private volatile boolean mStart = false;

    private final BlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<Runnable>();

    private final Object mObjMutex = new Object();

    public void quit() {
        mQuit = true;

        interrupt();

        synchronized (mObjMutex) {
            mTaskQueue.clear();

        }
    }

    @Override
    public void run() {

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Thread.currentThread().setName("cld-task-thread");

        while (!mQuit) {
            try {
                // take blocks while the queue is empty; quit's interrupt wakes it with an
                // exception and the flag check ends the loop, while an exception from a task is
                // swallowed and the loop continues.
                Runnable request = mTaskQueue.take();

                request.run();

            } catch (Exception e) {

                if (mQuit) {
                    return;
                }
            }
        }
    }

    /**
     * Queues a task and starts the thread on first use.
     */
    public void add(Runnable r) {
        synchronized (mObjMutex) {
            mTaskQueue.add(r);

            // A Thread may be started only once, so mStart guards against a second start.
            if (!mStart) {
                mStart = true;

                start();
            }
        }
    }

    public void remove(Runnable r) {
        synchronized (mObjMutex) {
            mTaskQueue.remove(r);
        }
    }

}
