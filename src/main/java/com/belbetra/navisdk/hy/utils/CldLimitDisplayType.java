/*
 * Power-of-two codes for the kind of item a route limit marker shows; CldRouteLimitMarker stores
 * one in displayType.
 */
package com.belbetra.navisdk.hy.utils;

public class CldLimitDisplayType {
	public static final int Limit = 1;
	public static final int NarrowRoad = 2;
	public static final int CheckPoint = 4;
	public static final int TollPoint = 8;
}
