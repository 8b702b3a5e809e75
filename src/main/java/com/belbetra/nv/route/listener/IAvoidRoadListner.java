package com.belbetra.nv.route.listener;

/**
 * 添加路况避让的回调方法
 */
public interface IAvoidRoadListner {

	/**
	 * onAvoidFail receives the short HMI_RP_AVOID_ERROR_* codes, widened to int.
	 */
	public void onAvoidSucess();
	/**
	 * @param reason
	 * RoutePlanFailReason.HMI_RP_AVOID_ERROR_AVOIDED：避让已经存在 <br/>  
	 * RoutePlanFailReason.HMI_RP_AVOID_ERROR_AVOIDNUMMAX： 避让点的个数已经达到最大开始避让失败。<br/>  
	 */
	public void onAvoidFail(int reason);
}
