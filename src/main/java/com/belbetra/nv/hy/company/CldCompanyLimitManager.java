/*
 * A lazily created singleton that assembles an enterprise route-limit request from the current
 * guidance state. renewEnterpriseLimit reads the remaining distance, collects the road UIDs along
 * the route and joins them into one string. It then copies the truck dimensions from the last
 * successful plan when one exists.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;

public class CldCompanyLimitManager {
    private static CldCompanyLimitManager instance;

    public static CldCompanyLimitManager getInstance() {

        // The instance is created on the first call and kept in the static field after that.
        if (instance == null) {
            instance = new CldCompanyLimitManager();
        }
        return instance;
    }

    public int renewEnterpriseLimit(String corpid) {
        HPDefine.HPLongResult out_lpRemDistance = new HPDefine.HPLongResult();
        HPDefine.HPLongResult out_lpRemTime = new HPDefine.HPLongResult();
        // The remaining distance written into out_lpRemDistance becomes the second argument to
        // getRoadUids.
        CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance, out_lpRemTime);
        ArrayList<HPRoutePlanAPI.HPRoadUID> uids = CldRoute.getRoadUids(40, out_lpRemDistance.getData());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uids.size(); i++) {
            HPRoutePlanAPI.HPRoadUID uid = uids.get(i);
            sb.append(uid.UID);
            // The separator goes only between entries, so UIDs 11, 22 and 33 become "11|22|33". An
            // empty list yields an empty string.
            if (i != uids.size() - 1) {
                sb.append("|");
            }
        }

        CldSapKDeliveryParam.CldDeliCorpLimitRouteParm deliCorpLimitRouteParm = new CldSapKDeliveryParam.CldDeliCorpLimitRouteParm();
        deliCorpLimitRouteParm.curTaskCorpId = corpid;

        deliCorpLimitRouteParm.uid = sb.toString();

        deliCorpLimitRouteParm.req = 0;

        CldLog.i("CLDLOG", "onGetCorpLimitResult curTaskCorpId:" + deliCorpLimitRouteParm.curTaskCorpId);
        CldLog.i("CLDLOG", "onGetCorpLimitResult uid:" + deliCorpLimitRouteParm.uid);
        RoutePlanParam in_RoutePlanParam = null;
        in_RoutePlanParam = CldRoutePlanner.lastRouteSucessPlanParam;
        // If there is no earlier successful plan, or that plan has no truck setting, the
        // tht/tad/twh/twt/tvt fields keep their defaults.
        if (in_RoutePlanParam != null) {
            if (null != in_RoutePlanParam.truckSetting) {
                HPOSALDefine.HPTruckSetting trset = in_RoutePlanParam.truckSetting;

                // 快递配置车辆数据
                deliCorpLimitRouteParm.tht = trset.iHeight;
                deliCorpLimitRouteParm.tad = trset.iAxleLoad;
                deliCorpLimitRouteParm.twh = trset.iWidth;
                deliCorpLimitRouteParm.twt = trset.iWeight;
                deliCorpLimitRouteParm.tvt = trset.ulVehicleType;

            }
        }

        // Returns 0 on every path.
        return 0;
    }

}
