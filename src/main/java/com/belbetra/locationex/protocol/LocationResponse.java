package com.belbetra.locationex.protocol;

/**
 * 网络定位应答，status为1时result有效
 */
public class LocationResponse {
	private int status;
	/**
	 * Read result only when status is 1.
	 */
	private LocationResult result;

	public int getStatus() {
		return status;
	}

	public LocationResult getResult() {
		return result;
	}
}
