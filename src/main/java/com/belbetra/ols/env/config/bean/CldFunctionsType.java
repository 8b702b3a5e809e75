/*
 * Integer codes for the entries of the common-functions configuration, one per feature, numbered 1
 * to 22.
 */
package com.belbetra.ols.env.config.bean;

public class CldFunctionsType {
    /**
     * MIN_TYPE is 2 while KEY_CALL is 1, so a check over MIN_TYPE to MAX_TYPE, that is 2 to 22,
     * leaves KEY_CALL out.
     */
    public static final int MIN_TYPE = 2;
    public static final int KEY_CALL = 1;        // 一键呼叫
    public static final int MAPS = 2;            // 地图
    public static final int COLLECTIONS = 3;     // 收藏夹
    public static final int COM_POINTS = 4;      // 常用点
    public static final int TRAVEL_TEAM = 5;     // 车队行驶
    public static final int CAR_UPDATE = 6;      // 车机系统更新
    public static final int CAR_PRICE = 7;       // 车价格查询
    public static final int QUERY = 8;           // 信息查询
    public static final int EDOG = 9;            // 电子狗
    public static final int SUBWAY = 10;         // 城市地铁
    public static final int SEE_TMC = 11;        // 可视路况
    public static final int BLUETOOTH = 12;      // 蓝牙
    public static final int CAR_RUN = 13;        // 行车记录仪
    public static final int DRIVE_SERVICE = 14;  // 代驾服务
    public static final int INSURANCE = 15;      // 车险报价
    public static final int NAVI = 16;           // 车联网导航
    public static final int WIRELESS = 17;       // 无线投屏
    public static final int SHAREMAP = 18;     // 分享地图
    public static final int DISCOUNT_OIL = 19;   // 优惠加油
    public static final int TRUCK_PARAM= 20;    // 重卡参数
    public static final int CHECK_CAR= 21;      //  上牌验车
    public static final int NOT_STOP_CAR = 22;  //不停车收费
    /**
     * MAX_TYPE aliases the highest code, so a new code above 22 needs MAX_TYPE moved to it or
     * range checks stop short of it.
     */
    public static final int MAX_TYPE = NOT_STOP_CAR;
}
