/*
 * Stand-in for the download platform's service interface (com.xunlei.downloadplatforms), which
 * cannot be had: only the members XLDownloaderHelper calls.
 */
package com.xunlei.downloadplatforms.interfaces;

import com.xunlei.downloadplatforms.callback.OnDownloadServiceConnListener;

public interface IXLDownloadService {

	void setDownloadServiceListener(OnDownloadServiceConnListener listener);

	void removeDownloadServiceConnListener();

	/** Answers through the listener's onDownloadServiceInit. */
	void initDownloadServices();

	/** Answers through the listener's onDownloadServiceUninit. */
	void uninitDownloadServices();

	/** Null until the engine is up. */
	IXLDownloadClient getXLDownloadClient();
}
