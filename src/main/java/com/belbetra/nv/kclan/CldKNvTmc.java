/*
 * Wraps the CldKtmc traffic engine and the HP map, guidance and TMC APIs behind one lazily created
 * instance. init configures the engine, the server addresses, the position upload and the refresh
 * parameters, and setKNvTmcListener routes engine callbacks through CldKtmcListener to the app's
 * ICldKNvTmcListener. startTask runs a poller that tracks network state, triggers update and
 * counts failures in shared static counters, which updateResultDealWith resets when a result
 * succeeds. Route queries read events and road-status segments from CldKtmc, trim them against the
 * guidance info's passed and remaining distance, convert segments into CldEventInfo records and
 * sort them. Most setting methods read the TMC or guidance settings, change one or two fields and
 * write them back.
 */
package com.belbetra.nv.kclan;

import com.belbetra.file.CldIniFile;
import com.belbetra.kclan.env.CldKclanEnv;
import com.belbetra.kclan.env.CldSvrAddrCfg;
import com.belbetra.kclan.ktmc.CldEventDesc;
import com.belbetra.kclan.ktmc.CldEventDetail;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.kclan.ktmc.CldKtmc;
import com.belbetra.kclan.ktmc.CldKtmcInitParam;
import com.belbetra.kclan.ktmc.CldKtmcRoamEvent;
import com.belbetra.kclan.ktmc.CldRoadStatus;
import com.belbetra.kclan.ktmc.CldRoadUID;
import com.belbetra.kclan.ktmc.ICldKtmcListener;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldKclanSetting;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.utils.CldTask;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPSysEnv;
import hmi.packages.HPTMCAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class CldKNvTmc {

	/**
	 * Type value that rcConvertEvent stamps on every record it builds from a CldRoadStatus.
	 */
	public static final int ROUTE_RC_TYPE = 10000; // 路径RC的Type
	/**
	 * getRouteRc clamps the engine's road-status count to this, so at most 100 slots are allocated
	 * and read.
	 */
	public static final int MAX_ROUTE_RC_NUMS = 100;	// 路径RC事件数量最大门限
	/**
	 * getRouteEvent clamps the engine's event count to this before allocating its buffer.
	 */
	public static final int MAX_ROUTE_EVENT_NUMS = 30;  // 路径交通事件数量最大门限
	/**
	 * Written by setUpdateRouteIntervalS when route updating is on; the off case writes
	 * OFF_UPDATE_TMC_ROAD_LONG_INTERVEL (900) instead.
	 */
	private static final short ROUTE_UPDATE_INTERVALS = (short) 300;
	/**
	 * Size of the id buffer given to hittestEvent in getClickAreaRC, so one tap yields at most
	 * this many records.
	 */
	private static final int NUM_AREA_RC = 10; // 点击区域获取周边事件的最大数量
	
	/**
	 * init sends this to online parameter 19, UPDATE_ROAD_TMC_INTERVEL to 20 and
	 * UPDATE_TMC_INTERVEL to 13.
	 */
	public static final int UPDATE_TMC_EXPIRED_TIME = 300;	// 交通过期时间 300s
    public static final int UPDATE_TMC_INTERVEL = 60;	// 辐射更新间隔 60s
    /**
     * The poller ticks once a second and calls update(false) when lTmcUpdataCount is a multiple of
     * this, so roughly every 300 s while online.
     */
    public static final int UPDATE_TMC_TITLE_INTERVEL = 300;	// 辐射更新间隔 300s
    /**
     * updateTMCfailVoiceTips stays silent until updateTMCfailTimeCount reaches this value, then
     * repeats every UPDATE_TMC_FAILED_TOAST_INTERVEL counts.
     */
    public static final int UPDATE_TMC_FAILED_BUFFER_LONG = 180; // 连续试探更新失败时间缓冲 
    public static final int UPDATE_TMC_FAILED_TOAST_INTERVEL = 1800; // 更新失败Voice tips频率
    public static final int UPDATE_ROAD_TMC_INTERVEL = 60; // 更新带内rc
    public static final int OFF_UPDATE_TMC_ROAD_LONG_INTERVEL = 15 * 60; // 长时间关闭的stop更新
    
    /**
     * Tick counter of the poller; static and shared, reset to 1 on network recovery and when the
     * first update result fails.
     */
    public static long lTmcUpdataCount = 1;
    /**
     * Failure tick count read by updateTMCfailVoiceTips; bumped each tick while offline or while
     * the last title update failed, and reset to 1 on reconnect or on a successful result.
     */
    public static int updateTMCfailTimeCount = 1;
    public static int updateTMCfailTimeIntervel = 0;
    /**
     * Outcome of the latest update results: property 2 sets the title flag, any other property
     * sets the road flag.
     */
    public static boolean isUpdateTMCRoadSuccess = true;
    public static boolean isUpdateTMCTitleSuccess = true;
    public static boolean isToastUpdateTMCSuccess = false;
    
	/**
	 * Highest Status below 4 among the segments kept by the last full getRouteRc pass, or -1 when
	 * none; read by getRouteStatus.
	 */
	private int roadState = -1;
	/**
	 * Number of events kept by the last getRouteEvent call that passed the switch check;
	 * getRouteStatus falls back on it.
	 */
	private int routeEventNum = 0;	// 路径事件数量
	/**
	 * Wall-clock millis of the last update call that passed the throttle; automatic calls closer
	 * than 10 s to it are dropped.
	 */
	private long mLastUpdateUtc = 0;
	/**
	 * Set to false by the first update result, so only that result triggers onUpdateUTmcSuccess or
	 * onUpdateUTmcFailed.
	 */
	private boolean isFirstUpdate = true;
	
	private ICldKNvTmcListener listener;
	/**
	 * Network state seen on the previous tick; it starts false, so the first connected tick is
	 * handled as a recovery and forces an update.
	 */
	private boolean mLastNetStatus; 
	/**
	 * Handle of the scheduled poller; null means no poller, which makes startTask and stopTask
	 * idempotent.
	 */
	private ScheduledFuture<?> mTimer = null;
	private static CldKNvTmc cldKNvTmc;

	private CldKNvTmc(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static CldKNvTmc getInstance() {
		if (cldKNvTmc == null) {
			cldKNvTmc = new CldKNvTmc();
		}
		return cldKNvTmc;
	}
	
	/**
	 * Sets up the engine and the online parameters; project type 2 keeps truck events and every
	 * other type filters them.
	 */
	public void init(){
		CldKtmcInitParam ktmcInitParam = new CldKtmcInitParam();
		if(CldNvBaseEnv.getProjectType() != 2){
			ktmcInitParam.FilterTruckEvt = 1;	// 过滤货车事件
		}else{
			ktmcInitParam.FilterTruckEvt = 0;	// 不过滤货车事件
		}
		CldKtmc.getInstance().init(ktmcInitParam);
		// Server domains come from the config API by id; ids 7, 19 and 1016 fill the cloud,
		// position and RTI slots in setSvrAddr.
		setSvrAddr(CldKConfigAPI.getInstance().getSvrDomain(7),
				CldKConfigAPI.getInstance().getSvrDomain(19), 
				CldKConfigAPI.getInstance().getSvrDomain(1016));
		//打开onlineUpPosition正常上传
		int recordIntervel = CldKConfigAPI.getInstance().getSvrRate(0);
		// Points per GPS package is rate 1 divided by the record interval (rate 0), using integer
		// division; e.g. rates 5 and 60 give 12 points of one 5 s sample each.
		int packagePoints = CldKConfigAPI.getInstance().getSvrRate(1) / recordIntervel;
		HPCommonAPI.HPOnlineUppositionParams upposParams = new HPCommonAPI.HPOnlineUppositionParams();
		upposParams.setGpsTimeIntervalS((short)recordIntervel);
		upposParams.setGpsPackagePoints((short)packagePoints);
		// Base-station sampling is fixed at 30 s with 6 points per package, independent of the
		// config rates.
		upposParams.setBssTimeIntervalS((short)30);
		upposParams.setBssPackagePoints((short)6);
		upposParams.setBlFileSavePoints(true);
		upposParams.setBlUseBigDataInter(true);
		upposParams.setlFileMaxPoints(86400);
		HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		CldNvBaseManager.getInstance().isCallMeSDK();
		// Online parameter 9 takes the position upload settings; setGpsUppostionIntervel later
		// writes the same id with a new package size.
		commonapi.setOnlineParams(9,upposParams);
		
		// 设置交通的默认刷新时间和过期时间
		HPDefine.HPLongResult tmcIntervel = new HPDefine.HPLongResult();
		// The same HPLongResult is refilled before each call, so ids 20, 19 and 13 receive 60, 300
		// and 60 in that order.
		tmcIntervel.setData(UPDATE_ROAD_TMC_INTERVEL);
		commonapi.setOnlineParams(20, tmcIntervel);
		tmcIntervel.setData(UPDATE_TMC_EXPIRED_TIME);
		commonapi.setOnlineParams(19, tmcIntervel);
		tmcIntervel.setData(UPDATE_TMC_INTERVEL);
		commonapi.setOnlineParams(13, tmcIntervel);
		CldKclanSetting.init();
	}
	
	// 设置交通监听
	public void setKNvTmcListener(ICldKNvTmcListener listener) {
		// A fresh CldKtmcListener is registered in both branches; with null, the engine callbacks
		// forwarded by CldKtmcListener reach no app listener, while the poller and
		// updateResultDealWith keep using the previously stored one.
		if (listener != null) {
			this.listener = listener;
			CldKtmcListener cldKtmcListener = new CldKtmcListener();
			cldKtmcListener.setCldNvKTmcListener(listener);
			CldKtmc.getInstance().setKtmcListener(cldKtmcListener);
		} else {
			CldKtmcListener cldKtmcListener = new CldKtmcListener();
			CldKtmc.getInstance().setKtmcListener(cldKtmcListener);
		}
		// Each call also writes icon view type 0 and the icon count from CldKNvClanBase into the
		// TMC system settings.
		setEIconViewType(0, CldKNvClanBase.getInstance().getTMCIconNums());
	}
	
	/**
	 * App-side callbacks: data-change and roaming results come from the engine through
	 * CldKtmcListener, the network callbacks and onUpdateTmcFailed come from the poller, and the
	 * remaining success and failure callbacks come from updateResultDealWith.
	 */
	public interface ICldKNvTmcListener {
		public void OnTMCDataChanged();
		
		public void onUpdateSucessToUpdateMap();
		
		public void onNetStatusNormal();
		
		public void onNetStatusExcept();// 网络未连接

		public void onUpdateTmcFailed();
		
		public void onUpdateUTmcSuccess();
		
		public void onUpdateUTmcFailed();
		
		public void OnUpdateRoamBroadcastResult(int resultCode, int svrStatus, int property,
				int numOfTmc, CldKtmcRoamEvent[] roamEvents);
	}
	
	/**
	 * Receives the errCode and detail produced by getEventDetail, called from the Runnable that
	 * performed the lookup.
	 */
	public interface IKtmcEvDetailListener {
		public void onGetResult(int errCode, CldEventDetail detail);
	}
	
	/**
	 * Adapter registered with CldKtmc: update results go to the singleton's updateResultDealWith,
	 * data-change and roaming results go to the wrapped app listener, and the other callbacks only
	 * log or do nothing.
	 */
	public static class CldKtmcListener implements ICldKtmcListener{
		
		private ICldKNvTmcListener listener;
		
		/**
		 * Null is ignored, so a listener set here cannot be cleared through this setter.
		 */
		public void setCldNvKTmcListener(ICldKNvTmcListener listener) {
			if (listener != null) {
				this.listener = listener;
			}
		}
		// 交通更新结果
		@Override
		public void OnUpdateResult(int ResultCode, int SvrStatus, int Property) {
			CldLog.d("tmc", "OnUpdateResult, ResultCode : " + ResultCode
					+ ", SvrStatus : " + SvrStatus + ", Property: " + Property);
			// Update results go to the singleton rather than the wrapped listener, so the success
			// flags and failure counters change even when no app listener is set.
			CldKNvTmc.getInstance().updateResultDealWith(ResultCode, SvrStatus, Property);
		}
		// 审核结果
		@Override
		public void OnAuditResult(int ResultCode, int SvrStatus) {
			CldLog.d("tmc", "OnAuditResult, ResultCode : " + ResultCode
					+ ", SvrStatus : " + SvrStatus);
		}
		// 请求事件详细
		@Override
		public void OnGetEventDetailResult(int ResultCode, int SvrStatus) {
			CldLog.d("tmc", "OnGetEventDetailResult, ResultCode : " + ResultCode
					+ ", SvrStatus : " + SvrStatus);
		}
		// 上报事件结果
		@Override
		public void OnReportEventResult(int ResultCode, int SvrStatus) {
		}
		// 更新状态改变回调
		@Override
		public void OnUpdateStatusChanged(int Property, int UpdateStatus) {
		}
		// 事件播报回调
		@Override
		public void OnEventGuidance(String GuideText, CldEventInfo eventInfo) {
		}
		// 事件审计回调
		@Override
		public void OnAuditEvent(int AuditMode, CldEventInfo eventInfo) {
		}
		// TMC数据改变回调
		@Override
		public void OnTMCDataChanged() {
			CldLog.d("tmc", "OnTMCDataChanged!!! ");
			if (listener != null) {
				listener.OnTMCDataChanged();
			}
		}
		// 漫游播报更新结果
		@Override
		public void OnUpdateRoamBroadcastResult(int resultCode, int svrStatus,
				int property, int numOfTmc, CldKtmcRoamEvent[] roamEvents) {
			CldLog.d("tmc", "OnUpdateRoamBroadcastResult!!! numofTmc="+numOfTmc);
			if(listener != null){
				listener.OnUpdateRoamBroadcastResult(resultCode, svrStatus, property, numOfTmc, roamEvents);
			}
		}
		
	}
	
	/**
	 * Rebuilds the id-9 upload settings with a new package span: points equal gpsUpIntervalS
	 * divided by the record interval, e.g. 60 / 5 gives 12. A non-positive span, or one shorter
	 * than the record interval (0 points), leaves the settings unchanged.
	 */
	public void setGpsUppostionIntervel(short gpsUpIntervalS) {
		int recordIntervel = CldKConfigAPI.getInstance().getSvrRate(0);
		int upPoints = gpsUpIntervalS / recordIntervel;
		if (gpsUpIntervalS > 0 && upPoints > 0) {
			HPCommonAPI.HPOnlineUppositionParams upposParams = new HPCommonAPI.HPOnlineUppositionParams();
			upposParams.setGpsTimeIntervalS((short) recordIntervel);
			upposParams.setGpsPackagePoints((short) upPoints);
			upposParams.setBssTimeIntervalS((short) 30);
			upposParams.setBssPackagePoints((short) 6);
			upposParams.setBlFileSavePoints(true);
			upposParams.setBlUseBigDataInter(true);
			upposParams.setlFileMaxPoints(86400);
			CldNvBaseEnv.getHpSysEnv().getCommonAPI().setOnlineParams(9, upposParams);
		}
	}
	
	/**
	 * Releases the engine set up by init; the poller is not cancelled here, so stopTask is a
	 * separate call.
	 */
	public void unInit(){
		CldKtmc.getInstance().uninit();
	}
	
	/**
	 * 开启Timer定时查询实时交通
	 */
	public void startTask() {
		// Only one poller can exist: while mTimer is set, another call does nothing.
		if (mTimer == null) {
            // 延时2s开始，之后每秒执行一次
            mTimer = CldTask.schedule(new TimerTask(){
                @Override
                public void run() {
                    // While the view-event switch is off every tick does nothing, so the counters
                    // and mLastNetStatus stay frozen.
                    if (CldKclanSetting.isViewRcEventOpen()) {
                        if (!CldNaviUtil.isNetConnected()) {
                            // Each offline tick notifies onNetStatusExcept and bumps the failure
                            // count, so the tip thresholds count seconds spent offline.
                            mLastNetStatus = false;
                            if(mLastNetStatus){
                               CldLog.d("tmc", "Net is not Connected!");
                            }
                            if(listener != null){
                                listener.onNetStatusExcept();
                            }
                            updateTMCfailTimeCount ++;
                            updateTMCfailVoiceTips();
                        } else {
                            // On the first connected tick after being offline, or the first
                            // connected tick ever, the listener is notified, an update is
                            // requested and the tick counter, failure counter and both success
                            // flags are reset.
                            if (!mLastNetStatus) {
                            	if(listener!=null) {  // 网络恢复
									listener.onNetStatusNormal();
								}
                            	// update(false) is still subject to the 10 s throttle and to the
                            	// route, switch and mode checks inside update.
                            	update(false);
                            	lTmcUpdataCount = 1;
                            	updateTMCfailTimeCount = 1;
                                isUpdateTMCTitleSuccess = true;
                                isUpdateTMCRoadSuccess = true;
                                mLastNetStatus = true;
                                CldLog.d("tmc", "Net is  Connected!");
                            }
                            // A failed title update keeps counting failure ticks even while the
                            // network is up, until a successful result resets the count.
                            if(!isUpdateTMCTitleSuccess){
                                updateTMCfailTimeCount ++;
                                updateTMCfailVoiceTips();
                            }
                            
                            if(lTmcUpdataCount%UPDATE_TMC_TITLE_INTERVEL == 0){
                                update(false);
                            }
                            lTmcUpdataCount ++;
                        }
                    }
                }
            }, 2000, 1000);
    	}
	}
	
	/**
	 * cancel(false) lets a running tick finish; clearing mTimer lets startTask schedule a new
	 * poller later.
	 */
	public void stopTask() {
		if(mTimer != null){
			mTimer.cancel(false);
			mTimer = null;
        }
	}
	
	// 更新事件
	public void update(boolean bManul) {
		if (CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()) {
			return;
		}
		if(!CldKclanSetting.isViewRcEventOpen()){
			return;
		}
		if(!CldKNvClanBase.getInstance().isKClanUpdateMode()){
			return;
		}
		long curUtc = System.currentTimeMillis();
		if (bManul || Math.abs(curUtc - mLastUpdateUtc) > 10 * 1000) {
			mLastUpdateUtc = curUtc;
			// mLastUpdateUtc is already stamped at this point, so a call with no map view sends
			// nothing yet still starts a new 10 s window.
			HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
			if (pMapView != null) {
				int scaleValue = pMapView.getScaleValue(pMapView.getScaleIndex());

				int ret = CldKtmc.getInstance().update(2, 1,
						0, scaleValue);
				CldLog.i("tmc", "CldKtmc.update ret:" + ret);
			}
		}
	}
	// 本地更新
	public void localUpdate(){
		if(!CldKclanSetting.isViewRcEventOpen()){
			return;
		}
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		if (pMapView != null) {
			int scaleValue = pMapView.getScaleValue(pMapView.getScaleIndex());
			CldKtmc.getInstance().localUpdate(scaleValue);
		}
	}
	
	// 获取路径内的RC事件和Event
	public CldEventInfo[] getRouteRcEvent() {
		if(!CldRoute.isPlannedRoute() || CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()){
			CldLog.e("rc", "can't get rc in planning!");
			return null;
		}
		
		List<CldEventInfo> mRouteRcEventList = new ArrayList<CldEventInfo>();
		// getRouteEvent refreshes routeEventNum and getRouteRc refreshes roadState, so calling
		// this also updates what getRouteStatus returns.
		List<CldEventInfo> routeEventList = getRouteEvent();
		if (routeEventList.size() > 0) {
			mRouteRcEventList.addAll(routeEventList);
		}
		
		List<CldRoadStatus> routeRcList = getRouteRc();
		for(int i = 0; i < routeRcList.size(); i++){
			CldRoadStatus rcInfo = routeRcList.get(i);
			CldEventInfo cldEventInfo = rcConvertEvent(rcInfo);
			mRouteRcEventList.add(cldEventInfo);
		}
		if (mRouteRcEventList.size() > 0) {
			CldEventInfo[] mRouteRcEventInfo = new CldEventInfo[mRouteRcEventList.size()];
			mRouteRcEventInfo = getArrayByList(mRouteRcEventList);
			return getDataShorting(mRouteRcEventInfo);
		}
		return null;
	}
	
	/**
	 * Hit-tests the screen point for up to NUM_AREA_RC events and loads each record by id. Records
	 * are grouped as level-1 items with nonzero Source, then other nonzero-Source items, then
	 * Source 0 items; sortEvent then orders them by reason priority, and because Collections.sort
	 * is stable, ties keep that grouping order. A nonzero hit-test result gives an empty list.
	 */
	public List<CldEventInfo> getClickAreaRC(float x, float y){
		List<CldEventInfo> listAreaRC = new LinkedList<>();
		HPDefine.HPPoint in_ptPoint = new HPDefine.HPPoint();
		in_ptPoint.setXY(x, y);
		HPDefine.HPLongResult eventResult[] = new HPDefine.HPLongResult[NUM_AREA_RC];
		for (int i = 0; i < eventResult.length; i++) {
			eventResult[i] = new HPDefine.HPLongResult();
		}
		HPDefine.HPLongResult outEventNum = new HPDefine.HPLongResult();
		// outEventNum is preset to the buffer size and read afterwards as the number of ids to
		// load.
		outEventNum.setData(eventResult.length);
		int result = CldNvBaseEnv.getHpSysEnv().getTMCAPI().hittestEvent(in_ptPoint, eventResult, outEventNum);
		if(result == 0){
			List<CldEventInfo> listImportantRc = new LinkedList<>();
			List<CldEventInfo> listOrdinaryRc = new LinkedList<>();
			List<CldEventInfo> listReport = new LinkedList<>();
			//按类型排序，重要类型排在前面
			for (int i = 0; i < outEventNum.getData(); i++) {
				CldEventInfo eventInfo = new CldEventInfo();
				CldKtmc.getInstance().getEventByID(eventResult[i].getData(), eventInfo);
				if(eventInfo.Source == 0){
					listReport.add(eventInfo);
				}else {
					if(1 == eventInfo.Level){
						listImportantRc.add(eventInfo);
					}else {
						listOrdinaryRc.add(eventInfo);
					}
				}
			}
			listAreaRC.addAll(listImportantRc);
			listAreaRC.addAll(listOrdinaryRc);
			listAreaRC.addAll(listReport);
		}
		sortEvent(listAreaRC);
		return listAreaRC;
		
	}
    
    /**
     * Sorts the list in place and returns that same list; null is returned unchanged.
     */
    public List<CldEventInfo> sortEvent(List<CldEventInfo> lstOfRcEvent) {
    	if (lstOfRcEvent != null) {
        	Collections.sort(lstOfRcEvent, new EventComparator());
		}
		return lstOfRcEvent;
	}
    
    /**
     * Orders events by getEventPriority of Reason, lower value first; a pair containing null
     * counts as equal. When ev1 ranks higher it logs both descriptions, so those records need a
     * non-null eventDesc.
     */
    public class EventComparator implements Comparator<CldEventInfo> {
        
        @Override
		public int compare(CldEventInfo ev1, CldEventInfo ev2) {
            int result = 0;
            if (ev1 != null && ev2 != null) {
                if (getEventPriority(ev1.Reason) < getEventPriority(ev2.Reason)) {
                    result = -1;
                    CldLog.d("rc", ev1.eventDesc.EventDesc + "优先级高于" + ev2.eventDesc.EventDesc);
                } else if (getEventPriority(ev1.Reason) == getEventPriority(ev2.Reason)) {
                    result = 0;
                } else {
                    result = 1;
                }
            }
            return result;
        }
    }
    
    /**
     * 获得事件优先级，数值越小优先级越高
     * @param reason
     * @return
     */
	private int getEventPriority(int reason) {
		// Reason 8 ranks first with priority 1, followed by reasons 7, 3, 15, 1, 13, 14, 2, 11, 6
		// and 5 with priorities 2 through 11; any other reason gets 12 and sorts last.
		int priority = 0;

		switch (reason) {
		case 3:
			priority = 3;
			break;
		case 11:
			priority = 9;
			break;
		case 6:
			priority = 10;
			break;
		case 5:
			priority = 11;
			break;
		case 1:
			priority = 5;
			break;
		case 8:
			priority = 1;
			break;
		case 7:
			priority = 2;
			break;
		case 15:
			priority = 4;
			break;
		case 13:
			priority = 6;
			break;
		case 14:
			priority = 7;
			break;
		case 2:
			priority = 8;
			break;
		default:
			priority = 12;
			break;
		}
		return priority;
	}
	
	// 设置服务器地址
		public void setSvrAddr(String kCloudSvr, String kPositionSvr, String kRTISvr) {
			CldSvrAddrCfg svrAddrCfg = new CldSvrAddrCfg();
			svrAddrCfg.mKCloudSvr = kCloudSvr;
			svrAddrCfg.mKPositionSvr = kPositionSvr;
			svrAddrCfg.mKRTISvr = kRTISvr;
			svrAddrCfg.mStatisticSvr = CldKConfigAPI.getInstance().getSvrDomain(10);
			
			String cameraSvr = CldKConfigAPI.getInstance().getSvrDomain(16);
			if(CldNaviUtil.isTestVerson() || CldNvBaseEnv.isEMode()){
				String iniFile = CldNvBaseEnv.getAppPath() + "/" + "nvconfig.ini";
				CldIniFile mIniFile  = new CldIniFile(iniFile);
				cameraSvr = (String) mIniFile.getValue("config","eCamera",cameraSvr);
			}
			svrAddrCfg.mRoamingCamera = cameraSvr;
			svrAddrCfg.mOnlineNave = CldKConfigAPI.getInstance().getSvrDomain(4);
			CldKclanEnv.getInstanc().SetSvrAddr(svrAddrCfg);
			CldLog.d("svrAddrCfg.mKCloudSvr:" + svrAddrCfg.mKCloudSvr);
			CldLog.d("svrAddrCfg.mKPositionSvr:" + svrAddrCfg.mKPositionSvr);
			CldLog.d("svrAddrCfg.mKRTISvr:" + svrAddrCfg.mKRTISvr);
			CldLog.d("svrAddrCfg.mStatisticSvr:" + svrAddrCfg.mStatisticSvr);
		}
		
		/** * 设置：是否显示EIcon图标位置。
		* true:显示EIcon图标；false:不显示EIcon图标； */
		public void setEIconDisplayLocation(boolean isDisplayEIcon) {
			HPTMCAPI tmcAPI = CldNvBaseEnv.getHpSysEnv().getTMCAPI();
			HPTMCAPI.HPTMCUserSettings out_UserSettings = new HPTMCAPI.HPTMCUserSettings();
			tmcAPI.getUserSettings(out_UserSettings);
			out_UserSettings.blDisplayEIcon = isDisplayEIcon;
			tmcAPI.setUserSettings(out_UserSettings);
		}
		/**
		 * 设置有无上报事件图标
		 */
		public void setBlDisplayREIcon(boolean isDisplayReportIcon){
			// When mask 4 is set in enginInitType, the report icon is turned off whatever the
			// caller asked.
			if((CldEngine.getInstance().enginInitType & 4) > 0){
				isDisplayReportIcon = false;
			}
			HPTMCAPI tmcAPI = CldNvBaseEnv.getHpSysEnv().getTMCAPI();
			HPTMCAPI.HPTMCUserSettings out_UserSettings = new HPTMCAPI.HPTMCUserSettings();
			tmcAPI.getUserSettings(out_UserSettings);
			out_UserSettings.blDisplayREIcon = isDisplayReportIcon;
			tmcAPI.setUserSettings(out_UserSettings);
		}
		
		/**
		 * 交通开关
		 * 
		 * @param bEnable 是否开启
		 */
		public void enableTmc(boolean bEnable) {
			// The setting stores the inverse, so enableTmc(true) writes blClosed = false.
			boolean blClosed = !bEnable;
			HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
			HPTMCAPI tmcApi = sysEnv.getTMCAPI();
			HPTMCAPI.HPTMCUserSettings out_pUserSettings = new HPTMCAPI.HPTMCUserSettings();
			tmcApi.getUserSettings(out_pUserSettings);
			out_pUserSettings.blClosed = blClosed;
			tmcApi.setUserSettings(out_pUserSettings);
		}
		
		/** * 设置：是否播放TMC语音 */
		public void setIsPlayTmcVoice(boolean bPlay) {
			HPGuidanceAPI pGuidanceAp = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
			HPGuidanceAPI.HPGDVoiceSettings out_pVoiceSettings = new HPGuidanceAPI.HPGDVoiceSettings();
			pGuidanceAp.getVoiceSettings(out_pVoiceSettings);
			out_pVoiceSettings.blTmc = bPlay;
			pGuidanceAp.setVoiceSettings(out_pVoiceSettings);
		}
		
		//根据路段的交通状态获取该路段的交通描述
		public String getRcDescByStatus(int status){
	        String desc;
	        switch (status) {
	            case 1:
	            	desc = "车多缓行";
	                break;
	            case 2:
	            	desc = "车多拥堵";
	                break;
	            case 3:
	            	desc = "道路封闭";
	                break;
	            case 5:
	            	desc = "严重拥堵";
	                break;
	            default:
	            	desc = "车多缓行";
	        }
	        return desc;
	    }
		
		/**
		 * Only status 3 maps to reason 8 and every other status gives 2, so under getEventPriority
		 * converted segments with status 3 rank first (priority 1) and all others get priority 8.
		 */
		public int getRcReasonByStatus(int status) {
			int reason = 2;
	        switch (status) {
	            case 1:
	            	reason = 2;
	                break;
	            case 2:
	            	reason = 2;
	                break;
	            case 3:
	            	reason = 8;
	                break;
	            case 5:
	            	reason = 2;
	                break;
	            default:
	            	reason = 2;
	        }
	        return reason;
	    }
		
		/**
		 * 将路段事件转换为rc事件信息
		 * @param rcInfo
		 * @return
		 */
		public CldEventInfo rcConvertEvent(CldRoadStatus rcInfo){
			if(null == rcInfo){
				return null;
			}
			CldEventInfo eventInfo = new CldEventInfo();
			eventInfo.ID = rcInfo.RoadUID; // 路段的Roaduid作为eventid
			eventInfo.Type = ROUTE_RC_TYPE; // 路段RC事件类型
			// An EventType of 0 makes the reason come from Status through getRcReasonByStatus; any
			// other EventType is used directly as the reason.
			if(rcInfo.EventType == 0){
				eventInfo.Reason = getRcReasonByStatus(rcInfo.Status);
			}else{
				eventInfo.Reason = rcInfo.EventType;
			}
			eventInfo.Level = rcInfo.Degree;
			eventInfo.Direction = 0;
			eventInfo.Property = rcInfo.Status;
			eventInfo.IsOnRoad = 0;
			eventInfo.Source = 1;
			eventInfo.SubSource = 0;
			eventInfo.RefCount = 0;
			eventInfo.Start = rcInfo.Start;
			eventInfo.End = rcInfo.End;
			eventInfo.StartTime = 0;
			eventInfo.Expired = 0;
			eventInfo.Length = rcInfo.Length;
			eventInfo.Distance = rcInfo.Distance;
			eventInfo.ShapePointNum = 0;
			eventInfo.UIDNum = rcInfo.CellID;
			CldEventDesc cldEventDesc = new CldEventDesc();
			cldEventDesc.EventID = rcInfo.RoadUID;//事件ID
			cldEventDesc.Distance = rcInfo.Length;//长度
			cldEventDesc.DistDesc = rcInfo.CityName;//城市
			cldEventDesc.RoadDesc = rcInfo.RoadName;//道路
			cldEventDesc.StartDesc = rcInfo.StartDesc;//起始位置
			cldEventDesc.EndDesc = rcInfo.EndDesc;//终点位置
			cldEventDesc.EventDesc = getRcDescByStatus(rcInfo.Status);//状态描述
			eventInfo.eventDesc = cldEventDesc;
			return eventInfo;
		}
		
		/**
		 * 将列表转换为数组
		 * @param eventInfos
		 * @return
		 */
		public CldEventInfo []  getArrayByList(List<CldEventInfo> eventInfos){
			// Copies the items in list order; an empty list yields an empty array, not null.
			CldEventInfo[] mRouteRcEventInfo = new CldEventInfo[eventInfos.size()];
			for(int i = 0; i < eventInfos.size(); i++){
				mRouteRcEventInfo[i] = eventInfos.get(i);
			}
			return mRouteRcEventInfo;
		}
		
		/**
		 * 将对象数组按照距离进行排序
		 * @param mRouteRcEventInfo
		 * @return
		 */
		public CldEventInfo[] getDataShorting( CldEventInfo[] mRouteRcEventInfo){
			// Sorts in place by ascending Distance and returns the same array; null or empty input
			// is returned as is, and null elements compare equal.
			if( mRouteRcEventInfo != null && mRouteRcEventInfo.length > 0 ){	
				Arrays.sort(mRouteRcEventInfo, new Comparator<CldEventInfo>() {
				@Override
				public int compare(CldEventInfo object1, CldEventInfo object2) {// 实现接口中的方法
				if (object1 != null && object2 != null) {
				return object1.Distance - object2.Distance;
				}
				return 0;
				}
				}); 
			}			
			return mRouteRcEventInfo;		
		}
		
		/**
		 * 当前路径的交通状态
		 * 根据路段RC状态获取路线交通状态
		 * @return
		 */
		public int getRouteStatus() {
			// Returns roadState from the last getRouteRc pass, or 4 when none was found; if that
			// gives 4 and the last getRouteEvent kept at least one event, 0 is returned. For
			// example, roadState -1 with 2 events gives 0, and roadState 2 gives 2.
			int status = 4;
			status = roadState == -1 ? 4 : roadState;
			if (4 == status && routeEventNum > 0) {
				status = 0;
			}
			return status;
		}
		
		/**
		 * 合并路径上首尾相连并且描述相同的路段rc
		 * 
		 * @param roadStatusList 路径上的路段RC
		 * 
		 * @return
		 */
		public List<CldRoadStatus> deleteHeavy( List<CldRoadStatus> roadStatusList){
			// Merges neighbours in place: when items i and i+1 share road name, start, end and
			// guide text and i's End point equals i+1's Start, i+1's Length is added to i and i+1
			// is removed, then i-- compares the same item with its new neighbour. Lengths 100, 200
			// and 50 that all match collapse into one item of 350. The text fields must be
			// non-null.
			if(roadStatusList.size() > 1){
				for(int i = 0; i < roadStatusList.size(); i++){
					CldRoadStatus roadStatus = roadStatusList.get(i);
					if(i + 1 < roadStatusList.size()){
						CldRoadStatus temp = roadStatusList.get(i+1);	
						if(roadStatus.RoadName.equals(temp.RoadName) && roadStatus.StartDesc.equals(temp.StartDesc)
								&& roadStatus.EndDesc.equals(temp.EndDesc) && roadStatus.GuideDesc.equals(temp.GuideDesc)
								&& (roadStatus.End.getX() == temp.Start.getX() && roadStatus.End.getY() == temp.Start.getY())){
							roadStatus.Length += temp.Length;
							roadStatusList.set(i, roadStatus);
							roadStatusList.remove(temp);
							i--;
						}
					}
				}
			}
			return roadStatusList;
		}
		
		/**
		 * 获取事件占用的路段UID
		 * 
		 * @param eventInfo 
		 * 
		 * @return
		 */
		public CldRoadUID[] getUidByEventId(CldEventInfo eventInfo){
			// Allocates UIDNum empty slots and asks the engine to fill them using the
			// description's EventID; the returned array has UIDNum entries regardless of how many
			// were filled.
			CldRoadUID uids[] = new CldRoadUID[eventInfo.UIDNum];
			Integer count = new Integer(0);
			for (int i = 0; i < eventInfo.UIDNum; i++) {
				uids[i] = new CldRoadUID();
			}
			CldKtmc.getInstance().getEventUID(eventInfo.eventDesc.EventID, uids, count);
			return uids;
		}
		
		/**
		 * 将包含在事件信息的路段删除
		 * 
		 * @param eventInfos 
		 * 
		 * @param roadStatus
		 * 
		 * @return
		 */
		public List<CldRoadStatus> deleteRcByEvent(List<CldEventInfo> eventInfos, List<CldRoadStatus> roadStatus){
			// For each Type 1 event, removes in place every segment whose RoadUID equals one of
			// that event's UIDs; k-- keeps the index on the element that shifted into the removed
			// slot. Events of other types leave the segments untouched.
			for(int i = 0; i < eventInfos.size(); i++){
				if(1 == eventInfos.get(i).Type){
					CldRoadUID uids[] = getUidByEventId(eventInfos.get(i));
					for(int j = 0; j < uids.length; j++){	
						for (int k = 0; k < roadStatus.size(); k++) {
							if(roadStatus.get(k).RoadUID == uids[j].mUID){
								roadStatus.remove(k);
								k--;
							}
						}
					}
				}
			}
			return roadStatus;
		}
		
		/**
		 * 将路径上的rc事件和路段rc去重复后的数组获取
		 * 
		 * @return
		 */
		public CldEventInfo[] getBeHeavyRouteRcEvent(){
			// Reads route events and segments, merges matching neighbour segments, drops segments
			// covered by Type 1 events, appends the converted remainder and sorts by distance.
			// Unlike getRouteRcEvent it returns an empty array rather than null when nothing
			// remains, and the planning-state check happens only inside getRouteRc.
			List<CldEventInfo> eventInfos = getInstance().getRouteEvent();
			CldLog.d("rc", "REvent:" + eventInfos.size());
			List<CldRoadStatus> roadStatus = getInstance().getRouteRc();
			CldLog.d("rc", "Rtmc:" + roadStatus.size());
			roadStatus= getInstance().deleteHeavy(roadStatus);
			roadStatus = getInstance().deleteRcByEvent(eventInfos,roadStatus);
			CldLog.d("rc", "RtmcDelete:" + roadStatus.size());
			for(int i = 0; i < roadStatus.size(); i++){
				CldEventInfo eventInfo = getInstance().rcConvertEvent(roadStatus.get(i));
				eventInfos.add(eventInfo);
			}
			CldEventInfo[] evtRoute = getInstance().getArrayByList(eventInfos);
			if(evtRoute == null){
				CldLog.e("rc", "evtRoute==null");
			}else{
				CldLog.e("rc", "evtRoute" + evtRoute.length);
			}
			return getInstance().getDataShorting(evtRoute);
		}
		/**
		 * 获取当前路段上的rc交通和事件
		 * 
		 * @param roadId 路段ID
		 * 
		 * @return
		 */
		public CldEventInfo[] getRcEventByRoadId(int roadId) {
			// Returns up to 6 items for one road: engine events first, then road-status segments
			// filling the remaining 6 - Count slots, minus those covered by Type 1 events. For
			// example, 4 events leave room for 2 segments, and 6 events skip the segment query.
			Integer Count = new Integer(0);
			CldEventInfo[] arrEvnetInfos = new CldEventInfo[6];
			for (int j = 0; j < 6; j++) {
				arrEvnetInfos[j] = new CldEventInfo();
			}
			// 获取当前路段上的事件
			int result = CldKtmc.getInstance().getRDEvents(roadId, arrEvnetInfos, Count);
			// A nonzero result discards the count, so none of the preallocated records are used.
			Count = (result == 0) ? Count : 0;
			List<CldEventInfo> evetList = new ArrayList<CldEventInfo>();
			for (int j = 0; j < Count; j++) {
				evetList.add(arrEvnetInfos[j]);
			}
			
			if (Count < 6) {
				Integer rsCount = new Integer(0);
				CldRoadStatus[] arrRoadStatus = new CldRoadStatus[6 - Count];
				for (int j = 0; j < arrRoadStatus.length; j++) {
					arrRoadStatus[j] = new CldRoadStatus();
				}
				int ret = CldKtmc.getInstance().getRDStatus(roadId, arrRoadStatus, rsCount);
				if (ret == 0 && rsCount > 0) {
					// 再获取当前路段上的Rc交通
					List<CldRoadStatus> rcList = new ArrayList<CldRoadStatus>();
					for (int j = 0; j < rsCount; j++) {
						rcList.add(arrRoadStatus[j]);
					}
					// 删除与事件重复的Rc交通
					rcList = getInstance().deleteRcByEvent(evetList, rcList);
					int rcSize = rcList.size();
					for (int j = 0; j < rcSize; j++) {
						CldEventInfo eventInfo = getInstance().rcConvertEvent(rcList.get(j));
						if (eventInfo != null) {
							evetList.add(eventInfo);
						}
					}
					
				}
			}
			
			return getArrayByList(evetList);
		}

		/**
		 * Handles every engine update result: property 2 sets the title flag and any other
		 * property the road flag. On success the map listener is told and the failure count is
		 * reset to 1. Only the first result also reports onUpdateUTmcFailed after resetting the
		 * counters, or onUpdateUTmcSuccess when the view-event switch is on.
		 */
		public void updateResultDealWith(int resultCode, int svrStatus, int property) {
			if (property == 2) {
				isUpdateTMCTitleSuccess = (resultCode == 0);
			} else {
				isUpdateTMCRoadSuccess = (resultCode == 0);
			}
			if (resultCode == 0) {
				if(listener != null){
					listener.onUpdateSucessToUpdateMap();
				}
				if(isUpdateTMCTitleSuccess || isUpdateTMCRoadSuccess){
					if(updateTMCfailTimeCount > 1){
						updateTMCfailTimeCount = 1;// 重置失败计数
					}
	            }
			}
			if (isFirstUpdate) {
	            isFirstUpdate = false;
	            if(resultCode != 0){
		            lTmcUpdataCount = 1;
		            updateTMCfailTimeCount = 1;
		            if(listener != null){
		            	listener.onUpdateUTmcFailed();
		            }
	            }else if(listener!=null && CldKclanSetting.isViewRcEventOpen()){
	            	listener.onUpdateUTmcSuccess();
	            }
	        }
		
		}
		
		public int getRouteUpdateStatus() {
			return CldKtmc.getInstance().getUpdateStatus(1);
		}

		public int getRoadStatusDepth() {
			return CldKtmc.getInstance().getRoadStatusDepth();
		}
		
		// 获取路径内的交通事件，最多返回MAX_ROUTE_EVENT_NUMS条
		private List<CldEventInfo> getRouteEvent() {
			List<CldEventInfo> routeEventList = new ArrayList<CldEventInfo>();
			if (!CldKclanSetting.isRouteRcEventOpen()) {
				return routeEventList;
			}
			int eventNum = CldKtmc.getInstance().getEventCount(1);
			eventNum = eventNum >= MAX_ROUTE_EVENT_NUMS ? MAX_ROUTE_EVENT_NUMS : eventNum;
			routeEventNum = 0;
			if (eventNum > 0) {
				Integer count = new Integer(0);
				CldEventInfo[] mRouteEventInfo = new CldEventInfo[eventNum];
				for (int i = 0; i < eventNum; i++) {
					mRouteEventInfo[i] = new CldEventInfo();
				}
                int ret = CldKtmc.getInstance().getAllEventInfos(1, mRouteEventInfo, count);
				if(ret == 0){
					if(count > 0 && mRouteEventInfo != null){
						eventNum = count;
						int passedDistance = getPassedDistance();
						int remDistance = getRemDistance();
						for (int i = 0; i < eventNum; i++) {
							CldEventInfo eventInfo = mRouteEventInfo[i];
							if (eventInfo != null) {
								double startDistance = getEventDistance(eventInfo.Distance, passedDistance);
								// 过滤始点距离为负数或者为零的事件，或大于剩余距离的事件
								if (startDistance <= 0 || startDistance > remDistance) {
									continue;
								}
								eventInfo.Distance = (int) startDistance;
								// Events with Source 0 get their description rebuilt by
								// CldKNvClanBase before they are returned.
								if (eventInfo.Source == 0) {
									eventInfo.eventDesc.EventDesc = CldKNvClanBase.getInstance().getRcDescByEvent(eventInfo,
											1);
								}
								routeEventList.add(eventInfo);				
							}
						}
						routeEventNum = routeEventList.size();
					}
				}
			}
			return routeEventList;
		}
		
		// 获取路径内的rc事件，最多返回MAX_ROUTE_RC_NUMS条
		public List<CldRoadStatus> getRouteRc() {
			List<CldRoadStatus> routeRcList = new ArrayList<CldRoadStatus>();
			if (!CldKclanSetting.isRouteTmcOpen()) {
				return routeRcList;
			}
			if (!CldRoute.isPlannedRoute() || CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()) {
				return routeRcList;
			}
			int routeRcNum = CldKtmc.getInstance().getRoadStatusCount();
			routeRcNum = routeRcNum >= MAX_ROUTE_RC_NUMS ? MAX_ROUTE_RC_NUMS : routeRcNum;
			roadState = -1;
			if (routeRcNum>0) {
				Integer count = new Integer(0);
				CldRoadStatus[] mRouteRcInfo = new CldRoadStatus[routeRcNum];
				for (int i = 0; i < routeRcNum; i++) {
					mRouteRcInfo[i] = new CldRoadStatus();
				}
				int ret = CldKtmc.getInstance().getAllRoadStatus(mRouteRcInfo, count);
				if(ret == 0){
					if(count > 0 && mRouteRcInfo != null){
						routeRcNum = count;
						int passedDistance = getPassedDistance();
						int remDistance = getRemDistance();
						for (int i = 0; i < routeRcNum; i++) {
							CldRoadStatus rcInfo = mRouteRcInfo[i];
							if(rcInfo != null){
								double startDistance = getEventDistance(rcInfo.Distance, passedDistance);	
								// 起点已驶过的rc，长度改为剩余部分的长度
								if (startDistance == 0 && rcInfo.Length > 0) {
									double endDistance = getEventDistance(rcInfo.Distance + rcInfo.Length,
											passedDistance);
									rcInfo.Length = (int) endDistance;
								}
								// 过滤已驶过且无剩余长度的事件、大于剩余距离的事件
								if (startDistance <= 0 && rcInfo.Length <= 0 || startDistance > remDistance) {
									continue;
								}
								rcInfo.Distance = (int) startDistance;
								routeRcList.add(rcInfo);
								int rcState = rcInfo.Status;
								// Only statuses below 4 can raise roadState, so getRouteStatus's
								// value of 4 stays reserved for no segment found.
								if (rcState < 4 && rcState > roadState) {
									roadState = rcInfo.Status;
								}
							}
						}
					}
				}
			}
			return routeRcList;
		}
		
		/**
		 * 获取事件详细
		 * @param EventID
		 */
		public void getEventDetail(final long EventID, final IKtmcEvDetailListener listener) {

			CldTask.execute(new Runnable() {
				@Override
				public void run() {
					CldEventDetail eventDetail = new CldEventDetail();
					int errCode = CldKtmc.getInstance().getEventDetail(EventID, eventDetail);
					if (listener != null) {
						listener.onGetResult(errCode, eventDetail);
					}
				}
			});
		}
		
		/**
		 * 根据路径是否更新来设置更新间隔时间
		 * @param isUpdateRoute true标识更新路径  false标识不更新路径
		 */
		private void setUpdateRouteIntervalS(boolean isUpdateRoute){
			// true writes 300 and false writes 900 (15 * 60) into updateRouteIntervalS, leaving
			// the other user settings as read.
			HPTMCAPI tmcAPI = CldNvBaseEnv.getHpSysEnv().getTMCAPI();
			HPTMCAPI.HPTMCUserSettings out_UserSettings = new HPTMCAPI.HPTMCUserSettings();
			tmcAPI.getUserSettings(out_UserSettings);
			int intervals = isUpdateRoute ? CldKNvTmc.ROUTE_UPDATE_INTERVALS : CldKNvTmc.OFF_UPDATE_TMC_ROAD_LONG_INTERVEL;
			out_UserSettings.updateRouteIntervalS = (short) intervals;
			tmcAPI.setUserSettings(out_UserSettings);
		}
		
		/***
		 * 设置漫游交通更新间隔，间隔固定为0
		 * @param isUpdateRoam 未使用
		 */
		private void setUpdateRoamIntervalS(boolean isUpdateRoam){
			HPTMCAPI tmcAPI = CldNvBaseEnv.getHpSysEnv().getTMCAPI();
			HPTMCAPI.HPTMCUserSettings out_UserSettings = new HPTMCAPI.HPTMCUserSettings();
			tmcAPI.getUserSettings(out_UserSettings);
			int intervals = 0;
			out_UserSettings.updateRoamIntervalS = (short) intervals;
			tmcAPI.setUserSettings(out_UserSettings);
		}
		
		/**
		 * 获取当前 走过的距离
		 */
		private int getPassedDistance() {
			// Total minus remaining distance from the guidance info, clamped at 0; returns 0 when
			// there is no navigator or no info.
			int distance = 0;
			HPGuidanceAPI.HPGDInfo gdInfo = getHPGDInfo();
			if (gdInfo != null) {
				distance = gdInfo.lTotalDistance - gdInfo.lRemDistance;
				distance = distance < 0 ? 0 : distance;
			}
			return distance;
		}
		
		/**
		 * 获取当前 事件距离
		 */
		private int getEventDistance(int totalDistance, int passedDistance) {
			// Clamps at 0, so anything at or behind the car reports 0, which the route getters
			// treat as already passed.
			int distance = totalDistance - passedDistance;
			distance = distance < 0 ? 0 : distance;
			return distance;
		}
		
		/**
		 * 获取当前 剩余距离
		 */
		private int getRemDistance() {
			// Returns 0 without guidance info, so every event with a positive distance then
			// exceeds it and getRouteEvent drops it.
			int remDistance = 0;
			HPGuidanceAPI.HPGDInfo gdInfo = getHPGDInfo();
			if (gdInfo != null) {
				remDistance = gdInfo.lRemDistance;
				remDistance = remDistance < 0 ? 0 : remDistance;
			}
			return remDistance;
		}
		
		private HPGuidanceAPI.HPGDInfo getHPGDInfo() {
			CldGuider navi = CldGuide.getNavigator();
			return navi != null ? navi.getNavigationInfomation() : null;
		}
		
		/** * 更新失败时按间隔提示 */
		private void updateTMCfailVoiceTips() {
			// With a count of 180 the offset is 0 and a tip fires; counts 181 to 1979 stay silent;
			// at 1980 the offset is 1800 and a tip fires again. Below 180 the offset is negative
			// and nothing fires.
			int intervalTime = updateTMCfailTimeCount - UPDATE_TMC_FAILED_BUFFER_LONG;
			if (intervalTime >= 0 && (updateTMCfailTimeCount == UPDATE_TMC_FAILED_BUFFER_LONG || (intervalTime) % UPDATE_TMC_FAILED_TOAST_INTERVEL == 0)) {
				CldLog.d("updateTMCfailTimeCount", updateTMCfailTimeCount + "");
				if(listener != null){
					listener.onUpdateTmcFailed();
				}
			}
			
		}
		
		/**
		 * 设置交通图标显示类型和数量
		 * @param iconViewType
		 */
		private void setEIconViewType(int iconViewType, int numOfIcons){
			// Narrows type and count to byte and sets notDisplayState and useRoadPoint to 1 on
			// every call, keeping the other system settings as read.
			HPTMCAPI tmcAPI = CldNvBaseEnv.getHpSysEnv().getTMCAPI();
			HPTMCAPI.HPTMCSysSettings out_UserSettings = new HPTMCAPI.HPTMCSysSettings();
			tmcAPI.getSysSettings(out_UserSettings);
			out_UserSettings.iconViewType = (byte) iconViewType;
			out_UserSettings.numOfIcons = (byte) numOfIcons;
			out_UserSettings.notDisplayState = 1;
			out_UserSettings.useRoadPoint = 1;
			tmcAPI.setSysSettings(out_UserSettings);
		}

		//根据开关状态打开或关闭交通
		public void openOrCloseKtmcByConditions(boolean isOpen) {
			enableTmc(isOpen);
			if(isOpen){
				setBlDisplayREIcon(CldKclanSetting.isViewRcEventOpen());
				setEIconDisplayLocation(CldKclanSetting.isViewRcEventOpen());
			}else{
				setEIconDisplayLocation(false);
				setBlDisplayREIcon(false);
			}
			setUpdateRouteIntervalS(isOpen);
			setUpdateRoamIntervalS(isOpen);
		}
		
		/**
		 * 清除Tmc缓存
		 */
		public void clearTmcCache(){
			CldNvBaseEnv.getHpSysEnv().getCommonAPI().setOnlineParams(4, null);
			CldLog.w("tmc", "clear TmcCache !!!");
		}
		
		/**
		 * 设置带内rc更新间隔
		 * @param intervalS
		 * @return 返回原来的更新间隔时间
		 */
		public int setRoadTmcIntervalS(int intervalS){
			// Writes the new interval both to updateRouteIntervalS and to online parameter 13,
			// which init fills with UPDATE_TMC_INTERVEL, and returns the previous user-setting
			// value. For example, after setUpdateRouteIntervalS(true), setRoadTmcIntervalS(120)
			// returns 300.
			HPTMCAPI tmcAPI = CldNvBaseEnv.getHpSysEnv().getTMCAPI();
			HPTMCAPI.HPTMCUserSettings out_UserSettings = new HPTMCAPI.HPTMCUserSettings(); // 只需查询和设置路径交通的时间间隔
			tmcAPI.getUserSettings(out_UserSettings);
			int retVal = out_UserSettings.updateRouteIntervalS;
			out_UserSettings.updateRouteIntervalS = (short) intervalS;
			tmcAPI.setUserSettings(out_UserSettings);
			
			// 同步设置在线参数中的更新间隔
			HPCommonAPI commApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
			HPDefine.HPLongResult tmcIntervel = new HPDefine.HPLongResult();
			tmcIntervel.setData(intervalS);
			commApi.setOnlineParams(13, tmcIntervel);
			return retVal;
		}
}
