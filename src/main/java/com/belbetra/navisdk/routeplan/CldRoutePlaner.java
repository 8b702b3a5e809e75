/*
 * Singleton front end for route planning. The routePlan overloads fill in defaults: no start or
 * pass nodes, the ONLINE_OFFLINE network type and no truck limits. They all funnel into one method
 * that converts the nodes into a RoutePlanParam, hands it to CldRoute.planRoute, and forwards the
 * engine's outcome to a RoutePlanListener on the main thread. The other methods read or change the
 * shared route state held by CldRoute: alternative count and selection, distance and time, traffic
 * lights, clearing, and a share URL. The success, failure, cancel and null-parameter paths each
 * dismiss the shared CldProgress dialog.
 */
package com.belbetra.navisdk.routeplan;

import android.content.Context;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.RouteOverview;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.ols.tools.CldToolKit;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class CldRoutePlaner {
	
	/**
	 * Lazily created single instance, built under the class lock in getInstance.
	 */
	private static CldRoutePlaner routePlaner;
	
	public static CldRoutePlaner getInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that race on first use from each creating an instance.
		if(routePlaner==null){
			synchronized (CldRoutePlaner.class) {
				if(routePlaner==null){
					routePlaner = new CldRoutePlaner();
				}
			}
		}
		return routePlaner;
	}
	
	/**
	 * 路径规划-默认在线离线混合
	 * 
	 * @param context
	 * @param destinationNode
	 *            终点
	 * @param planPerference
	 *            方案偏好
	 * @param routePlanListener
	 *            结果回调
	 */
	public void routePlan(Context context, RoutePlanNode destinationNode, int planPerference, RoutePlanListener routePlanListener) {
		// Passes null start and pass nodes, and through the six-argument overload the
		// ONLINE_OFFLINE network type.
		routePlan(context, null, null, destinationNode, planPerference, routePlanListener);
	}
	
	/**
	 * 路径规划
	 * 
	 * @param context
	 * @param destinationNode
	 *            终点
	 * @param planPerference
	 *            方案偏好
	 * @param routePlanListener
	 *            结果回调
	 * @param planNetType
	 *            网络方案
	 */
	public void routePlan(Context context, RoutePlanNode destinationNode, int planPerference, RoutePlanListener routePlanListener, int planNetType) {
		routePlan(context, null, null, destinationNode, planPerference, routePlanListener, planNetType);
	}

	/**
	 * 路径规划-默认在线离线混合
	 * 
	 * @param context
	 * @param startNode
	 *            起点
	 * @param passNodes
	 *            途经点
	 * @param endNode
	 *            终点
	 * @param planPerference
	 *            方案偏好
	 * @param routePlanListener
	 *            结果回调
	 */
	public void routePlan(Context context, RoutePlanNode startNode, List<RoutePlanNode> passNodes, RoutePlanNode endNode, int planPerference, RoutePlanListener routePlanListener) {
		routePlan(context, startNode, passNodes, endNode, planPerference, routePlanListener, PlanNetConfig.ONLINE_OFFLINE);
	}

	/**
	 * 路径规划
	 * 
	 * @param context
	 * @param startNode
	 *            起点
	 * @param passNodes
	 *            途经点
	 * @param endNode
	 *            终点
	 * @param planPerference
	 *            方案偏好
	 * @param routePlanListener
	 *            结果回调
	 * @param planNetType
	 *            网络方案
	 */
	public void routePlan(Context context, RoutePlanNode startNode, List<RoutePlanNode> passNodes, RoutePlanNode endNode, int planPerference, RoutePlanListener routePlanListener, int planNetType) {
		// A null limit config means no truck setting is attached and avoidLimit is left as the
		// converter set it.
		routePlan(context, startNode, passNodes, endNode, planPerference, routePlanListener, planNetType, null);
	}
	
	/**
	 * 路径规划
	 * 
	 * @param context
	 * @param startNode
	 *            起点
	 * @param passNodes
	 *            途经点
	 * @param endNode
	 *            终点
	 * @param planPerference  方案偏好
	 * @param routePlanListener  结果回调
	 * @param planNetType  网络方案
	 * @param limitConfig (货运参数 )限行禁区配置
     */
	public void routePlan(Context context, RoutePlanNode startNode, List<RoutePlanNode> passNodes, RoutePlanNode endNode, int planPerference, final RoutePlanListener routePlanListener, int planNetType,LimitConfig limitConfig) {
		// Converts the nodes and options into engine parameters. A null result is reported as a
		// failure with no further planning attempted.
		RoutePlanParam planParam = CldRoutePreUtil.planParamsConvert(startNode,passNodes, endNode, planPerference, false, false,planNetType);
		// This failure is reported at once on the caller's thread with code -1, unlike the engine
		// callbacks below, which post to the main thread.
		if (planParam == null) {
			CldProgress.cancelProgress();
			if (routePlanListener != null) {
				routePlanListener.onRoutePlanFaied(-1, "无网络、不能离线规划，路径规划失败");
			}
		} else {
			// Truck settings, including avoidLimit, are applied only when a config with a
			// non-empty plate number is given. An empty vehno skips the whole block.
			if(limitConfig!=null&&!TextUtils.isEmpty(limitConfig.vehno)){
				HPOSALDefine.HPTruckSetting hp = new HPOSALDefine.HPTruckSetting();
				hp.LicenseNumber = limitConfig.vehno;
				hp.ulVehicleType = 0;
				planParam.truckSetting = hp;
				planParam.avoidLimit = limitConfig.avoidLimit;//设置是否避开禁限行区域
			}
			CldRoute.planRoute(planParam, new IRoutePlanListener() {
				
				@Override
				public void onRoutePlanSucess() {
					CldRouteUtil.setRoutePlanType(0);
					CldProgress.cancelProgress();
					// Map calls run on the main thread. Any whole-route view already shown is
					// cancelled before showWholeRoute, then the listener is told and the map
					// redrawn.
					CldToolKit.runOnMainThreadAsync(new Runnable() {
						@Override
						public void run() {
							if(CldMapApi.isWholeRoute()){				
								CldMapApi.cancelWholeRoute();
							}
							CldMapApi.showWholeRoute();
							if(routePlanListener!=null){
							      routePlanListener.onRoutePlanSuccessed();
							}
							CldMapController.getInstatnce().updateMap(true);
						}
					});
				}

				@Override
				public void onRoutePlanStart() {
					// Drops any previous route before the new plan starts, so the old route is not
					// drawn alongside the new one.
					if(CldRoute.isPlannedRoute()){//有路线时清除
						CldMapApi.cancelWholeRoute();
						CldRoute.clearRoute();
					}
				}

				@Override
				public void onRoutePlanFail(final int result) {
					
					CldProgress.cancelProgress();
					CldToolKit.runOnMainThreadAsync(new Runnable() {
						@Override
						public void run() {
							if(routePlanListener!=null){
								// The readable text is derived from the engine's result code, and
								// both are passed to the listener.
								String failInfo = CldRouteUtil.formateError(result);
								routePlanListener.onRoutePlanFaied(result, failInfo);
							}
						}
					});
				}

				@Override
				public void onRoutePlanCancle() {
					CldProgress.cancelProgress();
					CldToolKit.runOnMainThreadAsync(new Runnable() {
						@Override
						public void run() {
							if(routePlanListener!=null){
								routePlanListener.onRoutePlanCanceled();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 结果处理
	 * 
	 */
	public static interface RoutePlanListener {
		/**
		 * 规划成功
		 */
		void onRoutePlanSuccessed();
		/**
		 * 规划失败
		 */
		void onRoutePlanFaied(int result, String errorInfo);
		/**
		 * 规划取消
		 */
		void onRoutePlanCanceled();
	}
	
	/** 是否已经计算过路线 */
	public boolean hasPlannedRoute() {	
		// True while a plan is still running as well as once a route exists.
		return CldRoute.isPlannedRoute() || CldRoute.isPlanningRoute();
	}
	
	/**
	 * 清除路线
	 */
	public void clearRoute() {
		CldRoute.clearRoute();
		CldMapSurround.clearRouteMarker();
		CldMapController.getInstatnce().updateMap(true);
	}
	
	/**
	 * 设置选中的路线
	 * 
	 * @param index
	 *            从1开始，0不处理
	 */
	public void setSelectRouteByIndex(int index) {
		// Indices outside 1..getNumOfMulRoute() are ignored. For example, with three routes, both
		// 0 and 4 do nothing.
		if (index <= getNumOfMulRoute() && index >= 1) {
			CldRoute.highlightMulRoute(index);
		}
	}

	/**
	 * 获取当前选中路线index
	 * 
	 * @return 选中路线index
	 */
	public int getSelectedRouteIndex() {
		return CldRoute.getHighLightMulRouteIndex();
	}
	
	/**
	 * 多路线条数
	 * 
	 * @return
	 */
	public int getNumOfMulRoute() {
		int num = CldRoute.getNumOfMulRoute();
		// When the engine reports no alternatives, a planned or planning route counts as one
		// route; otherwise the count is 0.
		if (num <= 0) {// 没有多路线时
			num = hasPlannedRoute() ? 1 : 0;
		}
		return num;
	}
	
	/**
	 * 获取路线的描述
	 * 
	 * @param routeIndex
	 * @param mainRoadNamecount
	 * @return
	 */
	public String getRouteMainRoadName(int routeIndex, int mainRoadNamecount) {
		// routeIndex is passed through unchanged here, unlike in getTrafficLightCount.
		RouteOverview tmp = CldRoute.getRouteMainRoadSimpleDescEx(routeIndex, mainRoadNamecount);
		return tmp.routeDesc;
	}
	
	/**
	 * 获取方案的距离和时间
	 * 
	 * @param routeIndex
	 * @return long[]{distance,time}
	 */
	public long[] getRouteDistanceAndTime(int routeIndex){
		HPDefine.HPLongResult out_totalDistance = new HPDefine.HPLongResult();
		HPDefine.HPLongResult out_totalTime = new HPDefine.HPLongResult();  
		CldRoute.getMulRouteDisAndTime(routeIndex, out_totalDistance, out_totalTime);
		// The engine fills the two HPLongResult holders, which are packed as {distance, time}.
		return new long[]{out_totalDistance.getData(),out_totalTime.getData()};
	}
	
	/**
	 * 获取某条路线的红绿灯数量
	 * 
	 * @param routeIndex 方案index
	 * @return 当前路线红绿灯路口数
	 */
	public int getTrafficLightCount(int routeIndex) {
		// The caller's index is shifted up by one before the engine call. For example, 0 here asks
		// the engine for route 1, whereas setSelectRouteByIndex passes its index as given.
		return CldRoute.getMulTrafficLightCount(routeIndex + 1);
	}
	
	/**
	 * 路径分享URL
	 * 
	 * @return
	 */
	public String getRouteShareUrl() {
		String url = "";
		// An empty string is returned when there is no route, when either endpoint or its point is
		// missing, or when any endpoint coordinate is 0.
		if (!hasPlannedRoute()) {
			return url;
		}
		try {
			HPRoutePlanAPI.HPRPPosition startP = CldRoute.getStart();
			HPRoutePlanAPI.HPRPPosition desP = CldRoute.getDestination();
			if (startP == null || startP.getPoint() == null
					|| startP.getPoint().x == 0
					|| startP.getPoint().y == 0 || desP == null
					|| desP.getPoint() == null || desP.getPoint().x == 0
					|| desP.getPoint().y == 0) {
				return url;
			}
			// The destination name is URL-encoded as UTF-8. If that throws
			// UnsupportedEncodingException, the catch below leaves url empty.
			String desName = URLEncoder.encode(desP.uiName, "utf-8");
			String startKCode = CldCoordUtil.cldToKCode(startP.getPoint());
			String desKCode = CldCoordUtil.cldToKCode(desP.getPoint());
			String guideMode = CldRoute.getRoutePlanMode() + "";
			String ver = CldMapLoader.getAutoMapver();
			String pKCode = "";
			int passCount = CldRoute.getNumOfPass();
			StringBuffer sb_kCode = new StringBuffer();
			// Each pass point that is found is prefixed with ';' and the leading separator is
			// stripped afterwards. For example, two pass points give "k1;k2", and none leaves the
			// p parameter empty.
			for (int i = 0; i < passCount; i++) {
				HPRoutePlanAPI.HPRPPosition position = CldRoute.getPass(i);
				if (position != null) {
					sb_kCode.append(";");
					sb_kCode.append(CldCoordUtil.cldToKCode(position
							.getPoint()));
				}
			}
			if (!TextUtils.isEmpty(sb_kCode)) {
				pKCode = sb_kCode.toString().substring(1);
			}

			// Spaces are removed from the start and destination codes, and the a, ac and fc
			// parameters are sent empty.
			url = "http://www.routeshare.example/share/?" + "f=d" + "&saddr="
					+ startKCode.replaceAll(" ", "") + "&daddr="
					+ desKCode.replaceAll(" ", "") + "&type=kcode" + "&n="
					+ desName + "&p=" + pKCode + "&c=" + guideMode + "&a="
					+ "&ac=" + "&fc=" + "&ver=" + ver + "&hl=zh-cn";

			CldLog.p("ShareRouteUrl---" + url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
}
