/*
 * Parsed response with a list of CldSMapPoiInfo points in data plus a create_ver number.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.ols.module.sharemap.bean.CldSMapPoiInfo;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtSMapPoiInfo extends ProtBase {

	public int create_ver;
		
	public List<CldSMapPoiInfo> data;

}
