/*
 * Base for timed map camera animations. start records the start time and posts the animation to
 * CldMapAnimationPresenter after a delay. Each getNextFrame call turns elapsed time into a
 * fraction of mDuration, passes it through mInterpolator and hands it to the subclass's
 * applyNextFrame. The first in-range frame marks the presenter busy, saves and disables gestures,
 * may hide the title and notifies the listener. At the end these are undone, or the run is
 * restarted for repeats.
 */
package com.belbetra.nv.anim;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPGestureRecognizer;

/**
 * 动画基础类（用于镜头动画切换）
 */
public abstract class CldMapAnimation
{
	protected boolean mStart;
	protected boolean mEnd;
	public long mDuration = 1000;

	private long mStartTime = 0;
	protected int mRepeatCount = 0;
	protected int mRepeated = 0;

	private MapAnimationRepeatMode mRepeatMode = MapAnimationRepeatMode.ONCE;
	public ICldMapAnimationListener mListener;
	public Interpolator mInterpolator;
	private CldAnimationFrame mAnimationFrame = new CldAnimationFrame();
	public int refreshRate = 30;
	
	protected boolean isNeedForbidTitle = true;//是否需要屏蔽TITLE
	
	private boolean bGestureState = true;	//记录做动画前手势是否开启
	
	protected boolean isStoped = false;		//用于记录动画是否停下。
	
	/**
	 * Fraction from the previous frame; used to spot the first frame that crosses 1.0.
	 */
	private float lastNormalizedTime;

	public CldMapAnimation() {
		super();
		initialize();
	}

	protected void initialize() {
		// Only supplies a default when no interpolator is set, since the constructor runs this
		// before any subclass setup.
		if (mInterpolator == null) {
			mInterpolator = new AccelerateDecelerateInterpolator();
		}
	}

	public CldAnimationFrame getAnimationFrame() {
		return mAnimationFrame;
	}

	/**
	 * 动画是否需要屏蔽TITLE
	 * @return
	 */
	public boolean isNeedForbidTitle() {
		return isNeedForbidTitle;
	}

	/**
	 * 设置动画是否需要屏蔽TITLE
	 * @param isNeedForbidTitle
	 */
	public void setNeedForbidTitle(boolean isNeedForbidTitle) {
		this.isNeedForbidTitle = isNeedForbidTitle;
	}

	/**
	 * Returns true when a frame was applied and false on the call that finishes the animation. For
	 * example, with mDuration 1000 and a start at 5000 ms, a call at 5500 gives 0.5; a zero
	 * duration gives 0 before the start and 1 after it.
	 */
	protected boolean getNextFrame(long currentTime, CldAnimationFrame t) {
		float normalizedTime;
		if (mDuration != 0) {
			normalizedTime = ((float) (currentTime - mStartTime)) / (float) mDuration;
		} else {
			normalizedTime = currentTime < mStartTime ? 0.0f : 1.0f;
		}
		boolean expired = normalizedTime >= 1.0f;

		if (normalizedTime >= 0 && normalizedTime <= 1.0) {
			// mStart stays true until start() resets it after an end, so these start actions run
			// once per run, not once per repeat.
			if (!mStart) {
				mStart = true;
				CldMapAnimationPresenter.setMapAnimationWorking(true);
				bGestureState = HPGestureRecognizer.getGestureEnabled();
				HPGestureRecognizer.setGestureEnabled(false);
				if(isNeedForbidTitle){
					CldMapApi.setTitleSwitch(0);
				}
				if(mListener != null){
					mListener.onAnimationStart(this);
				}
			}
		}

		// the first frame reaching the end is drawn as the final frame
		boolean isEnd = false;
		// The frame that first reaches 1.0 is applied with isEnd set and is not treated as
		// expired; the end handling waits for the next call. normalizedTime is not clamped, so it
		// can exceed 1.
		if (lastNormalizedTime < 1.0f && normalizedTime >= 1.0f) {
			isEnd = true;
			expired = false;
		}
		
		if (expired) {

			// Parsed as (last repeat and not INFINITE) or ONCE. With mRepeatCount 3 in a finite
			// mode, the run restarts while mRepeated goes 0 to 2, then ends when mRepeated + 1
			// equals 3.
			if ((mRepeatCount == (mRepeated + 1))
					&& (mRepeatMode != MapAnimationRepeatMode.INFINITE)
					|| (mRepeatMode == MapAnimationRepeatMode.ONCE)) {
				if (!mEnd) {
					mEnd = true;
					CldMapAnimationPresenter.setMapAnimationWorking(false);
					// Snaps the map to the target scale for scaling animations.
					if (this instanceof CldMapScaleAnimation) {
						CldNvBaseEnv.getHpSysEnv().getMapView().fitScaleIndex(((CldMapScaleAnimation) this).mToScalValue);
					}else if(this instanceof CldMapRotateScalBothAnimation){
						CldNvBaseEnv.getHpSysEnv().getMapView().fitScaleIndex(((CldMapRotateScalBothAnimation)this).mToScalValue);
					}
					// Gestures come back on only if they were on before the animation started.
					if(bGestureState){
						HPGestureRecognizer.setGestureEnabled(true);
					}
					bGestureState = HPGestureRecognizer.getGestureEnabled();
					CldMapApi.setTitleSwitch(3);
					if(mListener != null){
						mListener.onAnimationEnd(this);
					}
					return false;
				}
			} else {
				++mRepeated;
				// A fresh start time makes the next call compute a fraction near 0 again.
				mStartTime = SystemClock.uptimeMillis();
				lastNormalizedTime = 0f;
				if (mListener != null) {
					mListener.onAnimationRepeat(this);
				}
			}
		}

		lastNormalizedTime = normalizedTime;
		float interpolatedTime = mInterpolator.getInterpolation(normalizedTime);
		applyNextFrame(interpolatedTime, t, isEnd);
		return true;

	}

	protected abstract void applyNextFrame(float interpolatedTime,
			CldAnimationFrame t, boolean isEnd);

	protected abstract int getType();

	public void start(int delay) {
		isStoped = false;
		// State is reset only after a finished run; calling start mid-run just restarts the clock
		// without repeating the start actions.
		if (mEnd) {
			mStart = false;
			mEnd = false;
			mRepeated = 0;
			lastNormalizedTime = 0f;
		}
		mStartTime = SystemClock.uptimeMillis();
		CldMapAnimationPresenter.postCallbackDelayedInternal(getType(), this,
				delay);
	}
	
	public void stop() {
		isStoped = true;
		CldMapApi.setTitleSwitch(3);
		if(mListener != null){
			mListener.onAnimationEnd(this);
		}
		// Enables gestures whatever state was saved, and leaves mEnd and the presenter's working
		// flag unchanged.
		HPGestureRecognizer.setGestureEnabled(true);
	}
	
	public int getRepeatCount() {
		return mRepeatCount;
	}

	public void setRepeatCount(int mRepeatCount) {
		this.mRepeatCount = mRepeatCount;
	}

	public void setRepeatMode(MapAnimationRepeatMode mRepeatMode) {
		this.mRepeatMode = mRepeatMode;
	}

	public interface ICldMapAnimationListener {
		/**
		 * Notifies the start of the animation.
		 * 
		 * @param animation
		 *            The started animation.
		 */
		void onAnimationStart(CldMapAnimation animation);

		/**
		 * Notifies the end of the animation.
		 * 
		 * @param animation
		 *            The animation which reached its end.
		 */
		void onAnimationEnd(CldMapAnimation animation);

		/**
		 * Notifies the repetition of the animation.
		 * 
		 * @param animation
		 *            The animation which was repeated.
		 */
		void onAnimationRepeat(CldMapAnimation animation);
	}

}
