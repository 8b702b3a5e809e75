/*
 * Integer codes for the three guidance modes: real-time, simulated and free cruising.
 */
package com.belbetra.nbapi.navi.enums;

public class NaviType {
	/**
	 * 实时引导模式的标识
	 */
	public final static int GPS = 1;
	/**
	 * 模拟引导模式的标识
	 */
	public final static int EMULATOR = 2;
	/**
	 * 自由行模式的标识
	 */
	public final static int CRUISE = 3;
}
