/*
 * An upcoming service area, given by remaining distance, a type code and its name.
 */
package com.belbetra.nbapi.navi.model;

public class ServiceAreaInfo {

	public int remainDist;	//距离服务区距离  
	public int type;		
	public String name;		//服务区名字

	@Override
	public String toString() {
		return "ServiceAreaInfo [remainDist=" + remainDist + ", type=" + type
				+ ", name=" + name + "]";
	}
}
