/*
 * Wraps the restriction engine for showing vehicle restrictions on the map. It sets which
 * restriction geometry types are drawn, builds vehicle and time filters from the current vehicle,
 * and answers hit-tests, nearby queries and car-position queries. Every query path ends in
 * pubFetchInfo, which wraps each engine item in a DisLimitObject, parses it through lmtMgr, caches
 * it by key and stamps its DLimit entries with road name, distance and an inner key. Later lookups
 * such as isDLimitValid, getTimeRange and getDateRange find the object again through that inner
 * key in the two-generation cache. Visibility and filter flags live in the shared mHyEnv and are
 * persisted through MxxUtil only when they change.
 */
package com.belbetra.nv.hy.main;

import android.text.TextUtils;

import com.belbetra.nv.hy.base.DLimit;
import com.belbetra.nv.hy.base.DisLimitObject;
import com.belbetra.nv.hy.base.HpExs.DateRange;
import com.belbetra.nv.hy.base.HpExs.TimeRange;
import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.listener.ItfSets.ILimitDRetListener;
import com.belbetra.nv.hy.utils.DebugUtil;
import com.belbetra.nv.hy.utils.MxxUtil;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPOSALDefine.HPTruckSetting;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRestrictAPI.HPRestrictDriveCondition;
import hmi.packages.HPRestrictAPI.HPRestrictItem;
import hmi.packages.HPRestrictAPI.HPRestrictUserSetting;
import hmi.packages.HPRoutePlanAPI.HPRPVehicleSetting;
import hmi.packages.HPVector2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CldDisLimit extends CldBaseLimit {
    private static final String LOG_TAG = "CldDisLimit";
    /**
     * Number of setTimeFilter calls made on this instance; it only grows.
     */
    private int mDisLimitSetFilterCount = 0;
    /**
     * FromTime written by the latest setTimeFilter call, in minutes of the day.
     */
    private int mLastDisLimitTime = 0;
    /**
     * When true, setLimitVisible uses type 7 even while a route is planned.
     */
    private boolean mShowAll = false;
    
    /**
     * Last display type requested through setTypeFilter, before any scale override, so
     * setTypeOnScaleChange can apply it again.
     */
    private int mSetGeoType = 0;
    /**
     * Scale threshold from the user setting. -1 means it has not been read yet, and it is read at
     * most once, on the first non-zero setTypeFilter.
     */
    private int mDisplayIndex = -1;
    
    /**
     * Holder class: the JVM creates sDisLimiter when getIns first touches this class, so the
     * shared instance is built lazily and once.
     */
    private static class CldDisLimitHolder {
        private final static CldDisLimit sDisLimiter = new CldDisLimit();
    }
    
    /**
     * Both cache generations start empty here; the older generation is only replaced later by
     * checkLimitCache.
     */
    public CldDisLimit() {
        hisLmtMap = new HashMap<String, DisLimitObject>();
        hisLmtMap_0 = new HashMap<String, DisLimitObject>();
    }
    
    public static CldDisLimit getIns() {
        return CldDisLimitHolder.sDisLimiter;
    }
    
    /**
     * Reads the display type stored in the engine, which may be 4 rather than the requested type
     * when setTypeFilter applied the scale override.
     */
    public int getTypeFilter() {
        HPRestrictUserSetting setting = new HPRestrictUserSetting();
        mRestrictAPI.getUserSetting(setting);
        return setting.eDisplayType;
    }
    
    /**
     * 两级缓存
     */
    protected void cacheLimitObject(DisLimitObject item) {
        // Entries with an empty key are never cached, so getHisObject cannot find them later; an
        // existing key is overwritten by the newer object.
        if (hisLmtMap != null) {
            String szKey = item.getKey();
            if (!TextUtils.isEmpty(szKey)) {
                hisLmtMap.put(szKey, item);
            }
        }
    }
    
    protected void checkLimitCache() {
        // Generational eviction: once the current map passes 500 entries it becomes the old
        // generation, and the previous old generation is dropped whole, so about 1000 objects at
        // most stay reachable.
        if (hisLmtMap.size() > 500) {
            hisLmtMap_0 = hisLmtMap;
            hisLmtMap = new HashMap<String, DisLimitObject>();
        }
    }
    
    protected DisLimitObject getHisObject(String szKey) {
        DisLimitObject dObj = null;
        if (!TextUtils.isEmpty(szKey)) {
            // The current generation is searched first, so a key present in both maps returns the
            // newer object; an empty key or a miss returns null.
            if (hisLmtMap != null && hisLmtMap.containsKey(szKey)) {
                dObj = hisLmtMap.get(szKey);
            } else if (hisLmtMap_0 != null && hisLmtMap_0.containsKey(szKey)) {
                dObj = hisLmtMap_0.get(szKey);
            }
        }
        return dObj;
    }
    
    /**
     * Re-runs setTypeFilter with the last requested type so the scale threshold is checked again
     * at the new zoom.
     */
    public void setTypeOnScaleChange() {
        setTypeFilter(mSetGeoType);
    }
    
    public void setTypeFilter(int geoType) {
        mSetGeoType = geoType;
        int scaleIndex = mSysEnv.getMapView().getScaleIndex();
        // Type 0 is never overridden. For any other type, a scale index above mDisplayIndex forces
        // type 4. For example, with mDisplayIndex 5 and scale index 7 a request for 6 becomes 4,
        // while at scale index 5 it stays 6.
        if (geoType != 0) {
            if (mDisplayIndex == -1) {
                mDisplayIndex = HyModule.getIns().getHCUserSetting().b5DisplayIndex;
            }
            if (scaleIndex > mDisplayIndex) {
                geoType = 4;
            }
        }
        HPRestrictUserSetting setting = new HPRestrictUserSetting();
        mRestrictAPI.getUserSetting(setting);
        // The engine setting is written only when the effective type differs, so repeated calls at
        // the same zoom do not reset it.
        if (geoType != setting.eDisplayType) {
            setting.eDisplayType = (short) geoType;
            mRestrictAPI.setUserSetting(setting);
        }
    }
    
    /** 
     * 设置 车辆参数
     * 详细描述：归属地点位置无关，使用车辆参数
     * @param in_vehBeans 为null时使用当前车辆
     */
    public void setHcParamOfVeh(VehicleBean in_vehBeans) {
        // Null means the current vehicle held in mHyEnv.
        if (in_vehBeans == null) {
            in_vehBeans = mHyEnv.vehicles;
        }
        VehAssistor asstor = in_vehBeans.assistor();
        
        /* 设置检查参数 */
        HPTruckSetting truckSetting = asstor.createDisHPSetting(mHyEnv.bShowWeight);
        // Filter slot 2 gets the display truck setting, which depends on whether weight
        // restrictions are shown; setWtLimitVisible relies on this to apply a changed weight flag.
        setFilterParam(2, truckSetting);
        
        /* 设置路径规划车辆参数 */
        HPTruckSetting in_pTruckSetting = asstor.createHPSetting((in_vehBeans.carmode == 0), true,
                false);
        // Route planning gets its own setting; the first flag passed to createHPSetting is true
        // only when carmode is 0.
        HPRPVehicleSetting in_pVehicleParams = asstor.createHPRPVehicleSetting();
        rpApi.setVehicleParams(in_pTruckSetting, in_pVehicleParams);
    }
    
    public void resetHcParamOfVeh() {
        setHcParamOfVeh(null);
    }
    
    public void setVehFilter(VehicleBean in_vehBeans) {
        setHcParamOfVeh(in_vehBeans);
        // Passing -1 rebuilds the drive condition from the changed vehicle without forcing a start
        // time.
        setTimeFilter(-1);
    }
    
    public void setTimeFilter(int minutes) {
        setTimeFilter(minutes, false);
    }
    
    public boolean isVehSDateValid() {
        return mHyEnv.bSDateValid;
    }
    
    public boolean isVehSTimeValid() {
        return mHyEnv.bSTimeValid;
    }
    
    /** 
     * 检查参数设置 时间
     * @param minutes
     * @param bTimeAdjustedMode 为true时总是以minutes设置起始时间
     */
    public void setTimeFilter(int minutes, boolean bTimeAdjustedMode) {
        HPRestrictDriveCondition driveCondition = new HPRestrictDriveCondition();
        // Any negative input becomes -1, which never triggers the FromTime override below unless
        // bTimeAdjustedMode is set.
        if (minutes < 0) {
            minutes = -1;
        }
        getFilterParam(1, driveCondition);
        boolean bHadSetDate = mHyEnv.bSDateValid;
        boolean bHadSetTime = mHyEnv.bSTimeValid;
        
        VehAssistor asstor = mHyEnv.vehicles.assistor();
        HPTruckSetting hpSets = asstor.createDisHPSetting(mHyEnv.bShowWeight);
        
        // The drive condition is rebuilt from the current vehicle; the inverted flags tell
        // createHPDrive which of date and time the vehicle has not set itself.
        driveCondition = asstor.createHPDrive(hpSets, !bHadSetDate, !bHadSetTime);
        // The start time is overridden when forced, or when the vehicle has no time of its own and
        // minutes is positive. The modulo keeps it within one day of 1440 minutes: 1500 becomes
        // 60, and 90 stays 90.
        if (bTimeAdjustedMode || (!bHadSetTime && minutes > 0)) {
            driveCondition.FromTime = (short) (minutes % 1440);
        }
        setFilterParam(1, driveCondition);
        // Recorded after writing, so getLastDisLimitTime reports the value actually sent, whether
        // it was overridden or taken from the vehicle.
        mLastDisLimitTime = driveCondition.FromTime;
        mDisLimitSetFilterCount++;
    }
    
    /**
     * 获取当前过滤条件的起始时间
     * @return 
     */
    public int getDriveFromTime() {
        // Reads filter slot 1 back from the engine, so the result reflects the last setTimeFilter;
        // getFilterTime returns the same value.
        HPRestrictDriveCondition driveCondition = new HPRestrictDriveCondition();
        getFilterParam(1, driveCondition);
        return driveCondition.FromTime;
    }
    
    public int getDisLimitSetFilterCount() {
        return mDisLimitSetFilterCount;
    }
    
    public int getLastDisLimitTime() {
        return mLastDisLimitTime;
    }
    
    public int getFilterTime() {
        HPRestrictDriveCondition driveCondition = new HPRestrictDriveCondition();
        getFilterParam(1, driveCondition);
        int minutes = driveCondition.FromTime;
        return minutes;
    }
    
    /**
     * 判断地图指定坐标是否有命中限行规则
     * @param in_mapXY 
     * @return 
     */
    public boolean isHitLimit(HPWPoint in_mapXY, LimitDRet out_LimitRet) {
        
        // The world point is projected to screen coordinates; if the projection yields null, no
        // hit-test runs and the result is false.
        HPDefine.HPPoint spt = CldCoordUtil.world2ScreenLocked(in_mapXY.x, in_mapXY.y);
        boolean hitLimit = false;
        if (spt != null) {
            HPVector2D v2d = new HPVector2D();
            v2d.x = spt.x;
            v2d.y = spt.y;
            hitLimit = isHitLimit(v2d, out_LimitRet);
        }
        return hitLimit;
    }
    
    /**
     * 判断点击是否命中限行规则
     * @param position
     * @param out_LimitRet 回调参数
     * @return 
     */
    public boolean isHitLimit(HPVector2D position, LimitDRet out_LimitRet) {
        boolean hit = false;
        
        // Hit-test depth follows zoom: below scale index 6 both points and lines are tested (type
        // 3), at 6 only points (type 1), and above 6 nothing is tested and false comes back.
        int nType = 3; // 点+线限行
        int scaleIndex = mSysEnv.getMapView().getScaleIndex();
        if (scaleIndex == 6) {
            nType = 1;// 只点
        } else if (scaleIndex > 6) {
            return hit;
        }
        hit = isHitLimit(position, nType, out_LimitRet, 0);
        return hit;
        
    }
    
    private boolean isHitLimit(HPVector2D position, int in_type, LimitDRet out_LimitRet, int ruFlag) {
        int mType = in_type;
        
        boolean bGetDetail = false;
        
        // At most one item is requested, so a hit yields a single restriction.
        int maxNums = 1;
        // Details are parsed and cached only when the caller passes a result holder; with null,
        // only the hit flag is computed.
        if (out_LimitRet != null) {
            bGetDetail = true;
        }
        
        HPLPoint in_ptPoint = new HPLPoint();
        in_ptPoint.x = (long) position.x;
        in_ptPoint.y = (long) position.y;
        
        HPRestrictItem[] rstArrays = new HPRestrictItem[maxNums];
        
        for (int i = 0; i < maxNums; ++i) {
            rstArrays[i] = new HPRestrictItem();
        }
        
        HPLongResult restrict = new HPLongResult();
        restrict.setData(maxNums);
        
        int result = mRestrictAPI.hittestRestrict(in_ptPoint, rstArrays, restrict, mType);
        
        /* 获取点击屏幕对应位置 */
        HPWPoint point = CldCoordUtil.screen2WorldLocked((int) position.x, (int) position.y);
        boolean hit = false;
        // A hit needs both a zero return code and a positive item count from the engine.
        if (result == 0 && restrict.getData() > 0) {
            hit = true;
            if (bGetDetail) {
                pubFetchInfo(rstArrays, restrict.getData(), out_LimitRet, point);
            }
        }
        return hit;
    }
    
    /**
     * Works out a representative point for the restriction, then writes the road name, distance
     * and inner key into every DLimit of the object.
     */
    private void setRemainInfo(DisLimitObject in_Holder, HPWPoint point) {
        List<DLimit> lstData = in_Holder.getDList();
        HPWPoint out_wPoint = point;
        HPWPoint wptCore = in_Holder.getWPoint();
        /* 1 计算中心点 */
        if (in_Holder.isPointType()) {
            out_wPoint = wptCore;
        } else if (in_Holder.isLineType()) {
            /* 线限行取前两个形状点的中点 */
            HPRestrictItem itObj = in_Holder.itself();
            HPWPoint[] in_out_pPoints = new HPWPoint[2];
            for (int i = 0; i < in_out_pPoints.length; ++i) {
                in_out_pPoints[i] = new HPWPoint();
            }
            HPLongResult in_out_plNumOfPoints = new HPLongResult();
            in_out_plNumOfPoints.setData(in_out_pPoints.length);
            int retVal = rstApi.getShapePointByItem(itObj, in_out_pPoints, in_out_plNumOfPoints);
            // Takes the midpoint of the first two shape points, so (100,200) and (300,400) give
            // (200,300), and saves it on the object. Fewer than two points or a non-zero return
            // falls back to the object's own point.
            if (retVal == 0 && in_out_plNumOfPoints.getData() >= 2) {
                out_wPoint = new HPWPoint();
                out_wPoint.x = (in_out_pPoints[0].x + in_out_pPoints[1].x) / 2;
                out_wPoint.y = (in_out_pPoints[0].y + in_out_pPoints[1].y) / 2;
                in_Holder.setLineWpt(out_wPoint);/* 保存下中心点 */
            } else {
                out_wPoint = wptCore;
            }
        } else if (out_wPoint == null) {
            out_wPoint = wptCore;
        }
        
        /* 1 计算road */
        String szRoadName = getLimitRoadName(in_Holder, out_wPoint, false);
        /* 2 计算距离 */
        int distance = getLimitDistance(out_wPoint);
        /* 3 内部id唯一标识 */
        long key = in_Holder.getId();
        // An empty road name leaves each entry's existing road untouched, while distance and key
        // are always overwritten. The key is what isDLimitValid, getTimeRange and getDateRange
        // later use to find this object.
        if (lstData != null && lstData.size() > 0) {
            boolean bNameValid = true;
            if (TextUtils.isEmpty(szRoadName)) {
                bNameValid = false;
            }
            for (int i = 0; i < lstData.size(); i++) {
                if (bNameValid) {
                    lstData.get(i).road = szRoadName;
                }
                lstData.get(i).distance = distance;
                lstData.get(i).setInnerKey(key);
            }
        }
    }
    
    /** 
     * 解析限行对象
     * 详细描述：解析数据并填充到元数据结构限行对象中
     * @param index
     * @param item 限行 结构
     *  
     * @return boolean [返回为true时缓存对象]
     */
    private boolean parseDisLimit(int index, DisLimitObject item) {
        // Cache rotation is checked only for the first item of a batch, so all items of one batch
        // land in the same generation; items that fail to parse are not cached.
        boolean bret = mHyEnv.lmtMgr.parseDisLimit(item);
        if (bret) {
            if (index == 0) {
                /* 检查一次当前内存缓存 */
                checkLimitCache();
            }
            /* 缓存限行对象 */
            cacheLimitObject(item);
        }
        return bret;
    }
    
    public DisLimitObject getDisObject(String szKey) {
        return getHisObject(szKey);
    }
    
    /**
     * Uses display type 0.
     */
    public int setHighLightItem(DisLimitObject lmtObj) {
        return setHighLightItem(lmtObj, 0);
    }
    
    public int setHighLightItem(DisLimitObject lmtObj, int in_eDisplayType) {
        HPRestrictItem restrictItem = null;
        // A null object passes a null item on to the engine overload.
        if (lmtObj != null) {
            restrictItem = lmtObj.itself();
        }
        return setHighLightItem(restrictItem, in_eDisplayType);
    }
    
    public void setLimitVisible(boolean visible) {
        // Visible picks type 6 while a route is planned and mShowAll is off, otherwise 7; hidden
        // picks 0, which setTypeFilter never overrides.
        if (visible) {
            if (!mShowAll && CldRoute.isPlannedRoute()) {
                mHyEnv.sLmtType = 6;
            } else {
                mHyEnv.sLmtType = 7;
            }
        } else {
            mHyEnv.sLmtType = 0;
        }
        // The flag is persisted only on change, but the display type below is applied on every
        // call.
        if (mHyEnv.bShowFlag != visible) {
            mHyEnv.bShowFlag = visible;
            MxxUtil.setKValue("navi_layer_limit_state", visible);
        }
        setTypeFilter(mHyEnv.sLmtType);
    }
    
    public boolean isLimitVisible() {
        // A null environment reads as hidden.
        return mHyEnv != null ? mHyEnv.bShowFlag : false;
    }
    
    public boolean isWtLimitVisble() {
        return mHyEnv != null ? mHyEnv.bShowWeight : false;
    }
    
    public void setWtLimitVisible(boolean visible) {
        // On change, the flag is persisted and the vehicle filter is rebuilt from the current
        // vehicle, because the display truck setting depends on bShowWeight; this also resets the
        // time filter.
        if (mHyEnv != null && mHyEnv.bShowWeight != visible) {
            mHyEnv.bShowWeight = visible;
            MxxUtil.setKValue("navi_layer_limit_weight", visible);
            setVehFilter(null);
        }
    }
    
    /**
     * Each of the first nCounts items is parsed, cached and stamped in order, and setRemainInfo
     * runs even when parsing fails. The list is set only when non-empty, so with zero items the
     * holder keeps whatever it had.
     */
    private void pubFetchInfo(HPRestrictItem[] out_pRestrictArr, int nCounts, LimitDRet out_limitRet, HPWPoint point) {
        
        /* 1 批量信息 */
        List<DisLimitObject> lstRestri = new ArrayList<DisLimitObject>();
        /* deal with items */
        for (int i = 0; i < nCounts; ++i) {
            DisLimitObject item = new DisLimitObject(out_pRestrictArr[i]);
            
            /* 解析数据 */
            parseDisLimit(i, item);
            
            /* 5 设置Info */
            setRemainInfo(item, point);
            
            /* 6 加入 */
            lstRestri.add(item);
        }
        /* 有数据 则赋值 */
        if (lstRestri.size() > 0) {
            out_limitRet.setList(lstRestri);
        }
    }
    
    private boolean getNearLimitSyn(final HPWPoint in_wPoint, final int geoType, final int nflag, final int radius,
            final int maxNums, LimitDRet out_limitRet) {
        boolean bResult = false;
        // While the shared counter shows a query already running, this call fails at once with an
        // error text instead of waiting.
        if (mHyEnv.nearApiCounter.get() > 0) {
            String szError = "getNearLimitSyn is busying, try later!";
            DebugUtil.log("hy268_display", szError);
            if (out_limitRet != null) {
                out_limitRet.setError(szError);
            }
            bResult = false;
            return bResult;
        }
        // From here every path reaches the decrement below, since no return comes in between.
        mHyEnv.nearApiCounter.incrementAndGet();
        StringBuilder strDebug = new StringBuilder(128);
        strDebug.append("getNearLimitSyn:");
        if (in_wPoint == null) {
            strDebug.append("in_wPoint==null");
        } else {
            strDebug.append("in_wPoint==(").append(in_wPoint.x).append(",").append(in_wPoint.y).append(")");
        }
        strDebug.append(",geoType=").append(geoType).append(",nflag=").append(nflag).append(",radius=").append(radius)
                .append(",maxNums=").append(maxNums);
        
        DebugUtil.log("hy268_display", strDebug.toString());
        // A null point or holder, or geoType 0, skips the engine call and returns false.
        if (in_wPoint != null && out_limitRet != null) {
            // A non-positive maxNums defaults to 6; the arrays are sized to match and the engine
            // is told that capacity.
            final int maxcount = (maxNums > 0) ? maxNums : 6;
            if (geoType != 0) {
                HPRestrictAPI.HPRestrictItem[] out_pRestrictArr = new HPRestrictAPI.HPRestrictItem[maxcount];
                for (int i = 0; i < maxcount; i++) {
                    out_pRestrictArr[i] = new HPRestrictAPI.HPRestrictItem();
                }
                HPLongResult in_out_plNumofRestrict = new HPLongResult();
                in_out_plNumofRestrict.setData(maxcount);
                int ret = rstApi.getNearestRestrict(in_wPoint, radius, out_pRestrictArr, in_out_plNumofRestrict,
                        geoType, nflag);
                // The debug text is restarted so the second log line reports the engine result.
                strDebug.setLength(0);
                strDebug.append("getNearLimitSyn:").append("ret=").append(ret).append(",plNumofRestrict=")
                        .append(in_out_plNumofRestrict.getData());
                if (ret == 0) {
                    if (in_out_plNumofRestrict.getData() > 0) {
                        pubFetchInfo(out_pRestrictArr, in_out_plNumofRestrict.getData(), out_limitRet, null);
                    }
                    
                    // Success requires a zero return code and at least one entry in the holder.
                    if (out_limitRet.count() > 0) {
                        bResult = true;
                    }
                    
                    strDebug.append(",bResult=").append(bResult).append(",out_limitRet.count()=")
                            .append(out_limitRet.count());
                }
            }
        }
        mHyEnv.nearApiCounter.decrementAndGet();
        DebugUtil.log("hy268_display", strDebug.toString());
        return bResult;
    }
    
    private boolean getNearLimitAsyn(final HPWPoint in_wPoint, final int geoType, final int nFlag, final int radius,
            final int maxNums, final ILimitDRetListener in_retListener) {
        final boolean bStarted;
        // Without a listener nothing is queued and false is returned. The return value only tells
        // whether the task started, not whether restrictions were found.
        if (in_retListener != null) {
            Runnable rTask = new Runnable() {
                @Override
                public void run() {
                    // Runs on a CldTask worker; the listener is called from that thread with a
                    // fresh result holder.
                    LimitDRet out_limitRet = new LimitDRet();
                    boolean bRet = getNearLimitSyn(in_wPoint, geoType, nFlag, radius, maxNums, out_limitRet);
                    if (bRet) {
                        if (out_limitRet.count() == 0) {
                            out_limitRet.setError("附近无限行吧");
                        } else if (out_limitRet.count() > 0) {
                            out_limitRet.setError("获取成功");
                        } else {
                            out_limitRet.setError("无影响规则");
                        }
                        /* 成功 */
                        in_retListener.setResult(0, out_limitRet, out_limitRet.count());
                    } else {
                        /* 错误 */
                        out_limitRet.setError("获取失败[接口调用返回失败]");
                        // Any false result from getNearLimitSyn, including the busy case, geoType
                        // 0 or a null point, is reported as code -1 with count 0.
                        in_retListener.setResult(-1, out_limitRet, 0);
                    }
                    return;
                }
            };
            CldTask.execute(rTask);
            bStarted = true;
        } else {
            bStarted = false;
        }
        return bStarted;
    }
    
    /**
     * 获取坐标附近限行提示
     * @param in_wPoint
     * @param geoType
     * @param out_limitRet
     * @return 
     */
    public boolean getNearLimit(HPWPoint in_wPoint, int geoType, LimitDRet out_limitRet) {
        // The online flag comes from the point; the radius is 5 and at most 6 items are fetched.
        int nflag = getOnlineFlag(in_wPoint);
        boolean bret = getNearLimitSyn(in_wPoint, geoType, nflag, 5,
                6, out_limitRet);
        return bret;
    }
    
    public boolean getNearLimit(HPWPoint in_wPoint, int geoType, ILimitDRetListener in_RetListener) {
        int flag = getOnlineFlag(in_wPoint);
        boolean bret = getNearLimitAsyn(in_wPoint, geoType, flag, 5,
                6, in_RetListener);
        return bret;
    }
    
    /** 
     * 获取当前位置附件限行 智能接口
     * 详细描述：智能获取 线（中心点） 、点
     * @param in_wPoint
     * @param geoType
     * @param in_RetListener
     * @return 是否已启动查询
     */
    public boolean getNearLimitAuto(HPWPoint in_wPoint, int geoType, ILimitDRetListener in_RetListener) {
        // Uses the fixed flag 2 instead of getOnlineFlag, with the same radius 5 and limit 6.
        boolean bret = getNearLimitAsyn(in_wPoint, geoType, 2,
                5, 6, in_RetListener);
        return bret;
    }
    
    public boolean getNearLimitAuto(HPWPoint in_wPoint, int geoType, LimitDRet out_limitRet) {
        boolean ret = getNearLimitSyn(in_wPoint, geoType, 2, 5,
                6, out_limitRet);
        
        return ret;
    }
    
    public boolean getNearLimitRadar(HPWPoint in_wPoint, int geoType, int in_radius, int maxNums, LimitDRet out_limitRet) {
        int nflag = getOnlineFlag(in_wPoint);
        // The caller chooses radius and limit; a non-positive maxNums falls back to 6 inside
        // getNearLimitSyn.
        return getNearLimitSyn(in_wPoint, geoType, nflag, in_radius, maxNums, out_limitRet);
    }
    
    private boolean getNearLimit(String in_szKCode, int geoType, ILimitDRetListener in_RetListener) {
        boolean bret = false;
        HPWPoint wpt = CldCoordUtil.kcodeToCLD(in_szKCode);
        // If the code cannot be converted to a point, no query starts and false is returned.
        if (wpt != null) {
            int flag = getOnlineFlag(wpt);
            bret = getNearLimitAsyn(wpt, geoType, flag, 5,
                    6, in_RetListener);
        }
        return bret;
    }
    
    /**
     * 获取当前位置限行信息，默认只获取点限行
     * @return 
     */
    public List<DLimit> getCarLimit() {
        // Type 1, points only.
        return getCarLimit(1);
    }
    
    /** 
     * 获取当前车辆位置-指定类型 限行
     * @param in_geoType 1只点，2只线，3点+线
     * @return 限行列表
     */
    @SuppressWarnings("unused")
    public List<DLimit> getCarLimit(int in_geoType) {
        List<DLimit> retList = null;
        HPWPoint out_wPoint = getCarPos();
        long curTick = System.currentTimeMillis();
        // The cached list is reused only when it exists, the car has not moved, and the cache is
        // under 5 seconds old. Any other case queries the engine for up to 6 items at the car
        // position.
        if (mHyEnv.lstCarLimit == null//
                || mHyEnv.mCarPos == null || Math.abs(curTick - mHyEnv.tickWhen) >= 5 * 1000//
                || out_wPoint.x != mHyEnv.mCarPos.x || out_wPoint.y != mHyEnv.mCarPos.y) {
            HPRestrictItem[] out_pRestrictArrays = new HPRestrictItem[6];
            for (int i = 0; i < out_pRestrictArrays.length; i++) {
                out_pRestrictArrays[i] = new HPRestrictItem();
            }
            HPLongResult in_out_NumOfRestrict = new HPLongResult();
            in_out_NumOfRestrict.setData(6);
            
            int ret = rstApi.getCarPositionItem(out_pRestrictArrays, in_out_NumOfRestrict, in_geoType);
            if (ret == 0 && in_out_NumOfRestrict.getData() > 0) {
                LimitDRet out_limitRet = new LimitDRet();
                pubFetchInfo(out_pRestrictArrays, in_out_NumOfRestrict.getData(), out_limitRet, out_wPoint);
                if (out_limitRet.count() > 0) {
                    retList = out_limitRet.getCorpList();
                    for (int i = 0; i < retList.size(); i++) {
                        DLimit limit = retList.get(i);
                        // Restrictions at the car position are reported at distance 0, whatever
                        // setRemainInfo computed.
                        if (limit.distance > 0) {
                            /* 车辆所在位置的限行距离置为0 */
                            limit.distance = 0;
                        }
                    }
                    // The cache is refreshed only on a non-empty result; an empty or failed query
                    // returns null and leaves the older cache in place.
                    mHyEnv.lstCarLimit = retList;
                    mHyEnv.mCarPos = out_wPoint;
                    mHyEnv.tickWhen = System.currentTimeMillis();
                }
            }
        } else {
            retList = mHyEnv.lstCarLimit;
        }
        return retList;
    }
    
    public boolean isHideNotImpact() {
        return mHyEnv.bHideNotImpact;
    }
    
    public void setNoImpactLimit(boolean bHide) {
        // Persisted only when the value changes.
        if (mHyEnv.bHideNotImpact != bHide) {
            mHyEnv.bHideNotImpact = bHide;
            MxxUtil.setKValue("navi_filter_not_impact_limit", bHide);
        }
    }
    
    public boolean isDLimitValid(DLimit in_dLimit) {
        boolean bValid = false;
        if (mHyEnv != null && mHyEnv.lmtMgr != null && in_dLimit != null) {
            // The object is found through the inner key stamped by setRemainInfo; if it has left
            // both cache generations, lmtMgr receives null.
            DisLimitObject disObj = getHisObject(in_dLimit.innerKey());
            bValid = mHyEnv.lmtMgr.isDLimitValid(disObj, in_dLimit);
            
            // The entry's valid field is synced to the result as 1 or 0.
            int i = (bValid) ? 1 : 0;
            if (i != in_dLimit.valid) {
                in_dLimit.valid = i;/* 再赋值 下 */
            }
        }
        return bValid;
    }
    
    public List<TimeRange> getTimeRange(DLimit in_dLimit) {
        List<TimeRange> lstTimeRange = null;
        // Ranges are returned only for time restrictions whose cached object is not a point type;
        // otherwise the result is null.
        if (mHyEnv != null && mHyEnv.lmtMgr != null && in_dLimit != null && in_dLimit.isTimeLimit()) {
            DisLimitObject disObj = getHisObject(in_dLimit.innerKey());
            if (disObj != null && !disObj.isPointType()) {
                lstTimeRange = disObj.getTimeRangeList(in_dLimit.ruid);
            }
        }
        return lstTimeRange;
    }
    
    public List<DateRange> getDateRange(DLimit in_dLimit) {
        List<DateRange> lstDateRange = null;
        // Same rules as getTimeRange, but reads the date ranges for the entry's ruid.
        if (mHyEnv != null && mHyEnv.lmtMgr != null && in_dLimit != null && in_dLimit.isTimeLimit()) {
            DisLimitObject disObj = getHisObject(in_dLimit.innerKey());
            if (disObj != null && !disObj.isPointType()) {
                lstDateRange = disObj.getDateRangeList(in_dLimit.ruid);
            }
        }
        return lstDateRange;
    }
    
    /**
     * 设置是否每次规划都弹出，设置车辆参数
     * @param bPopWeight 
     */
    public void setAlwayPopWDlg(boolean bPopWeight) {
        // A null environment is ignored, and the value is persisted only on change.
        if (mHyEnv != null && mHyEnv.bAlwayPopWDlg != bPopWeight) {
            mHyEnv.bAlwayPopWDlg = bPopWeight;
            MxxUtil.setKValue("navi_alway_pop_weight_dlg", bPopWeight);
        }
    }
    
    public boolean isAlwayPopWDlg() {
        return mHyEnv != null ? mHyEnv.bAlwayPopWDlg : false;
    }
    
    public void setShowAll(boolean show) {
        // Takes effect on the next setLimitVisible call.
        mShowAll = show;
    }
    
}
