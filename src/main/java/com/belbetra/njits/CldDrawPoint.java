package com.belbetra.njits;

/**
 * Drawing point of a traffic item, filled by CldNjits.readItemInfo.
 */
public class CldDrawPoint {
}
