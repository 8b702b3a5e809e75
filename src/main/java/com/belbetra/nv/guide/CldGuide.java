/*
 * Wraps the native guidance engine for navigation. After init stores the system environment and
 * its guidance interface, static methods read guidance snapshots, remaining distance and time,
 * lanes, camera and service-area pins, and route detail items with their shape points, and they
 * turn JV image data into bitmaps. All state is static and shared: a cached snapshot under a
 * read-write lock, a reused service-area list, cached remaining distance and time, navigation
 * flags, JV visibility and the voice distance mode. launchNavigation checks that a route is
 * planned, sets the locator refresh type to 1 and hands off to the guider manager.
 * forceEndNavigation ends the active guider and sets the refresh type to 3. init must run first,
 * because many methods call gdApi or sysEnv without a null check.
 */
package com.belbetra.nv.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderLaunchListener;
import com.belbetra.nv.guide.guider.CldGuiderManager;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.utils.CldRouteUtis;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Every member is static, so the fields below form one process-wide guidance state shared by all
 * callers and threads. Only the volatile and atomic fields give visibility guarantees across
 * threads.
 */
public class CldGuide {

    private static final String ERROR_INIT_GUIDE = "cldguide init error.";

    /**
     * Holds the last remaining distance and time read from the engine while a route existed.
     * getRemainDistanceAndTime hands these back when the route plan holds no routes.
     */
    private static int remDistanceCache;
    private static int remTimeCache;
    private static HPSysEnv sysEnv;
    /**
     * Cached start city name. While it is null or empty, getStartCityName starts a new lookup.
     */
    private static String startCityName;
    /**
     * Defaults to 500 and is public, so callers may read it directly as well as through the
     * setter.
     */
    public static int notifyApproachDestDis = 500;
    /**
     * Set by init; many methods below dereference it without checking.
     */
    private static HPGuidanceAPI gdApi;
    /**
     * Volatile, so a flag set on one thread is seen by the others; resetGuideParams clears both
     * navigation flags.
     */
    private static volatile boolean isInNaviStatus = false;
    private static volatile boolean isInNaviEmuStatus = false;

    private static volatile boolean isPostHud = true;

    /**
     * The last refresh type sent to the locator. It starts at 0, so the first call with 1 or 3 is
     * forwarded.
     */
    private static int refreshType = 0;

    /**
     * Atomic, so writes and reads from different threads see each other without taking the lock.
     */
    private static AtomicBoolean isPassBridgeJv = new AtomicBoolean(false);
    private static AtomicInteger passBridgeJvStatus = new AtomicInteger(0);

    /**
     * 引导信息获取锁
     */
    private static java.util.concurrent.locks.ReentrantReadWriteLock criticalSection = new java.util.concurrent.locks.ReentrantReadWriteLock(
            false);
    /**
     * Reused by getSAFromGd, which clears it on every call, so a list returned earlier changes
     * under its caller; unInit sets it to null.
     */
    private static ArrayList<HPGuidanceAPI.HPGDPinInfo> saLst = new ArrayList<HPGuidanceAPI.HPGDPinInfo>();

    /**
     * 高速立交标志
     */
    public static volatile boolean isOverPass = false;


    /**
     * Starts as an empty object, so getGdInfo has a fallback before the engine returns its first
     * snapshot. It is replaced by each non-null snapshot, only while the write lock is held.
     */
    private static HPGuidanceAPI.HPGDInfo lastHPGDInfo = new HPGuidanceAPI.HPGDInfo();

    /**
     * Point buffer for getShapePointsOfRoad: allocated lazily with 60*1024 ints of x,y pairs and
     * set back to null after each use.
     */
    private static int[] out_ptPoints;
    /**
     * Starts true, so calling setJvVisible(true) before any hide does not reach the engine.
     */
    private static boolean jvVisble = true;

    public static String TAG = "GD";
    /**
     * Set only by setParkingSetting; setNearDestDistance reads it to choose the short parking
     * distance.
     */
    private static boolean userParkingSetting = false;
    /**
     * True while the 75 distance is in effect or nothing has been applied yet. This lets
     * setNearDestDistance send the normal settings only after parking values were sent.
     */
    private static boolean isNormalDistance = true;
    public static boolean isPlayArriveDest = false;
    private static boolean isInEDogMode = false;
    /**
     * 正在播放的引导tts优先级
     */
    static int playingGuideVoicePriority = -1;

    /**
     * @category 重置引导参数
     */
    public static void resetGuideParams() {
        // Clears the per-navigation state. refreshType, lastHPGDInfo and the cached remaining
        // distance and time are left as they are.
        saLst.clear();
        passBridgeJvStatus.set(0);
        isPassBridgeJv.set(false);
        isOverPass = false;
        startCityName = null;
        isInNaviStatus = false;
        CldGuide.isInNaviEmuStatus = false;
    }

    public static boolean isPostHud() {
        return isPostHud;
    }

    /**
     * 获取passBridgeJvStatus.
     * @return
     * passBridgeJvStatus
     */
    public static int getPassBridgeJvStatus() {
        return passBridgeJvStatus.get();
    }

    /**
     * 设置passBridgeJvStatus.
     * passBridgeJvStatus
     */
    public static void setPassBridgeJvStatus(int passBridgeJvStatus) {
        CldGuide.passBridgeJvStatus.set(passBridgeJvStatus);
    }

    /**
     * 获取isPassBridgeJv.
     * @return
     * isPassBridgeJv
     */
    public static boolean isPassBridgeJv() {
        return isPassBridgeJv.get();
    }

    /**
     * 设置isPassBridgeJv.
     * isPassBridgeJv
     */
    public static void setPassBridgeJv(boolean isPassBridgeJv) {
        CldGuide.isPassBridgeJv.set(isPassBridgeJv);
    }

    public static void setStartCityName(String startCityName) {
        CldGuide.startCityName = startCityName;
    }

    public static void setNotifyApproachDestDis(int dis) {
        notifyApproachDestDis = dis;
    }

    public static boolean isInNaviStatus() {
        return isInNaviStatus;
    }

    public static void setInNaviStatus(boolean isInNaviStatus) {
        CldGuide.isInNaviStatus = isInNaviStatus;
    }

    public static boolean isInNaviEmuStatus() {
        return isInNaviEmuStatus;
    }

    public static void setInNaviEmuStatus(boolean isInNaviEmuStatus) {
        CldGuide.isInNaviEmuStatus = isInNaviEmuStatus;
    }

    /**
     * 算得多条线路的总有效距离和时间
     *
     * @param indexConditon
     * @param out_totalDistance HPLongResult
     * @param out_totalTime     HPLongResult
     * @return 错误码 0:成功
     */
    public static int getMulRouteTotalDistanceAndTime(int indexConditon,
            HPDefine.HPLongResult out_totalDistance, HPDefine.HPLongResult out_totalTime) {
        // Passes the call straight to the engine, which fills both holders and returns its error
        // code; this needs init to have run.
        return gdApi.getTotalDistanceAndTime(indexConditon, out_totalDistance, out_totalTime);
    }

    /*
     * 导航初始化,
     */
    public static void init(HPSysEnv env) {
        // The field is assigned before the null check, so a null env leaves sysEnv null as well as
        // throwing.
        sysEnv = env;
        if (sysEnv == null)
            throw new IllegalArgumentException(ERROR_INIT_GUIDE);
        gdApi = sysEnv.getGuidanceAPI();
        if (gdApi == null)
            throw new IllegalArgumentException(ERROR_INIT_GUIDE);
        // Applies the voice distance mode. With no parking setting and isNormalDistance still
        // true, nothing is sent.
        setNearDestDistance();

    }

    /**
     * @category 获取漫游车道信息.
     * @param numOfMaxLane
     *            车道数.
     * @return 车道方向(1…255, 1-掉头， 2-左转， 3-左转/直行， 4-直行， 5-直行/右转， 6-右转).
     */
    public static byte[] getRoamLaneInfo(int numOfMaxLane) {
        // Fixed 16-byte buffer. The capacity 16 goes in through mLongResult, which the engine also
        // uses to report back.
        byte[] out_pLaneInfo = new byte[16];
        HPDefine.HPLongResult mLongResult = new HPDefine.HPLongResult();
        mLongResult.setData(16);
        int result = gdApi.getRoamingLaneInfo(out_pLaneInfo, mLongResult);
        // Any non-zero result gives null rather than a partly filled buffer.
        if (result != 0) {
            out_pLaneInfo = null;
        }
        return out_pLaneInfo;
    }

    /**
     * @category 获取漫游车道数.
     * @param numOfMaxLane
     *            车道数.
     * @return 车道数, 失败时为0.
     */
    public static int getRoamLaneNum(int numOfMaxLane) {
        byte[] out_pLaneInfo = new byte[16];
        HPDefine.HPLongResult mLongResult = new HPDefine.HPLongResult();
        mLongResult.setData(16);
        int result = gdApi.getRoamingLaneInfo(out_pLaneInfo, mLongResult);
        if (result == 0) {
            // The lane count is the value the engine wrote back into the capacity holder, such as
            // 3 for three lanes, not the buffer size of 16.
            return mLongResult.getData();
        } else {
            return 0;
        }
    }

    /**
     * 算得剩余有效距离和时间
     *
     * @param actionType        气泡距离和dest结合，气泡距离和200,或者气泡距离和500
     * @param out_lpRemDistance remianDisTance HPLongResult
     * @param out_lpRemTime     remainTime HPLongResult
     * @return 错误码 0:成功
     */
    public static int getRemainDistanceAndTime(int actionType,
            HPDefine.HPLongResult out_lpRemDistance, HPDefine.HPLongResult out_lpRemTime) {
        // Both holders are written in either branch, so null is refused before anything else runs.
        if (out_lpRemDistance == null || out_lpRemTime == null) {
            throw new IllegalArgumentException("getRemainDistanceAndTime params is null.");
        }
        int state = 0;
        // The engine is queried only while the route plan holds at least one route, and every
        // query refreshes the cache.
        if (CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getNumOfRoutes() > 0) {
            state = gdApi.getRemDistanceAndTime(actionType, CldRoute.getPlanCondition(), out_lpRemDistance,
                    out_lpRemTime);
            remDistanceCache = out_lpRemDistance.getData();
            remTimeCache = out_lpRemTime.getData();
        } else {
            // With no route, the last known values are copied out and state stays 0, which reports
            // success.
            out_lpRemDistance.setData(remDistanceCache);
            out_lpRemTime.setData(remTimeCache);
        }
        return state;
    }

    private static long calRemainTimeByGpsSpeed(int dis, double gpsSpeed) {
        // Multiplies the distance by 3.6 and divides by the speed, truncating the result: 1000 and
        // 36 give 100, and 1000 and 30 give 120. A speed of zero or below gives 0 and skips the
        // division.
        long actualTime = 0;
        if (gpsSpeed > 0d) {
            actualTime = (long) ((dis * 3.6) / gpsSpeed);
        }
        return actualTime;
    }

    /**
     * 当前引导信息
     */
    public static HPGuidanceAPI.HPGDInfo getGdInfo(boolean isEnginRecall) {

        HPGuidanceAPI.HPGDInfo gdInfo;
        try {
            // Takes the write lock even to read, because a fresh snapshot replaces lastHPGDInfo;
            // concurrent callers are serialised here.
            criticalSection.writeLock().lock();
            // While a route is being planned or replanned after yawing, the engine is not asked
            // and the previous snapshot is handed out.
            if (lastHPGDInfo != null
                    && (CldRoute.isYawingReplanningRoute() || CldRoute.isPlanningRoute())) {
                gdInfo = lastHPGDInfo;
                return gdInfo;
            }
            gdInfo = gdApi.getInfo(isEnginRecall);
            // A null snapshot falls back to the cached one, or to a new empty object if the cache
            // is null too, so the returned value is never null.
            if (gdInfo == null) {
                if (lastHPGDInfo == null) {

                    CldLog.e(TAG, "gdInfo and lastHPGDInfo are all null.");
                    gdInfo = new HPGuidanceAPI.HPGDInfo();
                } else {
                    gdInfo = lastHPGDInfo;
                }
            } else {
                lastHPGDInfo = gdInfo;
            }
        } finally {
            // Unlocking in finally keeps an exception from the engine from leaving the lock held.
            criticalSection.writeLock().unlock();
        }
        return gdInfo;

    }

    /**
     * 获取当前pin点信息
     * 
     * @return
     */
    public static Object getPinExInfo() {
        Object mObject = null;

        // Only the first extended pin (index 0) is examined; a count of zero or less gives null.
        int count = gdApi.getPinExInfoCount();
        if (count <= 0) {
            return null;
        }
        HPGuidanceAPI.HPGDPinExInfo mPinExInfo = new HPGuidanceAPI.HPGDPinExInfo();
        int code = gdApi.getPinExInfoByIndex(0, mPinExInfo);
        HPGuidanceAPI.HPGDPinEXInfoDetail mPinExDetail = new HPGuidanceAPI.HPGDPinEXInfoDetail();
        int detailCode = gdApi.getPinExDetailByIndex(0, mPinExDetail);
        // Both the summary call and the detail call must return 0, otherwise null is returned.
        if (code == 0 && detailCode == 0) {
            // eType 2 returns the safety detail as is, 1 or 3 returns the camera detail, and any
            // other type returns null. Callers get an Object and must test its runtime type.
            if (mPinExInfo.eType == 2) {
                // 电子眼信息
                mObject = mPinExDetail.getSafety();

            } else if (mPinExInfo.eType == 1
                    || mPinExInfo.eType == 3) {
                // 摄像头信息
                HPCommonAPI.HPCamera camera;
                mObject = mPinExDetail.getCamera();
                // A NaviCamera is copied field by field into a new HPCamera, so callers receive an
                // HPCamera in that case. Any other camera object is returned unchanged.
                if (mObject instanceof HPOSALDefine.NaviCamera) {
                    HPOSALDefine.NaviCamera mNaviC = (HPOSALDefine.NaviCamera) mObject;
                    camera = new HPCommonAPI.HPCamera();
                    mObject = camera;
                    camera.Direction = mNaviC.Direction;
                    camera.Distance = mNaviC.Distance;
                    camera.RoadName = mNaviC.RoadName;
                    camera.SpeedLimit = mNaviC.SpeedLimit;
                    camera.TypeCode = mNaviC.TypeCode;
                    camera.X = mNaviC.X;
                    camera.Y = mNaviC.Y;
                    camera.Z = mNaviC.Z;
                }
            }
        }
        return mObject;
    }

    /**
     * 获取起点所在city的简称.
     * @return
     * 简称
     */
    public static String getStartCityName() {
        // The lookup runs asynchronously and this method returns at once. This call therefore
        // returns the value cached before the lookup, and the callback fills it in for later
        // calls.
        if (TextUtils.isEmpty(startCityName)) {
            HPRoutePlanAPI.HPRPPosition start = CldRoute.getStart();
            HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
            HPDefine.HPWPoint pos = start.getPoint();
            // A valid GPS fix takes the place of the route start as the lookup position.
            if (CldLocator.isGpsValid()) {
                pos = CldLocator.getLocationPosition();
            }
            pPOISearchApi.asyncGetDistrictIDByCoord(pos,
                    20,
                    new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                        @Override
                        public void OnGetNearestInfo(int lRet, int ulParam, String out_puiName,
                                int lDistrictID) {
                            // A negative result leaves the name unset, so the next call starts
                            // another lookup.
                            if (lRet >= 0) {
                                Object[] startCityStr = CldSearchUtils.getSingleDistrict(
                                        lDistrictID,
                                        2);
                                // Stores element 2 of the district record as the name.
                                setStartCityName((String) startCityStr[2]);
                                CldLog.i(TAG, "startCityName:" + startCityName);
                            }
                        }

                    }, 1010);
        } 
        return startCityName;
    }

    public static int getPlayingGuideVoicePriority() {
        return playingGuideVoicePriority;
    }

    public static void setPlayingGuideVoicePriority(int playingGuideVoicePriority) {
        CldGuide.playingGuideVoicePriority = playingGuideVoicePriority;
    }

    /**
     * 获取服务区引导点信息
     * 
     * @param gdInfo
     * @return
     */
    public static ArrayList<HPGuidanceAPI.HPGDPinInfo> getSAFromGd(HPGuidanceAPI.HPGDInfo gdInfo) {
        // Clears and refills the shared saLst and returns that same list, not a copy.
        saLst.clear();
        HPGuidanceAPI.HPGDJV jvInfo = gdInfo.getJv();
        for (int i = 0; i < jvInfo.ucNumber; i++) {
            HPGuidanceAPI.HPGDPinInfo gdPoint = jvInfo.getPinInfo(i);
            // First keeps JV pins whose eHWGPType is 1, in JV order. It then appends the farther
            // pins from getFarSAs when blFartherSAPins is positive.
            if (gdPoint.eHWGPType == 1) {
                saLst.add(gdPoint);
            }
        }
        int saPinNum = gdInfo.getJv().blFartherSAPins;
        if (saPinNum > 0) {
            ArrayList<HPGuidanceAPI.HPGDPinInfo> farSALst = getFarSAs(gdInfo);
            if (farSALst.size() > 0) {
                saLst.addAll(farSALst);
            }
        }
        return saLst;

    }

    /**
     * 过滤点
     * 
     * @param gdInfo
     * @return
     */

    public static HPGuidanceAPI.HPGDInfo filterNoNameICJCSA(HPGuidanceAPI.HPGDInfo gdInfo) {
        // Compacts the JV pin array in place and returns the same gdInfo it was given. A null JV
        // leaves it untouched.
        final HPGuidanceAPI.HPGDJV hpJv = gdInfo.getJv();
        if (hpJv != null) {
            final ArrayList<HPGuidanceAPI.HPGDPinInfo> SAICJCPinInfoLst = new ArrayList<>();
            for (int i = 0; i < hpJv.ucNumber; i++) {
                HPGuidanceAPI.HPGDPinInfo guidePoint = hpJv.getPinInfo(i);
                // A pin is kept if its eHWGPType is 1 or it has a voice hint; otherwise it is kept
                // only when eSPGPType is 1 or 2. All other pins are dropped.
                if (guidePoint.eHWGPType == 1
                        || guidePoint.blVoiceHint != 0) {
                    SAICJCPinInfoLst.add(guidePoint);
                } else {
                    if (guidePoint.eSPGPType == 1
                            || guidePoint.eSPGPType == 2) {
                        SAICJCPinInfoLst.add(guidePoint);
                    }
                }
            }
            // Kept pins are rewritten to the front in their original order. For example, 5 pins of
            // which 0, 2 and 4 are kept fill slots 0, 1 and 2, and ucNumber becomes 3. Slots past
            // the new count keep their old contents but are no longer counted.
            for (int i = 0; i < SAICJCPinInfoLst.size(); i++) {
                hpJv.setPinInfo(i, SAICJCPinInfoLst.get(i));
            }
            // The count is stored as a byte to match the ucNumber field.
            byte lens = (byte)SAICJCPinInfoLst.size();
            hpJv.ucNumber = lens;
        }
        return gdInfo;
    }

    /**
     * 设置HUD
     * @param isRefresh
     */
    public static void setPostHud(boolean isRefresh) {
        isPostHud = isRefresh;

    }

    public static int getNaviRefreshType() {
        return refreshType;
    }

    @SuppressWarnings("static-access")
    public static HPLocAPI.HPLocRefreshResult setNaviRefreshType(int type) {
        HPLocAPI.HPLocRefreshResult refreshResult = new HPLocAPI.HPLocRefreshResult();
        // The locator is told only when the type changes. launchNavigation uses 1 and
        // forceEndNavigation uses 3.
        if (refreshType != type) {
            refreshType = type;
            HPLocAPI locator = CldNvBaseEnv.getHpSysEnv().getLocAPI();
            locator.setRefreshType(refreshType);
        }
        // The result holder is created here and not filled by this method.
        return refreshResult;
    }

    @SuppressWarnings("static-access")
    public static HPLocAPI.HPLocRefreshResult updateLocationOrNavigation() {
        HPLocAPI.HPLocRefreshResult refreshResult = new HPLocAPI.HPLocRefreshResult();
        HPLocAPI locator = CldNvBaseEnv.getHpSysEnv().getLocAPI();
        // The engine fills refreshResult in place, and the caller receives that same object.
        locator.refreshNavigation(refreshResult);
        return refreshResult;
    }

    /**
     * 开启导航
     * 
     * @param gdType
     * @param navigatorLaunchListener
     * @return
     */
    public static boolean launchNavigation(CldGuiderType gdType,
            CldGuiderLaunchListener navigatorLaunchListener) {
        // Refuses to start unless a route has been planned and its type is not NONE. In that case
        // it logs both conditions and returns false without changing the refresh type.
        if (!CldRoute.isPlannedRoute() || CldRoute.routeType == RouteType.NONE) {
            CldLog.e(CldRoute.TAG, "没有规划成功的路线！routeType:" + CldRoute.routeType);
            CldLog.e(CldRoute.TAG, "isplanedRoute:" + CldRoute.isPlannedRoute());
            return false;
        }
        // The refresh type becomes 1 before the guider launches, and it stays 1 even if the
        // manager's launch returns false.
        setNaviRefreshType(1);
        return CldGuiderManager.getInstance().launchNavigation(gdType, navigatorLaunchListener);
    }

    public static CldGuider getNavigator() {
        return CldGuiderManager.getInstance().getNavigator();
    }

    /**
     * 结束导航
     * 
     * @param endReson Bundle类型; 结束导航原因，可以为空
     * @return 0 成功；-1 失败
     */
    public static int forceEndNavigation(Bundle endReson) {
        int retCode = -1;
        CldGuider guider = CldGuiderManager.getInstance().getNavigator();
        // Without an active guider nothing is ended, the refresh type is unchanged and -1 is
        // returned.
        if (guider != null) {
            guider.forceEndNavigation(endReson);
            retCode = 0;
            setNaviRefreshType(3);
        }

        return retCode;
    }

    /**
     * 获取JV图状态
     */
    public static boolean isDisplayJvPic() {
        // Reads the flag from the map view held by sysEnv, so init must have run.
        HPMapView pMapView = sysEnv.getMapView();
        return pMapView.isDisplayJV();
    }

    /**
     * 设置JV图
     * 
     * @param showJv
     */
    public static void setDisplayJvPic(boolean showJv) {
        HPMapView pMapView = sysEnv.getMapView();
        pMapView.setDisplayJV(showJv);
    }

    /**
     * 显示隐藏JV
     * 
     * @param showJv true表示显示 ，false 表示隐藏
     */
    public static void setJvVisible(boolean showJv) {
        // Only a change is sent to the engine. The flag is updated even when the guidance API is
        // null, so a later call with the same value sends nothing.
        if (jvVisble != showJv) {
            jvVisble = showJv;
            HPGuidanceAPI mGuidance = sysEnv.getGuidanceAPI();
            if (mGuidance != null) {
                HPGuidanceAPI.HPGDJVStatus in_out_ptJVStatus = new HPGuidanceAPI.HPGDJVStatus();
                // Normal and special pictures follow the same flag, while the ZV picture is always
                // turned off.
                in_out_ptJVStatus.blNormalPic = showJv;
                in_out_ptJVStatus.blSpecPic = showJv; // 路口放大图和普通放大图只能显示一个，在途径点的时候可以设置为false
                in_out_ptJVStatus.blZV = false; // 高速联络线不显示
                mGuidance.setJVStatus(in_out_ptJVStatus);
            }

        }

    }

    /**
     * 返回当前关联转向点
     */
    public static HPGuidanceAPI.HPGDPinInfo getLinkGuidePoint(HPGuidanceAPI.HPGDInfo in_pGDInfo) {

        // The first JV pin's blCombined gives the index of the linked pin. The engine then fills a
        // new pin item for that index, which is returned whatever code the engine gives back.
        HPGuidanceAPI.HPGDPinInfo nextPoint = in_pGDInfo.getJv().getPinInfo(0);
        byte linkIdx = nextPoint.blCombined;
        HPGuidanceAPI.HPGDPinInfo out_ptPinItem = new HPGuidanceAPI.HPGDPinInfo();
        gdApi.getPinItem(linkIdx, out_ptPinItem);
        return out_ptPinItem;
    }

    /**
     * 过滤完以后，获取服务区引导点
     * 
     * @param hpGdInfo
     * @return 非空
     */
    public static ArrayList<HPGuidanceAPI.HPGDPinInfo> getFarSAs(HPGuidanceAPI.HPGDInfo hpGdInfo) {
        ArrayList<HPGuidanceAPI.HPGDPinInfo> rdLst = new ArrayList<>();

        HPGuidanceAPI.HPGDJV jv = hpGdInfo.getJv();

        // The engine is asked only when init has run and the JV reports farther service-area pins.
        // Otherwise the result is an empty list, never null.
        if (gdApi != null && hpGdInfo != null && jv != null && jv.blFartherSAPins > 0) {
            // Room for three pins. lNum passes the capacity 3 in and holds the number written on
            // return.
            HPGuidanceAPI.HPGDPinInfo[] pSAPinInfo = {
                    new HPGuidanceAPI.HPGDPinInfo(), new HPGuidanceAPI.HPGDPinInfo(), new HPGuidanceAPI.HPGDPinInfo()
            };
            HPDefine.HPLongResult lNum = new HPDefine.HPLongResult();
            lNum.setData(3);
            gdApi.getFartherSAPins(pSAPinInfo, lNum);

            for (int i = 0; i < lNum.getData(); i++) {
                HPGuidanceAPI.HPGDPinInfo gdPoint = pSAPinInfo[i];
                HPDefine.HPWPoint po = gdPoint.getPoint();
                // Pins whose point has an x or y of zero or less are left out.
                if (gdPoint != null && po != null && po.x > 0 && po.y > 0) {
                    rdLst.add(gdPoint);
                }

            }
        }

        return rdLst;
    }

    public static int getNumOfRouteDetailItem() {
        int num = 0;
        if (gdApi != null) {
            // Returns 0 before init.
            num = gdApi.getRDCount();
        }
        return num;
    }
    /** 获取路线收费站数*/
    public static int getTollRoadTotal() {
        return gdApi.getTollRoadTotal();
    }
    
    /** 获取红绿灯数*/
    public static int getTrafficLightNum() {
        return gdApi.getTrafficLightCount();
    }

    public static int avoidRoadByRouteDetaiItem(int itemIndex) {
        int ret = -1;
        if (gdApi != null) {
            // Returns -1 before init; otherwise it returns the engine's code.
            ret = gdApi.setAvoidedRoadByRDItem(itemIndex);
        }
        return ret;
    }

    /**
     * 获取路线详情分组信息
     * 
     * @return
     */
    public static HPGuidanceAPI.HPGDRDInfo getRouteDetailItem(int itemIndex) {
        HPGuidanceAPI.HPGDRDInfo itemGdInfo = new HPGuidanceAPI.HPGDRDInfo();
        // The returned object holds whatever the engine wrote for that index; the engine's return
        // code is not passed on.
        gdApi.getRDItem(itemIndex, itemGdInfo);
        return itemGdInfo;
    }

    /**
     * 获取沿途线路shape点
     * 
     * @param radius 单位米, 点距离路线的距离
     * @param maxDis 单位米, 从第一个点开始查找shape点的范围
     * @return
     */
    public static ArrayList<LatLng> getRouteShapes(int radius, int maxDis) {
        ArrayList<LatLng> shapeList = new ArrayList<>();
        // Collects up to 1024 road UIDs near the route, within radius of it and maxDis along it.
        // result carries the capacity in and the count out.
        HPRoutePlanAPI.HPRoadUID[] uids = new HPRoutePlanAPI.HPRoadUID[1024];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = new HPRoutePlanAPI.HPRoadUID();
        }
        HPDefine.HPLongResult result = new HPDefine.HPLongResult();
        result.setData(1024);
        CldRoute.getRoadUids(radius, maxDis, uids, result);
        for (int i = 0; i < result.getData(); i++) {
            HPDefine.HPLongResult shapeRet = new HPDefine.HPLongResult();
            // Each road yields up to 30 shape points into a fresh buffer, with shapeRet giving
            // capacity in and count out.
            shapeRet.setData(30);
            HPDefine.HPWPoint[] pts = new HPDefine.HPWPoint[30];
            for (int j = 0; j < pts.length; j++) {
                pts[j] = new HPDefine.HPWPoint();
            }
            CldRoute.getRoadUShapePointByUid(uids[i], pts, shapeRet);
            for (int k = 0; k < shapeRet.getData(); k++) {
                boolean isExist = false;
                // Points with a non-positive coordinate are skipped. The rest are checked against
                // every point collected so far and exact duplicates are dropped, so the cost grows
                // with the square of the point count.
                if (pts[k].x > 0 && pts[k].y > 0) {
                    for (LatLng p : shapeList) {
                        if (p.longitude == pts[k].x && p.latitude == pts[k].y) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        // LatLng takes latitude first, so y becomes latitude and x becomes
                        // longitude.
                        LatLng latLng = new LatLng(pts[k].y, pts[k].x);
                        shapeList.add(latLng);
                    }
                }
            }

        }
        return shapeList;
    }

    /**
     * 计算出某一条路的shape点
     * 
     * @param itemIndex
     * @return
     */
    public static ArrayList<HPDefine.HPWPoint> getShapePointsOfRoad(int itemIndex) {
        ArrayList<HPDefine.HPWPoint> shapePointsOfRoad = new ArrayList<>();
        try {
            List<HPRoutePlanAPI.HPRoadUID> itemUIDBeanLst = getRouteDetaiUIDs(itemIndex);
            // Null UIDs are skipped and the rest are packed to the front; numOfUid tells the
            // engine how many slots are used.
            HPRoutePlanAPI.HPRoadUID[] uids = new HPRoutePlanAPI.HPRoadUID[itemUIDBeanLst.size()];
            int numOfUid = 0;
            for (HPRoutePlanAPI.HPRoadUID uid : itemUIDBeanLst) {
                if (uid != null) {
                    uids[numOfUid] = uid;
                    numOfUid++;
                }
            }
            if (out_ptPoints == null) {
                out_ptPoints = new int[60 * 1024];
            }
            HPDefine.HPLongResult in_out_lpNumOfPoints = new HPDefine.HPLongResult();
            in_out_lpNumOfPoints.setData(out_ptPoints.length);
            CldRoute.getShapePointsOfRoadUIDEx2(uids,
                    numOfUid,
                    out_ptPoints,
                    in_out_lpNumOfPoints);
            // The buffer holds x,y pairs, so point i sits at 2i and 2i+1; a count of 2 reads ints
            // 0 to 3. Points with a non-positive coordinate are dropped.
            if (out_ptPoints != null && in_out_lpNumOfPoints.getData() > 0) {
                for (int i = 0; i < in_out_lpNumOfPoints.getData(); i++) {
                    HPDefine.HPWPoint p = new HPDefine.HPWPoint();
                    p.x = out_ptPoints[i * 2];
                    p.y = out_ptPoints[(i * 2) + 1];
                    if (p != null && p.x > 0 && p.y > 0) {
                        shapePointsOfRoad.add(p);
                    }
                }
            }
            // The large buffer is released after each call, so the next call allocates it again.
            out_ptPoints = null;
        } catch (Exception e) {
            // Any exception is printed, and the points collected so far are returned.
            e.printStackTrace();
        }
        return shapePointsOfRoad;
    }

    /**
     * 获取指定详情分组下的UID列表.
     * 
     * @param itemIndex 详情分组的索引（从0开始）
     * @return
     */
    public static List<HPRoutePlanAPI.HPRoadUID> getRouteDetaiUIDs(int itemIndex) {
        List<HPRoutePlanAPI.HPRoadUID> hpRoadUIDBeanLst = new ArrayList<>();
        if (gdApi != null) {
            // Up to 1024 UIDs per detail item, with in_out_num giving capacity in and count out.
            // Before init the list is empty.
            HPRoutePlanAPI.HPRoadUID[] out_ptUIDs = new HPRoutePlanAPI.HPRoadUID[1024];
            for (int i = 0; i < out_ptUIDs.length; i++) {
                out_ptUIDs[i] = new HPRoutePlanAPI.HPRoadUID();
            }
            HPDefine.HPLongResult in_out_num = new HPDefine.HPLongResult();
            in_out_num.setData(1024);
            gdApi.getRDUIDs(itemIndex, out_ptUIDs, in_out_num);
            if (in_out_num.getData() > 0) {
                for (int i = 0; i < in_out_num.getData(); i++) {
                    hpRoadUIDBeanLst.add(out_ptUIDs[i]);
                }
            }
        }
        return hpRoadUIDBeanLst;
    }

    public static Bitmap getJvPicJoinTurn(int dayOrNight, int jvScreenWidth,
            int jvScreenHeight, int[] jvBuffer32) {
        Bitmap bm = null;
        // Returns null when the buffer is null, init has not run, or either dimension is zero.
        if (jvBuffer32 == null || gdApi == null || jvScreenWidth == 0 || jvScreenHeight == 0) {
            bm = null;
        } else {
            int imgSize = jvScreenWidth * jvScreenHeight;
            // The buffer needs one int per pixel: 400 by 300 needs 120000 entries, and a smaller
            // buffer gives null.
            if (imgSize > jvBuffer32.length) {
                bm = null;
            } else {
                try {
                    HPDefine.HPLongResult out_peImageType = new HPDefine.HPLongResult();
                    int ret = gdApi.getJVImageDataEx(jvBuffer32,
                            dayOrNight,
                            out_peImageType,
                            jvScreenWidth,
                            jvScreenHeight);
                    // The bitmap is built only when the engine returns 0, from the ARGB_8888 pixel
                    // ints it wrote into jvBuffer32.
                    if (ret == 0) {
                        // 生成bitmap
                        bm = Bitmap.createBitmap(jvBuffer32, jvScreenWidth,
                                jvScreenHeight,
                                Bitmap.Config.ARGB_8888);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bm = null;
                }

            }
        }
        return bm;
    }

    public static void unInit() {
        // Releases the shared list, the cached snapshot and the lock; init recreates neither the
        // list nor the lock.
        if (saLst != null) {
            saLst.clear();
            saLst = null;

        }
        lastHPGDInfo = null;
        criticalSection = null;
    }

    /**
     * 获取路线中线点
     * 
     * @return
     */
    public static LatLng getCenterInRoute() {
        // Looks for a shape point whose distance from the start is within 100 of half the route
        // length. For a 10000 route, centerLength is 5000, so a point at 4950 is taken at once.
        // The scan starts at the middle detail item and moves forward. If the first point is
        // already past the centre, it switches to walking backward. In forward mode the first
        // point past the centre is taken, and in backward mode the first point before it. index
        // stays in 0..roadNums-1. If nothing is found, the
        // default LatLng is returned.
        LatLng latLng = new LatLng();
        if (gdApi != null) {
            int roadNums = CldGuide.getNumOfRouteDetailItem();
            if (roadNums > 0) {
                HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
                // The target is half the total distance from getMulRouteDisAndTime with mode 1 and
                // no time holder. A total of 0 or 1 gives centerLength 0, and the default LatLng
                // is returned.
                CldRoute.getMulRouteDisAndTime(1, disResult, null);
                int centerLength = disResult.getData() / 2;
                if (centerLength > 0) {
                    CldLog.v("CLDLOG", "centerLength:" + centerLength);
                    int index = roadNums / 2;
                    // The UID buffer is allocated once and zeroed before each item, so UIDs from
                    // the previous item do not linger.
                    HPRoutePlanAPI.HPRoadUID[] out_ptUIDs = new HPRoutePlanAPI.HPRoadUID[1024];
                    for (int i = 0; i < out_ptUIDs.length; i++) {
                        out_ptUIDs[i] = new HPRoutePlanAPI.HPRoadUID();
                    }
                    List<HPRoutePlanAPI.HPRoadUID> roadUIDs = new ArrayList<>();
                    int type = 0; // 0：从中间点开始取center。-1:向开始向初点取center，1:从中间点向结束取center，
                    while (index >= 0 && index < roadNums) {
                        for (int i = 0; i < out_ptUIDs.length; i++) {
                            out_ptUIDs[i].CellID = 0;
                            out_ptUIDs[i].UID = 0;
                        }
                        roadUIDs.clear();
                        HPDefine.HPLongResult in_out_num = new HPDefine.HPLongResult();
                        in_out_num.setData(1024);
                        gdApi.getRDUIDs(index, out_ptUIDs, in_out_num);
                        if (in_out_num.getData() > 0) {
                            for (int i = 0; i < in_out_num.getData(); i++) {
                                roadUIDs.add(out_ptUIDs[i]);
                            }
                        }
                        HPRoutePlanAPI.HPRoadUID[] rUids = new HPRoutePlanAPI.HPRoadUID[roadUIDs.size()];
                        for (int i = 0, roadSize = roadUIDs.size(); i < roadSize; i++) {
                            rUids[i] = roadUIDs.get(i);
                        }
                        // Allows 30 points per UID at two ints each, so 4 UIDs give 240 ints. The
                        // capacity goes in and the point count comes out.
                        int[] out_ptPoints = new int[rUids.length * 30 * 2];
                        HPDefine.HPLongResult in_out_lpNumOfPoints = new HPDefine.HPLongResult();
                        in_out_lpNumOfPoints.setData(out_ptPoints.length);
                        CldRoute.getShapePointsOfRoadUIDEx(rUids, rUids.length, out_ptPoints,
                                in_out_lpNumOfPoints);
                        CldLog.v("CLDLOG", "index:" + index);
                        if (out_ptPoints != null && in_out_lpNumOfPoints.getData() > 0) {
                            HPDefine.HPWPoint p = new HPDefine.HPWPoint();
                            int i = 0;
                            boolean toNext = true;
                            // In backward mode each item is read from its last point down, so the
                            // first point found below the centre is the one closest to it within
                            // that item.
                            if (type == -1) {
                                // 从最后一个有效点开始向前取
                                i = in_out_lpNumOfPoints.getData() - 1;
                                toNext = false;
                            }
                            while (toNext ? (i < in_out_lpNumOfPoints.getData())
                                    : (i >= 0)) {
                                p.x = out_ptPoints[i * 2];
                                p.y = out_ptPoints[(i * 2) + 1];
                                if (toNext) {
                                    i++;
                                } else {
                                    i--;
                                }
                                if (p != null && p.x > 0 && p.y > 0) {
                                    HPDefine.HPLongResult longResult = new HPDefine.HPLongResult();
                                    CldRoute.getDistanceToStart(p, longResult);
                                    CldLog.v("CLDLOG",
                                            "distance:" + longResult.getData() + ",index:" + index);
                                    if (Math.abs(centerLength - longResult.getData()) < 100) {
                                        latLng.latitude = p.y;
                                        latLng.longitude = p.x;
                                        CldLog.v("CLDLOG",
                                                "center distance:" + longResult.getData()
                                                        + ",centerLength:" + centerLength);
                                        return latLng;
                                    } else if (longResult.getData() > centerLength) {
                                        if (type == 1) {// 当之前是向后取值获取到点分到是最大距离的时候，就取这一点。否则向前在取一遍
                                            latLng.latitude = p.y;
                                            latLng.longitude = p.x;
                                            CldLog.v("CLDLOG",
                                                    "center distance:" + longResult.getData()
                                                            + ",centerLength:" + centerLength);
                                            return latLng;
                                        } else {// 最开始是向后获取值
                                            if (type == 0) {
                                                type = -1;
                                            }
                                        }
                                    } else {
                                        if (type == -1) { // 当之前是向前取值获取到点分到是最小距离的时候，就取这一点。否则向后在取一遍
                                            latLng.latitude = p.y;
                                            latLng.longitude = p.x;
                                            CldLog.v("CLDLOG",
                                                    "center distance:" + longResult.getData()
                                                            + ",centerLength:" + centerLength);
                                            return latLng;
                                        } else {// 最开始是向后获取值
                                            if (type == 0) {
                                                type = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // 最开始是向后获取值，如果要是把向后获取的点都遍历完都有没符合要求的点，就向前在取一遍
                        if (type == 0) {
                            type = 1;
                            index++;
                        } else if (type == 1) {
                            index++;
                        } else if (type == -1) {
                            index--;
                        }
                    }
                }
            }
        }
        return latLng;
    }

    /**
     * 设置是否是停车
     */
    public static void setParkingSetting() {
        // Only sets the flag and the minimum distance. The voice settings change on the next
        // setNearDestDistance call, such as the one in init.
        userParkingSetting = true;
        CldRouteUtis.setMinDistance(0);
    }

    /**
     * 设置以什么样的距离进入下一段语音指令
     */
    public static void setNearDestDistance() {
        if (gdApi != null) {
            HPGuidanceAPI.HPGDVoiceSettings voiceSet = new HPGuidanceAPI.HPGDVoiceSettings();
            // Parking mode uses a near-destination distance of 1 for a walking plan and 5
            // otherwise, with the parking flag on. These settings are sent on every call, but the
            // log is written only on the first switch.
            if (userParkingSetting) {
                voiceSet.uiNearDestDist = (short) (CldRoute.isWalkPlan() ? 1 : 5);
                voiceSet.blGdOtParking = true;
                gdApi.setVoiceSettings(voiceSet);
                if (isNormalDistance) {
                    isNormalDistance = false;
                    CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + "/loc-jinzheng.log",
                            "setNearDestDist 5米");
                }
            } else {
                // Normal mode sends 75 with the parking flag off, and only when parking values
                // were applied before; otherwise nothing is sent.
                if (!isNormalDistance) {
                    voiceSet.uiNearDestDist = 75;
                    voiceSet.blGdOtParking = false;
                    gdApi.setVoiceSettings(voiceSet);
                    isNormalDistance = true;
                    CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + "/loc-jinzheng.log",
                            "setNearDestDist 75米");
                }

            }
        }

    }

    public static boolean isInEDogMode() {
        return isInEDogMode;
    }

    public static void setInEDogMode(boolean mode) {
        isInEDogMode = mode;
    }

}
