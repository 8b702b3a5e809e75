package com.belbetra.nbapi.navi.model;

/**
 * Example for connectedNext: at index 4, 0 points to segment 5, 1 to segment 6, and -1 also leads
 * to 5.
 */
public class RoadTmcInfo {
	/**
	 * 这里的长度单位是刚刚好20米，即服务器返回时即做了内部取整工作<br>
	 * 这里是路段的总长度<br>
	 */
	public int length;
	/**
	 * 路段TMC事件状态代码，取值范围0～6<br>
	 * 含义：<br>
	 * 0：畅通<br>
	 * 1：缓行<br>
	 * 2：拥堵<br>
	 * 3：无数据<br>
	 * 4：施工<br>
	 * 5：封路<br>
	 * 6：主路双方向<br>
	 */
	public int status;

	/**
	 * 该路段连接的下一路段索引。<br>
	 * 假如值为0，则下一路段为该路段的下一索引所指的路段，即(index+1)<br>
	 * 假如值为1，则下一路段为该路段的再下一索引所指的路段，即(index+2)<br>
	 * ......<br>
	 * 依次类推<br>
	 * 假如值为-1，则下一路段与该路段为连接的。即该路段索引为(index)，下一路段索引为(index+1)<br>
	 * 若是当前路段未归属路段，则该值为-1.<br>
	 */
	public int connectedNext;
	
	
	public int uid;

	@Override
	public String toString() {
		return "RoadTmcInfo [length=" + length + ", status=" + status
				+ ", connectedNext=" + connectedNext + ", uid=" + uid + "]";
	}
	
	
	
	
}
