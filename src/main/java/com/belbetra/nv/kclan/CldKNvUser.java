/*
 * Keeps two lists of fellow users fetched from the position service: those in the visible map
 * window and those along the planned route, and merges them for display. startTask runs a periodic
 * check that, while the network is up and update mode is on, refreshes the view list. During
 * navigation in route-update mode it refreshes both lists instead, and it clears the view list
 * once the last view fetch is more than five minutes old. Server replies arrive in callbacks that
 * replace the lists under mSyncLock and pass the listener a type telling which list changed. Route
 * results get a distance from the route start, are sorted, and have those distances stored, so
 * getRouteKFellow can turn them into distance still ahead.
 */
package com.belbetra.nv.kclan;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldKclanSetting;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.module.position.CldKPositionAPI;
import com.belbetra.ols.module.position.bean.CldKFellow;
import com.belbetra.utils.CldTask;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

/**
 * kuser功能接口扩展类</br>
 */
public class CldKNvUser {

    private static CldKNvUser cldKNvUser;
    private ICldKNvUserListener listener;
    /**
     * Minimum gap between timer-driven view refreshes when not in route-update mode.
     */
    private final int UPDATE_KU_PERIOD = 30 * 1000;//每30秒更新一次 ku 数据
    /**
     * Used twice: as the minimum gap between route refreshes in the timer, and as the age after
     * which tryToGetViewKU refetches even when the window barely moved.
     */
    private final int UPDATE_KU_PERIOD_MAP = 30 * 1000;//地图视野范围改变时30秒更新一次 KU 数据

    /**
     * Once the last view fetch is older than this, the timer clears mVewKFellows.
     */
    private final int KU_VALID_PERIOD = 5 * 60 * 1000;//5 分钟无更新时,ku 数据失效


    /**
     * Guards both fellow lists and mRouteKUDistance, which the server callbacks write and the
     * getters read.
     */
    private Object mSyncLock = new Object();

    private List<CldKFellow> mVewKFellows = new ArrayList<CldKFellow>();
    private List<CldKFellow> mRouteKFellows = new ArrayList<CldKFellow>();
    /**
     * Distances from the route start, in the same order as the sorted mRouteKFellows; written by
     * the route callback and read by getRouteKFellow.
     */
    private int[] mRouteKUDistance = null;
    /**
     * Scale value at or above which tryToGetViewKU sends no request and reports type 0.
     */
    private final int MAX_ZOOM_VALUE = 1222992;

    /**
     * Wall-clock milliseconds of the last route and view requests; 0 means none yet, so the first
     * timer tick sees a large gap.
     */
    private long mLastRouteKUClock = 0;
    private long mLastViewKUClock = 0;
    /**
     * Window rectangle at the last view request, compared with the current one to detect a
     * significant pan.
     */
    private HPDefine.HPWPoint[] mLastViewKURect = null;

    /**
     * 获取kuser数据监听</br>
     */
    public interface ICldKNvUserListener {

        /**
         * kuser 数据刷新</br>
         * @param type 0-视野缩放过大未请求; 1-视野周围 kuser; 2-随路 kuser</br>
         */
        void onKuserDataChanged(int type);
    }

    public static CldKNvUser getInstance() {
        if (cldKNvUser == null) {
            cldKNvUser = new CldKNvUser();
        }
        return cldKNvUser;
    }

    private CldKNvUser() {

    }

    /**
     * Only the first listener is kept.
     */
    public void setKNvUserListener(ICldKNvUserListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    //定时更新视野和路线kuser
    private ScheduledFuture<?> mTimer = null;

    /**
     * Schedules the check only if none is running; stopTask must be called before a new one can be
     * scheduled.
     */
    public void startTask() {
        if (mTimer == null) {
            mTimer = CldTask.schedule(new TimerTask() {
                public void run() {

                    if (CldNaviUtil.isNetConnected() && CldKNvClanBase.getInstance().isKClanUpdateMode()) {
                        long curClock = System.currentTimeMillis();
                        // Math.abs keeps the gaps positive if the system clock is set back.
                        long viewClock = Math.abs(curClock - mLastViewKUClock);
                        long routeClock = Math.abs(curClock - mLastRouteKUClock);
                        // Outside route-update mode, only the view list is refreshed, at most once
                        // per UPDATE_KU_PERIOD; tryToGetViewKU applies its own further checks.
                        if (viewClock > UPDATE_KU_PERIOD && !CldKNvClanBase.getInstance().isKClanRouteUpdateMode()) {
                            tryToGetViewKU();
                        }

                        // In route-update mode while navigating, both lists are refreshed once per
                        // UPDATE_KU_PERIOD_MAP; the route clock is set here because
                        // getRouteKUFromServer does not set it.
                        if (routeClock > UPDATE_KU_PERIOD_MAP && CldKNvClanBase.getInstance().isKClanRouteUpdateMode() && CldGuide.isInNaviStatus()) {
                            tryToGetViewKU();//视野和路线都请求一遍
                            getRouteKUFromServer();
                            mLastRouteKUClock = curClock;
                        }
                        //如果5分钟没跟新位置,需要清掉视野里面数据
                        if (viewClock > KU_VALID_PERIOD) {
                            // mLastViewKUClock is not reset here, so the view list is cleared on
                            // every tick until tryToGetViewKU next sends a request.
                            synchronized (mSyncLock) {
                                mVewKFellows.clear();
                            }

                        }

                    }

                }
            }, 6000, 3000);
        }
    }

    public void stopTask() {
        if (mTimer != null) {
            // cancel(false) lets a run already in progress finish; clearing mTimer lets startTask
            // schedule again.
            mTimer.cancel(false);
            mTimer = null;
        }
    }

    /**
     * 获取视野需用周围kuser</br>.
     * @return List<CldKFellow>:视野需要显示的KU数据列表.
     */
    public List<CldKFellow> getViewKFellow() {
        // Builds a new list, so callers hold no reference to the internal lists.
        List<CldKFellow> listKU = new ArrayList<CldKFellow>();
        synchronized (mSyncLock) {
            listKU.addAll(mVewKFellows);

            // Route fellows are appended only while a route is planned, skipping any whose duid is
            // already in the view list; for example, view {A,B} and route {B,C} give {A,B,C}.
            if (CldRoute.isPlannedRoute() && mRouteKFellows.size() > 0){
                //将路径数据加到可视数据中,去重处理
                for (CldKFellow rku : mRouteKFellows) {
                    if (!containsSame(mVewKFellows, rku)) {
                        listKU.add(rku);
                    }
                }
            }
        }


        return listKU;
    }

    /**
     * 获取路线周围kuser</br>.
     * @return List<CldKFellow>:路线周围的kuser数据列表.
     */
    public List<CldKFellow> getRouteKFellow() {
        // Returns null when no route is planned or navigation info is unavailable; otherwise it
        // returns a copy whose fellows carry the distance still ahead.
        List<CldKFellow> listKU = null;
        if (CldRoute.isPlannedRoute()){
            CldGuider guider = CldGuide.getNavigator();
            if(guider != null){
                int i=0;
                HPGuidanceAPI.HPGDInfo gdInfo = guider.getNavigationInfomation();
                if(gdInfo != null){
                    //gdInfo.lTotalDistance总距离，gdInfo.lRemDistance 剩余距离
                    int passDis = gdInfo.lTotalDistance-gdInfo.lRemDistance;
                    listKU = new ArrayList<CldKFellow>();
                    synchronized (mSyncLock) {
                        // addAll copies references, so setDis below changes the same objects held
                        // in mRouteKFellows; index i walks mRouteKUDistance in the order the
                        // callback stored it.
                        listKU.addAll(mRouteKFellows);

                        for (CldKFellow ku : listKU){
                            int dis = mRouteKUDistance[i++];
                            // Stored start distance minus distance driven. For example, total
                            // 10000 and remaining 7000 give 3000 driven, so a stored 4500 becomes
                            // 1500 and a stored 2000 becomes -1000.
                            dis = dis-passDis;
                            ku.setDis(dis);
                        }
                    }

                }
            }
        }
        return listKU;
    }

    /**
     * 重置上一次的请求kuser时间</br>
     */
    public void resetRouteKUClock(){
        // With the clock at zero, the next timer tick sees a large gap and refetches the route
        // list if the other route conditions hold.
        mLastRouteKUClock= 0;
    }

    /**
     * 尝试获取视野周围kuser</br>
     */
    public void tryToGetViewKU() {
        //判断视野用kfellow开关是否开启
        if(CldKclanSetting.isViewKFellowOpen()) {
            HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
            int zoom = pMapView.getScaleValue(pMapView.getScaleIndex());
            // Zoomed out past the limit: no request is made, and the listener gets type 0 instead.
            if (zoom >= MAX_ZOOM_VALUE) {
                //缩放值超过上限，不请求服务器
                CldLog.d("kuser", "zoom value :" + zoom + ">= max:" + MAX_ZOOM_VALUE);
                if (listener != null) {
                    listener.onKuserDataChanged(0);
                }
                return;
            }

            long curClock = System.currentTimeMillis();
            long viewClock = Math.abs(curClock - mLastViewKUClock);

            // No view decision is made within 3000 ms of the last view request.
            if(viewClock>3000){
                int w = CldPhoneManager.getScreenWidth();
                int h = CldPhoneManager.getScreenHeight();
                HPDefine.HPWPoint[] rect = CldMapApi.getWinWorldRect(0, 0, w, h);
                boolean bToGet = false;

                // Fetch on the first call, or when the last request is older than
                // UPDATE_KU_PERIOD_MAP.
                if (mLastViewKURect == null || viewClock > UPDATE_KU_PERIOD_MAP) {
                    bToGet = true;
                } else {
                    // Otherwise, fetch only if the top-left corner moved more than a third of the
                    // smaller of the old and new window sizes on either axis. For example, widths
                    // 3000 and 2400 give a threshold of 800, so a 900-unit pan refetches and a
                    // 700-unit one does not.
                    long lCmpW = Math.abs(mLastViewKURect[1].x - mLastViewKURect[0].x);
                    long lCmpY = Math.abs(mLastViewKURect[1].y - mLastViewKURect[0].y);
                    lCmpW = Math.min(lCmpW, Math.abs(rect[1].x - rect[0].x)) / 3;
                    lCmpY = Math.min(lCmpY, Math.abs(rect[1].y - rect[0].y)) / 3;
                    if (Math.abs(mLastViewKURect[0].x - rect[0].x) > lCmpW
                            || Math.abs(mLastViewKURect[0].y - rect[0].y) > lCmpY) {
                        bToGet = true;
                    }

                }

                if (bToGet) {
                    getViewKUFromServer(rect);
                    // The rectangle and clock are recorded when the request is sent, not when the
                    // reply arrives.
                    mLastViewKURect = rect;
                    mLastViewKUClock = curClock;
                }
            }
        }
    }

    /**
     * 尝试获取路线周围kuser</br>
     */
    public void tryToGetRouteKU(){
        // Unlike the timer path, this sets the route clock even when getRouteKUFromServer returns
        // early on its checks.
        getRouteKUFromServer();
        mLastRouteKUClock = System.currentTimeMillis();
    }

    /**
     * 去服务器获取视野周围kuser</br>
     * @param rect
     */
    private void getViewKUFromServer(HPDefine.HPWPoint[] rect) {
        if (rect != null) {
            HPDefine.HPWPoint wPointLT = rect[0];
            HPDefine.HPWPoint wPointRB = rect[1];
            HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
            // The current scale value is sent to the service together with the scale index.
            int zoom = pMapView.getScaleValue(pMapView.getScaleIndex());
            if (wPointLT == null || wPointRB == null) {
                return;
            }
            //请求视野kfellow
            CldKPositionAPI.getInstance().getViewKFellows(wPointLT.x, wPointLT.y, wPointRB.x, wPointRB.y, zoom,
                    pMapView.getScaleIndex(), 0, new CldKPositionAPI.ICldViewKFellowListener() {
                        @Override
                        public void onGetViewKFellowsResult(int errCode, List<CldKFellow> kfellows) {
                            synchronized (mSyncLock) {
                                // On an error or a null list, the current list is kept and the
                                // listener is not called; an empty result also keeps the old list
                                // but still reports type 1.
                                if (mVewKFellows != null && errCode == 0 && kfellows != null) {
                                    CldLog.i("kuser", "view ku size: " + kfellows.size());
                                    if (kfellows.size() > 0) {
                                        mVewKFellows.clear();
                                        mVewKFellows.addAll(kfellows);
                                    }
                                    if(listener!=null) {
                                        listener.onKuserDataChanged(1);
                                    }
                                }
                            }
                        }
                    });

        }
    }
    /**
     * 去服务器获取路径周围KUSER</br>.
     */
    private void getRouteKUFromServer() {

        // No request while the route switch is off, no route is planned, or a route plan or
        // off-route replan is running.
        if (!CldKclanSetting.isRouteKFellowOpen() || !CldRoute.isPlannedRoute() || CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()){
            return;
        }
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPRoutePlanAPI routePlanAPI = sysEnv.getRoutePlanAPI();

        HPDefine.HPLongResult result = new HPDefine.HPLongResult();
        // result goes in holding the array size, 120, and is read back after getUIDs as the number
        // of UIDs filled.
        result.setData(120);
        HPRoutePlanAPI.HPRoadUID[] out_ptUIDArray = new HPRoutePlanAPI.HPRoadUID[120];
        for (int i = 0; i < out_ptUIDArray.length; i++) {
            out_ptUIDArray[i] = new HPRoutePlanAPI.HPRoadUID();
        }

        // The radius is 200 unless total distance equals remaining distance, in which case -1 is
        // passed to getUIDs.
        int lRadius = 200;//拿多少距离的UID
        CldGuider guider = CldGuide.getNavigator();
        if(guider != null){
            HPGuidanceAPI.HPGDInfo gdInfo = guider.getNavigationInfomation();
            if(gdInfo != null){
                if(gdInfo.lTotalDistance == gdInfo.lRemDistance){
                    lRadius = -1;
                    CldLog.d("rkuser", "totalDistance==remDistance lRadius==-1");
                }else{
                    CldLog.d("rkuser", "totalDistance:"+gdInfo.lTotalDistance+"!=remDistance:"+gdInfo.lRemDistance);
                }
            }else{
                CldLog.d("rkuser", "gdInfo isNull");
            }

        }else{
            CldLog.d("rkuser", "guider isNull");
        }

        int code = routePlanAPI.getUIDs(lRadius, 60000, out_ptUIDArray, result);
        if (code == 0) {
            // UIDs are joined with "-", so 11, 22, 33 becomes "11-22-33"; num is sent with the
            // string.
            StringBuilder uids = new StringBuilder();
            int num = result.getData();
            for (int i = 0; i < num; i++) {
                uids.append(out_ptUIDArray[i].UID);
                if (i != num - 1) {
                    uids.append("-");
                }
            }

            //请求路线kfellow
            CldKPositionAPI.getInstance().getRoadKFellows(num, uids.toString(),
                    new CldKPositionAPI.ICldRoadKFellowListener() {
                        @Override
                        public void onGetRoadKFellowsResult(int errCode, List<CldKFellow> kfellows) {
                            synchronized (mSyncLock) {
                                // Cleared before the reply is checked, so a failed or empty reply
                                // leaves no route fellows, keeps the old mRouteKUDistance, and
                                // sends no notification.
                                mRouteKFellows.clear();
                                if (errCode == 0 && kfellows != null && kfellows.size() > 0) {
                                    mRouteKFellows.addAll(kfellows);
                                    // Sized to the raw reply; after unplaceable fellows are
                                    // removed, only the first mRouteKFellows.size() entries are
                                    // filled.
                                    mRouteKUDistance = new int[kfellows.size()];
                                    HPDefine.HPWPoint in_ptWPoint = new HPDefine.HPWPoint();
                                    HPDefine.HPLongResult out_lpDistance =new HPDefine.HPLongResult();
                                    HPDefine.HPLongResult out_lpVetricalLength = new HPDefine.HPLongResult();

                                    //计算服务器返回的kuser
                                    int i=0;
                                    // i advances only on success; after a removal the next fellow
                                    // moves into slot i, so none is skipped.
                                    for(; i< mRouteKFellows.size() ;){
                                        out_lpDistance.setData(-1);
                                        out_lpVetricalLength.setData(-1);
                                        CldKFellow ku = mRouteKFellows.get(i);
                                        in_ptWPoint.x = ku.getX();
                                        in_ptWPoint.y = ku.getY();
                                        //计算kuser距离起始点的距离
                                        int code = routePlanAPI.getPointToStartDistance(in_ptWPoint, 50, out_lpDistance , out_lpVetricalLength) ;
                                        if (code == 0 && out_lpDistance.getData() != -1) {
                                            ku.setDis(out_lpDistance.getData());
                                            CldLog.i("kuser", "duid: " +ku.getDuid() + ", name: " + ku.getKuName() + ", dis: " + ku.getDis());
                                            i++;
                                        }else{
                                            //移除处理不了的数据
                                            mRouteKFellows.remove(i);
                                        }
                                    }
                                    //计算完成,然后进行排序
                                    Collections.sort(mRouteKFellows,new Comparator<CldKFellow>() {
                                        @Override
                                        public int compare(CldKFellow k1, CldKFellow k2) {
                                            return (k1.getDis() < k2.getDis()) ? -1 : ((k1.getDis() == k2.getDis()) ? 0 : 1);
                                        }
                                    });
                                    //记录距离
                                    i=0;
                                    // Distances are copied in sorted order, so getRouteKFellow can
                                    // pair them with fellows by index.
                                    for (CldKFellow ku : mRouteKFellows){
                                        mRouteKUDistance[i++]=ku.getDis();
                                    }

                                    if(listener!=null) {
                                        listener.onKuserDataChanged(2);
                                    }
                                }
                                CldLog.i("kuser", "route ku size: " + mRouteKFellows.size());
                            }
                        }
                    });
        }
    }

    /**
     * Matches on duid alone with a linear scan; returns false for an empty list.
     */
    private boolean containsSame(List<CldKFellow> kulist, CldKFellow ku) {
        boolean bRet = false;
        for (CldKFellow lku : kulist) {
            if (lku.getDuid() == ku.getDuid()) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Values above 140 are divided by 1.852 and truncated, so 200 becomes 107; values of 140 and
     * below pass through unchanged.
     */
    public long getKspeed(long avgSpeed) {
        long kSpeed = avgSpeed;
        if(kSpeed > 140){
            double dKSpeed = avgSpeed / 1.852;
            kSpeed = (long)dKSpeed;
        }
        return kSpeed;
    }

    /**
     * Clears the route list under the lock, then requests a new one at once and resets the route
     * clock.
     */
    public void cleanRouteKUser() {
        synchronized (mSyncLock) {
            mRouteKFellows.clear();
        }
        tryToGetRouteKU();
    }
}
