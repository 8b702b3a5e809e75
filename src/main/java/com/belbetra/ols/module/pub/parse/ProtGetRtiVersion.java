/*
 * Holds a version response's t and ver strings and copies both into a CldKrtiVersion bean.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.ols.module.pub.bean.CldKrtiVersion;

public class ProtGetRtiVersion {

	public String t = "";
	public String ver = "";

	public void protParse(CldKrtiVersion bean) {
		bean.setT(this.t);
		bean.setVer(this.ver);
	}
}
