package com.belbetra.mapapi.map.offline;

import java.util.List;

/**
 * 离线地图城市记录：编号、名称、数据包大小与下级城市
 */
public class MKOLSearchRecord {
	/** 行政区域编号 */
	public String cityID;
	/** 行政区域名称 */
	public String cityName;
	/** 数据包大小 */
	public long size;
	/** 压缩包大小 */
	public long zipSize;
	/** 下级城市，无下级时为null */
	public List<MKOLSearchRecord> childCities;
}
