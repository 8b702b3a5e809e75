package com.belbetra.olsbase.parse;

/**
 * 协议返回基类：各接口返回的错误码与错误描述。
 */
public class ProtBase {
	/**
	 * Starts at -1 like ProtBaseSpec, so an answer without errcode is not taken for success (0).
	 */
	public int errcode = -1;// 0成功，其它为错误码
	public String errmsg = "";// 错误描述

	/**
	 * Any value but 0, including the starting -1, means the call did not succeed.
	 */
	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
