/*
 * Converts "HH:mm" strings to and from milliseconds since midnight, steps them by half an hour,
 * and supplies a driving-logic current time. Text helpers chain through string2Millis and
 * millisToStringShort. getLogicTime chooses by TimeType between the device clock and the getLogic*
 * helpers. Those helpers prefer GPS time and fall back to server time in seconds. Most of them
 * write the shared static calendar and read it straight back.
 */
package com.belbetra.nv.util;

import android.text.TextUtils;
import android.util.Log;

import com.belbetra.nv.location.CldLocator;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.utils.CldNumber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CldTimeUtil {

	/**
	 * 1,800,000 ms; addHalfhour and reduceHalfhour step times by this amount.
	 */
	public static final long HALF_HOUR = 30 * 60 * 1000; //半小时
	
	public static final String START_TIME_FIRST = "00:00";
	public static final String END_TIME_LAST = "23:30";
	public static final String START_TIME_LAST = "12:00";
	public static final String END_TIME_FIRST = "12:30";
	/**
	 * Shared scratch Calendar. Each user sets it and reads it immediately, so no value is kept
	 * between calls.
	 */
	static Calendar calendar = Calendar.getInstance();

	public enum TimeType {
		eTimeMillis,// 毫秒数
		eUTCTime,// UTC
		eCalendar,// 时间日历类
		eMinOfDay,// 一天内的分钟数
		eHourAndMin,// 小时和分钟
	}

	/*
	 * 将毫秒数转化为为显示时间 日期
	 */
	public static String millisToStringShort(long millis) {
		// Hours are not wrapped at 24, and leftover seconds are dropped. Example: 5,400,000 gives
		// 1 hour ("01"), and the 1,800,000 remainder gives 30 minutes, so the result is "01:30".
		// 86,400,000 gives "24:00".
		String h = "00";
		String m = "00";
		long hper = 60 * 60 * 1000;
		long mper = 60 * 1000;
		long temp = millis;

		if (temp / hper > 0) {
			h = temp / hper < 10 ? "0" + temp / hper : ((temp / hper) + "");
			h += "";
		}

		temp = temp % hper;

		if (temp / mper > 0) {
			m = temp / mper < 10 ? "0" + temp / mper : ((temp / mper) + "");
			m += "";
		}

		return h + ":" + m;
	}
	
	public static long string2Millis(String str) {
		// The hour and minute are read with the deprecated Date getters, in the default time zone
		// that the formatter also uses.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
		long i = 0;
		try {
			// "24:00" is handled separately so it maps to a full day, 86,400,000, rather than
			// relying on how the parse rolls the hour.
			if(!TextUtils.isEmpty(str) && str.equals("24:00")) {
				i = formatter.parse(str).getMinutes() * 60 * 1000 + 24 * 60 *  60 * 1000;
			}else {
				i = formatter.parse(str).getMinutes() * 60 * 1000 + formatter.parse(str).getHours() * 60 *  60 * 1000;
			}
		} catch (ParseException e) {
			// On a parse failure the method returns 0, the same value as "00:00".
			Log.e("TAG", e.getMessage());
		}
		return i;
	}
	
	public static String reduceHalfhour(String str) {
		// Example: "12:00" is 43,200,000, minus 1,800,000 gives 41,400,000, which is "11:30".
		long MScur = string2Millis(str);
		long TimeMilis = MScur - HALF_HOUR;
		// "00:00" and unparsable input stay at "00:00". Only "00:01" to "00:29" go negative and
		// return null.
		if(MScur == 0){
			TimeMilis = 0;
		}
		String strRet = null;
		if(TimeMilis < 0){
			strRet = null;
		}else{
			strRet = millisToStringShort(TimeMilis);
		}
		return strRet;
	}
	
	public static String addHalfhour(String str){
		long MScur = string2Millis(str);
		long TimeMilis = MScur + HALF_HOUR;
		// MSMax is 86,340,000, i.e. "23:59".
		long MSMax = 24 * 60 * 60 * 1000 - 60 * 1000;
		// "23:30" (84,600,000) is clamped to "23:59". Later inputs such as "23:45" exceed MSMax
		// and return null.
		if(MScur == 24*60*60*1000 - HALF_HOUR){
			TimeMilis = MSMax;
		}
		String strRet = null;
		if(TimeMilis > MSMax){
			strRet = null;
		}else{
			strRet = millisToStringShort(TimeMilis);
		}
		return strRet;
	}
	
	public static boolean compareTime(String str1, String str2){
		long mils1 = string2Millis(str1);
		long mils2 = string2Millis(str2);
		// True when str1 is the same as or later than str2. Unparsable strings count as 0.
		return mils1 >= mils2;
	} 
	
	public static int[] splitTime(String strTime){
		// Example: "08:30" splits into [8, 30]. The array has one element per colon-separated
		// part.
		String[] strs  = strTime.split(":");
		int[] arrs = new int[strs.length];
		for(int i = 0; i < strs.length; i++){
			arrs[i] = CldNumber.parseInt(strs[i]);
		}
		return arrs;
	}

	/**
	 * 获取行车逻辑的时间接口；
	 * 
	 * @param isOnLineTime
	 *            true 使用本机时间，忽略GPS时间，false优先使用GPS时间
	 * @param outType
	 *            获取何种类型的 时间变量，目前共 五种
	 * @return
	 */
	public static Object getLogicTime(boolean isOnLineTime, TimeType outType) {
		// The result type depends on outType: Long ms, Long seconds, Calendar, Integer minutes, or
		// int[2] {hour, minute}. Callers must cast to match.
		Object obj = null;
		switch (outType) {
		case eTimeMillis:
			if (isOnLineTime) {
				obj = System.currentTimeMillis();
			} else {
				obj = getLogicTimeMillis();
			}
			break;
		case eUTCTime:
			if (isOnLineTime) {
				// Online UTC is whole seconds, which matches getLogicUTCTime.
				obj = System.currentTimeMillis() / 1000;
			} else {
				obj = getLogicUTCTime();
			}
			break;
		case eCalendar:
			if (isOnLineTime) {
				// A fresh Calendar is returned here rather than the shared field, so callers may
				// keep and modify it.
				obj = Calendar.getInstance();
			} else {
				obj = getLogicCalendar();
			}
			break;
		case eMinOfDay:
			if (isOnLineTime) {
				calendar.setTimeInMillis(System.currentTimeMillis());
				obj = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
			} else {
				obj = getLogicMinOfDay();
			}
			break;
		case eHourAndMin:
			if (isOnLineTime) {
				int[] hourMin = new int[2];
				calendar.setTimeInMillis(System.currentTimeMillis());
				hourMin[0] = calendar.get(Calendar.HOUR_OF_DAY);
				hourMin[1] = calendar.get(Calendar.MINUTE);
				obj = hourMin;
			} else {
				obj = getLogicHourAndMin();
			}
			break;
		default:
			break;
		}
		return obj;
	}

	/**
	 * 获取行车逻辑时间 小时和分钟
	 * 
	 * @return
	 */
	public static int[] getLogicHourAndMin() {
		int[] hourMin = new int[2];
		CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
		// Server time is used unless GPS is valid and a GPS time is present. getSvrTime is in
		// seconds, hence the * 1000L.
		if (!CldLocator.isGpsValid() || (null == gpsInfo || null == gpsInfo.time)) {
			calendar.setTimeInMillis(CldKDeviceAPI.getSvrTime() * 1000L);
			hourMin[0] = calendar.get(Calendar.HOUR_OF_DAY);
			hourMin[1] = calendar.get(Calendar.MINUTE);
		} else {
			// GPS hour and minute are taken as reported, with no zone conversion in this code.
			hourMin[0] = gpsInfo.time.Hour;
			hourMin[1] = gpsInfo.time.Minute;
		}
		return hourMin;
	}

	/**
	 * 获取行车逻辑时间 一天内的分钟数
	 * 
	 * @return
	 */
	public static int getLogicMinOfDay() {
		CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
		if (!CldLocator.isGpsValid() || (null == gpsInfo || null == gpsInfo.time)) {
			calendar.setTimeInMillis(CldKDeviceAPI.getSvrTime() * 1000L);
			return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		} else {
			return gpsInfo.time.Hour * 60 + gpsInfo.time.Minute;
		}
	}

	/**
	 * 获取行车逻辑时间 时间毫秒数
	 * 
	 * @return
	 */
	public static long getLogicTimeMillis() {
		CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
		if (!CldLocator.isGpsValid() || (null == gpsInfo || null == gpsInfo.time)) {
			return CldKDeviceAPI.getSvrTime() * 1000L;
		} else {
			// Calendar months are zero-based, so the GPS month is reduced by one. The fields are
			// read in the calendar's default time zone.
			calendar.set(gpsInfo.time.Year, gpsInfo.time.Month - 1, gpsInfo.time.Day, gpsInfo.time.Hour, gpsInfo.time.Minute, gpsInfo.time.Second);
			return calendar.getTimeInMillis();
		}
	}

	/**
	 * 获取行车逻辑时间 UTC 时间（秒）
	 * 
	 * @return
	 */
	public static long getLogicUTCTime() {
		CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
		if (!CldLocator.isGpsValid() || (null == gpsInfo || null == gpsInfo.time)) {
			return CldKDeviceAPI.getSvrTime();
		} else {
			calendar.set(gpsInfo.time.Year, gpsInfo.time.Month - 1, gpsInfo.time.Day, gpsInfo.time.Hour, gpsInfo.time.Minute, gpsInfo.time.Second);
			return calendar.getTimeInMillis() / 1000;
		}
	}

	/**
	 * 获取行车逻辑时间 时间日历
	 * 
	 * @return
	 */
	public static Calendar getLogicCalendar() {
		// This local Calendar shadows the static field, so the returned object is not shared.
		Calendar calendar = Calendar.getInstance();
		CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
		if (!CldLocator.isGpsValid() || (null == gpsInfo || null == gpsInfo.time)) {
			calendar.setTimeInMillis(CldKDeviceAPI.getSvrTime() * 1000L);
		} else {
			calendar.set(gpsInfo.time.Year, gpsInfo.time.Month - 1, gpsInfo.time.Day, gpsInfo.time.Hour, gpsInfo.time.Minute, gpsInfo.time.Second);
		}
		return calendar;
	}

}
