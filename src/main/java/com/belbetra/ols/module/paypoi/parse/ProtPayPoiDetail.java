package com.belbetra.ols.module.paypoi.parse;

/**
 *@ClassName: ProtPayPoiDetail 
 *@Description: 付费POI详情
 */
public class ProtPayPoiDetail extends ProtPayPoi {
	/** 电话 */
	public String tel_number;
	/** 地址 */
	public String address;
	/** 可供出行的描述信息 */
	public String description;
	/** 24月付费数据信息 */
	public String payment_months;
	/**按照时间顺序显示的付费密集化程度 */
	public String show_scale;
	/** 初次展示时间 */
	public int show_time;
}
