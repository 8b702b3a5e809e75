package com.belbetra.ols.module.pub.bean;

/**
 * 正版校验的参数，sn、ver与ano必填
 */
public class CldKpndCheckGenuineParm {
	public String sn;
	public String ver;
	public String ano;
	/**
	 * Optional. Only sn, ver and ano are required.
	 */
	public String safecode;
}
