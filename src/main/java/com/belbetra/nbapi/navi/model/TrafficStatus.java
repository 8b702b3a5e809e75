package com.belbetra.nbapi.navi.model;

/**
 * Compare the absolute value of mStatus with the codes; -2 is still congestion, with the sign
 * giving direction.
 */
public class TrafficStatus {

	/**
	 * 交通状态(可使用负数来表示方向)<br>
	 * 0 畅通 <br>
	 * 1 缓慢 <br>
	 * 2 拥堵 <br>
	 * 3 未知 <br>
	 * 4 施工 <br>
	 */
	public int mStatus;
	/**
	 * 该交通状态的段长(单位：米)<br>
	 * 这里的长度单位是刚刚好20米，即服务器返回时即做了内部取整工作<br>
	 */
	public int mLength;

	@Override
	public String toString() {
		return "TrafficStatus [mStatus=" + mStatus + ", mLength=" + mLength
				+ "]";
	}
}
