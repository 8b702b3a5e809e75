/*
 * A real-location guider for enterprise navigation. On each guidance poll it can start an
 * automatic background replan when the engine reports that one is needed. Replans are throttled by
 * a static failure counter and timestamp shared by all instances: after a failure the next attempt
 * waits 5 s per failure so far, and no attempt starts once six in a row have failed. Otherwise the
 * guider falls back to the base guider and, on waybill routes, may voice an enterprise warning.
 */
package com.belbetra.nv.hy.company;

import android.os.Bundle;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldRealityGuider;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.nv.sound.CldVoiceApi;
import com.belbetra.utils.CldTask;

import hmi.packages.HPGuidanceAPI;

import java.util.concurrent.atomic.AtomicInteger;

public class CldERRealityGuider extends CldRealityGuider {
    // 自动重新规划， 以防重复规划失败， 造成死循环
    private static AtomicInteger autoReplanCount = new AtomicInteger(0);
    
    private static long lastAutoReplanTime;

    /**
     * Holds the last warning voiced. It is compared with equals() so the same warning is not
     * repeated on consecutive polls.
     */
    protected CldEnterpriseWarning lastPlayCldEnterpriseWarning;
    // 当前是否是在进行企业导航
    protected boolean isEnterpriseEnterGuide = false;
    

    @Override
    protected int onCreat() {
        isLocRefresh = false;
        // The flag is captured once when the guider is created, so later changes to
        // isEnterpriseRouteActive do not affect this guider.
        isEnterpriseEnterGuide = CldWayBillRoute.isEnterpriseRouteActive;
        return super.onCreat();
    }

    public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
        HPGuidanceAPI.HPGDInfo gdInfo = null;
        // While a replan or a planning run is in progress, the method only returns the current
        // guidance info. No location update or new replan happens.
        if (!CldRoute.isYawingReplanningRoute() && !CldRoute.isPlanningRoute()) {
            locRefreshResult = CldGuide.updateLocationOrNavigation();
            if (CldRoute.isPlannedRoute() && locRefreshResult != null && locRefreshResult.blNeedToReplan
                    && CldPhoneNet.isNetConnected() && CldRoute.isOnlineRoute() && isEnterpriseEnterGuide
                    && CldRoute.getAvoidRoadUIDs().size() == 0
                    && CldRoutePlanner.lastRouteSucessPlanParam != null && autoReplanCount.get() < 6) {
                	
                	//按时间间隔控制重新规划
                	long curTime = System.currentTimeMillis();
                	
                	int autoReplanCountTemp = autoReplanCount.get();
                	if(autoReplanCountTemp > 0){
                		// Example: after 2 failures the gap is 10000 ms, so a poll 7 s after the
                		// last attempt returns guidance without replanning.
                		long intervalTime = autoReplanCountTemp*5000; 
                		if(CldPhoneNet.isNetConnected()){
                			if(intervalTime >= 30000){
                				//在线规划最长间隔30s
                				intervalTime = 30000;
                			} 
                		}else{
                			//离线的话5s规划一次
                			intervalTime = 5000;
                		}
                		
                		if(curTime - lastAutoReplanTime < intervalTime){
                			gdInfo = getNavigationInfomation();
                			return gdInfo;
                		}
                		
                	}
                	// The time is stamped before the plan runs, so the interval counts from the
                	// start of the previous attempt, not its end.
                	lastAutoReplanTime = curTime;
                	
                    CldLog.i(CldRoute.TAG, "isEnterpriseEnterGuide replan...");
                    // The flag is set on the polling thread before the task is queued. This makes
                    // the check at the top of this method turn away further polls until the task
                    // clears the flag.
                    CldRoute.setYawingReplanningRoute(true);
                    CldGuidePoster.getInstance().onYaWingPlanStart();
                    
                    // The parameters are cloned so the stored last successful ones stay unchanged.
                    // Only start is moved to the current position.
                    RoutePlanParam replanParam = CldRoutePlanner.lastRouteSucessPlanParam.clone();
                    replanParam.isRecoverLastRoute = true;
                    replanParam.planOption = 33;

                    replanParam.start = CldRoute.getCurNaviPos();

                    final CldRouteWayBillPlanner CldRouteEnterprisePlanner = new CldRouteWayBillPlanner(replanParam);
                    CldTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            CldRoute.setYawingReplanningRoute(true);
                            int ret = CldRouteEnterprisePlanner.plan();
                            if (ret == 0) {
                            	autoReplanCount.getAndSet(0);
                                Bundle b = null;
                                // A Bundle flag is passed when the enterprise route is no longer
                                // active or has no planned route; otherwise null is passed.
                                if(!CldWayBillRoute.isEnterpriseRouteActive ||
                                        (CldWayBillRoute.getPlannedEnterpriseRoute()==null)){
                                    b = new Bundle();
                                    b.putString("YAWINGSUCCESSKEY", "USEENTERPRISEROUTEFAIL");
                                }
                                yaWingRePlanRouteSuccess(b);
                            } else {
                                CldGuidePoster.getInstance().onYaWingPlanFail(ret);
                                autoReplanCount.getAndIncrement();
                            }
                            CldRoute.setYawingReplanningRoute(false);
                        }
                    });

                    // 更新一次距离
                    gdInfo = getNavigationInfomation();

            } else {
                gdInfo = super.requestNewGuideInfomation();
                if (CldRoute.routeType == RouteType.WAYBILL) {
                    CldEnterpriseWarning needPlayCldEnterpriseWarning = null;
                    // This is the distance already driven, and warning.distance is measured from
                    // the route start. For example, a total of 10000, 7000 remaining and a warning
                    // at 3500 give a voiced distance of 500.
                    int goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
                    if (needPlayCldEnterpriseWarning != null) {
                        if (!needPlayCldEnterpriseWarning.equals(lastPlayCldEnterpriseWarning)) {
                            StringBuffer playVoiceBuffer = new StringBuffer();
                            int disToCar = needPlayCldEnterpriseWarning.distance - goLen;
                            playVoiceBuffer.append("\u524d\u65b9");
                            playVoiceBuffer.append(disToCar);
                            playVoiceBuffer.append("\u7c73");
                            playVoiceBuffer.append(needPlayCldEnterpriseWarning.voiceContent);
                            CldVoiceApi.PlayVoice(playVoiceBuffer.toString(), 4);
                            CldLog.i("GD", playVoiceBuffer.toString());
                            lastPlayCldEnterpriseWarning = needPlayCldEnterpriseWarning;
                        }

                    }
                }
            }

        } else {
            gdInfo = getNavigationInfomation();
        }

        return gdInfo;
    }
}
