package com.belbetra.ols.module.bus.bean;

/**
 * 换乘段可选线路
 */
public class CldSegPath {

	private long pathID; /* 线路id */
	private int type; /* 线路类型 */
	private int sTime; /* 首班时间（分钟） */
	private int eTime; /* 末班时间（分钟） */
	private String pathName = ""; /* 线路名 */

	/**
	 * sTime and eTime have no setters and are fixed here. pathID and type can be changed later,
	 * and pathName defaults to "".
	 */
	public CldSegPath(long pathID, int type, int sTime, int eTime) {
		this.pathID = pathID;
		this.type = type;
		this.sTime = sTime;
		this.eTime = eTime;
	}

	public long getPathID() {
		return pathID;
	}

	public void setPathID(long pathID) {
		this.pathID = pathID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getsTime() {
		return sTime;
	}

	public int geteTime() {
		return eTime;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
}
