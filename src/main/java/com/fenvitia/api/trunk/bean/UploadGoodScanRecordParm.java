package com.fenvitia.api.trunk.bean;

public class UploadGoodScanRecordParm {
	
	private String taskId;
	private String corpId;
	
}
