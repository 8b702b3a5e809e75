package com.belbetra.nv.favorites;

/**
 * 同步结果
 */
public enum SyncError {
	/** 同步成功 */
	SYNC_SUCCESS,
	/** 网络异常 */
	SYNC_NET_EXCEPTION,
	/** 正在登录 */
	SYNC_LOGINING,
	/** 未登录 */
	SYNC_NO_LOGIN,
	/** 账号在其他地方登录 */
	SYNC_LOGIN_SQUEEZED,
	/** 数据超出上限 */
	SYNC_OVERFLOW,
	/** 其他错误 */
	SYNC_OTHER_RESULT
}
