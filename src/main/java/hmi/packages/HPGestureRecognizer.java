/*
 * Turns raw touch events on a map view into taps, double taps, long presses, pans, flings, pinch
 * zoom/rotate and two-finger vertical drags, and applies them to the map. Touch handling happens
 * in HPCustomGestureDetector. It keeps gesture state and first offers each gesture to an optional
 * listener, whose true return skips the built-in behaviour. Map work is posted as messages to one
 * background looper thread, where EventHandler queues map tasks and fires map listeners. Long
 * presses are timed on a main-looper handler instead. The detector and EventHandler share the
 * recognizer's pinch and pan fields, and EventHandler reads values the detector stored on earlier
 * events.
 */
package hmi.packages;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapAPI.HPMapBeforeInit;
import hmi.mapctrls.HPMapAPI.HPMapScreenSettings;
import hmi.mapctrls.HPMapAPI.HPMapSysSettings;
import hmi.mapctrls.HPMapAPI.HPMapUserSettings;
import hmi.mapctrls.HPMapEvent;
import hmi.mapctrls.HPMapView;
import hmi.maptasks.HPMapSetCenterTask;
import hmi.maptasks.HPMapStepLessScaleTask;
import hmi.maptasks.HPMapTaskQueue;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPWPoint;

/**
 * 手势识别类
 */
public class HPGestureRecognizer {
	// ====================================================================================================
	// constants
	private static final int ONLONGPRESS = 4;
	/**
	 * Message codes: ONLONGPRESS goes to the detector's main-looper handler, the other codes to
	 * EventHandler on the background thread.
	 */
	private static final int ONPANEVENT = 5;
	private static final int ONPINCHEVENT = 7;
	private static final int ONFLINGEVENT = 9;
	private static final int ONZOOMEVENT = 10;
	/**
	 * Volatile because it is written by callers and read inside the fling loop on the background
	 * thread; clearing it ends a running fling at its next frame.
	 */
	private static volatile boolean mGestureEnabled = true;

	// ====================================================================================================
	// static vars
	private static Thread mEventThread = null;
	/**
	 * Static, so the first recognizer built creates the only event thread, and every later
	 * instance posts to it.
	 */
	private static EventRunable mEventRunable = null;

	// ====================================================================================================
	// public struct
	public static class PanParams {
		/**
		 * Snapshot of the pan state taken when a move is posted; the point fields are references
		 * to the objects made at finger down, not copies.
		 */
		public HPPoint mMoveWinPoint;
		public HPPoint mDownWinPoint;
		public HPWPoint mDownWorldPoint;
		public HPPoint mScreenWinCenter;
		public HPWPoint mScreenWorldCenter;
		public HPVector2D mVelocity;
	}

	// ====================================================================================================
	// private vars
	private HPGlobalVars mMapGvp;
	private HPPoint mDownWinPoint; // 按下手势时地图中的坐标
	private HPWPoint mDownWorldPoint; // 按下手势时地图中的世界坐标
	private HPPoint mScreenWinCenter; // 停止移动看时或该地图本身的中心坐标
	private HPWPoint mScreenWorldCenter; // 停止移动视点时或该地图本身的世界中心坐标
	private int mScaleValue; // pinch开始时地图视图的级别
	/**
	 * Finger positions at two-finger down, later re-based by pinch and drag handling; zeroed when
	 * a pinch ends.
	 */
	private HPVector2D mDownPoint1 = new HPVector2D();
	private HPVector2D mDownPoint2 = new HPVector2D();
	private HPCustomGestureDetector mCustomGestureDetector;
	private int mBeginDirection = 0; // pinch开始时的地图方向
	/**
	 * Scale sent with the last pinch task; a new task is only queued once the scale moves more
	 * than 0.05 away from it.
	 */
	private float mLastScale = 0;
	private float mLastDegrees = 0; // 上次的转角
	/**
	 * Degrees a 3D pinch must turn before rotation starts; default 10, changeable through
	 * setBeginRotateDegree.
	 */
	private float mBeginRotateDegree = 10;
	/**
	 * True until the 3D rotate threshold is crossed; while true, pinch tasks only scale and a
	 * pinch end snaps the zoom by one step.
	 */
	private boolean bFirstTimeToRotate = true;
	/**
	 * True while a one-finger pan is active; each change is passed inverted to switchTimeSharing.
	 */
	private boolean movingFlag = false;
	/**
	 * Set by the pan handler when a pan switches cursor mode from 0 to 1, cleared on finger down;
	 * while set, the lifting finger stops panning instead of flinging.
	 */
	private boolean firstCursorChange = false; // 如果第一次移动时改变了光标模式是第一次了

	/**
	 * Times of two-finger down and the latest two-finger move; their difference is the 500 ms
	 * window used by onMutiFingerDrag.
	 */
	private long mMultiDownTime;
	private long mMultiMoveTime;
	private HPOnGestureRecognizeListener mOnGestureRecognizeListener;
	
	/**
	 * Works on the global env's map, as the one HPGlobalVars makes does.
	 */
	public HPGestureRecognizer(Context context) {
		this(HPAppEnv.getSysEnv().getGlobalVars());
	}

	/**
	 * Creates this instance's detector, and starts the shared event thread only if no earlier
	 * instance has started it.
	 */
	public HPGestureRecognizer(HPGlobalVars gvp) {
		mMapGvp = gvp;
		mCustomGestureDetector = new HPCustomGestureDetector();
		
		// The thread's handler is an inner-class object of the instance that started it, so
		// EventHandler reads and writes that recognizer's fields.
		if(mEventThread == null) {
			mEventRunable = new EventRunable();
			mEventThread = new Thread(mEventRunable);
			mEventThread.start();
		}
	}

	/**
	 * 获取手势的使能状态
	 * @return 手势是否使能
	 */
	public static boolean getGestureEnabled(){
		return mGestureEnabled;
	}
	
	/**
	 * 设置手势的使能状态
	 * @param value 手势是否使能
	 */
	public static void setGestureEnabled(boolean value){
		// Clearing the flag also stops a fling animation already running on the event thread.
		mGestureEnabled = value;
	}

	public HPCustomGestureDetector getCustomGestureDetector() {
		return mCustomGestureDetector;
	}
	
	/**
	 * Gives the event thread its own Looper; handler stays null until run has executed on the new
	 * thread.
	 */
	public class EventRunable implements Runnable {
		public EventHandler handler;

		EventHandler getHandler() {
			return handler;
		}

		@Override
		public void run() {
			// prepare must come before the Handler is built so it binds to this thread's looper;
			// loop then blocks and dispatches messages for the life of the process.
			Looper.prepare();
			handler = new EventHandler();
			Looper.loop();
		}
	}

	/**
	 * Runs on the event thread; handles pans, pinch updates and ends, flings and zoom taps by
	 * queuing map tasks and calling updateMap.
	 */
	public class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ONPANEVENT:
				if (msg.obj instanceof PanParams) {
					PanParams params = (PanParams) msg.obj;
					// The same HPWPoint object is shared by every PanParams of one drag, so
					// filling it below once keeps the value for the rest of that drag.
					HPWPoint mOldCenter = params.mScreenWorldCenter;

					if (mMapGvp.getMapView().getCursorMode() == 1) {
						if ((mOldCenter.x <= 0) || (mOldCenter.y <= 0)) {
							mMapGvp.getMapView().getCenter(2, mOldCenter);
						}
						// Clearing first leaves only the newest pan position pending, so a slow
						// map never works through stale moves.
						HPMapTaskQueue.clearMapTask();
						HPMapSetCenterTask task = new HPMapSetCenterTask();
						task.winPoint = params.mMoveWinPoint;
						task.winPoint2 = params.mDownWinPoint;
						task.worldPoint = params.mDownWorldPoint;
						task.screenWinCenter = params.mScreenWinCenter;
						task.screenWorldCenter = params.mScreenWorldCenter;
						task.cursorMode = 1;
						HPMapTaskQueue.addMapTask(task);
						updateMap(true);
					} else if (mMapGvp.getMapView().getCursorMode() == 0) { // 如果第一次才改变
						HPPoint mMoveWinPoint = params.mMoveWinPoint;
						HPPoint mDownWinPoint = params.mDownWinPoint;
						// In cursor mode 0 a drag must leave a 10 px square around the down point
						// before anything happens; for example down (100,100) to (105,108) is
						// ignored.
						if (Math.abs(mMoveWinPoint.x - mDownWinPoint.x) < 10	&& Math.abs(mMoveWinPoint.y - mDownWinPoint.y) < 10) {
							break;
						}
						// The first real drag switches to cursor mode 1: the center read with
						// argument 0 is written with argument 1, then the cursor-changed listener
						// fires.
						mMapGvp.getMapView().setCursorMode(1);
						mMapGvp.getMapView().getCenter(0, mOldCenter);

						mMapGvp.getMapView().setCenter(1, mOldCenter);
						firstCursorChange = true;
						changeMapCursorMode();
					}
				}
				break;

			case ONPINCHEVENT:
				// arg1 0 is a pinch update from onPinchEvent, arg1 1 a pinch end from
				// onPinchEventFling.
				if (msg.arg1 == 0) { // 是pinch旋转事件
					Bundle b2 = (Bundle) msg.obj;
					if (b2 != null) {
						float degrees = b2.getFloat("degrees");
						float scaleX = b2.getFloat("scaleX");
						float scaleY = b2.getFloat("scaleY");
						// Both scale values are the same ratio in current callers; the larger one
						// is used.
						float scale = Math.max(scaleX, scaleY);

						if (mMapGvp.getMapView().getViewMode() == 0) { // 只旋转缩放不变向
							// Scale value to start from; for example mScaleValue 1000 pinched to
							// scale 2.0 gives 500.
							int lValue = (int) (mScaleValue / scale);
							// Rate limit: after sending scale 1.00, updates at 1.03 are dropped
							// and 1.06 is sent.
							if (Math.abs(mLastScale - scale) > 0.05) {
								mLastScale = scale;
								HPMapStepLessScaleTask mTask = new HPMapStepLessScaleTask();
								mTask.bChangeDiction = false;
								mTask.mBeginScale = lValue;
								mTask.mScale = scale; // 设置缩放倍数

								HPMapTaskQueue.clearMapTask();
								HPMapTaskQueue.addMapTask(mTask);
								updateMap(true);
								changeMapScale();
							}
						} else { // 3D模式的处理方式
							// In any view mode other than 0, the pinch can also rotate the map
							// once the first-turn threshold is crossed.
							int direction = 0;
							int lValue = (int) (mScaleValue / scale);

							float degreePan = 1;
							float degreeDelta = Math.abs(mLastDegrees - degrees);

							// Until rotation has started, the step needed to count as turning is
							// the full begin threshold instead of 1 degree.
							if (bFirstTimeToRotate) {
								degreePan = mBeginRotateDegree;
							}

							// Rotation starts only when the turn reaches the threshold while scale
							// stays within 0.8 to 1.2; for example 12 degrees at scale 1.0 with
							// threshold 10 starts it.
							if (bFirstTimeToRotate && (degrees != 0)	&& degreeDelta >= mBeginRotateDegree	&& (scale > 0.8) && (scale < 1.2)) {
								bFirstTimeToRotate = false; // 首次旋转达到阈值，之后开始旋转
							}
							// A task is sent when the angle moved at least degreePan since the
							// last sent angle, or the scale changed by more than 0.05.
							if (((degrees != 0) && degreeDelta >= degreePan)|| (Math.abs(mLastScale - scale) > 0.05)) {
								HPMapStepLessScaleTask mTask = new HPMapStepLessScaleTask();

								if (bFirstTimeToRotate) {
									// Before rotation starts, mLastDegrees is only seeded from a
									// positive angle while still 0, so later deltas are measured
									// from that angle.
									if ((mLastDegrees == 0) && (degrees > 0)) {
										mLastDegrees = degrees; // 首次给定一个角度之后下次才能旋转
									}
								} else {
									mLastDegrees = degrees;
								}

								if (bFirstTimeToRotate) { // 首次
									mTask.mBeginScale = lValue;
									mTask.mScale = scale;
									mTask.bChangeDiction = false;
									mTask.mBeginDirection = 0;
									mLastScale = scale;
								} else {
									HPMapUserSettings pUserSettings = new HPMapUserSettings();

									// Task direction is the start direction plus the turn minus
									// the current direction; for example 90 + 15 - 100 gives 5,
									// the change still needed.
									direction = (int) (mBeginDirection + degrees);
									mMapGvp.getMapView().getUserSettings(pUserSettings);
									direction -= pUserSettings.b9Direction;

									mLastScale = scale;
									mTask.mBeginScale = 0;
									mTask.mScale = 0;
									mTask.bChangeDiction = true;
									mTask.mBeginDirection = direction;
								}

								HPMapTaskQueue.clearMapTask();
								HPMapTaskQueue.addMapTask(mTask);
								updateMap(true);
								changeMapScale();
							}
						}
					}

				}
				else if (msg.arg1 == 1) { // 是pinch结束事件
					// Pinch end: if rotation never started, the pinch snaps one zoom step in when
					// it grew (scaleX > 1) and out otherwise.
					Bundle b2 = (Bundle) msg.obj;
					boolean pfre = false;
					if (b2 != null) {
						float scaleX = b2.getFloat("scaleX");
						if (bFirstTimeToRotate) {
							if (scaleX > 1)
								mMapGvp.getMapControl().smoothZoomIn(1, 10);
							else
								mMapGvp.getMapControl().smoothZoomOut(1, 10);
						}
						
						// A listener returning true keeps all pinch state; otherwise the fields
						// are reset so the next pinch starts from nothing.
						if(mOnGestureRecognizeListener != null) {
							pfre |= mOnGestureRecognizeListener.onPinchEventEnd();
						}
						
						if(!pfre) {
							mScaleValue = 0;
							mLastDegrees = 0;
							bFirstTimeToRotate = true;
							mLastScale = 0;
							mBeginDirection = 0;
							mMultiMoveTime = mMultiDownTime = 0;
							mDownPoint1.set(0, 0);
							mDownPoint2.set(0, 0);
							HPMapTaskQueue.clearMapTask();
							updateMap(true);
							changeMapScale();
						}
					}
				}
				break;
			case ONFLINGEVENT:
			{
				// Fling runs only in cursor mode 1 and animates the map center on this thread,
				// blocking other messages until it ends.
				if (msg.obj instanceof HPVector2D) {
					if (mMapGvp.getMapView().getCursorMode() == 1) {

						HPVector2D vel2d = (HPVector2D) msg.obj;
						// Speed in px/s; the detector only sends flings above the system minimum
						// fling velocity.
						float totalv = (float) Math.sqrt(vel2d.x * vel2d.x + vel2d.y * vel2d.y);
						
						float v = totalv;
						double x_reg1 = vel2d.x/totalv;
						double y_reg1 = vel2d.y/totalv;
						// Worked case: v 4000 gives 1.33 s and 66 frames of 20 ms; v below 1000
						// ends the loop before any frame.
						double delta_t = v * 1.0 / 3000; // 惯性滑动持续时间（秒）
						int count = (int)(50 * delta_t); // 动画帧数
						double delta_acc = 3000.0; // 减速加速度
						HPLongResult lHoriS = new HPLongResult();
						HPLongResult lVerS = new HPLongResult();

						// Map units per screen pixel on each axis, used to turn pixel steps into
						// world offsets.
						mMapGvp.getMapView().getMapUnitsPerVSNPixel(1, lHoriS, lVerS);
						int rotaA = mMapGvp.getMapView().getRotationAngle();
						// Angle of the velocity, mirrored when screen y is positive and reduced by
						// the map's rotation; for example velocity (0,1000) with rotation 0 gives
						// cos 0, sin -1.
						double wallA = Math.acos(x_reg1);
						if (vel2d.y > 0)wallA = 2 * Math.PI - wallA;
						wallA = wallA + Math.PI * 2 - rotaA * Math.PI / 180;
						x_reg1 = Math.cos(wallA);
						y_reg1 = Math.sin(wallA);

						
						double dis1 = 0;
						// Distance of a decelerating slide, then its square root as the first
						// per-frame step: v 4000 gives about 2666, step 51.
						dis1 = (v * delta_t - 0.5 * delta_acc * delta_t * delta_t);
						long disLen = (long) dis1;
						disLen = (long) Math.sqrt(disLen);
						long xx = 0;
						long yy = 0;
						long curwt = 20; // 每次动画更新停顿时间
						
						HPWPoint lperWP = new HPWPoint();
						mMapGvp.getMapView().getCenter(2, lperWP);
						// Each frame the step shrinks by one (51, 50, …) and adds to the running
						// offset, so the map slows to a stop.
						while(mGestureEnabled) {
							if(v < 1000 || count <= 0) break;
							// A new gesture on the detector or a spent step ends the fling and
							// drops its pending task.
							if (mCustomGestureDetector.GetModeAction() != 0	|| disLen <= 0.0f) {
								HPMapTaskQueue.clearMapTask();
								break;
							}
							// Frame timing: the work time is measured and the rest of the 20 ms
							// frame is slept.
							long lPerTime = System.currentTimeMillis();
							xx += x_reg1 * disLen * lHoriS.getData();
							yy += y_reg1 * disLen * lVerS.getData();
							HPWPoint nwp = new HPWPoint();
							nwp.x = lperWP.x -xx;
							nwp.y = lperWP.y -yy;
							disLen--;
							HPMapSetCenterTask task = new HPMapSetCenterTask();
							task.worldPoint = nwp;
							task.cursorMode = 1;
							HPMapTaskQueue.clearMapTask();
							HPMapTaskQueue.addMapTask(task);
							updateMap(true);

							count--;
							lPerTime = System.currentTimeMillis() - lPerTime;
							if (lPerTime < curwt) {
								try {
									Thread.sleep(curwt - lPerTime);
								} catch (Exception e) {
								}
							}
						}

						// When the fling ends for any reason, panning is marked over and the
						// panning-stop listener fires.
						movingFlag = false;
						mMapGvp.getMapView().switchTimeSharing(!movingFlag);
						HPMapEvent mapEvent = mMapGvp.getMapEvent();
						if ((mapEvent != null) && (mapEvent.getOnPanningStopListener() != null)) {
							mapEvent.getOnPanningStopListener().OnPanningStop();
						}
					}
				}
			}
				break;
			case ONZOOMEVENT:
				// arg1 0 comes from a multi-finger tap, 1 from a double tap; each zooms one step,
				// then the scale-changed listener fires.
				if (msg.arg1 == 0) { // zoom-out
					mMapGvp.getMapControl().smoothZoomOut(1, 0);
				} else if (msg.arg1 == 1) { // zoom-in
					mMapGvp.getMapControl().smoothZoomIn(1,0);
				}
				changeMapScale();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks the registered update listener, if any, to redraw; does nothing when the globals or
	 * listener are missing.
	 */
	private void updateMap(boolean isUpdateMap){
		if(mMapGvp != null) {
			if(mMapGvp.getMapViewUpdateListener() != null) 
				mMapGvp.getMapViewUpdateListener().OnUpdate(isUpdateMap);
		}
	}
	
	/**
	 * Each change helper fires the matching map listener and returns its result, or false when no
	 * listener is set.
	 */
	private boolean changeMapCursorMode() {
		HPMapEvent onEvent = mMapGvp.getMapEvent();
		if ((onEvent != null) && (onEvent.getOnCursorChangedListener() != null))
			return onEvent.getOnCursorChangedListener().OnCursorChanged();
		return false;
	}

	private boolean changeMapViewMode() {
		HPMapEvent onEvent = mMapGvp.getMapEvent();
		if ((onEvent != null) && (onEvent.getOnViewModeChangedListener() != null))
			return onEvent.getOnViewModeChangedListener().OnViewModeChanged();
		return false;
	}

	private boolean changeMapScale() {
		HPMapEvent onEvent = mMapGvp.getMapEvent();
		if ((onEvent != null) && (onEvent.getOnScaleChangedListener() != null))
			return onEvent.getOnScaleChangedListener().OnScaleChanged();
		return false;
	}
	
	/**
	 * Forwards to the detector; callers get true only for two-finger moves.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		return mCustomGestureDetector.onTouchEvent(e);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// 自定义手势识别函数

	public HPOnGestureRecognizeListener getOnGestureRecognizeListener() {
		return mOnGestureRecognizeListener;
	}

	public void setOnGestureRecognizeListener(HPOnGestureRecognizeListener listener) {
		mOnGestureRecognizeListener = listener;
	}

	/**
	 * Applies to later 3D pinches on this recognizer.
	 */
	public void setBeginRotateDegree(float mBeginRotateDegree) {
		this.mBeginRotateDegree = mBeginRotateDegree;
	}

	public float getBeginRotateDegree() {
		return mBeginRotateDegree;
	}
	
	/**
	 * Per-recognizer touch state machine; ACTION_DOWN starts ACTION_PAN, a second pointer turns it
	 * into ACTION_PINCH, and up or cancel ends in ACTION_NONE.
	 */
	public class HPCustomGestureDetector {
		/**
		 * Time limits in ms: multi-finger tap, single tap, long-press delay, and the gap between a
		 * tap's up and the next down for a double tap.
		 */
		public long MUTI_FINGER_TAPUP_TIME = 180;
		public long SINGLE_FINGER_TAPUP_TIME = 150;
		public long SINGLE_FINGER_LONGPRESS_TIME = 500;
		public long DOUBLE_TAP_INTERVAL_TIME = 300;
		/**
		 * Pixels a finger must move to count as a drag; raised by the constructor on dense
		 * screens.
		 */
		private int TOUCH_SLOP = 8;
		
		private long downTimeMillis = 0;
		private long tapUpTimeMillis = 0;

		private float mLastMotionX;
		private float mLastMotionY;

		private float oldRotation = 0;
		private float oldDist = 1f;
		/**
		 * Position of the current one-finger down; pan offsets, tap slop and tap callbacks are all
		 * measured from it.
		 */
		private HPVector2D firstPoint = null;

		/**
		 * Set when a pointer lifts within 180 ms of the last down time; ACTION_UP then checks it
		 * for a multi-finger tap.
		 */
		private boolean multiFingerSingleTapUp = false;
		/**
		 * Read by the fling loop on the event thread; any value other than ACTION_NONE stops a
		 * running fling.
		 */
		private int modeAction = 0;
		private static final int ACTION_NONE 	= 0;
		private static final int ACTION_PAN 	= 1;
		private static final int ACTION_PINCH 	= 2;

		/**
		 * Midpoint of the two fingers at second-finger down; not updated while they move.
		 */
		PointF mid = null; // 两指中心点
		/**
		 * isPinchBegin turns true once a finger moves 5 px; isPinchDrag then marks the gesture as
		 * a two-finger vertical drag instead of pinch.
		 */
		private boolean isPinchDrag = false;
		private boolean isPinchBegin = false;

		/**
		 * Copy of the down event kept for the long-press handler, which reads its position.
		 */
		private MotionEvent mCurrentDownEvent;
		private final Handler mHandler;

		private VelocityTracker mVelocityTracker;
		private int mMinimumFlingVelocity;
		private int mMaximumFlingVelocity;

		/**
		 * Exposed so the fling loop can see that a new touch has begun.
		 */
		public int GetModeAction() {
			return modeAction;
		}
		
		public void SetModeAction(int _action) {
			modeAction = _action;
		}
		
		/**
		 * Slop grows with screen density: uiHDPI above 320 gives 16 px, 240 to 320 gives 12, lower
		 * keeps 8.
		 */
		public HPCustomGestureDetector() {
			firstPoint = new HPVector2D();
			mid = new PointF();

			mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
			mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
			mHandler = new GestureHandler();

			// set threshold
			HPMapSysSettings pSysSettings = new HPMapSysSettings();
			HPMapBeforeInit initparam = new HPMapBeforeInit();
			HPMapView mapView = HPAppEnv.getSysEnv().getMapView();
			mapView.getSysSettings(pSysSettings, initparam);
			if (initparam.uiHDPI > 320) {
				TOUCH_SLOP = 16;
			} else if (initparam.uiHDPI >= 240) {
				TOUCH_SLOP = 12;
			}
		}

		/**
		 * Bound to the main looper so the delayed long press fires on the UI thread.
		 */
		private class GestureHandler extends Handler {

			GestureHandler() {
				super(Looper.getMainLooper());
			}

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ONLONGPRESS: {
					boolean pfre = false;
					HPVector2D pressPoint = new HPVector2D(mCurrentDownEvent.getX(), mCurrentDownEvent.getY());
					// Pending pan messages are dropped so a pan queued before the long press
					// cannot move the map after it.
					mEventRunable.getHandler().removeMessages(ONPANEVENT); // 先清空

					// modeAction is cleared first so the later finger up is not treated as a tap
					// or pan.
					if (mOnGestureRecognizeListener != null) {
						modeAction = ACTION_NONE;
						pfre |= mOnGestureRecognizeListener.onLongPress(pressPoint);
					}

					if (!pfre) {
						modeAction = ACTION_NONE;
						onLongPress(pressPoint);
					}
					return;
				}

				default:
					throw new RuntimeException("Unknown message " + msg); // never
				}
			}
		}

		/**
		 * Updates mode and timing fields from each event and dispatches gestures; every path adds
		 * the event to the velocity tracker before any decision.
		 */
		public boolean onTouchEvent(MotionEvent ev) {
			boolean pfre = false;
			HPVector2D current = null;

			final int action = ev.getAction();
			final float y = ev.getY();
			final float x = ev.getX();
			final int actionCode = action & MotionEvent.ACTION_MASK;

			// The tracker is created lazily and kept, collecting every event it is given.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);

			switch (actionCode) {
			case MotionEvent.ACTION_DOWN: // 第一根手指down
			{
				HPMapScreenSettings pScreenSettings = new HPMapScreenSettings();
				mMapGvp.getMapView().getScreenSettingsPtr(pScreenSettings);
				// Touches that start above the sky height are ignored for the whole gesture.
				if (ev.getY() < pScreenSettings.lSkyHeight) {
					modeAction = ACTION_NONE;
					break;
				}

				modeAction = ACTION_PAN;
				// Start time of this touch; tap and multi-tap limits are measured from it, and
				// drags move it forward.
				downTimeMillis = ev.getEventTime();
				firstPoint.set(ev.getX(), ev.getY());

				mCurrentDownEvent = MotionEvent.obtain(ev);
				mLastMotionX = x;
				mLastMotionY = y;
				firstCursorChange = false;

				mHandler.removeMessages(ONLONGPRESS); // 先清空
				// Long press fires 500 ms after down unless a move past the slop, a second finger,
				// up or cancel removes it first.
				mHandler.sendEmptyMessageAtTime(ONLONGPRESS, mCurrentDownEvent.getDownTime() + SINGLE_FINGER_LONGPRESS_TIME);

				current = new HPVector2D(ev.getX(), ev.getY());
				// The listener sees the down first; only when it returns false are the down point
				// and center holders reset.
				if (mOnGestureRecognizeListener != null) {
					pfre |= mOnGestureRecognizeListener.onSingleFingerDown(current);
				}

				if (!pfre) {
					onSingleFingerDown(current);
				}
			}
				break;
			case MotionEvent.ACTION_POINTER_DOWN: // 其他手指PointDown
			{
				// 单指移动中切换到多指时先结束移动
				if (modeAction == ACTION_PAN && movingFlag) {
					movingFlag = false;
					mMapGvp.getMapView().switchTimeSharing(!movingFlag);
					HPMapEvent mapEvent = mMapGvp.getMapEvent();
					if ((mapEvent != null) && (mapEvent.getOnPanningStopListener() != null)) {
						mapEvent.getOnPanningStopListener().OnPanningStop();
					}
				}

				// 从单指到多指的模式切换 pandonw -> pinchdown
				isPinchDrag = false;
				isPinchBegin = false;
				// Switching to pinch cancels the long press and records both finger positions and
				// the time as the base for later moves.
				modeAction = ACTION_PINCH;
				mHandler.removeMessages(ONLONGPRESS); // 先清空
				mDownPoint1.set(ev.getX(0), ev.getY(0));
				mDownPoint2.set(ev.getX(1), ev.getY(1));
				mMultiDownTime = ev.getEventTime(); // 记录多指按下的时间

				// Base angle and spacing; later moves report degrees and scale relative to these.
				oldRotation = HPGestureCommon.getDegrees(ev);
				oldDist = HPGestureCommon.getSpacing(ev);
				HPGestureCommon.getMidPoint(mid, ev);
			}
				break;
			case MotionEvent.ACTION_POINTER_UP: // 多指中某一根手指up
			{
				// A pointer lifting within 180 ms of the last down or drag time counts as part of
				// a multi-finger tap.
				if (ev.getEventTime() - downTimeMillis < MUTI_FINGER_TAPUP_TIME) {
					multiFingerSingleTapUp = true; // 多指点击事件
				} else {
					multiFingerSingleTapUp = false; // 多指点击事件
				}

				// A pinch end is sent only for a real pinch: movement started, not a quick tap and
				// not a vertical drag.
				if (modeAction == ACTION_PINCH && isPinchBegin && !multiFingerSingleTapUp && !isPinchDrag) {
					final float newDist = HPGestureCommon.getSpacing(ev);
					final float scale = newDist / oldDist;
					VelocityTracker vt = mVelocityTracker;
					vt.computeCurrentVelocity(1000, mMaximumFlingVelocity);
					final float velocityX = vt.getXVelocity();
					final float velocityY = vt.getYVelocity();
					onPinchEventFling(scale, scale, velocityX, velocityY);
				}

				// Any pointer lift ends the two-finger gesture, and the remaining finger does not
				// resume panning.
				isPinchDrag = false;
				isPinchBegin = false;
				modeAction = ACTION_NONE;
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				if (modeAction == ACTION_PAN) {
					final float absX = Math.abs(ev.getX() - firstPoint.x);
					final float absY = Math.abs(ev.getY() - firstPoint.y);

					// Moving past the slop cancels the long press and moves downTimeMillis
					// forward, so a drag can no longer end as a tap.
					if (absX >= TOUCH_SLOP || absY >= TOUCH_SLOP) {
						mHandler.removeMessages(ONLONGPRESS);
						downTimeMillis = ev.getEventTime(); // 记录本次拖动最后一次的move时间
					}

					// Change since the last handled move; moves under 2 px on both axes are
					// skipped and do not advance the last position.
					float scrollX = mLastMotionX - x;
					float scrollY = mLastMotionY - y;

					if ((Math.abs(scrollX) >= 2) || (Math.abs(scrollY) >= 2)) {
						current = new HPVector2D(ev.getX(), ev.getY());

						HPMapScreenSettings pScreenSettings = new HPMapScreenSettings();
						mMapGvp.getMapView().getScreenSettingsPtr(pScreenSettings);

						// Dragging into the sky area ends the pan at once and fires panning stop.
						if (ev.getY() < pScreenSettings.lSkyHeight && movingFlag == true) {
							movingFlag = false;
							modeAction = ACTION_NONE;
							mMapGvp.getMapView().switchTimeSharing(!movingFlag);
							HPMapEvent mapEvent = mMapGvp.getMapEvent();
							if ((mapEvent != null) && (mapEvent.getOnPanningStopListener() != null)) {
								mapEvent.getOnPanningStopListener().OnPanningStop();
							}
							break;
						}

						// For view type 1 the listener and handler get the scroll delta instead of
						// the finger position.
						if (HPMapView.mMapViewType == 1) {
							current.set(scrollX, scrollY);
						}

						// Panning starts only after the slop is passed; before that, moves are
						// dropped.
						if (movingFlag == false) { // 首次触发移动视点事件
							if (absX >= TOUCH_SLOP || absY >= TOUCH_SLOP) {
								movingFlag = true;
								mMapGvp.getMapView().switchTimeSharing(!movingFlag); // 传入参数是当前值的反

								HPMapEvent mapEvent = mMapGvp.getMapEvent();
								if ((mapEvent != null) && (mapEvent.getOnPanningStartListener() != null)) {
									// A start listener returning true cancels this pan start;
									// movingFlag goes back to false so a later move can try again.
									boolean bCancel = (mapEvent.getOnPanningStartListener().OnPanningStart());
									if (bCancel) { // 不执行移动操作
										movingFlag = false; // 恢复触屏开始位置，继续缩放等操作
										mMapGvp.getMapView().switchTimeSharing(!movingFlag);
										break;
									}
								}
							} else {
								break;
							}
						}

						// endPoint is the absolute finger position, or the delta for view type 1,
						// paired with the down point.
						if (mOnGestureRecognizeListener != null) {
							pfre |= mOnGestureRecognizeListener.onPanEvent(firstPoint, current);
						}

						if (!pfre) {
							onPanEvent(firstPoint, current);
						}
						mLastMotionX = x;
						mLastMotionY = y;
					}
				} else if (modeAction == ACTION_PINCH) {
					// Fewer than two pointers ends the pinch; the lone finger does not pan.
					if (ev.getPointerCount() < 2) { // 第一次按下2个手指，抬起一个手指
						modeAction = ACTION_NONE;
						break;
					}

					// Rotation and scale are relative to the two-finger down; for example spacing
					// 100 to 150 gives scale 1.5.
					final float degrees = HPGestureCommon.getDegrees(ev) - oldRotation;
					final float newDist = HPGestureCommon.getSpacing(ev);
					final float scale = newDist / oldDist;
					HPVector2D midPoint = new HPVector2D(mid.x, mid.y);
					mMultiMoveTime = ev.getEventTime(); // 记录本次拖动最后一次的move时间

					// Until either finger moves 5 px from its down point, moves are ignored.
					if (!isPinchBegin) {
						final float pt0x = ev.getX(0) - mDownPoint1.x;
						final float pt0y = ev.getY(0) - mDownPoint1.y;
						final float pt1x = ev.getX(1) - mDownPoint2.x;
						final float pt1y = ev.getY(1) - mDownPoint2.y;

						if (Math.abs(pt0x) >= 5 || Math.abs(pt0y) >= 5 || Math.abs(pt1x) >= 5 || Math.abs(pt1y) >= 5) {
							isPinchBegin = true;
						} else {
							break;
						}

						// Both fingers moving the same way vertically (|dy| at least 1.2 times
						// |dx|), with turn under 18 degrees and scale in 0.8 to 1.2, is a vertical
						// drag; for example both down 10 px and sideways 2 px.
						if (degrees < 18 && (scale > 0.8) && (scale < 1.2) && Math.abs(pt0y) >= 1.2 * Math.abs(pt0x) && Math.abs(pt1y) >= 1.2 * Math.abs(pt1x) && pt0y * pt1y > 0) {
							isPinchDrag = true;
							mDownPoint1.set(ev.getX(0), ev.getY(0));
							mDownPoint2.set(ev.getX(1), ev.getY(1));
							break;
						} else {
							// A pinch re-bases the down points and records the start direction and
							// scale before any pinch update is sent.
							isPinchDrag = false;
							mDownPoint1.set(ev.getX(0), ev.getY(0));
							mDownPoint2.set(ev.getX(1), ev.getY(1));
							
							if (mOnGestureRecognizeListener != null) {
								pfre |= mOnGestureRecognizeListener.onPinchEventBegin(mDownPoint1, mDownPoint2);
							}
							
							if (!pfre) {
								onPinchEventBegin(mDownPoint1, mDownPoint2);
							}
							break;
						}
					}

					// After the first move sets the mode, later moves go to either pinch or drag
					// handling for the rest of the gesture.
					if (!isPinchDrag) {
						if (mOnGestureRecognizeListener != null) {
							HPLongResult lReset = new HPLongResult();
							lReset.setData(0);
							pfre |= mOnGestureRecognizeListener.onPinchEvent(degrees, scale, scale, midPoint, lReset);
							// 监听器要求重置时，重新记录起始点
							if (lReset.getData() > 0) {
								mDownPoint1.set(ev.getX(0), ev.getY(0));
								mDownPoint2.set(ev.getX(1), ev.getY(1));
								onPinchEventBegin(mDownPoint1, mDownPoint2);
							}
						}

						if (!pfre) {
							onPinchEvent(degrees, scale, scale, midPoint);
						}
					} else {
						// Drag offsets are each finger's move from its last re-based down point.
						if (mOnGestureRecognizeListener != null) {
							HPVector2D downPoint1 = new HPVector2D(ev.getX(0) - mDownPoint1.x, ev.getY(0) - mDownPoint1.y);
							HPVector2D downPoint2 = new HPVector2D(ev.getX(1) - mDownPoint2.x, ev.getY(1) - mDownPoint2.y);
							pfre |= mOnGestureRecognizeListener.onMultiFingerDrag(downPoint1, downPoint2);
						}

						if (!pfre) {
							HPVector2D downPoint1 = new HPVector2D(ev.getX(0) - mDownPoint1.x, ev.getY(0) - mDownPoint1.y);
							HPVector2D downPoint2 = new HPVector2D(ev.getX(1) - mDownPoint2.x, ev.getY(1) - mDownPoint2.y);
							onMutiFingerDrag(downPoint1, downPoint2);
						}
					}
					// Two-finger moves return true; all other paths fall through to false.
					return true;
				}
			}
				break;
			case MotionEvent.ACTION_UP:
				// A pan ending inside the slop is a tap when quick, otherwise a pan stop; past the
				// slop it may become a fling.
				if (modeAction == ACTION_PAN) {
					final float absX = Math.abs(ev.getX() - firstPoint.x);
					final float absY = Math.abs(ev.getY() - firstPoint.y);

					if (absX < TOUCH_SLOP && absY < TOUCH_SLOP) { // 滑动不明显，单点事件
						// Single tap needs up within 150 ms of down; a longer still press just
						// stops panning.
						if (ev.getEventTime() - downTimeMillis < SINGLE_FINGER_TAPUP_TIME) {
							// 上次单击抬起到本次按下的间隔
							if (downTimeMillis - tapUpTimeMillis > 0	&& downTimeMillis - tapUpTimeMillis <= DOUBLE_TAP_INTERVAL_TIME) { // 双击事件
								// Reset so a third quick tap counts as a single tap, not another
								// double tap.
								tapUpTimeMillis = 0; // 重置为0
								current = new HPVector2D(ev.getX(), ev.getY());

								modeAction = ACTION_NONE;
								if (mOnGestureRecognizeListener != null) {
									pfre |= mOnGestureRecognizeListener.onSingleFingerDoubleTap(firstPoint, current);
								}
								if (!pfre) {
									onSingleFingerDoubleTap(firstPoint, current);
								}
							} else { // 单击事件
								// Up time of this tap; a next down within 300 ms of it makes a
								// double tap, for example up at 1000 and down at 1200.
								tapUpTimeMillis = ev.getEventTime();
								current = new HPVector2D(ev.getX(), ev.getY());

								if (mOnGestureRecognizeListener != null) {
									pfre |= mOnGestureRecognizeListener.onSingleFingerSingleTap(current);
								}
								if (!pfre) {
									onSingleFingerSingleTap(current);
								}
							}
						}// end if singleTapUp
						else { // 不是单击
							// A slow press inside the slop still ends any panning state.
							movingFlag = false;
							mMapGvp.getMapView().switchTimeSharing(!movingFlag);
							HPMapEvent mapEvent = mMapGvp.getMapEvent();
							if ((mapEvent != null) && (mapEvent.getOnPanningStopListener() != null)) {
								mapEvent.getOnPanningStopListener().OnPanningStop();
							}
						}
					} else {// 滑动明显
						// Velocity in px/s, capped at the system maximum fling velocity.
						VelocityTracker vt = mVelocityTracker;
						vt.computeCurrentVelocity(1000, mMaximumFlingVelocity);
						float velocityY = vt.getYVelocity();
						float velocityX = vt.getXVelocity();

						// Either axis above the minimum fling velocity starts a fling, otherwise
						// the pan just stops.
						if (Math.abs(velocityY) > mMinimumFlingVelocity	|| Math.abs(velocityX) > mMinimumFlingVelocity) {
							HPVector2D vel2d = new HPVector2D(velocityX, velocityY);

							if (mOnGestureRecognizeListener != null) {
								pfre |= mOnGestureRecognizeListener.onFlingEvent(vel2d);
							}

							if (!pfre) {
								// After a cursor-mode switch in this drag, no fling is sent and
								// the pan stops below.
								if (firstCursorChange == false) {
									onFlingEvent(vel2d);
								}
							}

							if (firstCursorChange == true) { // 此时不支持fling
								modeAction = ACTION_NONE;

								movingFlag = false;
								mMapGvp.getMapView().switchTimeSharing(!movingFlag);

								HPMapEvent mapEvent = mMapGvp.getMapEvent();
								if ((mapEvent != null) && (mapEvent.getOnPanningStopListener() != null)) {
									mapEvent.getOnPanningStopListener().OnPanningStop();
								}
							}
						} else {
							movingFlag = false;
							mMapGvp.getMapView().switchTimeSharing(!movingFlag);
							HPMapEvent mapEvent = mMapGvp.getMapEvent();
							if ((mapEvent != null) && (mapEvent.getOnPanningStopListener() != null)) {
								mapEvent.getOnPanningStopListener().OnPanningStop();
							}
						}
					}
				} // end if(ACTION_PAN)

				// Both the pointer lift and the final up must be within 180 ms of the down time.
				if (multiFingerSingleTapUp) {
					multiFingerSingleTapUp = false; // 重置
					if (ev.getEventTime() - downTimeMillis < MUTI_FINGER_TAPUP_TIME) { // 多指点击事件
						current = new HPVector2D(ev.getX(), ev.getY());

						if (mOnGestureRecognizeListener != null) {
							pfre |= mOnGestureRecognizeListener.onMultiFingersSingleTap(firstPoint, current);
						}
						if (!pfre) {
							onMultiFingersSingleTap(firstPoint, current);
						}
					}// end if
				}

				// Every up ends the gesture and cancels any pending long press.
				modeAction = ACTION_NONE;
				mHandler.removeMessages(ONLONGPRESS); // 先清空
				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel only clears the mode and long press; movingFlag and listeners are left
				// unchanged.
				modeAction = ACTION_NONE;
				mHandler.removeMessages(ONLONGPRESS); // 先清空
				break;
			default:
				break;
			}

			return false;
		}

		// HPMapTouchGestureEvent 所有函数
		public void onSingleFingerDown(HPVector2D downPoint) {
			// 保存当前地图中的世界坐标
			mDownWinPoint = new HPPoint();
			// New objects for each down, so earlier pan messages keep their own points; (-1,-1) in
			// the window center marks it as unset.
			mDownWorldPoint = new HPWPoint();
			mScreenWinCenter = new HPPoint();
			mScreenWorldCenter = new HPWPoint();

			mDownWinPoint.setXY(downPoint.x, downPoint.y);
			mScreenWinCenter.setXY(-1, -1);
		}

		/**
		 * In cursor mode 1 a tap moves the center to the tapped point unless the jump listener
		 * returns true.
		 */
		private void onSingleFingerSingleTap(HPVector2D singleTap) {
			HPPoint singlePoint = new HPPoint();
			singlePoint.setXY(singleTap.x, singleTap.y);

			if (mMapGvp.getMapView().getCursorMode() == 1) { // 浮动模式下执行跳转触屏操作
				boolean bBreak = false; // 是否被取消

				// 执行跳转接口
				HPMapEvent mapEvent = mMapGvp.getMapEvent();
				if (mapEvent != null && mapEvent.getOnJumpListener() != null	&& mapEvent.getOnJumpListener().OnJump(singlePoint)) {
					bBreak = true;
				}

				if (!bBreak) {
					HPWPoint worldPoint = new HPWPoint();
					HPPoint winPoint = new HPPoint();
					winPoint.setXY(singleTap.x, singleTap.y);
					mMapGvp.getMapProjection().winToWorldByVsn(1, winPoint, worldPoint);
					mMapGvp.getMapView().setCenter(1, worldPoint);
					updateMap(true);
				}
			}
		}

		/**
		 * Posts the move with the current down and center holders to the event thread.
		 */
		private void onPanEvent(HPVector2D startPoint, HPVector2D endPoint) {
			if (mEventRunable != null) {
				HPPoint movePoint = new HPPoint();
				movePoint.setXY(endPoint.x, endPoint.y);

				PanParams param = new PanParams();
				param.mMoveWinPoint = movePoint;
				param.mDownWinPoint = mDownWinPoint;
				param.mDownWorldPoint = mDownWorldPoint;
				param.mScreenWinCenter = mScreenWinCenter;
				param.mScreenWorldCenter = mScreenWorldCenter;

				// getHandler returns null until the event thread has run its setup.
				Message msg = mEventRunable.getHandler().obtainMessage(ONPANEVENT, 0, 0, param);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}

		/**
		 * Records start direction and scale value; EventHandler scales and rotates from these.
		 */
		private void onPinchEventBegin(HPVector2D startPoint1, HPVector2D startPoint2) {
			HPMapUserSettings pUserSettings = new HPMapUserSettings();
			mMapGvp.getMapView().getUserSettings(pUserSettings);

			// 开始旋转，记录地图方向和级别
			mBeginDirection = pUserSettings.b9Direction;
			// Argument -1 reads the current scale value, as onPinchEventEnd also does.
			mScaleValue = mMapGvp.getMapView().getScaleValue(-1);
		}

		/**
		 * Posts a pinch update (arg1 0); only degrees and the scales are sent, the center point is
		 * not.
		 */
		private void onPinchEvent(float degrees, float scaleX, float scaleY, HPVector2D centerPoint) {
			if (mEventRunable != null) {
				Bundle b2 = new Bundle();
				b2.putFloat("degrees", degrees);
				b2.putFloat("scaleX", scaleX);
				b2.putFloat("scaleY", scaleY);

				Message msg = mEventRunable.getHandler().obtainMessage(ONPINCHEVENT, 0, 0, b2);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}

		/**
		 * Snaps to a scale index, resets all pinch fields and clears queued map tasks, then
		 * redraws and fires scale changed.
		 */
		private void onPinchEventEnd() {
			mScaleValue = mMapGvp.getMapView().getScaleValue(-1);
			mMapGvp.getMapView().fitScaleIndex(mScaleValue);

			// 旋转结束，重置状态
			mScaleValue = 0;
			mLastDegrees = 0;
			bFirstTimeToRotate = true;
			mLastScale = 0;
			mBeginDirection = 0;
			mMultiMoveTime = mMultiDownTime = 0;
			mDownPoint1.set(0, 0);
			mDownPoint2.set(0, 0);

			HPMapTaskQueue.clearMapTask();
			updateMap(true);
			changeMapScale();
		}

		/**
		 * Posts a pinch end (arg1 1); the handler reads only scaleX from the bundle.
		 */
		private void onPinchEventFling(float scaleX, float scaleY, float velocityX, float velocityY) {
			if (mEventRunable != null) {
				Bundle b = new Bundle();
				b.putFloat("scaleX", scaleX);
				b.putFloat("scaleY", scaleY);
				b.putFloat("velocityX", velocityX);
				b.putFloat("velocityY", velocityY);

				Message msg = mEventRunable.getHandler().obtainMessage(ONPINCHEVENT, 1, 0, b);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}

		/**
		 * A quick two-finger tap zooms out one step.
		 */
		public void onMultiFingersSingleTap(HPVector2D prevous, HPVector2D current) {
			if (mEventRunable != null) {
				Message msg = mEventRunable.getHandler().obtainMessage(ONZOOMEVENT, 0, 0, null); // zoom-out
				mEventRunable.getHandler().sendMessage(msg);
			}
		}

		/**
		 * A double tap zooms in one step; the tap points are not used.
		 */
		public void onSingleFingerDoubleTap(HPVector2D prevous, HPVector2D current) {
			if (mEventRunable != null) {
				Message msg = mEventRunable.getHandler().obtainMessage(ONZOOMEVENT, 1, 0, null); // zoom-in
				mEventRunable.getHandler().sendMessage(msg);
			}
		}

		/**
		 * Cursor mode 0 switches to 1 and centers on the press point; mode 1 does the same as a
		 * single tap.
		 */
		public void onLongPress(HPVector2D pressPoint) {
			HPPoint longPressPoint = new HPPoint();
			longPressPoint.setXY(pressPoint.x, pressPoint.y);
			if (mMapGvp.getMapView().getCursorMode() == 0) {
				HPWPoint worldPoint = new HPWPoint();
				mMapGvp.getMapView().setCursorMode(1);
				mMapGvp.getMapProjection().winToWorldByVsn(1, longPressPoint, worldPoint);
				mMapGvp.getMapView().setCenter(1, worldPoint);
				changeMapCursorMode();
			} else if (mMapGvp.getMapView().getCursorMode() == 1) { // 执行跳转接口
				HPMapEvent mapEvent = mMapGvp.getMapEvent();
				// A jump listener returning true consumes the press and the map is left unchanged.
				if (mapEvent != null && mapEvent.getOnJumpListener() != null	&& mapEvent.getOnJumpListener().OnJump(longPressPoint)) {
				}
				else {
					HPWPoint worldPoint = new HPWPoint();
					mMapGvp.getMapProjection().winToWorldByVsn(1, longPressPoint, worldPoint);
					mMapGvp.getMapView().setCenter(1, worldPoint);
					updateMap(true);
				}
			}
		}

		/**
		 * Flings are not sent for view type 1; the mode is cleared before posting so the fling
		 * loop does not stop at once.
		 */
		public void onFlingEvent(HPVector2D velocity) {
			if (mEventRunable != null && HPMapView.mMapViewType != 1) {
				modeAction = ACTION_NONE; // 进入fling之后置消息停止标志为false
				Message msg = mEventRunable.getHandler().obtainMessage(ONFLINGEVENT, 0, 0, velocity);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}

		/**
		 * Despite the parameter names, the first argument is finger 0's offset and the second
		 * finger 1's, both from their re-based down points.
		 */
		public void onMutiFingerDrag(HPVector2D downPoint1, HPVector2D eventPointer1) {
			// Both fingers 150 px down within 500 ms switches view mode 0 to 2; both 200 px up
			// switches 2 to 0, and each switch re-bases the points and time.
			if ((eventPointer1.y > 150 && downPoint1.y > 150) && (mMultiMoveTime - mMultiDownTime < 500)) {
				if (mMapGvp.getMapView().getViewMode() == 0) {
					mMapGvp.getMapView().setViewMode(2);
					updateMap(true);

					// 位移累加
					mDownPoint1.set(mDownPoint1.x + downPoint1.x, mDownPoint1.y + downPoint1.y);
					mDownPoint2.set(mDownPoint2.x + eventPointer1.x, mDownPoint2.y + eventPointer1.y);
					mMultiDownTime = mMultiMoveTime; // 重定位起始点

					changeMapViewMode();
				}
			} else if ((eventPointer1.y < -200 && downPoint1.y < -200) && (mMultiMoveTime - mMultiDownTime < 500)) {
				// The reverse switch only applies when view mode is currently 2.
				if (mMapGvp.getMapView().getViewMode() == 2) {
					mMapGvp.getMapView().setViewMode(0);
					updateMap(true);

					// 位移累加
					mDownPoint1.set(mDownPoint1.x + downPoint1.x, mDownPoint1.y + downPoint1.y);
					mDownPoint2.set(mDownPoint2.x + eventPointer1.x, mDownPoint2.y + eventPointer1.y);
					mMultiDownTime = mMultiMoveTime; // 重定位起始点

					changeMapViewMode();
				}
			} else if (mMultiMoveTime - mMultiDownTime > 500) {
				// After 500 ms without a switch the points and time are re-based, so the required
				// distance must be covered within one 500 ms window.
				mDownPoint1.set(mDownPoint1.x + downPoint1.x, mDownPoint1.y + downPoint1.y);
				mDownPoint2.set(mDownPoint2.x + eventPointer1.x, mDownPoint2.y + eventPointer1.y);
				mMultiDownTime = mMultiMoveTime; // 重定位起始点
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////	
	public static class HPOnGestureRecognizeListener implements HPOnGestureRecognizeInterface {
		/**
		 * Default listener returning false from every method, so all built-in handling runs;
		 * subclasses override only the gestures they consume.
		 */
		public boolean onSingleFingerDown(HPVector2D downPoint) {return false;}
		public boolean onSingleFingerSingleTap(HPVector2D singleTap) { return false;}
		public boolean onMultiFingersSingleTap(HPVector2D prevous, HPVector2D current){ return false;}
		public boolean onSingleFingerDoubleTap(HPVector2D prevous, HPVector2D current){ return false;}
		public boolean onLongPress(HPVector2D pressPoint){ return false;}
		public boolean onPanEvent(HPVector2D startPoint, HPVector2D endPoint) {return false;};
		public boolean onPinchEventBegin(HPVector2D startPoint1, HPVector2D startPoint2) {return false;};
		public boolean onPinchEvent(float degrees, float scaleX, float scaleY, HPVector2D centerPoint, HPDefine.HPLongResult ifReset) {return false;};
		public boolean onPinchEventEnd(){return false;};
		public boolean onFlingEvent(HPVector2D velocity){return false;};
		public boolean onMultiFingerDrag(HPVector2D downPoint1, HPVector2D eventPointer1){return false;};
	}
	
	/**
	 * Each method gets the gesture before built-in handling; returning true skips it, and for
	 * onPinchEventEnd also keeps the pinch state from being reset.
	 */
	public static interface HPOnGestureRecognizeInterface {		
		boolean onSingleFingerDown(HPVector2D downPoint);
		boolean onSingleFingerSingleTap(HPVector2D singleTap);
		boolean onMultiFingersSingleTap(HPVector2D prevous, HPVector2D current);
		boolean onSingleFingerDoubleTap(HPVector2D prevous, HPVector2D current);
		boolean onLongPress(HPVector2D pressPoint);
		boolean onPanEvent(HPVector2D startPoint, HPVector2D endPoint);
		boolean onPinchEventBegin(HPVector2D startPoint1, HPVector2D startPoint2);
		boolean onPinchEvent(float degrees, float scaleX, float scaleY, HPVector2D centerPoint, HPDefine.HPLongResult ifReset);
		boolean onPinchEventEnd();
		boolean onFlingEvent(HPVector2D velocity);
		boolean onMultiFingerDrag(HPVector2D downPoint1, HPVector2D eventPointer1);
	}
}
