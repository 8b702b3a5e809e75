package com.belbetra.ols.module.team.bean;

/**
 * 公团信息基类
 * 
 */
public class CldKTeamBase {
    /**
     * 公团编号
     */
    public int tid;
    /**
     * 公团名称
     */
    public String name;
    /**
     * 公团类型。1分享公团 2求助公团 3关注公团 4同行会
     */
    public int teamtype;
}
