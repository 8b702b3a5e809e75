/*
 * Codes that select which web page to open, numbered 0 to 13 without gaps.
 */
package com.belbetra.kclan.misc;

/**
 * Each constant holds only a selector number, not an address. Because the values are explicit
 * literals, reordering the declarations leaves them unchanged, but renumbering alters what any
 * stored or transmitted code refers to.
 */
public final class CldWebUrlType {
    /** K币换K豆网页 */
    public static final int CNV_WEB_URL_KB2KBEAN = 0;
    
    /** K豆详情网页 */
    public static final int CNV_WEB_URL_KBEANDETAIL = 1;
    
    /** K豆备注页 */
    public static final int CNV_WEB_URL_KBEANREMARK = 2;
    
    /** K豆帮助页 */
    public static final int CNV_WEB_URL_KBEANHELP = 3;
    
    /** K币充值页 */
    public static final int CNV_WEB_URL_KBRECHARGE = 4;
    
    /** K币帮助页 */
    public static final int CNV_WEB_URL_KBHELP = 5;
    
    /** K币包月页 */
    public static final int CNV_WEB_URL_PAYMONTHLY = 6;
    
    /** 团购页 */
    public static final int CNV_WEB_URL_TEAMBUY = 7;
    
    /** 优惠卷页 */
    public static final int CNV_WEB_URL_COUPON = 8;
    
    /** 酒店页 */
    public static final int CNV_WEB_URL_HOTEL = 9;
    
    /** 应用列表页 */
    public static final int CNV_WEB_URL_APPLIST = 10;
    
    /** 获取活动码页 */
    public static final int CNV_WEB_URL_GETACTIVITYCODE = 11;
    
    /** 邮箱注册页 */
    public static final int CNV_WEB_URL_EMAILREGISTER = 12;
    
    /** 开拓者页 */
    public static final int CNV_WEB_URL_PIONEER = 13;
    
    
}
