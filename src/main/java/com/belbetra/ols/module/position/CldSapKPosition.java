package com.belbetra.ols.module.position;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：位置模块组包（位置服务器与大数据服务器）
 **/
public class CldSapKPosition {
    private final static int APIVER = 1;// 接口版本
    private final static int RSCHARSET = 1;// 返回数据编码
    private final static int RSFORMAT = 1;// 返回数据格式

    /**
     * 签名key，initKey得到key后由setKeyCode设置，之前为null
     */
    private static String keyCode;

    /**
     * Carries no device or user fields. The area and route requests add duid themselves.
     */
    private static Map<String, Object> getPubMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("rscharset", RSCHARSET);
        map.put("rsformat", RSFORMAT);
        return map;
    }

    /**
     * 拉取签名key，以应用授权key签名
     */
    public static CldKReturn initKeyCode() {
        Map<String, Object> map = getPubMap();
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        // The key request is signed with the app authorization key because keyCode is still null.
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrPos() + "kpos_get_code.php",
                CldOlsEnv.getInstance().getKey());
    }

    /**
     * 设置api签名
     */
    public static void setKeyCode(String keyCode) {
        // Stores the decoded key. Only the position server requests use it.
        CldSapKPosition.keyCode = CldPubFuction.decodeKey(keyCode);
    }

    /**
     * Shared by both servers. The calls differ only in width or level and in the script.
     */
    private static Map<String, Object> getAreaMap(long minx, long miny, long maxx, long maxy, int groupId,
            long duid) {
        Map<String, Object> map = getPubMap();
        map.put("minx", minx);
        map.put("miny", miny);
        map.put("maxx", maxx);
        map.put("maxy", maxy);
        map.put("groupid", groupId);
        map.put("duid", duid);
        return map;
    }

    /**
     * 视野范围内的K友
     * 
     * @param width 视野宽度（比例尺值）
     */
    public static CldKReturn getPoiByArea(long minx, long miny, long maxx, long maxy, int width, int groupId,
            long duid) {
        Map<String, Object> map = getAreaMap(minx, miny, maxx, maxy, groupId, duid);
        map.put("width", width);
        // Signed with keyCode, which is null until setKeyCode has run.
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrPos() + "kpos_get_view_users.php",
                keyCode);
    }

    /**
     * 视野范围内的K友（大数据）
     * 
     * @param level 比例尺级别
     */
    public static CldKReturn getBigDataPoiByArea(long minx, long miny, long maxx, long maxy, int level,
            int groupId, long duid) {
        Map<String, Object> map = getAreaMap(minx, miny, maxx, maxy, groupId, duid);
        map.put("level", level);
        // The big data server is called with a null key, so this request works before initKeyCode.
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrBigData() + "bigdata_get_view_users.php",
                null);
    }

    private static Map<String, Object> getRouteMap(int groupId, String guidArray, long duid) {
        Map<String, Object> map = getPubMap();
        map.put("groupid", groupId);
        // The "-"-separated road segment IDs go out under the name "uids".
        map.put("uids", guidArray);
        map.put("duid", duid);
        return map;
    }

    /**
     * 路线上的K友
     * 
     * @param guidArray 路段uid，以"-"分隔
     */
    public static CldKReturn getPoiByRoute(int groupId, String guidArray, long duid) {
        // Route queries use POST, while area queries use GET.
        return CldOlsNetUtils.getPostParms(getRouteMap(groupId, guidArray, duid),
                CldDalKConfig.getNaviSvrPos() + "kpos_get_route_users.php", keyCode);
    }

    /**
     * 路线上的K友（大数据）
     */
    public static CldKReturn getBigDataPoiByRoute(int groupId, String guidArray, long duid) {
        return CldOlsNetUtils.getPostParms(getRouteMap(groupId, guidArray, duid),
                CldDalKConfig.getNaviSvrBigData() + "bigdata_get_route_users.php", null);
    }
}
