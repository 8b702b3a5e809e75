/*
 * Animates map rotation the shorter way round. It emits per-frame angle changes rather than
 * absolute angles, and the presenter applies them one after another.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

public class CldMapRotateAnimation extends CldMapAnimation{

    private int mFromAngle;
    private int mToAngle;
    /**
     * Angle reached by the previous frame. The deltas sum to mToAngle - mFromAngle because the
     * final frame lands exactly on mToAngle.
     */
    private int lastAngle;
    private int curAngle;

    public CldMapRotateAnimation(int fromAngle, int toAngle) {
        super();
        mFromAngle = fromAngle;
        mToAngle = toAngle;

        // Example: from 350 to 10 gives -340, which wraps to 20, so mToAngle is 370 and the map
        // turns 20 degrees instead of -340. The modulo leaves a value already in -180..180
        // unchanged.
        int angle = toAngle - fromAngle;
        if (angle > 180) {
            angle = angle - 360;
        } else if (angle < -180) {
            angle = angle + 360;
        }
        angle = angle % 360;
        mToAngle = fromAngle + angle;
        lastAngle = Integer.MIN_VALUE;
    }

    @Override
    protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t, boolean isFinalFrame) {
        if (isFinalFrame) {
            curAngle = mToAngle;
        } else {
            curAngle = (int) (mFromAngle + (mToAngle - mFromAngle)*interpolatedTime);
        }

        // Integer.MIN_VALUE is treated as unset, so the first frame measures from mFromAngle.
        if (lastAngle == Integer.MIN_VALUE) {
            lastAngle = mFromAngle;
        }

        Bundle b = t.data;
        b.putInt("rotateAngle", curAngle - lastAngle);
        lastAngle = curAngle;
    }

    protected int getType() {
        return 3;
    }

    public void start(int delayMillis) {
        super.start(delayMillis);
    }
}
