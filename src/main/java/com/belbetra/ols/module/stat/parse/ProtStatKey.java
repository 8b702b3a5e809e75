/*
 * Parsed response that extends ProtBase and adds a nested data object holding a single code
 * string.
 */
package com.belbetra.ols.module.stat.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtStatKey extends ProtBase{

	public ProtData data;
	
	
	
	public static class ProtData{
		
		public String code;
		
	}
}
