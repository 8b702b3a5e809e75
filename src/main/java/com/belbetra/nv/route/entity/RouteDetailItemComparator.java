/*
 * Comparator form of RouteDetailItem's ordering. It delegates to the first item's compareTo, so
 * item1 must be non-null.
 */
package com.belbetra.nv.route.entity;

import java.util.Comparator;

/**
 * 路径等级描述比较器
 *
 */
public class RouteDetailItemComparator implements Comparator<RouteDetailItem> {
	public int compare(RouteDetailItem item1, RouteDetailItem item2) {
		return item1.compareTo(item2);
	}
}
