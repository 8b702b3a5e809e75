package com.belbetra.kclan.env;

/**
 * 限行数据返回监听
 */
public interface ICldLimitDataListener {

	/**
	 * @param Param  通知的整型参数(Param2)
	 * @param Limits 限行数据
	 */
	void getLimitDataListener(int Param, CldLimitItem[] Limits);
}
