package com.belbetra.kclan.env;

/**
 * 矩形区域，底层通过getWinWorldRect读取
 */
public class CldRect {
}
