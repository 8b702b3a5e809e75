/*
 * Parsed response that adds a map id and an sid string to ProtBase's fields.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtSMapAddMap extends ProtBase {

	public int mid;

	public String sid;

}
