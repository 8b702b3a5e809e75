package com.belbetra.nv.route.listener;

/**
 * 路径规划的回调方法
 */
public interface IRoutePlanListener {

	/**
	 * 开始规划
	 */
	public void onRoutePlanStart();

	/**
	 * 规划成功
	 */
	public void onRoutePlanSucess();

	/**
	 * 规划失败
	 * @param errorCode 错误码
	 */
	public void onRoutePlanFail(int errorCode);

	/**
	 * 规划被取消
	 */
	public void onRoutePlanCancle();
}
