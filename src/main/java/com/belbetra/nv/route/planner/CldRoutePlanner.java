/*
 * Plans a car route through the engine. plan validates the parameters, loads start, destination,
 * pass and avoid points into CldRoute, and submits mode and option to the route-plan API. When a
 * recovering replan fails, it restores the earlier pass and avoid points and tries to bring back
 * the previous route. The static lastRouteSucessPlanParam, set by the success hook, is shared by
 * all instances. It is the reference for deciding whether to clear the old route and the input for
 * the fallback replan.
 */
package com.belbetra.nv.route.planner;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.CldWalkRoute;
import com.belbetra.nv.route.assist.RoutePlanFailReason;
import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.assist.RoutePlanOption;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.utils.CldRouteUtis;

import hmi.packages.HPDefine;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;

/**
 * 汽车算路实现类
 */
public class CldRoutePlanner extends BaseCldRoutePlanner {

	/**
	 * Holds the successful param object itself, not a copy, so later changes to that object also
	 * change what a recovery replans.
	 */
	public static RoutePlanParam lastRouteSucessPlanParam;
	/**
	 * Attempt limit for each recovery loop in plan: first engine recover calls, then replans of
	 * the last successful parameters.
	 */
	public int MAX_HMI_RECOVER_PLAN = 4;
	
	protected CldRoutePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
		
	}

	
	
	/**
	 * Returns true when a recovering replan may keep the existing route instead of clearing it,
	 * and always true when the last success carried enterprise data. It returns false when there
	 * is no earlier success or the same object is replanned; RoutePlanParam does not override
	 * equals, so that is an identity check. It also returns false when mode, network mode, option
	 * or truck setting differ, or, with a truck setting, when either weight flag differs.
	 */
	private boolean isEnginCanRecover( RoutePlanParam routePlanParam) {
		if(routePlanParam==null || lastRouteSucessPlanParam == null) {
			return false;
		}
		if (lastRouteSucessPlanParam.enterpriseParam != null) {
			return true;
		}
		if(routePlanParam.equals(lastRouteSucessPlanParam)) {
			return false;
		}
		if ((routePlanParam.planMode != lastRouteSucessPlanParam.planMode)
				|| (routePlanParam.planNetMode != lastRouteSucessPlanParam.planNetMode)
				|| (routePlanParam.planOption != lastRouteSucessPlanParam.planOption)
				|| (!CldRouteUtis.isSameTruckSetting(routePlanParam.truckSetting,
				                                                lastRouteSucessPlanParam.truckSetting))) {
			return false;
		}
		if (routePlanParam.truckSetting != null) {
			if ((routePlanParam.truckWeightFlag != lastRouteSucessPlanParam.truckWeightFlag)
					|| (routePlanParam.truckWeightPalyFlag != lastRouteSucessPlanParam.truckWeightPalyFlag)) {
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Strips the ferry bit before the engine call, e.g. planMode 0x81 becomes 0x01. It adds
	 * OP_RECOVER for a recovering replan, e.g. option 32 becomes 33. The engine's code is
	 * returned, and plan treats 0 as success.
	 */
	protected int submitData2EnginCal() {
		int planMode = routePlanParam.planMode;
		if((planMode & RoutePlanMode.MOD_FERRY) == RoutePlanMode.MOD_FERRY){
			planMode = planMode - RoutePlanMode.MOD_FERRY;
		}
		int planOption = routePlanParam.planOption;
		boolean isRecoverLastRoute = routePlanParam.isRecoverLastRoute;
		/** 赋值网络模式 */
		CldRoute.setRoutePlanNetMode(routePlanParam.planNetMode);
		if (isRecoverLastRoute) {
			planOption |= RoutePlanOption.OP_RECOVER;
		}
		return routePlanApi.plan(planMode, planOption);
	}
	
	/**
     * 开始算路
     */
    public int plan() {
    	// A nonzero check result returns at once, before onPlanStart runs or any CldRoute state is
    	// touched.
    	int retCode = routePlanParamCheck();
        if (retCode!=0) {
            return retCode;
        }
        onPlanStart();
        HPRoutePlanAPI.HPRPPosition start = routePlanParam.start;
        HPRoutePlanAPI.HPRPPosition destination = routePlanParam.destination;
        ArrayList<HPRoutePlanAPI.HPRPPosition> passLst = routePlanParam.passLst;
        ArrayList<HPRoutePlanAPI.HPRPPosition> avoidLst = routePlanParam.avoidLst;
        int planMode = routePlanParam.planMode;
        /** 赋值轮渡算路 */
        HPDefine.HPLongResult data = new HPDefine.HPLongResult();
        // The ferry flag is passed separately as route-plan parameter 25, set to 1 or 0 on every
        // plan. The local planMode loses the bit, so the log and walk check below see the mode
        // without it.
        if(((planMode & RoutePlanMode.MOD_FERRY) == RoutePlanMode.MOD_FERRY)){
        	planMode = planMode - RoutePlanMode.MOD_FERRY;
        	data.setData(1);
        }else{
        	data.setData(0);
        }
        CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().setParams(25, data);
        int planNetMode = routePlanParam.planNetMode;
        int planOption = routePlanParam.planOption;
        boolean isRecoverLastRoute = routePlanParam.isRecoverLastRoute;
        HPRoutePlanAPI.HPRPErrorInfo errInfo = routePlanParam.errInfo;

        //------------算路参数日志start----------------
        CldLog.i(CldRoute.TAG , " start" + start.uiName + ";start.x=" + start.getPoint().x +
                ";start.y=" + start.getPoint().y);
        HPRoutePlanAPI.HPRPPosition tempPos = start;
        CldLog.i(CldRoute.TAG , " start Kcode:" +CldCoordUtil.cldToKCode(tempPos.getPoint()));
        tempPos = destination;
        CldLog.i(CldRoute.TAG , " end Kcode:" +CldCoordUtil.cldToKCode(tempPos.getPoint()));
        CldLog.i(CldRoute.TAG , " des =" + destination.uiName + ";mDestination.x=" + destination.getPoint().x +
                ";mDestination.y=" + destination.getPoint().y );
        CldLog.i(CldRoute.TAG , " planMode = "+planMode+ ";routePlanParam.PlanOption="+planOption);
        //------------算路参数日志end----------------
        
        //算路时是否记录最近目的地
        setRecordHistory(planMode != RoutePlanMode.MOD_WALK);
        boolean lastRouteIsClear = false;
        // Stays set until the result has been handled, on both the success and the failure path.
        CldRoute.setPlanningRoute(true);
        //备份途经、避让点信息
        ArrayList<HPRoutePlanAPI.HPRPPosition> passBackLst = new ArrayList<HPRoutePlanAPI.HPRPPosition>();
        ArrayList<HPRoutePlanAPI.HPRPPosition> avoidBackLst = new ArrayList<HPRoutePlanAPI.HPRPPosition>();
        for (int i = 0; i < CldRoute.getNumOfPass(); i++) {
            passBackLst.add(CldRoute.getPass(i));
        }
        for (int i = 0; i < CldRoute.getNumOfAvoid(); i++) {
            avoidBackLst.add(CldRoute.getAvoid(i));
        }
        // With an existing route, a plain plan always clears it. A recovering plan keeps the route
        // when isEnginCanRecover allows. Otherwise it clears the route after an engine backup
        // returning 0, or, without engine backup, only for an offline route or with the network
        // connected. lastRouteIsClear records whether the route was cleared.
        if (CldRoute.isPlannedRoute()) {
        	//在线多路径未选中时，默认选中方案一
        	if(CldRoute.isOnlineRoute() && !CldRoute.isMulRouteSelected()&&CldRoute.getNumOfMulRoute() > 0){
        		CldRoute.selectMulRoute(1);
        	}
        	
        	if(!isRecoverLastRoute){
        		CldRoute.clearRoute();
                lastRouteIsClear = true;
        	} else if (!isEnginCanRecover(routePlanParam)) {
                if(CldRoute.useEnginMethodBackAndRecover){
                	int ret = routePlanApi.backup();
                	if(ret == 0){
                		CldRoute.clearRoute();
        				lastRouteIsClear = true;
                	} 							
                } else {
                	if(!CldRoute.isOnlineRoute()||CldPhoneNet.isNetConnected()){
    					//如果是离线算路 或者 在线并且有网络，调用引擎清除路径
    					CldRoute.clearRoute();
    					lastRouteIsClear = true;
    				} 
                }
            }       	
        }
        // Without a truck setting, the engine's truck parameters are reset to null, so an earlier
        // truck plan does not carry over.
        if(routePlanParam.truckSetting == null) {
        	//未设置车辆参数时清除引擎中的货车参数
        	routePlanApi.setTruckParams(null);
        }
        // The engine's pass, avoid and avoid-road lists are emptied, then refilled from the param.
        // Points that fail checkRPPoint are skipped silently.
        CldRoute.clearPass();
        CldRoute.clearAvoid();
        CldRoute.clearAvoidRoadUIDs();
        CldRoute.setStart(start);
        CldRoute.setDestination(destination);

        if (passLst != null) {
            for (HPRoutePlanAPI.HPRPPosition tempPassPoint : passLst) {
                if (CldRouteUtis.checkRPPoint(tempPassPoint)) {
                    CldRoute.addPass(tempPassPoint);
                }
            }
        }
        if (avoidLst != null) {
            for (HPRoutePlanAPI.HPRPPosition tempAvoidPoint : avoidLst) {
            	if (CldRouteUtis.checkRPPoint(tempAvoidPoint)) {
            		CldRoute.addAvoid(tempAvoidPoint);
                }
            }
        }
        int calRet = submitData2EnginCal();
        if (calRet != 0) {
            // errInfo is filled right after the failure and before any recovery attempt, and only
            // when the param has one.
            if (errInfo != null) {
                routePlanApi.getErrorInfo(errInfo);
                CldLog.i(CldRoute.TAG , "cal errInfo.getRpRet:" +errInfo.lRpRet);
            }
            // Only a recovering plan puts back the backed-up pass and avoid points; a plain plan
            // leaves the new ones in place.
            if (isRecoverLastRoute) {
                CldRoute.clearPass();
                CldRoute.clearAvoid();
                for (HPRoutePlanAPI.HPRPPosition passPoint : passBackLst) {
                    if (CldRouteUtis.checkRPPoint(passPoint)) {
                        CldRoute.addPass(passPoint);
                    }
                }
                for (HPRoutePlanAPI.HPRPPosition avoidPoint : avoidBackLst) {
                    if (CldRouteUtis.checkRPPoint(avoidPoint)) {
                        CldRoute.addAvoid(avoidPoint);
                    }
                }
                //需要恢复上次路径
                if (lastRouteIsClear) {
                    //1 先尝试用引擎方法回滚路径
                    boolean isRouteRecover = false;
                    //是否用引擎方法恢复路径和回滚
                    if(CldRoute.useEnginMethodBackAndRecover){
                    	// Runs only when the old route was cleared. recover is tried up to
                    	// MAX_HMI_RECOVER_PLAN times, stopping at the first 0.
                    	for (int i = 0; i < MAX_HMI_RECOVER_PLAN; i++) {
                    		int recoverRet = routePlanApi.recover();
                    		if (recoverRet == 0) {
                    			isRouteRecover = true;
                    			break;
                    		} 
                    	}
                    }
                    // If the route was not recovered, the last successful parameters are replanned
                    // through a factory-built planner, up to MAX_HMI_RECOVER_PLAN times. Nothing
                    // happens when no plan has succeeded yet.
                    if(!isRouteRecover){
                    	//2 如果hmi回滚不成功，算上一次路径
                    	for (int i = 0; i < MAX_HMI_RECOVER_PLAN; i++) {
                    		if (lastRouteSucessPlanParam != null) {
                    			BaseCldRoutePlanner p = CldRoutePlannerFactory.createRoutePlanner(lastRouteSucessPlanParam);
                    			int recoverCalRet = p.plan();
                    			CldLog.i(CldRoute.TAG , "CldRoute.isOnlineRoute():" + CldRoute.isOnlineRoute());
                    			CldLog.i(CldRoute.TAG , "hmi recover last count:" + i);
                    			CldLog.i(CldRoute.TAG , "hmi recover last ret:" + recoverCalRet);
                    			if (recoverCalRet == 0) {
                                    //在线路径恢复后重新选中之前的方案
                                    if (CldRoute.isOnlineRoute()) {
                                        // Reselects the earlier online route index, falling back
                                        // to 1 when the index now exceeds the route count. For
                                        // example, saved index 3 with 2 routes selects 1.
                                        CldRoute.selectMulRoute(CldRoute.getNumOfMulRoute() < CldRoute.getSelectMulRouteIndex() ? 1 : CldRoute.getSelectMulRouteIndex());
    								} 
                    				break;
                    			}
                    		}
                    	}
                    }
                }
            }
            // The result comes from onPlanFail, which here returns the original engine code. The
            // caller therefore sees the failure even when the previous route was restored.
            calRet = onPlanFail(calRet,errInfo	);
        } else {
        	onPlanSucess();
        }
        CldLog.i(CldRoute.TAG , "cal result:" + calRet);

        CldRoute.setPlanningRoute(false);
        
        // Parameters are saved on every path that passed the check, success or failure.
        CldRoute.saveParams();
        return calRet;
    }

    /**
     * 算路参数校验，需返回0
     */
    protected int routePlanParamCheck() {
    	// A null param fails with HMI_RP_ERROR_PARAM (-1000). Otherwise the result is whatever
    	// checkCanOnLineCalc returns, and 0 lets the plan proceed.
    	if (routePlanParam==null) {
            return RoutePlanFailReason.HMI_RP_ERROR_PARAM;
        }
        HPRoutePlanAPI.HPRPPosition start = routePlanParam.start;
        HPRoutePlanAPI.HPRPPosition destination = routePlanParam.destination;
        if (CldRouteUtis.checkRPPoint(start) && CldRouteUtis.checkRPPoint(destination)
        		&& CldRouteUtis.isSameRPPoint(start,destination)) {
        }
        return CldRouteUtis.checkCanOnLineCalc(this.routePlanParam);
    }
    
    /**
     * Switches history recording on or off, and does nothing when the history API is unavailable.
     */
    protected void setRecordHistory(boolean isSave) {
        HPHistoryPositionAPI historyApi = CldNvBaseEnv.getHpSysEnv().getHistoryPositionAPI();
        if (historyApi != null) {
            historyApi.switchAdding(isSave);
        }
    }
    

    protected void onPlanStart() {

	}
    /**
     * 算路失败重算乃至回复上一次正常路径均已失败，此方法需要处理算路失败后的工作
     * @param errCode: 算路最后返回的错误码
     * @param errInfo: 算路失败原因信息
     */
    protected int onPlanFail(int errCode, HPRoutePlanAPI.HPRPErrorInfo errInfo ) {
    	// Returns the code unchanged; subclasses can override this to map or handle it.
    	return errCode;
    }
    protected void onPlanSucess() {
    	setCldRouteParams();
    	
    }
    
    /**
     * Records this param as the last success and stores its mode, ferry bit included, and its
     * option in CldRoute. It picks refresh type 1 during navigation or 3 otherwise, then clears
     * walk markers.
     */
    protected void setCldRouteParams() {
    	CldRoute.resetCurRouteParams();
    	lastRouteSucessPlanParam = routePlanParam;
        CldRoute.setPlanMode(routePlanParam.planMode);
        CldRoute.setPlanOption(routePlanParam.planOption);
        if (CldGuide.isInNaviStatus()) {
        	CldGuide.setNaviRefreshType(1);
		} else {
			CldGuide.setNaviRefreshType(3);
		}
		CldWalkRoute.clearWalkMarker();
    }
	@Override
	public RouteType getRouteType() {
		return RouteType.CAR;
	}
	/**
	 * Holds no resources to release and always returns 0.
	 */
	@Override
	public int destroy() {
		return 0;
	}
}
