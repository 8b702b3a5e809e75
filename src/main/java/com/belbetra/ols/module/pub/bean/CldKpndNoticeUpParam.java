package com.belbetra.ols.module.pub.bean;

/**
 * 同步Kpnd更新结果的参数，sn、ver与message必填
 */
public class CldKpndNoticeUpParam {
	public String sn;
	public String ver;
	public String ano;
	/**
	 * state is an int and reads as 0 when never set.
	 */
	public int state;
	public String message;
	public String bluetooth;
	public String wifi;
	public String iccid;
}
