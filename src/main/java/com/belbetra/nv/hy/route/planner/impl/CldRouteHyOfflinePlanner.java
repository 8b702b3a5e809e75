/*
 * Freight variant of the offline planner. It adds a gate on engine init type and auth key type,
 * requires a truck setting, frees the waybill route, sends truck weight parameters to the engine
 * and refreshes route limits after success, and it reports its route type as FREIGHT. The truck
 * setting held by the plan parameter has its weight changed temporarily while the engine
 * parameters are submitted and restored afterwards.
 */
package com.belbetra.nv.hy.route.planner.impl;

import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.impl.CldRouteOfflinePlanner;
import com.belbetra.ols.module.authcheck.CldKAuthcheckAPI;

import hmi.packages.HPOSALDefine;

public class CldRouteHyOfflinePlanner extends CldRouteOfflinePlanner {

	public CldRouteHyOfflinePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	@Override
	public int plan() {
		CldRoute.clearRoute();
		// The current route is cleared even when planning is refused. Code 24007 is returned
		// without planning when engine init type has bit 4 set and the auth key type is not 2.
		return (CldEngine.getInstance().enginInitType & 4) == 4 && CldKAuthcheckAPI.getInstance().getAkeyType() != 2 ? 24007 : super.plan();
	}

	@Override
	protected int routePlanParamCheck() {
		int ret = super.routePlanParamCheck();
        // A missing truck setting replaces whatever the base check returned with -1200.
        if (routePlanParam.truckSetting == null) {
            ret = -1200;
        }
        return ret;
	}

	@Override
	protected void setCldRouteParams() {
		// Any waybill route is freed before the base parameters are set.
		CldWayBillRoute.free();
		super.setCldRouteParams();
	}

    /**
     * 贷运车辆设置支持车重改变（车重生效）
     */
    @Override
    protected int submitData2EnginCal() {
        // 前提条件参数传入
        HPOSALDefine.HPTruckSetting truckSetting = routePlanParam.truckSetting;
        // Example: with iWeight 30, truckWeightFlag false and truckWeightPalyFlag true, setParams
        // receives 30, setTruckParams receives 1, and the field holds 30 again afterwards.
        if (null != truckSetting) {
            //保存原车重
            short w = truckSetting.iWeight;
            //本次车重生效
            if (!routePlanParam.truckWeightFlag && !routePlanParam.truckWeightPalyFlag) {
                truckSetting.iWeight = 1;
            }
            routePlanApi.setParams(3, truckSetting);
            // 设置计算车辆规则
            routePlanApi.setTruckCalcRouteRule(0);

            //下次车重生效
            if (!routePlanParam.truckWeightFlag) {
                truckSetting.iWeight = 1;
            } else {
                truckSetting.iWeight = w;
            }
            routePlanApi.setTruckParams(truckSetting);
            //回写车重
            truckSetting.iWeight = w;
        }
        return super.submitData2EnginCal();
    }
    
	@Override
	protected void onPlanSucess() {
	    //进行范围限定判断
        CldRouteLimit.getIns().refreshLimit();
        // Limits are refreshed before the base success handling runs.
        super.onPlanSucess();
    }

	@Override
	public RouteType getRouteType() {
		return RouteType.FREIGHT;
	}

}
