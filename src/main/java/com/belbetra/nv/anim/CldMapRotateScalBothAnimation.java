/*
 * Rotates and zooms together. The inherited rotation writes rotateAngle deltas, this class adds an
 * interpolated scalValue to the same frame, and the presenter's type 4 case reads both.
 */
package com.belbetra.nv.anim;

import com.belbetra.nv.env.CldNvBaseEnv;

public class CldMapRotateScalBothAnimation extends CldMapRotateAnimation {

    public int mToScalIndex;

    public int mToScalValue;

    private int mFromScalValue;

    public CldMapRotateScalBothAnimation(int fromAngle, int toAngle, int mFromScalIndex,
                                         int mToScalIndex) {
        super(fromAngle, toAngle);
        this.mToScalIndex = mToScalIndex;
        // Scale values are read from the map view at construction, so that index-to-value mapping
        // holds for the whole animation; the from index itself is not kept.
        mFromScalValue = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleValue(mFromScalIndex);
        mToScalValue = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleValue(mToScalIndex);
    }

    @Override
    protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t, boolean isFinalFrame) {
        // super also advances lastAngle, so this must run exactly once per frame to keep the
        // rotation deltas right.
        super.applyNextFrame(interpolatedTime, t, isFinalFrame);
        int scalValue;
        if (isFinalFrame) {
            scalValue = mToScalValue;
        } else {
            // Example: values 400 and 800 at 0.5 give 600; the final frame uses mToScalValue
            // exactly.
            scalValue = (int) (mFromScalValue + (mToScalValue - mFromScalValue)
                               * interpolatedTime);
        }

        t.data.putInt("scalValue", scalValue);
    }

    @Override
    protected int getType() {
        return 4;
    }
}
