/*
 * Extends ProtBase with a single integer isvalid field for a parsed response.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtCheckKpndGenuine extends ProtBase {
	public int		isvalid;
}
