package com.belbetra.kclan.env;

/**
 * 流量变化监听
 */
public interface ICldDataFlowListener {

	/**
	 * All counts are Java ints, which are signed 32-bit values.
	 */
	void onDataFlowChanged(int type, int received, int code, int ctlReceived, int ctlCode);
}
