/*
 * Holds the process-wide cached results of the common online checks: a Krti version object, a map
 * version object and a parsed city id list. A lazily created singleton hands out this store, so
 * every caller reads and writes the same values.
 */
package com.belbetra.ols.module.pub;

import com.belbetra.ols.module.pub.bean.CldKrtiVersion;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;

public class CldDalKCommon {

	private static CldDalKCommon	instance;

	private CldKrtiVersion			cldKrtiVersion;

	private CldVersionInfo			cldVersionInfo;

	private int[]					cityIds;

	// -----------------------------
	// "返回该对象实例"
	// -----------------------------
	public static CldDalKCommon getInstance() {
		if (instance == null) {
			synchronized (CldDalKCommon.class) {
				if (instance == null) {
					instance = new CldDalKCommon();
				}
			}
		}
		return instance;
	}

	private CldDalKCommon() {
		cldKrtiVersion = new CldKrtiVersion();
		cldVersionInfo = new CldVersionInfo();
	}

	public CldKrtiVersion getCldKrtiVersion() {
		return cldKrtiVersion;
	}

	public void setCldKrtiVersion(CldKrtiVersion cldKrtiVersion) {
		this.cldKrtiVersion = cldKrtiVersion;
	}

	public CldVersionInfo getCldVersionInfo() {
		return cldVersionInfo;
	}

	public void setCldVersionInfo(CldVersionInfo cldVersionInfo) {
		this.cldVersionInfo = cldVersionInfo;
	}

	public int[] getCityIds() {
		return cityIds;
	}

	// 从krti api获取的city字符串数据
	public void setCityIds(String[] strCitys) {
		if (strCitys != null) {
			// A null array leaves the previous list untouched, and an empty one yields a
			// zero-length list; for example {"12","34"} becomes {12, 34}.
			cityIds = new int[strCitys.length];
			for (int i = 0; i < strCitys.length; i++) {
				// A non-numeric entry makes Integer.parseInt throw after the field already points
				// at the new, partly filled array.
				cityIds[i] = Integer.parseInt(strCitys[i]);
			}
		}
	}

}
