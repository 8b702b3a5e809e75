/*
 * Plans truck routes. It converts the start, pass and destination nodes into a RoutePlanParam,
 * fills in its truck fields from an HYRoutePlanParm, stores those parameters in CldTruckUtil and
 * hands the request to CldRoute.planRoute. The engine listener posts its success and failure work
 * to the main thread before it closes the progress dialog and tells the caller's
 * RoutePlanListener. Start and cancel run directly on whatever thread the engine calls them from.
 * getInstance lazily creates a single shared instance.
 */
package com.belbetra.navisdk.hy.routeplan;

import android.content.Context;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.ols.tools.CldToolKit;

import hmi.packages.HPOSALDefine;

import java.util.List;

public class CldHYRoutePlaner extends CldRoutePlaner {
	/**
	 * Shared instance, created on the first getInstance call under a lock on the class.
	 */
	private static CldHYRoutePlaner routePlaner;
	public static CldHYRoutePlaner getInstance() {
		if (routePlaner == null) {
			synchronized (CldHYRoutePlaner.class) {
				if (routePlaner == null) {
					routePlaner = new CldHYRoutePlaner();
				}
			}
		}
		return routePlaner;
	}
	/**
	 * HY到达路线规划
	 * 
	 * @param context
	 * @param startNode
	 * @param passNode
	 * @param destinationNode
	 * @param planPreference
	 * @param hyRpParm 
	 * @param routePlanListener
	 */
	public void hyRoutePlan(Context context, final RoutePlanNode startNode,
			 List<RoutePlanNode> passNode,
			final RoutePlanNode destinationNode, final int planPreference, HYRoutePlanParm hyRpParm,
			final RoutePlanListener routePlanListener) {
		// netPlanType defaults to 1; the same value goes to the parameter conversion and to the
		// truck setting builder.
		hyRoutePlan(context, startNode, passNode, destinationNode, planPreference, hyRpParm, routePlanListener, 1);
	}
	
	public void hyRoutePlan(Context context, final RoutePlanNode startNode,
			 List<RoutePlanNode> passNode,
			final RoutePlanNode destinationNode, final int planPreference, HYRoutePlanParm hyRpParm,
			final RoutePlanListener routePlanListener, int netPlanType) {
		
		final RoutePlanParam routePlanParam = CldRoutePreUtil.planParamsConvert(
				startNode, passNode, destinationNode, planPreference, false, true, netPlanType);
		// A null conversion result means no plan can be made, the failure text says because there
		// is no network and offline planning is unavailable; the progress is closed and the
		// listener receives code -1.
		if (routePlanParam == null) {
			CldProgress.cancelProgress();
			if (null != routePlanListener) {
				routePlanListener.onRoutePlanFaied(-1,
						"无网络、不能离线规划，路径规划失败");
			}
			return;
		}
		
		if (hyRpParm == null) {
			// With no truck parameters the defaults apply: a light truck with a yellow plate that
			// avoids weight limits.
			hyRpParm = new HYRoutePlanParm();
		}
		
		// The weight flag becomes two booleans: 1 sets only truckWeightFlag, 2 sets only
		// truckWeightPalyFlag, and 3 leaves both false.
		routePlanParam.truckWeightFlag = hyRpParm.weightFlag == HYRoutePlanParm.HYWeightFlag.WT_AVOID_LIMIT;
		routePlanParam.truckWeightPalyFlag = hyRpParm.weightFlag == HYRoutePlanParm.HYWeightFlag.WT_NO_AVOID_BUT_PLAY;
		HPOSALDefine.HPTruckSetting trs = CldTruckUtil.newTrucksetting(hyRpParm, netPlanType);
		routePlanParam.truckSetting = trs;
		// Stored before planning starts, so CldTruckUtil holds the parameters behind the route
		// that comes back.
		CldTruckUtil.setHYRoutePlanParm(hyRpParm);
		CldRoute.planRoute(routePlanParam, new IRoutePlanListener() {

			@Override
			public void onRoutePlanSucess() {
				// Posted to the main thread because the steps below touch the progress dialog, the
				// map and the caller's listener.
				CldToolKit.runOnMainThreadAsync(new Runnable() {
					
					@Override
					public void run() {
						CldRouteUtil.setRoutePlanType(1);
						CldRoutePreUtil.setPlanPreference(planPreference);
						CldProgress.cancelProgress();
						// An overview already showing is cancelled first, so showWholeRoute then
						// runs for the new route.
						if (CldMapApi.isWholeRoute())
							CldMapApi.cancelWholeRoute();
						CldMapApi.showWholeRoute();
						if (null != routePlanListener)
							routePlanListener.onRoutePlanSuccessed();
						CldMapController.getInstatnce().updateMap(true);
					}
				});
			}

			@Override
			public void onRoutePlanStart() {
				// Any previously planned route and its overview are cleared before the new plan
				// begins.
				if (CldRoute.isPlannedRoute()) {
					CldMapApi.cancelWholeRoute();
					CldRoute.clearRoute();
				}
			}

			@Override
			public void onRoutePlanFail(final int errorCode) {
				CldToolKit.runOnMainThreadAsync(new Runnable() {
					
					@Override
					public void run() {
						CldProgress.cancelProgress();
						if (null != routePlanListener) {
							String failInfo = CldRouteUtil.formateError(errorCode);
							routePlanListener.onRoutePlanFaied(errorCode, failInfo);
						}
					}
				});
			}
			@Override
			public void onRoutePlanCancle() {
				// Unlike success and failure, this runs on the engine's calling thread, not
				// through the main-thread queue.
				CldProgress.cancelProgress();
				if (null != routePlanListener) {
					routePlanListener.onRoutePlanCanceled();
				}
			}
		});
	}
}
