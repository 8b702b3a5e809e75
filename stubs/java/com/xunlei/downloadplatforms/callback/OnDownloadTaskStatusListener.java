/*
 * Stand-in for the download platform's task listener (com.xunlei.downloadplatforms), which cannot
 * be had: XLDownloaderHelper only hands it on, so it declares nothing.
 */
package com.xunlei.downloadplatforms.callback;

public interface OnDownloadTaskStatusListener {
}
