package com.belbetra.ols.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * 主线程调度工具。
 */
public class CldToolKit {

	private static Handler mainHandler;

	/**
	 * Created lazily under the class lock; a single Handler on the main looper is shared by all
	 * callers.
	 */
	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * 在主线程执行，执行完成后返回；已在主线程时直接执行
	 */
	public static void runOnMainThreadSync(final Runnable task) {
		if (task == null) {
			return;
		}
		// Posting and then waiting from the main thread would never finish, so the task runs
		// inline.
		if (isMainThread()) {
			task.run();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					done.countDown();
				}
			}
		});
		try {
			// Waits until the task ends, even if it throws; on interrupt it returns early with the
			// flag restored, and the task may still run later.
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * 投递到主线程执行，立即返回
	 */
	public static void runOnMainThreadAsync(Runnable task) {
		if (task != null) {
			getMainHandler().post(task);
		}
	}
}
