/*
 * Parsed response listing full CldSMapDetail records in data, on top of ProtBase's fields.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.ols.module.sharemap.bean.CldSMapDetail;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtSMapsByDistrict extends ProtBase {

	public List<CldSMapDetail> data;

}
