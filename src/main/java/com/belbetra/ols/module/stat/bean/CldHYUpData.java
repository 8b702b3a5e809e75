/*
 * Upload record whose fields Gson turns into JSON in toJson. busid is fixed per class, and utctime
 * is stamped from the server clock when the object is constructed. A serialization error is
 * printed and yields an empty string.
 */
package com.belbetra.ols.module.stat.bean;

import com.belbetra.gson.Gson;
import com.belbetra.ols.env.device.CldKDeviceAPI;

public class CldHYUpData {
	protected int busid = 210001;
	public String mobile;	
	public String license;	
	public int start_x;
	public int start_y;
	public int end_x;
	public int end_y;
	public float height;
	public float wide;
	public float weight;
	protected long utctime;
	public String packname;
		
	public CldHYUpData() {
		utctime = CldKDeviceAPI.getSvrTime();
	}
	
	public String toJson() {
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
