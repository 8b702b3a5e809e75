/*
 * Runs periodic timers keyed by event id, all on one shared java.util.Timer thread that is created
 * when first needed. setTimer replaces any timer with the same event id, records the task in a
 * static list and schedules it at a fixed rate. killTimer cancels and removes a timer, and destory
 * cancels everything and drops the Timer, so the next getTimer builds a new one. Each tick calls
 * either a native procedure by its handle or a Java listener.
 */
package hmi.packages;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HPTimerFactory {
	/**
	 * Names the Timer thread and also serves as a lock. As a string literal it is the same
	 * interned instance everywhere that literal appears in the JVM.
	 */
	private static final String TIMER_TAG = "hpTimersManager";

	private static Timer mTimerMans = null;
   
	private static final ArrayList<HPTimerTask> mTimerTasks = new ArrayList<HPTimerTask>();

	/**
	 * Has no lock of its own; setTimer and killTimer call it while holding TIMER_TAG.
	 */
	public static Timer getTimer() {
		if (mTimerMans == null)
			mTimerMans = new Timer(TIMER_TAG);
		return mTimerMans;
	}

	/**
	 * Linear scan that returns the index of the first task with this event id, or -1. The tid is
	 * not part of the match.
	 */
	private static int find(int nIDEvent) {
		for (int i = 0; i < mTimerTasks.size(); i++) {
			HPTimerTask timerTask = mTimerTasks.get(i);

			if (timerTask.getTimerId() == nIDEvent)
				return i;
		}
		return -1;
	}

	private static HPTimerTask get(int index) {
		if (index < 0 || index >= mTimerTasks.size())
			return null;

		return mTimerTasks.get(index);
	}
	
	/**
	 * With nElapse 500, the first tick runs 500 ms after scheduling and then every 500 ms;
	 * fixed-rate scheduling runs late ticks in quick succession to catch up. Any exception is
	 * discarded and 0 is still returned; for example, Timer rejects a non-positive period.
	 */
	public static int setTimer(int tid, int nIDEvent, int nElapse, HPOnTimerProcListener listener) 
	{
		try {
			synchronized(mTimerTasks)
			{
				// Removes any earlier task with this event id, so a re-registered id does not tick
				// twice. Java monitors are reentrant, so killTimer can take both locks again here.
				killTimer(tid, nIDEvent);
				
		    	synchronized (TIMER_TAG)
		    	{
		    		Timer timer = getTimer();
					if (timer != null)
					{
						HPTimerTask timerTask = new HPTimerTask(tid, nIDEvent, nElapse, listener);
						if (timerTask != null)
						{
							mTimerTasks.add(timerTask);

							timer.scheduleAtFixedRate(timerTask, nElapse, nElapse);
						}
					}
		    	}
			}
		} catch (Exception e) {

		}
		return 0;
	}
	
	/**
	 * The int proc is widened to long, which selects the constructor that calls a native procedure
	 * instead of a listener.
	 */
	protected static int setTimer(int tid, int nIDEvent, int nElapse, int proc) 
	{
		try {
			synchronized(mTimerTasks)
			{
				killTimer(tid, nIDEvent);
				
		    	synchronized (TIMER_TAG)
		    	{
		    		Timer timer = getTimer();
					if (timer != null)
					{
						HPTimerTask timerTask = new HPTimerTask(tid, nIDEvent, nElapse, proc);
						if (timerTask != null)
						{
							mTimerTasks.add(timerTask);
							
							timer.scheduleAtFixedRate(timerTask, nElapse, nElapse);
						}
					}
		    	}
			}
		} catch (Exception e) {

		}
		return 0;
	}
	/**
	 * Returns false when no task has this event id. cancel stops future ticks but lets a tick
	 * already running finish, and purge clears cancelled tasks from the Timer's queue.
	 */
	public static boolean killTimer(int tid, int uIDEvent) {
		synchronized (mTimerTasks) {
			synchronized (TIMER_TAG) 
			{
				int index = find(uIDEvent);
				if (index == -1) {
					return false;
				}
	
				HPTimerTask timerTask = get(index);
	
				Timer timer = getTimer();
				if (timerTask != null) {
					timerTask.cancel();
				}
				mTimerTasks.remove(index);
	
				timer.purge();
	
				return true;
			}
		}
	}

	/**
	 * Takes only the TIMER_TAG lock, not mTimerTasks, and sets mTimerMans to null after leaving
	 * it. A cancelled Timer cannot schedule again, so the reference is dropped and getTimer builds
	 * a fresh one.
	 */
	public static void destory() {
	    
		synchronized (TIMER_TAG)
		{ 
			for (int i = 0; i < mTimerTasks.size(); i++) {
				HPTimerTask timerTask = mTimerTasks.get(i);
	
				timerTask.cancel();
			}
	
			mTimerTasks.clear();
	
			if (mTimerMans != null)
				mTimerMans.cancel();
		}	
		mTimerMans = null;
	}

	/**
	 * Each constructor sets exactly one target: the native one stores the proc handle and a null
	 * listener, and the listener one stores a zero handle.
	 */
	public static class HPTimerTask extends TimerTask {
		private final static int INVALID_TIMER_ID = -1;
		private final static int MSG_ID_TIMER_EVENT = 0x06;
		private long mThreadId = 0;
		private int mTimerId = INVALID_TIMER_ID;
		
		private boolean mActived = false;
		private boolean mExecuted = false;
		private int mElapse = 1000;
		private long mNativeProc = 0;
		private HPOnTimerProcInterface mOnTimerProcListener = null;
        
		
		public HPTimerTask(long threadId, int timerId, int elapse, long nativeProc)
		{
			mThreadId = threadId;
			mTimerId = timerId;
			mElapse = elapse;

			mNativeProc = nativeProc;
			mOnTimerProcListener = null;
			
			mActived = true;
			mExecuted = true;
		}
		
		public HPTimerTask(long threadId, int timerId, int elapse, HPOnTimerProcInterface listener) {
			mThreadId = threadId;
			mTimerId = timerId;
			mElapse = elapse;

			mNativeProc = 0;
			mOnTimerProcListener = listener;
			
			mActived = true;
			mExecuted = true;
		}

		/**
		 * Runs on the shared Timer thread. It calls the native procedure when its handle is
		 * non-zero, then the listener when one is set. An exception escaping run ends that thread,
		 * and with it every timer in this factory.
		 */
		@Override
		public void run() 
		{
			int nMsgId = MSG_ID_TIMER_EVENT;

			if (mNativeProc != 0)
				hpOnTimerproc(mThreadId, nMsgId, mTimerId, mElapse, mNativeProc);
			
			if (mOnTimerProcListener != null)
				mOnTimerProcListener.onTimerProc(mThreadId, nMsgId, mTimerId, mElapse);
		}

		public long getThreadId() {
			return mThreadId;
		}

		public int getTimerId() {
			return mTimerId;
		}

		public boolean isActived() {
			return mActived;
		}

		public boolean isExecuted() {
			return mExecuted;
		}

		public int getElapse() {
			return mElapse;
		}

		public HPOnTimerProcInterface getOnTimerProcListener() {
			return mOnTimerProcListener;
		}
	}

	public interface HPOnTimerProcInterface {
		public int onTimerProc(long tid, int nMsgId, int timerID, int elapse);
	}

	public static abstract class HPOnTimerProcListener implements
			HPOnTimerProcInterface {
	}
	
	public native static int hpOnTimerproc(long tid, int nMsgId, int timerID, int elapse, long proc); 
}
