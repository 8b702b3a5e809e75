package com.belbetra.njits;

/**
 * Detail of a traffic POI, filled by CldNjits.getDetail.
 */
public class CldPDetail {
}
