package com.belbetra.kclan.ktmc;

/**
 * Detail of one TMC event, filled by CldKtmc.getEventDetail.
 */
public class CldEventDetail
{
}
