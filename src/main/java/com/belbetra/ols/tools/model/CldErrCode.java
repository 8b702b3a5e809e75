/*
 * Mutable error pair whose defaults are code 0 and no message.
 */
package com.belbetra.ols.tools.model;

public class CldErrCode {
	public int errCode = 0;
	public String errMsg = null;
}
