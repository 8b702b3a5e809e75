package com.belbetra.ols.module.team.bean;

/**
 * 行程分享消息参数
 */
public class CldKShareTripMsgParm {
    /**
     * 顺路邀加入群tid
     */
    public int tid = -1;

    /**
     * 0:我的行程到达，1:我出发了，2:分享行程、3:顺路邀 4:同行邀
     */
    public int tp = -1;

    /**
     * 对方kuid
     */
    public int to_kuid = -1;
    /**
     * 起点坐标经度
     */
    public int fromx = -1;
    /**
     * 起点坐标纬度
     */
    public int fromy = -1;
    /**
     * 终点坐标经度
     */
    public int topx = -1;
    /**
     * 终点坐标纬度
     */
    public int topy = -1;

    /**
     * 多车主间消息分享，其中的车主kuid 上一次点击分享按钮时，上一个的车主id
     */
    public int duid = -1;

    /**
     * 地点名称-分享时可不传
     */
    public String name;

    /**
     * 行程的目的地
     */
    public String destination;

    /**
     * 场景码
     */
    public String scode;

    /**
     * 用户选择的地址位置
     */
    public String position;

}
