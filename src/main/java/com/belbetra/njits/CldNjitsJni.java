package com.belbetra.njits;

/**
 * Native side of CldNjits.
 */
public class CldNjitsJni {

    /**
     * Callers allocate the arrays; the native side fills them, as the result classes describe.
     */
    public static native int getNjitsInfo(CldNjitsInfo[] arrInfo, Integer out_Num);

    public static native int getCarPark(int left, int top, int right, int bottom, CldSzCarPark[] szCarPark);

    public static native int readItemInfo(int x, int y, int iInfoChOrNum, CldDrawPoint[] lppnts, CldEDPoint[] edPoint);

    public static native int getDetail(int id, CldPDetail poiDetail);
}
