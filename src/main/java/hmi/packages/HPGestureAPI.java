/*
 * Passes touch points and their count to a native recognizer and returns its int result;
 * HPGestureResult names the codes 0 to 7.
 */
package hmi.packages;

public class HPGestureAPI {
    public static final class HPGestureResult {
        public static final int eGestureResult_None   = 0;
        public static final int eGestureResult_CW     = 1;
        public static final int eGestureResult_CCW    = 2;
        public static final int eGestureResult_Up     = 3;
        public static final int eGestureResult_Down   = 4;
        public static final int eGestureResult_Left   = 5;
        public static final int eGestureResult_Right  = 6;
        public static final int eGestureResult_Catch  = 7;
    }

    /***
     *
     * @return GestureResult
     */
    public int getResult( HPDefine.HPPoint[] in_pPoints, int lNumOfPoint) {
        // The array and lNumOfPoint reach native code unchanged and unchecked against each other.
        return hpGetResult(in_pPoints, lNumOfPoint);
    }

    // native method
    private native int hpGetResult( Object inPoints, int numOfPoint);
}
