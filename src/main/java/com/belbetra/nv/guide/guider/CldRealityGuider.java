/*
 * Real, location-driven guidance: navigation status is switched on after a successful creation and
 * off on every teardown path before the base class runs. Each guidance request checks the route
 * state first. While a route is being planned or replanned, it returns the current guidance
 * without touching location. Otherwise it refreshes the location (unless isLocRefresh is off) and
 * starts a yawing replan when the refresh asks for one, relaying the replan events to
 * CldGuidePoster. If no replan is needed, it adds the short distance moved since lastPoint to the
 * drive total and defers to the base class.
 */
package com.belbetra.nv.guide.guider;

import android.os.Bundle;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.listener.IYawingRePlanListener;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPMathAPI;

public class CldRealityGuider extends CldGuider {
    /**
     * 再次重新规划路线的位置标记
     */
    protected HPLocAPI.HPLocRefreshResult   locRefreshResult;
    /**
     * Volatile, so a change made on another thread is seen by the next guidance request.
     */
    protected volatile boolean    isLocRefresh  = true;

    @Override
    protected int onCreat() {
        // The in-navigation flag is set only when base creation returns 0; any other code leaves
        // the flag alone and is passed back unchanged.
        int ret = super.onCreat();
        if (ret == 0) {
            CldGuide.setInNaviStatus(true);
        }
        return ret;
    }
    
    @Override
    public boolean doDestroy() {
        // The flag is cleared before delegating, so it is off even when the base teardown returns
        // false; the same order holds in the other teardown overrides below.
        CldGuide.setInNaviStatus(false);
        return super.doDestroy();
    }
    
    @Override
	public boolean doCancle(Bundle data) {
    	CldGuide.setInNaviStatus(false);
		return super.doCancle(data);
	}
    
    @Override
    protected boolean destroyInner() {
        CldGuide.setInNaviStatus(false);
        return super.destroyInner();
    }

    @Override
    public boolean forceEndNavigation(Bundle endReson) {
        CldGuide.setInNaviStatus(false);
        return super.forceEndNavigation(endReson);
    }

    /**
     * Protected hook that the replan listener calls with a null bundle; a subclass can override it
     * to post a bundle with details.
     */
    protected void yaWingRePlanRouteSuccess(Bundle b) {
        CldGuidePoster.getInstance().onYaWingPlanSuccess(b);
    }

    @Override
    public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
        HPGuidanceAPI.HPGDInfo navigationInfomation = null;
        /* 正在重新规划路线 */
        if (CldRoute.isYawingReplanningRoute() || CldRoute.isPlanningRoute()) {
            navigationInfomation = getNavigationInfomation();
        } else {
            if (isLocRefresh) {
                locRefreshResult = CldGuide.updateLocationOrNavigation();
            }
            // A null refresh result, for example when isLocRefresh was off before any refresh,
            // skips the replan and falls through to distance accounting.
            if (CldRoute.isPlannedRoute() && (locRefreshResult != null)
                    && locRefreshResult.blNeedToReplan) {
                /* 规划路线 */
                CldRoute.yawingReplanRoute(locRefreshResult, new IYawingRePlanListener() {
                    @Override
                    public void onYaWingRePlanRouteFailed(int errorCode) {
                        CldGuidePoster.getInstance().onYaWingPlanFail(errorCode);
                    }

                    @Override
                    public void onYaWingRePlanRouteSuccess() {
                        yaWingRePlanRouteSuccess(null);
                    }

                    @Override
                    public void onYaWingRePlanRouteStart() {
                        CldGuidePoster.getInstance().onYaWingPlanStart();
                    }
                });
                // After a replan is started, guidance comes from getNavigationInfomation rather
                // than the base request.
                navigationInfomation = getNavigationInfomation();
            } else {

                HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
                HPDefine.HPWPoint nPoint = CldMapApi.getNMapCenter();
                // Metre distance between the current map centre and lastPoint, with both
                // coordinate pairs truncated to int.
                float distance = (float) mathAPI.getLengthByMeter((int) (nPoint.x),
                        (int) (nPoint.y), (int) (lastPoint.x), (int) (lastPoint.y));
                float goLen = CldDriveAchievement.getInstance().getDriveDistanceInner();
                // Only moves strictly between 0 and 100 m are counted: 35 m added to 1200 m gives
                // 1235 m, while 0 m or a 150 m jump leaves the total unchanged.
                if (distance > 0 && distance < 100) {
                    goLen = goLen + distance;
                    CldDriveAchievement.getInstance().setDriveDistance(goLen);
                }
                navigationInfomation = super.requestNewGuideInfomation();
            }
        }
        return navigationInfomation;
    }

}
