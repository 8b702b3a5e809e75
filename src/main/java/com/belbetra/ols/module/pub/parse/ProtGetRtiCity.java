package com.belbetra.ols.module.pub.parse;

import com.belbetra.olsbase.parse.ProtBaseSpec;

/**
 * 返回Krti支持的城市id
 */
public class ProtGetRtiCity extends ProtBaseSpec {
	/**
	 * Null when the response has no data. getData returns the array itself.
	 */
	private String[] data;

	public String[] getData() {
		return data;
	}
}
