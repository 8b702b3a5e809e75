/*
 * Parsed protocol object holding a device key string and a numeric duid, which start as empty and
 * zero.
 */
package com.belbetra.ols.env.device.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtGetDeviceInfo extends ProtBase {
	
	public String deviceksn = "";
	
	public long duid = 0;
}
