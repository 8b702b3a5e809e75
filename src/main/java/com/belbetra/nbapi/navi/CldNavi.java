/*
 * Wraps the navigation engine behind one process-wide instance. It turns API coordinates into
 * engine route positions and asks the engine to plan a drive route. It starts real, simulated or
 * electronic-dog guidance, and one stop call tears down all of them. It also turns engine
 * route-detail and traffic items into NaviGuide objects. Planning and guidance launch finish
 * asynchronously, so results mostly reach callers through the single listener held here, and
 * startNavi and stopNavi share the guidance type and the electronic-dog flag.
 */
package com.belbetra.nbapi.navi;

import android.os.Bundle;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.nbapi.navi.model.CalcRouteResult;
import com.belbetra.nbapi.navi.model.CarInfo;
import com.belbetra.nbapi.navi.model.NaviGuide;
import com.belbetra.nbapi.navi.model.NaviLatLng;
import com.belbetra.nbapi.navi.model.RoadTmcInfo;
import com.belbetra.nbapi.navi.model.TrafficStatus;
import com.belbetra.nbapi.navi.tmc.CldEDogSetting;
import com.belbetra.nbapi.navi.tmc.CldEdogSpeedApi;
import com.belbetra.nbapi.navi.util.CldMapUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderLaunchListener;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.guide.simulate.SimulateSpeedLevel;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.assist.CldMap3DRoadDispalyType;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.setting.CldKclanSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPKintrAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 导航引擎
 */
public class CldNavi {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an instance that is not fully built.
     */
    private static volatile CldNavi instance = null;
    /**
     * Single receiver for planning and guidance events; it may be null, and every callback site
     * checks for null before calling it.
     */
    private ICldNaviListener         naviListener;
    // 导航类型：1 真实导航，2 模拟导航，3 电子狗
    private int                      naviType               = 1;
    /**
     * Set to true by an electronic-dog start; stopNavi clears it.
     */
    private boolean                  isEDogMode             = false;

    private CldNavi() {

    }

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two racing threads
     * from each building an instance.
     */
    public static CldNavi getInstance() {
        if (instance == null) {
            synchronized (CldNavi.class) {
                if (instance == null) {
                    instance = new CldNavi();
                }
            }
        }
        return instance;
    }

    /**
     * 设置车辆信息
     * 
     * @param carInfo
     */
    public void setCarInfo(CarInfo carInfo) {

    }

    /**
     * 计算驾车导航路径
     * 
     * @param start
     *            起点
     * @param end
     *            终点
     * @param passPoints
     *            途经点列表
     * @param forbiddenPoints
     *            回避点列表
     * @param policy
     *            规划模式
     */
    public boolean calculateDriveRoute(NaviLatLng start, NaviLatLng end, List<NaviLatLng> passPoints,
            List<NaviLatLng> forbiddenPoints, int policy) {
        if(start == null || end == null){
            return false;
        }
        
        // Pass points labelled with the "current position" text are renamed in place, so the
        // caller's own objects change before they are converted below.
        if(passPoints != null) {
            for(int i=0; i<passPoints.size(); i++) {
                NaviLatLng mPass = passPoints.get(i);
                if(mPass != null && "我的位置".equals(mPass.name)) {
                    mPass.name = "地图上的点";
                }
            }
        }
        
        // Start, destination, pass and avoid lists are all built from converted positions; a null
        // pass or avoid list stays null rather than becoming empty.
        final RoutePlanParam routePlanParam = new RoutePlanParam();
        routePlanParam.passLst = convertRoutePositions(passPoints);
        routePlanParam.destination = convertRoutePosition(end);
        routePlanParam.planMode = policy;
        routePlanParam.isRecoverLastRoute = true;
        routePlanParam.start = convertRoutePosition(start);
        routePlanParam.avoidLst = convertRoutePositions(forbiddenPoints);
        // 算路错误信息
        routePlanParam.errInfo = new HPRoutePlanAPI.HPRPErrorInfo();
        
        // Planning is only attempted when the route can be planned offline or a network is
        // present; otherwise nothing is requested, no callback fires, and the method returns
        // false.
        if (CldRouteUtis.isCanOffLineCalc(routePlanParam) || CldPhoneNet.isNetConnected()) {
            // The offline-only options are chosen only when offline planning is possible and there
            // is no network; with a network present the default plan options are left untouched.
            if (CldRouteUtis.isCanOffLineCalc(routePlanParam) && !CldPhoneNet.isNetConnected()) {
                routePlanParam.planOption = 0x44; // 仅离线
                routePlanParam.planNetMode = 0;
            }
            // The engine's network-invalid flag is refreshed from current connectivity on every
            // planning request: 0 when connected, 1 when not.
            if (CldPhoneNet.isNetConnected()) {
                HPKintrAPI.setInvalidNetWork(0);
            } else {
                HPKintrAPI.setInvalidNetWork(1);
            }

            CldRoute.planRoute(routePlanParam, new IRoutePlanListener() {
                private long mStartPlanMs = 0;
                private long mStartPlanFl = 0;
                
                @Override
                public void onRoutePlanStart() {

                }

                @Override
                public void onRoutePlanSucess() {
                    // On success the map zooms out to the whole planned route, and the listener
                    // receives a new, empty CalcRouteResult.
                    CldMapApi.showWholeRoute();
                    if(naviListener != null){
                        naviListener.onCalculateRouteSuccess(new CalcRouteResult());
                    }
                }

                @Override
                public void onRoutePlanFail(int errorCode) {
                    // Failure is reported through the same onCalculateRouteSuccess callback, with
                    // errorCode set to the engine's code so callers can tell the two outcomes
                    // apart.
                    HPRoutePlanAPI.HPRPErrorInfo errInfo = routePlanParam.errInfo;
                    if(naviListener != null){
                        CalcRouteResult errorInfo = new CalcRouteResult();
                        errorInfo.errorCode = errorCode;
                        naviListener.onCalculateRouteSuccess(errorInfo);
                    }
                }

                @Override
                public void onRoutePlanCancle() {
                }

            });
        }

        // Returns false even when planning was started; the real outcome arrives only through the
        // listener callbacks above.
        return false;
    }

    /**
     * 计算步行导航路径
     * 
     * @param start
     * @param end
     */
    public boolean calculateWalkRoute(NaviLatLng start, NaviLatLng end) {
        return false;
    }

    /**
     * 选择路线
     * 
     * @param routeIndex
     */
    public boolean selectRoute(int routeIndex) {
        return false;
    }

    /**
     * 开始导航
     */
    public boolean startNavi(int type) {
        // The requested type is stored before it is checked, so getNaviType reports the last
        // requested type even when the start fails or the type is not 1, 2 or 3 (in which case
        // this method returns false).
        this.naviType = type;
        boolean isStartNavi = false;
        if (type == 2) {
            // If simulation is already running, nothing is launched and false is returned.
            if (!CldGuide.isInNaviEmuStatus()) { // 是否已经在巡航状态
                // When alternative routes exist but none is chosen yet, the highlighted one is
                // selected so that the simulation has a single route to follow.
                if (!CldRoute.isMulRouteSelected() && CldRoute.getNumOfMulRoute() > 0) {
                    CldRoute.selectMulRoute(CldRoute.getHighLightMulRouteIndex());
                }

                // 开启导航模式地图刷新功能
                CldGuide.setNaviRefreshType(1);
                // 设置地图光标是否显示：不显示
                CldMapApi.setMapCursorMode(1);
                // 地图上不画热点图标
                CldHotSpotManager.getInstatnce().isDrawHotSpot = false;
                // Before launch the map is switched to guidance display: cursor hidden, hot spots
                // off, whole-route view cancelled, and a fixed zoom level and view angle applied.
                CldKclanSetting.setViewRcEventOpen(false);

                if (CldMapApi.isWholeRoute()) {
                    CldMapApi.cancelWholeRoute();
                }

                // 设置导航默认显示等级
                CldMapApi.setZoomLevel(1);
                CldMapApi.setMapAngleView(0);

                // 模拟导航预加载
                CldSimulate.getInstance().prepare();
                // The return value only says whether launch was accepted; the simulation actually
                // starts in onSuccess, after prepare has already run above.
                isStartNavi = CldGuide.launchNavigation(CldGuiderType.SIMULATE, new CldGuiderLaunchListener() {
                    
                    @Override
                    public void onSuccess(CldGuider navigator) {
                        //开启引擎巡航
                        CldSimulate.getInstance().start();
                        // The listener hears onStartNavi(2) only once the simulated drive has
                        // started at normal speed.
                        CldSimulate.getInstance().setStartLevel(SimulateSpeedLevel.NORMAL);
                        if(naviListener != null){
                            naviListener.onStartNavi(2);
                        }
                    }
                    
                    @Override
                    public void onInterupt(Bundle arg0) {
                        
                    }
                    
                    @Override
                    public void onFinish() {
                        // The end of a simulated run is passed on as onEndEmulatorNavi.
                        if(naviListener != null){
                            naviListener.onEndEmulatorNavi();
                        }
                    }
                    
                    @Override
                    public void onFail(int arg0) {
                        
                    }
                    
                    @Override
                    public void onCancle(Bundle arg0) {
                        
                    }
                });
            }
        } else if (type == 1) {
            // Real guidance adjusts the map only in onSuccess: cursor mode 0, route display mode
            // 1, junction views off and upright 3D road names, followed by onStartNavi(1).
            isStartNavi = CldGuide.launchNavigation(CldGuiderType.REAL, new CldGuiderLaunchListener() {
                
                @Override
                public void onSuccess(CldGuider navigator) {
                    CldMapApi.setMapCursorMode(0);
                    CldMapUtils.switchMapShowCtrl(true);
                    CldRoute.setRouteShowMode(1);
                    CldGuide.setNaviRefreshType(1);
                    CldMapApi.setSugRouteOverpassJVIsEnabled(false);
                    CldGuide.setJvVisible(false);
                    CldMapApi.set3DRoadnameDisplayType(CldMap3DRoadDispalyType.UPRIGHT);
                    if(naviListener != null){
                        naviListener.onStartNavi(1);
                    }
                }
                
                @Override
                public void onInterupt(Bundle arg0) {
                    
                }
                
                @Override
                public void onFinish() {
                    
                }
                
                @Override
                public void onFail(int arg0) {
                    
                }
                
                @Override
                public void onCancle(Bundle arg0) {
                    
                }
            });
        } else if (type == 3) {
            // Electronic-dog mode needs a map with no route in progress: planning, yaw replanning
            // or an already planned route all make the start fail with false.
            if(!CldRoute.isPlanningRoute() && !CldRoute.isYawingReplanningRoute() && !CldRoute.isPlannedRoute()){
                isStartNavi = true;
                
                // 开启导航模式地图刷新功能
                CldGuide.setNaviRefreshType(1);
                // 设置地图光标是否显示：显示箭头
                if (CldMapApi.getMapCursorMode() == 1) {
                    // Only a cursor currently in mode 1 is switched to mode 0; stopNavi switches
                    // it back.
                    CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
                }
                
                // Setup and onStartNavi(3) run only on the first type-3 start since the last
                // stopNavi. Later calls still return true but do nothing.
                if(!isEDogMode){
                    // The camera-data folder is created before the speed API starts.
                    this.checkEDogDir();
                    // 设置为电子狗模式
                    CldEDogSetting.setEdogSetting();
                    CldGuide.setInEDogMode(true);
                    CldEdogSpeedApi.getInstance().start();
                    if(naviListener != null){
                        naviListener.onStartNavi(3);
                    }
                } 
                isEDogMode = true;
            } else {
                isStartNavi = false;
            }
        }

        return isStartNavi;
    }

    /**
     * 停止导航
     */
    public void stopNavi() {
        // Teardown covers all three modes whichever one was started: simulation stops first, then
        // guidance is force-ended, and only then is the remaining navigator destroyed.
        CldSimulate.getInstance().stop();
        CldGuide.forceEndNavigation(null);
        // 地图上画热点图标
        CldHotSpotManager.getInstatnce().isDrawHotSpot = true;

        CldGuider navigator = CldGuide.getNavigator();

        if(navigator != null){
            navigator.doDestroy();
        }
        
        CldGuide.setNaviRefreshType(3);
        CldGuide.setInEDogMode(false);
        // Clearing the flag lets the next type-3 start run its full setup again.
        isEDogMode = false;

        CldEdogSpeedApi.getInstance().stop();

        // 恢复原来设置
        CldEDogSetting.recoveryNaviSetting();

        // Puts the cursor back in mode 1 unless it is already in that mode.
        if (CldMapApi.getMapCursorMode() != 1) {
            CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(1);
        }
    }

    /**
     * 重新计算路径
     */
    public boolean reCalculateRoute(int policy) {
        return false;
    }

    /**
     * 获取路况状态
     */
    public List<TrafficStatus> getTrafficStatuses() {
        return null;
    }

    /**
     * 获取导航指南
     */
    public List<NaviGuide> getNaviGuideList(boolean isForward, boolean isNeedStatus) {
        // Builds one NaviGuide for each route-detail item. Traffic state is attached only when
        // isNeedStatus is true; otherwise every item gets status 4, length 0 and count 0.
        int num = CldGuide.getNumOfRouteDetailItem();
        int tmcNum = 0;
        HashMap<Integer, RoadTmcInfo> mRoadTmcStateItemMap = null;
        List<NaviGuide> cldRoadInfos = new ArrayList<NaviGuide>();
        
        if (isNeedStatus) {
            tmcNum = CldRoute.getRouteTmcStateNum();
            mRoadTmcStateItemMap = new HashMap<Integer, RoadTmcInfo>(tmcNum);
            // Maps each traffic item by its road UID. Because the loop runs from the last index
            // down to the first, the lowest index wins when two items share a UID.
            for (int i = tmcNum - 1; i >= 0; i--) {
                RoadTmcInfo tmcItem = new RoadTmcInfo();
                HPOSALDefine.NaviMdRPRoadTmcStateItem nvHpTmcItem = new HPOSALDefine.NaviMdRPRoadTmcStateItem();
                HPDefine.HPLongResult disRet = new HPDefine.HPLongResult();

                CldRoute.getRouteTmcItem(i, disRet, nvHpTmcItem);
                tmcItem.length = disRet.getData();
                tmcItem.status = nvHpTmcItem.status;
                tmcItem.uid = nvHpTmcItem.uid;
                tmcItem.connectedNext = nvHpTmcItem.connectedNext;
                mRoadTmcStateItemMap.put(nvHpTmcItem.uid, tmcItem);
            }
        }
        
        for (int j = 0; j < num; j++) {
            NaviGuide cldRoadInfo = new NaviGuide();
            int hpRDItemindex;
            if (isForward) {
                hpRDItemindex = j;
            } else {
                // Backward order visits the detail items from last to first; for example, with num
                // 3 the indices are 2, 1, 0.
                hpRDItemindex = num - j - 1;
            }

            HPGuidanceAPI.HPGDRDInfo rdInfo;
            int count = 0;
            int status = -1;
            int len = 0;
            rdInfo = CldGuide.getRouteDetailItem(hpRDItemindex);
            if (tmcNum > 0) {
                List<HPRoutePlanAPI.HPRoadUID> roadUIDList = CldGuide.getRouteDetaiUIDs(hpRDItemindex);
                len = 0;
                // Each of the item's road UIDs that has a traffic entry adds one to count. State 5
                // takes over unless state 3 was already seen, and its lengths add up. States 1 to
                // 3 keep the highest state seen; a higher state resets the length and an equal one
                // adds to it. Example: states 2(100), 2(50), 3(30), 3(20) give status 3 and length
                // 50. Example: 1(10), 5(40), 5(60) give status 5 and length 100.
                for (int k = 0; k < roadUIDList.size(); k++) {
                    HPRoutePlanAPI.HPRoadUID tmpRoadUID = roadUIDList.get(k);
                    if (mRoadTmcStateItemMap == null || !mRoadTmcStateItemMap.containsKey(tmpRoadUID.UID)) {
                        continue;
                    }
                    RoadTmcInfo tmpRoadTmcStateItem = mRoadTmcStateItemMap.get(tmpRoadUID.UID);
                    if (tmpRoadTmcStateItem == null) {
                        break;
                    }
                    count++;
                    int rcState = tmpRoadTmcStateItem.status;
                    if (rcState == 5 && status != 3) {
                        if (status != 5) {
                            len = 0;
                        }
                        status = 5;
                        len += tmpRoadTmcStateItem.length;
                    }
                    if (rcState < 4 && rcState > 0) {
                        if (rcState >= status) {
                            if (rcState > status) {
                                len = tmpRoadTmcStateItem.length;
                                status = rcState;
                            } else {
                                len += tmpRoadTmcStateItem.length;
                            }

                        }
                    }
                }
            }

            String startInfo = "";
            // When no UID matched state 1, 2, 3 or 5, status defaults to 4.
            if (status == -1) {
                status = 4;
            }
            cldRoadInfo.tmcStatus = status;
            cldRoadInfo.tmcLength = len;
            StringBuilder rdNumstr = new StringBuilder();
            // Only icon type 2 yields start text: its road number plus name, or the "current
            // position" text when the name is empty.
            if (rdInfo.eIconType == 2) {
                rdNumstr.append(TextUtils.isEmpty(rdInfo.uiName) ? "我的位置" : CldNvBaseEnv.getHpSysEnv().getCommonAPI()
                            .roadNoAppendName(rdInfo.uiRoadNo, rdInfo.uiName));
                startInfo = rdNumstr.toString();
            }
            // In both orders startInfo is set only on the entry built from detail index 0, so it
            // lands first in the forward list and last in the backward one.
            if (isForward) {
                if (j == 0) {
                    cldRoadInfo.startInfo = startInfo;
                }
            } else {
                if (j == num - 1) {
                    cldRoadInfo.startInfo = startInfo;
                }
            }
            cldRoadInfo.roadType = rdInfo.eIconType;
            cldRoadInfo.tmcCount = count;
            // Length is always 0 here; only tmcLength carries a distance.
            cldRoadInfo.length = 0;
            rdNumstr.setLength(0);
            // Road names are filled only for items whose icon type is not 2. A null name becomes
            // the "unknown road" placeholder.
            if (rdInfo.eIconType != 2) {
                String rstr = null;
                if (rdInfo.uiName == null) {
                    rstr = "未知路名";
                } else {
                    rstr = rdInfo.uiName;
                }
                // A pulled-out road (type 1) whose icon is not 0, 1 or 2 gets the service-road
                // suffix. A null name handled this way no longer equals the placeholder, so the
                // road number is still added in front of it.
                if ((rdInfo.ePulledOutRoadType == 1)
                        && rdInfo.eIconType != 0
                        && rdInfo.eIconType != 1
                        && rdInfo.eIconType != 2) {
                    rstr += "辅道";
                }

                // The bare placeholder is kept without a road number; every other name goes
                // through roadNoAppendName.
                if (rstr.equals("未知路名")) {
                    rdNumstr.append(rstr);
                } else {
                    rstr = CldNvBaseEnv.getHpSysEnv().getCommonAPI()
                            .roadNoAppendName(rdInfo.uiRoadNo, rstr);
                }
                cldRoadInfo.roadName = rstr;
            }
            cldRoadInfo.tmcLength = len;
            cldRoadInfos.add(cldRoadInfo);
        }
        return cldRoadInfos;
    }

    /**
     * 设置模拟导航速度
     * 
     * @param level
     */
    public void setEmulatorNaviSpeed(int level) {
    }

    public int getNaviType(){
        return naviType;
    }

    public void setNaviListener(ICldNaviListener listener) {
        naviListener = listener;
    }

    public ICldNaviListener getNaviListener() {
        return naviListener;
    }
    
    /**
     * api点坐标结构转nv引擎
     * 
     * @param pv
     */
    private HPRoutePlanAPI.HPRPPosition convertRoutePosition(NaviLatLng pv) {

        // A null point gives a null position. Otherwise the name and the x/y coordinates are
        // copied into a new engine position.
        HPRoutePlanAPI.HPRPPosition ret = null;
        if(null == pv) {
            return ret;
        }
        
        ret = new HPRoutePlanAPI.HPRPPosition();
        ret.uiName = pv.name;
        HPDefine.HPWPoint tmp = new HPDefine.HPWPoint();
        tmp.x = pv.x;
        tmp.y = pv.y;
        ret.setPoint(tmp);
        return ret;
    }

    /**
     * api点坐标结构转nv引擎
     * 
     * @param pvs
     */
    private ArrayList<HPRoutePlanAPI.HPRPPosition> convertRoutePositions(List<NaviLatLng> pvs) {

        // A null list gives null. Order is kept, and a null element becomes a null entry.
        ArrayList<HPRoutePlanAPI.HPRPPosition> ret = null;
        if(null == pvs)
            return ret;
        ret = new ArrayList<HPRoutePlanAPI.HPRPPosition>();
        for (NaviLatLng item : pvs) {
            ret.add(convertRoutePosition(item));
        }

        return ret;
    }
    
    private void checkEDogDir() {
        // Ensures the NaviCmaFile folder exists directly under the app path; mkdir creates only
        // that last level.
        File mDirFile = new File(CldNvBaseEnv.getAppPath() + "/NaviCmaFile");
        if (!mDirFile.exists()) {
            mDirFile.mkdir();
        }
    }
}
