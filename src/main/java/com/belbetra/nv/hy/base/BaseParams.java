/*
 * Holds route planning and guidance settings as public fields with defaults; other code reads and
 * writes them directly, and nothing here checks or saves them.
 */
package com.belbetra.nv.hy.base;

/**
 * 规划与引导参数设置
 * 
 */
public class BaseParams {
	/** 限行类型 */
	public int sLmtType = 0;
	/** 是否显示标识 */
	public boolean bShowFlag = false;
	/** 是否显示重量弹窗 */
	public boolean bShowWeight = true;
	/** 是否计算高速路段限行 **/
	public boolean bCalForbiddenHw = false;
	/** 滤掉不影响的 */
	public boolean bHideNotImpact = true;
	/** true：总是弹出重量窗 */
	public boolean bAlwayPopWDlg = false;
	/** true：车型避让限行 */
	public boolean bCarAvoidLimit = false;
	/** 开始日期是否有效 */
	public boolean bSDateValid = false;
	/** 开始时间是否有效 */
	public boolean bSTimeValid = false;

	public int cal_mode = 1;

}
