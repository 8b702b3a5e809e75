/*
 * Carries the same share fields as CldKShareTripMsgParm except duid. Its ints are not initialized
 * and so default to 0, not -1; an unset tid or coordinate therefore reads 0.
 */
package com.belbetra.ols.module.team.bean;

public class CldKTeamShareParam {
    /**
     * 0:我的行程到达，1:我出发了，2:分享行程、3:顺路邀的信息
     */
    public int tp;
    /**
     * 目的地名字
     */
    public String destination;
    /**
     * 地址名字/定位名
     */
    public String name;
    /**
     * 详细位置信息
     */
    public String position;

    /**
     * 起点坐标经度
     */
    public int fromx;
    /**
     * 起点坐标纬度
     */
    public int fromy;
    /**
     * 终点坐标经度
     */
    public int topx;
    /**
     * 终点坐标纬度
     */
    public int topy;
    /**
     * 场景码
     */
    public String scode;

    /**
     * 群号
     */
    public int tid;
    /**
     * 对方kuid
     */
    public int to_kuid;
}
