package hmi.maptasks;

/**
 * Payload for MapTask_StepLessScale: the scale to set and, when bChangeDiction is set, the
 * rotation to apply.
 */
public class HPMapStepLessScaleTask implements HPMapTask.HPMapTaskInterface
{
	/**
	 * The rotation fields count only when this is true; otherwise only the scale is set.
	 */
	public boolean bChangeDiction = false;
	public int mBeginScale = 0;
	public float mScale = 0;
	public int mBeginDirection = 0;

	public int getMapTaskType()
	{
		return HPMapTask.HPMapTaskType.MapTask_StepLessScale;
	}
}
