package com.belbetra.kclan.ktmc;

/**
 * Results and notices of the native TMC module, forwarded by CldKtmcJni.
 */
public interface ICldKtmcListener
{
	/**
	 * Every result callback starts with ResultCode and SvrStatus. The update result also carries
	 * Property, which OnUpdateStatusChanged passes too.
	 */
	void OnUpdateResult(int ResultCode, int SvrStatus, int Property);

	void OnGetEventDetailResult(int ResultCode, int SvrStatus);

	void OnAuditResult(int ResultCode, int SvrStatus);

	void OnReportEventResult(int ResultCode, int SvrStatus);

	void OnUpdateStatusChanged(int Property, int UpdateStatus);

	void OnEventGuidance(String szText, CldEventInfo pInfo);

	void OnAuditEvent(int AuditMode, CldEventInfo pInfo);

	void OnTMCDataChanged();

	void OnUpdateRoamBroadcastResult(int in_pUserData, int NotifyCode, int in_SvrErr, int in_Num,
			CldKtmcRoamEvent[] in_Data);
}
