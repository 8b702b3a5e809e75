/*
 * Holds one integer constant for the nationwide (global) depth level.
 */
package com.belbetra.kclan.ktmc;

public final class CldEventDepth
{
    public static final int xxxxx = -100000; // 全局深度（全国）
}
