/*
 * Animates the map's look-down angle between two values; each frame writes the angle under
 * mapLookAngle, which the presenter's type 7 case passes to setMapLookDownAngle.
 */
package com.belbetra.nv.anim;

public class CldMapLookChangeAnimation extends CldMapAnimation{
    short mFromLookAngle = 0;
    short mToLookAngle = 0;
    
    public CldMapLookChangeAnimation(short mFromLookAngle,short mToLookAngle) {
        super();
        this.mFromLookAngle = mFromLookAngle;
        this.mToLookAngle = mToLookAngle;
    }

    @Override
    protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t,
            boolean isFinalFrame) {
              // Example: from 30 to 60 at time 0.5 gives 45. The cast truncates, so the final
              // frame uses the target directly to land on it exactly.
              short curLookAngle;
              if(isFinalFrame){
                  curLookAngle = mToLookAngle;
              }else{
                  curLookAngle = (short) (mFromLookAngle + (mToLookAngle - mFromLookAngle)
                                          * interpolatedTime);
              }
              t.data.putShort("mapLookAngle", curLookAngle);
    }

    @Override
    protected int getType() {
        return 7;
    }

}
