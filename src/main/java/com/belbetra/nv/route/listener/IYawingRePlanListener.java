package com.belbetra.nv.route.listener;

/**
 * 偏航重新规划的回调方法
 */
public interface IYawingRePlanListener {

	/**
	 * 开始偏航重规划
	 */
	public void onYaWingRePlanRouteStart();

	/**
	 * 偏航重规划成功
	 */
	public void onYaWingRePlanRouteSuccess();

	/**
	 * 偏航重规划失败
	 * @param errorCode 错误码
	 */
	public void onYaWingRePlanRouteFailed(int errorCode);
}
