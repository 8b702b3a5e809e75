/*
 * Holds one listener slot per map input or view event, plus an event-type code and a config object
 * of timing and step values, so a map control can look up whichever handlers a caller registered.
 * Each slot keeps at most one handler: calling a setter again replaces the previous one, and
 * passing null clears it, after which the getter returns null. No method here invokes a listener;
 * the nested interfaces only fix the signatures that callers implement and that other code reads
 * back through the getters. The config object is created once per instance and has no setter, so
 * tuning means editing its public fields in place.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPVector2D;
import hmi.packages.HPWidgetEvent;

/**
 * Map控件内另一类地图事件
 */
public class HPMapEvent {
	/**
	 * Null until setOnKeyDownListener is called; every listener field below follows the same
	 * single-slot rule.
	 */
	private HPOnKeyDownInterface mOnKeyDown;
	public HPOnKeyDownInterface getOnKeyDownListener() {
		return mOnKeyDown;
	}
	public void setOnKeyDownListener(HPOnKeyDownInterface listener) {
		this.mOnKeyDown = listener;
	}
	private HPOnKeyUpInterface mOnKeyUp;
	public HPOnKeyUpInterface getOnKeyUpListener() {
		return mOnKeyUp;
	}
	public void setOnKeyUpListener(HPOnKeyUpInterface listener) {
		this.mOnKeyUp = listener;
	}
	private HPOnJumpInterface mOnJump;
	public HPOnJumpInterface getOnJumpListener() {
		return mOnJump;
	}
	public void setOnJumpListener(HPOnJumpInterface listener) {
		this.mOnJump = listener;
	}
	private HPOnCursorChangedInterface mOnCursorChanged;
	public HPOnCursorChangedInterface getOnCursorChangedListener() {
		return mOnCursorChanged;
	}
	public void setOnCursorChangedListener(
			HPOnCursorChangedInterface listener) {
		this.mOnCursorChanged = listener;
	}
	private HPOnGestureEventInterface mOnGesture;
	public HPOnGestureEventInterface getOnGestureListener() {
		return mOnGesture;
	}
	public void setOnGestureListener(HPOnGestureEventInterface listener) {
		this.mOnGesture = listener;
	}
	private HPOnToucnInterface mOnTouch;
	public HPOnToucnInterface getOnTouchListener() {
		return mOnTouch;
	}
	public void setOnTouchListener(HPOnToucnInterface listener) {
		this.mOnTouch = listener;
	}
	private HPOnPanningStartInterface mOnPanningStart;
	public HPOnPanningStartInterface getOnPanningStartListener() {
		return mOnPanningStart;
	}
	public void setOnPanningStartListener(
			HPOnPanningStartInterface listener) {
		this.mOnPanningStart = listener;
	}
	private HPOnPanningStopInterface mOnPanningStop;
	public HPOnPanningStopInterface getOnPanningStopListener() {
		return mOnPanningStop;
	}
	public void setOnPanningStopListener(
			HPOnPanningStopInterface listener) {
		this.mOnPanningStop = listener;
	}
	private HPOnScaleChangedInterface mOnScaleChanged;
	public HPOnScaleChangedInterface getOnScaleChangedListener() {
		return mOnScaleChanged;
	}
	public void setOnScaleChangedListener(
			HPOnScaleChangedInterface listener) {
		this.mOnScaleChanged = listener;
	}
	private HPOnViewModeChangedInterface mOnViewModeChanged;
	public HPOnViewModeChangedInterface getOnViewModeChangedListener() {
		return mOnViewModeChanged;
	}
	public void setOnViewModeChangedListener(
			HPOnViewModeChangedInterface listener) {
		this.mOnViewModeChanged = listener;
	}
	/**
	 * Not validated: any int is stored, and it starts at 0, which matches
	 * HPMapEventType.enumMAPEVENT_CC.
	 */
	private int mEventType;
	public int getEventType() {
		return mEventType;
	}
	public void setEventType(int mEventType) {
		this.mEventType = mEventType;
	}
	/**
	 * Built eagerly with the defaults listed in HPCCMapEventConfig and never reassigned, so
	 * getCCMapEventConfig never returns null and every caller receives this same instance; changes
	 * made through it last for the life of this HPMapEvent.
	 */
	private HPCCMapEventConfig mCCMapEventConfig = new HPCCMapEventConfig();
	public HPCCMapEventConfig getCCMapEventConfig() {
		return mCCMapEventConfig;
	}
	/**
	 * Unlike the other slots, its accessors omit the Listener suffix, and the callback takes an
	 * HPVector2D rather than an HPPoint.
	 */
	private HPOnSingleFingerSingleTapInterface mSingleFingerSingleTap;
	public HPOnSingleFingerSingleTapInterface getOnSingleFingerSingleTap() {
		return mSingleFingerSingleTap;
	}
	public void setOnSingleFingerSingleTap(
			HPOnSingleFingerSingleTapInterface singleFingerSingleTap) {
		this.mSingleFingerSingleTap = singleFingerSingleTap;
	}
	/**
	 * 地图事件控制参数类
	 *
	 */
	public static class HPCCMapEventConfig {
		
		/**
		 * 下限值
		 */
		public int minMoveMapStep = 50;
		/**
		 * 上限值
		 */
		public int maxMoveMapStep = 80;
		/**
		 * 时间间隔，即：给定时延，单位（ms）
		 */
		public int moveMapInterval = 0;
		/**
		 * 长按事件时延，单位（ms）
		 */
		public int longPressTime = 500;
		/**
		 * 单击事件时延，单位（ms）
		 */
		public int clickTime = 200;
		
		/**
		 * Like isPinch below, this is a public field set only by its initializer in this class;
		 * tuning it means writing to the shared instance from getCCMapEventConfig.
		 */
		public int onPanType = 2;
		
		public boolean isPinch = true;
	}
	/**
	 * 按键事件回调
	 */
	public interface HPOnKeyDownInterface {
		/**
		 * 回调函数
		 * @param widgetEventArgument 传入widget事件参数
		 */
		public int OnKeyDown(HPWidgetEvent.HPWidgetEventArgument widgetEventArgument);
	}
	public interface HPOnKeyUpInterface {
		public int OnKeyUp(HPWidgetEvent.HPWidgetEventArgument widgetEventArgument);
	}
	/**
	 * Returns a boolean, while the key callbacks above return int, so code reading these results
	 * must treat the two kinds separately.
	 */
	public interface HPOnJumpInterface {
		public boolean OnJump(HPDefine.HPPoint wPoint);
	}
	public interface HPOnCursorChangedInterface {
		public boolean OnCursorChanged();
	}
	/**
	 * OnGestureEvent回调
	 */
	public interface HPOnGestureEventInterface {
			  /** 
			    * 手势事件回调函数
			    * 
			    * @param event_point 触点数组
			    * @param event_count 触点数量
			    * @param gesture_type 手势代码
			    */
			int OnGestureEvent(HPDefine.HPPoint[] event_point,
					int event_count, int gesture_type);
	}
	/**
	 * The interface is spelled HPOnToucnInterface, and setOnTouchListener and getOnTouchListener
	 * use that spelling, so renaming it touches every implementer.
	 */
	public interface HPOnToucnInterface {
		public boolean OnTouch(HPWidgetEvent.HPWidgetEventArgument widgetArgument);
	}
	public interface HPOnPanningStartInterface {
		public boolean OnPanningStart();
	}
	public interface HPOnPanningStopInterface {
		public int OnPanningStop();
	}
	/**
	 * OnScaleChanged回调
	 * @see #setOnScaleChangedListener(HPOnScaleChangedInterface)
	 */
	public interface HPOnScaleChangedInterface {
		public boolean OnScaleChanged();
	}
	public interface HPOnViewModeChangedInterface {
		public boolean OnViewModeChanged();
	}
	/**
	 * 单指单击回调
	 */
	public interface HPOnSingleFingerSingleTapInterface {
		/**
		 * The method name starts in lower case, unlike the other callbacks in this class, so
		 * implementers must match this exact spelling to override it.
		 */
		public boolean onSingleFingerSingleTap(HPVector2D point);
	}
	/**
	 * 地图事件类型
	 */
	public static final class HPMapEventType {
		/**
		 * 正常地图，CC（control center）模式
		 */
		public static final int enumMAPEVENT_CC				= 0;
		/**
		 * CM（carousel map）模式，用于鸟瞰视图等特殊功能
		 */
		public static final int enumMAPEVENT_CM				= 1;
	};
}
