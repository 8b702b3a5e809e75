/*
 * Holds a journey search's radius in metres and its coordinate list; getLatLngs lazily creates an
 * empty list, so callers can add points directly, and whatever setLatLngs receives, even null,
 * replaces it.
 */
package com.belbetra.mapapi.search.journey;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.poi.AbsSearchOption;

import java.util.ArrayList;
import java.util.List;

public class JourneySearchOption extends AbsSearchOption{
	/**
	 * 请求半径 ,单位为米
	 */
	public int radius = 0;// 默认值为0
	/**
	 * 查询经纬度列表
	 */
    private List<LatLng> lstOfLatLng;

    public List<LatLng> getLatLngs() {
        if (lstOfLatLng == null) {
            lstOfLatLng = new ArrayList<LatLng>();
        }
        return lstOfLatLng;
    }
    
    public void setLatLngs(List<LatLng> llList) {
    	lstOfLatLng = llList;
    }
}
