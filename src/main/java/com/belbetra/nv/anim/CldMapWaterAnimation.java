/*
 * Holds three animations for the water marker. The translate and scale ones interpolate by time,
 * like the map animations. The drop one precomputes world positions from screen coordinates when
 * started and hands out one per tick, ignoring elapsed time. Because the drop animation overrides
 * getNextFrame, it does its own start and end bookkeeping: the shared working flag, the gesture
 * lock, the title switch and the listener callbacks. Positions go under water_x and water_y and
 * scale under water_scalValue, for the presenter's cases 6 and 5.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGestureRecognizer;

import java.util.ArrayList;

public class CldMapWaterAnimation {
    protected static class CldMapWaterTranslateAnimation extends CldMapAnimation {
        protected HPWPoint mStart;
        protected HPWPoint mEnd;

        /**
         * Screen points are converted to world points at construction, so later map moves do not
         * shift the path.
         */
        CldMapWaterTranslateAnimation(short fromX, short fromY, short toX, short toY) {
            mStart = CldCoordUtil.screen2World(fromX, fromY);
            mEnd = CldCoordUtil.screen2World(toX, toY);
        }

        @Override
        protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t, boolean isFinalFrame) {
            long x, y;
            if(isFinalFrame){
                x = mEnd.x;
                y = mEnd.y;
             }else{
                x = (long) (mStart.x + (mEnd.x - mStart.x) * interpolatedTime);
                y = (long) (mStart.y + (mEnd.y - mStart.y) * interpolatedTime);
             }
            
             Bundle b = t.data;
             b.putLong("water_x", x);
             b.putLong("water_y", y);
          }

        protected int getType() {
            return 6;
        }
    }

    protected static class CldMapWaterScalAnimation extends CldMapAnimation {
        private float mFromScal;
        private float mToScal;

        CldMapWaterScalAnimation(float fromScal, float toScal) {
            this.mFromScal = fromScal;
            this.mToScal = toScal;
        }

        @Override
        protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t, boolean isFinalFrame) {
            float scalValue;
            if (isFinalFrame) {
                scalValue = mToScal;
            } else {
                // Float interpolation, so nothing is truncated; example: 1.0 to 2.0 at 0.5 gives
                // 1.5.
                scalValue = mFromScal + (mToScal - mFromScal) * interpolatedTime;
            }
            t.data.putFloat("water_scalValue", scalValue);
        }

        protected int getType() {
            return 5;
        }
    }

    protected static class CldMapWaterDropAnimation extends CldMapAnimation {
        private int mToY;
        private int mX;
        private int mFromY;
        /**
         * Upper bound on frames; calFrames divides the height by it.
         */
        private int MaxNumOfFrame = 20;
        /**
         * Index of the next precomputed frame. It is not reset in this class, so an instance plays
         * through once.
         */
        private int count = 0;
        private ArrayList<HPWPoint> frames = new ArrayList<HPWPoint>();

        CldMapWaterDropAnimation(short mFromX, short mFromY, short mToY) {
            this.mToY = mToY;
            this.mX = mFromX;
            this.mFromY = mFromY;
        }

        protected int getMaxNumOfFrame() {
            return MaxNumOfFrame;
        }

        protected void setMaxNumOfFrame(int maxNumOfFrame) {
            this.MaxNumOfFrame = maxNumOfFrame;
        }

        /**
         * Left empty because this class supplies frames through its own getNextFrame and the
         * private no-argument applyNextFrame.
         */
        @Override
        protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t, boolean isFinalFrame) {
        }

        // precomputes the world positions of all drop frames
        private void calFrames() {
            // Example: fromY 100, toY 300 and 20 frames give partLen 10, frames at y 100, 110,
            // ..., 280, and a last frame at exactly 300, so integer division never cuts the end
            // short. A null conversion is dropped, which leaves fewer frames.
            int height = mToY - mFromY;
            int partLen = height / MaxNumOfFrame;
            for (int i = 0; i < MaxNumOfFrame; i++) {
                int offsety;
                HPWPoint tem;
                if (i == MaxNumOfFrame - 1) {
                    tem = CldCoordUtil.screen2World(mX, mFromY + height);
                } else {
                    offsety = partLen * i;
                    tem = CldCoordUtil.screen2World(mX, mFromY + offsety);
                }
                if (tem != null) {
                    frames.add(tem);
                }
            }
        }

        public void start(int delayMillis) {
            // Frames are computed before the base start so they exist for the first tick, and they
            // use the map view as it is at start time.
            calFrames();
            super.start(delayMillis);
        }

        /**
         * Ignores currentTime; each call emits the next precomputed frame. Returns false once
         * MaxNumOfFrame frames or all precomputed frames were used, which ends the chain in the
         * presenter.
         */
        protected boolean getNextFrame(long currentTime,
                                       CldAnimationFrame t) {
            // Stays true while a frame is emitted; false is returned on the call after the last
            // frame has been shown.
            boolean lastOne = true;
            if (count >= MaxNumOfFrame || count >= frames.size()) {
                lastOne = false;
                // Matches the reset in clearAllAnimation: clears the working flag, unlocks
                // gestures and sets title switch 3.
                CldMapAnimationPresenter.setMapAnimationWorking(false);
                HPGestureRecognizer.setGestureEnabled(true);
                CldMapApi.setTitleSwitch(3);
                if (mListener != null)
                    mListener.onAnimationEnd(this);
            } else {
                // First frame: marks an animation as running, locks gestures, switches titles off
                // only when isNeedForbidTitle is set, then notifies the listener.
                if (count == 0) {
                    CldMapAnimationPresenter.setMapAnimationWorking(true);
                    HPGestureRecognizer.setGestureEnabled(false);
                    if (isNeedForbidTitle) {
                        CldMapApi.setTitleSwitch(0);
                    }
                    if (mListener != null)
                        mListener.onAnimationStart(this);
                }
                applyNextFrame();
            }
            return lastOne;
        }

        private void applyNextFrame() {
            CldAnimationFrame t = getAnimationFrame();
            // count is always below both limits here, because getNextFrame checks them before
            // calling this.
            HPWPoint p = frames.get(count);
            Bundle b = t.data;
            b.putLong("water_x", p.x);
            b.putLong("water_y", p.y);
            this.count++;
        }

        protected int getType() {
            return 6;
        }
    }
}
