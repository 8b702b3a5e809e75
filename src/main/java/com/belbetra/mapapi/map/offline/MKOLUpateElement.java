package com.belbetra.mapapi.map.offline;

/**
 * 离线地图下载任务信息：编号、名称、状态与下载进度
 */
public class MKOLUpateElement {
	/** 行政区域编号 */
	public String cityID;
	/** 行政区域名称 */
	public String cityName;
	/** 下载状态，16为下载完成 */
	public int status;
	/** 总大小 */
	public long size;
	/** 已下载大小 */
	public long downSize;
}
