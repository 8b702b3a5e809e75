/*
 * Byte counters for traffic, split into wifi and mobile, accumulated by CldNetUtil.updateFlow.
 */
package com.belbetra.net;

public class CldFlowBean {
	
	public long totalSend = 0;
	public long totalRecv = 0;
	public long mobileSend = 0;
	public long mobileRecv = 0;
	public long wifiSend = 0;
	public long wifiRecv = 0;
	
}
