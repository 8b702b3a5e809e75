/*
 * Holds one area's picture bytes, a smaller picture and an update time.
 */
package com.belbetra.ols.module.rti.bean;

public class CldSpicAreaPicBean {
	public int cityId;
	public int areaId;
	public byte[] pic;
	public byte[] microPic;
	public long updateUtc;
}
