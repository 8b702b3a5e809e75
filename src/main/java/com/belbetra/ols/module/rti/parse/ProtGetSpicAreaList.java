/*
 * Holds an area-list response (error code, message and raw entries), and protParse turns those
 * entries into CldSpicAreaBean objects for one city.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;

import java.util.ArrayList;
import java.util.List;

public class ProtGetSpicAreaList{
    public int errorCode;
    public String errorMessage;
	public List<ProtData> data;
	
	
	/**
	 * Builds one bean per non-null entry, in entry order, copying id, type, district id, name and
	 * center coordinates.
	 */
	public List<CldSpicAreaBean> protParse(int cityId){
	    if(data != null && data.size() > 0) {
	        List<CldSpicAreaBean> beanList = new ArrayList<CldSpicAreaBean>();
	        CldSpicAreaBean temp = null;
	        for(int i = 0; i < data.size(); i++) {
	            if(data.get(i) != null) {
	                temp = new CldSpicAreaBean();
	                // Entries carry no city id, so every bean gets the cityId passed in by the
	                // caller.
	                temp.cityId = cityId;
	                temp.areaId = data.get(i).id;
	                temp.areaType = data.get(i).area_type;
	                temp.distId = data.get(i).district_id;
	                temp.distName = data.get(i).name;
	                temp.centerX = data.get(i).center_x;
	                temp.centerY = data.get(i).center_y;
	                beanList.add(temp);
	            }
	        }
	        return beanList;
	    }
	    // A null or empty data list returns null rather than an empty list, so callers must check
	    // for null.
	    return null;
	}
	
	
	/**
	 * Raw entry as received. Its name becomes the bean's distName.
	 */
	public static class ProtData{
		public int id;
		public String name;
		public int district_id;
		public int area_type;
		public int center_x;
		public int center_y;
	}
}
