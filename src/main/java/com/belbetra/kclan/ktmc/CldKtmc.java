/*
 * Exposes the traffic-event engine through a lazily created singleton, and every method forwards
 * to the CldKtmcJni singleton. Callbacks reach the caller through the listener that is registered
 * here and stored on the JNI side. Query methods hand caller-allocated arrays and objects to
 * native code, and the int return is passed back unchanged. Only update and getAllEventInfos do
 * any work of their own: update logs its arguments, and getAllEventInfos also clears the supplied
 * slots before the native call and logs afterwards.
 */
package com.belbetra.kclan.ktmc;

import android.util.Log;

public class CldKtmc
{
	/**
	 * Created on the first getInstance call; getInstance tests for null without a lock, and
	 * syncInit tests again under the class lock, so two racing callers still end up with one
	 * instance.
	 */
	private static CldKtmc mInstance = null;
	
	private CldKtmc(){}
	
	private static  synchronized void syncInit()
	{
		if (mInstance == null)
		{
			mInstance = new CldKtmc();
		}
	}

	public static CldKtmc getInstance()
	{
		if (mInstance == null)
		{
			syncInit();
		}
		return mInstance;
	}
	
	/**
	 * The listener is stored in CldKtmcJni, not here; passing null turns callbacks into no-ops,
	 * because each On* relay there checks for null.
	 */
	public void setKtmcListener(ICldKtmcListener ktmcLisetener)
	{
		CldKtmcJni.getInstance().setListener(ktmcLisetener);
	}
	
	public int init(CldKtmcInitParam initParam)
	{ 
		return CldKtmcJni.getInstance().init(initParam); 
	}

	public int uninit()
	{ 
		return CldKtmcJni.getInstance().uninit(); 
	}

	public int update(int Property, int f_UseTileCache, int f_DownShape, int ScaleValue)
	{
		// Logs only the first three arguments; ScaleValue is forwarded but not logged.
		Log.d("kclan", "KTMC Update, Property:" + Property + " f_UseTileCache:" + f_UseTileCache + " f_DownShape:" + f_DownShape);
		return CldKtmcJni.getInstance().update(Property, f_UseTileCache, f_DownShape, ScaleValue);
	}

	public int getUpdateStatus(int property)
	{
		return CldKtmcJni.getInstance().getUpdateStatus(property);
	}

	public int reportEvent(CldReportEventInfo reportEventInfo)
	{
		return CldKtmcJni.getInstance().reportEvent(reportEventInfo);
	}

	public int getEventCount(int property)
	{
		return CldKtmcJni.getInstance().getEventCount(property);
	}

	//获取事件列表
	public int getAllEventInfos(int property, CldEventInfo[] arrEvnetInfos, Integer Count)
	{
		// A null array throws NullPointerException here, before native code runs; null slots are
		// skipped, and each non-null entry is zeroed so values from an earlier call cannot leak
		// into this one.
		for(CldEventInfo item : arrEvnetInfos)
		{
			if(item != null)item.Reset();
		}
		int iRet = CldKtmcJni.getInstance().getAllEventInfos(property, arrEvnetInfos, Count);
		// Logs the Count object that was handed to native code, not the returned iRet.
		Log.d("kclan", "KTMC GetAllEvent, Count:" + Count);
		return iRet;
	}

	// 获取单个事件信息
	public int getEventByID(long EventID, CldEventInfo EventInfo)
	{
		return CldKtmcJni.getInstance().getEventByID(EventID, EventInfo);
	}

	public int getEventUID(long EventID, CldRoadUID[] arrRoadUID, Integer UIDNum)
	{
		return CldKtmcJni.getInstance().getEventUID(EventID, arrRoadUID, UIDNum);
	}
	
	public int getEventDetail(long EventID, CldEventDetail eventDetail)
	{
		return CldKtmcJni.getInstance().getEventDetail(EventID, eventDetail);
	}
	
	public int getEventDesc(long EventID, CldEventDesc eventDesc)
	{
		return CldKtmcJni.getInstance().getEventDesc(EventID, eventDesc);
	}
	
	public int getRoadStatusDepth()
	{
		return CldKtmcJni.getInstance().getRoadStatusDepth();
	}
	
	/**
	 * Unlike getAllEventInfos, the entries go to native code without being reset first, so fields
	 * the native side leaves alone keep their old values.
	 */
	public int getRDEvents(int RDIdx, CldEventInfo[] arrEvnetInfos, Integer Count)
	{

		return CldKtmcJni.getInstance().getRDEvents(RDIdx, arrEvnetInfos, Count);
	}
	
	
	public int getRDStatus(int RDIdx, CldRoadStatus[] arrRoadStatus, Integer Count)
	{

		return CldKtmcJni.getInstance().getRDStatus(RDIdx, arrRoadStatus, Count);
	}

	public int updateRoamBroadcast(CldKtmcRoamUpdateParam in_pParam, int in_pUserData)
	{
		return CldKtmcJni.getInstance().updateRoamBroadcast(in_pParam, in_pUserData);
	}
	
	public int getRoamEvtCount()
	{

		return CldKtmcJni.getInstance().getRoamEvtCount();
	}
	
	public int getRoamEvt(CldRoamEvent[] arrRoamEvts, Integer Count)
	{
		return CldKtmcJni.getInstance().getRoamEvt(arrRoamEvts, Count);
	}
	
	public int localUpdate(int ScaleValue)
	{ 
		return CldKtmcJni.getInstance().localUpdate(ScaleValue); 
	}
	
	public String getEvtDescText(long EventID)
	{ 
		return CldKtmcJni.getInstance().getEvtDescText(EventID); 
	}

	public String getEvtURLs(long EventID, int URLType)
	{ 
		return CldKtmcJni.getInstance().getEvtURLs(EventID, URLType); 
	}
	
	//获取道路数据
	public int getRoadStatusCount()
	{ 
		return CldKtmcJni.getInstance().getRoadStatusCount(); 
	}

	public int getAllRoadStatus(CldRoadStatus[] roadStatuss, Integer Count)
	{
		return CldKtmcJni.getInstance().getAllRoadStatus(roadStatuss, Count);
	}
}
