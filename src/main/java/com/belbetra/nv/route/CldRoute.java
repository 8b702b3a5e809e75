/*
 * Wraps the route-plan engine object (routePlanApi, taken from HPSysEnv in init) in static methods
 * for full route planning, yaw replanning, reverse planning, road and point avoidance, multi-route
 * selection and route summaries. All methods share static state: the current plan mode and option,
 * the multi-route count and selection, the cancel flags and the last and current RoutePlanParam.
 * Planning entry points validate on the caller thread, then run the engine calls on CldTask
 * workers and report through listener callbacks from there. init must run with a non-null HPSysEnv
 * first, since several methods lock on or call routePlanApi without a null check. plan, replan and
 * reverse return -1 once the user has cancelled.
 */
package com.belbetra.nv.route;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapmgr.CnvMapInfo;
import com.belbetra.mapmgr.CnvMapListInfo;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.main.CldHyRoute;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.hy.utils.DistCache;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RouteDetailItem;
import com.belbetra.nv.route.entity.RouteDetailItemComparator;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.nv.route.listener.IYawingRePlanListener;
import com.belbetra.nv.sound.CldVoiceApi;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldTask;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPAppEnv;
import hmi.packages.HPCommonAPI.HPUniqueLinkId;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPIntResult;
import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPGuidanceAPI.HPGDRDInfo;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPLocAPI.HPLocCurrentPosition;
import hmi.packages.HPLocAPI.HPLocRefreshResult;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPOSALDefine.NaviMdRPRoadTmcStateItem;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPErrorInfo;
import hmi.packages.HPRoutePlanAPI.HPRPLink;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPRoutePlanAPI.HPRPSegment;
import hmi.packages.HPRoutePlanAPI.HPRPSuggestRestrictInfo;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;
import hmi.packages.HPSysEnv;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CldRoute {
	/**
	 * Log tag used by getRoadUids; the other log calls pass the literal "RP" directly.
	 */
	public static String TAG = "RP";
	/**
	 * Set by normalRoutePlan from the plan mode and truck settings; read by isWalkPlan, isHyPlan
	 * and the avoid rollbacks that restore truck limits for FREIGHT or WAYBILL.
	 */
	public static RouteType routeType = RouteType.NONE;
    /**
     * Stored by init; used for the map view, the history and location APIs, and to fetch
     * routePlanApi lazily in getNumOfPass and getNumOfAvoid.
     */
    protected static HPSysEnv sysEnv = null;
    /**
     * Settings key for the plan network mode; the stored value is the mode plus
     * ID_OFFSET_PlanNetModeSetting, and a stored 0 is read as unset.
     */
    public static final String RP_PLANNETMODE = "RP_PLANNETMODE";
	public static final String RP_SEARCHNETMODE = "RP_SEARCHNETMODE";
	/**
	 * Settings key read by getRouteTag with default 1; the values 2 and 16 pick two of the
	 * fallback tags.
	 */
	public static final String PREFERENCE = "select_road_type";
	/**
	 * Boolean setting read by setRoutePlanParam: true selects OP_AVOID_TMC, false OP_REQUEST_TMC.
	 */
	public static final String ISAVOIDBUSY = "isAvoidBusy";
    /**
     * Upper bound in milliseconds for the wait between automatic yaw replans; it still fits in a
     * short.
     */
    public static final short MAX_YAWING_PLAN_INTERVALTIME = 30000;
    /**
     * Wait step in milliseconds added per consecutive failed yaw replan, as counted in
     * autoReplanCount.
     */
    public static final short YAWING_PLAN_INTERVALTIME = 5000;
    /**
     * Engine object every route call goes through; null until init receives a non-null HPSysEnv,
     * and also the lock for the multi-route and planning state.
     */
    protected static HPRoutePlanAPI routePlanApi =  null;
    /**
     * Capacity of the UID buffer getRoadUids hands to the engine; no more UIDs than this are
     * returned.
     */
    public static final short ONE_ROAD_MAX_UIDS_NUM = 1024;
    public static final byte ONE_UID_MAX_SHAPES_NUM = 30;
    /**
     * Held by the yaw replan task for its whole run, so two yaw replans never overlap.
     */
    private static Object  syncLock = new Object();
    protected static boolean isPrintLog = true;
    /**
     * Number of multi-route results of the last successful multi-route plan, taken from
     * HPRPErrorInfo.routes; zeroed by resetCurRouteParams and when an avoid plan drops OP_MULT.
     */
    protected static int multRouteMum = 0;
    /**
     * Plan mode of the last successful plan; combined with a route index to build the engine's
     * multi-route condition value.
     */
    protected static int planMode = RoutePlanMode.MOD_RECOMMEND;
    /**
     * Option bits of the last successful plan; its OP_MULT bit decides whether multi-route counts
     * and selection apply.
     */
    protected static int planOption = RoutePlanOption.OP_NONE;
    /**
     * True once one of the multi-route results is chosen; selectMulRoute sets it,
     * resetCurRouteParams and the cache-plan methods clear it.
     */
    private static boolean isSelectMulRoute = false;
    /**
     * Set by cancelRoutePlan and cleared only by resetCurRouteParams; while true, plan, replan and
     * reverse return -1 without calling the engine.
     */
    protected static boolean isUsrCancelPlan = false;
    /**
     * Set with isUsrCancelPlan and cleared when a task finishes; a new normalRoutePlan or
     * csRoutePlan task polls until it is false before it starts.
     */
    protected static boolean isCancellingPlan = false;
    
    /**
     * Parameters of the last normalRoutePlan or csRoutePlan run that succeeded.
     */
    protected static RoutePlanParam lastRoutePlanParam = null;
    /**
     * Parameters of the plan last started; plan() reads its truckSetting to choose the engine
     * path.
     */
    protected static RoutePlanParam currRoutePlanParam = null;
    /**
     * Flags for the two kinds of planning; their setters also switch map rendering updates off
     * while a plan runs.
     */
    private static boolean isPlanningRoute = false,isYawingReplanningRoute = false;
    /**
     * Consecutive failed yaw replans; drives the wait between attempts and the online-to-offline
     * switch, reset to 0 on success and by init.
     */
    private static int autoReplanCount = 0;
    /**
     * Time of the last yaw replan attempt, in System.currentTimeMillis units.
     */
    private static long lastAutoReplanTime = 0;
    private static boolean hasLoadDriverRoute = false;
    
    /**
     * Pass points held only in this list; nothing in this class pushes them to the engine.
     */
    private static ArrayList<HPRPPosition> currentPasses = new ArrayList<>();
	/**
	 * Plan mode returned by getRoutePlanMode while planMode is MOD_ALL.
	 */
	private static int selectMode = RoutePlanMode.MOD_RECOMMEND;
    
    /** 备份的路线信息 */
    private static RouteOverview[] routeDescs = null;
    /** 是否是由于重新计算时无网改成离线计算  */
    private static boolean  isNeedOnline2OffLine = false;
    /** 本次偏航重新算路是否在线变离线  */
    private static boolean  isYWOnline2Offline = false;
    //只要有一个城市缺少离线数据就使用此变量
    protected static boolean isPartMapData = false;
    /**
     * Makes checkHasAllCityData run once, on the first plan; nothing in this class resets it.
     */
    protected static boolean isAlreadyCheckHasAllCity = false;
    /**
     * Limits the no-network, no-offline-data ding in yaw replan to the first occurrence; nothing
     * in this class resets it.
     */
    private static boolean isAlreadyYWNoLineNoDataTip = false;
    /**
     * Offset added to the plan network mode when it is saved; for example NET_MODE_ONLINEPRIORITY
     * (3) is stored as 4.
     */
    private static int ID_OFFSET_PlanNetModeSetting = 1;
    /**
     * Holds the encoded condition from getMulRouteIndexCondition, not the plain route index;
     * getMulRouteindex decodes it.
     */
    private static int highLightMulRouteIndex = 0;
    /**
     * One-based index of the chosen multi-route result, reset to 1 by resetCurRouteParams.
     */
    private static int selectMulRouteIndex = 1;
    public static boolean useEnginMethodBackAndRecover = true;
    /**
     * Records which entry point started the latest operation: planRoute, avoid, cancel avoid,
     * reverse or yaw replan; set on entry, before validation.
     */
    protected static RoutePlaneType mRoutePlaneType = RoutePlaneType.ePlanNormal;
    /**
     * When true, isPlannedRoute counts one route even if the engine reports none; reset by
     * resetCurRouteParams.
     */
    private static boolean isRouteHide = false;
    /**
     * Plan mode values passed to the engine as the condition; MOD_ALL is 1 | 2 | 8 | 16 = 27 and
     * makes getRoutePlanMode return selectMode instead.
     */
    public static class RoutePlanMode{
    	/** 推荐 */
    	public static final int MOD_RECOMMEND = 1;
    	/** 最短时间 */
    	public static final int MOD_MIN_TIME = 2;
    	/** 最短距离 */
    	public static final int MOD_MIN_DIST = 8;
    	/** 少走高速 */
    	public static final int MOD_LESS_HIGHWAY = 16;
    	/** 步行 */
    	public static final int MOD_WALK = 32;
    	/** 综合 */
    	public static final int MOD_ALL = 27;
    }
    /**
     * Option bit values OR'd into the plan option; OP_RECOVER and OP_SINGLE share the value 1, and
     * OP_AVOID_TMC (48) contains the OP_REQUEST_TMC bit 32.
     */
    public static class RoutePlanOption{
    	public static final int OP_NONE = 0;
    	public static final int OP_RECOVER = 1;
    	public static final int OP_USER_RECOVER = -258;
    	public static final int OP_MULT = 8;
    	public static final int OP_REQUEST_TMC = 32;
    	public static final int OP_SINGLE = 1;
    	public static final int OP_AVOID_TMC = 48;
    }
    /**
     * Network modes passed to switchOnline and compared with getOnlineType; the two priority modes
     * are resolved to online or offline before each plan.
     */
    public static class RoutePlanNetMode{
    	public static final int NET_MODE_ONLINE = 1;
    	public static final int NET_MODE_OFFLINE = 0;
    	public static final int NET_MODE_OFFLINEPRIORITY = 2;
    	public static final int NET_MODE_ONLINEPRIORITY = 3;
    }
    /**
     * Search network modes kept under RP_SEARCHNETMODE; their numbering differs from
     * RoutePlanNetMode, where offline priority is 2.
     */
    public static class SearchNetMode{
    	public static final int NET_MODE_ONLINEPRIORITY = 0;
    	public static final int NET_MODE_OFFLINEPRIORITY = 1;
    }
    
    /**
     * Values stored in mRoutePlaneType by the matching entry points.
     */
    public enum RoutePlaneType {
    	ePlanNormal,
    	eAvoid,
    	eCancleAvoid,
    	eReverse,
    	eRePlane
    }
    
	/**
	 * Plans with uFlag 0 and no option output.
	 */
	private static int plan(int eCondition,int eOption) {
		return plan(eCondition, eOption, 0);
	}
	
	private static int plan(int eCondition,int eOption,int uFlag) {
		return plan(eCondition, eOption, uFlag, null);
	}
	/** 方案请求
	 * @param eCondition
	 *            计算条件
	 * @param eOption
	 *            路线选项
	 * @param uFlag
	 *            多路线显示标识
	 * @param out_pData
	 *            得到计算完成后的选项值
	 * @return 0：路线计算成功 >0:路线计算失败 -1:算路取消
	 */
	private static int plan(int eCondition,int eOption,int uFlag,HPIntResult out_pData) {
		int pulImgLen = -1;
		// A pending user cancel returns before any engine work.
		if(isUsrCancelPlan) {
			return -1;
		} else {
			// Truck parameters with a nonzero vehicle type or avoidLimit send the plan through
			// CldHyRoute.planRouteCap, which receives uFlag and out_pData; otherwise limits are
			// cleared and routePlanApi.plan runs, ignoring uFlag and leaving out_pData unwritten.
			boolean isClrLimt = true;
			if((null != currRoutePlanParam) && (null != currRoutePlanParam.truckSetting) && 
					(((0 != currRoutePlanParam.truckSetting.ulVehicleType) || currRoutePlanParam.avoidLimit))) {
				isClrLimt = false;
			}
			if(isClrLimt) {
				CldHyRoute.clearRpLimitParam();
				pulImgLen = routePlanApi.plan(eCondition,eOption);
			} else {
				// Tells DistCache whether the engine is currently online before the truck plan.
				DistCache.resetOnlineMapVer(RoutePlanNetMode.NET_MODE_ONLINE == getRoutePlanNetMode());
				pulImgLen = CldHyRoute.planRouteCap(eCondition, eOption, uFlag, out_pData);
			}
		}
		return pulImgLen;
	}
	
	/**
	 * 路线重算(沿当前路线比较函数)
	 * 
	 * @param blDisturbed
     *            是否如果当前路线不可用则计算一条新的路线，以替换不可用的路线
	 * @return 0：路线计算成功 非0：路线计算失败 -1:算路取消
	 */
	private static int replan(boolean blDisturbed) {
		// Returns -1 for a cancel raised before or during the engine call alike.
		int pulImgLen = -1;
		if(isUsrCancelPlan) {
			return -1;
		} else {
			// The road TMC interval is set to 0 for the replan and the previous value, returned by
			// the setter, is put back right after.
			int lastTmcIntervalR = CldKNvTmc.getInstance().setRoadTmcIntervalS(0);
			pulImgLen = routePlanApi.replan(blDisturbed);
			CldKNvTmc.getInstance().setRoadTmcIntervalS(lastTmcIntervalR);
			// A cancel raised during the engine call wins over its result; on success with bit 2
			// of enginInitType set, truck limits are rebuilt for the new route.
			if(isUsrCancelPlan) {
				return -1;
			} else if(((2 & CldEngine.getInstance().enginInitType) == 2) && (0 == pulImgLen)) {
				CldRouteLimit.getIns().createLmt(null);
			}
		}
		return pulImgLen;
	}
	
	/** 逆向算路接口
	 * @param queryCondition 新的计算条件
	 * @return 0：路线计算成功 非0：路线计算失败 -1:算路取消
	 */
	private static int reverse(int queryCondition) {
		// Same cancel and truck-limit handling as replan, without the TMC interval change.
		int pulImgLen = -1;
		if(isUsrCancelPlan) {
			return -1;
		} else {
			pulImgLen = routePlanApi.reverse(queryCondition);
			if(isUsrCancelPlan) {
				return -1;
			} else if(((2 & CldEngine.getInstance().enginInitType) == 2) && (0 == pulImgLen)) {
				CldRouteLimit.getIns().createLmt(null);
			}
		}
		return pulImgLen;
	}
	/**
	 * Cached plan network mode; a cached 0, which equals NET_MODE_OFFLINE, is treated as not
	 * loaded and re-read from settings.
	 */
	private static int mPlanNetModeSetting = 0;
	private static int mSearchNetModeSetting = 0;
	
	public static int getPlanNetModeSetting() {
		// Loads lazily: only stored values 3 and 4 (offline priority and online priority plus the
		// offset) are kept and reduced by 1; anything else becomes NET_MODE_ONLINEPRIORITY and 4
		// is written back. Example: stored 4 gives 3; stored 2 also gives 3 and saves 4.
		if(mPlanNetModeSetting == 0){
			mPlanNetModeSetting = CldSetting.getInt(RP_PLANNETMODE, 0);
			if(mPlanNetModeSetting != (ID_OFFSET_PlanNetModeSetting+RoutePlanNetMode.NET_MODE_OFFLINEPRIORITY) && mPlanNetModeSetting != (ID_OFFSET_PlanNetModeSetting+RoutePlanNetMode.NET_MODE_ONLINEPRIORITY)){
				mPlanNetModeSetting = 0;
			}
			if(mPlanNetModeSetting == 0){
				mPlanNetModeSetting = RoutePlanNetMode.NET_MODE_ONLINEPRIORITY;
				setPlanNetModeSetting(mPlanNetModeSetting);
			}else{
				mPlanNetModeSetting = mPlanNetModeSetting-ID_OFFSET_PlanNetModeSetting;
			}
		}
		return mPlanNetModeSetting;
	}

	public static int getSearchNetModeSetting() {
		// Reads settings on every call, default 0 (SearchNetMode.NET_MODE_ONLINEPRIORITY), and
		// overwrites the cache field.
		mSearchNetModeSetting = CldSetting.getInt(RP_SEARCHNETMODE, 0);
		return mSearchNetModeSetting;
	}
	
	public static void setPlanNetModeSetting(int inPlanNetMode) {
		// Updates the cache at once and persists the mode plus the offset;
		// NET_MODE_OFFLINEPRIORITY (2) is saved as 3.
		mPlanNetModeSetting = inPlanNetMode;
		CldSetting.put(RP_PLANNETMODE, ID_OFFSET_PlanNetModeSetting+inPlanNetMode);
	}
	
	public static void setSearchNetModeSetting(int mode){
		CldSetting.put(RP_SEARCHNETMODE, mode);
	}
	
	public static boolean isMulRouteSelected(){
		return isSelectMulRoute;
	}
	
	public static boolean isPlanningRoute(){
		return isPlanningRoute;
	}

	public static void setPlanningRoute(boolean isPlanningRoute) {
		// Map rendering updates are off while planning and back on when the flag drops; needs
		// routePlanApi set, since it is the lock.
		HPGLRenderer.setMapUpdateEnable(!isPlanningRoute);
		synchronized(routePlanApi){
			CldRoute.isPlanningRoute = isPlanningRoute;
		}
	}
	public static boolean isYawingReplanningRoute(){
		return isYawingReplanningRoute;
	}

	public static void setYawingReplanningRoute(boolean isYawingReplanningRoute) {
		// Same render switch as setPlanningRoute, but the flag is written without the lock.
		HPGLRenderer.setMapUpdateEnable(!isYawingReplanningRoute);
		CldRoute.isYawingReplanningRoute = isYawingReplanningRoute;
	}
	
	/** 取消路线规划 */
	public static int cancelRoutePlan() {
		// Acts only while a plan runs; the running task's finally block clears isCancellingPlan
		// and resetCurRouteParams clears isUsrCancelPlan. Returns the engine's cancel result, or 0
		// when nothing was running.
		if(routePlanApi != null && isPlanningRoute) {
			isUsrCancelPlan = true;
			isCancellingPlan = true;
			return routePlanApi.cancelRouteCalc();
		} else {
			return 0;
		}
	}
	
	/** 是否用户点击取消路线规划  */
	public static boolean isUserCancelPlan() {
		return isUsrCancelPlan;
	}
	public static boolean isCancellingPlan() {
		return isCancellingPlan;
	}
	/** 是否包含渡轮 */
	public static boolean containFerry() {
		if (routePlanApi != null) {
			// Clears isPlanningRoute directly, without the render switch in setPlanningRoute,
			// before asking the engine about ferries for the current mode.
			isPlanningRoute = false;
			return routePlanApi.containFerry(getRoutePlanMode());
		} else {
		    return false;
		}
	}
	
	/** 路线是否包含高速或汽车专用路 */
	public static boolean containHighWay(int index) {
	    boolean isSelectMulRouteTemp = isSelectMulRoute;
	    //多路线还没有选择前
	    if(getNumOfMulRoute()>0&& !isSelectMulRoute){
	    	// The route is selected only when the last plan had OP_MULT, so the detail items read
	    	// below describe the route at index.
	    	if(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT)){
	    		selectMulRoute(index);	
	    	}
	    }
	    
		// Any detail item with eRoadType of 2 or more counts as a hit. On a hit, if the route was
		// selected only here, mulRouteCachePlan runs before returning true, so the multi-route set
		// is rebuilt and becomes unselected again.
		int roadNums = CldGuide.getNumOfRouteDetailItem();
		for (int i = 0; i < roadNums; i++) {
			//是否是高速或者汽车专用路
			if (2 <= CldGuide.getRouteDetailItem(i).eRoadType) {
				//判断以后是否需要缓存路线
				if (!isSelectMulRouteTemp) {
					mulRouteCachePlan();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 路线规划类初始化
	 * @param sysEnv
	 * 			sysEnv
	 */
	public static void init(HPSysEnv sysEnv){
		// The environment is stored even when null; routePlanApi then keeps its previous value,
		// and the replan counters and planning flags are reset either way.
		CldRoute.sysEnv = sysEnv;
	    if (sysEnv != null) {
	        routePlanApi = sysEnv.getRoutePlanAPI();
	    }
	    autoReplanCount = 0;
	    lastAutoReplanTime = 0;
	    isPlanningRoute = false;
	    isYawingReplanningRoute = false;
	}

	/** 是否已经成功规划 */
	public static boolean isPlannedRoute(){
		// A route counts as planned with a selected condition above 0 and at least one route.
		boolean yesNo = false;
		if(routePlanApi != null){
			int iSelConNum = routePlanApi.getCurSelectedCondition();
			int iRouteNum;
			// With OP_MULT the count comes from multRouteMum; otherwise from the engine, forced to
			// 1 while isRouteHide is set.
			if(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT)){
				 iRouteNum = multRouteMum;
			}else{
				iRouteNum = routePlanApi.getNumOfRoutes();
	            if (isRouteHide) {
	                iRouteNum = 1;
				}
			}
			if(iSelConNum > 0 && iRouteNum > 0){
				yesNo = true;
			}
		}
		return yesNo;
	}
	
	/**
	 * 本函数 只能获得已经计算出来的路线数量
	 * 
	 * @return 路线数目  小于0的值为异常问题
	 */
	public static int getNumOfRoutes(){
		// 0 when the engine is not available.
		return (routePlanApi != null) ? routePlanApi.getNumOfRoutes() : 0;
	}
 
	/**
	 * Valid only when the position and its point exist and both coordinates are strictly positive;
	 * a point with x 0 or a negative y fails.
	 */
	public static boolean checkRPPoint(HPRPPosition position) {
		if (position != null) {
			HPWPoint point = position.getPoint();
			if (point != null && point.x > 0 && point.y > 0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * False whenever the district file is missing, before the point is looked at; otherwise
	 * CldMapMgrUtil decides whether offline map data covers the point.
	 */
	public static boolean isOffLineMapRPPoint(HPRoutePlanAPI.HPRPPosition rpPoint) {
		if (false == CldMapMgrUtil.isDistrictFileExist())
		{
			return false;
		}
		
	 	return CldMapMgrUtil.isOfflineMapExist(rpPoint.getPoint(), null);
	}
	
	/** 当前定位点 */
	public static HPRPPosition getCurNaviPos() {
		// Uses the map view's center, not a locator fix, with a fixed label; without sysEnv an
		// unfilled position is returned.
		HPRPPosition started = new HPRPPosition();		
		if (sysEnv!=null) {
			HPMapView mMapView = sysEnv.getMapView();
			HPWPoint  sPoint = new HPWPoint();
			mMapView.getCenter(0, sPoint);
			started.setPoint(sPoint);
			started.uiName = "我的位置";
		} 
		return started;
	}
 	
	public static int getPlanOption(){
		return planOption;
	}
	/** 得到多路线条件枚举对象 (第8到15位表示几号多路线配置  低8位表示计算条件) */
	public static int getMulRouteIndexCondition(int idx, int planMode) {
		// Example: index 2 with mode 8 gives (2 << 8) | 8 = 520; getMulRouteCondition(520) gives 8
		// and getMulRouteindex(520) gives 2.
		return (idx & 0xff) << 8 | (planMode & 0xff);
	}
	/** 从多路线条件枚举对象里得到计算条件 */
	public static int getMulRouteCondition(int indexCondition) {
		return (indexCondition & 0xff);
	}
	
	/**
	 * Inverse of the index part of getMulRouteIndexCondition; for example 0x0310 gives 3.
	 */
	public static int getMulRouteindex(int indexCondition) {
		return ((indexCondition >> 8) & 0xff);
	}
	/** 得到多路线数量 */
	public static int getNumOfMulRoute() {
	    // Reads under the routePlanApi lock, so it throws if init never set the engine.
	    synchronized (CldRoute.routePlanApi) {
	        return multRouteMum;
	    }
	}
	
	/** 得到第index条选中路线的全程 */
	public static int getMulRouteDisAndTime(int index, HPLongResult out_totalDistance,
			HPLongResult out_totalTime) {
		// The one-based route index is encoded with the stored planMode before CldGuide is asked.
		int conditonIndex = getMulRouteIndexCondition(index, planMode);
		return CldGuide.getMulRouteTotalDistanceAndTime(conditonIndex,out_totalDistance,out_totalTime);
	}
	/**
	 * 判断某一像素点位置的是否有路线（此方法用于判断是否点中路线）
	 * @param x_EX 点击位置像素点x
	 * @param y_EX 点击位置像素点y
	 * @param routeLineWidth 像素大小
	 * @param scalLevel  地图比例级别
	 * @return 多路线下标 -1:未点中路线 >0:点中第几号路线
	 */
	public static int hitMultRouteTest(int x_EX, int y_EX, int routeLineWidth,int scalLevel) {
		// Screen coordinates are converted to world coordinates; a null conversion returns -1
		// without reaching the engine.
		HPLPoint clickPoint = new HPLPoint();
		int result = -1;
		HPWPoint wPoint=CldCoordUtil.screen2WorldLocked(x_EX,y_EX);
		if(wPoint == null){
			return result;
		}
		clickPoint.x=wPoint.x;
		clickPoint.y=wPoint.y;
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		HPLongResult hr=new HPLongResult();
		HPLongResult vr=new HPLongResult();
		int scalValue=mapView.getScaleValue(scalLevel);
		mapView.getMapUnitsPerVSNPixel(1, hr, vr);
		
		// Hit tolerance in map units: the larger of the horizontal and vertical units per pixel
		// times the line width; 3 and 5 with width 4 give 20.
		int lMapPointSize=(hr.getData()>vr.getData()?hr.getData():vr.getData())*routeLineWidth;//目前只获取数值最大的那个
		HPLRect  out_ptWorldClip=new HPLRect();
		mapView.getWorldClip(out_ptWorldClip);
		CldLog.i("RP", "clickPoint:x" + clickPoint.x);
		CldLog.i("RP", "clickPoint:x" + clickPoint.y);
		CldLog.i("RP", "lMapPointSize:" + lMapPointSize);
		CldLog.i("RP", "scalValue:" + scalValue);
		CldLog.i("RP", "out_ptWorldClip:top" + out_ptWorldClip.top);
		CldLog.i("RP", "out_ptWorldClip:bottom" + out_ptWorldClip.bottom);
		CldLog.i("RP", "out_ptWorldClip:left" + out_ptWorldClip.left);
		CldLog.i("RP", "out_ptWorldClip:right" + out_ptWorldClip.right);
		// The engine tests the click against the multi-route lines within that tolerance, at
		// scalValue and inside the current world clip.
		result=routePlanApi.hittestMultiRoute(clickPoint,lMapPointSize,scalValue, out_ptWorldClip);
		CldLog.i("RP", "click hit  Route:" + result);
		return result;
	}
	
	/** 高亮选择 耗时较多 
	 * @param index
	 * @return 0 成功  -1失败
	 */
	public static int highlightMulRoute(int index) {
		if (routePlanApi == null) {
			return -1;
		}
	    // Only indexes 1 to 3 are accepted; 0 and anything above 3 return -1 without touching the
	    // engine.
	    synchronized (CldRoute.routePlanApi) {
            if (0 < index && index < 4 && routePlanApi != null) {
               int idxCondition = getMulRouteIndexCondition(index, planMode);
               routePlanApi.highlight(idxCondition);
               // Stored encoded; getMulTrafficLightCount decodes it to restore the same highlight
               // after re-planning.
               highLightMulRouteIndex = idxCondition;
               return 0;
            }
        }
		return -1;
	}
	
	/** 获取最后一次高亮的多路线条件值 为0时表示没有高亮*/
	public static int getHighLightMulRouteIndex(){
		return highLightMulRouteIndex;
	}
	/**
	 * 多路线下用户选择接口 耗时较多
	 * @param index
	 * @return 0 成功  -1失败
	 */
	public static int selectMulRoute(int index) {
		if (routePlanApi == null) {
			return -1;
		}
		// With bit 2 of enginInitType set, selection is refused unless the last plan used OP_MULT.
		if (((2 & CldEngine.getInstance().enginInitType) == 2) 
				&& !isMulRoute()) {
			return -1;
		}
		
		// Only routes 1 to 3 are selectable; the choice is persisted through saveParams.
		if (0 < index && index < 4 && routePlanApi!=null) {
			int idxCondition = getMulRouteIndexCondition(index, planMode);
			routePlanApi.select(idxCondition);
			isSelectMulRoute = true;
			selectMulRouteIndex = index;
			saveParams();
			return 0;
		}
		return -1;
	}
	
	public static int getSelectMulRouteIndex(){
		return selectMulRouteIndex;
	}
	/**
	 * 是否能离线算路
	 * 
	 * @param routePlanParam
	 *            算路参数（起点、终点、途径列表、回避列表）
	 * @return
	 */
	public static boolean isCanOffLineCalc(RoutePlanParam routePlanParam){
		HPRPPosition start=routePlanParam.start;
		HPRPPosition destination=routePlanParam.destination;
		ArrayList<HPRPPosition> passLst=routePlanParam.passLst;
		ArrayList<HPRPPosition> avoidLst=routePlanParam.avoidLst;
		int size;
		// Null pass or avoid lists count as covered and the first uncovered point ends its loop;
		// start and destination must be non-null whenever the district file exists.
		boolean allPassRPIsOffLineMapRPPoint=true;
		boolean allAvoidRPIsOffLineMapRPPoint=true;
		
		//判断途经点是否在离线数据包范围内
		if (passLst!=null)
		{
			for (size=0;size<passLst.size();size++)
			{
				if (false==isOffLineMapRPPoint(passLst.get(size)))
				{
					allPassRPIsOffLineMapRPPoint=false;
					break;
				}
			}
		}
		
		//判断回避点是否在离线数据包范围内
		if (avoidLst!=null)
		{
			for (size=0;size<avoidLst.size();size++)
			{
				if (false==isOffLineMapRPPoint(avoidLst.get(size)))
				{
					allAvoidRPIsOffLineMapRPPoint=false;
					break;
				}
			}
		}
		
		//全部数据都在离线数据包范围内
		return (isOffLineMapRPPoint(start) 
			&& isOffLineMapRPPoint(destination) 
			&& allPassRPIsOffLineMapRPPoint 
			&& allAvoidRPIsOffLineMapRPPoint);
	}
	
	/**
	 * True for any code except -1 and 101 to 114; 100 gives true, 105 false. normalRoutePlan uses
	 * it to decide an offline retry after an online failure.
	 */
	protected static boolean filterPlanError(int errorCode){
		return (errorCode != -1 && (errorCode < 101 || errorCode > 114));
	}
	public static void resetCurRouteParams(){
		//重置当前计算条件
		if (CldRoute.routePlanApi != null) {
			synchronized (CldRoute.routePlanApi) {
				// A multi-route result that was never chosen is first settled on route 1, then the
				// counters, options and cancel flags are cleared.
				if (multRouteMum > 0 && !isSelectMulRoute) {
					selectMulRoute(1);
				}
				planMode = RoutePlanMode.MOD_RECOMMEND;
				planOption = RoutePlanOption.OP_NONE;
				multRouteMum = 0;
				isSelectMulRoute = false;
				isUsrCancelPlan = false;
				isCancellingPlan = false;
	            isRouteHide = false;
				selectMulRouteIndex = 1;
			}
		}
	}
	/** 这里加一个多路线的缓存  */
	public static int mulRouteCachePlan() {
		// 如果当前路线是多路线而且是没选择后
		int result = -1;
		CldLog.i("RP", "getNumOfMulRoute():"+ getNumOfMulRoute() + "getAvoidRoadUIDs().size()"+getAvoidRoadUIDs().size());
		// Marks the multi-route set unselected again and, with more than one route, re-runs the
		// multi-route plan with the flag 0xfffffefe; 0 or 1 route returns -1 without planning.
		if(getNumOfMulRoute()>0){
			isSelectMulRoute = false;
			if(getNumOfMulRoute()>1){
				// 算当前选择模式的路线为多路线
				result = plan(planMode, planOption, 0xfffffefe);
			}
		}
		return result;
	}
	
	/** 判断失败后是否再请求算路 */
	protected static boolean isRoutePlanAgain(int prvErrorCode) {
		// Codes 4, 5, 7 to 14 and 66 to 71 return false, which skips the network-mode retry in
		// normalRoutePlan; any other failure code allows it.
		return !(prvErrorCode == 4
				|| prvErrorCode == 5
				|| prvErrorCode == 7
				|| prvErrorCode == 8
				|| prvErrorCode == 9
				|| prvErrorCode == 10
				|| prvErrorCode == 11
				|| prvErrorCode == 12
				|| prvErrorCode == 13
				|| prvErrorCode == 14
				|| prvErrorCode == 66
				|| prvErrorCode == 67
				|| prvErrorCode == 68
				|| prvErrorCode == 69
				|| prvErrorCode == 70
				|| prvErrorCode == 71);
	}
	
	/**
	 * 规划线路
	 * 
	 * @param routePlanParam
	 *            算路参数（起点、终点、途径列表、回避列表、规划规则、网络模式等）
	 * @param routPlanListener
     * 			   路线规划结果监听者
	 * @return 0：监听者会被调用 非0：监听者不会被调用
	 */
	public static int planRoute(RoutePlanParam routePlanParam,IRoutePlanListener routPlanListener){
		CldLog.i("hy268_performance_hmi", "planRoute:normalRoutePlan start");
		// Tags the operation as ePlanNormal before delegating; normalRoutePlan's result is
		// returned unchanged.
		mRoutePlaneType=RoutePlaneType.ePlanNormal;
		int planRet = normalRoutePlan(routePlanParam,routPlanListener);
		CldLog.i("hy268_performance_hmi", "planRoute:normalRoutePlan end");
		return planRet;
	}
	public static int normalRoutePlan(final RoutePlanParam routePlanParam,final IRoutePlanListener routPlanListener){
		// Returns 0 once the worker task is queued, with results arriving later through the
		// listener; a bad start or destination, a missing engine, or offline mode without offline
		// coverage reports onRoutePlanFail(-1) on the caller thread and returns -1.
		int ret = -1;
		final HPRPPosition start=routePlanParam.start;
		final HPRPPosition destination=routePlanParam.destination;
		final ArrayList<HPRPPosition> passLst=routePlanParam.passLst;
		final ArrayList<HPRPPosition> avoidLst=routePlanParam.avoidLst;
		final int planMode=routePlanParam.planMode;
		final int planNetMode=routePlanParam.planNetMode;
		final int planOption=routePlanParam.planOption;
		final boolean isRecoverLastRoute = routePlanParam.isRecoverLastRoute;
		final boolean bClearAvoidUids=routePlanParam.isClearAvoidUids;
		final ArrayList<String> passRoutes = routePlanParam.passRoutes;
		// Stored before validation so plan() and the route type checks below see the truck
		// settings.
		currRoutePlanParam = routePlanParam;
		if(!checkRPPoint(start) || !checkRPPoint(destination) || routePlanApi == null){
			if(null != routPlanListener){
				routPlanListener.onRoutePlanFail(-1);
			}
			return ret;
		}
		if(RoutePlanNetMode.NET_MODE_OFFLINE == planNetMode && !isCanOffLineCalc(routePlanParam)){
            if (null != routPlanListener) {
                routPlanListener.onRoutePlanFail(-1);
            }
            return ret;
		}
		// Walking plans get WALK; otherwise CAR, FREIGHT with a nonzero vehicle type, and WAYBILL
		// when enterpriseParam is present, which overrides FREIGHT.
		if(planMode==RoutePlanMode.MOD_WALK){
        	CldRoute.routeType =  RouteType.WALK;
        }else{
        	CldRoute.routeType =  RouteType.CAR;
            if ((null != currRoutePlanParam) && (null != currRoutePlanParam.truckSetting)) {
                if (0 != currRoutePlanParam.truckSetting.ulVehicleType) {
                	CldRoute.routeType =  RouteType.FREIGHT; 
                }
                if (null!=currRoutePlanParam.enterpriseParam) {
                	CldRoute.routeType =  RouteType.WAYBILL;
				}
            }
        }
		// Truck limit voice tips are on only for FREIGHT and WAYBILL plans.
		if ((CldRoute.routeType ==  RouteType.FREIGHT) ||
				(CldRoute.routeType ==  RouteType.WAYBILL)) {
        	CldVoiceApi.setTruckLimitTip(true);
		} else {
            CldVoiceApi.setTruckLimitTip(false);
		}
		
		// Set on the caller thread so cancelRoutePlan and isPlanningRoute see the plan before the
		// task starts.
		setPlanningRoute(true);
		CldTask.execute(new Runnable() {
			@Override
			public void run() {
				int result = -1;
				boolean bIsToLong = false;
				boolean bIsCancle = false;
				boolean isDoListener = false;
				// Working copy of the option; partial offline data and the offline retry can
				// change it before it becomes the stored planOption.
				int lFinalPlanOption = planOption;
				try{
					// Waits in 50 ms steps for an earlier cancelled task to finish its cleanup,
					// which clears isCancellingPlan.
					while(isCancellingPlan){
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// With bit 2 of enginInitType the shared plan state is reset here; otherwise
					// it is reset later, after the length check.
					if((2 & CldEngine.getInstance().enginInitType) == 2){
						resetCurRouteParams();
					}
					// Called without a null check; a null listener throws here and ends in the
					// catch block with no callback.
					routPlanListener.onRoutePlanStart();
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Copies of the engine's current pass and avoid points, used to restore them
					// when a recover plan fails or is too long.
					ArrayList<HPRPPosition> passBackLst = new ArrayList<HPRPPosition>();
					ArrayList<HPRPPosition> avoidBackLst = new ArrayList<HPRPPosition>();
					ArrayList<HPRPPosition> allCalcList = new ArrayList<HPRPPosition>();
					List<HPRoadUID> roadUIDBackList = null;
					int i = 0;
					for (i = 0; i < getNumOfPass(); i++) {
						passBackLst.add(getPass(i));
					}
					for (i = 0; i < getNumOfAvoid(); i++) {
						avoidBackLst.add(getAvoid(i));
					}
					// Pass points are always replaced; engine avoid points are replaced only when
					// isClearAvoidUids is set.
					clearPass();
					if (bClearAvoidUids) {
						clearAvoid();
					}
					// An existing route is cleared unless the last route is to be recovered;
					// walking plans always start clear.
					if ((isPlannedRoute() && !isRecoverLastRoute)
							|| planMode == RoutePlanMode.MOD_WALK) {
						clearRoute();
					}
					setStart(start);
					if (isPrintLog) {
						CldLog.i("RP","start : start.x = " + start.getPoint().x);
						CldLog.i("RP","start : start.Y = " + start.getPoint().y);
						CldLog.i("RP","destination : destination.X = " + destination.getPoint().x);
						CldLog.i("RP","destination : destination.Y = " + destination.getPoint().y);
						CldLog.i("RP", "planMode = " + planMode);
						String kCodeStart = HPAppEnv.getSysEnv().getCommonAPI().worldToKCode(start.getPoint());
						String kCodeDest = HPAppEnv.getSysEnv().getCommonAPI().worldToKCode(destination.getPoint());
						CldLog.d("RP", "Start - "+kCodeStart);
						CldLog.d("RP", "Dest - "+kCodeDest);
					}
					//--- 增加输入数据输出
					if (passLst!=null) {
						// Pass points are added without checkRPPoint, unlike the avoid points
						// below.
						for(i=0; i<passLst.size(); i++){
							HPRPPosition tempPassPoint = passLst.get(i);
							addPass(tempPassPoint);
						}
					}
					if (avoidLst!= null) {
						for (i=0; i<avoidLst.size(); i++) {
							HPRPPosition tempAvoidPoint = avoidLst.get(i);
							if(checkRPPoint(tempAvoidPoint)){
								addAvoid(tempAvoidPoint);
							}
						}
					}
					setDestination(destination);
					// Sum of getDistances between consecutive points, start, non-zero pass points
					// and destination, all read back from the engine.
					int len = 0;
					HPRPPosition tmp = getStart();
					allCalcList.add(tmp);
					for(i = 0;i < getNumOfPass();i++){
						HPRPPosition tmp1 = getPass(i);
						// A pass point with x or y equal to 0 is left out of the length sum.
						if(tmp1.getPoint().x != 0 && tmp1.getPoint().y != 0){
							allCalcList.add(tmp1);	
						}
					}
					tmp = getDestination();
					allCalcList.add(tmp);
					for(i = 0;i < allCalcList.size()-1;i++){
						len += CldSearchUtils.getDistances((int)allCalcList.get(i).getPoint().x,(int)allCalcList.get(i).getPoint().y,(int)allCalcList.get(i+1).getPoint().x,(int)allCalcList.get(i+1).getPoint().y);
					}
					// Above 5,000,000 the plan is refused: recover plans get their old pass and
					// avoid points back, and the catch block reports onRoutePlanFail(100).
					if(len > 5000000){
						if (isRecoverLastRoute) {
							clearPass();
							for (i = 0; i < passBackLst.size(); i++) {
								HPRPPosition tempBackPassPoint = passBackLst.get(i);
								if(checkRPPoint(tempBackPassPoint)){
									addPass(tempBackPassPoint);
								}
							}
							clearAvoid();
							for (i = 0; i < avoidBackLst.size(); i++) {
								HPRPPosition tempBackAvoidPoint = avoidBackLst.get(i);
								if(checkRPPoint(tempBackAvoidPoint)){
									addAvoid(tempBackAvoidPoint);
								}
							}
						}
						bIsToLong = true;
						throw new Exception("route too long");
					}
					// The avoided road UIDs are kept before clearing so a failed recover plan can
					// restore them.
					if (bClearAvoidUids) {
						roadUIDBackList = getAvoidRoadUIDs();
						clearAvoidRoadUIDs();
					}
					// Engines without bit 2 reset the shared plan state only after the length
					// check passed.
					if ((2 & CldEngine.getInstance().enginInitType) != 2) {
						resetCurRouteParams();
					}
					// Resolves the requested mode: ONLINEPRIORITY goes offline only without
					// network, OFFLINEPRIORITY goes offline only when every point is covered by
					// offline data.
					switch (planNetMode) {
					case RoutePlanNetMode.NET_MODE_OFFLINE:
					case RoutePlanNetMode.NET_MODE_ONLINE:
						setRoutePlanNetMode(planNetMode);
						break;
					case RoutePlanNetMode.NET_MODE_ONLINEPRIORITY:
						if (!CldPhoneNet.isNetConnected()) {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
						} else {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
						}
						break;
					case RoutePlanNetMode.NET_MODE_OFFLINEPRIORITY:
						if (isCanOffLineCalc(routePlanParam)) {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
						} else {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
						}
						break;
					default:
						break;
					}
					// Whatever mode was set, an online plan without network is switched to
					// offline.
					if (getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_ONLINE && !CldPhoneNet.isNetConnected()) {
						setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
						CldLog.i("RP","无网络，将在线切到离线！");
					}
					
					CldLog.i("RP","HPRPOption：" + planOption);
					//强制经过道路
					if(passRoutes.size()>0){
						// Forced roads are joined with commas and URL-encoded, so ["a", "b"]
						// becomes "a%2Cb"; passRoutes must be non-null here.
						StringBuffer sb = new StringBuffer();
						sb.append(passRoutes.get(0));
						for (i = 1; i < passRoutes.size(); i++) {
							sb.append(",");
							sb.append(passRoutes.get(i));
						}
						routePlanApi.setPassRoads(2,URLEncoder.encode(sb.toString()));
					}

					// The city coverage scan runs on the first plan only.
					if (!isAlreadyCheckHasAllCity) {
						checkHasAllCityData();
						isAlreadyCheckHasAllCity = true;
					}
					// Offline plans with partial city data add the value 4 to the option sent to
					// the engine.
					if ((RoutePlanNetMode.NET_MODE_OFFLINE == getRoutePlanNetMode()) && true == isPartMapData) {
						lFinalPlanOption |= 4;
					}
					
					// Recover plans add OP_RECOVER (1) to the option.
					result = plan(planMode, isRecoverLastRoute ? (lFinalPlanOption | RoutePlanOption.OP_RECOVER) : lFinalPlanOption);
					// A cancel during the engine call jumps to the catch block, which reports
					// onRoutePlanCancle.
					if (isUsrCancelPlan) {
						bIsCancle = true;
						throw new Exception("cancle route plan");
					}
					// A failed recover plan that left the engine without a valid start or
					// destination gets the inputs and the saved pass, avoid and road UID lists put
					// back.
					if (result != 0 && isRecoverLastRoute
							&& (!checkRPPoint(getStart())
									|| !checkRPPoint(getDestination()))) {
						setStart(start);
						clearPass();
						for (i = 0; i < passBackLst.size(); i++) {
							HPRPPosition tempBackPassPoint = passBackLst
									.get(i);
							if (checkRPPoint(tempBackPassPoint)) {
								addPass(tempBackPassPoint);
							}
						}
						clearAvoid();
						for (i = 0; i < avoidBackLst.size(); i++) {
							HPRPPosition tempBackAvoidPoint = avoidBackLst
									.get(i);
							if (checkRPPoint(tempBackAvoidPoint)) {
								addAvoid(tempBackAvoidPoint);
							}
						}
						if ((roadUIDBackList != null) && (roadUIDBackList.size() > 0)) {
							setAvoidRoadUIDs(roadUIDBackList);
						}
						setDestination(destination);
					}
					if (isPrintLog) {
						CldLog.i("RP","planRoute : result1 = " + result);
					}
					HPRPErrorInfo errInfo = new HPRPErrorInfo();
					
					// errInfo is filled before the retry decision, so the online-priority retry
					// tests the first attempt's lRpRet.
					routePlanApi.getErrorInfo(errInfo);
					// A failure not listed by isRoutePlanAgain gets one retry in the other network
					// mode.
					if (result != 0 && isRoutePlanAgain(result)) {
						switch (planNetMode) {
						// Offline priority that ran offline retries online with the same start,
						// destination and option.
						case RoutePlanNetMode.NET_MODE_OFFLINEPRIORITY:
							if (getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_OFFLINE) {
								setStart(start);
								setDestination(destination);
								setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
								result = plan(planMode, isRecoverLastRoute ? (lFinalPlanOption | RoutePlanOption.OP_RECOVER) : lFinalPlanOption);
							}
							break;
						case RoutePlanNetMode.NET_MODE_ONLINEPRIORITY:
							// Online priority retries offline only for results other than 4 and 5,
							// an lRpRet that is not 123 and passes filterPlanError, and full
							// offline coverage.
							if ((getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_ONLINE) && (result != 4) 
									&& (result != 5) && (null != errInfo)
									&& (errInfo.lRpRet != 123) 
									&& (filterPlanError(errInfo.lRpRet)) 
									&& isCanOffLineCalc(routePlanParam)) {
								// 离线模式算路前需要清空上次在线路线数据
								if(isPlannedRoute() && isOnlineRoute()){
									// The online route is cleared first, and since clearRoute
									// resets all engine parameters, the request's own pass and
									// avoid points are set again.
									clearRoute();
								}
								setStart(start);
								setDestination(destination);
								if (passLst != null) {
									clearPass();
									for (i = 0; i < passLst.size(); i++) {
										HPRPPosition tempPassPoint = passLst.get(i);
										addPass(tempPassPoint);
									}
								}
								if (avoidLst != null) {
									clearAvoid();
									for (i = 0; i < avoidLst.size(); i++) {
										HPRPPosition tempAvoidPoint = avoidLst.get(i);
										if(checkRPPoint(tempAvoidPoint)){
											addAvoid(tempAvoidPoint);
										}
									}
								}
								setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
								// On success the option is taken from out_optData, which only the
								// truck path in plan() writes.
								HPIntResult out_optData = new HPIntResult();
								int recoverOption = (isRecoverLastRoute ? (lFinalPlanOption | RoutePlanOption.OP_RECOVER) : lFinalPlanOption);
								result = plan(planMode, recoverOption, 0, out_optData);
								if (0 == result) {
									lFinalPlanOption = out_optData.getData();
								}
							}
							break;
						default:
							break;
						}
						if (isPrintLog) {
							CldLog.i("RP","planRoute : result2 = " + result);
						}
					}
					if (isUsrCancelPlan) {
						bIsCancle = true;
						throw new Exception("cancle route plan");
					}
					//设置最终的计算条件
					if (0 == result) {
						// Only a successful plan updates the stored mode and option.
						CldRoute.planMode = planMode;
						CldRoute.planOption = lFinalPlanOption;
						// Multi-route: the route count comes from errInfo.routes, each route gets
						// a cached overview, and route 1 is highlighted.
						if (RoutePlanOption.OP_MULT == (lFinalPlanOption & RoutePlanOption.OP_MULT)) {
							routePlanApi.getErrorInfo(errInfo);
							multRouteMum = errInfo.routes;
							setMulRouteDesc(multRouteMum);
							CldLog.i("RP", "errInfo.routes:" + multRouteMum);
							highlightMulRoute(1);
						} else if (0 == routePlanApi.getNumOfRoutes()) {
							// A single-route plan that reports no current route but routes in
							// errInfo selects route 1 through its encoded condition.
							HPRPErrorInfo errInfoTmp = new HPRPErrorInfo();
							routePlanApi.getErrorInfo(errInfoTmp);
							if (errInfoTmp.routes > 0) {
								int idxCondition = getMulRouteIndexCondition(1, planMode);
								routePlanApi.select(idxCondition);
							}
						} else {
							// Single route: one overview is cached.
							setMulRouteDesc(1);
						}
					} else {
						if (null != errInfo) {
							routePlanApi.getErrorInfo(errInfo);
							CldLog.i("RP", "计算错误：errInfo.lRpRet:" + errInfo.lRpRet);
							CldLog.i("RP", "计算错误：errInfo.ret:" + errInfo.ret);
						}	
					}
					//强制经过道路设置
					if(passRoutes.size()>0){
						// Forced roads apply to one plan and are reset afterwards; the caller's
						// passLst is emptied too.
						routePlanApi.setPassRoads(2,null);
						if(null!=routePlanParam && null!=routePlanParam.passLst){
							routePlanParam.passLst.clear();
						}
					}
					// A failed recover plan restores the saved pass, avoid and road UID lists.
					if (result != 0 && isRecoverLastRoute) {
						clearPass();
						for (i = 0; i < passBackLst.size(); i++) {
							HPRPPosition tempBackPassPoint = passBackLst.get(i);
							if (checkRPPoint(tempBackPassPoint)) {
								addPass(tempBackPassPoint);
							}
						}
						clearAvoid();
						for (i = 0; i < avoidBackLst.size(); i++) {
							HPRPPosition tempBackAvoidPoint = avoidBackLst.get(i);
							if (checkRPPoint(tempBackAvoidPoint)) {
								addAvoid(tempBackAvoidPoint);
							}
						}
						if ((roadUIDBackList != null) && (roadUIDBackList.size() > 0)) {
							setAvoidRoadUIDs(roadUIDBackList);
						}
					}
					// Planning ends and parameters are saved before any listener runs.
					setPlanningRoute(false);
					saveParams();
					if (result == 0) {
						lastRoutePlanParam = routePlanParam;
					}
				 	// 更新历史位置排序 - 起点 终点
					HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv.getHistoryPositionAPI();
					mHPHistoryPositionAPI.setSameItemTopmost(true);
					// Set before the callbacks so an exception thrown by a listener does not
					// trigger a second callback from the catch block.
					isDoListener = true;
					if(null!=routPlanListener){
						// A cancel raised after the last check still wins over the result.
						if(isUsrCancelPlan){
							routPlanListener.onRoutePlanCancle();
						}else{
							// On failure the filled error info is handed back through
							// routePlanParam.errInfo.
							if(result == 0){
								routPlanListener.onRoutePlanSucess();
							}else{
								routePlanParam.errInfo = errInfo;
								routPlanListener.onRoutePlanFail(result);
							}
						}
					}
				} catch (Exception e) {
					// Stack traces are printed only for unexpected exceptions, not for the cancel
					// and too-long exits thrown above.
					if(!bIsCancle && !bIsToLong){
						e.printStackTrace();
					}
					// Too long reports 100 and any other error -1; a cancel reports only if
					// isUsrCancelPlan is still set.
					if(!isDoListener && null!=routPlanListener){
						if(bIsCancle){
							if(isUsrCancelPlan){
								isCancellingPlan = false;
								routPlanListener.onRoutePlanCancle();
							}
						}else{
							if(bIsToLong)
								routPlanListener.onRoutePlanFail(100);
							else
								routPlanListener.onRoutePlanFail(-1);
						}
					}
				} finally {
					// A user cancel always clears the route, and clearRoute's reset also clears
					// isUsrCancelPlan.
					if(isUsrCancelPlan){
						clearRoute();
					}
					setPlanningRoute(false);
					isCancellingPlan = false;
				}

			}
		});
		ret = 0;
		return ret;
	}
	
	/**
	 * 添加一个途径点
	 * 
	 * @param
	 *      HPRPPosition对象  包括：1.作为WPoint对象的目标点经纬度信息 wPoint
     *           2.作为String对象的名称信息 name
	 */
	public static void addPass(HPRPPosition pass){
		if(routePlanApi != null && pass != null){
			// Only the coordinates are copied into a new point; the name goes to the engine
			// separately.
			HPDefine.HPWPoint passPos = new HPDefine.HPWPoint();
			passPos.x = pass.getPoint().x;
			passPos.y = pass.getPoint().y;
			routePlanApi.addPassed(passPos,pass.uiName);
		}
	}
	
	/** 清除途经点 */
	public static void clearPass(){
		if(routePlanApi != null){
			routePlanApi.clearParams(8);
		}
	}
	
	/**
	 * 添加一个回避点
	 * 
	 * @param
	 *      HPRPPosition对象  包括：1.作为WPoint对象的目标点经纬度信息 wPoint
     *           2.作为String对象的名称信息 name
	 */
	public static void addAvoid(HPRPPosition avoid){
		if(routePlanApi != null && avoid != null){
			HPDefine.HPWPoint avoidPos = new HPDefine.HPWPoint();
			avoidPos.x = avoid.getPoint().x;
			avoidPos.y = avoid.getPoint().y;
			routePlanApi.addAvoided(avoidPos,avoid.uiName);
		}
	}
	/** 清除回避点 */
	public static void clearAvoid(){
		if(routePlanApi != null){
			routePlanApi.clearParams(4);
		}
	}
	
	/**
	 * 偏航重新算路
	 * 
	 * @param
	 * 		  IYawingRePlanListener对象  包括：
     *             1.偏航重新算路开始 onYaWingRePlanRouteStart
     *             2.偏航重新算路成功onYaWingRePlanRouteSuccess
     *             3.偏航重新算路失败onYaWingRePlanRouteFailed
 	 */
	public static void yawingReplanRoute(final HPLocRefreshResult refreshResult,final IYawingRePlanListener yawingRePlanListener){
		// Uses disturbed mode and a worker thread.
		yawingReplanRoute(true, refreshResult, yawingRePlanListener,true);
	}
	
	/**
	 * 偏航重新算路
	 * 
	 * @param bIsDisturbedType
     *            是否如果当前路线不可用则计算一条新的路线，以替换不可用的路线
	 * @param  refreshResult
     *            定位刷新
	 * @param yawingRePlanListener
     *            偏航路线规划监听者
	 * @param isOpenThread 是否开启线程
	 */
	public static void yawingReplanRoute(final boolean bIsDisturbedType,final HPLocRefreshResult refreshResult,final IYawingRePlanListener yawingRePlanListener,boolean isOpenThread){
		HPLocCurrentPosition pos = CldLocator.getCurrentPosition();
		// Nothing happens when the current position's eRoadStatus is 1.
		if(pos.eRoadStatus == 1){
			return;
		}
		// Runs only when no other planning is active, the location refresh asks for a replan and a
		// route is already planned.
		if(routePlanApi != null && !isYawingReplanningRoute() 
				&& !isPlanningRoute() && refreshResult.blNeedToReplan 
				&&  isPlannedRoute()){
			// Start is the map center from getCurNaviPos; the destination is read back from the
			// engine.
			final HPRPPosition start = getCurNaviPos();
			final HPRPPosition dest = getDestination();
			// Without network, a start or destination outside offline data ends the replan; the
			// ding plays only the first time.
			if(!CldPhoneNet.isNetConnected() && start!=null && dest!=null
					&& (!isOffLineMapRPPoint(start) || !isOffLineMapRPPoint(dest))){
				if(!isAlreadyYWNoLineNoDataTip){
					isAlreadyYWNoLineNoDataTip = true;
					//无网无离线数据时提示一次
                    CldVoiceApi.PlayVoice(HPOSALDefine.HPOSALWaveId.WAVE_ID_MISC_DING.ordinal(),2);
				}
				return;
			}			
			
			// Set on the caller thread so later location refreshes skip while this replan is
			// pending.
			setYawingReplanningRoute(true);
			mRoutePlaneType = RoutePlaneType.eRePlane;
			Runnable yaWingRunnable = new Runnable(){
				@Override
				public void run(){
					// Serialises yaw replans.
					synchronized (CldRoute.syncLock) {
						RoutePlanParam p = new RoutePlanParam();
						// Reset per run; set below only when a switch to offline is chosen.
						isNeedOnline2OffLine = false;
						ArrayList<HPRoutePlanAPI.HPRPPosition> passList=null;
						long curTime = System.currentTimeMillis();
						if(autoReplanCount > 0){
							// The wait grows 5 s per failed attempt, capped at 30 s: 3 failures
							// give 15000 ms, 7 give 35000, capped to 30000.
							long intervalTime = autoReplanCount * YAWING_PLAN_INTERVALTIME;
							if(intervalTime >= MAX_YAWING_PLAN_INTERVALTIME){
								intervalTime = MAX_YAWING_PLAN_INTERVALTIME;
							}
							
							// 避免连续重新算路
							if((curTime - lastAutoReplanTime) < intervalTime){
								// A replan inside the wait window is dropped and no listener is
								// called.
								setYawingReplanningRoute(false);
								isCancellingPlan = false;
								return;
							}
							// Inside this branch autoReplanCount is at least 1, so any run that is
							// not already offline gathers the current points and switches to
							// offline when all are covered.
							if((CldRoute.getRoutePlanNetMode() != RoutePlanNetMode.NET_MODE_OFFLINE) && (autoReplanCount >=1 || !CldPhoneNet.isNetConnected())){
								// 自动算路是否需要离线
								p.start = getCurNaviPos();
								p.destination = getDestination();
								p.avoidLst = getAllAvoid();
								passList = getAllPass();
								p.passLst = passList;
								
								// 是否在离线图范围内
								if(isCanOffLineCalc(p)){
									isNeedOnline2OffLine = true;
								}
							}
						}
						if(yawingRePlanListener != null){
							yawingRePlanListener.onYaWingRePlanRouteStart();
						}
						int replanResult = -1;
						if(isNeedOnline2OffLine){
							// The current route is backed up so the engine can recover it if the
							// offline plan fails.
							routePlanApi.backup();
							clearRoute();
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
							clearPass();
							clearAvoid();
							setStart(p.start);
							if(passList!=null){
								for (int i=0; i<passList.size(); i++) {
									HPRPPosition tempPassPoint = p.passLst.get(i);
									if(checkRPPoint(tempPassPoint)){
										addPass(tempPassPoint);
									}
								}
							}
							if (p.avoidLst != null) {
								for (int i=0; i<p.avoidLst.size(); i++) {
									HPRPPosition tempAvoidPoint = p.avoidLst.get(i);
									if(checkRPPoint(tempAvoidPoint)){
										addAvoid(tempAvoidPoint);
									}
								}
							}
							setDestination(p.destination);
							startPlan(false);
							// The offline replan always uses MOD_RECOMMEND with OP_RECOVER, not
							// the stored plan mode.
							replanResult = plan(RoutePlanMode.MOD_RECOMMEND, RoutePlanOption.OP_RECOVER);
							if(!isPlannedRoute()){
								//算路失败后,恢复备份的线路
								routePlanApi.recover();
							}
							// Success without a current route selects route 1, as in
							// normalRoutePlan.
							if(replanResult == 0 && routePlanApi.getNumOfRoutes() == 0){
								HPRPErrorInfo errInfoTmp = new HPRPErrorInfo();
								routePlanApi.getErrorInfo(errInfoTmp);
								if (errInfoTmp.routes > 0) {
									int idxCondition = getMulRouteIndexCondition(1, planMode);
									routePlanApi.select(idxCondition);
								}
							}
							
						}else{
							HPLongResult param = new HPLongResult();
							routePlanApi.getParams(15, param);
							// 有限制，在高速上
							if(((2 & CldEngine.getInstance().enginInitType) == 2) 
									&& CldRouteLimit.getIns().isForbiddenHightway()
									&& CldLocator.getCurrentPosition().eRoadType == 2
									&& param.getData() != 0){
								// Taken with bit 2 of enginInitType, highways forbidden, current
								// road type 2 and a nonzero engine parameter 15: a fresh plan from
								// the current position replaces replan. Without currRoutePlanParam
								// a new param is filled by setRoutePlanParam.
								RoutePlanParam routePlanParam;
								if (null != currRoutePlanParam) {
									routePlanParam = currRoutePlanParam;
								} else {
									routePlanParam = new RoutePlanParam();
									setRoutePlanParam(routePlanParam, true);
									routePlanParam.planMode = RoutePlanMode.MOD_LESS_HIGHWAY;
								}
								// replanResult is still -1 at this point, so the check after the
								// plan turns a successful retPlan into 0.
								setStart(getCurNaviPos());
								// The option keeps the stored bits, adds OP_SINGLE and OP_RECOVER
								// (both 1) and drops OP_MULT: 40 gives (40 | 1) & ~8 = 33. The
								// mode is always MOD_RECOMMEND.
								int retPlan = plan(RoutePlanMode.MOD_RECOMMEND, (routePlanParam.planOption | RoutePlanOption.OP_SINGLE | RoutePlanOption.OP_RECOVER) & ~RoutePlanOption.OP_MULT);
								// 两处重算只要有一处成功则算作一次成功
								if(replanResult != 0 && retPlan == 0){
									replanResult =0;
								}
							}else{
								// Otherwise the engine's own replan runs.
								replanResult = replan(bIsDisturbedType);
							}
						}
						//需要获取当前的errInfo
						HPRPErrorInfo errInfo1 = new HPRPErrorInfo();
						routePlanApi.getErrorInfo(errInfo1);
						if (0 != errInfo1.lRpRet) {
							replanResult = errInfo1.lRpRet;
						}
						setYawingReplanningRoute(false);
						// The attempt time is recorded for both outcomes, so the wait counts from
						// the latest attempt.
						lastAutoReplanTime =  curTime;
						if(replanResult!=0){
							// autoSolve is always true here, so every failure lengthens the next
							// wait.
							boolean autoSolve = true;
							if(autoSolve){
								autoReplanCount++;
							}
							if(yawingRePlanListener != null){
								yawingRePlanListener.onYaWingRePlanRouteFailed(replanResult);
							}
							isCancellingPlan = false;
						}else{
							//通过在线转离线来区分是否提示偏航文本
							if(isNeedOnline2OffLine){
								// Kept until setYWOnline2Offline clears it.
								isYWOnline2Offline = true;
							}
							autoReplanCount = 0;
							if(yawingRePlanListener != null){
								yawingRePlanListener.onYaWingRePlanRouteSuccess();
							}
							sysEnv.getLocAPI().saveCurrentPosition();
							// 在线切到离线之后，需要将start修改，这样引导完成后重新计算时不会去算偏航重算之前的离线路段
							if(isNeedOnline2OffLine){
								HPRPPosition hpStart = getCurNaviPos();
								if (checkRPPoint(hpStart)) {	
									setStart(hpStart);
								}
							}
							isCancellingPlan = false;
						}

					}
				}
			};
			// With isOpenThread false the whole replan, including holding syncLock, runs on the
			// caller thread.
			if(isOpenThread){
				CldTask.execute(yaWingRunnable);
			}else{
				yaWingRunnable.run();
			}
		}
	}
	
	/**
	 * 取得起点
	 * 
	 * @return HPRPPosition对象  包括：1.作为WPoint对象的目标点经纬度信息 wPoint
     *              2.作为String对象的名称信息 name
	 */
	public static HPRPPosition getStart(){
		// Always a new object; left unfilled when the engine is missing.
		HPRPPosition hpStart = new HPRPPosition();
		if(routePlanApi != null){
			routePlanApi.getStarted(hpStart);
		}
		return hpStart;
	}
	
	/**
	* 设置起点
	 * 
	 * @param
	 *         HPRPPosition对象  包括：1.作为WPoint对象的目标点经纬度信息 wPoint
     *              2.作为String对象的名称信息 name
	 */
	public static void setStart(HPRPPosition hpStart){
		 if(routePlanApi != null && hpStart != null){
			 routePlanApi.setStarted(hpStart.getPoint(),hpStart.uiName);
		 }
	}
	
	/**
	 * 设置终点
	 * 
	 *  @param
	 * 	    HPRPPosition对象  包括：1.作为WPoint对象的目标点经纬度信息 wPoint
     *              2.作为String对象的名称信息 name
	 *
	 */
	public static void setDestination(HPRPPosition dest){
		if(routePlanApi != null && dest != null){
			routePlanApi.setDestination(dest.getPoint(),dest.uiName);
		}
	}
	
	/** 取得途经点的个数	 */
	public static int getNumOfPass(){
		// Fetches the engine lazily from sysEnv, so init must have received a non-null
		// environment.
		if(routePlanApi == null){
			routePlanApi = sysEnv.getRoutePlanAPI();
		}
		return routePlanApi.getPassedCount();
	}
	
	/** 取得回避点的个数	 */
	public static int getNumOfAvoid(){
		if(routePlanApi == null){
			routePlanApi = sysEnv.getRoutePlanAPI();
		}
		return routePlanApi.getAvoidedCount();
	}
	
	/**
	 * 取得回避点
	 * 
	 * @param
	 *         int回避点个数下标
 	 * @return HPRPPosition对象  包括：1.作为WPoint对象的目标点经纬度信息 wPoint
     *              2.作为String对象的名称信息 name
	 */
	public static HPRPPosition getAvoid(int index){
		HPRPPosition hpAvoid = new HPRPPosition();
		// The index must be below getNumOfAvoid(); only negative indexes and an empty list are
		// checked here.
		if(index >= 0 && routePlanApi != null && getNumOfAvoid() > 0){
			routePlanApi.getAvoided(index,hpAvoid);
		}
		return hpAvoid;
	}
	
	/** 取全部回避点 */
	public static ArrayList<HPRPPosition> getAllAvoid(){
		ArrayList<HPRPPosition> avoid = new ArrayList<HPRPPosition>();
		int count = getNumOfAvoid();
		for(int i = 0;i < count;i++){
			avoid.add(getAvoid(i));
		}
		return avoid;
	}
	
	/**
	 * 取得途经点
	 * 
	 * @param
	 *         int途经点个数下标
	 * @return HPRPPosition对象  包括：1.作为WPoint对象的目标点经纬度信息 wPoint
     *              2.作为String对象的名称信息 name
	 */
	public static HPRPPosition getPass(int index){
		HPRPPosition hpPass = new HPRPPosition();
		if(index >= 0 && routePlanApi != null && getNumOfPass() > 0){
			routePlanApi.getPassed(index,hpPass);
		}
		return hpPass;
	}
	

	/** 取全部途经点 */
	public static ArrayList<HPRPPosition> getAllPass(){
		ArrayList<HPRPPosition> pass = new ArrayList<HPRPPosition>();
		int count = getNumOfPass();
		for(int i = 0;i < count;i++){
			pass.add(getPass(i));
		}
		return pass;
	}
	
	/** 剔除坐标点为0的点之后的途经点	 */
	public static ArrayList<HPRPPosition> getAllUnPass(){
		ArrayList<HPRPPosition> passList = new ArrayList<HPRPPosition>();
		int num = getNumOfPass();
		if(num != 0){
			for(int i = 0;i < num;i++){
				HPRPPosition passTmp = getPass(i);
				// Keeps only points with strictly positive x and y.
				if(passTmp.getPoint().x > 0 && passTmp.getPoint().y > 0){
					passList.add(passTmp);
				}
			}
		}
		return passList;
	}

	
	/** 取得终点  */
	public static HPRPPosition getDestination(){
		HPRPPosition hpDestination = new HPRPPosition();
		if(routePlanApi != null){
			routePlanApi.getDestination(hpDestination);
		}
		return hpDestination;
	}

	/** 根据选中的路段进行避让  */
	public static void avoidRoadByRoadDetailItem(int itemIndex,final IAvoidRoadListner avoidRoadListner) {
		// The first and last detail items cannot be avoided: with 5 items only 1 to 3 are
		// accepted, others report onAvoidFail(-1).
		if (itemIndex <= 0 ||itemIndex >= CldGuide.getNumOfRouteDetailItem()-1 ) {
			if(avoidRoadListner != null){
				avoidRoadListner.onAvoidFail(-1);
			}
			return;
		}
		// The chosen item's road UIDs go through avoidRoadByUIDs, which keeps only the first and
		// last.
		final List<HPRoutePlanAPI.HPRoadUID> avoids=CldGuide.getRouteDetaiUIDs(itemIndex);
		avoidRoadByUIDs(avoids,avoidRoadListner);
	}
	/**
	 * 判断回避路段是否成功
	 * 判断方式通过把回避点对应的路段UID和当前路线的路段UID作对比，如果有UID相同则回避失败。
	 * @param avoidPosLst
     *            回避路段的点对象集合
	 * @return
	 */
	public static boolean checkAvoidIsSuccess(List<HPRPPosition> avoidPosLst){
		// Nothing to check counts as success.
		if(avoidPosLst == null || avoidPosLst.size() == 0){
			return true;
		}
		boolean isSuccess = false;
		
		if(routePlanApi != null){
			ArrayList<HPRoadUID> avoidUids = new ArrayList<HPRoadUID>();
			for (HPRPPosition pos : avoidPosLst) {
				// Each point is mapped to its nearest road UID; results with UID 0 and CellID 0
				// are skipped, and if none remain the answer is true.
				HPRoadUID uid = getNearestRoadUIDByPoint(pos.getPoint(),10);
				if(uid.UID == 0 && uid.CellID == 0){
					continue;
				}
				avoidUids.add(uid);
			}
			if(avoidUids.size() == 0){
				return true;
			}
			isSuccess = checkAvoidIsSucces(avoidUids);
		}
		
		return isSuccess;
	}
	
	/**
	 * 判断是否已回避路段
	 * @param mHPRoadUIDBeanLst 需要回避的路段的UID信息集合
	 * @return 回避成功   true:成功   false:不成功
	 */
	public static boolean checkAvoidIsSucces(List<HPRoadUID> mHPRoadUIDBeanLst){
		// Scans every UID of every detail item of the current route; the first avoided UID found
		// on it returns false. CellID is read but only UID is compared.
		boolean isCancel = false;
		List<HPRoadUID> list = new ArrayList<HPRoadUID>();
		list.addAll(mHPRoadUIDBeanLst);
		int count = 0;
		int roadNums = CldGuide.getNumOfRouteDetailItem(); //路线引导的路段item
		for (int i = 0; i < roadNums; i++){
			List<HPRoutePlanAPI.HPRoadUID> hpRDItemUids=CldGuide.getRouteDetaiUIDs(i);
			for(int j = 0;j<hpRDItemUids.size();j++){
				int itemUid = hpRDItemUids.get(j).UID;
				int itemCellId = hpRDItemUids.get(j).CellID;
				for(int k = list.size()-1;k >= 0;k--){
					HPRoadUID mHPRoadUIDBean = list.get(k);
					int uid = mHPRoadUIDBean.UID;
					int listCellId = mHPRoadUIDBean.CellID;
					if(uid == itemUid){
						count++;
						list.remove(k);
						return false;
					}
				}
			}
			
		}
		// With no match count stays 0, so any non-empty list returns true and an empty list
		// returns false.
		isCancel = (count >= mHPRoadUIDBeanLst.size());
		return !isCancel;
	}
	
	/**
	 * 按路段UID集回避路段
	 * @param needAvoidRoadUIDLst 需要回避的路段UID集合
	 * @param avoidRoadListner 回避结果监听者
	 */
	public static void avoidRoadByUIDs(final List<HPRoadUID> needAvoidRoadUIDLst,
			final IAvoidRoadListner avoidRoadListner) {
		// Reports -1 for bad input or when the new route still uses an avoided road, -2 when 20
		// UIDs are already avoided, -3 when nothing new is left, otherwise the engine's failure
		// code.
		mRoutePlaneType = RoutePlaneType.eAvoid;
		for (HPRoadUID uid : needAvoidRoadUIDLst) {
			CldLog.i("RP", "需要回避的UID集 : needAvoidRoadUIDLst = uid:" + uid.UID + "cellid" + uid.CellID);
		}
		if (routePlanApi != null && needAvoidRoadUIDLst != null && needAvoidRoadUIDLst.size() > 0) {
			CldTask.execute(new Runnable() {
				@Override
				public void run() {
					// Currently avoided UIDs, at most the 30 getAvoidRoadUIDs can return.
					List<HPRoadUID> allAvoidRoadUIDLst = getAvoidRoadUIDs();
					List<HPRoadUID> needAvoidRoadUIDLstTemp = new ArrayList<HPRoadUID>();
					// 只取首尾两个路段
					if (needAvoidRoadUIDLst.size() <= 1) {
						// Only the first and last UID of the request are kept; a single UID gives
						// a one-item list.
						needAvoidRoadUIDLstTemp.add(needAvoidRoadUIDLst.get(0));
					} else {
						needAvoidRoadUIDLstTemp.add(needAvoidRoadUIDLst.get(0));
						needAvoidRoadUIDLstTemp.add(needAvoidRoadUIDLst.get(needAvoidRoadUIDLst.size() - 1));
					}
					// 20 or more existing avoided UIDs refuse the request with -2.
					if (allAvoidRoadUIDLst.size() >= 20) {
						avoidRoadListner.onAvoidFail(-2);
						isCancellingPlan = false;
						return;
					}
					// 去掉已经回避的路段
					if (needAvoidRoadUIDLstTemp.size() > 0) {
						// Requested UIDs already avoided, matched by UID only, are dropped.
						for (int i = 0; i < allAvoidRoadUIDLst.size(); i++) {
							HPRoadUID roadUid = allAvoidRoadUIDLst.get(i);
							for (int j = 0; j < needAvoidRoadUIDLstTemp.size(); j++) {
								HPRoadUID roadUid_ = needAvoidRoadUIDLstTemp.get(j);
								if (roadUid_.UID == roadUid.UID) {
									needAvoidRoadUIDLstTemp.remove(j);
									break;
								}
							}
							if (needAvoidRoadUIDLstTemp.size() <= 0) {
								break;
							}
						}
					}
					// New UIDs are appended to the full avoided set, the current route is backed
					// up, and the whole set replaces the engine's list.
					if (needAvoidRoadUIDLstTemp.size() > 0) {
						allAvoidRoadUIDLst.addAll(needAvoidRoadUIDLstTemp);
						routePlanApi.backup();
						clearAvoidRoadUIDs();
						for (HPRoadUID uid : allAvoidRoadUIDLst) {
							CldLog.i("RP", "去重等操作后传给引擎的UID集 : needAvoidRoadUIDLst = uid:" + uid.UID + "cellid" + uid.CellID);
						}
						int result = setAvoidRoadUIDs(allAvoidRoadUIDLst);
						if (result == 0) {
							// An avoid plan is always single-route: OP_MULT is removed from the
							// stored option and the route count zeroed.
							if (RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT)) {
								planOption &= ~RoutePlanOption.OP_MULT;
								multRouteMum = 0;
							}
							// Re-plans with the current mode and option.
							int planResult = plan(getRoutePlanMode(), planOption);
							HPRPErrorInfo errInfoTmp = new HPRPErrorInfo();
							routePlanApi.getErrorInfo(errInfoTmp);
							if (planResult == 0) {
								// The new route must not contain any avoided UID; otherwise the
								// backed-up route and, for truck plans, the last limits are
								// restored.
								if (checkAvoidIsSucces(allAvoidRoadUIDLst)) {
									avoidRoadListner.onAvoidSucess();
								} else {
									routePlanApi.recover();
									if (RouteType.FREIGHT == routeType || RouteType.WAYBILL == routeType) {
										CldRouteLimit.getIns().recoverLastLmt();
									}
									if (avoidRoadListner != null) {
										avoidRoadListner.onAvoidFail(-1);
									}
								}
							} else {
								routePlanApi.recover();
								if (RouteType.FREIGHT == routeType || RouteType.WAYBILL == routeType) {
									CldRouteLimit.getIns().recoverLastLmt();
								}
								if (avoidRoadListner != null) {
									avoidRoadListner.onAvoidFail(planResult);
								}
							}
							CldLog.i("rp", "回避：getRoutePlanMode()：" + getRoutePlanMode()
									+ "planOption:" + planOption + "planResult：" + planResult);
							for (HPRoadUID uid : getAvoidRoadUIDs()) {
								CldLog.i("RP", "回避成功后的UID集 : needAvoidRoadUIDLst = uid:" + uid.UID + "cellid" + uid.CellID);
							}
						} else {
							CldLog.i("RP", "setAvoidRoadUIDs : result = " + result);
							routePlanApi.recover();
							if (RouteType.FREIGHT == routeType || RouteType.WAYBILL == routeType) {
								CldRouteLimit.getIns().recoverLastLmt();
							}
							if (avoidRoadListner != null) {
								avoidRoadListner.onAvoidFail(result);
							}
						}
						isCancellingPlan = false;
						return;
					}
					// Every requested UID was already avoided.
					if (avoidRoadListner != null) {
						avoidRoadListner.onAvoidFail(-3);
					}
					isCancellingPlan = false;
				}
			});
		} else if (avoidRoadListner != null) {
			avoidRoadListner.onAvoidFail(-1);
		}
	}
	
	/**
	 * Callbacks from avoidRoadByUIDs and avoidRoadByRoadDetailItem; the planning path calls them
	 * on the CldTask thread.
	 */
	public interface IAvoidRoadListner{
		void onAvoidSucess();
		void onAvoidFail(int errorCode);
	}
	
	/**
	 * 清除选中的回避路段
	 * @param  cancleAvoidRoadListner
     *           需要清除的路段监听者
	 * @return
	 */
	public static void clearAvoidInfo(final ICancleAvoidRoadListner cancleAvoidRoadListner) {
		mRoutePlaneType= RoutePlaneType.eCancleAvoid;
		// Runs synchronously on the caller's thread. The list used to restore on failure is read
		// before the clear.
		final List<HPRoadUID>allAvoidRoadUIDLst = getAvoidRoadUIDs();
		// A failed clear or a failed plan puts the snapshot taken above back.
		int result	=	clearAvoidRoadUIDs();
		if(result == 0){
			// A multi-route option is replaced by OP_REQUEST_TMC alone, so the re-plan is
			// single-route and the other option bits are dropped.
			if(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT)){
				planOption = RoutePlanOption.OP_REQUEST_TMC;
			}
			// Avoid points are cleared too before re-planning.
			clearAvoid();
			int planResult =	plan(getRoutePlanMode(),planOption);
			if (planResult == 0) {
				//删除多点回避时，算路失败，恢复多路线
				if(!(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT))){
					// No current route but routes in errInfo: route 1 is selected.
					if(routePlanApi.getNumOfRoutes() == 0){
						HPRPErrorInfo errInfoTmp = new HPRPErrorInfo();
						routePlanApi.getErrorInfo(errInfoTmp);
						if (errInfoTmp.routes > 0) {
							int idxCondition = getMulRouteIndexCondition(1, planMode);
							routePlanApi.select(idxCondition);
						}
					}
				}
				if(cancleAvoidRoadListner!=null){
					cancleAvoidRoadListner.onCancleAvoidSucess();
				}
				// Parameters are saved only on success.
				saveParams();
			}else{
				//算路失败,恢复已回避的路段anUIDs
				setAvoidRoadUIDs(allAvoidRoadUIDLst);
				if(cancleAvoidRoadListner!=null){
					cancleAvoidRoadListner.onCancelAvoidFail(planResult);
				}
			}
			CldLog.i("RP", "cancleAvoidRoad : planResult = " + result);
		}else{
			CldLog.i("RP", "cancleAvoidRoad : result = " + result);
			//设置已回避的路段anUIDs失败
			setAvoidRoadUIDs(allAvoidRoadUIDLst);
			if(cancleAvoidRoadListner!=null){
				cancleAvoidRoadListner.onCancelAvoidFail(result);
			}
		}
	}
	
	/**
	 * Callbacks for clearAvoidInfo, cancelAvoidPos and cancleAvoidInfoByUids; some paths call them
	 * on the caller thread, others on a CldTask worker.
	 */
	public interface ICancleAvoidRoadListner{
		void onCancleAvoidSucess();
		void onCancelAvoidFail(int errorCode);
	}
	
	
	/**
	 * 取消全部回避点并重新算路
	 * 
	 * @param cancleAvoidRoadListner
	 *            取消回避监听者
	 */
	public static void cancelAvoidPos( final ICancleAvoidRoadListner cancleAvoidRoadListner){
		mRoutePlaneType  = RoutePlaneType.eAvoid;
		// The UID snapshot is taken on the caller thread and restored if the plan fails.
		final List<HPRoadUID> allAvoidRoadUIDLst=getAvoidRoadUIDs();
		if(routePlanApi!=null){
			CldTask.execute(new Runnable(){
				@Override
				public void run(){					
					// Same single-route switch as clearAvoidInfo.
					if(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT)){
						planOption = RoutePlanOption.OP_REQUEST_TMC;
					}
					// Deletes avoid points with index -1 in one engine call; road UIDs are not
					// touched here.
					routePlanApi.deleteAvoided((short)-1);
					
					int planResult =	plan(getRoutePlanMode(), planOption);
					if (planResult == 0 ) {
						//删除多点回避时，算路失败，恢复多路线
						if(!(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT))){
							if(routePlanApi.getNumOfRoutes() == 0){
								HPRPErrorInfo errInfoTmp = new HPRPErrorInfo();
								routePlanApi.getErrorInfo(errInfoTmp);
								if (errInfoTmp.routes > 0) {
									int idxCondition = getMulRouteIndexCondition(1, planMode);
									routePlanApi.select(idxCondition);
								}
							}
						}
						if(cancleAvoidRoadListner!=null){
							cancleAvoidRoadListner.onCancleAvoidSucess();
						}
						saveParams();
					}else{
						//算路失败,恢复已回避的路段anUIDs
						setAvoidRoadUIDs(allAvoidRoadUIDLst);
						if(cancleAvoidRoadListner!=null){
							cancleAvoidRoadListner.onCancelAvoidFail(planResult);
						}
					}
					CldLog.i("RP","cancleAvoidRoad : planResult1 = " + planResult);
					isCancellingPlan = false;
				}
			});
		}else{
			if(cancleAvoidRoadListner!=null){
				cancleAvoidRoadListner.onCancelAvoidFail(-1);
			}
		}
	}
	
	
	/**
	 * 取消选中的回避点
	 * @param needCancleAvoidRoadUIDLst:需要取消的回避点集合
	 * @param cancleAvoidRoadListner:需要取消的路段监听者
	 * @return
	 */
	public static void cancleAvoidInfoByUids(
			final ArrayList<HPRoadUID> needCancleAvoidRoadUIDLst,
				final ICancleAvoidRoadListner cancleAvoidRoadListner){
		mRoutePlaneType = RoutePlaneType.eCancleAvoid;
		if(routePlanApi!=null && needCancleAvoidRoadUIDLst!=null && needCancleAvoidRoadUIDLst.size()>0){
			// Snapshot taken on the caller thread; the task works on a copy.
			final List<HPRoadUID>allAvoidRoadUIDLst = getAvoidRoadUIDs();
			
			// With nothing currently avoided, the engine list is cleared anyway and -1 reported.
			if(allAvoidRoadUIDLst.size()>0 && needCancleAvoidRoadUIDLst.size()>0){
				CldTask.execute(new Runnable(){
					@Override
					public void run(){	
						int result = 0;
						List<HPRoadUID> allAvoidRoadUIDLstTemp=new ArrayList<HPRoadUID>();
						allAvoidRoadUIDLstTemp.addAll(allAvoidRoadUIDLst);
						// Each requested UID removes at most one matching entry, compared by UID
						// only; avoided [A, B, C] minus [B] leaves [A, C].
						for(int i=0;i<needCancleAvoidRoadUIDLst.size();i++){
							HPRoadUID roadUid=needCancleAvoidRoadUIDLst.get(i);
							for(int j=0;j<allAvoidRoadUIDLstTemp.size();j++){
								HPRoadUID roadUid_= allAvoidRoadUIDLstTemp.get(j);
								if(roadUid_.UID==roadUid.UID){
									allAvoidRoadUIDLstTemp.remove(j);
									break;
								}
							}
							if(allAvoidRoadUIDLstTemp.size()<=0)break;
						}
						// Remaining UIDs replace the engine list; if none remain it is just
						// cleared and result is 0.
						if (allAvoidRoadUIDLstTemp.size()>0) {
							clearAvoidRoadUIDs();
							result = setAvoidRoadUIDs(allAvoidRoadUIDLstTemp);
						}else{
							clearAvoidRoadUIDs();
							result = 0;
						}
						
						// Same single-route switch and route-1 selection as clearAvoidInfo; a
						// failed plan restores the full snapshot.
						if(result == 0){
							if(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT)){
								planOption = RoutePlanOption.OP_REQUEST_TMC;
							}
							int planResult = plan(getRoutePlanMode(),planOption);
							if (planResult == 0 ) {
								//删除多点回避时，算路失败，恢复多路线
								if(!(RoutePlanOption.OP_MULT == (planOption & RoutePlanOption.OP_MULT))){
									if(routePlanApi.getNumOfRoutes() == 0){
										HPRPErrorInfo errInfoTmp = new HPRPErrorInfo();
										routePlanApi.getErrorInfo(errInfoTmp);
										if (errInfoTmp.routes > 0) {
											int idxCondition = getMulRouteIndexCondition(1, planMode);
											routePlanApi.select(idxCondition);
										}
									}
								}
								if(cancleAvoidRoadListner!=null){
									cancleAvoidRoadListner.onCancleAvoidSucess();
								}
							}else{
								//算路失败,恢复已回避的路段anUIDs
								setAvoidRoadUIDs(allAvoidRoadUIDLst);
								if(cancleAvoidRoadListner!=null){
									cancleAvoidRoadListner.onCancelAvoidFail(planResult);
								}
							}
							CldLog.i("RP","cancleAvoidRoad : planResult1 = " + result);
							for (HPRoadUID uid : getAvoidRoadUIDs()) {
								CldLog.i("RP", "取消回避后的UID集 : needAvoidRoadUIDLst = uid:"+uid.UID+"cellid"+uid.CellID);
							}
						}else{
							CldLog.i("RP","cancleAvoidRoad : result1 = " + result);
							//设置已回避的路段anUIDs失败
							setAvoidRoadUIDs(allAvoidRoadUIDLst);
							if(cancleAvoidRoadListner!=null){
								cancleAvoidRoadListner.onCancelAvoidFail(result);
							}
						}
						
						isCancellingPlan = false;
					}
				});
			}else{
				clearAvoidRoadUIDs();
				if(cancleAvoidRoadListner!=null){
					cancleAvoidRoadListner.onCancelAvoidFail(-1);
				}
			}
		}else{
			if(cancleAvoidRoadListner!=null){
				cancleAvoidRoadListner.onCancelAvoidFail(-1);
			}
		}
	}

	/**
	 * 获取道路UID
	 * @param radius
	 * @param maxDis
	 * @return 道路UID集合
	 */
	public static ArrayList<HPRoadUID> getRoadUids(int radius,int maxDis){
		// 1024 slots are preallocated and the in/out count starts at that capacity; the engine
		// writes back how many it filled.
		ArrayList<HPRoadUID>  uidsLst = new ArrayList<HPRoadUID>();
		HPRoadUID[] uids = new HPRoadUID[ONE_ROAD_MAX_UIDS_NUM];
		for(int k =0;k<uids.length;k++){
			uids[k] = new HPRoadUID();
		}
		HPLongResult result = new HPLongResult();
		result.setData(ONE_ROAD_MAX_UIDS_NUM);
		int ret = getRoadUids(radius,maxDis,uids,result);
		CldLog.i(TAG," CldRoute.getRoadUids ret:"+ret);
		// Entries with both CellID and UID 0 are dropped; the engine return code is only logged.
		for(int i = 0;i < result.getData();i++){
			if(uids[i] !=null && ((uids[i].CellID != 0) || (uids[i].UID != 0))){
				uidsLst.add(uids[i]);
			}
		}
		return uidsLst;
	}
	/**
	 * Needs routePlanApi; the count must hold the capacity of out_uids on entry.
	 */
	public static  int getRoadUids(int radius,int maxDis,HPRoadUID[] out_uids,HPLongResult in_out_uidsNum) {
		return  routePlanApi.getUIDs(radius, maxDis, out_uids, in_out_uidsNum);
	}
	
	
	/**获取一组Link对应的引导信息Item的下标范围.
	 * @param lstLinks
	 * @param startIndex
	 * @param endIndex
	 * @return 0为成功,非0为失败
	 */
	private static int getDetailIndexRangeByLink(List<HPRPLink> lstLinks, HPIntResult startIndex ,HPIntResult endIndex){
		// Room for 20 unique links per engine call.
		HPUniqueLinkId uniqueLinkIds[] = new HPUniqueLinkId[20];
		HPLongResult uniqueLinkIdNum = new  HPLongResult();
		int size = lstLinks.size();
		int start = -1;
		int end= -1;
		if(size > 0){
			HPUniqueLinkId startUniqueLink = null;
			HPUniqueLinkId endUniqueLink = null;
			HPRPLink link = lstLinks.get(0);
			
			for(int j=0;j< uniqueLinkIds.length;j++){
				uniqueLinkIds[j] = new HPUniqueLinkId();
			}
			// The in/out count is set to the capacity before each engine call.
			uniqueLinkIdNum.setData(uniqueLinkIds.length);
			routePlanApi.getDetailUniLinks(link.CellID,link.DistrictOrder,link.LinkID,
					uniqueLinkIds, uniqueLinkIdNum);
			// The first unique link of the first link marks the start.
			if(uniqueLinkIdNum.getData() > 0){
				startUniqueLink = uniqueLinkIds[0];
				// Slot 0 gets a new object so the second engine call cannot overwrite the one held
				// in startUniqueLink.
				uniqueLinkIds[0] = new HPUniqueLinkId();
			}
			
			uniqueLinkIdNum.setData(uniqueLinkIds.length);
			link = lstLinks.get(size-1);
			routePlanApi.getDetailUniLinks(link.CellID,link.DistrictOrder,link.LinkID,
					uniqueLinkIds, uniqueLinkIdNum);
			if(uniqueLinkIdNum.getData() > 0){
				// The last unique link of the last link marks the end; for a one-link list both
				// come from the same link.
				endUniqueLink = uniqueLinkIds[uniqueLinkIdNum.getData()-1];
			}
			
			if(startUniqueLink != null && endUniqueLink != null){
				HPUniqueLinkId uniqueLinkId = new HPUniqueLinkId();
				int i = 0;
				// Walks the detail unique links from index 0 until the engine returns nonzero; i
				// is already incremented, so i - 1 is stored. start takes the first match and the
				// loop stops at the end match.
				while(true){
					int ret =  routePlanApi.getDetailUniLinkByIndex(i++, uniqueLinkId);
					if(ret != 0){
						break;
					}
					if(start == -1 && (uniqueLinkId.CellID == startUniqueLink.CellID &&
							uniqueLinkId.LinkID == startUniqueLink.LinkID && uniqueLinkId.DistrictOrder == startUniqueLink.DistrictOrder)){
						start = i-1;
					}
					if(uniqueLinkId.CellID == endUniqueLink.CellID &&
							uniqueLinkId.LinkID == endUniqueLink.LinkID && uniqueLinkId.DistrictOrder == endUniqueLink.DistrictOrder){
						end = i-1;
						break;
					}
				}
			}
		}
		
		// Both bounds must be found: start 4 and end 9 give 0 with those outputs; a missing start
		// or end gives -1 and leaves the outputs unset.
		if(start >= 0 && end >=0){
			startIndex.setData(start);
			endIndex.setData(end);
			return 0;
		}
		return -1;
	}
	
	/**根据距离获取一段路线的Link
	 * @param disToStart:距离起点的距离
	 * @param Length：片段路线的长度
	 * @return:[]HPRPLink
	 */
	public static List<HPRPLink> getLinksByDistance(int disToStart,int Length){
		// Walks the route's links segment by segment, summing Length; a link is kept once the
		// total passes disToStart, and the walk stops once it passes disToStart + Length. Lengths
		// 100, 200, 300 with disToStart 150 and Length 200 give totals 100, 300, 600 and keep the
		// second and third links.
		short segIdx = 0;
		int ret;
		short linkIdx = 0;
		List<HPRPLink> lstLinks = new ArrayList<HPRPLink>();
		int distance = 0;
		for(;;)
		{
			HPRPLink link = new HPRPLink();
			ret = routePlanApi.getLinkByIndex(segIdx,linkIdx,link);
			if(ret == 0){
				distance += link.Length;
				if(distance > disToStart){
					lstLinks.add(link);
				}
				if(distance > disToStart + Length){
					break;
				}
				linkIdx++;
			}else if(ret == -1){
				// -1 from the engine ends the walk.
				break;
			}else if(ret == -2){
				// -2 moves on to the first link of the next segment.
				segIdx++;
				linkIdx = 0;
			}
				   
		}
		return lstLinks;
	}
	
	/**获取一段路线的shape点 
	 * @param lstLinks 路线的Link集合
	 * @param lstPoints 输出的shape点集合
	 * @return shape点的的个数
	 */
	public static int  getRoadShapePointsByLink(List<HPRPLink> lstLinks
			,List<HPDefine.HPWPoint> lstPoints) {
		// Appends the shape points of every detail item from the start to the end index found for
		// the links.
		int ret =  -1;
		HPIntResult startIndex = new HPIntResult();
		HPIntResult endIndex = new HPIntResult();
		HPWPoint[] points = new HPWPoint[200];
		HPLongResult pointNum = new HPLongResult();
		ret = getDetailIndexRangeByLink(lstLinks,startIndex,endIndex);
		if(ret == 0){
			int start = startIndex.getData();
			int end = endIndex.getData();
			for (int i = 0; i < points.length; i++) {
				points[i] = new HPWPoint();
			}
			for(int i = start;i <= end;i++){
				// Each item may return up to 200 points; the count is reset to 200 before every
				// call.
				pointNum.setData(200);
				ret =  routePlanApi.getShapePointsByDetailIndex(i,points,pointNum);
				for(int j = 0;j < pointNum.getData();j++){
					lstPoints.add(points[j]);
					// Each copied point's slot gets a new object so the next call does not
					// overwrite points already in the list.
					points[j] = new HPWPoint();
				}
			}
		}
		
		// Returns the list size, which includes entries the caller added before, and is unchanged
		// when the range lookup fails.
		return lstPoints.size();
	}
	
	/**
	 * 根据UID获取道路shape点
	 * @param HPRoadUID uid,
	 * @param HPWPoint[] out_ptPoints,
	 * @param HPLongResult in_out_lpNumOfPoints
	 * @return 0 成功
	 */
	public static int getRoadUShapePointByUid(HPRoadUID uid,HPDefine.HPWPoint[] out_ptPoints, HPLongResult in_out_lpNumOfPoints){
		return routePlanApi.getShapePointsOfRoadUID(uid, out_ptPoints, in_out_lpNumOfPoints);
	}
	
	/**
	 * 获取道路UID和道路shape点
	 * @param  HPRoadUID[]  uids,int count,int[]  shapePoints,
	 * @return 0 成功
	 */
	public static int getShapePointsOfRoadUIDEx2(HPRoadUID[]  uids,int count,int[]  shapePoints,HPLongResult outCount){
		return routePlanApi.getShapePointsOfRoadUIDEx2(uids,count,shapePoints,outCount,-1);
	}
	
	/**
	 * 获取道路UID和道路shape点
	 * @param HPRoadUID[] uids,int inCount,
	 * @param int[] shapePoints,HPLongResult in_out_lpNumOfPoints
	 * @return 0 成功
	 */
	public static int getShapePointsOfRoadUIDEx(HPRoadUID[] in_ptRoadUID,int inCount,int[] out_ptPoints,HPLongResult in_out_lpNumOfPoints){
		return routePlanApi.getShapePointsOfRoadUIDEx(in_ptRoadUID,inCount, out_ptPoints, in_out_lpNumOfPoints);
	}
	/**
	 * 获取点附近最近的道路UID
	 * @param in_ptPoint
	 * @param lRadius
	 * @return 道路UID
	 */
	public static  HPRoadUID getNearestRoadUIDByPoint(HPDefine.HPWPoint in_ptPoint,int lRadius) {
		// While a plan or yaw replan runs the engine is not asked and an unfilled UID is returned.
		HPRoadUID mHPRoadUIDs = new HPRoadUID();
		//计算中、纠错中不找点
		if(!isPlanningRoute() && !isYawingReplanningRoute() && routePlanApi != null){
			// The engine call uses radius 10; a nonzero result is only logged and the UID is
			// returned anyway.
			int avoidResult = routePlanApi.getNearestRoadUIDByPoint(in_ptPoint,10, mHPRoadUIDs);
			if(avoidResult != 0){
				CldLog.i("RP", "Route:getNearestRoadUIDByPoint Exception!");
			}
		}
		return mHPRoadUIDs;
	}
	/**
	 * 获取已回避的道路UID集合
	 * @return 已回避的道路UID集合
	 */
	public static List<HPRoadUID> getAvoidRoadUIDs() {
		ArrayList<HPRoadUID> hpRoadUIDBeanLst =new ArrayList<HPRoadUID>();
		if(routePlanApi != null){
			// At most 30 avoided UIDs are read back; an engine error or a zero count gives an
			// empty list.
			HPRoadUID[] mHPRoadUIDs = new HPRoadUID[30];
			for (int i = 0; i < 30; i++) {
				mHPRoadUIDs[i] = new HPRoadUID();
			}
			HPLongResult in_out_lpNum = new HPLongResult();
			in_out_lpNum.setData(30);
			//获取回避路段
			routePlanApi.getARoadUIDs(mHPRoadUIDs,in_out_lpNum);
			if(in_out_lpNum.getErrorCode() == 0 && in_out_lpNum.getData()>0){				
				for (int i = 0; i < in_out_lpNum.getData(); i++) {
					hpRoadUIDBeanLst.add(mHPRoadUIDs[i]);
				}
				return hpRoadUIDBeanLst;
			}else{
				return hpRoadUIDBeanLst;
			}
		}else{
			return hpRoadUIDBeanLst;
		}
	}
	/**
	 * 设置回避路段UID集合
	 * @param avoidRoadUIDLst 回避路段UID集合，为空集合时清除回避路段
	 * @return 0 表示成功
	 */
	protected static int setAvoidRoadUIDs(List<HPRoadUID> avoidRoadUIDLst) {
		int result=-1;
		// A null list or a missing engine returns -1; an empty list clears the engine list and
		// returns 0.
		if(routePlanApi!=null && avoidRoadUIDLst!=null){
			if(avoidRoadUIDLst.size()>0){
				// Fresh UID objects carry only UID and CellID; the count is narrowed to short for
				// the engine.
				HPRoadUID[] mHPRoadUIDs = new HPRoadUID[avoidRoadUIDLst.size()];
				for (int i = 0; i < avoidRoadUIDLst.size(); i++) {
					HPRoadUID mHPRoadUIDBean = avoidRoadUIDLst.get(i);
					mHPRoadUIDs[i] = new HPRoadUID();
					mHPRoadUIDs[i].UID=mHPRoadUIDBean.UID;
					mHPRoadUIDs[i].CellID=mHPRoadUIDBean.CellID;
				}
				//设置回避路段
				result = routePlanApi.setARoadUIDs(mHPRoadUIDs,(short)(mHPRoadUIDs.length),(short)1);
			}else{
				clearAvoidRoadUIDs();
				result=0;
			}
		}
		return result;
	}
	
	public static int clearAvoidRoadUIDs() {
		int result=0;
		if(routePlanApi!=null){
			// Sends a null array with count 0 and returns the engine's result; 0 when the engine
			// is missing.
			result=routePlanApi.setARoadUIDs(null, (short)0,(short)1);
		}
		return result;
	}
	
	/** 清除路线数据 */
	public static void clearRoute(){
		if(routePlanApi != null){
			synchronized(routePlanApi) {
				if (routePlanApi != null) {
					boolean isPlannedRoute = isPlannedRoute();
					// A pending multi-route choice is settled on route 1 before the route is
					// dropped.
					if (isPlannedRoute && getNumOfMulRoute() > 0 && !isMulRouteSelected()) {
						selectMulRoute(1);
					}
					// Truck limits are cleared with the route when bit 2 of enginInitType is set.
					if ((2 & CldEngine.getInstance().enginInitType) == 2) {
						CldRouteLimit.getIns().clearRoute();
					}
					
					routePlanApi.clearRoute();
					// All plan parameters are cleared and saved, then resetCurRouteParams also
					// clears the cancel flags.
					routePlanApi.clearParams(255);
					routePlanApi.saveParams();
					resetCurRouteParams();
				}
			}
		}
	}
	/** 获取算路网络模式 */
	public static int getRoutePlanNetMode(){
		// Reports online when the engine is missing, without asking.
		return routePlanApi != null ? routePlanApi.getOnlineType() : RoutePlanNetMode.NET_MODE_ONLINE;
	}
	
	/** 设置算路网络模式 */
	public static int setRoutePlanNetMode(int netMode){
		
		// -1 when the engine is missing; otherwise the engine's switch result.
		return routePlanApi != null ? routePlanApi.switchOnline(netMode) : -1;
	}
	
	/** 得到当前计算状态下的路线规划条件 */
	public static int getRoutePlanMode(){
		// MOD_ALL defers to selectMode: planMode 27 with selectMode 2 returns 2.
		return planMode == RoutePlanMode.MOD_ALL ? selectMode : planMode;
	}
	
	public static RoutePlanParam getLastRoutePlanParam(){
		return lastRoutePlanParam;
	}
	
	public static RoutePlanParam getCurrRoutePlanParam(){
		return currRoutePlanParam;
	}
	/**
	 * 添加一个途经点
	 * 
	 * @param HPRPPosition对象:目标点经纬度信息和名称
	 */
	public static void addCurrentRoutePass(HPRPPosition pass) {
		// Adds to the local list only; the engine's pass points are unchanged.
		currentPasses.add(pass);
	}
	/** 清除途经点 */
	public static void clearCurrentRoutePasses() {
		currentPasses.clear();
	}
	
	/** 取得所有途经点 */
	public static ArrayList<HPRPPosition> getCurrentRoutePasses() {
		// Returns the live list, so caller changes affect it.
		return currentPasses;
	}
	
	/** 保存参数 */
	public static void saveParams(){
		if(routePlanApi!= null){
			routePlanApi.saveParams();
		}
	}
	
	public static void unInit(){
		// syncLock stays a valid lock, so a yaw replan after this call still runs.
	}
	
	/** 逆向路线 */
    public static void reverseRoute(final RoutePlanParam routePlanParam, final IRoutePlanListener routPlanListener) {
        // No point validation happens here; the listener must be non-null, and the task is queued
        // at once.
        final HPRPPosition start = routePlanParam.start;
        final HPRPPosition destination = routePlanParam.destination;
        final int planMode = routePlanParam.planMode;
        final int planNetMode = routePlanParam.planNetMode;
        final HPRPErrorInfo errInfo = routePlanParam.errInfo;
        
        mRoutePlaneType = RoutePlaneType.eReverse;
        CldTask.execute(new Runnable() {
            @Override
            public void run() {
            	
            	// The reverse path never sets this flag, so it is cleared for the run.
            	isNeedOnline2OffLine = false;
            	CldRoute.setPlanningRoute(true);
            	routPlanListener.onRoutePlanStart();
            	int i = 0;
            	int result = -1;
            	boolean isUsrCancelPlanrBeforeClearRoute = false;
            	// Current pass and avoid points are copied, then all pass and avoid points are
            	// removed before the reversed start and destination are set.
            	ArrayList<HPRPPosition> passBackLst = new ArrayList<HPRPPosition>();
            	ArrayList<HPRPPosition> avoidBackLst = new ArrayList<HPRPPosition>();
            	for (i = 0; i < getNumOfPass(); i++) {
            		passBackLst.add(getPass(i));
            	}
            	for (i = 0; i < getNumOfAvoid(); i++) {
            		avoidBackLst.add(getAvoid(i));
            	}

            	clearPass();
            	clearAvoid();
            	
            	setStart(start);
            	if (isPrintLog) {
            		CldLog.i("RP","start : reverseStartBak.x = " + start.getPoint().x);
            		CldLog.i("RP","start : reverseStartBak.Y = " + start.getPoint().y);
            		CldLog.i("RP","start : reverseStartBak.name = " + start.uiName);
            		CldLog.i("RP","destination : destination.X = " + destination.getPoint().x);
            		CldLog.i("RP","destination : destination.Y = " + destination.getPoint().y);
            		CldLog.i("RP","destination : destination.name = " + destination.uiName);
            		CldLog.i("RP", "planMode = " + planMode);
					String kCodeStart = HPAppEnv.getSysEnv().getCommonAPI().worldToKCode(start.getPoint());
					String kCodeDest = HPAppEnv.getSysEnv().getCommonAPI().worldToKCode(destination.getPoint());
					CldLog.d("RP", "Start - "+kCodeStart);
					CldLog.d("RP", "Dest - "+kCodeDest);
            	}
            	setDestination(destination);
            	// Avoided road UIDs and the stored plan state are cleared before the reverse plan.
            	clearAvoidRoadUIDs();//删除避让路段信息
            	resetCurRouteParams();
            	
            	// Same network mode resolution as normalRoutePlan; an online mode without network
            	// also clears the current route before switching to offline.
            	switch (planNetMode) {
            	case RoutePlanNetMode.NET_MODE_OFFLINE:
            	case RoutePlanNetMode.NET_MODE_ONLINE:
            		setRoutePlanNetMode(planNetMode);
            		break;
            	case RoutePlanNetMode.NET_MODE_ONLINEPRIORITY:
            		if (!CldPhoneNet.isNetConnected()) {
            			setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
            		} else {
            			setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
            		}
            		break;
            	case RoutePlanNetMode.NET_MODE_OFFLINEPRIORITY:
            		if (isCanOffLineCalc(routePlanParam)) {
            			setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
            		} else {
            			setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
            		}
            		break;
            	default:
            		break;
            	}
            	if (getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_ONLINE && !CldPhoneNet.isNetConnected()) {
            		routePlanApi.clearRoute();
            		setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
            		CldLog.i("RP","无网络，将在线切到离线！");
            	}
            	CldLog.i("RP","HPRPOption：" + CldRoute.planOption);
            	// The plan mode is passed as the reverse condition.
            	result = reverse(planMode);
            	if (0 != result) {
            		if (null != errInfo) {
            			routePlanApi.getErrorInfo(errInfo);
            			CldLog.i("RP", "在线计算错误：errInfo.lRpRet:" + errInfo.lRpRet);
            			CldLog.i("RP", "在线计算错误：errInfo.ret:" + errInfo.ret);
            		}
            		// clearRoute resets isUsrCancelPlan, so its value is kept first to still
            		// report a cancel.
            		isUsrCancelPlanrBeforeClearRoute = isUsrCancelPlan;
            		clearRoute();
            	}else{
            		if(null != errInfo){
            			routePlanApi.getErrorInfo(errInfo);
            			// Route 1 is selected only when the caller supplied errInfo and it reports
            			// routes.
            			if(0 < errInfo.routes){
            				selectMulRoute(1);
            			}
            		}
            	}
            	if (isPrintLog) {
            		CldLog.i("RP","planRoute : result1 = " + result);
            	}
            	
            	CldRoute.setPlanningRoute(false);
            	CldRoute.saveParams();
            	if(null != routPlanListener){
            		// A cancel before or during a failed plan reports onRoutePlanCancle; otherwise
            		// success or the engine's error code.
            		if(isUsrCancelPlan	||isUsrCancelPlanrBeforeClearRoute ){
            			isCancellingPlan = false;
            			routPlanListener.onRoutePlanCancle();
            		}else if(result == 0){
            			routPlanListener.onRoutePlanSucess();
            		}else{
            			routPlanListener.onRoutePlanFail(result);
            		}
            	}
            	isCancellingPlan = false;
            }
        });
	}

	/** 得到当前选择的方案 */
	public static int getSelectMode() {
		return selectMode;
	}

	/**设置选中的方案 */
	public static void setSelectMode(int selectMode) {
		CldRoute.selectMode = selectMode;
	}
	/** 获取第index号多路线配置的真实算路条件 */
	public static int  getPlanModeOfMulRouteByIndex(int index, boolean isSetAvoidTmc) {
		// Bit 2 of the condition wins over bit 0x10: 0x12 gives MOD_MIN_TIME, 0x10 gives
		// MOD_LESS_HIGHWAY and 0 gives MOD_RECOMMEND.
		HPLongResult out_ConditionCode = new HPLongResult ();
		HPLongResult out_AvoidCode = new HPLongResult();
		routePlanApi.getEachConditionByIdx(index, out_ConditionCode, out_AvoidCode);
		int planMode;
		if((out_ConditionCode.getData() & 2) == 2){
			planMode = RoutePlanMode.MOD_MIN_TIME;
		}else if((out_ConditionCode.getData() & 0x10) == 16){
			planMode = RoutePlanMode.MOD_LESS_HIGHWAY;
		}else{
			planMode = RoutePlanMode.MOD_RECOMMEND;
		}
		return planMode;
	}
	/** 得到离线多路线 
	 * 返回 true为离线多路线
	 */
	 public static boolean isOfflineMulRoute(){
		return getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_OFFLINE && (planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT;
	 }
	 
	 public static boolean isOfflineRoute(){
		return getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_OFFLINE;
	 }
	 
	 public static boolean isOnlineRoute(){
			return getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_ONLINE;
		 }
	 
	 public static boolean isMulRoute(){
			return (planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT;
		 }

	public static void setMultRouteMum(int multRouteMum) {
		CldRoute.multRouteMum = multRouteMum;
	}
	
	/** 无缓存的多路线计算(选择路线前可以计算是没有缓存的,且一定要同步) */
	public static int mulRouteCachePlanSync() {
		// Unlike mulRouteCachePlan it uses getRoutePlanMode(), which resolves MOD_ALL to
		// selectMode, and passes the same flag; 0 or 1 route returns -1 without planning.
		int multRoute = getNumOfMulRoute();
		int result = -1;
		if(multRoute>0){
			isSelectMulRoute = false;
			if(multRoute>1){
				result = plan(getRoutePlanMode(),planOption,0xfffffefe,null);
			}
		}
		return result;
	}
	
	
	/** 得到每条路线的精简描述 */
	public static RouteOverview getRouteMainRoadSimpleDescEx(int routeIdx,int numOfRequest){
		// Describes route routeIdx by selecting it when no route was chosen yet, reading the
		// guidance data, then re-running the multi-route plan to return to the unselected state.
		long lTick0 = System.currentTimeMillis();
		long lTick = System.currentTimeMillis();
		CldLog.i("hy268_performance_hmi", "getRouteMainRoadSimpleDescEx_start:routeIdx="+routeIdx+",isSelectMulRoute(isSelectMulRouteTemp)="+(isSelectMulRoute));
		RouteOverview overview = new RouteOverview();
		
		boolean isSelectMulRouteTemp = isSelectMulRoute;
		if (!isSelectMulRouteTemp) {
			selectMulRoute(routeIdx);
            // Truck limits are built for the zero-based route, routeIdx - 1.
            if ((2 & CldEngine.getInstance().enginInitType) == 2) {
            	CldRouteLimit.getIns().createLmt(planMode, planOption, routeIdx - 1);
            }
		}
		
		String targetDesc = getRouteMainRoadSimpleDescEx(numOfRequest);
		overview.routeDesc = targetDesc;
		overview.routeCost =  CldGuide.getTollRoadTotal();
		// Traffic lights are filled in for online routes only.
		if (isOnlineRoute()) {
			overview.trafficLightNum = CldGuide.getTrafficLightNum();
		}	
		// The tag is computed here only without bit 2; setMulRouteDesc fills it for bit 2 engines.
		if ((2 & CldEngine.getInstance().enginInitType) != 2) {
			overview.routeTag = getRouteTag(routeIdx,null);
		}
		if (!isSelectMulRouteTemp) {
			mulRouteCachePlanSync();
		}
		
		CldLog.i("hy268_performance_hmi", "getRouteMainRoadSimpleDescEx:PlanSync kill="+(System.currentTimeMillis()-lTick));
		CldLog.i("hy268_performance_hmi", "getRouteMainRoadSimpleDescEx_end total kill="+(System.currentTimeMillis()-lTick0));
		return overview;
	}
	/**
	 * 车货运详细线路描述
	 * @param index
	 * @param  in_szRouteTag
	 * @return szRouteTag 线路描述
	 */
	public static String getRouteTag(int index,String in_szRouteTag) {
		return getRouteTag(index, in_szRouteTag, -1, -1);
	}
	public static String getRouteTag(int index,String in_szRouteTag,int in_hwTotalDis,int in_hwTotalTime) {
		
		HPString hpTag =new HPString();
		HPLongResult pulETATime = new HPLongResult();
		HPLongResult feature=new HPLongResult();
		String tagText = null;
		// An engine tag is used only for multi-route plans; a passed-in tag skips the engine call.
		if(isMulRoute()) {
			if (!TextUtils.isEmpty(in_szRouteTag)) {
				hpTag.setData(in_szRouteTag);
			} else {
				routePlanApi.getAttributesByIndex(index,hpTag, pulETATime, feature);
			}
			tagText = hpTag.getData();
		}
		// No tag: a fixed label from the highway limit or the PREFERENCE setting, where 2 and 16
		// pick their own labels and anything else gives the recommended one.
		if (TextUtils.isEmpty(tagText)) {
			if (CldRouteLimit.getIns().isForbiddenHightway()) {
				return "不走高速";
			} else if (CldSetting.getInt(PREFERENCE, 1) == 2) {
				return "高速优先";
			} else if (CldSetting.getInt(PREFERENCE, 1) == 16) {
				return "少走高速";
			} else {
				return "推荐路径";
			}
		}
		
		// Zero-based index for numbering; index 0 is clamped to 0.
		int idx4Ori = index - 1;
		if (idx4Ori < 0) {
			idx4Ori = 0;
		}
		//处理回避：即重新给具体的线路规划名称
		String[] chzTransform = {
			"一", "二", "三", "四", "五",
			"六", "七", "八", "九", "十"
		};
		// For bit 2 engines two truck-limit tags are renamed to 方案 plus a numeral: the no-limit
		// tag when more than one route has no limits, the fewer-limits tag when this route is not
		// the one with the fewest limits.
		if ((2 & CldEngine.getInstance().enginInitType) == 2) {
			if ("避开限行".equals(tagText)) {
				int countOfNoLimit = 0;
				for (int idx = 0; idx < multRouteMum; idx++) {
					if (CldRouteLimit.getIns().getRouteAtt(idx).getRouLimitList(true).size() == 0) {
						countOfNoLimit++;
					}
				}
				if (countOfNoLimit > 1) {
					hpTag.setData("方案" + chzTransform[idx4Ori]);
				}
			} else if ("限行较少".equals(tagText)) {
				// Finds the first route with the fewest limits; limit counts 2, 1, 1 give index 1.
				int idx4Less = -1;
				int countOfLimit = Integer.MAX_VALUE;
				for (int idx = 0; idx < multRouteMum; idx++) {
					RouteAttInfo routeAttInfo = CldRouteLimit.getIns().getRouteAtt(idx);
					if (routeAttInfo.lstLimit.size() < countOfLimit) {
						countOfLimit = routeAttInfo.lstLimit.size();
						idx4Less = idx;
					}
				}
				if ((-1 != idx4Less) && (idx4Less != idx4Ori)) {
					hpTag.setData("方案" + chzTransform[idx4Ori]);
				}
			}
		}
		// A no-highway tag on a route with highway distance, or a highway-first tag on a route
		// without any, becomes 推荐路线; passed-in totals of -1 make the guidance API supply them.
		if ("不走高速".equals(tagText)) {
			HPLongResult plTotalHwDistance = new HPLongResult();
			HPLongResult plTotalHwTime = new HPLongResult();
			if ((-1 != in_hwTotalDis) && (-1 != in_hwTotalTime)) {
				plTotalHwDistance.setData(in_hwTotalDis);
				plTotalHwTime.setData(in_hwTotalTime);
			} else {
				CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getHighWayTotalDistanceAndTime(plTotalHwDistance, plTotalHwTime);
			}
			if (plTotalHwDistance.getData() > 0) {
				hpTag.setData("推荐路线");
			}
		} else if ("高速优先".equals(tagText)) {
			HPLongResult plTotalHwDistance = new HPLongResult();
			HPLongResult plTotalHwTime = new HPLongResult();
			if ((-1 != in_hwTotalDis) && (-1 != in_hwTotalTime)) {
				plTotalHwDistance.setData(in_hwTotalDis);
				plTotalHwTime.setData(in_hwTotalTime);
			} else {
				CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getHighWayTotalDistanceAndTime(plTotalHwDistance, plTotalHwTime);
			}
			if (0 == plTotalHwDistance.getData()) {
				hpTag.setData("推荐路线");
			}
		}
		int idx =  0;
		int lSameCounts = 0;
		// Counts stored overviews from index 0 up to this route whose tag equals the original
		// tagText; any match renames this route, so index 3 becomes 方案三. The checks use tagText,
		// not the renamed hpTag.
		for (idx = 0; (idx < multRouteMum) && (idx <= idx4Ori); idx++) {
			if ((null != routeDescs[idx]) && (tagText.equals(routeDescs[idx].routeTag))) {
				lSameCounts++;
			}
		}
		if (lSameCounts > 0) {
			hpTag.setData("方案" + chzTransform[idx4Ori]);
		}
		
		return hpTag.getData();
	}
	/**
	 * The tag and feature outputs are discarded; only the ETA is returned.
	 */
	public static long getETATime(int index){
		HPString hpTag =new HPString();
		HPLongResult pulETATime = new HPLongResult();
		HPLongResult feature=new HPLongResult();
		routePlanApi.getAttributesByIndex(index,hpTag, pulETATime, feature);
		return  pulETATime.getData();
	}
	/** 创建导航道路组 */
	protected static ArrayList<RouteDetailItem> createHmiGdRdGroup() {
		// Builds one item per pair of consecutive guidance items, so n items give n - 1 entries.
		int numOfRd = CldGuide.getNumOfRouteDetailItem();
		ArrayList<RouteDetailItem> hmiRdList = new ArrayList<RouteDetailItem>();
		HPGuidanceAPI gdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		for (int i = 0; i < numOfRd - 1; i++) {
			HPGDRDInfo pRdInfo = new HPGDRDInfo();
			HPGDRDInfo pRdInfo1 = new HPGDRDInfo();
			gdApi.getRDItem(i, pRdInfo);
			gdApi.getRDItem(i + 1, pRdInfo1);
			RouteDetailItem hmiRdItem = new RouteDetailItem();
			hmiRdItem.hpRdItem = pRdInfo;
			hmiRdItem.orgRdIndex = i;
			String roadName = pRdInfo.uiName;
			// A name holding both '<' and '>' is cut before the first '<': "Ring Rd<2>" becomes
			// "Ring Rd".
			if (!TextUtils.isEmpty(roadName) && roadName.contains("<") && roadName.contains(">")) {
				int speIndex = roadName.indexOf("<");
				roadName = roadName.substring(0, speIndex);
			}
			hmiRdItem.roadName = roadName;
			// Length is the next item's lLength minus this one's: 1200 - 400 = 800.
			hmiRdItem.roadLen = pRdInfo1.lLength - pRdInfo.lLength;
			hmiRdList.add(hmiRdItem);
		}
		return hmiRdList;
	}
	/** 得到精简描述 */
	public static String getRouteMainRoadSimpleDescEx(int numOfRequest) {
		String roadDesc = "";
		try {			
			int i,j,k;
			i=j=k=0;
			int itemCount = CldGuide.getNumOfRouteDetailItem();
			
			// Fewer than 2 detail items give an empty description.
			if (itemCount < 2) {
				roadDesc = "";
				return roadDesc;
			}
			
			int count=0;
			String curRoad = "";
			
			ArrayList<RouteDetailItem> hmiRdListA = createHmiGdRdGroup();
            ArrayList<RouteDetailItem> hmiRdListB = new ArrayList<RouteDetailItem>();
			
			for (i=0;i<hmiRdListA.size();i++){
				hmiRdListB.add(hmiRdListA.get(i));
			}
			
			// The sorted copy decides which roads are picked; the original order decides their
			// order in the text.
			Collections.sort(hmiRdListB,new RouteDetailItemComparator());
			
			// Slots stay -1 until a road is picked; numOfRequest is capped at the number of items.
			int indexArray[] = new int[numOfRequest];
			Arrays.fill(indexArray, -1);
			
			if (hmiRdListB.size() < numOfRequest) {
				numOfRequest= hmiRdListB.size();
			}
			
			boolean isRoadExit=false;
			
			for(i=0;i< hmiRdListB.size();i++){
				RouteDetailItem rdPointB = hmiRdListB.get(i);
				
				// Unnamed items and the current-position label are skipped.
				if (TextUtils.isEmpty(rdPointB.roadName) || rdPointB.roadName.equals("我的位置"))
					continue;
				
				for(j=0; j < hmiRdListA.size(); j++){
					RouteDetailItem rdPointA = hmiRdListA.get(j);
					// The item is located in the original list; a name already picked is skipped,
					// so each road appears once.
					if (rdPointB.equals(rdPointA)) {
						isRoadExit=false;
						for(k=0;k<count;k++){
							RouteDetailItem rdPointC = hmiRdListA.get(indexArray[k]);
							
							String CName=rdPointC.roadName;
							
							if (CName.equals(rdPointB.roadName)) {
								isRoadExit=true;
								break;
							}
						}
						if (isRoadExit==false) {
							indexArray[count++]=j;
							break;
						}
					}
				}
				if (count == numOfRequest) {
					break;
				}			
			}
			// Picked indexes go through CldNaviUtil.bubbleSort before joining.
			CldNaviUtil.bubbleSort(indexArray);
			// count is raised to at least 3 so the first three slots are read; -1 slots are
			// skipped.
			if (count < 3) {
				count = 3;
			}
			
			boolean isFirstNoZero = true;
			for(j=0; j<count; j++) {
				if (indexArray[j] != -1) {
					curRoad = hmiRdListA.get(indexArray[j]).roadName;
					// Names are joined with →, so A, B, C give "A→B→C".
					if (isFirstNoZero == false) {
						roadDesc += "→";
					} else {
						isFirstNoZero = false;
					}
					roadDesc += curRoad;
				}
			}
			//clear array data
			hmiRdListA.clear();
            hmiRdListB.clear();
			return roadDesc;
		}
		catch(Exception e) {
			// Any exception yields an empty description.
			e.printStackTrace();
			roadDesc = "";
		}
		return roadDesc;
	}
	/** 设置备份的路线信息 */
	protected static void setMulRouteDesc(int routeNum) {
		// Replaces the cache with overviews for routes 1 to routeNum; each one selects its route
		// when none is chosen.
		routeDescs = new RouteOverview[routeNum];
		int i = 0;
		for (i = 0; i < routeNum; i++) {
			routeDescs[i] = getRouteMainRoadSimpleDescEx(i + 1,3);
		}
		if ((2 & CldEngine.getInstance().enginInitType) == 2) {
			HPIntResult out_pTotalHwDistance = new HPIntResult();
			HPIntResult out_pTotalHwTime = new HPIntResult();
			for (i = 0; i < routeNum; i++) {
				if (null != routeDescs[i]) {
					// For bit 2 engines the tag is rebuilt from CldRouteLimit's tag and highway
					// totals for the zero-based route i, which getRouteTag receives as i + 1.
					String szTag = CldRouteLimit.getIns().getRouteTagByIdx(i);
					out_pTotalHwDistance.setData(0);
					out_pTotalHwTime.setData(0);
					CldRouteLimit.getIns().getRouteHwInfoByIdx(i, out_pTotalHwDistance, out_pTotalHwTime);
					routeDescs[i].routeTag = getRouteTag((i + 1), szTag, out_pTotalHwDistance.getData(), out_pTotalHwTime.getData());
				}
			}
		}
	}
	/** 得到备份的路线信息 */
    public static RouteOverview getMulRouteDesc(int index) {
        // One-based; 0, negative, past the end or no cache return null.
        if (null == routeDescs || routeDescs.length == 0 || index <= 0||index>routeDescs.length) {//超限防护
            return null;
        }
        return routeDescs[index - 1];
    }
    
    /** 得到详细路线中路况统计条数  */
    public static int getRouteTmcStateNum() {
        // 0 while a plan or yaw replan runs.
        if (isPlanningRoute() || isYawingReplanningRoute()) {
            return 0;
        }
        return routePlanApi.getRpRoadTMCStateNum();
    }
    
    /** 得到详细路线中路况统计某一条数据  */
    public static int getRouteTmcItem(int index,HPLongResult dis,NaviMdRPRoadTmcStateItem tmcItem) {
        return routePlanApi.getRpRoadTMCStateItem(index,dis,tmcItem);
    }
    /**
     * 是否由在线转离线，用于偏航重算提示
     * @return true ：有由在线转离线
     *          false：没有由在线转离线
     */

	public static boolean isYWOnline2Offline() {
		return isYWOnline2Offline;
	}
	

	public static void setYWOnline2Offline(boolean isYWOnline2Offline) {
		CldRoute.isYWOnline2Offline = isYWOnline2Offline;
	}
	
	//是否由在线变离线
	public static boolean isNeedOnline2OffLine() {
		return isNeedOnline2OffLine;
	}

	/**
	 * 检测当前所在城市列表是否都已从网上下载下来
	 */
	public static void checkHasAllCityData() {
		// Any city whose Status is not 32, 64 or 256 marks the data as partial and stops the scan;
		// a null map list, or every city matching, counts as complete.
		CnvMapListInfo mapListInfo = CnvMapMgr.getInstance().getMapListInfo();
		if(mapListInfo != null){
			CnvMapListInfo.CnvProvince[] prov = mapListInfo.prov;
			for (CnvMapListInfo.CnvProvince tmpProvince : prov )
			{
				for (CnvMapInfo tmpMapInfo :tmpProvince.city)
				{
					if((tmpMapInfo.Status != 32)
							&& (tmpMapInfo.Status != 64)
							&& (tmpMapInfo.Status != 256)
							)
					{
						isPartMapData = true;
						return;
					}
				}
			}
		}
		isPartMapData = false;
	}
	
	/**
	 * 规划线路
	 * 
	 * @param routePlanParam
	 *         算路参数（起点、终点、途经点、避让点、规划规则、网络模式等）
	 * @param routPlanListener
     * 			   调用失败/成功/取消 路线规划结果监听者
	 * @return 0：监听者会被调用 非0：监听者不会被调用
	 */
	private static int csRoutePlan(final RoutePlanParam routePlanParam,final IRoutePlanListener routPlanListener){
		// Same flow as normalRoutePlan except that onRoutePlanStart runs before waiting for an
		// earlier cancel, the option comes from handlePlanOptionVar, the retry rule and restores
		// are simpler and go through recoveryParam, and the caller's errInfo is filled only on
		// failure.
		int ret = -1;
		final HPRPPosition start=routePlanParam.start;
		final HPRPPosition destination=routePlanParam.destination;
		final ArrayList<HPRPPosition> passLst=routePlanParam.passLst;
		final ArrayList<HPRPPosition> avoidLst=routePlanParam.avoidLst;
		final int planMode=routePlanParam.planMode;
		final int planNetMode=routePlanParam.planNetMode;
		final int planOption=routePlanParam.planOption;
		final boolean isRecoverLastRoute = routePlanParam.isRecoverLastRoute;
		final boolean bClearAvoidUids=routePlanParam.isClearAvoidUids;
		final HPRPErrorInfo errInfo = routePlanParam.errInfo;
		final ArrayList<String> passRoutes = routePlanParam.passRoutes;
		currRoutePlanParam = routePlanParam;
		if(!checkRPPoint(start) || !checkRPPoint(destination) || routePlanApi == null){
			if(null != routPlanListener){
				routPlanListener.onRoutePlanFail(-1);
			}
			return ret;
		}
		if(RoutePlanNetMode.NET_MODE_OFFLINE == planNetMode && !isCanOffLineCalc(routePlanParam)){
			if(null != routPlanListener){
				routPlanListener.onRoutePlanFail(-1);
			}
			return ret;
		}

		setPlanningRoute(true);
		CldTask.execute(new Runnable() {
			@Override
			public void run() {
				int result = -1;
				boolean bIsToLong = false;
				boolean bIsCancle = false;
				boolean isDoListener = false;
				try{
					if((2 & CldEngine.getInstance().enginInitType) == 2){
						resetCurRouteParams();
					}
					routPlanListener.onRoutePlanStart();
					while(isCancellingPlan){
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ArrayList<HPRPPosition> passBackLst = new ArrayList<HPRPPosition>();
					ArrayList<HPRPPosition> avoidBackLst = new ArrayList<HPRPPosition>();
					ArrayList<HPRPPosition> allCalcList = new ArrayList<HPRPPosition>();
					List<HPRoadUID> roadUIDBackList = null;
					int i = 0;
					for (i = 0; i < getNumOfPass(); i++) {
						passBackLst.add(getPass(i));
					}
					for (i = 0; i < getNumOfAvoid(); i++) {
						avoidBackLst.add(getAvoid(i));
					}
					clearPass();
					if (bClearAvoidUids) {
						clearAvoid();
					}
					if ((isPlannedRoute() && !isRecoverLastRoute)
							|| planMode == RoutePlanMode.MOD_WALK) {
						clearRoute();
					}
					setStart(start);
					if (isPrintLog) {
						CldLog.i("RP","start : start.x = " + start.getPoint().x);
						CldLog.i("RP","start : start.Y = " + start.getPoint().y);
						CldLog.i("RP","destination : destination.X = " + destination.getPoint().x);
						CldLog.i("RP","destination : destination.Y = " + destination.getPoint().y);
						CldLog.i("RP", "planMode = " + planMode);
						String kCodeStart = HPAppEnv.getSysEnv().getCommonAPI().worldToKCode(start.getPoint());
						String kCodeDest = HPAppEnv.getSysEnv().getCommonAPI().worldToKCode(destination.getPoint());
						CldLog.d("RP", "Start - "+kCodeStart);
						CldLog.d("RP", "Dest - "+kCodeDest);
					}
					//--- 增加输入数据输出
					if (passLst!=null) {
						for(i=0; i<passLst.size(); i++){
							HPRPPosition tempPassPoint = passLst.get(i);
							addPass(tempPassPoint);
						}
					}
					if (avoidLst!= null) {
						for (i=0; i<avoidLst.size(); i++) {
							HPRPPosition tempAvoidPoint = avoidLst.get(i);
							if(checkRPPoint(tempAvoidPoint)){
								addAvoid(tempAvoidPoint);
							}
						}
					}
					setDestination(destination);
					int len = 0;
					HPRPPosition tmp = getStart();
					allCalcList.add(tmp);
					for(i = 0;i < getNumOfPass();i++){
						HPRPPosition tmp1 = getPass(i);
						if(tmp1.getPoint().x != 0 && tmp1.getPoint().y != 0){
							allCalcList.add(tmp1);	
						}
					}
					tmp = getDestination();
					allCalcList.add(tmp);
					for(i = 0;i < allCalcList.size()-1;i++){
						len += CldSearchUtils.getDistances((int)allCalcList.get(i).getPoint().x,(int)allCalcList.get(i).getPoint().y,(int)allCalcList.get(i+1).getPoint().x,(int)allCalcList.get(i+1).getPoint().y);
					}
					if(len > 5000000){
						if (isRecoverLastRoute) {
							clearPass();
							for (i = 0; i < passBackLst.size(); i++) {
								HPRPPosition tempBackPassPoint = passBackLst.get(i);
								if(checkRPPoint(tempBackPassPoint)){
									addPass(tempBackPassPoint);
								}
							}
							clearAvoid();
							for (i = 0; i < avoidBackLst.size(); i++) {
								HPRPPosition tempBackAvoidPoint = avoidBackLst.get(i);
								if(checkRPPoint(tempBackAvoidPoint)){
									addAvoid(tempBackAvoidPoint);
								}
							}
						}
						bIsToLong = true;
						throw new Exception("route too long");
					}
					if (bClearAvoidUids) {
						roadUIDBackList = getAvoidRoadUIDs();
						clearAvoidRoadUIDs();
					}
					if ((2 & CldEngine.getInstance().enginInitType) != 2) {
						resetCurRouteParams();
					}
					switch (planNetMode) {
					case RoutePlanNetMode.NET_MODE_OFFLINE:
					case RoutePlanNetMode.NET_MODE_ONLINE:
						setRoutePlanNetMode(planNetMode);
						break;
					case RoutePlanNetMode.NET_MODE_ONLINEPRIORITY:
						if (!CldPhoneNet.isNetConnected()) {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
						} else {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
						}
						break;
					case RoutePlanNetMode.NET_MODE_OFFLINEPRIORITY:
						if (isCanOffLineCalc(routePlanParam)) {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
						} else {
							setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
						}
						break;
					default:
						break;
					}
					if (getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_ONLINE && !CldPhoneNet.isNetConnected()) {
						setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
						CldLog.i("RP","无网络，将在线切到离线！");
					}
					
					CldLog.i("RP","HPRPOption：" + planOption);
					//强制经过道路
					if(passRoutes.size()>0){
						StringBuffer sb = new StringBuffer();
						sb.append(passRoutes.get(0));
						for (i = 1; i < passRoutes.size(); i++) {
							sb.append(",");
							sb.append(passRoutes.get(i));
						}
						routePlanApi.setPassRoads(2,URLEncoder.encode(sb.toString()));
					}
					
					if (!isAlreadyCheckHasAllCity) {
						checkHasAllCityData();
						isAlreadyCheckHasAllCity = true;
					}
					// Partial offline data adds 4 to the option, as in normalRoutePlan.
					int lFinalPlanOption = handlePlanOptionVar(planOption, planOption);
					
					startPlan(true);
					result = plan(planMode,isRecoverLastRoute?(lFinalPlanOption|RoutePlanOption.OP_RECOVER):lFinalPlanOption);
					endPlan(true, result);
					if (isUsrCancelPlan) {
						bIsCancle = true;
						throw new Exception("cancle route plan");
					}
					if (result != 0 && isRecoverLastRoute
							&& (!checkRPPoint(getStart())
									|| !checkRPPoint(getDestination()))) {
						setStart(start);
						recoveryParam(passBackLst, avoidBackLst, roadUIDBackList);
						setDestination(destination);
					}
					if (isPrintLog) {
						CldLog.i("RP","planRoute : result1 = " + result);
					}
					boolean isNeedRecal = true;
					// Any failure other than 4 and 5 gets one retry in the other mode; the
					// online-priority retry needs only offline coverage and does not reset pass or
					// avoid points.
					if (isNeedRecal && result != 0 &&
							result != 4 &&
							result != 5) {
						
						switch (planNetMode) {
						case RoutePlanNetMode.NET_MODE_OFFLINEPRIORITY:
							if (getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_OFFLINE) {
								setStart(start);
								setDestination(destination);
								setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_ONLINE);
								result = plan(planMode,isRecoverLastRoute?(lFinalPlanOption|RoutePlanOption.OP_RECOVER):lFinalPlanOption);
							}
							break;
						case RoutePlanNetMode.NET_MODE_ONLINEPRIORITY:
							if ((getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_ONLINE) &&  isCanOffLineCalc(routePlanParam)) {
								setStart(start);
								setDestination(destination);
								setRoutePlanNetMode(RoutePlanNetMode.NET_MODE_OFFLINE);
								result = plan(planMode,isRecoverLastRoute?(lFinalPlanOption|RoutePlanOption.OP_RECOVER):lFinalPlanOption);
							}
							break;
						default:
							break;
						}
						if (isPrintLog) {
							CldLog.i("RP","planRoute : result2 = " + result);
						}
					}
					if (isUsrCancelPlan) {
						bIsCancle = true;
						throw new Exception("cancle route plan");
					}
					//设置最终的计算条件
					if (0 == result) {
						CldRoute.planMode = planMode;
						CldRoute.planOption = lFinalPlanOption;
						if (RoutePlanOption.OP_MULT == (lFinalPlanOption & RoutePlanOption.OP_MULT)) {
							HPRPErrorInfo errInfo1 = new HPRPErrorInfo();
							routePlanApi.getErrorInfo(errInfo1);
							multRouteMum = errInfo1.routes;
							setMulRouteDesc(multRouteMum);
							CldLog.i("RP", "errInfo.routes:" + multRouteMum);
							highlightMulRoute(1);
						} else {
							if (0 == routePlanApi.getNumOfRoutes()) {
								HPRPErrorInfo errInfoTmp = new HPRPErrorInfo();
								routePlanApi.getErrorInfo(errInfoTmp);
								if (errInfoTmp.routes > 0) {
									int idxCondition = getMulRouteIndexCondition(1, planMode);
									routePlanApi.select(idxCondition);
								}
							}
							// For offline single routes the detail item count is fetched and
							// discarded.
							if (isOfflineRoute()) {
								CldGuide.getNumOfRouteDetailItem();
							}
						}
					} else {
						if (null != errInfo) {
							routePlanApi.getErrorInfo(errInfo);
							CldLog.i("RP", "计算错误：errInfo.lRpRet:" + errInfo.lRpRet);
							CldLog.i("RP", "计算错误：errInfo.ret:" + errInfo.ret);
						}
					}
					//强制经过道路设置
					if(passRoutes.size()>0){
						routePlanApi.setPassRoads(2,null);
						if(null!=routePlanParam && null!=routePlanParam.passLst){
							routePlanParam.passLst.clear();
						}
					}
					
					if (result != 0 && isRecoverLastRoute) {
						recoveryParam(passBackLst, avoidBackLst, roadUIDBackList);
					}
					setPlanningRoute(false);
					saveParams();
					if (result == 0) {
						lastRoutePlanParam = routePlanParam;
					}
				 	// 更新历史位置排序 - 起点 终点
					HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv.getHistoryPositionAPI();
					mHPHistoryPositionAPI.setSameItemTopmost(true);
					isDoListener = true;
					if(null!=routPlanListener){
						if(isUsrCancelPlan){
							routPlanListener.onRoutePlanCancle();
						}else{
							if(result == 0){
								routPlanListener.onRoutePlanSucess();
							}else{
								routPlanListener.onRoutePlanFail(result);
							}
						}
					}
				} catch (Exception e) {
					if(!bIsCancle && !bIsToLong){
						e.printStackTrace();
					}
					if(!isDoListener && null!=routPlanListener){
						if(bIsCancle){
							if(isUsrCancelPlan){
								isCancellingPlan = false;
								routPlanListener.onRoutePlanCancle();
							}
						}else{
							if(bIsToLong)
								routPlanListener.onRoutePlanFail(100);
							else
								routPlanListener.onRoutePlanFail(-1);
						}
					}
				} finally {
					if(isUsrCancelPlan){
						clearRoute();
					}
					setPlanningRoute(false);
					isCancellingPlan = false;
				}
				
			}
		});
		ret = 0;
		return ret;
	}
	
	/**
	 * Clears, then re-adds only the valid saved pass and avoid points; road UIDs are set only when
	 * the saved list holds any.
	 */
	private static void recoveryParam(ArrayList<HPRPPosition> passBackLst,
			ArrayList<HPRPPosition> avoidBackLst, List<HPRoadUID> roadUIDBackList) {
		clearPass();
		int i;
		if(null != passBackLst && passBackLst.size() > 0){
			for (i = 0; i < passBackLst.size(); i++) {
				HPRPPosition tempBackPassPoint = passBackLst.get(i);
				if (checkRPPoint(tempBackPassPoint)) {
					addPass(tempBackPassPoint);
				}
			}
		}
		clearAvoid();
		if(null != avoidBackLst && avoidBackLst.size() > 0){
			for (i = 0; i < avoidBackLst.size(); i++) {
				HPRPPosition tempBackAvoidPoint = avoidBackLst.get(i);
				if (checkRPPoint(tempBackAvoidPoint)) {
					addAvoid(tempBackAvoidPoint);
				}
			}
		}
		if (null != roadUIDBackList && roadUIDBackList.size() > 0) {
			setAvoidRoadUIDs(roadUIDBackList);
		}
	}

	/**
	 * Reads the OP_MULT bit of the request last started rather than of the last successful plan;
	 * false when none was started.
	 */
	public static boolean isOptionContainedMulti() {
		if(null !=currRoutePlanParam){
			int val = (currRoutePlanParam.planOption & RoutePlanOption.OP_MULT);
			if (val > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否包含多路线标志
	 * @param int in_planOption
	 * @return  true:多路线，false:单路线
	 */
	public static boolean isOptionContainedMulti(int in_planOption) {
		// 56 (OP_AVOID_TMC | OP_MULT) gives true, 49 gives false.
		int val = (in_planOption & RoutePlanOption.OP_MULT);
		if (val > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Single plans get 48 | 1 = 49 or 32 | 1 = 33 depending on ISAVOIDBUSY; other plans get
	 * OP_MULT instead (56 or 40), except bit 2 engines without CldHyRoute multi-route support,
	 * which get the single values.
	 */
	public static void setRoutePlanParam(RoutePlanParam routePlanParam, boolean isSinglePlan) {
		if (isSinglePlan) {
			if (CldSetting.getBoolean(ISAVOIDBUSY, false)) {
				routePlanParam.planOption = CldRoute.RoutePlanOption.OP_AVOID_TMC | CldRoute.RoutePlanOption.OP_SINGLE;
			} else {
				routePlanParam.planOption = CldRoute.RoutePlanOption.OP_REQUEST_TMC | CldRoute.RoutePlanOption.OP_SINGLE;
			}
		} else {
			if (CldSetting.getBoolean(ISAVOIDBUSY, false)) {
				if ((2 & CldEngine.getInstance().enginInitType) == 2 
						&& !CldHyRoute.isHyMultiRoute()) {
					routePlanParam.planOption = CldRoute.RoutePlanOption.OP_AVOID_TMC | CldRoute.RoutePlanOption.OP_SINGLE;
				} else {
					routePlanParam.planOption = CldRoute.RoutePlanOption.OP_AVOID_TMC | CldRoute.RoutePlanOption.OP_MULT;
				}
			} else {
				if ((2 & CldEngine.getInstance().enginInitType) == 2 
						&& !CldHyRoute.isHyMultiRoute()) {
					routePlanParam.planOption = CldRoute.RoutePlanOption.OP_REQUEST_TMC | CldRoute.RoutePlanOption.OP_SINGLE;
				} else {
					routePlanParam.planOption = CldRoute.RoutePlanOption.OP_REQUEST_TMC | CldRoute.RoutePlanOption.OP_MULT;
				}
			}
		}
	}
	
	private static int handlePlanOptionVar(int backUp, int in) {
		int lRet = in;
		// Offline with partial city data returns backUp with 4 added; otherwise in is returned
		// unchanged.
		if ((RoutePlanNetMode.NET_MODE_OFFLINE == getRoutePlanNetMode()) && true == isPartMapData) {
			lRet = backUp;
			lRet |= 4;
		}
		
		return lRet;
	}
	
	public static void startPlan(boolean isCsRp) {
	}
	
	public static void endPlan(boolean isCsRp, int result) {
	}
	
	private static void prompt(HPRPPosition start,
			HPRPPosition destination) {
		if(getRoutePlanNetMode() == RoutePlanNetMode.NET_MODE_OFFLINE){
			if(start !=null&& destination!=null){	
				HPWPoint point = start.getPoint();
				HPWPoint point1 = destination.getPoint();
				if(point!=null && point1!=null){
					int x = (int)point.x;
					int y = (int)point.y;
					int x1 = (int)point1.x;
					int y1 = (int)point1.y;
					if(x > 0 && y >0 && x1>0 && y1> 0){
						double  dis = HPAppEnv.getSysEnv().getMathAPI().getLengthByMeter(x, y, x1, y1);
						if(dis > 300000){
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								@Override
								public void run() {
								}
							});
						}
					}
				}
			}
		}
	}
	
	public static void csAvoidSuccess() {
		endPlan(true, 0);
	}
	
	public static void setHasLoadDriverRoute(boolean hasLoadDriverRoute) {
		CldRoute.hasLoadDriverRoute = hasLoadDriverRoute;
	}
	
	public static boolean hasLoadDriverRoute() {
		return hasLoadDriverRoute;
	}

	    /**
	     * Returns the ToNode of the link just before the restriction: the previous link in the
	     * same segment, or the last link of the previous segment when the restriction starts a
	     * segment; at segment 0, link 0 the link itself is used.
	     */
	    public static HPWPoint getRestructPos(HPRPSuggestRestrictInfo restrictInfo) {
			HPRPLink linkinfo = new HPRPLink();
			if(restrictInfo.LinkIndex>0){
				routePlanApi.getLinkByIndex(restrictInfo.SegIndex, (short) (restrictInfo.LinkIndex - 1), linkinfo );
			}
			else if(restrictInfo.LinkIndex==0&&restrictInfo.SegIndex>0){
				HPRPSegment tRpSegment = new HPRPSegment();
				routePlanApi.getSegmentByIndex((short) (restrictInfo.SegIndex-1), tRpSegment);
				routePlanApi.getLinkByIndex((short) (restrictInfo.SegIndex-1), (short) (tRpSegment.NumOfLinks-1), linkinfo );
			}
			else{
				routePlanApi.getLinkByIndex( restrictInfo.SegIndex, restrictInfo.LinkIndex, linkinfo );
			}
			
			int x = linkinfo.ToNodeX;
			int y = linkinfo.ToNodeY;
			HPWPoint mHPWPoint = new HPWPoint();
			mHPWPoint.x = x;
			mHPWPoint.y = y;
			return mHPWPoint;
		}
	    
	   /**
	    * DistrictOrder and LinkID are narrowed to short, so values above 32767 wrap.
	    */
	   public static int getRoadUidByLinkId(int CellID,int DistrictOrder,int LinkID,short iNumOfUID,HPRoadUID[] out_ptRoadUIDs){
		   return routePlanApi.getRoadUIDByLinkID(CellID, (short)DistrictOrder,
		   								(short)LinkID, iNumOfUID, out_ptRoadUIDs);
	   }
	   
	   /**
	    * Hidden only counts while a route is planned.
	    */
	   public static boolean isRouteHide() {
	        return isPlannedRoute() && isRouteHide;
	    }

	    /**
	     * 路线显示模式：0、1 显示当前选中路线，2 不显示路线
	     * 
	     * @param routeShowMode 显示模式
	     * @return
	     */
	    public static int setRouteShowMode(int routeShowMode) {
	        // 0 and 1 display the selected condition and set the map's route display mode to that
	        // value; 2 displays condition 0; any other value returns -1.
	        int ret = -1;
	        if (routePlanApi != null) {
	            switch (routeShowMode) {
	                case 0:
	                case 1: {
	                	routePlanApi.display(routePlanApi.getCurSelectedCondition());
	                    HPMapView mapView =CldNvBaseEnv.getHpSysEnv().getMapView();
	                    HPMapAPI.HPMapUserSettings userSetting = new HPMapAPI.HPMapUserSettings();
	                    mapView.getUserSettings(userSetting);
	                    if (routeShowMode == 0) {
	                        userSetting.eDisplayRouteMode = 0;
	                    } else {
	                        userSetting.eDisplayRouteMode = 1;
	                    }
	                    ret = mapView.setUserSettings(userSetting);
	                    break;
	                }
	                case 2: {
	                    ret = routePlanApi.display(0);
	                    break;
	                }
	            }
	        }
	        return ret;
	    }
	    
	    /**
	     * Pushes the request's start and destination, then replaces pass and avoid points with the
	     * valid ones; a null param does nothing.
	     */
	    protected static void checkRpData(RoutePlanParam routePlanParam) {
			if(null!=routePlanParam){
				HPRPPosition start = routePlanParam.start;
				HPRPPosition destination = routePlanParam.destination;
				setStart(start);
				setDestination(destination);
				ArrayList<HPRPPosition> passLst = routePlanParam.passLst;
				int uSizeListPass = 0;
				if(passLst != null){
					 uSizeListPass = passLst.size();
				}
				
				clearPass();
				
				// 设置途经点
				int i = 0;
				for (i=0; i< uSizeListPass; i++ ){
					 if(checkRPPoint(passLst.get(i))){
						 addPass(passLst.get(i));
					 } 
				}
				
				ArrayList<HPRPPosition> avoidLst = routePlanParam.avoidLst;
				int avoidCount = 0;
				if(avoidLst !=null){
					avoidCount = avoidLst.size();
				}
				
				clearAvoid();
				
				for(i=0;i<avoidCount; i++){
					if(checkRPPoint(avoidLst.get(i))){
						addAvoid(avoidLst.get(i));
					}
				}
			}
		}

		/**
		 * Sets the stored mode without planning.
		 */
		public static void setPlanMode(int planMode) {
			CldRoute.planMode = planMode;
		}

		public static void setPlanOption(int planOption) {
			CldRoute.planOption = planOption;
		}
	    
		/**
		 * The selected condition is narrowed to a byte first, so only the low 8 bits count: 520
		 * gives 8.
		 */
		public static int getPlanCondition(){
			return HPRoutePlanAPI.NAVI_HC_RP_GETCONDITION((byte)routePlanApi.getCurSelectedCondition());
		}
		//判断是否是步行算路
	public static boolean isWalkPlan() {
		return routeType == RouteType.WALK;
	}

	/**
	 * True only for FREIGHT; WAYBILL plans return false.
	 */
	public static boolean isHyPlan() {
		return routeType == RouteType.FREIGHT;
	}

	/** 获得指定点到起始点的距离
	 * @param point 点位置
	 * @param distance 目标点与起始点距离
	 * @return 符合结果或错误值
	 */
	public static int getDistanceToStart(HPDefine.HPWPoint point,
			HPLongResult distance) {
		// A null point or one with non-positive coordinates returns -1; the engine gets 50 as its
		// second argument and the extra output is discarded.
		if(point == null || point.x <= 0 || point.y <= 0){
			return -1;
		}
		return routePlanApi.getPointToStartDistance(point, 50, distance, new HPLongResult());
	}
	
	/**
	 *  获取选择路线上的红绿灯个数
	 */
	public static int getMulTrafficLightCount(int routeIndex){
		// When no route has been chosen, selects routeIndex, counts its lights, then re-runs the
		// multi-route plan and, online, restores the last highlight.
		boolean isSelectMulRouteTemp = isMulRouteSelected();
		if (!isSelectMulRouteTemp) {
			selectMulRoute(routeIndex);
		}
		HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		int count = guideApi.getTrafficLightCount();
		if (!isSelectMulRouteTemp) {
			mulRouteCachePlanSync();
			if(isOnlineRoute()){
				// 记录的是多路线条件值，需取出路线下标再高亮
				highlightMulRoute(getMulRouteindex(getHighLightMulRouteIndex()));
			}
		}
		return count;
	}
	
	 public static int getYvsBRestrictionNumByIndex(){
		 return routePlanApi.getYvsBRestrictionNumByIndex(-1);
	 }
		 
}
