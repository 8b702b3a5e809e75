/*
 * Mutable state for map touch control: tuning values for moving, peek-up and jump timing, a set of
 * control mode bit flags, and a reusable list of gesture points. All fields are public with no
 * access methods, so any holder can read or change them.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;

import java.util.ArrayList;

public class HPMapCtrlStatus {
    public
    class HPPointArray {
        private ArrayList<HPDefine.HPPoint>  mPoints = new ArrayList<HPDefine.HPPoint>();
        /**
         * Overwrites the point at index in place if it exists; otherwise it appends a new point at
         * the end, whatever index was given, so add(5, x, y) on an empty list stores the point at
         * position 0. A negative index throws from ArrayList.get.
         */
        public boolean add(int index, int x, int y) {
            boolean   bSucceed = false;
            HPDefine.HPPoint pt;
            if(index < mPoints.size()){
                pt = mPoints.get(index);
            }else{
                pt = new  HPDefine.HPPoint();
                bSucceed = mPoints.add(pt);
            }
            if(pt != null){
                pt.setXY(x,y);
                bSucceed = true;
            }
            return bSucceed;
        }
        /**
         * Returns null for an index out of range instead of throwing.
         */
        public HPDefine.HPPoint get(int index){
            if(index >= 0 && index < mPoints.size())
                return mPoints.get(index);
            return null;
        }
        public int  count(){
            return mPoints.size();
        }
        /**
         * Unlike get, an index out of range throws IndexOutOfBoundsException here.
         */
        public HPDefine.HPPoint remove(int index){
            return mPoints.remove(index);
        }
        public void clear(){
            mPoints.clear();
        }
        /**
         * Returns null, not an empty array, when no points are stored.
         */
        public HPDefine.HPPoint[] toArray(){
            if(count() > 0) {
                return mPoints.toArray(new HPDefine.HPPoint[count()]);
            }
            return null;
        }
        public int indexOf(Object object){
            return mPoints.indexOf(object);
        }
    }
    /**
     * Each mode is a separate bit, so modes can be combined with |; for example eMCMMoving |
     * eMCMGesture is 0x0006.
     */
    public static final class  HPMapControlMode {
        public static final int eMCMNone = 0x0000;
        public static final int eMCMJump = 0x0001;
        public static final int eMCMMoving = 0x0002;
        public static final int eMCMGesture = 0x0004;
        public static final int eMCMChangeToBrowser = 0x0008;
        public static final int eMCMPan = 0x0010;
    }
    protected static final int NAVI_HP_NUMOFGESTUREPOINTS = 1024;
    protected static final int NAVI_HP_MAXOFDOWNTIME = 5000;
    protected static final int MIN_OF_TOUCHMOVING_DISTANCE = 40;
    protected static final int MIN_OF_GESTURE_DISTANCE = 20;
    public  short   iMovingEvent;
    public  short   iNoUpEvent;
    public  short   iMovingDelta;
    public  short   iNumOfGesturePoint;
    public  boolean  iIsMoving;
    public  short iMaxOfMovingStep   = 30;
    public  short iCurrOfMovingStep  = 2 ;
    public  short iPeekSleepTime     = 10;
    public  short iJumpInternalTime  = 350;
    public  short iChangeCursorModeTime = 200;//touch down状态超过多长时间（毫秒）,视为长按
    public  long  ulEventSwitch     =  27L;
    /**
     * One list per status object, reused through add, which overwrites existing points in place.
     */
    public  HPPointArray  parrGesturePoint         = new HPPointArray();
}
