package com.belbetra.locationex.protocol;

/**
 * 定位请求中的客户端信息：GPS位置、网络位置、设备及授权标识
 */
public class ClientInfo {
	/**
	 * Coordinates and precision are text; cdma is the only numeric field.
	 */
	public int cdma;
	public String clientid;
	public String glat;
	public String glng;
	public String gps;
	public String imei;
	public String imsi;
	public String license;
	public String mac;
	public String nlat;
	public String nlng;
	public String precision;
	public String speed;
	public String src;
}
