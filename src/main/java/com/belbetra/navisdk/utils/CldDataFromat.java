/*
 * Static helpers that turn raw counts into display strings: seconds into clock or hour/minute
 * text, metres into metre or kilometre text, byte counts into B/KB/MB/GB, and the current clock
 * time into formatted strings. The class holds no state, and each method works only from its
 * arguments or the system clock. formateDis depends on m2Km, and the spoken-style methods depend
 * on CldDigit2Cnchars, so changing those changes their output.
 */
package com.belbetra.navisdk.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.belbetra.utils.CldDigit2Cnchars;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CldDataFromat {

	public static String formatTime(int iTimeSec) {
		String strTime;
		int lHour = iTimeSec / 3600;
		int lMinute = (iTimeSec % 3600) / 60;
		// Any positive time under a minute is raised to one minute, so 45 seconds shows "00:01"
		// rather than "00:00".
		if (iTimeSec > 0 && iTimeSec < 60) {
			lMinute = 1;
		}
		// Hours above 99 would need three digits, so a placeholder is shown instead: 360000
		// seconds gives 100 hours and "--:--".
		if (lHour > 99) {
			strTime = "--:--";
		} else {
			strTime = String.format("%02d:%02d", lHour, lMinute);
		}
		return strTime;
	}

	public static String formatTime_1(int iTimeSec) {
		String strTime;
		int lHour = iTimeSec / 3600;
		int lMinute = (iTimeSec % 3600) / 60;
		if (lHour > 0 && lMinute != 0) {
			strTime = String.format("%d小时%d分钟", lHour, lMinute);
		} else if (lHour > 0 && lMinute == 0) {
			strTime = String.format("%d小时", lHour);
		} else if (lMinute == 0) {
			strTime = "1 分钟";
		} else {
			strTime = String.format("%d分钟", lMinute);
		}
		return strTime;
	}

	public static String formatTime_2(int iTimeSec) {
		String strTime;
		// The argument is read as minutes here, not seconds: 125 gives "2 小时 5 分钟".
		int lHour = iTimeSec / 60;
		int lMinute = iTimeSec % 60;
		if (lHour > 0) {
			strTime = String.format("%d 小时 %d 分钟", lHour, lMinute);
		} else {
			strTime = String.format("%d 分钟", lMinute);
		}
		return strTime;
	}

	/**
	 * 转换为 yyyy-mm-dd hh:mm:ss 格式
	 */
	public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(currentTime);
	}

	/**
	 * 转换出站时间
	 * */
	public static String forSubWayTime(int iTimeSec) {
		// The argument packs hours and minutes as HHMM digits: 930 gives "9 : 30", and 1805 gives
		// "18 : 05".
		int lHour = iTimeSec / 100;
		int lMinute = iTimeSec % 100;
		return lHour + " : " + (lMinute < 10 ? "0" + lMinute : lMinute);
	}

	/**
	 * 获取小时:分钟
	 * */
	public static String getCurrTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/**
	 * 距离字符格式化
	 */
	public static String formateDis(int meter) {
		int kmNum = meter / 1000;
		int mNum = meter % 1000;
		String disStr = "";
		if (kmNum > 0) {
			disStr = String.format(CldDataFromat.m2Km(meter, 1) + "公里");
		} else {
			disStr = String.format(mNum + "米");
		}
		// m2Km with one decimal yields values like 2.0, so ".0" is stripped: 2000 becomes "2公里"
		// and 2345 becomes "2.3公里".
		return disStr.replace(".0", "");
	}

	/**
	 * 格式化数字(传入一位小数 输出: x点x)
	 */
	public static String formateDigit(float data) {
		int zhengzuPart = (int) Math.floor(data);
		// Tenths are rounded half up: 3.46 gives 3 and floor(4.6 + 0.5) = 5, so the result is
		// "三点五". A zero tenth drops the 点 part.
		int xiaoshuPart = (int) Math.floor((data - zhengzuPart) * 10 + 0.5);
		String tem;
		if (xiaoshuPart > 0) {
			tem = CldDigit2Cnchars.numberToChinese(zhengzuPart, true) + "点"
					+ CldDigit2Cnchars.numberToChinese(xiaoshuPart);
		} else {
			tem = CldDigit2Cnchars.numberToChinese(zhengzuPart, true);
		}
		return tem;
	}

	/**
	 * 格式化时间(传入秒 输出: x小时x分钟)
	 */
	public static String formateTimeStr(int allTime) {
		int hour = allTime / 3600;
		int minuts = allTime / 60 - hour * 60;
		// Minutes of zero or less are raised to one, so the minute part is always present and the
		// result is never empty.
		if (minuts <= 0) {
			minuts = 1;
		}

		String temp = "";
		if (hour > 0) {
			temp = CldDigit2Cnchars.numberToChinese(hour, true) + "小时";
		}
		if (minuts > 0) {
			temp += CldDigit2Cnchars.numberToChinese(minuts, true) + "分钟";
		}
		return temp;
	}

	/**
	 * 四舍五入,米转换为公里,保留 decimalDigits 位小数
	 */
	public static float m2Km(int mdis, int decimalDigits) {
		// The metres are divided as a double and narrowed to float, then BigDecimal rounds half up
		// to decimalDigits places: 2345 with one digit gives 2.3.
		float kmDis = (float) (mdis / 1000.0);
		return new BigDecimal(kmDis).setScale(decimalDigits,
				BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 秒转时间 如3600秒，转成01:00
	 */
	public static String second2String(long time) {
		String result = new String();
		// Leftover seconds are truncated, so 3659 gives "01:00". Hours are padded to two digits
		// but not capped, so 360000 gives "100:00".
		long iMinutes = time / 60;
		long iHour = iMinutes / 60;
		long iMinute = iMinutes - iHour * 60;

		String strHour;
		if (iHour >= 10) {
			strHour = String.valueOf(iHour);
		} else {
			strHour = "0" + String.valueOf(iHour);
		}
		String strMinute;
		if (iMinute >= 10) {
			strMinute = String.valueOf(iMinute);
		} else {
			strMinute = "0" + String.valueOf(iMinute);
		}
		result = strHour + ":" + strMinute;
		return result;
	}

	public static String meterDis2String(int in_iDis, int in_bAlpha) {
		String strDis;
		String strUnit = "";
		// 0 selects Latin units and 1 selects Chinese units. Any other value leaves the unit
		// empty.
		if (in_bAlpha == 0) {
			strUnit = "km";
		} else if (1 == in_bAlpha) {
			strUnit = "公里";
		}
		int iInt = in_iDis / 1000;
		int iDec = in_iDis % 1000;
		// 1000 km and up shows whole kilometres. 10 to 999 km shows truncated tenths, so 12345
		// gives "12.3km". 1 to 9 km shows truncated hundredths, so 2345 gives "2.34km". Below 1 km
		// shows metres, so 999 gives "999m".
		if (iInt >= 1000) {
			strDis = String.format("%d%s", iInt, strUnit);
		} else if (iInt >= 10) {
			iDec /= 100;
			strDis = String.format("%d.%d%s", iInt, iDec, strUnit);
		} else if (iInt >= 1) {
			iDec /= 10;
			strDis = String.format("%d.%02d%s", iInt, iDec, strUnit);
		} else {
			if (in_bAlpha == 0) {
				strUnit = "m";
			} else if (1 == in_bAlpha) {
				strUnit = "米";
			}

			strDis = String.format("%d%s", iDec, strUnit);
		}
		return strDis;
	}

	/**
	 * 
	 * @param colorId
	 *            给定义的字符添加颜色
	 * @param srcStr
	 *            源字符串
	 * @param start
	 *            开始位置
	 * @param end
	 *            结束位置
	 */
	public static Spannable formateString(int colorId, String srcStr,
			int start, int end) {
		// colorId is used directly as the colour value. start and end must lie within srcStr. With
		// EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not coloured.
		Spannable ssb = new SpannableStringBuilder(srcStr);
		ssb.setSpan(new ForegroundColorSpan(colorId), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * 公里制换算数字 非秒度
	 * 
	 * @param isHighWay
	 *            是否为高速
	 */
	public static String meterDis2String(int in_iDis, boolean in_bAlpha,
			boolean isHighWay) {
		String strDis;
		String strUnit;
		if (in_bAlpha) {
			strUnit = "km";
		} else {
			strUnit = "公里";
		}
		int iInt = in_iDis / 1000;
		int iDec = in_iDis % 1000;
		// From 2 km up, the fraction is dropped. Between 1 and 2 km, tenths are truncated and
		// omitted when zero: 1050 gives "1公里" and 1500 gives "1.5公里". Below that, metres are
		// shown, so 800 gives "800米".
		if (iInt >= 2) {
			strDis = String.format("%d%s", iInt, strUnit);
		} else if (iInt >= 1) {
			iDec /= 100;
			if (iDec < 0.1) {
				strDis = String.format("%d%s", iInt, strUnit);
			} else {
				strDis = String.format("%d.%d%s", iInt, iDec, strUnit);
			}
		} else {
			if (in_bAlpha) {
				strUnit = "m";
			} else {
				strUnit = "米";
			}
			strDis = String.format("%d%s", iDec, strUnit);
		}
		return strDis;
	}

	public static String bytesToString(long in_bytes) {
		String bytesStr;
		// Negative counts are clamped to zero, so they print as "0B".
		if (in_bytes < 0) {
			in_bytes = 0;
		}
		if (in_bytes < 1024) { // B
			bytesStr = in_bytes + "B";
		} else if (in_bytes < 1048576) { // KB
			// The KB tier shows whole kilobytes only, so 1536 gives "1KB".
			long lInt = in_bytes / 1024;
			bytesStr = lInt + "KB";
		} else if (in_bytes < 1073741824) { // MB
			long lInt = in_bytes / 1048576;
			// The digit after the point is a truncated fraction of the unit: 1572864 gives 1 and
			// 524288 / 102400 = 5, so the result is "1.5MB".
			long lDec = (in_bytes % 1048576) / 102400;
			bytesStr = lInt + "." + lDec + "MB";

		} else { // GB
			long lInt = in_bytes / 1073741824;
			long lDec = (in_bytes % 1073741824) / 104857600;
			bytesStr = lInt + "." + lDec + "GB";
		}

		return bytesStr;
	}
}
