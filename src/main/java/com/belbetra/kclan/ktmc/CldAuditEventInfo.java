package com.belbetra.kclan.ktmc;

/**
 * A user's audit of an event, handed to CldKtmcJni.auditEvent.
 */
public class CldAuditEventInfo
{
}
