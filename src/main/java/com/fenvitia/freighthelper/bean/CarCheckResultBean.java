/*
 * Holds one named check item with two resource ids, two boolean flags that start false, and a
 * description that starts empty.
 */
package com.fenvitia.freighthelper.bean;

public class CarCheckResultBean {
	public int NormalResId;
	public int ErrorResId;
	public String ItemName;
	public boolean isSpread = false;
	public boolean isError = false;
	public String desc = "";
	 
	public CarCheckResultBean(int normalResId, int errorResId, String itemName){
		NormalResId = normalResId;
		ErrorResId = errorResId;
		ItemName = itemName;
	}
}
