package com.belbetra.kclan.download;

/**
 * Hears the native downloader: status changes through CldDownloaderJni, polled task info through
 * CldDownloader.getTaskInfo.
 */
public interface OnCldDownloadTaskStatusListener {

	/**
	 * @param curStatus CldDownloader.TASK_STATUS_*
	 */
	void OnTaskStatusChanged(int curStatus, CnvDownloadTaskInfo taskInfo);

	/**
	 * Delivers polled task info. Status changes arrive through OnTaskStatusChanged instead.
	 */
	void OnTaskInfoObtained(CnvDownloadTaskInfo taskInfo);
}
