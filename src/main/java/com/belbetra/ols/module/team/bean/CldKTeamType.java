package com.belbetra.ols.module.team.bean;

/**
 * 公团类型
 */
public class CldKTeamType {
    /**
     * 普通公团
     */
    public static final int SHARE_TYPE = 1;
    /**
     * 求助公团
     */
    public static final int SEARCH_CAR_TYPE = 2;
    /**
     * 关注公团
     */
    public static final int FOCUS_TYPE = 3;
    /**
     * 同行会
     */
    public static final int TOGETHER_TYPE = 4;
}
