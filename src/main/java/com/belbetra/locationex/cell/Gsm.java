package com.belbetra.locationex.cell;

/**
 * GSM（含LTE、WCDMA）基站：国家码、网络码、位置区码、小区号、信号强度（dBm）
 */
public class Gsm {
	private String mcc = "";
	private String mnc = "";
	/**
	 * lac and cid stay -1 until set, and sig starts at -113 dBm, as in Cdma.
	 */
	private int lac = -1;
	private int cid = -1;
	private int sig = -113;

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public int getLac() {
		return lac;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getSig() {
		return sig;
	}

	public void setSig(int sig) {
		this.sig = sig;
	}
}
