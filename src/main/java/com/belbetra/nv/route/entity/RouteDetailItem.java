/*
 * Orders road-description items by grade, mapped from road type through a fixed table, then by
 * length. An ascending sort puts higher grades first, and within one grade, longer roads first.
 */
package com.belbetra.nv.route.entity;

import hmi.packages.HPGuidanceAPI;

public class RouteDetailItem implements Comparable<RouteDetailItem> {
	public HPGuidanceAPI.HPGDRDInfo hpRdItem;
	public int orgRdIndex;
	public String roadName;
	public int roadLen;
	
	public RouteDetailItem() {
	}
	
	/**
	 * Needs a non-null hpRdItem on both sides and an eRoadType in 0..5. Example: type 2 (grade 6)
	 * against type 1 (grade 2) returns -1, and a null target returns 1.
	 */
	public int compareTo(RouteDetailItem targetRaodDescItem) {
		if (targetRaodDescItem == null) {
			return 1;
		} else if (roadGradeCompare(hpRdItem.eRoadType,targetRaodDescItem.hpRdItem.eRoadType)>0) {
			return 1;
		} else {
			if (roadGradeCompare(hpRdItem.eRoadType,targetRaodDescItem.hpRdItem.eRoadType)==0) {
				if (roadLen<targetRaodDescItem.roadLen) {
					return 1;
				} else {
					if (roadLen==targetRaodDescItem.roadLen) {
						return 0;
					} else {
						return -1;
					}
				}
			} else {
				return -1;
			}
		}
	}
	
	// 下标:道路类型, 值:道路等级
	int[] levle = new int[] {0, 2, 6, 5, 4, 3}; 
	/**
	 * 返回道路类型n2与n的道路等级差值
	 */
	private int roadGradeCompare(int n, int n2) {
		return levle[n2] - levle[n];
	}

}
