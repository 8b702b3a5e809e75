/*
 * Freight variant of the online planner. It has the same auth gate, required truck setting,
 * waybill release, FREIGHT route type and post-success limit refresh as the offline freight
 * planner, but it does not clear the current route before planning. setTruckParams sends truck
 * weight parameters to routePlanApi; plan calls it before the base plan, and submitData2EnginCal
 * calls it again.
 */
package com.belbetra.nv.hy.route.planner.impl;

import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.ols.module.authcheck.CldKAuthcheckAPI;

import hmi.packages.HPOSALDefine;

public class CldRouteHyOnlinePlanner extends CldRouteOnlinePlanner {

	public CldRouteHyOnlinePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	@Override
	protected int routePlanParamCheck() {
		int ret = super.routePlanParamCheck();
		if (routePlanParam.truckSetting == null) {
			ret = -1200;
		}
		return ret;
	}

	@Override
	protected void setCldRouteParams() {
		CldWayBillRoute.free();
		super.setCldRouteParams();
	}

	@Override
	public int plan() {
		int i = 0;
		// Returns 24007 without sending truck parameters or planning, under the same engine and
		// auth key condition as the offline freight planner.
		if ((CldEngine.getInstance().enginInitType & 4) == 4 && CldKAuthcheckAPI.getInstance().getAkeyType() != 2) {
			i = 24007;
		} else {
			setTruckParams();
			i = super.plan();
		}
		return i;
	}

	/**
	 * 贷运车辆设置支持车重改变（车重生效）
	 */
	@Override
	protected int submitData2EnginCal() {
		// 前提条件参数传入
		setTruckParams();
		return super.submitData2EnginCal();
	}

	/**
	 * iWeight is restored at the end, so repeated calls send the same values. With truckWeightFlag
	 * true, setParams and setTruckParams both receive the saved weight.
	 */
	private void setTruckParams() {
		HPOSALDefine.HPTruckSetting truckSetting = routePlanParam.truckSetting;
		if (null != truckSetting) {
			// 保存原车重
			short w = truckSetting.iWeight;
			// 本次车重生效
			if (!routePlanParam.truckWeightFlag && !routePlanParam.truckWeightPalyFlag) {
				// When both flags are false, setParams and setTruckParams both receive a weight of
				// 1.
				truckSetting.iWeight = 1;
			}
			routePlanApi.setParams(3, truckSetting);
			// 设置计算车辆规则
			routePlanApi.setTruckCalcRouteRule(0);
			// 下次车重生效
			if (!routePlanParam.truckWeightFlag) {
				truckSetting.iWeight = 1;
			} else {
				truckSetting.iWeight = w;
			}
			routePlanApi.setTruckParams(truckSetting);
			// 回写车重
			truckSetting.iWeight = w;
		}
	}

	@Override
	public RouteType getRouteType() {
		return RouteType.FREIGHT;
	}
	
	@Override
    protected void onPlanSucess() {
        //进行范围限定判断
        CldRouteLimit.getIns().refreshLimit();
        super.onPlanSucess();
    }

}
