/*
 * Parsed protocol object whose nested data holder carries a server time as a long.
 */
package com.belbetra.ols.env.device.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtGetSvrTime extends ProtBase {
	
	public ProtData data = new ProtData();
	
	
	public static class ProtData {
		
		public long server_time;
	}
}
