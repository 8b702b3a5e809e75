/*
 * Bit flags for weight handling, matching the bits that VehicleBean.getWtSelect packs and
 * setWtSelect reads.
 */
package com.belbetra.nv.hy.base;

public class WtSelect {
    /** 不回避不播报 */
    public static final int None = 0;

    /** 回避 */
    public static final int Avoid = 1;

    /** 播报 */
    public static final int Play = 1 << 1;

    /** 回避并且播报 */
    public static final int AvoidPlay = Avoid | Play;
}
