package com.belbetra.njits;

/**
 * Event point of a traffic item, filled by CldNjits.readItemInfo.
 */
public class CldEDPoint {
}
