/*
 * Interprets touch events on the map. On a press, a polling loop classifies the touch by how long
 * it lasts and how far it drifts, sleeping between checks. The result decides whether the map
 * jumps its centre, steps the centre toward the finger, raises a gesture, switches cursor mode or
 * starts directional panning. Shared state lives in the map control status taken from the global
 * vars object. That status holds the moving flags, step size, timing limits and the gesture point
 * list. Listeners that return true consume the event and skip the default map action.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPMapWarper;
import hmi.packages.HPOSEXAPI;
import hmi.packages.HPSysEnv;
import hmi.packages.HPWidgetEvent;

public class HPMapView extends HPMapAPI
{
	public static byte mMapViewType = 0;

	HPSysEnv mSysEnv = null; // 系统数据环境
	HPMapWarper mMapWarper = null; // 地图扭正对象

	public HPMapView(HPSysEnv sysEnv)
	{
		mSysEnv = sysEnv;
	}


	/**
	 * True only while a pan is active and the iNoUpEvent bit matching the moving kind is set:
	 * value 2 for kind 2, value 1 for kind 1. Directional panning (kind 3) is never stopped by
	 * this test.
	 */
	private boolean isStopMoving(HPGlobalVars hp_gvp)
	{
		return hp_gvp.getMapCtrlStatus().iIsMoving
				&& ((hp_gvp.getMapCtrlStatus().iMovingEvent == 2 && (hp_gvp.getMapCtrlStatus().iNoUpEvent & 2) == 2) || (hp_gvp.getMapCtrlStatus().iMovingEvent == 1 && (hp_gvp.getMapCtrlStatus().iNoUpEvent & 1) == 1));
	}


	/**
	 * Notifies the panning-stop listener first, then resets the shared status. The step restarts
	 * at 2 so the next pan accelerates again from a small offset.
	 */
	private void stopMoving(HPGlobalVars hp_gvp)
	{
		HPMapEvent phpMapEvent = hp_gvp.getMapEvent();
		if (phpMapEvent != null)
		{
			if (phpMapEvent.getOnPanningStopListener() != null)
			{
				phpMapEvent.getOnPanningStopListener().OnPanningStop();
			}
		}

		hp_gvp.getMapCtrlStatus().iCurrOfMovingStep = 2;
		hp_gvp.getMapCtrlStatus().iIsMoving = false;
		hp_gvp.getMapCtrlStatus().iMovingEvent = 0;
		hp_gvp.getMapCtrlStatus().iMovingDelta = 0;
	}


	/**
	 * Builds a per-axis step toward the touch point, sized by the current step and signed by which
	 * side of the centre the touch lies on. An axis is dropped when the touch lies mostly along
	 * the other one. Example: centre (100,100), touch (110,150), step 3: 50/10 = 5 > 2 zeroes x,
	 * 10/50 = 0 keeps y = +3. Each call grows the step by one up to iMaxOfMovingStep, so a held
	 * pan speeds up.
	 */
	private void getTouchOffsetCenter(HPGlobalVars php_gvp, HPWidgetEvent.HPWidgetEventArgument argKeyEvent, HPDefine.HPPoint pCenter, HPDefine.HPPoint ptOffset)
	{
		HPWidgetEvent.HPWidgetTouchArgument touchArgument = argKeyEvent.getTouchEventArgs();
		if (touchArgument != null)
		{
			int lAbsDeltaX = ((touchArgument.iX - pCenter.x) >= 0 ? (touchArgument.iX - pCenter.x) : (pCenter.x - touchArgument.iX));
			int lAbsDeltaY = ((touchArgument.iY - pCenter.y) >= 0 ? (touchArgument.iY - pCenter.y) : (pCenter.y - touchArgument.iY));

			ptOffset.x = (short) ((touchArgument.iX - pCenter.x) > 0 ? php_gvp.getMapCtrlStatus().iCurrOfMovingStep : -php_gvp.getMapCtrlStatus().iCurrOfMovingStep);
			ptOffset.y = (short) ((touchArgument.iY - pCenter.y) > 0 ? php_gvp.getMapCtrlStatus().iCurrOfMovingStep : -php_gvp.getMapCtrlStatus().iCurrOfMovingStep);

			if (touchArgument.iX == pCenter.x)
			{
				ptOffset.x = 0;
			}
			else
			{
				// Integer division: dy=25, dx=10 gives 2, which keeps the x step; dy=30 gives 3
				// and drops it. The equality test above keeps the divisor nonzero.
				ptOffset.x = ((lAbsDeltaY / lAbsDeltaX) > 2 ? 0 : ptOffset.x);
			}

			if (touchArgument.iY == pCenter.y)
			{
				ptOffset.y = 0;
			}
			else
			{
				ptOffset.y = ((lAbsDeltaX / lAbsDeltaY) > 2 ? 0 : ptOffset.y);
			}

			if (php_gvp.getMapCtrlStatus().iCurrOfMovingStep < php_gvp.getMapCtrlStatus().iMaxOfMovingStep)
			{
				php_gvp.getMapCtrlStatus().iCurrOfMovingStep = (short) (php_gvp.getMapCtrlStatus().iCurrOfMovingStep + 1);
			}
		}
	}


	/**
	 * Fewer than two points always yields false, since the loop starts at index 1.
	 */
	private boolean isTouchMoving(HPDefine.HPPoint[] parrPts, int lNumOfPts, int lGap)
	{
		boolean result = false;

		for (int i = 1; i < lNumOfPts; i++)
		{
			int lAbsDeltaX = ((parrPts[i].x - parrPts[0].x) >= 0 ? (parrPts[i].x - parrPts[0].x) : (parrPts[0].x - parrPts[i].x));
			int lAbsDeltaY = ((parrPts[i].y - parrPts[0].y) >= 0 ? (parrPts[i].y - parrPts[0].y) : (parrPts[0].y - parrPts[i].y));

			// The threshold is lGap on either axis, measured from the first point rather
			// than between neighbours.
			if (lAbsDeltaX >= lGap || lAbsDeltaY >= lGap)
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Appends the point at index count unless it equals the last stored one, so a still finger
	 * does not grow the list. Returns false when the status or list is null, when the last stored
	 * point is null, or when the point is a duplicate. The first point is accepted whenever the
	 * list exists.
	 */
	private boolean addGesturePoint(HPMapCtrlStatus pCtrlStatus, int x, int y)
	{
		boolean bResult = false;
		if (pCtrlStatus != null)
		{
			int count = pCtrlStatus.iNumOfGesturePoint;

			int index = 0;
			if (count > 0)
			{
				index = count - 1;
			}

			HPMapCtrlStatus.HPPointArray points = pCtrlStatus.parrGesturePoint;
			if (points != null)
			{
				if (count == 0)
				{
					bResult = true;
				}
				else
				{
					HPDefine.HPPoint pt = points.get(index);
					if ((pt == null) || (pt.x == x && pt.y == y))
					{
						bResult = false;
					}
					else
					{
						bResult = true;
					}
				}

				if (bResult)
				{
					points.add(count, x, y);
					pCtrlStatus.iNumOfGesturePoint = (short) (count + 1);
				}
			}
		}
		return bResult;
	}

	// 返回值: 0 无动作, 1 跳转, 2 移图, 16 方向移图
	private int mapCtrlModeOfBroswer(HPSysEnv pSysEnv, HPWidgetEvent.HPWidgetEventArgument pargKeyEvent)
	{
		// Returns 2 (pan) once the press outlasts iJumpInternalTime. Returns 16 when bit 0x10 of
		// ulEventSwitch is set and the points drift 40 or more. Otherwise it polls until a peek
		// message, the stop condition or 5000 ticks, then returns 1 if that took less than
		// iJumpInternalTime, else 0.
		int lPeekMsg = 0;

		HPWidgetEvent.HPWidgetTouchArgument touchArgs = pargKeyEvent.getTouchEventArgs();
		if (touchArgs == null)
		{
			return 0;
		}

		HPGlobalVars php_gvp = (HPGlobalVars) pSysEnv.getObject(22);
		if (php_gvp == null)
		{
			return 0;
		}

		HPOSEXAPI posex_gvp = (HPOSEXAPI) pSysEnv.getObject(16);
		if (posex_gvp == null)
		{
			return 0;
		}

		// Cleared per press so the drift test only sees points from this touch.
		php_gvp.getMapCtrlStatus().iNumOfGesturePoint = 0;
		php_gvp.getMapCtrlStatus().parrGesturePoint.clear();

		long ulSTime = posex_gvp.getTickCount();

		while (0 == lPeekMsg)
		{
			// 得到目前当前时间
			long ulETime = posex_gvp.getTickCount();
			// Checked before the stop test, so a long press becomes a pan even if stopping was
			// requested meanwhile.
			if (ulETime - ulSTime > php_gvp.getMapCtrlStatus().iJumpInternalTime)
			{
				return 2;
			}

			if (isStopMoving(php_gvp))
			{
				break;
			}

			// 正在按下，获取多点触摸的触摸点序列。
			if (pargKeyEvent.eventType == 2 && (php_gvp.getMapCtrlStatus().ulEventSwitch & 0x10L) == 16L
					&& php_gvp.getMapCtrlStatus().iNumOfGesturePoint < 1024
					&& addGesturePoint(php_gvp.getMapCtrlStatus(), touchArgs.iX, touchArgs.iY) && php_gvp.getMapCtrlStatus().iNumOfGesturePoint >= 2)
			{
				boolean isZooming = isTouchMoving(php_gvp.getMapCtrlStatus().parrGesturePoint.toArray(), php_gvp.getMapCtrlStatus().iNumOfGesturePoint, 40);
				if (isZooming)
				{
					return 16;
				}
			}

			posex_gvp.sleep(php_gvp.getMapCtrlStatus().iPeekSleepTime);

			// A nonzero peek result ends polling; elapsed time then picks jump or no action.
			lPeekMsg = php_gvp.getMovingPeekUpListener().OnMapMovingPeekUp(pargKeyEvent);


			if (ulETime - ulSTime > 5000L)
			{ //当超过查询设置的时间以后，则以运行状态进入
				break;
			}
		}

		// Example: iJumpInternalTime 300 and a peek message after 120 ticks returns 1.
		long ulETime = posex_gvp.getTickCount();
		if ((ulETime - ulSTime < php_gvp.getMapCtrlStatus().iJumpInternalTime))
		{
			return 1;
		}

		return 0;
	}

	// 返回值: 0 无动作, 4 手势, 8 切换光标模式, 16 方向移图
	private int mapCtrlModeOfNavigation(HPSysEnv pSysEnv, HPWidgetEvent.HPWidgetEventArgument pargKeyEvent, HPDefine.HPIntResult peGesture)
	{
		// Returns 8 when the press outlasts iChangeCursorModeTime before any gesture starts.
		// Returns 16 when only bit 0x10 is set and the points drift 40 or more. Returns 4, after
		// writing eGestureResult (which stays 0 here) into peGesture, when a gesture began under
		// bit 4 (drift 20) and a peek message arrives. Anything else gives 0.
		int lPeekMsg = 0;
		int eGestureResult = 0;
		boolean blEnterGesture = false;

		HPWidgetEvent.HPWidgetTouchArgument touchArgs = pargKeyEvent.getTouchEventArgs();
		if (touchArgs == null)
		{
			return 0;
		}

		if(pSysEnv == null)
		{
			return 0;
		}

		HPGlobalVars hp_gvp = (HPGlobalVars) pSysEnv.getObject(22);
		if (hp_gvp == null)
		{
			return 0;
		}

		HPOSEXAPI posexApi = (HPOSEXAPI) pSysEnv.getObject(16);
		if (posexApi == null)
		{
			return 0;
		}

		hp_gvp.getMapCtrlStatus().iNumOfGesturePoint = 0;
		hp_gvp.getMapCtrlStatus().parrGesturePoint.clear();

		long ulSTime = posexApi.getTickCount();
		while (0 == lPeekMsg)
		{
			if (pargKeyEvent.eventType == 2
					&& ((hp_gvp.getMapCtrlStatus().ulEventSwitch & 4L) == 4L || (hp_gvp.getMapCtrlStatus().ulEventSwitch & 0x10L) == 16L)
					&& hp_gvp.getMapCtrlStatus().iNumOfGesturePoint < 1024 && addGesturePoint(hp_gvp.getMapCtrlStatus(), touchArgs.iX, touchArgs.iY))
			{
				if (false == blEnterGesture && hp_gvp.getMapCtrlStatus().iNumOfGesturePoint >= 2)
				{
					// Bit 4 takes precedence: with both bits set only the 20-unit gesture test
					// runs and 16 is never returned.
					if ((hp_gvp.getMapCtrlStatus().ulEventSwitch & 4L) == 4L)
					{
						blEnterGesture = isTouchMoving(hp_gvp.getMapCtrlStatus().parrGesturePoint.toArray(), hp_gvp.getMapCtrlStatus().iNumOfGesturePoint, 20);
					}
					else if ((hp_gvp.getMapCtrlStatus().ulEventSwitch & 0x10L) == 16L)
					{
						boolean isZooming = isTouchMoving(hp_gvp.getMapCtrlStatus().parrGesturePoint.toArray(), hp_gvp.getMapCtrlStatus().iNumOfGesturePoint, 40);	

						if (isZooming)
						{
							return 16;
						}
					}
				}
			}

			long ulETime = posexApi.getTickCount();
			// Once a gesture has started, the cursor-mode timeout no longer applies.
			if (!blEnterGesture && (ulETime - ulSTime) > hp_gvp.getMapCtrlStatus().iChangeCursorModeTime)
			{
				return 8;
			}

			posexApi.sleep(hp_gvp.getMapCtrlStatus().iPeekSleepTime);

			lPeekMsg = hp_gvp.getMovingPeekUpListener().OnMapMovingPeekUp(pargKeyEvent);
			if (0 != lPeekMsg)
			{
				// A peek message ends polling only for touch events; for other types it is cleared
				// and polling goes on until the 5000-tick cap.
				if (pargKeyEvent.eventType == 2)
				{
					if (blEnterGesture)
					{
						peGesture.setData(eGestureResult);
						return 4;
					}
					
					return 0;
				}

				lPeekMsg = 0;
			}
			
			
			if (ulETime - ulSTime > 5000L)
			{ //当超过查询设置的时间以后，则以运行状态进入
				break;
			}
		}

		return 0;
	}

	/**
	 * Returns false when touch data, the environment, the global vars or the map API is missing,
	 * or when drive mode is 2 while the emulator is not paused. Otherwise it returns true, even
	 * when no map action happened.
	 */
	public boolean wndProc(HPWidgetEvent.HPWidgetEventArgument argKeyEvent)
	{
		HPSysEnv pSysEnv = mSysEnv;

		HPDefine.HPPoint ptCenter = new HPDefine.HPPoint();
		HPDefine.HPPoint ptOffset = new HPDefine.HPPoint();
		HPDefine.HPPoint ptTouchDown = new HPDefine.HPPoint();
		HPDefine.HPIntResult eGesture = new HPDefine.HPIntResult();

		int eMapCtrlMode = 0;


		HPWidgetEvent.HPWidgetTouchArgument touchArgs = argKeyEvent.getTouchEventArgs();
		if (touchArgs == null)
		{
			return false;
		}

		// 获得全局变量对象
		if (pSysEnv == null)
		{
			return false;
		}
		HPGlobalVars hp_gvp = (HPGlobalVars) pSysEnv.getObject(22);
		if (hp_gvp == null)
		{
			return false;
		}

		HPMapAPI phcMapApi = (HPMapAPI) pSysEnv.getObject(0);
		if (phcMapApi == null)
		{
			return false;
		}

		if ((phcMapApi.getDriveMode() == 2) && (false == pSysEnv.getEmuAPI().isPaused()) ) { return false; }

		HPMapView phpMapView = hp_gvp.getMapView();
		HPMapEvent phpMapEvent = hp_gvp.getMapEvent();
		HPMapControl phpMapControl = hp_gvp.getMapControl();

		switch (argKeyEvent.eventType)
		{

			case 2: // 触摸事件
				switch (argKeyEvent.eventSubtype)
				{
					case 1: // 按下
					{
						ptTouchDown.x = (short) touchArgs.iX;
						ptTouchDown.y = (short) touchArgs.iY;

						// A press during any pan only stops it; a directional pan (kind 3) is
						// first closed at the press point with panTo(0).
						if (hp_gvp.getMapCtrlStatus().iIsMoving)
						{
							if (hp_gvp.getMapCtrlStatus().iMovingEvent == 3)
							{
								phpMapControl.panTo(0, ptTouchDown);
							}

							stopMoving(hp_gvp);
							break;
						}

						// 根据模式，对移图和导航状态进行判定
						if (phpMapView.getCursorMode() == 1)
						{
							// 当前是浏览模式
							eMapCtrlMode = mapCtrlModeOfBroswer(pSysEnv, argKeyEvent);
						}
						else
						{// 当前是导航模式
							// Navigation classification can return 4, 8 or 16 but never 1 or 2, so
							// jumps and drag pans happen only in cursor mode 1.
							eMapCtrlMode = mapCtrlModeOfNavigation(pSysEnv, argKeyEvent, eGesture);
						}

						// 根据不同的推测模式来处理
						switch (eMapCtrlMode)
						{
							case 1: // 跳转
							{
								// 由于是跳转动作，必须触发一次跳转事件
								ptCenter.x = ptTouchDown.x;
								// The jump listener receives the press point and can veto the
								// recentering by returning true.
								ptCenter.y = ptTouchDown.y;
								if (phpMapEvent != null)
								{
									if (phpMapEvent.getOnJumpListener() != null)
									{
										if (phpMapEvent.getOnJumpListener().OnJump(ptCenter))
										{
											break;
										}
									}
								}

								// 移动地图中心点
								phpMapControl.moveTo(ptCenter);

								if (hp_gvp.getMapViewUpdateListener() != null)
								{
									hp_gvp.getMapViewUpdateListener().OnUpdate(true);
								}

								break;
							}
							case 2: // 移图
							{
								// 由于是移图动作，则必须触发一次移图开始事件
								if (phpMapEvent != null)
								{
									if (phpMapEvent.getOnTouchListener() != null)
									{
										if (phpMapEvent.getOnTouchListener().OnTouch(argKeyEvent))
										{
											break;
										}
									}
								}

								int lPeekMsg = 0;
								hp_gvp.getMapCtrlStatus().iIsMoving = true;
								// Kind 1 marks a drag pan. The loop below runs without sleeping,
								// moving the centre one growing step per pass until the stop test
								// or a peek message ends it.
								hp_gvp.getMapCtrlStatus().iMovingEvent = 1;

								while (0 == lPeekMsg)
								{
									/*
									 * 判断停止移图 有两种方法判断是否停止移图: 一是接收到停止命令,二是PeekMSG系列函数得到有效消息(抬起或双击)
									 */
									if (isStopMoving(hp_gvp))
									{
										stopMoving(hp_gvp);
										break;
									}

									// 得到当前模拟屏幕的中心点
									getMSCenter(ptCenter);
									// 得到自当前中心偏移了多少的值
									getTouchOffsetCenter(hp_gvp, argKeyEvent, ptCenter, ptOffset);
									// 新的地图中心点 = 当前中心点 + 自当前中心偏移值
									ptCenter.x += ptOffset.x;
									// Example: centre (400,240), touch (500,300), step 5: ratios
									// 60/100 = 0 and 100/60 = 1 keep both axes, so the new centre
									// is (405,245).
									ptCenter.y += ptOffset.y;
									// 移动中心点到终点
									phpMapControl.moveTo(ptCenter);

									// 通知逻辑层地图需要刷新
									if (hp_gvp.getMapViewUpdateListener() != null)
									{
										hp_gvp.getMapViewUpdateListener().OnUpdate(true);
									}

									// 再次检查点击消息，进行返回判定
									lPeekMsg = hp_gvp.getMovingPeekUpListener().OnMapMovingPeekUp(argKeyEvent);
									if (0 != lPeekMsg)
									{
										stopMoving(hp_gvp);
										break;
									}
								}

								break;
							}
							case 4: // 手势
							{
								if (phpMapEvent != null)
								{
									if (phpMapEvent.getOnGestureListener() != null)
									{
										// The gesture listener gets null, 0 and the code written
										// by the navigation classifier.
										phpMapEvent.getOnGestureListener().OnGestureEvent(null, 0, eGesture.getData());
									}
								}
								break;
							}
							case 8: // 切换光标模式
							{

								if (phpMapEvent != null)
								{
									if (phpMapEvent.getOnCursorChangedListener() != null)
									{
										if (phpMapEvent.getOnCursorChangedListener().OnCursorChanged())
										{
											break;
										}
									}
								}

								// Without a veto, cursor mode 1 makes the next press use browse
								// classification.
								phpMapView.setCursorMode(1);

								break;
							}
							case 16: // 方向移图
							{
								if (phpMapEvent != null)
								{
									if (phpMapEvent.getOnTouchListener() != null)
									{
										if (phpMapEvent.getOnTouchListener().OnTouch(argKeyEvent))
										{
											break;
										}
									}
								}

								// Kind 3 is ignored by isStopMoving. It continues through panTo(2)
								// on subtype 3 and ends through panTo(0) plus stopMoving on a
								// later press or on subtype 2.
								hp_gvp.getMapCtrlStatus().iIsMoving = true;
								hp_gvp.getMapCtrlStatus().iMovingEvent = 3;
								phpMapControl.panTo(1, ptTouchDown);
								break;
							}
							default:
								break;
						}

						break;
					}

					// Unless the touch listener consumes it, this subtype ends any active pan,
					// first closing a directional pan at the current touch point.
					case 2:
					{
						// 增加一次回调接口的判断
						if (phpMapEvent != null)
						{
							if (phpMapEvent.getOnTouchListener() != null)
							{
								if (phpMapEvent.getOnTouchListener().OnTouch(argKeyEvent))
								{
									break;
								}
							}
						}

						// 如果正在移图，需要停止移动
						if (hp_gvp.getMapCtrlStatus().iIsMoving && hp_gvp.getMapCtrlStatus().iMovingEvent == 3)
						{
							ptTouchDown.x = (short) touchArgs.iX;
							ptTouchDown.y = (short) touchArgs.iY;
							phpMapControl.panTo(0, ptTouchDown);
						}

						if (hp_gvp.getMapCtrlStatus().iIsMoving)
						{
							stopMoving(hp_gvp);
							break;
						}

						break;
					}

					case 3:
					{
						// 增加一次回调接口的判断
						if (phpMapEvent != null)
						{
							if (phpMapEvent.getOnTouchListener() != null)
							{
								if (phpMapEvent.getOnTouchListener().OnTouch(argKeyEvent))
								{
									break;
								}
							}
						}

						// 如果正在方向移图，按当前触摸点继续移图
						if (hp_gvp.getMapCtrlStatus().iIsMoving && hp_gvp.getMapCtrlStatus().iMovingEvent == 3)
						{
							// Moves the directional pan target to the latest touch point; other
							// pan kinds ignore this subtype.
							ptTouchDown.x = (short) touchArgs.iX;
							ptTouchDown.y = (short) touchArgs.iY;
							phpMapControl.panTo(2, ptTouchDown);
						}
	
						break;
					}
					default:
						break;
				}


				break;

			default:
				break;
		}

		return true;
	}


	public HPMapWarper getMapWarper()
	{
		return mMapWarper;
	}


	public void setMapWarper(HPMapWarper mapWarper)
	{
		this.mMapWarper = mapWarper;
	}

}
