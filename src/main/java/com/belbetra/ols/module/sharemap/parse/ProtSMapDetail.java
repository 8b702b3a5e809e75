/*
 * Parsed response wrapping one CldSMapDetail in data, beside ProtBase's fields.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.ols.module.sharemap.bean.CldSMapDetail;
import com.belbetra.olsbase.parse.ProtBase;

public class ProtSMapDetail extends ProtBase {

	public CldSMapDetail data;

}
