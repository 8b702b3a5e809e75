package com.belbetra.kclan.env;

/**
 * 用户session，由CldKclanEnv.setSession/getSession传给底层
 */
public class CldSession {
	/**
	 * Held as a Java long, which is a signed 64-bit value.
	 */
	public long		DeviceID;		// 设备ID (DUID)
}
