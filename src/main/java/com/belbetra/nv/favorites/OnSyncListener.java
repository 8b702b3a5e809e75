package com.belbetra.nv.favorites;

/**
 * 手动同步的结果回调
 */
public interface OnSyncListener {

	/**
	 * SYNC_SUCCESS means success. Any other value names why the sync did not succeed.
	 */
	void onSync(SyncError syncError);
}
