/*
 * Keeps one process-wide list of map tasks guarded by a single monitor. addMapTask appends and
 * wakes waiters, getMapTask takes from the head, and waitMapTask blocks on the same monitor until
 * a task exists at a requested position.
 */
package hmi.maptasks;

import java.util.ArrayList;

public class HPMapTaskQueue
{
	private static ArrayList<HPMapTask.HPMapTaskInterface> mTaskQueue = new ArrayList<HPMapTask.HPMapTaskInterface>();
	/**
	 * A String literal is interned, so any code that synchronizes on an equal literal shares this
	 * monitor.
	 */
	private static String mTaskSynchronize = "MapTaskSynchronize";

	public static void addMapTask(HPMapTask.HPMapTaskInterface mTask)
	{
		synchronized (mTaskSynchronize)
		{
			if (mTaskQueue != null)
			{
				mTaskQueue.add(mTask);
				// Wakes every thread blocked in waitMapTask so each one rechecks the list.
				mTaskSynchronize.notifyAll();
			}
		}
	}

	public static HPMapTask.HPMapTaskInterface getMapTask()
	{
		synchronized (mTaskSynchronize)
		{
			if (mTaskQueue != null && mTaskQueue.size() > 0)
			{
				// Removing index 0 gives first-in, first-out order.
				return mTaskQueue.remove(0);
			}			
			return null;
		}
	}
	
	public static int getTaskCount()
	{
		synchronized (mTaskSynchronize)
		{
			if(mTaskQueue != null)
			{
				return mTaskQueue.size();
			}
			
			return 0;
		}
	}
	
	public static HPMapTask.HPMapTaskInterface checkMapTask(int index)
	{
		synchronized (mTaskSynchronize)
		{
			// Only the upper bound is checked, so index must not be negative.
			if(mTaskQueue != null && index < mTaskQueue.size())
			{
				return mTaskQueue.get(index);
			}
			
			return null;
		}
	}
	
	public static void clearMapTask()
	{
		synchronized (mTaskSynchronize)
		{
			if(mTaskQueue != null && mTaskQueue.size() > 0)
			{
				mTaskQueue.clear();
			}
		}
	}
	
	public static HPMapTask.HPMapTaskInterface getMapTask(int index)
	{
		synchronized (mTaskSynchronize)
		{
			if(mTaskQueue != null && index < mTaskQueue.size())
			{
				return mTaskQueue.get(index);				
			}
			return null;
		}
	}
	
	public static void notifyMapTask(boolean isAll)
	{
		synchronized (mTaskSynchronize)
		{
			if(isAll)
			{
				mTaskSynchronize.notifyAll();
			}
			else
			{
				mTaskSynchronize.notify();
			}
			
		}		
	}
	
	/**
	 * A non-negative taskIndex waits for that position, and a negative one takes the newest (last)
	 * task; isRemove chooses remove or peek. getWaitTime is read on each pass: 0 returns null, a
	 * negative value waits until notified, and a positive value waits that many milliseconds and
	 * rechecks. For example, 500 keeps rechecking every 500 ms until a task appears or the time
	 * becomes 0. An interrupt returns null.
	 */
	public static HPMapTask.HPMapTaskInterface waitMapTask(HPMapTaskWaitInterface waitInterface, int taskIndex, boolean isRemove)
	{
		synchronized (mTaskSynchronize)
		{
			while(true)
			{
				int taskCount = mTaskQueue.size();
				if(taskIndex >= 0)
				{
					if(taskCount > taskIndex)
					{
						if(isRemove)
						{
							return mTaskQueue.remove(taskIndex);
						}
														
						return mTaskQueue.get(taskIndex);
					}
				}
				else
				{
					if(taskCount > 0)
					{
						if(isRemove)
						{
							return mTaskQueue.remove(taskCount-1);
						}

						return mTaskQueue.get(taskCount-1);
					}
				}			

				long waitTime = 0;
				if(waitInterface != null)
				{
					waitTime = waitInterface.getWaitTime();
				}

				if(waitTime == 0)
				{
					return null;
				}

				try
				{
					if(waitTime > 0)
					{
						mTaskSynchronize.wait(waitTime);
					}
					else
					{
						mTaskSynchronize.wait();
					}
				}
				catch(InterruptedException ee)
				{
					return null;
				}				
			}						
		}
	}
	
	public interface HPMapTaskWaitInterface
	{
		/**
		 * 任务等待的时间
		 * @return 等待的时间，以毫秒为单位，当时间为0时表示不等待即刻返回，为负时表示无限等待。
		 */
		public long getWaitTime();
	}
	
}
