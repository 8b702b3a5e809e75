package com.belbetra.ols.module.authcheck.parse;

/**
 * akey类型查询返回：errorCode、status均为0时有效.
 */
public class ProtCheckAkeyType {
	/**
	 * The -1 defaults mean nothing was parsed. Both errorCode and status must be 0 before key is
	 * used.
	 */
	public int errorCode = -1;
	public String errorMessage = "";
	public int status = -1;
	/**
	 * 行业类型.
	 */
	public int industry;
	/**
	 * 开放域加密参数KEY.
	 */
	public String key = "";
}
