/*
 * Parsed response that adds one like count to ProtBase's fields.
 */
package com.belbetra.ols.module.sharemap.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtSMapPoiLike extends ProtBase {

	public int like;
}
