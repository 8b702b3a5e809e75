/*
 * Minimal point record of title, address and two coordinate pairs, built either empty or copied
 * field by field from a CldSMapPoiDetail.
 */
package com.belbetra.ols.module.sharemap.bean;

public class OlsSMapPoiInfo {

	public String title;
	public String addr;
	public int x;
	public int y;
	public int navi_x;
	public int navi_y;


	@Override
	public String toString() {
		return "OlsSMapPoiInfo [title=" + title + ", addr=" + addr + ", x=" + x + ", y=" + y + ",navi_x=" + navi_x
				+ ",navi_y=" + navi_y + "]";
	}

	public OlsSMapPoiInfo() {
	}


	public OlsSMapPoiInfo(CldSMapPoiDetail sPoiDetail) {
		// A null detail gives the same result as the empty constructor: null strings and zero
		// coordinates.
		if (sPoiDetail != null) {
			this.addr = sPoiDetail.addr;
			this.x = sPoiDetail.x;
			this.y = sPoiDetail.y;
			this.navi_x = sPoiDetail.navi_x;
			this.navi_y = sPoiDetail.navi_y;
			this.title = sPoiDetail.title;
		}
	}

}
