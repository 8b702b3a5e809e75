package hmi.maptasks;

/**
 * Payload for MapTask_WholeRoute: the size of the area the whole route is fitted into.
 */
public class HPMapWholeRouteTask implements HPMapTask.HPMapTaskInterface
{
	/**
	 * Both stay zero until set; the whole route is fitted into width by height.
	 */
	public int width = 0;
	public int height = 0;

	public int getMapTaskType()
	{
		return HPMapTask.HPMapTaskType.MapTask_WholeRoute;
	}
}
