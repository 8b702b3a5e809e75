/*
 * Pairs a district code with a region name; toString prints the region name under the label name.
 */
package com.belbetra.ols.module.sharemap.bean;

public class CldSMapDistrictInfo {

	public int district;
	public String region_name;

	@Override
	public String toString() {
		return "CldSMapDistrictInfo [district=" + district + ", name=" + region_name + "]";
	}

}
