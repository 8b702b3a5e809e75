package com.belbetra.ols.module.stat.bean;

import com.belbetra.gson.Gson;
import com.belbetra.ols.env.device.CldKDeviceAPI;

public class CldDownloadFailedInfo {

	/*
	业务ID	BUSID = 207007
	网络类型	NETTYPE
	下载地址	URL
	下载位置	Location
	HTTP请求头部	REQHEADER
	HTTP响应头部	RESPHEADER
	错误码	ERRCODE
	次数	COUNT
	时间	TIME = 服务器时间
	当前设备IP	IP
	当前使用的DNS服务器	DNS
	*/
	protected int busid = 207007;
	public String nettype;
	public String url;
	public String location;
	public String reqheader;
	public String respheader;
	public String errcode;
	public int count;
	/**
	 * Captured once from the server clock when the object is built, not when toJson runs, and
	 * narrowed to int.
	 */
	public int time = (int)CldKDeviceAPI.getSvrTime();
	public String ip;
	public String dns;

	/**
	 * Gson writes every field, including the protected busid. Returns an empty string if
	 * serialization throws.
	 */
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
