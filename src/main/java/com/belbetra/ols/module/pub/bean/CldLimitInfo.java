package com.belbetra.ols.module.pub.bean;

/**
 * 区域限行信息
 */
public class CldLimitInfo {
	private int districtid;
	private int cellid;
	/** 限行描述 */
	private String limitinfo;
	private int linkid;
	private long x;
	private long y;

	public int getDistrictid() {
		return districtid;
	}

	public void setDistrictid(int districtid) {
		this.districtid = districtid;
	}

	/**
	 * cellid, linkid, x and y are write-only here. Only districtid and limitinfo have getters.
	 */
	public void setCellid(int cellid) {
		this.cellid = cellid;
	}

	public String getLimitinfo() {
		return limitinfo;
	}

	public void setLimitinfo(String limitinfo) {
		this.limitinfo = limitinfo;
	}

	public void setLinkid(int linkid) {
		this.linkid = linkid;
	}

	public void setX(long x) {
		this.x = x;
	}

	public void setY(long y) {
		this.y = y;
	}
}
