/*
 * Runs one queued map request per call. doMapTask takes the oldest task from HPMapTaskQueue and
 * switches on its type code. Recenter tasks move the view from screen or world coordinates,
 * stepless-scale tasks set scale and rotation, and whole-route tasks fit the route to a given
 * size. If tasks remain queued afterwards, the view's warper, when present, is updated with true.
 */
package hmi.maptasks;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapProjection;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPValidator;

public class HPMapTask
{
	public final class HPMapTaskType
	{
		public static final int MapTask_None = 0;
		public static final int MapTask_SetCenter = 1;
		public static final int MapTask_StepLessScale = 2;
		public static final int MapTask_ZoomInorOut = 3;
		public static final int MapTask_WholeRoute = 4;
	}

	public interface HPMapTaskInterface
	{
		public int getMapTaskType();
	}

	public static void doMapTask(HPMapView mMapView,
			HPMapProjection mMapProjection)
	{
		// getMapTask removes the task, so each call consumes at most one; an empty queue returns
		// null and the call does nothing.
		HPMapTaskInterface mTask = HPMapTaskQueue.getMapTask();
		if (mTask != null)
		{
			switch (mTask.getMapTaskType())
			{
			case HPMapTaskType.MapTask_SetCenter:
			{
				// The cast depends on the type code matching the class: a task reporting
				// MapTask_SetCenter that is not an HPMapSetCenterTask throws ClassCastException.
				HPMapSetCenterTask mSetCenter = (HPMapSetCenterTask) mTask;
				if ((null == mSetCenter.winPoint)&&(null != mSetCenter.worldPoint))
				{
					if (HPValidator
							.validateWorldPoint(mSetCenter.worldPoint))
					{
						mMapView.innerSetCenter(mSetCenter.cursorMode,
								mSetCenter.worldPoint);
					}
				}
				// With only a window point, the world point under it is computed just for
				// validation, and view type 1 skips that check.
				if ((null != mSetCenter.winPoint) && (null == mSetCenter.worldPoint))
				{
					HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();
					mMapProjection.winToWorld(mSetCenter.winPoint, wPoint);
					if (HPMapView.mMapViewType == 1
							|| HPValidator.validateWorldPoint(wPoint))
					{
						mMapView.innerMoveTo(mSetCenter.winPoint);
					}
				}
					
				if ((null != mSetCenter.winPoint) && (null != mSetCenter.worldPoint))
				{
					HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();
					HPDefine.HPPoint winPoint = new HPDefine.HPPoint();
					if (HPMapView.mMapViewType == 0)
					{
						// In view type 0, each projection call that returns nonzero exits the
						// switch without moving the map. The calls fill worldPoint from winPoint2
						// when a coordinate is not positive, fill screenWinCenter from
						// screenWorldCenter when a coordinate is negative, and project winPoint
						// into wPoint.
						if (null != mSetCenter.winPoint2
								&& (mSetCenter.worldPoint.x <= 0L || mSetCenter.worldPoint.y <= 0L)
								&& 0 != mMapProjection
										.winToWorld(mSetCenter.winPoint2,
												mSetCenter.worldPoint)
								|| null != mSetCenter.screenWorldCenter
								&& (mSetCenter.screenWinCenter.x < 0 || mSetCenter.screenWinCenter.y < 0)
								&& 0 != mMapProjection
										.worldToWin(
												mSetCenter.screenWorldCenter,
												mSetCenter.screenWinCenter)
								|| 0 != mMapProjection
										.winToWorld(mSetCenter.winPoint, wPoint))
						{
							break;
						}

						// The new center is the world point at the screen center, shifted back by
						// this offset, so worldPoint lands under winPoint: center (1000,1000),
						// under winPoint (1200,900), target (1100,950) gives offset (100,-50) and
						// new center (900,1050).
						long lx = wPoint.x - mSetCenter.worldPoint.x;
						long ly = wPoint.y - mSetCenter.worldPoint.y;
						mMapProjection.winToWorld(
								mSetCenter.screenWinCenter, wPoint);
						wPoint.x -= lx;
						wPoint.y -= ly;
						if (HPValidator.validateWorldPoint(wPoint))
						{
							mMapView.innerSetCenter(mSetCenter.cursorMode,
									wPoint);
						}
						break;

					}
					else if (HPMapView.mMapViewType == 1)
					{
						// In view type 1, winPoint is an offset from the screen center, and the
						// sum becomes the move target.
						HPMapAPI.HPMapScreenSettings pParam = new HPMapAPI.HPMapScreenSettings();
						mMapView.getScreenSettingsPtr(pParam);
						winPoint.setXY(pParam.getMsCenter().x
								+ mSetCenter.winPoint.x, pParam.getMsCenter().y
								+ mSetCenter.winPoint.y);
					}
					if (HPMapView.mMapViewType != 1)
					{						
						if (!HPValidator.validateWorldPoint(wPoint))
						{
							break;
						}						
					}
					mMapView.innerMoveTo(winPoint);
				}

				break;
			}
			case HPMapTaskType.MapTask_StepLessScale:
			{
				HPMapStepLessScaleTask mStepLessScale = (HPMapStepLessScaleTask) mTask;

				// The bounds are exclusive, so a scale equal to the smallest or largest scale
				// value is not applied.
				int minValue = mMapView.getScaleValue(0);
				int maxValue = mMapView.getScaleValue(mMapView
						.getMaxScaleIndex());
				if (mStepLessScale.mBeginScale > minValue
						&& mStepLessScale.mBeginScale < maxValue)
				{
					mMapView.steplessScale(mStepLessScale.mBeginScale);
				}

				// Rotation needs the flag and a direction of magnitude at least 1, so 0 never
				// rotates.
				if (mStepLessScale.bChangeDiction
						&& (Math.abs(mStepLessScale.mBeginDirection) >= 1))
				{
					mMapView.innerRotate(mStepLessScale.mBeginDirection);
				}
				break;
			}
			case HPMapTaskType.MapTask_WholeRoute:
			{
				HPMapWholeRouteTask mWhole = (HPMapWholeRouteTask) mTask;
				mMapView.innerShowWholeRoute(mWhole.width, mWhole.height);
				break;
			}
			case HPMapTaskType.MapTask_ZoomInorOut:
				break;
			default:
				break;
			}
			// This runs after the current task was removed, so it counts only the tasks still
			// waiting.
			if (HPMapTaskQueue.getTaskCount() > 0)
			{
				if (mMapView.getMapWarper() != null)
				{
					mMapView.getMapWarper().update(true);
				}
			}
		}
	}
}
