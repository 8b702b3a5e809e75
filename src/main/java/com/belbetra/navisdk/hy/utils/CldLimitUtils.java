/*
 * Helpers for route limit objects. The icon lookup delegates to CldTruckUtil with mode 1, and
 * parseDesc splits the first rule's text into display parts.
 */
package com.belbetra.navisdk.hy.utils;

import com.belbetra.nv.hy.base.RouLimitObject;

public class CldLimitUtils {

	/** 路段限制 */
	public static class LimitIcon {
		public final static String LIMIT_ROUTE_ALL_DAY = "limit_traffic_all_day";
		public final static String LIMIT_ROUTE_WIDTH = "limit_height_width";
		/**
		 * Width and height limits share one resource name, as do all-day and traffic-rule limits.
		 */
		public final static String LIMIT_ROUTE_HIGHT = "limit_height_width";
		public final static String LIMIT_ROUTE_WEIGHT = "limit_route_weight";
		public final static String LIMIT_ROUTE_TIME = "limit_route_time";
		public final static String LIMIT_ROUTE_TRAFFIC_RULE = "limit_traffic_all_day";
	}

	public final static String SHOW_TRAFFIC_LIGHT_LIMIT = "show_limit_on_trafficLight";

	public static int getLimitIcon(RouLimitObject limitInfo) {
		return CldTruckUtil.getRouteLimitIcon(limitInfo, 1);
	}

	/**
	 * Returns {""} with no rules and null when the first rule's text is null. Only the first "||"
	 * splits: "A || B" gives ["B", "A"], text after the separator first and both parts trimmed.
	 * Text without it is returned whole and untrimmed.
	 */
	public static String[] parseDesc(RouLimitObject limitInfo) {
		String[] detail;
		if (limitInfo.lstRules == null || limitInfo.lstRules.size() == 0) {
			detail = new String[1];
			detail[0] = "";
			return detail;
		}
		String desc = limitInfo.lstRules.get(0).text;
		if (desc == null) {
			return null;
		}
		String splt = "||";
		int index = desc.indexOf(splt);
		if (index != -1) {
			detail = new String[2];
			detail[1] = desc.substring(0, index).trim();
			detail[0] = desc.substring(index + splt.length()).trim();
		} else {
			detail = new String[1];
			detail[0] = desc;
		}
		return detail;
	}

}
