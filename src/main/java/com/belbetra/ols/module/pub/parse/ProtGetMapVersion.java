/*
 * Holds a parsed map update-check response and copies it into a CldVersionInfo with protParse.
 * Each nested section maps to a group of bean setters, and a missing section leaves the bean's
 * defaults for that group untouched.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.ols.module.pub.bean.CldVersionInfo;

import java.util.List;

/**
 * @describe: 返回更新检查信息
 * 
 */
public class ProtGetMapVersion {

	public String t;
	public ProtMap map;
	public ProtCamera camera;
	public ProtPatch patch;
	public ProtClose close;
	public ProtSymbol symbol;
	public List<ProtDistrictVersion> dictver;
	
	/**
	 * bean must be non-null. t is copied even when it is null. The district list is appended to
	 * whatever the bean already holds, so parsing twice into one bean duplicates district entries.
	 */
	public void protParse(CldVersionInfo bean) {
		bean.setT(this.t);
		if (this.map != null) {
			bean.setVer(this.map.ver);
			bean.setOnlinever(this.map.onlinever);
			bean.setIsbn(this.map.isbn);
			bean.setCheck(this.map.check);
			bean.setProduct(this.map.product);
			bean.setPublish(this.map.publish);
			bean.setHadver(this.map.hadver);
		}
		if (this.camera != null) {
			bean.setCameraMap(this.camera.map);
			bean.setCameraSp(this.camera.sp);
		}
		if (this.patch != null) {
			bean.setPatchMap(this.patch.map);
			bean.setPatchSp(this.patch.sp);
		}
		if (this.close != null) {
			bean.setCloseMap(this.close.map);
			bean.setCloseSp(this.close.sp);
		}
		if (this.symbol != null) {
			bean.setSymbolVer(this.symbol.ver);
			bean.setSymbolMd5(this.symbol.md5);
		}
		if (this.dictver != null) {
			bean.setDistrictVersions(this.dictver);
		}
	}
	
	public static class ProtMap {
		public String hadver;
		public String ver;
		public String onlinever;
		public String isbn;
		public String check;
		public String product;
		public String publish;
	}

	public static class ProtPatch {
		public String map;
		public String sp;
	}

	public static class ProtCamera {
		public String map;
		public String sp;
	}

	public static class ProtClose {
		public String map;
		public String sp;
	}

	public static class ProtSymbol {
		public String ver;
		public String md5;
	}

	/**
	 * Holds one district's id and version string, kept in CldVersionInfo's district list.
	 */
	public static class ProtDistrictVersion {
		public int id;
		public String ver;
	}
}
