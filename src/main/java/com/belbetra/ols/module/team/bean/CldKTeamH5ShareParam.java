/*
 * Carries share-page parameters. These are the share kind tp, a chosen place and its coordinates,
 * start and end coordinates, two owner ids, a scene code, an item id, and the car name, image and
 * phone. Every int field starts at -1 and every String at null, so an unset coordinate reads -1
 * rather than 0.
 */
package com.belbetra.ols.module.team.bean;

public class CldKTeamH5ShareParam {

    /**
     * 0:我的行程到达，1:我出发了，2:顺路邀
     */
    public int tp = -1;
    /**
     * 用户选择的地址位置
     */
    public String name;
    /**
     * 地址坐标经度
     */
    public int x = -1;
    /**
     * 地址坐标纬度
     */
    public int y = -1;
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
    public int tox = -1;
    /**
     * 终点坐标纬度
     */
    public int toy = -1;
    /**
     * 上一次点击分享按钮时，上一个的车主kuid
     */
    public int duid = -1;
    /**
     * 多车主间消息分享，其中的车主kuid
     */
    public int kuid = -1;
    /**
     * 场景码
     */
    public String scode;

    /**
     * 客服MapId
     */
    public String itemid;

    /**
     *车的名称
     */
    public String carname;


    /**
     *车的图片
     */
    public String cardress;

    /**
     *车的电话
     */
    public String caruser;
}
