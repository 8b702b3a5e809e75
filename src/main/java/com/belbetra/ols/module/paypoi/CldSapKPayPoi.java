/*
 * Builds the signed GET requests for the pay POI service. Each request starts from getPubMap's
 * shared parameters, adds its own values, and is passed with a URL and a key to
 * CldOlsNetUtils.getGetParms. That call returns the CldKReturn whose url the caller sends. The key
 * request uses a fixed key chosen by build type, while the query requests use keyCode, which stays
 * null until setKeyCode runs.
 */
package com.belbetra.ols.module.paypoi;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;

import java.util.HashMap;
import java.util.Map;

public class CldSapKPayPoi {
    private final static int APIVER = 1;//接口版本
    private final static int RSCHARSET = 1;//返回数据编码
    private final static int RSFORMAT = 1;//返回数据格式

    /**
     * Returns a new map on each call, so one request's parameters never leak into another.
     */
    private static Map<String, Object> getPubMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("rscharset", RSCHARSET);
        map.put("rsformat", RSFORMAT);
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        map.put("prover", CldOlsEnv.getInstance().getProver());
        return map;
    }

    /**
     * 拉取签名key的请求
     * @return
     */
    public static CldKReturn initKeyCode() {
        Map<String, Object> map = getPubMap();
        // Chosen on each call from isTestVersion, so it does not depend on keyCode and can be used
        // before any key has been obtained.
        String key = CldOlsEnv.getInstance().isTestVersion() ? "TEST_SIGN_KEY_PLACEHOLDER" : "RELEASE_SIGN_KEY_PLACEHOLDER";
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKPayPoi() + "get_code.php", key);
    }

    /**
     * 获取视野范围内的类poi数据
     * @param minx 视野矩形左下角经度坐标
     * @param miny 视野矩形左下角纬度坐标
     * @param maxx 视野矩形右上角经度坐标
     * @param maxy 视野矩形右上角纬度坐标
     * @param num  限制返回num条兴趣点数据
     * @return
     */
    public static CldKReturn getViewPayPoi(long minx, long miny, long maxx, long maxy, int num) {
        Map<String, Object> map = getPubMap();
        map.put("minx", minx);
        map.put("miny", miny);
        map.put("maxx", maxx);
        map.put("maxy", maxy);
        map.put("num", num);
        CldKReturn errRes = CldOlsNetUtils.getGetParms(map,
                CldDalKConfig.getNaviSvrKPayPoi() + "get_round_poi.php",
                keyCode);

        return errRes;
    }

    /**
     * 获取poi详情
     * @param uid 请求的POI uid
     * @return
     */
    public static CldKReturn getPayPoiDetail(String uid) {
        Map<String, Object> map = getPubMap();
        map.put("uid", uid);

        CldKReturn errRes = CldOlsNetUtils.getGetParms(map,
                CldDalKConfig.getNaviSvrKPayPoi() + "get_poi_info_by_uid.php",
                keyCode);

        return errRes;
    }

    /**
     * Stored in decoded form: setKeyCode passes the raw key through CldPubFuction.decodeKey before
     * saving it, and both query builders sign with this field.
     */
    private static String keyCode;

    /**
     * 设置api签名
     *
     * @param keyCode
     */
    public static void setKeyCode(String keyCode) {
        CldSapKPayPoi.keyCode = CldPubFuction.decodeKey(keyCode);
    }

}
