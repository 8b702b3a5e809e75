package com.belbetra.ols.module.paypoi.bean;

import java.util.List;

/**
 *@ClassName: CldPayPoiDetail 
 *@Description: 付费POI详情
 */
public class CldPayPoiDetail {
	/** 初次展示时间 */
	public long showTime;
	/**
	 * 行政区ID
	 */
	public int districtId;
	/** 地址信息 */
	public String address;
	/** 可供出行的描述信息 */
	public String description;
	/** 24月付费数据信息 */
	public String paymentMonth;
	/**按照时间顺序显示的付费密集化程度*/
	public String showScale;
	/** 电话 */
	public List<String> telNum;
}
