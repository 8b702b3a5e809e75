package com.belbetra.njits;

/**
 * Traffic information item, filled by CldNjits.getNjitsInfo.
 */
public class CldNjitsInfo {
}
