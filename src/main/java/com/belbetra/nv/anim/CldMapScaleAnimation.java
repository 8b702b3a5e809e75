/*
 * Zooms the map smoothly between two scale indexes by interpolating their engine scale values,
 * read from the map view at construction; each frame writes scalValue for the presenter's type 1
 * case.
 */
package com.belbetra.nv.anim;

import com.belbetra.nv.env.CldNvBaseEnv;

public class CldMapScaleAnimation extends CldMapAnimation{
    /**
     * The indexes are kept for callers; frames use only the values computed from them.
     */
    public int mFromScalIndex;
    public int mToScalIndex;
    public int mFromScalValue;
    public int mToScalValue;
    
    public CldMapScaleAnimation(int mFromScalIndex, int mToScalIndex) {
        super();
        this.mFromScalIndex = mFromScalIndex;
        this.mToScalIndex = mToScalIndex;
        mFromScalValue = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleValue(mFromScalIndex);
        mToScalValue = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleValue(mToScalIndex);
    }

    @Override
    protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t,
            boolean isFinalFrame) {
        int scalValue;
        if(isFinalFrame){
            scalValue = mToScalValue;
        }else{
            // Example: values 500 and 1000 at 0.3 give 650. The final frame uses mToScalValue
            // exactly, because the cast truncates.
            scalValue = (int) (mFromScalValue + (mToScalValue - mFromScalValue) * interpolatedTime);
        }
        
        t.data.putInt("scalValue", scalValue);
    }

    @Override
    protected int getType() {
        return 1;
    }
}
