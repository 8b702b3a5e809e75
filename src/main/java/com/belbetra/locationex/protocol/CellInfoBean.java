package com.belbetra.locationex.protocol;

/**
 * 定位请求中的基站信息（字段按字母序，序列化后与请求的文本处理一致）
 */
public class CellInfoBean {
	private int cellid;
	private int lac;
	private double lat;
	private double lng;
	/**
	 * mcc, mnc and signal are short, so int values above 32767 wrap when callers narrow them.
	 */
	private short mcc;
	private short mnc;
	private short signal;

	public void setCellid(int cellid) {
		this.cellid = cellid;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setMcc(short mcc) {
		this.mcc = mcc;
	}

	public void setMnc(short mnc) {
		this.mnc = mnc;
	}

	public void setSignal(short signal) {
		this.signal = signal;
	}
}
