/*
 * Holds a lane count and a fixed 16-byte array of lane type codes.
 */
package com.belbetra.nbapi.navi.model;

import java.util.Arrays;

public class LaneInfo {

	/**
	 * 车道数量
	 */
	public int count;

	/**
	 * 车道类型
	 */
	public byte[] type = new byte[16];

	@Override
	public String toString() {
		return "LaneInfo [count=" + count + ", type=" + Arrays.toString(type)
				+ "]";
	}
}
