/*
 * Integer IDs for server-side feature switches; project mode uses 10000, while the other switches
 * run from 15 to 20 in sequence.
 */
package com.belbetra.kclan.misc;

/**
 * A new switch must take a number not used here, because the value alone tells one switch from
 * another.
 */
public final class CldSvrSwitchType {
    
    /** 项目模式 */
    public static final int SVR_SWITCH_TYPE_PROJECTMODE = 10000;
    
    /** 百度Poi */
    public static final int SVR_SWITCH_TYPE_BAIDUPOI = 15;
    
    /** 云乡村 */
    public static final int SVR_SWITCH_TYPE_OKC = 16;
    
    /** 开拓者模式 */
    public static final int SVR_SWITCH_TYPE_PIONEER = 17;
    
    /** 团购 */
    public static final int SVR_SWITCH_TYPE_GROUPBUY = 18;
    
    /** 优惠卷 */
    public static final int SVR_SWITCH_TYPE_COUPON = 19;
    
    /** 订酒店 */
    public static final int SVR_SWITCH_TYPE_ORDERHOTEL = 20;
}
