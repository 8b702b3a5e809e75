/*
 * Shorter point record that keeps the ids, title, address, image, description, one coordinate
 * pair, like count and min_ver, without navigation coordinates or audio.
 */
package com.belbetra.ols.module.sharemap.bean;

public class CldSMapPoiInfo {

	public int sid;
	public int kuid;
	public String title;
	public String addr;
	public String image;
	public String desc;
	public int x;
	public int y;
	public int like;
	public int min_ver;


	@Override
	public String toString() {
		return "CldSMapPoiInfo [sid=" + sid + ", kuid=" + kuid + ", title=" + title + ", addr=" + addr + ", image="
				+ image + ", desc=" + desc + ", x=" + x + ", y=" + y + ", like=" + like + ", min_ver=" + min_ver + "]";
	}

}
