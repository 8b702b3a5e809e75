/*
 * Links a spic id to one district's id and name.
 */
package com.belbetra.ols.module.rti.bean;

public class CldSpicDistBean {
	public int spicId;
	public int distId;
	public String distName;
}
