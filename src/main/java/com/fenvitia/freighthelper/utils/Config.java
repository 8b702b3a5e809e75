/*
 * Holds fixed integer ids and a test-version flag as constants for other modules. Because they are
 * static final primitives, their values are copied into calling code when it compiles, so a
 * changed value needs those callers rebuilt.
 */
package com.fenvitia.freighthelper.utils;

/**
 * 各种模块相关配置ID
 */
public class Config {
    //渠道productType
    public final static int custom_id = 1270;
    //功能类型taskType
    public final static int bussinessid = 24;
    public static final int appid = 25;
    //跟签名和包名有关的类型type
    public static final int apptype = 77;
    //是否为测试版本
    public static final boolean isTestVersion = true;
    //统计用appcode及itemcode
    public static final int plan_code = 100100;
    public static final int custom_code = 100100;
    public static final int system_code = 1;
    public static final int device_code = 1;
    public static final int product_code = 2;
}
