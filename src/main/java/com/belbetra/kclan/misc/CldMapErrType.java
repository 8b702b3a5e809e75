package com.belbetra.kclan.misc;

/**
 * 地图下载错误码
 */
public final class CldMapErrType {
    /** 磁盘写错误  */
    public static final int MAP_ERR_1 = 1;

    /** 系统异常 */
    public static final int MAP_ERR_2 = 2;

    /** 服务器异常 */
    public static final int MAP_ERR_3 = 3;
    
    /** 升级地图 */
    public static final int MAP_ERR_4 = 4;
    
    /** 重复下载 */
    public static final int MAP_ERR_5 = 5;
    
    /** 获取包大小错误 */
    public static final int MAP_ERR_6 = 6;
}
