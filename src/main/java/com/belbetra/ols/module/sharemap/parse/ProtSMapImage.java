/*
 * Parsed response carrying a list of CldSMapImage entries in data, on top of ProtBase.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.ols.module.sharemap.bean.CldSMapImage;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtSMapImage extends ProtBase {

	public List<CldSMapImage> data;

}
