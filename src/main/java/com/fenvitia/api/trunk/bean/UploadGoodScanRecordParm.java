/*
 * Groups the corp, task, store and waybill strings used for a goods scan record.
 */
package com.fenvitia.api.trunk.bean;

public class UploadGoodScanRecordParm {
	
	public String taskId;
	public String corpId;
	public String storeId;
	/** 扫描或输入的运单号，查询记录时为null */
	public String waybill;

	/**
	 * Takes corpId before taskId, unlike the field order; swapped strings still compile.
	 */
	public UploadGoodScanRecordParm(String corpId, String taskId, String storeId, String waybill) {
		this.corpId = corpId;
		this.taskId = taskId;
		this.storeId = storeId;
		this.waybill = waybill;
	}
}
