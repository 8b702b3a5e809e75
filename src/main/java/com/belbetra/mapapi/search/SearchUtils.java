/*
 * Small string and coordinate helpers for search: digit checks, minute-to-clock formatting, a
 * code-format check, and the same degree scaling as SDKInitializer.CoordinateConvert.
 */
package com.belbetra.mapapi.search;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;

import java.util.regex.Pattern;

/**
 * @ClassName: SearchUtils
 * @Description: 搜索相关辅助类
 *
 */
public class SearchUtils {
	
	/**
	 * 确认是否是数字
	 * @return
	 */
	public static boolean isNumeric(String str){ 
		if(TextUtils.isEmpty(str))
				return false;
	   Pattern pattern = Pattern.compile("[0-9]*"); 
	   return pattern.matcher(str).matches();    
	}
	
	/**
	 * 将分钟转换化为小时
	 * @param contentStr
	 * @return
	 */
	public static String formTime(String contentStr){
		// Non-numeric input is returned as is. "125" gives 2 hours and 5 minutes and is formatted
		// "02:05"; hours past 99 print in full. Digit strings beyond int range make parseInt
		// throw.
		if(TextUtils.isEmpty(contentStr) || !isNumeric(contentStr))
			return contentStr;
		int time=Integer.parseInt(contentStr);
		String hour;
		hour = time/60<10?("0"+time/60):(time/60+"");
		String minute;
		minute = time%60<10?("0"+time%60):(time%60+"");
		return hour+":"+minute;
	}
	
	/**
	 * 判断是否是kCode
	 * @param inputStr
	 * @return
	 */
	public static boolean isKcode(String inputStr){
		if(TextUtils.isEmpty(inputStr)) {
			return false;
		}
		// One digit from 5 to 8, then exactly eight letters or digits other than l, L, o and O.
		// Spaces are stripped first, so "5abc defgh" matches.
		String regEx = "[5-8][a-zA-Z0-9&&[^lLoO]]{8}";
		inputStr = inputStr.replaceAll(" ", "");
		return inputStr.matches(regEx);
	}
	
	public static LatLng latLng2Cld(LatLng oriLoc) {
        if (oriLoc == null) {
            return new LatLng();
        }
        LatLng cldLoc = new LatLng();
        if (oriLoc.latitude > 0.8293 && oriLoc.latitude < 56.8271 && oriLoc.longitude > 71.0040
                && oriLoc.longitude < 138.8347) {
            cldLoc.longitude = oriLoc.longitude * 3_600_000.0;//3600.0 *1000 
            cldLoc.latitude = oriLoc.latitude * 3_600_000.0;
        } else {
            cldLoc.longitude = oriLoc.longitude;
            cldLoc.latitude = oriLoc.latitude;
        }

        return cldLoc;
    }
}
