/*
 * Full record of one point on a shared map, linked to its map through mid. It holds display and
 * navigation coordinates, image and audio URLs, like count and like flag, and version numbers.
 */
package com.belbetra.ols.module.sharemap.bean;

public class CldSMapPoiDetail {

	public int sid;
	public int kuid;
	public int mid;
	public String title;
	public String addr;
	public int x;
	public int y;
	/**
	 * navi_x and navi_y are a coordinate pair separate from x and y; OlsSMapPoiInfo copies both
	 * pairs.
	 */
	public int navi_x;
	public int navi_y;
	public String thumbnail_url;
	public String image;
	public String smallimage;
	public String audio_url;
	public String desc;
	public int like;
	public int is_like;
	public int ver;
	public int min_ver;


	@Override
	public String toString() {
		return "CldSMapPoiDetail [sid=" + sid + ", kuid=" + kuid + ", mid=" + mid + ", title=" + title + ", addr="
				+ addr + ", x=" + x + ", y=" + y + ", navi_x=" + navi_x + ", navi_y=" + navi_y + ", thumbnail_url="
				+ thumbnail_url + ", image=" + image + ", audio_url=" + audio_url + ", desc=" + desc + ", like=" + like
				+ ", is_like=" + is_like + ", ver=" + ver + ", min_ver=" + min_ver + "]";
	}


}
