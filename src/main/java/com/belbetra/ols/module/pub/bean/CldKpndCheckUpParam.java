package com.belbetra.ols.module.pub.bean;

/**
 * 检查Kpnd更新的参数，sn与ver必填
 */
public class CldKpndCheckUpParam {
	public String sn;
	public String ver;
	public String ano;
	public String safecode;
	public String bluetooth;
	public String wifi;
	public String iccid;
	/**
	 * An unset spno is sent as 0, unlike the string fields, which stay null.
	 */
	public int spno;
	public String camerano;
}
