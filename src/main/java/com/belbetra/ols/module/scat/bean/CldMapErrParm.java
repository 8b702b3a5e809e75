package com.belbetra.ols.module.scat.bean;

/**
 * 地图错误上报接口参数类
 */
public class CldMapErrParm {
    /** 区域编码 */
    public int regioncode = 0;
    /** 错误位置,X坐标 */
    public int x = 0;
    /** 错误位置,Y坐标 */
    public int y = 0;
    /** 错误类型：0-无，(1-某个区域道路信息错误)，(2-渲染), (3-标注错误),(4-语音播报错误),(5-启动功能错误),(6-其他错误) */
    public int type = 6;
    /** 用户设置的错误描述 */
    public String error = "";
}
