package com.belbetra.locationex.protocol;

/**
 * 网络定位请求
 */
public class LocationRequest {
	private DataInfo di;
	private ClientInfo hi;
	/**
	 * Defaults to false, so no address data is requested unless it is set.
	 */
	private boolean rgeo;
	private String ver;

	public void setDi(DataInfo di) {
		this.di = di;
	}

	public void setHi(ClientInfo hi) {
		this.hi = hi;
	}

	/**
	 * @param rgeo 是否返回逆地理信息
	 */
	public void setRgeo(boolean rgeo) {
		this.rgeo = rgeo;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
