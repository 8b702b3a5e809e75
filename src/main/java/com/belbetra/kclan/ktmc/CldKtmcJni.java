/*
 * Bridges Java and the native traffic library. A lazily created singleton declares the native
 * entry points and exposes On* methods that relay results and events to one ICldKtmcListener.
 * Building the singleton runs initMethodAndField before getInstance returns, so that setup comes
 * before any other method reached through the instance. Each On* method does nothing while no
 * listener is set. A later setListener replaces the earlier listener.
 */
package com.belbetra.kclan.ktmc;

public class CldKtmcJni {
	private static CldKtmcJni mInstance = null;
        
	/**
	 * Only one listener is held at a time; setting null silences every relay below.
	 */
	private ICldKtmcListener mListener = null;
	/**
	 * The int result of initMethodAndField is ignored, so a setup failure here does not stop
	 * construction.
	 */
	private CldKtmcJni(){initMethodAndField();}
	
	/**
	 * Double-checked creation: getInstance skips the lock once mInstance is set, and this method
	 * re-checks under the class lock so only one constructor call, and so one initMethodAndField
	 * call, happens.
	 */
	private static synchronized void SyncInit() {
		if (mInstance == null) {
			mInstance = new CldKtmcJni();
		}
	}

	public static CldKtmcJni getInstance() {
		if (mInstance == null) {
			SyncInit();
		}
		return mInstance;
	}

	public void setListener(ICldKtmcListener cldKtmcListener) {
		mListener = cldKtmcListener;
	}

    /**
     * Each relay below reads mListener twice, once for the check and once for the call, and passes
     * its arguments through unchanged.
     */
    public void OnUpdateResult(int ResultCode, int SvrStatus, int Property)
    {
    	if (mListener != null) {
			mListener.OnUpdateResult(ResultCode, SvrStatus, Property); 
    	}
    }
    
    public void OnGetEventDetailResult(int ResultCode, int SvrStatus)
    {
    	
    	if (mListener != null) {
    		mListener.OnGetEventDetailResult(ResultCode, SvrStatus); 
    	}
    }
    
    public void OnAuditResult(int ResultCode, int SvrStatus)
    {
    	
    	if (mListener != null) {
    		mListener.OnAuditResult(ResultCode, SvrStatus); 
    	}
    }
    
    /**
     * The Java-side name OnReportResult maps to the listener's OnReportEventResult.
     */
    public void OnReportResult(int ResultCode, int SvrStatus)
    {
    	if (mListener != null) {
    		mListener.OnReportEventResult(ResultCode, SvrStatus); 
    	}
    }
    
	public void OnUpdateStatusChanged(int Property, int UpdateStatus)
	{
    	if (mListener != null) {
    		mListener.OnUpdateStatusChanged(Property, UpdateStatus);  
    	}
	}
	
	public void OnEventGuidance(String szText, CldEventInfo pInfo)
	{
    	if (mListener != null) {
    		mListener.OnEventGuidance(szText, pInfo);
    	}
	}
	
	public void OnAuditEvent(int AuditMode, CldEventInfo pInfo)
	{
    	if (mListener != null) {
    		mListener.OnAuditEvent(AuditMode, pInfo);
    	}
	}
	
	public void OnTMCDataChanged()
	{
    	if (mListener != null) {
    		mListener.OnTMCDataChanged();
    	}
	}
	
	/**
	 * in_Num and in_Data are forwarded as given; nothing here checks that in_Num matches
	 * in_Data.length.
	 */
	public void OnUpdateRoamBroadcastResult(int in_pUserData, int NotifyCode, int in_SvrErr,
			int in_Num, CldKtmcRoamEvent[] in_Data) 
	{
    	if (mListener != null) {
    		mListener.OnUpdateRoamBroadcastResult(in_pUserData,  NotifyCode, in_SvrErr, in_Num, in_Data);
    	}
	}

	/*******************************JNI接口区域********************************/
	private native int initMethodAndField();
	
	
	public native int init(CldKtmcInitParam ktmcParam);

	public native int uninit();

	public native int update(int Property, int f_UseTileCache, int f_DownShape, int ScaleValue);

	public native int localUpdate(int ScaleValue);

	public native int getUpdateStatus(int Property);

	public native int reportEvent(CldReportEventInfo pReportEventInfo);

	public native int auditEvent(CldAuditEventInfo auditResult);

	public native int getEventCount(int Property);

	public native int getAllEventInfos(int Property, CldEventInfo[] arrEvnetInfos, Integer Count);

	public native int getEventByID(long EventID, CldEventInfo EventInfo);

	public native int getEventUID(long EventID, CldRoadUID[] arrRoadUID, Integer Count);

	public native int getEventDetail(long EventID, CldEventDetail EventDetail);

	public native int getEventDesc(long EventID, CldEventDesc eventDesc);
	
	public native int getEventShape(long EventID, CldEventShape EventShape);

	public native int getTileEventCount(String szTileID);
  
	public native int getTileEventInfos(String szTileID, CldEventInfo[] arrEvnetInfos, Integer Count, Long time);

	public native int getRoadStatusDepth();

	public native int getRDEvents(int RDIdx, CldEventInfo[] arrEvnetInfos, Integer Count);

	public native int getRDStatus(int RDIdx, CldRoadStatus[] arrRoadStatus, Integer Count);
	
	public native int getRoadEventDepth();		//获取道路事件存储的级别

	public native int navigate();

	public native int updateRoamBroadcast(
				CldKtmcRoamUpdateParam in_pParam,
				int in_pUserData
					);

	public native int getRoamEvtCount();

	public native int getRoamEvt(CldRoamEvent[] arrRoamEvts, Integer Count);

	public native String getEvtDescText(long EventID);

	public native String getEvtURLs(long EventID, int eFlag);
	
	public native int getRoadStatusCount();

	public native int getAllRoadStatus(CldRoadStatus[] roadStatuss, Integer Count);

}
