/*
 * Summary row for one mark or claim, filled from a list response.
 */
package com.belbetra.ols.module.feedback.bean;

public class CldMarkClaimBean {

	public String name;
	public String address;
	public String id;
	public String add_time;
	/**审核状态*/
	public int status;
	
}
