/*
 * Holds one queued recenter request; which of winPoint and worldPoint are null decides how
 * HPMapTask.doMapTask moves the map.
 */
package hmi.maptasks;

import hmi.packages.HPDefine;

public class HPMapSetCenterTask implements HPMapTask.HPMapTaskInterface
{
	public HPDefine.HPPoint winPoint = null;
	public HPDefine.HPPoint winPoint2 = null;
	public HPDefine.HPWPoint worldPoint = null;
	public HPDefine.HPPoint screenWinCenter = null;
	public HPDefine.HPWPoint screenWorldCenter = null;
	public int cursorMode = 0;

	public int getMapTaskType()
	{
		return HPMapTask.HPMapTaskType.MapTask_SetCenter;
	}
}
