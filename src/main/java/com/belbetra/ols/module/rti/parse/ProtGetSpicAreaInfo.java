/*
 * Response holder with an error code, a message and a list of strings.
 */
package com.belbetra.ols.module.rti.parse;

import java.util.List;

public class ProtGetSpicAreaInfo{
    public int errorCode;
    public String errorMessage;
	public List<String> data;
}
