/*
 * Static pass-through layer: each method forwards its arguments unchanged to the matching
 * CldNjitsJni method and returns that method's int result as is, with no checks or conversions.
 */
package com.belbetra.njits;

public class CldNjits {

    public static int getNjitsInfo(CldNjitsInfo[] arrInfo,Integer out_Num){
        return CldNjitsJni.getNjitsInfo(arrInfo, out_Num);
    }
    
    public static int getCarPark(int left, int top, int right, int bottom, CldSzCarPark[] szCarPark){
        return CldNjitsJni.getCarPark(left, top, right, bottom, szCarPark);
    }
    public static int readItemInfo(int x, int y, int iInfoChOrNum, CldDrawPoint[] lppnts, CldEDPoint[] edPoint){
        return CldNjitsJni.readItemInfo(x,y,iInfoChOrNum,lppnts,edPoint);
    }
    
    public static int getDetail(int id, CldPDetail poiDetail){
        return CldNjitsJni.getDetail(id, poiDetail);
        
    }
}
