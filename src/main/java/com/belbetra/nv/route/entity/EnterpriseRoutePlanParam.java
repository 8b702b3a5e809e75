/*
 * Carries the company id and waybill id of a plan. RoutePlanParam.clone copies both into a new
 * instance.
 */
package com.belbetra.nv.route.entity;

public class EnterpriseRoutePlanParam {
	/** 当前用户所在公司id */
	public String corpid;
	/** 当前运单id */
	public String taskid;

	public EnterpriseRoutePlanParam() {
		super();
	}

	public EnterpriseRoutePlanParam(String corpid, String taskid) {
		super();
		this.corpid = corpid;
		this.taskid = taskid;
	}
}
