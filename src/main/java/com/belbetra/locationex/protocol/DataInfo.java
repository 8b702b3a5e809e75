package com.belbetra.locationex.protocol;

import java.util.List;

/**
 * 定位请求中的设备数据：主基站、邻区、接入热点、热点列表、网络类型
 */
public class DataInfo {
	/**
	 * Fields left unset stay null, including the lists macs and nbs; nothing here defaults them to
	 * empty.
	 */
	private CellInfoBean cell;
	private String inftype;
	private List<WifiInfoBean> macs;
	private WifiInfoBean mmac;
	private List<CellInfoBean> nbs;
	private String nettype;

	public void setCell(CellInfoBean cell) {
		this.cell = cell;
	}

	public void setInftype(String inftype) {
		this.inftype = inftype;
	}

	public void setMacs(List<WifiInfoBean> macs) {
		this.macs = macs;
	}

	public void setMmac(WifiInfoBean mmac) {
		this.mmac = mmac;
	}

	public void setNbs(List<CellInfoBean> nbs) {
		this.nbs = nbs;
	}

	public void setNettype(String nettype) {
		this.nettype = nettype;
	}
}
