/*
 * Two int codes that tell address data (1) from route data (2).
 */
package com.belbetra.kclan.misc;

public class CldKcloudDataType {
    /** 地点信息 */
    public static final int KCLOUD_DATA_TYPE_ADDRESS = 1;
    /** 路线信息 */
    public static final int KCLOUD_DATA_TYPE_ROUTES = 2;

}
