/*
 * Builds the query parameters for each real-time traffic service request and passes them to
 * CldOlsNetUtils, returning its CldKReturn unchanged. Every method starts from the apptype/apiver
 * map made by getPubParm, adds its own fields, and appends an endpoint file name to the base URL
 * from getRtiUrl. Every request is sent through getGetParms except getRoadTmcImg, which uses
 * getPostParms because it carries a list of cell/uid maps. The only state is the APIVER constant,
 * so the methods can be called in any order.
 */
package com.belbetra.ols.module.rti;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldSapKRti {

	/**
	 * Sent as the apiver parameter on every request through getPubParm.
	 */
	private static final int APIVER = 1;

	/**
	 * A new map is made on each call, so the fields one request adds never appear in another
	 * request.
	 */
	private static Map<String, Object> getPubParm(){
		Map<String, Object> map = new HashMap<String, Object>();			
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("apiver", APIVER);
		
		return map;
	}
	
    /**
     * 获取road详细信息的方法
     * @param keyword 关键字
     * @param city 所在城市
     */
    public static CldKReturn searchRoadTmcByKeyword(String keyword, String city) {
		
		Map<String, Object> map = getPubParm();

    	map.put("name", keyword);
    	CldSapParser.putStringToMap(map, "city", city);
    	
		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_search_road.ums", null);
    }

    /**
     * 获取指定路线的TMC图片数据
     *
     * @param lstOfData 格网与uid列表
     * @param scale 比例尺
     */
    public static CldKReturn getRoadTmcImg(List<CldCellUidBean> lstOfData, int scale) {

		Map<String, Object> map = getPubParm();

    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    	// Null entries are skipped rather than sent, so the server may get fewer items than
    	// lstOfData holds; an empty or all-null list still sends an empty data list. lstOfData
    	// itself must not be null, because size() is called on it.
    	for(int i=0; i<lstOfData.size(); i++){
    		if (lstOfData.get(i) != null){
        		Map<String, Object> dataMap = new HashMap<String, Object>();
        		dataMap.put("cell", lstOfData.get(i).cell);
        		dataMap.put("uid", lstOfData.get(i).uid);
        		list.add(dataMap);
    		}
    	}
    	// This is the only request in the class that goes through getPostParms; the others use
    	// getGetParms.
    	map.put("data", list);
    	CldSapParser.putIntToMap(map, "scale", scale);
    	
		return CldOlsNetUtils.getPostParms(map, getRtiUrl()+"krti_search_road_img.ums", null);
    };

    /**
     * 查询poi
     *
     * @param keyword 关键字
     * @param city 所在城市
     */
    public static CldKReturn searchPoiTmcByKeyword(String keyword, String city) {
		
		Map<String, Object> map = getPubParm();

    	map.put("name", keyword);
    	CldSapParser.putStringToMap(map, "city", city);

		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_search_poi.ums", null);
    };

    /**
     * 获取指定点的TMC图片数据
     *
     * @param x x坐标
     * @param y y坐标
     * @param scale 比例尺
     */
    public static CldKReturn getPoiTmcImg(int x, int y, int scale) {
		
		Map<String, Object> map = getPubParm();

    	map.put("x", x);
    	map.put("y", y);
    	CldSapParser.putIntToMap(map, "scale", scale);

		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_search_poi_img.ums", null);
    };

    //动态提示
    /**
     * 获取支持动态提示图的区域列表
     * @param type 类型
     */
    public static CldKReturn getSupportDistList(int type) {
		
		Map<String, Object> map = getPubParm();

    	map.put("type", type);
    	// format is always sent as 0 here and in getSpicAreaListByCity and getSpicAreaInfo, and
    	// callers cannot change it.
    	map.put("format", 0);
    	
		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_get_spic_list.ums", null);
    };
    
    /**
     * 获取城市内各个区域的动态提示图信息列表
     * @param cityID 城市id
     * @param infoType 信息类型
     */
    public static CldKReturn getSpicAreaListByCity (int cityID, int infoType){
		
		Map<String, Object> map = getPubParm();

    	map.put("cityid", cityID);
    	map.put("type", infoType);
    	map.put("format", 0);
    	
		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_get_city_spic_list.ums", null);
    };

    /**
     * 通过区域id获取区域动态图片
     * @param areaID 区域id
     * @param cityID 城市id
     * @param picMode 图片模式
     */
    public static CldKReturn getSpicAreaImg(int areaID, int cityID, int picMode) {
		
		Map<String, Object> map = getPubParm();

    	map.put("cityid", cityID);
    	map.put("areaid", areaID);
    	map.put("picmode", picMode);

		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_get_city_area_rti_pic.ums", null);
    }

    /**
     * 通过区域id获取区域信息
     * @param areaID 区域id
     * @param cityID 城市id
     */
    public static CldKReturn getSpicAreaInfo(int areaID, int cityID) {
		
		Map<String, Object> map = getPubParm();

    	map.put("cityid", cityID);
    	map.put("areaid", areaID);
    	map.put("format", 0);

		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_get_city_area_rti.ums", null);
    };

    //实时交通
    /**
     * 获取指定点实时交通描述的方法
     * @param name 名称
     * @param x x坐标
     * @param y y坐标
     * @param picMode 图片模式
     */
    public static CldKReturn getRtiByName(String name, int x, int y, int picMode) {
		
		Map<String, Object> map = getPubParm();

		map.put("name", name);
		map.put("x", x);
		map.put("y", y);
		// ct is always sent as 0; only the name, the coordinates and picMode come from the caller.
		map.put("ct", 0);
		map.put("pic", picMode);

		return CldOlsNetUtils.getGetParms(map, getRtiUrl()+"krti_get_rti.ums", null);
    }

    /**
     * Every endpoint in the class is built under this path. It is read from CldDalKConfig on each
     * call, so a changed server setting takes effect on the next request.
     */
    private static String getRtiUrl() {
    	return CldDalKConfig.getNaviSvrRTI()+"cgi/api/";
	}

}
