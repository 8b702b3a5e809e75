/*
 * Holds a district-list response (error code, message and raw entries), and protParse turns those
 * entries into CldSpicDistBean objects.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldSpicDistBean;

import java.util.ArrayList;
import java.util.List;

public class ProtGetDistList{
    public int errorCode;
    public String errorMessage;
	public List<ProtData> data;
	/**
	 * Copies spic_id, district_id and district_name from each entry into a new bean, keeping entry
	 * order.
	 */
	public List<CldSpicDistBean> protParse(){
	    if(data != null && data.size() > 0) {
	        List<CldSpicDistBean> beanList = new ArrayList<CldSpicDistBean>();
	        CldSpicDistBean temp = null;
	        for(int i = 0; i < data.size(); i++) {
	            // Null entries are dropped, so the result can be shorter than data, and is empty
	            // if every entry is null.
	            if(data.get(i) != null) {
	                temp = new CldSpicDistBean();
	                temp.spicId = data.get(i).spic_id;
	                temp.distId = data.get(i).district_id;
	                temp.distName = data.get(i).district_name;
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
	 * Raw entry as received. protParse reads only these three fields.
	 */
	public static class ProtData{
		public int spic_id;
		public int district_id;
		public String district_name;
	}
}
