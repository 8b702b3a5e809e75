package com.belbetra.nv.route.listener;

/**
 * 取消路况避让的回调方法
 */
public interface ICancleAvoidRoadListner {

	/**
	 * Failure codes are RoutePlanFailReason's HMI_RP_AVOID_ERROR_* constants, passed as int.
	 */
	public void onCancleAvoidSucess();
	/**
	 * @param reason<br/>
	 *  RoutePlanFailReason.HMI_RP_AVOID_ERROR_SETTOENGINFAIL 新避让参数设置失败 <br/>  
	 *  RoutePlanFailReason.HMI_RP_AVOID_ERROR_REPLANFAIL  避让重算路乃至返回或回滚路径均失败 <br/>          
	 */
	public void onCancleAvoidFail(int reason);
}
