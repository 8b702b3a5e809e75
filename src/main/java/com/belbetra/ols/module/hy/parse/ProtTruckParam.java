/*
 * Adds to ProtBase a list of truck parameter records as the parsed payload.
 */
package com.belbetra.ols.module.hy.parse;

import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtTruckParam extends ProtBase {
	public List<CldTruckParam> data;
}
