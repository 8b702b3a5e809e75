/*
 * Moves the map center in a straight line between two world points; each frame writes the current
 * point under curPoint_x and curPoint_y for the presenter's type 2 case.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

import hmi.packages.HPDefine.HPWPoint;

public class CldMapMoveAnimation extends CldMapAnimation{

    /**
     * The points are stored by reference, so changes made to the passed objects after construction
     * affect later frames.
     */
    public HPWPoint mFromPoint;
    
    public HPWPoint mToPoint;

    protected void applyNextFrame(float interpolatedTime, CldAnimationFrame t, boolean isFinalFrame) {
       long x,y;
       if(isFinalFrame){
           x= mToPoint.x;
           y = mToPoint.y;
       }else{
           // Example: x from 1000 to 3000 at 0.25 gives 1500. The final frame takes the target
           // directly, so truncation cannot leave the center short.
           x = (long) (mFromPoint.x + (mToPoint.x - mFromPoint.x) * interpolatedTime);
           y = (long) (mFromPoint.y + (mToPoint.y - mFromPoint.y) * interpolatedTime);
       }
       
       Bundle b = t.data;
       b.putLong("curPoint_x", x);
       b.putLong("curPoint_y", y);
    }
    
    protected int getType(){
        return 2;
    }
    
    public CldMapMoveAnimation(HPWPoint mFromPoint, HPWPoint mToPoint) {
        super();
        this.mFromPoint = mFromPoint;
        this.mToPoint = mToPoint;
    }

}
