/*
 * Adds one public String field, version, to what ProtBase already carries.
 */
package com.belbetra.ols.module.scat.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtOnlineJvVersion extends ProtBase {
	public String version;
}
