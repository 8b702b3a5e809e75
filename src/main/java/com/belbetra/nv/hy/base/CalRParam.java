/*
 * Carries one planning task's type, option and route index, a time-based task id, a check flag
 * defaulting to CODE_NONE and an engine mode left at -1 until set.
 */
package com.belbetra.nv.hy.base;

/**
 * 规划任务参数
 * 
 */
public class CalRParam {
	/** 规划类型 */
	public int condition;
	/** 规划选项 */
	public int option;
	/** 线路索引 */
	public int idx;
	/** 任务id */
	public long taskid;
	/** 检查标志，缺省为0 */
	public int uflag = HyDefineD.ConstErr.CODE_NONE;
	/** 回调对象使用的引擎类型 */
	public int olmode = -1;
	

	public CalRParam() {
		
	}

	public CalRParam(int idx) {
		this.idx = idx;
		// The task id is the creation time in milliseconds, so two tasks made in the same
		// millisecond get equal ids.
		this.taskid = System.currentTimeMillis();
	}

	public CalRParam(int condition, int option, int idx) {
		this.condition = condition;
		this.option = option;
		this.idx = idx;
		this.taskid = System.currentTimeMillis();
	}

	@Override
	public String toString() {
		StringBuilder strBuf = new StringBuilder(128);
		strBuf.append("idx=").append(idx).append(",taskid=").append(taskid).append(",condition=").append(condition)
				.append(",option=").append(option).append(",olmode=").append(olmode);
		return strBuf.toString();
	}
}
