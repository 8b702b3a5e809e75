/*
 * Pairs a name with a count that is kept as a String.
 */
package com.fenvitia.freighthelper.bean;

public class GoodInfo {
	public String Name;
	public String Num;
	
	public GoodInfo(String name,String num){
		Name = name; 
		Num = num;
	}
}
