/*
 * Holds a mobile message: number, role type, nickname, group number kept as a String, and an h5
 * link.
 */
package com.belbetra.ols.module.team.bean;

public class CldKMobileMsg {
    /**
     * 移动号码
     */
    public String mobile;
    /**
     * 身份：1-创建者
     */
    public int type;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 群号
     */
    public String tid;
    /**
     * h5链接
     */
    public String link;

}
