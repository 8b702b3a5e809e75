/*
 * Pairs a long time value with a list of examination detail entries; the constructor stores the
 * list reference as given, without copying it.
 */
package com.fenvitia.freighthelper.bean;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import java.util.List;

public class LastCarCheckResultBean {
	public long time;
	public List<CldSapKDeliveryParam.Examinationdetail> result;
	
	public LastCarCheckResultBean(long time, List<CldSapKDeliveryParam.Examinationdetail> result) {
		this.time = time;
		this.result = result;
	}
	
}
