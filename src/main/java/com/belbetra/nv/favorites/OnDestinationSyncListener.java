package com.belbetra.nv.favorites;

/**
 * 云端目的地同步的回调
 */
public interface OnDestinationSyncListener {

	/**
	 * 同步到需要提示的目的地
	 */
	void OnDestinationSync();

	/**
	 * 会话失效
	 * @param errCode 500/501
	 */
	void OnSessionInvalid(int errCode);
}
