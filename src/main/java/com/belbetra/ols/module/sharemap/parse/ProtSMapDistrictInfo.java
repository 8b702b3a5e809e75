/*
 * Parsed response whose data field carries a list of district code and region name pairs.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.ols.module.sharemap.bean.CldSMapDistrictInfo;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtSMapDistrictInfo extends ProtBase {

	public List<CldSMapDistrictInfo> data;

}
