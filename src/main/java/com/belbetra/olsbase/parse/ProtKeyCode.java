/*
 * Adds one web request parameter to ProtBase: the keyword string code.
 */
package com.belbetra.olsbase.parse;

public class ProtKeyCode extends ProtBase {
	
	// WEB接口参数
	public String code = "";	// 关键字

}
