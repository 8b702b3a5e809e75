package com.belbetra.kclan.ktmc;

/**
 * Event a user reports, handed to CldKtmc.reportEvent.
 */
public class CldReportEventInfo
{
}
