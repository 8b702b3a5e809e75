package com.belbetra.nv.hy.limit;

/**
 * 区域限行信息
 */
public class CldDistrictLimitInfoBean {
	/** 区域限行描述 */
	public String disLimitInfo;
	/** 区域 id */
	public int disTrictId;
}
