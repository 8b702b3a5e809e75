package com.belbetra.locationex.cell;

/**
 * CDMA基站：国家码、网络码、系统号、网络号、基站号、信号强度（dBm）及基站经纬度（0.25秒单位）
 */
public class Cdma {
	private String mcc = "";
	private String mnc = "";
	/**
	 * sid, nid and bid stay -1 until set.
	 */
	private int sid = -1;
	private int nid = -1;
	private int bid = -1;
	/**
	 * Defaults to -113 dBm.
	 */
	private int sig = -113;
	/**
	 * In 0.25-second units, one degree is 14400, so 116 degrees is 1670400, which fits in an int.
	 */
	private int lat = 0;
	private int lon = 0;

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public int getSig() {
		return sig;
	}

	public void setSig(int sig) {
		this.sig = sig;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}
}
