/*
 * Groups callback interfaces for time data and limit updates, empty subclasses of the restriction
 * API's date, time and user-setting types, and constants choosing the unit a time value is
 * returned in.
 */
package com.belbetra.nv.hy.base;

import hmi.packages.HPRestrictAPI;

/**
 * 历史兼容基类定义
 * 
 * 
 */
public class HpExs {

	public interface IGetTimeListenter {
		Object getTimeData(int pe);
	}

	public interface IUpdateLimitListenter {

		int update(int mon, int day);
	}

	public static class DateRange extends HPRestrictAPI.HPRestrictDateRange {
		
	}

	public static class TimeRange extends HPRestrictAPI.HPRestrictTimeRange {

	}

	public static class HCUserSetting extends HPRestrictAPI.HPRestrictUserSetting {

	}

	/** 时间返回类型 */
	public static final class HpRetTimeType {
		/** 毫秒 */
		public static final int Millis = 0x00000000;
		/** 秒 */
		public static final int Seconds = 0x00000001;
		/** 分 */
		public static final int Minutes = 0x00000002;
		/** 日历 */
		public static final int Calendar = 0x00000003;
	}

}
