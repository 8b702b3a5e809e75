/*
 * Carries a long URL and its shortened form on top of the ProtBase fields.
 */
package com.belbetra.ols.module.urltranser.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtUrlTransfer extends ProtBase {

	public String longurl;

	public String shorturl;
}
