/*
 * Runs one guidance session. It binds an arrival listener to the guidance engine, tracks whether
 * the session is alive, and turns engine guidance snapshots into HUD data. CldGuiderManager
 * creates a subclass, calls onCreat, then attaches the launch listener and calls onStart. While
 * the session is alive, requestNewGuideInfomation is polled: it refreshes gdInfomationCache from
 * valid engine data and otherwise returns the cache. doDestroy, doCancle and destroyInner each end
 * the session by clearing isAlive, the listener and the handler, then asking the manager to drop
 * its instance. Engine arrival callbacks are re-posted onto guiderHandler.
 */
package com.belbetra.nv.guide.guider;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nbapi.navi.CldNavi;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.CldHudInfo;
import com.belbetra.nv.guide.CldHudModel;
import com.belbetra.nv.guide.CldHudUitl;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.guide.simulate.SimulateSpeedLevel;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.location.CldLocator.GPSInfo;
import com.belbetra.nv.location.CldLocator.GPSPosInfo;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.utils.CldNumber;

import hmi.mapctrls.HPMapAPI.HPMapCarIconInfo;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPSysTime;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPGuidanceAPI.HPGDInfo;
import hmi.packages.HPGuidanceAPI.HPGDJV;
import hmi.packages.HPGuidanceAPI.HPGDNTFParamsArrival;
import hmi.packages.HPGuidanceAPI.HPGDPinExInfo;
import hmi.packages.HPGuidanceAPI.HPGDPinInfo;
import hmi.packages.HPGuidanceAPI.HPGuidanceListener;
import hmi.packages.HPLocAPI;

import java.util.ArrayList;

public abstract class CldGuider {

	/**
	 * Attached by the manager only after onCreat succeeds, and set back to null when the session
	 * ends.
	 */
	protected CldGuiderLaunchListener navigatorLaunchListener;
	/** 用于比较不需要刷新指令的列表的位置信息 */
	protected HPWPoint lastPoint = new HPWPoint();
	/** 缓存导航信息（用于不需要刷新指令的时候） */
	protected HPGDInfo gdInfomationCache;
	/** 标识是否导航正常结束 */
	protected volatile boolean naviFinish = false;
	/** 记录开始时刻 **/
	private long startTime = 0;
	/** 记录结束时刻 **/
	private long endTime = 0;
	/** 标识是否到达或接近目的地 */
	private boolean isNotifyApproachDest = false;
	/** 导航专用Handler */
	protected Handler guiderHandler;
	/**
	 * Static, so it is shared by all guider instances; it is re-sent once when the destination is
	 * reached and then cleared.
	 */
	private static CldHudInfo lastHudGdInfo;

	/** 标识到达目的地的 OnNorify 次数 */
	private volatile int postArriveCount = 0;
	/** 标记是否处于导航状态 */
	public volatile boolean isAlive = false;

	public CldGuider() {
		super();
		// A Handler built with no argument uses the constructing thread's Looper, so the guider
		// must be created on a thread that has one.
		guiderHandler = new Handler();
		isAlive = false;
	}
	public CldGuiderLaunchListener getNavigatorLaunchListener() {
		return navigatorLaunchListener;
	}
	public void setNavigatorLaunchListener(CldGuiderLaunchListener navigatorLaunchListener) {
		this.navigatorLaunchListener = navigatorLaunchListener;	
	}
	/**
	 * 启动导航前，Destroy的时候调用相反的方法删除引用关系 <br>
	 * 
	 * @return 0为成功，其他为错误码
	 */
	protected int onCreat(){
		CldLog.i(CldGuide.TAG, getClass().getName() + "onCreat");
		// -1 here reaches the launch listener through the manager's onFail.
		HPGuidanceAPI gdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		if(null == gdApi){
			return -1;
		}
		//给导航控制器绑定监听器
		HPGuidanceListener listener = new HPGuidanceListener();
		listener.setOnNotifyListener(new HPGuidanceAPI.HPOnNotifyInterface() {
			@Override
			public boolean onNotify(int hpnCode, final Object param) {
				// type:0(到达途经点); 1(到达目的地)
				switch (hpnCode) {
				// Arrival at a via point. If the session already ended and nulled the handler, the
				// notification is dropped. param is cast to HPGDNTFParamsArrival to read the
				// passed order.
				case 0:
					if(guiderHandler != null){
						guiderHandler.post(new Runnable(){
							@Override
							public void run() {
								CldGuide.isOverPass = true;
								CldGuidePoster.getInstance() .onArrivePass(param);
								if(null != CldNavi.getInstance().getNaviListener()){
									HPGDNTFParamsArrival arrive = (HPGDNTFParamsArrival)param;
									CldNavi.getInstance().getNaviListener().onArrivedPassPoint(arrive.passedOrder);
								}
							}
						});
					}
					break;
				case 1:
					CldGuide.isPlayArriveDest = true;
					postArriveCount++;
					// Only the first destination notice schedules the work below.
					if(1 == postArriveCount){
							if(guiderHandler != null){
								guiderHandler.post(new Runnable(){
									@Override
									public void run() {
										CldGuidePoster.getInstance().onArriveDest(param);
										if(null != CldNavi.getInstance().getNaviListener()){
											CldNavi.getInstance().getNaviListener().onArriveDestination();
										}
										CldGuidePoster.getInstance().onHudUpdate(lastHudGdInfo);
										lastHudGdInfo = null;
										postArriveCount = 0;
										// A looping simulation returns here without finishing, so
										// the session stays alive and postArriveCount is already
										// reset for the next lap.
										CldGuider guider =  CldGuiderManager.getInstance().getNavigator();
										if(guider != null && guider instanceof CldSimulatelGuider){
											if(CldSimulate.getInstance().isLoop()){
												return;
											}
										}
										// Must be set before doDestroy so that it reports onFinish
										// rather than onInterupt.
										naviFinish = true;
										doDestroy();
									}
								});
							}
					}
					break;
				default:
					break;
				}
				return false;
			}   
		});
		
		// On success the guide and drive-achievement counters are reset and the cache is seeded,
		// so getNavigationInfomation has data before the first poll.
		int ret = gdApi.setGuidanceListener(listener);
		if(ret == 0){
			CldGuide.resetGuideParams();
			CldDriveAchievement.getInstance().resetParams();
			gdInfomationCache = CldGuide.getGdInfo(false);
		}
		return ret;
	}
	
	protected void onStart() {
		isAlive = true;
		naviFinish = false;
		// Uptime is the base for the drive time that recordNavigationTakeTime computes.
		startTime = SystemClock.uptimeMillis();
		CldGuide.getStartCityName();
		CldGuide.isOverPass = false;
		CldGuidePoster.getInstance().onStartGuide();
	}
	/**
	 * 切换到后台，默认不能pause导航
	 * @return false
	 */
	public boolean onPause(){
		return false;
	}
	/**
	 * 重新回到前台，自动resume为导航
	 * @return false
	 */
	public boolean onResume(){
		// Turns polling back on if isAlive was cleared; the return value is false in every case.
		if (!isAlive) {
			isAlive = true;
		}
		return false;
	}
	/**
	 * 记录导航持续时间 <br>
	 */
	private void recordNavigationTakeTime() {
		endTime = SystemClock.uptimeMillis();
		// Integer division truncates. Example: start 1000 ms, end 61500 ms gives 60 s.
		CldDriveAchievement.getInstance().setDriveTime((int)((endTime - startTime)/1000));
		
	}
	/**
	 * Ends the session silently, with no listener callback and no drive time. The isAlive guard
	 * makes repeat calls, including the re-entrant one from the manager, do nothing.
	 */
	protected boolean destroyInner(){
		if(isAlive){
			isAlive = false;
			navigatorLaunchListener = null;
			guiderHandler = null;
			CldGuiderManager.getInstance().destoryNavigator();
		}
		return true;
	}
	/**
	 * 内部结束导航时调用此方法 <br>
	 * 
	 * @return false
	 */
	public boolean doDestroy() {
		// The guard makes a second call a no-op. Whether onFinish or onInterupt is reported
		// depends only on naviFinish.
		if(isAlive){
			recordNavigationTakeTime();
			if(naviFinish){
				if(navigatorLaunchListener != null){
					navigatorLaunchListener.onFinish();
				}
				
				CldLog.i(CldGuide.TAG, getClass().getName() + "onFinish");
			}else{
				if(navigatorLaunchListener != null){
					Bundle bundle = new Bundle();
					navigatorLaunchListener.onInterupt(bundle);
				}
				
				CldLog.i(CldGuide.TAG, getClass().getName() + "onInterupt");
			}
			// 放到最后，不然destory外部时 Listener时 调用不到
			navigatorLaunchListener = null;
			guiderHandler = null;
			isAlive = false;
			// isAlive is already false, so the manager's destroyInner call on this instance does
			// nothing; it only drops the manager's reference.
			CldGuiderManager.getInstance().destoryNavigator();
		}
		
		return false;
	}
	public boolean forceEndNavigation(Bundle bundle) {
		// The bundle is ignored; a forced end reports onInterupt unless naviFinish was already
		// set.
		return doDestroy();
	}
	/**
	 * 获取导航信息 <br>
	 */
	public HPGDInfo requestNewGuideInfomation() {
		
		// Before onCreat seeds the cache this can return null.
		if (!isAlive || CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()) { // 未导航启动 或 重新路径规划过程中，不执行
			return gdInfomationCache;
		}
		HPLocAPI locApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
		HPGDInfo gdInfo = CldGuide.getGdInfo(false);
		// Zero remaining distance together with zero remaining time is treated as invalid engine
		// output.
		if(null == locApi || null == gdInfo || (gdInfo.lRemDistance == 0 && gdInfo.lRemTime == 0)){ //引擎返回无效数据时使用缓存
			return gdInfomationCache;
		}
		HPGDJV hpJv = gdInfo.getJv();
		if(null == hpJv){
			return gdInfomationCache;
		}
		HPWPoint curPos = CldMapApi.getNMapCenter();
		// If the map centre has not moved since the last accepted poll, the cached snapshot is
		// reused. The HUD update and the approach check therefore run only after movement.
		if (curPos.x == lastPoint.x && curPos.y == lastPoint.y) {
			return gdInfomationCache;
		} else {
			lastPoint.x = curPos.x;
			lastPoint.y = curPos.y;
		}
		
		boolean isHighWay = locApi.isHighWay();
		// On a highway with the junction picture hidden, the snapshot is passed through
		// CldGuide.filterNoNameICJCSA before it is cached.
		if(isHighWay && !CldGuide.isDisplayJvPic()){//高速并且不用显示放大图时过滤
			gdInfo = CldGuide.filterNoNameICJCSA(gdInfo);
		}
		gdInfomationCache = gdInfo;
		// 通知即将到达目的地
		if(gdInfomationCache.lRemDistance <= CldGuide.notifyApproachDestDis && !isNotifyApproachDest){
			// This flag is only ever set to true, so the near-destination notice fires at most
			// once per guider instance.
			isNotifyApproachDest = true;
			CldGuidePoster.getInstance().onArriveDestNear();
		}
		if(CldGuide.isPostHud()){
			// A failure while building HUD data is printed and swallowed, so the poll still
			// returns the snapshot.
			try {
				onHudUpdate(gdInfomationCache);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (CldRoute.isHyPlan()) {
			// 刷新限行信息
			CldRouteLimit.getIns().refreshLimit();
		}
		return gdInfomationCache;
	}
	public boolean doCancle(Bundle bundle) {
		// Works like doDestroy, but always reports onCancle with the caller's bundle, also posts
		// onCancleGuide, and returns true.
		if(isAlive){
			recordNavigationTakeTime();
			if(navigatorLaunchListener != null){
				
				navigatorLaunchListener.onCancle(bundle);
			}
			CldGuidePoster.getInstance().onCancleGuide();
			CldLog.i(CldGuide.TAG, getClass().getName() + "onCancle");
			// 放到最后，不然destory外部时 Listener时 调用不到
			navigatorLaunchListener = null;
			guiderHandler = null;
			isAlive = false;
			CldGuiderManager.getInstance().destoryNavigator();
		}
		return true;
	}
	protected boolean onDraw() {
		return false;
	}
	public HPGDInfo getNavigationInfomation() {
		// Falls back to a direct engine query while nothing is cached.
		if(gdInfomationCache == null){
			return CldGuide.getGdInfo(false);
		}
		return gdInfomationCache;
	}
	
	/**
	 * Builds a CldHudInfo from up to six optional sections: guide (planned route only), GPS,
	 * camera, junction view, lanes and service areas. It stores the result in lastHudGdInfo and
	 * posts it. It does nothing when the snapshot or its Jv is null.
	 */
	private static void onHudUpdate(HPGDInfo gdInfo){
		if(gdInfo == null){
			return;
		}
		HPGDJV gdJv = gdInfo.getJv();
		if(gdJv != null){
			GPSInfo gps = CldLocator.getGpsInfo();
			CldHudInfo hudGdInfo = new CldHudInfo();
			if (CldRoute.isPlannedRoute()) {
				CldHudModel.HudGuide guide = new CldHudModel.HudGuide();
				HPLongResult out_lpRemDistance = new HPLongResult();
				HPLongResult out_lpRemTime = new HPLongResult();
				CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance, out_lpRemTime);
				guide.remDistance = out_lpRemDistance.getData();
				guide.direction = (short) gdJv.eDirection;
				// The turn direction is zeroed when the next pin is at least 5000 away, or when it
				// is of type 1 or 2 and more than 500 of route remain. With no pins, anything over
				// 500 zeroes it. Example: a type 1 pin with 800 remaining gives 0; with 300
				// remaining it keeps eDirection.
				if (gdJv.ucNumber > 0) {
					HPGDPinInfo nextPoit = gdJv.getPinInfo(0);
					int spGpType = nextPoit.eSPGPType;
					if(nextPoit.lRemLength >= 5000){
						guide.direction = 0;
					}else if(spGpType == 1) {
						if (guide.remDistance > 500) {
							guide.direction = 0;
						}
					}else if(spGpType == 2) {
						if (guide.remDistance > 500) {
							guide.direction = 0;
						}
					}
				} else {
					if (guide.remDistance > 5000) {
						guide.direction = 0;
					} else if (guide.remDistance > 500) {
						guide.direction = 0;
					}
				}
				guide.distance = gdJv.getPinInfo(0).lRemLength;
				if(guide.remDistance == 0){
					// A remaining distance of zero is sent as 1.
					guide.remDistance = 1;
				}
				guide.remTime = out_lpRemTime.getData();
				String uiName1 = gdJv.getPinInfo(0).uiName1;
				String uiName2 = gdJv.getPinInfo(0).uiName2;
				String roadNo = gdJv.getPinInfo(0).uiRoadNo;
				// roadNo拼接到第一个名称的前面
				String sNextName;
				// Two names give " name1;name2". A road number is prefixed unless its second
				// character equals the name's first character or the name already starts with it.
				// Example: roadNo "X1" with "Main" gives " X1Main"; with "X1 Main" it gives " X1
				// Main".
				if (!TextUtils.isEmpty(uiName1)) {
					if (!TextUtils.isEmpty(uiName2)) {
						sNextName = " " + uiName1 + ";" + uiName2;
					} else {
						if (!TextUtils.isEmpty(roadNo) && roadNo.length() > 1 && roadNo.charAt(1) == uiName1.charAt(0)) {
							roadNo = null;
						} else if (!TextUtils.isEmpty(roadNo) && uiName1.startsWith(roadNo)) {
							roadNo = null;
						}
						sNextName = (TextUtils.isEmpty(roadNo) ? " " : " " + roadNo) + uiName1;
					}
				} else {
					// With no first name, a fixed junction label is used.
					sNextName = " 岔路口";
				}
				guide.roadName = sNextName;
				// Speed, time and heading are filled only when GPS is valid and the map view or GL
				// is ready.
				if (null != gps && CldLocator.isGpsValid()
						&& (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl)) {
					guide.speed = (int) gps.dSpeed;
					HPSysTime sysTime = gps.time;
					// Seconds since midnight, for example 13:05:30 gives 47130.
					guide.time = sysTime.Hour * 3600 + sysTime.Minute * 60 + sysTime.Second;
					HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
					HPMapCarIconInfo carIconInfo = new HPMapCarIconInfo();
					pMapView.getCarIconInfo(true, false, carIconInfo);
					// Converts the car icon direction to (90 - dir) mod 360. Example: 30 gives 60,
					// and 120 gives 330.
					int angle = (90 - (int)carIconInfo.iCarDir + 360) % 360;
					guide.angle = (short) angle;
				}
				// When the next-enter tip type is 1, the road name becomes the current road, or a
				// fixed label if it has none.
				guide.roadDescType = CldHudUitl.getNextEnterTip(gdInfo);
				if(guide.roadDescType == 1){
					String sRoad = CldHudUitl.getLocRoadName();
					if(!TextUtils.isEmpty(sRoad)){
						guide.roadName = " "+sRoad;
					}else{
						guide.roadName = " 当前道路";
					}
				}
				hudGdInfo.setHudGuide(guide);
			}
			GPSPosInfo posInfo = CldLocator.getGpsPosInfo();
			if (null != gps && null != posInfo && CldLocator.isGpsValid()) {
				CldHudModel.HudGps hudGps = new CldHudModel.HudGps();
				hudGps.course = 0;

				HPSysTime sysTime = gps.time;
				// The date is built from the year, the month padded to two digits and the day with
				// %02d, then parsed as one integer.
				String month = sysTime.Month > 9 ? "" + sysTime.Month : "0" + sysTime.Month;
				String date_str = String.format("%d%s%02d", sysTime.Year, month, sysTime.Day);
				hudGps.date = CldNumber.parseInt(date_str);
				hudGps.time = sysTime.Hour * 3600 + sysTime.Minute * 60 + sysTime.Second;
				hudGps.satalitenum = gps.iSatNum;
				hudGps.speed = (int) gps.dSpeed;
				hudGps.x = posInfo.x;
				hudGps.y = posInfo.y;
				hudGps.z = posInfo.z;
				hudGdInfo.setHudGps(hudGps);
			}

			HPGDPinExInfo hpGDPinExInfo = gdInfo.getPinEx();

			// eType 0 means no camera section. For type 2 the code is offset, so lCode 1005 gives
			// 25.
			if (hpGDPinExInfo.eType != 0) {
				CldHudModel.HudCamera hudCamera = new CldHudModel.HudCamera();
				
				hudCamera.type = (hpGDPinExInfo.eType != 2)?(short)hpGDPinExInfo.lCode
						:(short)(hpGDPinExInfo.lCode +20 - 1000);
				hudCamera.distance = hpGDPinExInfo.lRemLength;
				hudCamera.speed = (short) hpGDPinExInfo.lSpeedLimit;
				// Average-speed section: the high 16 bits of lSpeedLimit hold the average speed.
				// Example: 0x00500064 gives 80. Simulation replaces it with 40, 100 or 180 by
				// speed level.
				if(4 == hpGDPinExInfo.lCode && hpGDPinExInfo.eStatus == 2) {
					// 区间测速：高16位为平均速度
					int limit = hpGDPinExInfo.lSpeedLimit;
					int averSpeed = limit>>16&0xFFFF;
					int i = limit&0xFFFF;
					if(CldGuide.isInNaviEmuStatus()){
						SimulateSpeedLevel simulatelNaviSpeedLevel  = CldSimulate.getInstance().getSpeedLevel();
						if(simulatelNaviSpeedLevel == SimulateSpeedLevel.SLOW){
							averSpeed = 40;
						}
						if(simulatelNaviSpeedLevel == SimulateSpeedLevel.NORMAL){
							averSpeed = 100;
						}
						if(simulatelNaviSpeedLevel == SimulateSpeedLevel.FAST){
							averSpeed = 180;
						}
					}
					if(CldLocator.isGpsValid() && gps!=null){
						// Example: an average of 80 against a GPS average of 60 exceeds 66, so 60
						// is used.
						if(averSpeed > gps.dAvgSpeed*1.1){ //超过GPS平均速度1.1倍时改用GPS平均速度
							averSpeed = (int)gps.dAvgSpeed;
						}
					}
					
					hudCamera.rangeSpeed = averSpeed;					
					hudCamera.rangeDistance = hpGDPinExInfo.lRemLength;
				}
				hudGdInfo.setHudCamera(hudCamera);
			}
			if (gdJv.eType != 0) {
				HPLongResult outJvID = new HPLongResult();
				HPLongResult outJvindex = new HPLongResult();
				HPLongResult outJvControl = new HPLongResult();
				HPGuidanceAPI guidanceAPI = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
				// The junction view id and index are sent only when the engine call returns 0.
				int ret = guidanceAPI.getCurrentJVID(outJvID, outJvindex, outJvControl);
				if (ret == 0) {
					CldHudModel.HudJv hudJv = new CldHudModel.HudJv();
					hudJv.id = outJvID.getData();
					hudJv.index = outJvindex.getData();
					hudGdInfo.setHudJv(hudJv);
				}
			}
			int laneNum = gdJv.b5NumOfLanes;
			if (laneNum > 0) {
				CldHudModel.HudLane hudLane = new CldHudModel.HudLane();
				hudLane.count = laneNum;
				// Copies one state byte per lane reported by b5NumOfLanes.
				for (int laneIndex = 0; laneIndex < laneNum; laneIndex++) {
					hudLane.lane_list[laneIndex] = gdJv.getByteLaneStates(laneIndex);
				}
				hudGdInfo.setHudLane(hudLane);
			}
			
			//服务区
			ArrayList<HPGDPinInfo> saLst = CldGuide.getSAFromGd(gdInfo);
			int saCount = saLst.size();
			if(saCount > 0) {
				CldHudModel.HudSA hudsa = new CldHudModel.HudSA();
				// At most two service areas are sent, namely the first two from getSAFromGd.
				hudsa.count = (saCount > 2) ? 2 : saCount;

				HPGDPinInfo sa1 = saLst.get(0);
				hudsa.sa1Distance = sa1.lRemLength;
				hudsa.sa1Name = sa1.uiName1;

				if(saCount > 1) {
					HPGDPinInfo sa2 = saLst.get(1);
					hudsa.sa2Distance = sa2.lRemLength;
					hudsa.sa2Name = sa2.uiName1;
				}

				hudGdInfo.hudSa = hudsa;
			}

			
			// Kept so the arrival handler can re-send the final HUD state.
			lastHudGdInfo = hudGdInfo;
			CldGuidePoster.getInstance().onHudUpdate(hudGdInfo);
		}
	}
}
