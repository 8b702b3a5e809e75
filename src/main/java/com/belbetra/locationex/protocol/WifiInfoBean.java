package com.belbetra.locationex.protocol;

/**
 * 定位请求中的Wi-Fi热点信息
 */
public class WifiInfoBean {
	private String mac;
	private String name;
	/**
	 * A short, so callers must narrow int readings before setting it.
	 */
	private short signal;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setName(String name) {
		this.name = name;
	}

	public short getSignal() {
		return signal;
	}

	public void setSignal(short signal) {
		this.signal = signal;
	}
}
