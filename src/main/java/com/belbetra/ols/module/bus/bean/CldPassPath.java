package com.belbetra.ols.module.bus.bean;

/**
 * 经过站点的线路
 */
public class CldPassPath {

	private long pathID; /* 线路id */
	private int sTime; /* 首班时间（分钟） */
	private int eTime; /* 末班时间（分钟） */
	private int numOfStation; /* 站点数 */
	private long distance; /* 线路长度 */
	/**
	 * pathName is not a constructor argument. It stays "" until setPathName is called, so an
	 * unnamed path reads as empty, never null.
	 */
	private String pathName = ""; /* 线路名 */

	/**
	 * Times are minutes and passed through unchanged. Nothing here checks that sTime is before
	 * eTime.
	 */
	public CldPassPath(long pathID, int sTime, int eTime, int numOfStation, long distance) {
		this.pathID = pathID;
		this.sTime = sTime;
		this.eTime = eTime;
		this.numOfStation = numOfStation;
		this.distance = distance;
	}

	public long getPathID() {
		return pathID;
	}

	public int getsTime() {
		return sTime;
	}

	public int geteTime() {
		return eTime;
	}

	public int getNumOfStation() {
		return numOfStation;
	}

	public long getDistance() {
		return distance;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
}
