/*
 * Network connection type codes: apart from 0 for unknown, each one is a distinct power of two (1,
 * 2, 4, 8, 16, 32), so values can be combined with bitwise OR without clashing.
 */
package com.belbetra.kclan.misc;

public final class CldNetworkType {
    /** 未知 */
    public static final int NT_UNKNOWN      = 0;
    
    /** 以太网 */
    public static final int NT_ETHERNET     = 1;
    
    /** 无线网(wifi) */
    public static final int NT_WIFI         = 2;
    
    /** 3G */
    public static final int NT_3G            = 4;
    
    /** 2G */
    public static final int NT_2G            = 8;
    
    /** WAP */
    public static final int NT_WAP           = 16;
    
    /** 4G */
    public static final int NT_4G           = 32;
}
