/*
 * Converts points between the LatLng form used by the API and the engine's CLD form, delegating
 * type detection, WGS84/GCJ02 conversion and K-code encoding to CldCoordUtil and the engine's
 * common API. The two scaling methods decide by CldCoordUtil.getCoordType, so a point whose type
 * needs no scaling passes through unchanged. Both always return a new LatLng, a default one for
 * null input.
 */
package com.belbetra.mapapi.util;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldCoordUtil;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;

/**
 * hwc_n=ZhVer:中文名：坐标转换类
 * <p>
 * DETAIL=200_chn:坐标转换类
 * apidoc=200_eng:<br/>
 * The class of coordinate transform
 */
public class CoordinateConverter
{
    /**
     * hwc_n=ZhVer:把LatLng地理坐标转换为CLD坐标
     * <p>
     * DETAIL=200_chn:点的坐标转换接口，坐标类型为1时乘以3600000
     * 
     * @param latlng LatLng类型数据
     * @return LatLng CLD坐标
     */
    public static LatLng LatLngConvertCld(LatLng latlng)
    {
        // Copies into a fresh object so the caller's point is not modified by the scaling below.
        LatLng cldPoint = new LatLng();
        if (latlng != null)
        {
            cldPoint.latitude = latlng.latitude;
            cldPoint.longitude = latlng.longitude;
            int ctype = CldCoordUtil.getCoordType(cldPoint.latitude, cldPoint.longitude);
            switch (ctype)
            {
                // Type 1 is scaled up, e.g. latitude 30.5 becomes 109800000; any other type is
                // returned as copied.
                case 1:
                    cldPoint.latitude = cldPoint.latitude * 3600000;
                    cldPoint.longitude = cldPoint.longitude * 3600000;
                    break;
                default:
                    break;
            }
        }
        return cldPoint;
    }
    
    /**
     * hwc_n=ZhVer:把CLD坐标转换为LatLng地理坐标
     * <p>
     * DETAIL=200_chn:坐标类型为0或2时除以3600000并保留6位小数
     * 
     * @param latlng LatLng CLD坐标
     * @return LatLng 地理坐标
     */
    public static LatLng CldConverLatLng(LatLng latlng)
    {
        LatLng cldPoint = new LatLng();
        if (latlng != null)
        {
            cldPoint.latitude = latlng.latitude;
            cldPoint.longitude = latlng.longitude;
            int ctype = CldCoordUtil.getCoordType(cldPoint.latitude, cldPoint.longitude);
            switch (ctype)
            {
                // Types 0 and 2 are divided and rounded to six decimals, e.g. 109800000 becomes
                // 30.5; other types, including 1, are returned as copied.
                case 0:
                    cldPoint.latitude = CldMapSdkUtils.FormatLatlog(cldPoint.latitude / 3600000);
                    cldPoint.longitude = CldMapSdkUtils.FormatLatlog(cldPoint.longitude / 3600000);
                    break;
                case 2:
                    cldPoint.latitude = CldMapSdkUtils.FormatLatlog(cldPoint.latitude / 3600000);
                    cldPoint.longitude = CldMapSdkUtils.FormatLatlog(cldPoint.longitude / 3600000);
                    break;
                default:
                    break;
            }
        }
        return cldPoint;
    }
    
    /**
     * hwc_n=ZhVer:WGS84坐标转换为导航内部的地理坐标位置
     * <p>
     * DETAIL=200_chn:WGS84坐标转换为导航内部的地理坐标点
     * 
     * @param latitude double 纬度
     * @param longtitude double 经度
     * @param altitude double 高度
     * @return LatLng 地理坐标
     */
    public static LatLng Wgs84LatlngConvertCldLatlng(double latitude, double longtitude,
            double altitude)
    {
        return CldCoordUtil.wgs84ToCLDEx(latitude, longtitude, altitude);
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:根据地理坐标点，获取kcode点
     * 
     * @param latlng LatLng 地理坐标
     * @return String Kcode
     */
    
    public static String CldToKCode(LatLng latlng)
    {
        return CldCoordUtil.cldToKCode(latlng);
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:根据KCODE获取地理坐标点位置
     * 
     * @param kcode String KCODE
     * @return LatLng 地理坐标位置，转换失败时返回默认的LatLng
     */
    public static LatLng KcodeToCLD(String kcode)
    {
        LatLng  latLng = new LatLng();
        HPCommonAPI commonApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
        // An empty K-code, a missing common API or a null result from kCodeToWorld all leave the
        // default LatLng.
        if (commonApi != null && !TextUtils.isEmpty(kcode))
        {
            HPDefine.HPWPoint cldPoint = commonApi.kCodeToWorld(kcode);
            if (cldPoint != null)
            {
                // The world point's x is longitude and y is latitude; the pair then goes through
                // CldConverLatLng, so a type 0 or 2 result is divided back to the LatLng scale.
                latLng.longitude = cldPoint.x;
                latLng.latitude = cldPoint.y;
                latLng = CldConverLatLng(latLng);
            }
        }
        return latLng;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:GCJ坐标转CLD坐标
     * 
     * @param latitude double 纬度
     * @param longtitude double 经度
     * @return LatLng CLD坐标
     */
    public static LatLng GCJ02LatLngConvertCldLatLng(double latitude, double longtitude)
    {
         // Wraps the raw pair so CldCoordUtil.gcjToCLDEx receives a LatLng; no scaling happens
         // here.
         LatLng latLng = new LatLng(latitude, longtitude);
         return CldCoordUtil.gcjToCLDEx(latLng);

    }
    
}
