/*
 * Builds the GET request URLs for the remote place search and suggestion endpoints. Each static
 * builder starts from a fresh map holding the access key, adds a boundary or region plus keyword
 * and paging values, and hands the map to CldOlsNetUtils.getGetParmsNoEncode, whose returned url
 * the business layer sends. Text values are percent-encoded in UTF-8 here, before they go into the
 * map, and internal GeoPoint coordinates are turned into latitude and longitude using BASE_X and
 * BASE_Y.
 */
package com.belbetra.ols.module.search.tx;

import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯搜索业务接口Url拼接
 *
 */
public class CldDalKTXSearch {
    /**
     * 本地坐标与腾讯坐标之间的经纬度偏移：
     * lng = x / 3600000 - BASE_X
     * lat = y / 3600000 - BASE_Y
     */
    private static final double BASE_X = 0.092695;
    private static final double BASE_Y = 0.065917;

    private static CldDalKTXSearch instance;

    public static CldDalKTXSearch getInstance() {
        if (instance == null) {
            instance = new CldDalKTXSearch();
        }
        return instance;
    }

    private CldDalKTXSearch() {
    }

    private static String codeType = "utf-8";

    /**
     * A new map per call, so parameters added by one builder never carry into another request.
     */
    private static Map<String, Object> getPubMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", "YOUR_TX_MAP_KEY");
        return params;
    }

    private static String URL_HEAD_SEARCH = "https://apis.map.qq.com/ws/place/v1/search";
    private static String URL_HEAD_SUGGEST = "https://apis.map.qq.com/ws/place/v1/suggestion";

    /**
     * 范围搜索兴趣点数据
     */
    public static CldKReturn getSearchInCityUrl(String city, String keyword, int pageSize, int pageIndex, String orderby) {
        try {
            // Encoding happens before the map is built; if the charset were rejected, the stack
            // trace is printed and the raw strings are used unchanged.
            city = URLEncoder.encode(city, codeType);
            keyword = URLEncoder.encode(keyword, codeType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = getPubMap();
        params.put("boundary", "region(" + city + ",0)");
        params.put("keyword", keyword);
        params.put("page_size", pageSize);
        params.put("page_index", pageIndex);
        params.put("orderby", orderby);
        return CldOlsNetUtils.getGetParmsNoEncode(params, URL_HEAD_SEARCH, null);
    }

    /**
     * 特定位置周边兴趣点数据
     */
    public static CldKReturn getSearchNearByUrl(ProtCommon.GeoPoint center, int range, String keyword, int pageSize, int pageIndex, String orderby) {
        try {
            keyword = URLEncoder.encode(keyword, codeType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = getPubMap();
        if (center != null) {
            // Latitude comes first, e.g. y 144000000 gives 144000000 / 3600000 - 0.065917 =
            // 39.934083 and x 417600000 gives 116.0 - 0.092695 = 115.907305; without a center no
            // boundary is sent.
            params.put("boundary", "nearby(" + (center.y / 3600000.d - BASE_Y) + "," + (center.x / 3600000.d - BASE_X) + "," + range + ")");
        }
        params.put("keyword", keyword);
        params.put("page_size", pageSize);
        params.put("page_index", pageIndex);
        params.put("orderby", orderby);
        return CldOlsNetUtils.getGetParmsNoEncode(params, URL_HEAD_SEARCH, null);
    }

    /**
     * 指定范围的矩形内的兴趣点搜索
     */
    public static CldKReturn getSearchRectAngleUrl(ProtCommon.GeoPoint leftBottom, ProtCommon.GeoPoint rightTop, String keyword, int pageSize, int pageIndex, String orderby) {
        try {
            keyword = URLEncoder.encode(keyword, codeType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = getPubMap();
        if (leftBottom != null && rightTop != null) {
            // Corners are written as bottom-left latitude and longitude, then top-right latitude
            // and longitude, each converted like the nearby center; the boundary is left out if
            // either corner is null.
            params.put("boundary", "rectangle(" + (leftBottom.y / 3600000.d - BASE_Y) + "," + (leftBottom.x / 3600000.d - BASE_X)
                    + "," + (rightTop.y / 3600000.d - BASE_Y) + "," + (rightTop.x / 3600000.d - BASE_X) + ")");
        }
        params.put("keyword", keyword);
        params.put("page_size", pageSize);
        params.put("page_index", pageIndex);
        params.put("orderby", orderby);
        return CldOlsNetUtils.getGetParmsNoEncode(params, URL_HEAD_SEARCH, null);
    }

    /**
     * 下拉提示
     */
    public static CldKReturn getSuggestUrl(String city, String keyword) {
        try {
            city = URLEncoder.encode(city, codeType);
            keyword = URLEncoder.encode(keyword, codeType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = getPubMap();
        // Suggestions are limited by a region name rather than a boundary expression, carry a
        // constant policy of 1 and have no paging values.
        params.put("region", city);
        params.put("keyword", keyword);
        params.put("policy", 1);
        return CldOlsNetUtils.getGetParmsNoEncode(params, URL_HEAD_SUGGEST, null);
    }

}
