/*
 * Defines the two event layer codes: 1 for road events and 2 for area events.
 */
package com.belbetra.kclan.ktmc;

public final class CldEventProperty
{
	public static final int			/* 用于描述事件属性 */
    CLD_EVENT_PROPERTY_ROAD = 1,    //1 道路事件
    CLD_EVENT_PROPERTY_TILE = 2;    //2 区域事件
}
