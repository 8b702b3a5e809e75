/*
 * Logs debug lines tagged with thread id and milliseconds since the previous line, and names the
 * calling method from the stack; both act only while isLog is true.
 */
package hmi.packages;

import android.util.Log;

public class HPLog {

	/**
	 * Starts at zero, so the first line's elapsed time is the full epoch time.
	 */
	private static long mStartTime = 0;
	public static boolean isLog = false;

	public static void d(String e) {
		if (isLog) {
			String tid = "ThreadId:" + Thread.currentThread().getId()
					+ ",Time:"
					+ (System.currentTimeMillis() - mStartTime) + ",";
			Log.d("CLDLOGTAG", tid + e);
			mStartTime = System.currentTimeMillis();
		}

	}

	public static String getMethodName() {
		String log = null;
		if (isLog) {
			final StackTraceElement[] ste = Thread.currentThread()
					.getStackTrace();
			log = ste[3].getClassName() + "." + ste[3].getMethodName() + "<--"
					+ ste[4].getMethodName();
		}
		return log;
	}
}
