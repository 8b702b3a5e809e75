package com.belbetra.ols.module.pub.bean;

/**
 * Krti 版本信息
 */
public class CldKrtiVersion {
	/**
	 * Both start as empty strings, so getVer returns null only after setVer(null).
	 */
	private String t = "";
	private String ver = "";

	public void setT(String t) {
		this.t = t;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
