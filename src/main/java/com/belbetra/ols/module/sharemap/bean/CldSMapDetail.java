/*
 * Plain data holder for one shared map: centre position and zoom, district, category, like count,
 * version numbers and its list of points in spot. toString prints every field for logging.
 */
package com.belbetra.ols.module.sharemap.bean;

import java.util.List;

public class CldSMapDetail {

	public int mid;
	public int kuid;
	public String name;
	public String title;
	public String image;
	public int district;
	public int x;
	public int y;
	public int zoom;
	/** 分类 */
	public int category;
	public String desc;
	/** 地图赞数量 */
	public int like;
	public int ver;
	public int min_ver;
	/**
	 * pub starts at 1 on each new instance, while every other int field starts at 0.
	 */
	public int pub = 1;
	public List<CldSMapPoiDetail> spot;


	@Override
	public String toString() {
		return "CldSMapDetail [mid=" + mid + ", kuid=" + kuid + ", name=" + name + ", title=" + title + ", image="
				+ image + ", district=" + district + ", x=" + x + ", y=" + y + ", zoom=" + zoom + ", category="
				+ category + ", desc=" + desc + ", like=" + like + ", ver=" + ver + ", min_ver=" + min_ver + ", pub="
				+ pub + ", spot=" + spot + "]";
	}


}
