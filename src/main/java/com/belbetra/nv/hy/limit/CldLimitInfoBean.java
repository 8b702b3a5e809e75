package com.belbetra.nv.hy.limit;

import android.os.Bundle;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.List;

/**
 * 路线上的一条限行信息（界面数据），由 CldLimitManager 从引擎限行转换而来
 */
public class CldLimitInfoBean {
	/** 限行来源 */
	public CldLimitOrigin origin = CldLimitOrigin.CLDENGIN;
	/** 距起点的距离（米） */
	public int disToStart;
	/** 距车的距离（米），已经过的为负 */
	public int disToCar;
	/** 限行位置 */
	public HPDefine.HPWPoint mHPWPoint;
	/** 是否影响通行 */
	public boolean impact;
	/** 限行所在道路 */
	public List<HPRoutePlanAPI.HPRoadUID> uids;
	/** 扩展数据（企业限行带 enterpriseId） */
	public Bundle data;
	/** limitType 中有效的个数 */
	public int numOfLimitDetail;
	/** 限行类型，未用的为 -1 */
	public int[] limitType;
	/** 限行描述，与 limitType 一一对应 */
	public String[] limitDesc;
	/** 所属路段详情的序号，-1 表示未归属 */
	public int reflectRdIndex = -1;
	/** 所属道路名 */
	public String roadName;
}
