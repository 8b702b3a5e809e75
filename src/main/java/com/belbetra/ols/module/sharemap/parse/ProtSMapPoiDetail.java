/*
 * Parsed response wrapping a single CldSMapPoiDetail in data, alongside ProtBase's fields.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.ols.module.sharemap.bean.CldSMapPoiDetail;
import com.belbetra.olsbase.parse.ProtBase;

public class ProtSMapPoiDetail extends ProtBase {

	public CldSMapPoiDetail data;

}
