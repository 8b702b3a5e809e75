/*
 * Stand-in for the download platform's service listener (com.xunlei.downloadplatforms), which
 * cannot be had: only the members XLDownloaderHelper calls.
 */
package com.xunlei.downloadplatforms.callback;

public interface OnDownloadServiceConnListener {

	/** errno 0: the download engine is up. */
	void onDownloadServiceInit(int errno, int errCode);

	void onDownloadServiceUninit(int errno, int errCode);
}
