/*
 * Builds the GET URL for an ETA route-plan request. Route fields go into a one-element data list.
 * User, session, business, device and app identifiers are added at the top level, then the whole
 * map is serialized to JSON and appended as the params query value.
 */
package com.belbetra.ols.module.route;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CldSapKRoutePlan {
    /**
     * Sent as the version field of every request.
     */
    private static int VERSION = 1;

    /**
     * 路线规划请求
     */

    public static CldKReturn getMetroRoutePlan(OlsRoutePlanParam mPlanParam) {
        // Both endpoints must be non-null since valueOfDot is called on each; CldBllRoutePlan
        // checks this first.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("ds", mPlanParam.mStarted.valueOfDot());
        ArrayList<String> mDesList = new ArrayList<>();
        // de is a list, here always holding the single destination.
        mDesList.add(mPlanParam.mDes.valueOfDot());
        dataMap.put("de", mDesList);
        dataMap.put("p", mPlanParam.mPlanMode);
        // true is sent as 1, false as 0.
        dataMap.put("atj", mPlanParam.isAvoidBusy?1:0);
        int tlnt = mPlanParam.tlnt;

        ArrayList<Map<String, Object>> mDataList = new ArrayList<>();
        mDataList.add(dataMap);
        map.put("data", mDataList);

        CldSapParser.putLongToMap(map, "userid", CldKDecoupAPI.getInstance().getKuid());
        CldSapParser.putStringToMap(map, "session", CldKDecoupAPI.getInstance().getSession());
        CldSapParser.putIntToMap(map, "bussinessid", CldOlsEnv.getInstance().getBussinessid());
        map.put("duid", CldKDeviceAPI.getDuid());
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        map.put("version", VERSION);
        map.put("prover", CldOlsEnv.getInstance().getProver());

        String strPost = CldSapParser.mapToJson(map);

        // The JSON text is appended as-is after params=, and the returned CldKReturn carries only
        // this URL.
        String url = CldDalKConfig.getNaviSvrON() + "eta_rp.ums";
        url += "?params=" + strPost;
        CldKReturn errRes = new CldKReturn();
        errRes.url = url;
        CldLog.i("ols", errRes.url);
        return errRes;
    }

    private static void addParam(CldKReturn errRes) {
        if (!TextUtils.isEmpty(errRes.url)) {
            String tempUrl = errRes.url + CldKDeviceAPI.getSvrTime();
            errRes.url = errRes.url + "&scode=" + MD5Util.MD5(tempUrl);
            CldLog.i("ols", errRes.url);
        }
    }

}
