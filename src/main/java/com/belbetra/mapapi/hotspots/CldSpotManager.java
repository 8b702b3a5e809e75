/*
 * Keeps one static, unsynchronized list of CldSpot objects that callers add to, replace or clear.
 * sendUpdateMsg hands that list to the map's hot spot click listener. HotSpotPriority holds plain
 * priority constants where larger means higher.
 */
package com.belbetra.mapapi.hotspots;

import com.belbetra.mapapi.map.CldMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点管理类，用于管理相关热点对象<br>
 * 不返回给客户，管理相关数据源
 */

public class CldSpotManager {
	// 热点集合
	private static List<CldSpot> listHotSpots = new ArrayList<CldSpot>();
	
	/**
	 * ArrayList accepts null, so a null spot is stored as is.
	 */
	public static void addToHotSpots(CldSpot cldHotSpot) {
		if (listHotSpots != null) {
			listHotSpots.add(cldHotSpot);
		}
	}

	/**
	 * 添加集合
	 * @param list
	 * @throws NullPointerException
	 */
	public static void addListToHotSpots(List<CldSpot> list){
		if (listHotSpots != null) {
			// Throws NullPointerException when list is null.
			listHotSpots.addAll(list);
		}
	}

	/**
	 * 替换集合
	 * @param list
	 * @throws NullPointerException
	 */
	public static void replaceHotSpots(List<CldSpot> list){
		if (listHotSpots != null) {
			listHotSpots.clear();
			// If list is null, clear has already run before addAll throws, so the held list ends
			// up empty.
			listHotSpots.addAll(list);
		}
	}

	public static void clear() {
		if (listHotSpots != null) {
			listHotSpots.clear();
		}
	}

	public static void sendUpdateMsg() {
		// Fires only when spots exist and a listener is registered. The listener gets the live
		// list, not a copy, so later add or clear calls change what it holds.
		if (listHotSpots.size() > 0&& CldMap.getMapHotSpotClickListener() != null)
			CldMap.getMapHotSpotClickListener().onClickHotSpot(listHotSpots);
	}

	// 热点优先级
	public static class HotSpotPriority {
		// 气泡 优先级最高
		public static final int CAL_POINT = 14;
		// 限行 优先级次高
		public static final int HY_LIMIT = 13;
		// 搜索结果点优先级高
		public static final int SEARCH_RESULT = 13;
		/**
		 * HY_LIMIT and SEARCH_RESULT tie at 13, just under CAL_POINT at 14.
		 */
		public static final int OLD_DES = 9;
		public static final int KU = 10;
		// 自驾游厕所热点优先级10
		public static final int NR_TOILET = 10;
		// 停车优先级10
		public static final int PARK = 10;
		// 自驾游景点热点优先级10
		public static final int NR_SCENIC = 10;
		// 自驾游美食热点优先级10
		public static final int NR_FOOD = 10;
		// 自驾游住宿热点优先级10
		public static final int NR_HOTEL = 10;
		// 自驾游ATM机热点优先级10
		public static final int NR_ATM = 10;
		// 自驾游轮胎补气热点优先级10
		public static final int NR_AIR_GAS = 10;
		// 自驾游补胎热点优先级10
		public static final int NR_TIRE_REPAIR = 10;
		// 自驾游汽修厂热点优先级10
		public static final int NR_CAR_REPAIR = 10;
		/**
		 * Shares 10 with KU and most NR_ entries, so these rank equally.
		 */
		public static final int NJ_ITS = 10;
		// 自驾游充电站热点优先级10
		public static final int NR_CHARGE = 10;
		// 自驾游装卸站热点优先级10
		public static final int NR_LOAD_ST = 10;
		// 自驾游维修热点优先级10
		public static final int NR_REPAIR = 10;
		// 自驾游加油热点优先级11
		public static final int NR_GAS = 11;
		// 自驾游停车场热点优先级11
		public static final int NR_PARK = 11;
		// 定点停车优先级12
		public static final int DN_PARK = 12;
		// 自驾游限行检查热点优先级10
		public static final int NR_LIMIT_CHECK = 10;
	}

}
