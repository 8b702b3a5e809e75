/*
 * Plans car and truck routes through the native route-plan engine held in routePlanApi.
 * planRouteCap is the entry point: it adjusts the option bits, raises the restrict API plan flag,
 * refreshes the cached start time, then dispatches to planRouteCapMultiCore or planRouteSeq. Each
 * attempt then goes planRouteJust, planRouteFinal, localPlan, and setRpLimitParam pushes vehicle
 * settings, start minute and date/holiday info to the engine before planning. Waybill truck plans
 * are fetched from the delivery service with a generated URL and imported; corp limits are then
 * requested and added as custom restricts. Shared static state such as currRoutePlanParam,
 * isUsrCancelPlan and mRoutePlaneType is read here but not declared here.
 */
package com.belbetra.nv.hy.main;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.base.CalRParam;
import com.belbetra.nv.hy.base.HyDefineD;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.base.HyRtEnv;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.nv.hy.utils.DebugUtil;
import com.belbetra.nv.hy.utils.MxxUtil;
import com.belbetra.nv.hy.utils.holiday.HolidayManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.EnterpriseRoutePlanParam;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.ICldDeliGetCorpLimitListener;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldCorpRouteInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimit;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimitRouteParm;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpRoutePlanResult;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGuidanceAPI.HPCustomRestrict;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPOSALDefine.HPTruckSetting;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRestrictAPI.HPRestrictDriveCondition;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPErrorInfo;
import hmi.packages.HPRoutePlanAPI.HPRPHandle;
import hmi.packages.HPRoutePlanAPI.HPRPMTOfflineItem;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPRoutePlanAPI.HPRPSuggestRestrictInfo;
import hmi.packages.HPRoutePlanAPI.HPRPTodayInfo;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All members are static, so the engine settings and cached start time written here are shared by
 * every caller.
 */
public class CldHyRoute extends CldRoute {

    /* 是否修改过策略参数 */
    private static boolean bHadRpLimitParam = false;

    /**
     * Nested HyObject subclass that exposes mHyEnv and rstApi to the static methods of the outer
     * class. The outer class reads the environment and restrict API only through these accessors.
     */
    private static class EnvHolder extends HyObject {
        private static HyRtEnv getEnv() {
            return mHyEnv;
        }

        private static String getPerfTag() {
            return "hy268_performance";
        }

        private static String getParamTag() {
            return "hy268_param";
        }

        /**
         * Read once per planRouteCap call; it matters only on the truck path, where it chooses
         * planRouteCapMultiCore over planRouteSeq.
         */
        private static boolean isMultiCore() {
            return mHyEnv.settings.bMultiCoreForCal;
        }

        private static HPRestrictAPI getRstApi() {
            return rstApi;
        }
    }

    private static String getPerfTag() {
        return EnvHolder.getPerfTag();
    }

    private static String getParamTag() {
        return EnvHolder.getParamTag();
    }

    /**
     * Undoes what setRpLimitParam and setStartDate pushed. It sets an empty drive condition as
     * filter 1, default truck settings in both the main and the param-3 filter slot, 0 for param
     * 23, an empty today info and calc rule 0. It does nothing while routePlanApi is null.
     */
    public static void clearRpLimitParam() {
        if (routePlanApi != null) {
            HPRestrictDriveCondition driveConditionTmp = new HPRestrictDriveCondition();
            CldDisLimit.getIns().setFilterParam(1, driveConditionTmp);

            HPTruckSetting hpSetting = new HPTruckSetting();
            routePlanApi.setTruckParams(hpSetting);

            HPTruckSetting filterHpSetting = new HPTruckSetting();
            routePlanApi.setParams(3, filterHpSetting);

            // Written as 0 here, whereas setStartDate writes the start minute plus one, so a
            // midnight start (minute 0) is sent as 1.
            HPDefine.HPLongResult params = new HPDefine.HPLongResult();
            params.setData(0);
            routePlanApi.setParams(23, params);

            HPRPTodayInfo pToday = new HPRPTodayInfo();
            routePlanApi.setTodayInfo(pToday);
            setTruckCalcRouteRule(0);
        }
    }

    /**
     * Builds two truck settings from the vehicle assistor and then pushes the start date. The main
     * one follows bSmallCar and the avoidwt flag. The param-3 filter one always uses the big-car
     * form and the isNeedWt flag. planRouteJust, planRouteFinal and planRouteCapMultiCore call
     * this before planning, so the engine always plans with the current vehicle and time.
     */
    public static void setRpLimitParam(boolean bSmallCar) {

        HyRtEnv hyEnv = EnvHolder.getEnv();

        VehAssistor asstor = hyEnv.vehicles.assistor();
        boolean bUseWeight = hyEnv.vehicles.avoidwt; // 避开载重

        boolean bIsOnlineMode = CldHyRoute.isOnlineRoute();

        // carmode 0 is what every method here calls bCarRMode; any other value takes the truck
        // branches.
        boolean bCarRMode = (hyEnv.vehicles.carmode == 0);

        HPTruckSetting hpSetting = asstor.createHPSetting(bSmallCar,
                bUseWeight, bIsOnlineMode);
        routePlanApi.setTruckParams(hpSetting);
        DebugUtil.outputTruckSetting("setTruckParams", hpSetting);

        // Ignores bSmallCar and avoidwt: the filter always gets the big-car form with the isNeedWt
        // weight flag.
        HPTruckSetting filterHpSetting = asstor.createHPSetting(false, // only for big car
                hyEnv.vehicles.isNeedWt(), bIsOnlineMode);

        // Only outside carmode 0; in car mode the plate type produced by createHPSetting is kept.
        if (!bCarRMode){
    		// license plate type of the filter setting is fixed to 8
    		filterHpSetting.uiLicenseNumberType=8;	
        }
        routePlanApi.setParams(3, filterHpSetting);
        DebugUtil.outputTruckSetting("filterHpSetting", filterHpSetting);

        // Uses the cached start minute and calendar from setCalStartTime, so the date sent matches
        // the minute sent.
        setStartDate(hyEnv.nStartCalendar, hyEnv.nCurStartMins);
    }

    /**
     * A startMins of -1 means no cached value, so the minute is recomputed now. The engine gets
     * the minute plus one in param 23. A null calendar falls back to getCalCalendar. Day, month,
     * year, weekday and holiday flag are then packed into the today info.
     */
    private static void setStartDate(Calendar calendar, int startMins) {
        int nStartTimeMins = startMins;
        if (nStartTimeMins == -1) {
            nStartTimeMins = CldHyRoute.getCalStartMins();
        }
        
        HPDefine.HPLongResult params = new HPDefine.HPLongResult();
        params.setData(nStartTimeMins+1);
        routePlanApi.setParams(23, params);

        // Resets the CldDisLimit time filter only on a drift of five minutes or more. For example,
        // a start of 480 against a drive-from time of 483 keeps the filter, while 486 resets it.
        if (Math.abs(nStartTimeMins - CldDisLimit.getIns().getDriveFromTime()) >= 5) {
            CldDisLimit.getIns().setTimeFilter(-1);
        }

        Calendar dal = (calendar == null) ? CldHyRoute.getCalCalendar()
                : calendar;

        HPRPTodayInfo pToday = new HPRPTodayInfo();
        pToday.lYear = (short) dal.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, hence the +1.
        pToday.lMonth = (short) (dal.get(Calendar.MONTH) + 1);
        pToday.lDay = (short) dal.get(Calendar.DATE);
        // A year of 2000 or earlier, for example 1999, is forced to 2001 so the engine never sees
        // a zero or too-early year.
        if (pToday.lYear <= 2000) {
            pToday.lYear = 2001;
        }

        int week = dal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK returns 1 (Sunday) through 7 (Saturday) and indexes WeekMapped directly, so
        // the table needs entries up to index 7.
        pToday.bWeek = HyDefineD.ConstR.WeekMapped[week];
        
        // The date is packed as year*10000 + month*100 + day, giving month and day two decimal
        // digits each.
        int date=pToday.lYear*10000+pToday.lMonth*100+pToday.lDay;
        int holiday = HolidayManager.getInstance().checkDateHoliday(date);
        // Only a return of exactly 1 marks a holiday; any other value becomes 0.
        pToday.bIsHoliday =(byte) (holiday == 1?1:0);
       
        // Y M D cannot be 0 !!!
        routePlanApi.setTodayInfo(pToday);
        DebugUtil.outputTodayInfo("setTodayInfo", pToday);
        DebugUtil.outputDriveCondition("driveCond");
    }

    /**
     * Returns true only for condition 0x10, and param 15 is written on every path. When forbidden,
     * the outputs become condition 1 and the option with bit 0x200 added (option 0x9 becomes
     * 0x209), and param 15 becomes HAF_TOLLWAY. When not forbidden, condition 0x10 and the option
     * are passed through and param 15 is 0. For any other condition param 15 is cleared, the
     * outputs are untouched and false is returned.
     */
    private static boolean isHighwayCondition(boolean bForbidden,
            int eCondition, int eOption, HPDefine.HPIntResult out_eCondition,
            HPDefine.HPIntResult out_eOption) {
        boolean bHwyChg = false;
        if (eCondition == 0x10) // highway
        {
            bHwyChg = true;

            if (bForbidden) {

                if (out_eCondition != null) {
                    out_eCondition.setData(1);
                }
                if (out_eOption != null) {
                    out_eOption.setData(eOption | 0x200);
                }
               
                HPLongResult params = new HPLongResult();
                params.setData(HPOSALDefine.HPHmiForbidCondition.HAF_TOLLWAY);
                routePlanApi.setParams(15, params);
            } else {
                if (out_eCondition != null) {
                    out_eCondition.setData(0x10);
                }
                if (out_eOption != null) {
                    out_eOption.setData(eOption);
                }

                HPLongResult params = new HPLongResult();
                params.setData(0x0);
                routePlanApi.setParams(15, params);
            }
        } else {
            // close
            HPLongResult params = new HPLongResult();
            params.setData(0x0);
            routePlanApi.setParams(15, params);
           
        }
        return bHwyChg;
    }

    /**
     * Writes and persists under navi_current_route_mode only when the mode actually changes, so
     * repeated calls with the same mode cost nothing.
     */
    public static void setHyRouteMode(HyRtEnv hyEnv, int hyr_mode) {
        if (hyEnv.cal_mode != hyr_mode) {
            hyEnv.cal_mode = hyr_mode;
            MxxUtil.setKValue("navi_current_route_mode", hyr_mode);
        }
    }

    /**
     * With a valid start time in the environment the result is sthour*60+stminute, so 7:45 gives
     * 465. Otherwise it is the current minute of the day from MxxUtil.
     */
    public static int getCalStartMins() {
        HyRtEnv hyEnv = EnvHolder.getEnv();
        boolean bParamTimeValid = (hyEnv != null) && hyEnv.bSTimeValid;
        return (bParamTimeValid ? hyEnv.vehicles.sthour * 60
                + hyEnv.vehicles.stminute : MxxUtil.getCurMinutes());
    }

    /**
     * A valid start date builds a Calendar at 08:00:00 on that day; stmonth is 1-based and is
     * shifted to Calendar's 0-based month. Otherwise the current calendar from MxxUtil is used.
     */
    public static Calendar getCalCalendar() {
        HyRtEnv hyEnv = EnvHolder.getEnv();
        boolean bParamDatealid = (hyEnv != null) && hyEnv.bSDateValid;
        Calendar dal = null;
        if (bParamDatealid) {
            dal = Calendar.getInstance();
            dal.set(hyEnv.vehicles.styear, hyEnv.vehicles.stmonth - 1,
                    hyEnv.vehicles.stday, 8, 0, 0); // 8点钟
        } else {
            dal = MxxUtil.getCurCalendar();
        }
        return dal;
    }

    /**
     * Refreshes the cached minute and calendar when they are unset, when the minute has drifted by
     * ten or more, or when the current minute is a multiple of ten. With a cached 600, a current
     * 605 is kept, 610 refreshes as a multiple of ten, and 613 refreshes on drift. Does nothing
     * while the environment is null.
     */
    public static void setCalStartTime() {
        HyRtEnv hyEnv = EnvHolder.getEnv();
        if (hyEnv != null) {
            int nCurMins = CldHyRoute.getCalStartMins();
            if (hyEnv.nCurStartMins == -1
                    || hyEnv.nStartCalendar == null
                    || Math.abs(nCurMins - hyEnv.nCurStartMins) >= 10
                    || (nCurMins % 10 == 0)) {
                hyEnv.nCurStartMins = nCurMins;
                hyEnv.nStartCalendar = CldHyRoute.getCalCalendar();
            }
        }
    }

    /**
     * Entry point for a plan. It strips the multi-route option bit 8 when planning offline: always
     * in truck mode, and in car mode only while the car avoid-limit is active. The adjusted option
     * is reported through out_pData, the restrict API plan flag is held at 1 while planning, and
     * the engine result is returned, where 0 means success.
     */
    public static int planRouteCap(int in_eCondition, int in_eOption,
            int in_eFlag, HPDefine.HPIntResult out_pData) {
        int mFlag = in_eFlag;
        int eOption = in_eOption;
        int eCondition = in_eCondition;

        /* added for kick off performance */
        long tick = System.currentTimeMillis();
        boolean bMultiCore = EnvHolder.isMultiCore();
        boolean bMulRouteOption = isOptionContainedMulti(eOption);
        boolean bCalOnline = isOnlineRoute();
        boolean bCarRMode = (EnvHolder.getEnv().vehicles.carmode == 0);
        StringBuilder strLog = new StringBuilder(256);
        
        strLog.append("planRouteCap:start:")
                .append("bMulRouteOption=").append(bMulRouteOption)
                .append(",bCalOnline=").append(bCalOnline)
                .append(",in_eFlag=").append(in_eFlag)
                .append(",in_eOption=").append(in_eOption)
                .append(",eCondition=").append(eCondition)
                .append(",bMultiCore=").append(bMultiCore);
        DebugUtil.log(getPerfTag(), strLog.toString());

        if (!bCarRMode) {
            if (bMulRouteOption && !bCalOnline) { // must multi truck online
                // Clearing bit 8 turns an option of 0x29 into 0x21, so the offline engine plans a
                // single route.
                eOption &= ~8;
            }
        } else {
            // 车辆参数是否生效
            boolean bCarAvoidLimit = CldRouteLimit.getIns()
                    .isCarAvoidLimit();
            if (bMulRouteOption  && !bCalOnline && bCarAvoidLimit) {
                eOption &= ~8;
            }

            // In car mode param 26 is sent before planning: 0 while the car avoid-limit is active,
            // otherwise 1.
            HPDefine.HPLongResult param0 = new HPDefine.HPLongResult();
            // 如果车辆参数生效中，要提前带给算路引擎
            if (bCarAvoidLimit) {
                param0.setData(0);
            } else {
                param0.setData(1);
            }
            routePlanApi.setParams(26,
                    param0);
        }

        if (out_pData != null) {
            out_pData.setData(eOption);
        }

        // set flags for real report robust
        EnvHolder.getRstApi().setPlanFlag(1);
        // A flag of -258 keeps the cached start time; any other flag may refresh it through
        // setCalStartTime.
        if (mFlag != -258) {
            setCalStartTime();
        }

        int ret;
        if (!bCarRMode) {
            bHadRpLimitParam = true;
            // Only truck mode can use the multi-core path; car mode always goes through
            // planRouteSeq.
            if (bMultiCore) {
                ret = planRouteCapMultiCore(eCondition, eOption, mFlag);
            } else {
                ret = planRouteSeq(eCondition, eOption, mFlag);
            }
        } else {
            bHadRpLimitParam = true;
            ret = planRouteSeq(eCondition, eOption, mFlag);
        }
        
        EnvHolder.getRstApi().setPlanFlag(0);

        if (bCarRMode) {
            // After a car-mode plan, param 26 is overwritten with a freshly constructed result
            // rather than the 0 or 1 sent before planning.
            HPDefine.HPLongResult param1 = new HPDefine.HPLongResult();
            routePlanApi.setParams(26,
                    param1);
        }
        /* output total kill of planRouteCap */
        long tmDiff = System.currentTimeMillis() - tick;
        strLog.setLength(0);
        strLog.append("planRouteCap:end:total kill=").append(tmDiff)
                .append(",bMultiCore=").append(bMultiCore);
        DebugUtil.log(getPerfTag(), strLog.toString());
        return ret;
    }

    /**
     * On the truck path, when offline with a normal plan type, an offline planner is started in a
     * worker thread on handle pointer while the main truck plan runs here. If the main plan
     * returns 0 and the type-6 limit attribute is valid, the worker's restricts are merged into
     * it. Otherwise the main plan runs alone with bCarMode true.
     */
    private static int planRouteCapMultiCore(int eCondition, int eOption,
            int flag) {
        HyRtEnv hyEnv = EnvHolder.getEnv();
        boolean bCarRMode = (hyEnv.vehicles.carmode == 0);
        boolean bOffline = !isOnlineRoute();
        int retMain = 0;

        /* record total time kill for the api */
        long lTick = System.currentTimeMillis();
        long lTick0 = lTick;
        StringBuilder strLogger = new StringBuilder(128);
        strLogger.append("planRouteCapMultiCore start:").append(",bCarRMode=")
                .append(bCarRMode).append(",eCondition=").append(eCondition)
                .append(",eOption=").append(eOption).append(",flag=")
                .append(flag);
        DebugUtil.log(getPerfTag(), strLogger.toString());

        lTick = System.currentTimeMillis();
        setHyRouteMode(hyEnv, hyEnv.vehicles.carmode);
        if (!bCarRMode && bOffline
                && (mRoutePlaneType == RoutePlaneType.ePlanNormal)) {// multi mode
            HPRPHandle pointer = new HPRPHandle();
            // A one-element array whose length is passed as the in/out item count for
            // getMTOfflineItem.
            HPRPMTOfflineItem[] out_ptItem = new HPRPMTOfflineItem[1];
            out_ptItem[0] = new HPRPMTOfflineItem();
            HPLongResult in_out_lpNum = new HPLongResult();
            in_out_lpNum.setData(out_ptItem.length);

            // set param for truck, to calc special route
            setRpLimitParam(false);

            int retSub = routePlanApi.offlinePlanInThread(eCondition,
                    2048,
                    0, pointer);

            strLogger.setLength(0);
            strLogger.append("offlinePlanInThread kill=")
                    .append(System.currentTimeMillis() - lTick).
                    append(",retSub=").append(retSub);
            DebugUtil.log(getPerfTag(), strLogger.toString());

            lTick = System.currentTimeMillis();
            retMain = planRouteJust(retMain, eCondition, eOption, bCarRMode,
                    false, flag);

            strLogger.setLength(0);
            strLogger.append("planRouteJust kill=")
                    .append(System.currentTimeMillis() - lTick)
                    .append(",retMain=").append(retMain);
            DebugUtil.log(getPerfTag(), strLogger.toString());
            System.currentTimeMillis();
            // Every branch below waits on the handle before clearMTOfflineItem, so the handle is
            // freed only after the worker has finished.
            if (retMain == 0) {
                CalRParam in_uParam = new CalRParam(eCondition, eOption,
                        6);
                RouteAttInfo att = CldRouteLimit.getIns().createLmt(
                        in_uParam);
                if (null != att && att.valid()) {
                    DebugUtil.log(getPerfTag(), "waitMTOfflinePlan-0");
                    lTick = System.currentTimeMillis();
                    int val = routePlanApi.waitMTOfflinePlan(pointer);
                 
                    strLogger.setLength(0);
                    strLogger.append("waitMTOfflinePlan-1:kill=")
                            .append(System.currentTimeMillis() - lTick)
                            .append(",lNumRestrict=")
                            .append(out_ptItem[0].lNumRestrict);
                    DebugUtil.log(getPerfTag(), strLogger.toString());
                    lTick = System.currentTimeMillis();
                    if (val == 0) {
                        // Reading item 0 first fills lNumRestrict, which bounds the loop below. A
                        // restrict whose read returns non-zero is skipped, so the list may hold
                        // fewer entries than that count.
                        routePlanApi.getMTOfflineItem(pointer, 0, out_ptItem[0], in_out_lpNum);
                        int numOfCarLimits = out_ptItem[0].lNumRestrict;
                        List<HPRPSuggestRestrictInfo> lstCarRst = new ArrayList<HPRPSuggestRestrictInfo>();
                        HPLongResult out_RestrictLength = new HPLongResult();
                        for (int i = 0; i < numOfCarLimits; i++) {
                            HPRPSuggestRestrictInfo out_pRestrict = new HPRPSuggestRestrictInfo();
                            if (routePlanApi.getMTOfflineItem(pointer, i,
                                    out_pRestrict, out_RestrictLength) == 0) {
                                lstCarRst.add(out_pRestrict);
                            }
                        }
                        // The route attribute is touched only when at least one restrict was read.
                        if (lstCarRst.size() > 0) {
                            att.assistor().conbine(lstCarRst);
                        }
                    }
                    strLogger.setLength(0);
                    strLogger.append("getMTOfflineItem all items:kill=")
                            .append(System.currentTimeMillis() - lTick);
                    DebugUtil.log(getPerfTag(), strLogger.toString());
                } else {
                    routePlanApi.waitMTOfflinePlan(pointer);
                }
            }
            else{// still wait for the offline planning thread to finish
        		routePlanApi.waitMTOfflinePlan(pointer);
        	}
            // The handle is cleared only when the worker actually started, that is when
            // offlinePlanInThread returned 0.
            if (retSub == 0) {
                // 把离线引擎产生的资源释放掉
                // free handle
                routePlanApi.clearMTOfflineItem(pointer);
            }
            DebugUtil.log(getPerfTag(), "clearMTOfflineItem step");
        } else {
            retMain = planRouteJust(retMain, eCondition, eOption, bCarRMode,
                    true, flag);
        }
        strLogger.setLength(0);
        strLogger.append("planRouteCapMultiCore end:kill=")
                .append(System.currentTimeMillis() - lTick0)
                .append(",retMain=").append(retMain);
        DebugUtil.log(getPerfTag(), strLogger.toString());

        return retMain;
    }

    /**
     * The incoming ret is passed to planRouteFinal as the previous error code, and a non-zero
     * value there triggers the auto-recover reload. In truck mode a highway condition is first
     * planned in the forbidden variant; if that fails it is retried in the normal variant, which
     * receives the first failure code. Car mode always pushes small-car settings.
     */
    private static int planRouteJust(int ret, int eCondition, int eOption,
            boolean bCarCalRMode, boolean bCarMode, int flag) {
        int mRpOption = eOption;
        int mRpCondition = eCondition;
        int ret1;
        HPDefine.HPIntResult out_eCondition;
        HPDefine.HPIntResult out_eOption;
        HPRPErrorInfo out_ptErrorInfo = new HPRPErrorInfo();

        if (!bCarCalRMode) {
            out_eCondition = new HPDefine.HPIntResult();
            out_eOption = new HPDefine.HPIntResult();
            setRpLimitParam(bCarMode);
            if (isHighwayCondition(true, mRpCondition, mRpOption,
                    out_eCondition, out_eOption)) {
            	
            	  ret1 = planRouteFinal(ret, out_eCondition.getData(),
                          out_eOption.getData(), flag, bCarMode);
                  routePlanApi.getErrorInfo(out_ptErrorInfo);

                  // A user cancel returns -1 right away, skipping the normal-variant retry.
                  if (isUsrCancelPlan) {
                      return -1;
                  } else if (ret1 != 0) {
                      // retry normal variant
                      isHighwayCondition(false, mRpCondition, mRpOption,
                              out_eCondition, out_eOption);
                      ret1 = planRouteFinal(ret1, out_eCondition.getData(),
                              out_eOption.getData(), flag, bCarMode);
                  }
            }
            else{
            	ret1 = planRouteFinal(ret, mRpCondition, mRpOption, flag, bCarMode);
            }
        } else {
            setRpLimitParam(true);
            ret1 = planRouteFinal(ret, mRpCondition, mRpOption, flag, bCarMode);
        }
     
        routePlanApi.getErrorInfo(out_ptErrorInfo);
        return ret1;
    }
    
    /**
     * Works only for single-route options, that is when option bit 8 is clear. The car pass
     * creates a type-0 limit attribute; the truck pass creates a type-6 one. On the truck pass a
     * valid attribute and a prior result of 0 trigger the merge, and for waybill plans also route
     * selection, the asynchronous corp limit request and the route cache. Always returns 0.
     */
    private static int getRouteLimitInfos(int lastRet, int eCondition, int eOption,
            boolean bCarCalRMode, boolean bCarMode, int flag) {
		int result = 0;
		// 多路线算路标志位
		boolean bMutiRoute = isOptionContainedMulti(eOption);
		long lTickStart0 = System.currentTimeMillis();
		DebugUtil.log(EnvHolder.getPerfTag(), "getRouteLimitInfos-start!");
		// 只对单路线算路做限制信息工作
		if (!bMutiRoute) {
			if (bCarMode) {
				CldRouteLimit.getIns().createLmt(
						new CalRParam(eCondition, eOption,
								0));
			}
			else{
				RouteAttInfo routeAtt = CldRouteLimit.getIns().createLmt(
						new CalRParam(eCondition, eOption,
								6));
				if (routeAtt != null && routeAtt.valid() && lastRet == 0) {
					routeAtt.assistor().conbine(0);
					if (currRoutePlanParam.enterpriseParam != null) {
						EnterpriseRoutePlanParam
								enterpriseRoutePlanParam = currRoutePlanParam.enterpriseParam;

						CldRoute.selectMulRoute(1);
						requestWayBillLimit(enterpriseRoutePlanParam.corpid);
						// cache the current route
						CldRoute.mulRouteCachePlanSync();
					}
				}
			}
		}
		DebugUtil.log(
				EnvHolder.getPerfTag(),
				"getRouteLimitInfos:end:total kill="
						+ (System.currentTimeMillis() - lTickStart0));
		return result;
	}

    /**
     * A user cancel returns -1. The car pass runs in car mode, or offline with a normal plan type;
     * the truck pass runs whenever the mode is not car and receives the car result as its previous
     * error code. The returned value is the last pass run. For an online truck the car pass is
     * skipped and retCar stays 0.
     */
    private static int planRouteSeq(int eCondition, int eOption, int flag) {
        long lTick = System.currentTimeMillis();
        int retVal = -1;
        HyRtEnv hyEnv = EnvHolder.getEnv();
        int retCar = 0;
        int retTruck = 0;
        boolean bCarRMode = (hyEnv.vehicles.carmode == 0);
        StringBuilder strBuffer = new StringBuilder(512);

        strBuffer.append("planRouteSeq:start");
        DebugUtil.log(EnvHolder.getPerfTag(), strBuffer.toString());
        if (null != currRoutePlanParam) {
            strBuffer.append("param=").append(currRoutePlanParam.toString());
        } else {
            strBuffer.append("param=null");
        }
        DebugUtil.log(getParamTag(), strBuffer.toString());

        if (isUsrCancelPlan) {
            retVal = -1;
        } else {
            setHyRouteMode(hyEnv, hyEnv.vehicles.carmode);

            boolean bOffline = !isOnlineRoute();
            // For an offline normal truck plan this pass runs first with small-car settings; its
            // route limit info is created before the truck pass replaces the plan.
            if (bCarRMode || (bOffline && mRoutePlaneType == RoutePlaneType.ePlanNormal)) {// multi
                // set param
                retCar = planRouteJust(retCar, eCondition, eOption, bCarRMode,
                        true, flag);
                // 算路结束后请求年检限制信息
                if(retCar ==  0){
                	getRouteLimitInfos(retCar, eCondition, eOption, bCarRMode,true, flag);
                
                }
                retVal = retCar;
            }
            strBuffer.setLength(0);
            strBuffer.append("planRouteSeq:bCarRMode=").append(bCarRMode)
                    .append(",bOffline=").append(bOffline)
                    .append(",kill=")
                    .append(System.currentTimeMillis() - lTick);

            DebugUtil.log(EnvHolder.getPerfTag(), strBuffer.toString());

            if (!bCarRMode) {
				// A waybill enterprise parameter sends the truck pass to the delivery service
				// instead of the local engine.
				if (currRoutePlanParam.enterpriseParam == null) {
					retTruck = planRouteJust(retCar, eCondition, eOption, bCarRMode, false, flag);
				} else {
					retTruck = planWayBillRoute(retCar, eCondition, eOption, bCarRMode, flag);
				}
				// 算路结束后请求卡车限制信息
				if (retTruck == 0) {
					getRouteLimitInfos(retTruck, eCondition, eOption, bCarRMode,
							false, flag);
                
                }

				retVal = retTruck;
            }
            strBuffer.setLength(0);
            strBuffer.append("planRouteSeq end:retVal=").append(retVal)
                    .append(",retCar=").append(retCar)
                    .append(",retTruck=").append(retTruck)
                    .append(",bCarRMode=").append(bCarRMode)
                    .append(",total kill=")
                    .append(System.currentTimeMillis() - lTick);

            DebugUtil.log(EnvHolder.getPerfTag(), strBuffer.toString());
        }

        return retVal;
    }

    /**
     * local plan API
     */
    private static int localPlan(int eCondition, int eOption, int flag) {
        // Times the engine call and logs it only when logging is enabled; flag serves only to
        // label the log line.
        long tick = System.currentTimeMillis();
        int ret = routePlanApi.plan(eCondition, eOption);
        if (DebugUtil.isLogEnable()) {
            long tmdiff = System.currentTimeMillis() - tick;
            StringBuilder strBuffer = new StringBuilder(128)
                    .append("localPlan").append(flag).append(":").append("ret=")
                    .append(ret).append(",kill=").append(tmdiff)
                    .append(",eCondition=").append(eCondition)
                    .append(",eOption=").append(eOption);
            DebugUtil.log(EnvHolder.getPerfTag(), strBuffer.toString());
        }
        return ret;
    }

    /**
     * A user cancel returns -1. Option bit 1 enables auto-recover: after a non-zero previous error
     * the route data is rechecked and the settings are pushed again before planning. The rule is
     * 196608, or 196609 when avoidwt is off. On failure the plan is retried once with 196612, or
     * 196613 when avoidwt is off.
     */
    private static int planRouteFinal(int errCode, int eCondition,
            int eOption, int flag, boolean bSmallCar) {
        int ret;
        if (isUsrCancelPlan) {
            ret = -1;
        } else {
            boolean bAutoRecover = ((eOption & 1) > 0);
            if (bAutoRecover && errCode != 0) {
                checkRpData(currRoutePlanParam);
                setRpLimitParam(bSmallCar);
            }

            HyRtEnv hyEnv = EnvHolder.getEnv();
            boolean bWSelFlag = hyEnv.vehicles.avoidwt;
            int nRuleVal = 196608;
            if (!bWSelFlag) {
                nRuleVal |= 1;
            } else {
                nRuleVal |= 0;
            }

            setTruckCalcRouteRule(nRuleVal);

            ret = localPlan(eCondition, eOption, flag);

            if (ret != 0) {
                if (bAutoRecover) {
                    checkRpData(currRoutePlanParam);
                    setRpLimitParam(bSmallCar);
                }
                nRuleVal = 196612;
                if (!bWSelFlag) {
                    nRuleVal |= 1;
                } else {
                    nRuleVal |= 0;
                }

                setTruckCalcRouteRule(nRuleVal);
                ret = localPlan(eCondition, eOption, flag);
            }
        }
        return ret;
    }

    /**
     * clearRpLimitParam passes 0 here; planRouteFinal passes the rule values built above.
     */
    public static void setTruckCalcRouteRule(int lCalcRule) {
        routePlanApi.setTruckCalcRouteRule(lCalcRule);
    }

    /**
     * Copies the non-null road UIDs of one route detail item to the front of an array and passes
     * their count, so [a, null, b] becomes [a, b, null] with count 2. It fills null output slots
     * because the engine copies into existing points. The output length is passed as the capacity,
     * and the count the engine reports back is returned.
     */
    public static int getShapePointsOfRoad(int itemIndex,
            HPDefine.HPWPoint[] out_ptPoints) {
        ArrayList<HPRoadUID> itemUIDBeanLst = (ArrayList<HPRoadUID>) CldRouteLimit
                .getIns().getRouteDetaiUIDs(itemIndex);
        HPRoadUID[] uids = new HPRoadUID[itemUIDBeanLst.size()];
        int numOfUid = 0;
        for (HPRoadUID uid : itemUIDBeanLst) {
            if (uid != null) {
                uids[numOfUid] = uid;
                ++numOfUid;
            }
        }

        for (int i = 0; i < out_ptPoints.length; ++i) {
            if (out_ptPoints[i] == null) {
                // new an item
                out_ptPoints[i] = new HPWPoint();
            }
        }
        HPDefine.HPLongResult in_out_lpNumOfPoints = new HPDefine.HPLongResult();
        in_out_lpNumOfPoints.setData(out_ptPoints.length);
        // must fill in out_ptPoints,for there is also data copy needed.
        getShapePointsOfRoadUIDEx(uids, numOfUid, out_ptPoints,
                in_out_lpNumOfPoints);

        return in_out_lpNumOfPoints.getData();
    }

    public static int getShapePointsOfRoadUIDEx(HPRoadUID[] in_ptRoadUID,
            int lNumOfRoadUIDs, HPWPoint[] out_ptPoints,
            HPLongResult in_out_lpNumOfPoints) {
        return routePlanApi.getShapePointsOfRoadUIDEx(in_ptRoadUID,
                lNumOfRoadUIDs, out_ptPoints, in_out_lpNumOfPoints);
    }
    
    /**
     * A network connection always gives multi-route. Offline, carmode 1 or an active car
     * avoid-limit forces a single route, and every other offline case stays multi-route.
     */
    public static boolean isHyMultiRoute(){
		
		// 有网络时走多路线
		if(CldNaviUtil.isNetConnected()){
			return true;
		}else{
			
			//必走单路线
			if(EnvHolder.getEnv().vehicles.carmode==1
					|| CldRouteLimit.getIns().isCarAvoidLimit()){
				return false;
			}else{//其余算路场景都是走多路线
				return true;
			}
		}
	}
    
    /**
     * Builds online route parameters from currRoutePlanParam: planOption bit 0x20 sets
     * downloadTMC, bit 8 sets isMulti, and both bits of 0x30 set useTMC, so 0x28 sets the first
     * two only. It asks the engine for a route URL, shortens its keys, and sends it to the
     * delivery service synchronously. A returned package is then imported into the engine.
     */
    private static int planWayBillRoute(int ret, int eCondition, int eOption, boolean bCarCalRMode, int flag) {
		HPDefine.HPString strURL = new HPDefine.HPString();
		HPRoutePlanAPI.HPOnLineRouteParams onLineRouteParams = new HPRoutePlanAPI.HPOnLineRouteParams();
		onLineRouteParams.setStart(currRoutePlanParam.start);
		onLineRouteParams.setDest(currRoutePlanParam.destination);
		if ((currRoutePlanParam.planOption & 0x20) == 32) {
			onLineRouteParams.downloadTMC = true;
		}

		if ((currRoutePlanParam.planOption & 8) == 8) {
			onLineRouteParams.isMulti = true;
		}

		if ((currRoutePlanParam.planOption & 0x30) == 48) {
			onLineRouteParams.useTMC = true;
		}

		HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// The car direction is read only once the map view or GL exists; otherwise the default
		// carIconInfo direction is sent.
		if (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl) {
			pMapView.getCarIconInfo(true, false, carIconInfo);
		}
		onLineRouteParams.direction = carIconInfo.iCarDir;

		onLineRouteParams.eRpCondition = (byte) currRoutePlanParam.planMode;

		ArrayList<HPRPPosition> passLst = currRoutePlanParam.passLst;
		ArrayList<HPRPPosition> avoidLst = currRoutePlanParam.avoidLst;
		short passSize;

		if (passLst != null) {
			passSize = (short) passLst.size();
			if (passSize > 0) {
				onLineRouteParams.numOfPass = passSize;
				HPRPPosition[] pass = new HPRPPosition[passSize];
				for (int i = 0; i < passSize; i++) {
					pass[i] = passLst.get(i);
				}
				onLineRouteParams.setPass(pass);
			}
		}

		if (avoidLst != null) {
			short avoidSize = (short) avoidLst.size();
			if (avoidSize > 0) {
				onLineRouteParams.numOfAvoid = avoidSize;
				HPRPPosition[] avoids = new HPRPPosition[avoidSize];
				for (int i = 0; i < avoidSize; i++) {
					avoids[i] = avoidLst.get(i);
				}
				onLineRouteParams.setAvoid(avoids);
			}
		}

		{
			
			HyRtEnv hyEnv = EnvHolder.getEnv();
			VehAssistor asstor = hyEnv.vehicles.assistor();
			boolean bUseWeight = hyEnv.vehicles.avoidwt; // 避开载重

			boolean bIsOnlineMode = CldHyRoute.isOnlineRoute();
			boolean bCarRMode = (hyEnv.vehicles.carmode == 0);

			// Always the big-car form here, regardless of mode, with the avoidwt weight flag.
			HPTruckSetting hpSetting = asstor.createHPSetting(
					false,
					bUseWeight, bIsOnlineMode);
			onLineRouteParams.setTruckSetting(hpSetting);
			setStartDate(hyEnv.nStartCalendar, hyEnv.nCurStartMins);
		}

		int planRet = routePlanApi.getRouteURL(onLineRouteParams, strURL);

		String url = strURL.getData();
		if (!TextUtils.isEmpty(url)) {
			// Each replace acts on every occurrence anywhere in the URL, values included, so a
			// value of a,b is sent as a+b.
			url = url.replace("origin", "ds").replace("destination", "de")
					.replace("direction", "dir").replace("prefer", "p")
					.replace("avoid", "ad").replace("evade", "fd")
					.replace(",", "+");
		}

		CldLog.i(TAG, "getRouteURL:" + url);
		CldLog.i(TAG, "getRouteURL ret:" + planRet);
		if (strURL != null && currRoutePlanParam.enterpriseParam != null) {
			CldDeliCorpRoutePlanResult result;
			CldCorpRouteInfo corpRouteInfo = CldWayBillRoute
					.getPlannedEnterpriseRoute();
			// While navigating along an already planned corp route, its route and navi ids are
			// sent; otherwise both are 0.
			if (CldGuide.isInNaviStatus() && corpRouteInfo != null) {
				result = CldKDeliveryAPI.getInstance().requestCorpRoutePlan(
						1, // 新算路
						currRoutePlanParam.enterpriseParam.corpid,
						currRoutePlanParam.enterpriseParam.taskid,
						corpRouteInfo.routeid, corpRouteInfo.naviid, 0, url);
			} else {
				result = CldKDeliveryAPI.getInstance().requestCorpRoutePlan(
						1, // 新算路
						currRoutePlanParam.enterpriseParam.corpid,
						currRoutePlanParam.enterpriseParam.taskid, 0, 0, 0, url);
			}
			// A null result gives -1. A URL failure takes the server error code. Only a package
			// longer than 64 bytes is imported, so 65 bytes are imported and 64 give -1.
			if (result == null) {
				planRet = -1;
			} else if (planRet != 0) {
				CldLog.i(TAG, "onGetCorpRoutePlan ret:" + result.errCode);
				planRet = result.errCode;
			} else {
				CldLog.i(TAG, "onGetCorpRoutePlan ret:" + result.errCode);
				if (result.rpData != null && result.rpData.length > 64) {

					planRet = routePlanApi.importRoutePackage(onLineRouteParams,
							result.rpData, result.rpData.length);
					
					CldLog.i(TAG, "cal importRoutePackage ret:" + planRet);
					CldLog.i(TAG, "cal result.routeInfo:" + result.routeInfo);
					if (planRet == 0) {
						CldWayBillRoute.free();
						// The enterprise route counts as active only when isRoute is 1 and
						// routeInfo is present.
						CldWayBillRoute.isEnterpriseRouteActive =
								(result.isRoute == 1 && result.routeInfo != null);
						if (result.routeInfo != null) {
							CldWayBillRoute.setPlannedEnterpriseRoute(result.routeInfo);
						}
						planRet = 0;				
						CldWayBillRoute.enterpriseId = currRoutePlanParam.enterpriseParam.corpid;
						File f = new File(
								CldNvBaseEnv.getAppPath() + "/enterPrise.ums");
						// The package is written only into an existing enterPrise.ums file; the
						// file is never created here.
						if (f.exists()) {
							try {
								FileOutputStream fout = new FileOutputStream(f);
								fout.write(result.rpData, 0, result.rpData.length);
								fout.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// On an import failure the engine error is copied into the plan
						// parameter's errInfo, if there is one.
						HPRPErrorInfo errInfo = currRoutePlanParam.errInfo;
						if (errInfo != null) {
							routePlanApi.getErrorInfo(errInfo);
							CldLog.i(TAG, "cal errInfo.getRpRet:"
									+ errInfo.lRpRet);
						}
					}
				} else {
					if (result.rpData != null && result.rpData.length <= 64) {
						/* route data too short */
						planRet = -1;
					} else {
						CldLog.i(TAG,
								"requestCorpRoutePlan :result.rpData is empty!");
						planRet = -1;
					}
				}
			}
		}
		return planRet;
	}
    
    /**
     * Takes the remaining distance of the current route, collects road UIDs with getRoadUids(40,
     * distance), and joins them with '|', so three UIDs give u1|u2|u3 and an empty list gives an
     * empty string. Vehicle dimensions come from the last successful plan's truck setting when
     * there is one. The result arrives asynchronously in the listener below.
     */
    private static void requestWayBillLimit(String corpid) {
		HPLongResult out_lpRemDistance = new HPLongResult();
		HPLongResult out_lpRemTime = new HPLongResult();
		CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance, out_lpRemTime);
		ArrayList<HPRoadUID> uids = getRoadUids(40, out_lpRemDistance.getData());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < uids.size(); i++) {
			HPRoadUID uid = uids.get(i);
			sb.append(uid.UID);
			if (i != uids.size() - 1) {
				sb.append("|");
			}
		}
		CldDeliCorpLimitRouteParm deliCorpLimitRouteParm = new CldDeliCorpLimitRouteParm();
		deliCorpLimitRouteParm.curTaskCorpId = corpid;
		deliCorpLimitRouteParm.req = 0;//0为本地算路 1为线上算路
		deliCorpLimitRouteParm.uid = sb.toString();
		CldLog.i("CLDLOG", "onGetCorpLimitResult curTaskCorpId:" + deliCorpLimitRouteParm.curTaskCorpId);
		CldLog.i("CLDLOG", "onGetCorpLimitResult uid:" + deliCorpLimitRouteParm.uid);
		RoutePlanParam routePlanParam = CldRoutePlanner.lastRouteSucessPlanParam;
		// vehicle settings of the last successful plan
		if (routePlanParam != null && routePlanParam.truckSetting != null) {
			HPTruckSetting trset = routePlanParam.truckSetting;
			deliCorpLimitRouteParm.tht = trset.iHeight;
			deliCorpLimitRouteParm.tad = trset.iAxleLoad;
			deliCorpLimitRouteParm.twh = trset.iWidth;
			deliCorpLimitRouteParm.twt = trset.iWeight;
			deliCorpLimitRouteParm.tvt = trset.ulVehicleType;
		}
		CldKDeliveryAPI.getInstance().getRouteCorpLimitData(deliCorpLimitRouteParm, new ICldDeliGetCorpLimitListener() {

			@Override
			public void onGetReqKey(String reqKey) {
			}

			@Override
			public void onGetCorpLimitResult(int errCode, List<com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimit> limitList,
					int limitFlag, List<com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpWarning> warningList, int warningFlag) {

				CldLog.i("CLDLOG", "onGetCorpLimitResult errCode:" + errCode);
				CldLog.i("CLDLOG", "onGetCorpLimitResult limitList:" + limitList);
				CldLog.i("CLDLOG", "onGetCorpLimitResult warningList:" + warningList);
				// Only a zero errCode touches the route attribute; failures are just logged.
				if (errCode == 0) {
					RouteAttInfo routeAttInfo = CldRouteLimit.getIns().getRouteAtt();
					HPCustomRestrict[] hpLimitArray = new HPCustomRestrict[1024];// 一堆限行数
					int limitCount = 0;
					HPCustomRestrict customLimit;
					if (limitList != null && routeAttInfo != null) {
						// The old company limits are cleared first, so each response replaces
						// rather than adds to the previous list.
						if (routeAttInfo.companyLimit != null) {
							routeAttInfo.companyLimit.clear();
						}
						for (CldDeliCorpLimit corLimit : limitList) {
							customLimit = new HPCustomRestrict();
							customLimit.CellID = corLimit.cellid;
							customLimit.UID = corLimit.uid;
							customLimit.Distance = 0;
							// The lengths are the Java string lengths in UTF-16 units.
							customLimit.LenOfRoadName = corLimit.roadName.length();
							customLimit.LenOfVoiceText = corLimit.voiceContent.length();
							customLimit.LimitHeight = (int) corLimit.limitHeight;
							customLimit.LimitLong = (int) corLimit.limitLong;
							customLimit.LimitWidth = (int) corLimit.limitWidth;
							customLimit.LimitWeight = (int) corLimit.limitWeight;
							customLimit.LimitType = corLimit.limitType;
							customLimit.ProhibitType = corLimit.prohibitType;
							customLimit.pwszRoadName = corLimit.roadName;
							customLimit.pwszVoiceText = corLimit.voiceContent;
							customLimit.X = corLimit.x;
							customLimit.Y = corLimit.y;
							// At most 1024 limits reach the engine array, but every limit is still
							// added to companyLimit.
							if (limitCount < hpLimitArray.length) {
								hpLimitArray[limitCount++] = customLimit;
							}
							routeAttInfo.companyLimit.add(customLimit);
						}
					}
					if (warningList != null && routeAttInfo != null && routeAttInfo.companyWarning != null) {
						routeAttInfo.companyWarning.clear();
						for (CldSapKDeliveryParam.CldDeliCorpWarning corWarning : warningList) {
							if (corWarning == null) {
								continue;
							}
							CldEnterpriseWarning enterpriseWarning = new CldEnterpriseWarning();
							enterpriseWarning.cellid = corWarning.cellid;
							enterpriseWarning.corpid = corWarning.corpid;
							enterpriseWarning.roadName = corWarning.roadName;
							enterpriseWarning.uid = corWarning.uid;
							enterpriseWarning.voiceContent = corWarning.voiceContent;
							enterpriseWarning.x = corWarning.x;
							enterpriseWarning.y = corWarning.y;
							HPWPoint p = new HPWPoint();
							p.x = enterpriseWarning.x;
							p.y = enterpriseWarning.y;
							HPLongResult dis = new HPLongResult();
							// The distance of each warning is measured from the route start
							// through getDistanceToStart.
							CldRoute.getDistanceToStart(p, dis);
							enterpriseWarning.distance = dis.getData();

							routeAttInfo.companyWarning.add(enterpriseWarning);
						}
					}
					// addCustomRestrict is called only when at least one limit was converted.
					if (limitCount > 0) {
						CldNvBaseEnv.getHpSysEnv().getRestrictAPI().addCustomRestrict(hpLimitArray, limitCount);
					}

					CldLog.i("CLDLOG", "addCustomRestrict limitCount:" + limitCount);
				}
			}
		});
	}
}
