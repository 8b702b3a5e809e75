package com.belbetra.mapapi.listener;

/**
 * 路径规划监听
 *
 */
public interface CldNaviDistanceListener {
	/**
	 * 监听剩余里程变化
	 * @param remainDistance 剩余里程
	 */
	void onDistanceChanged(int remainDistance);
}
