/*
 * Carries map data update details copied from a ProtGetMapVersion response: the map version
 * fields, the camera, patch and close map/sp pairs, the symbol version and MD5, and per-district
 * versions. ProtGetMapVersion.protParse fills it through the setters, and callers read it back
 * through the getters. Most string fields start as empty strings, while onlinever, symbolVer,
 * symbolMd5 and the district list start as null. A section missing from the response leaves those
 * defaults in place.
 */
package com.belbetra.ols.module.pub.bean;

import com.belbetra.ols.module.pub.parse.ProtGetMapVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据更新信息
 * */
public class CldVersionInfo {
	/**
	 * protParse copies t unconditionally, so it can become null even though it starts empty.
	 */
	private String t = "";
	private String ver = "";
	private String hadver = "";
	/**
	 * Unlike most fields this one has no initial value and stays null unless set.
	 */
	private String onlinever;
	private String isbn = "";
	private String check = "";
	private String product = "";
	private String publish = "";
	private String cameraMap = "";
	private String cameraSp = "";
	private String patchMap = "";
	private String patchSp = "";
	private String closeMap = "";
	private String closeSp = "";
	private String symbolVer;
	private String symbolMd5;
	private List<ProtGetMapVersion.ProtDistrictVersion> dictver;
	
	public String getT() {
		return t;
	}
	public void setT(String t) {
		this.t = t;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String getHadver() {
		return hadver;
	}
	public void setHadver(String ver) {
		this.hadver = ver;
	}
	public String getIsbn() {
		return isbn;
	}
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	public String getCheck() {
		return check;
	}
	public void setCheck(String check) {
		this.check = check;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getPublish() {
		return publish;
	}
	public void setPublish(String publish) {
		this.publish = publish;
	}
	public String getCameraMap() {
		return cameraMap;
	}
	public void setCameraMap(String cameraMap) {
		this.cameraMap = cameraMap;
	}
	public String getCameraSp() {
		return cameraSp;
	}
	public void setCameraSp(String cameraSp) {
		this.cameraSp = cameraSp;
	}
	public String getPatchMap() {
		return patchMap;
	}
	public void setPatchMap(String patchMap) {
		this.patchMap = patchMap;
	}
	public String getPatchSp() {
		return patchSp;
	}
	public void setPatchSp(String patchSp) {
		this.patchSp = patchSp;
	}
	public String getCloseMap() {
		return closeMap;
	}
	public void setCloseMap(String closeMap) {
		this.closeMap = closeMap;
	}
	public String getCloseSp() {
		return closeSp;
	}
	public void setCloseSp(String closeSp) {
		this.closeSp = closeSp;
	}
	public String getSymbolVer() {
		return symbolVer;
	}
	public void setSymbolVer(String symbolVer) {
		this.symbolVer = symbolVer;
	}
	public String getSymbolMd5() {
		return symbolMd5;
	}
	public void setSymbolMd5(String symbolMd5) {
		this.symbolMd5 = symbolMd5;
	}

	public void setOnlinever(String onlinever) {
		this.onlinever = onlinever;
	}
	
	public String getOnlinever() {
		return this.onlinever;
	}
	
	/**
	 * Appends rather than replaces. The list is created on the first call and each later call adds
	 * more entries, so two calls with two elements each leave four. A null argument still creates
	 * an empty list.
	 */
	public void setDistrictVersions(List<ProtGetMapVersion.ProtDistrictVersion> dictver) {
		if (this.dictver == null) {
			this.dictver = new ArrayList<ProtGetMapVersion.ProtDistrictVersion>();
		}
		if (dictver != null) {
			this.dictver.addAll(dictver);
		}
	}
	
	public List<ProtGetMapVersion.ProtDistrictVersion> getDistrictVersions() {
		return this.dictver;
	}
}
