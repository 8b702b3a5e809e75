/*
 * Base rule record holding ids, text, a rule string and an int flag; valid() is true only when
 * that flag equals exactly 1.
 */
package com.belbetra.nv.hy.base;

public class Ruler {
	
	//规则信息
	public int ruid;
	public int rid;
	public String text;
	public int valid;
	public String szruler;  
	
	public boolean valid() {
		return (valid == 1);
	}
}
