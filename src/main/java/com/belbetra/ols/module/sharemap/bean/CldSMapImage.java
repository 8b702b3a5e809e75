/*
 * Holds one map image entry: its map id, description, image URL and like count, with a logging
 * toString.
 */
package com.belbetra.ols.module.sharemap.bean;

public class CldSMapImage {

	public int mid;
	public String desc;
	public String image_url;
	public int like;

	@Override
	public String toString() {
		return "CldSMapImage [mid=" + mid + ", desc=" + desc + ", image_url=" + image_url + ", like=" + like + "]";
	}

}
