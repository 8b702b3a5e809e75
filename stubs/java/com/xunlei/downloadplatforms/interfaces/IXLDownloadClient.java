/*
 * Stand-in for the download platform's client (com.xunlei.downloadplatforms), which cannot be had:
 * only the members XLDownloaderHelper calls.
 */
package com.xunlei.downloadplatforms.interfaces;

import com.xunlei.downloadplatforms.callback.OnDownloadTaskStatusListener;

public interface IXLDownloadClient {

	void setDownloadTaskStausListener(OnDownloadTaskStatusListener listener);

	void removeAllDownloadTaskStatusListener();

	void getAllTaskInfos(int flag);
}
