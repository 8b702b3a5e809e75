/*
 * Receives progress, success, failure, cancel and reconnect events from CldFileDownloader's
 * downloads.
 */
package com.belbetra.net;

public interface ICldFileDownloadCallBack {
	
	public void updateProgress(long downSize,long fileSize, long speed);
	
	public void onSuccess(long size,long msElapse);
	
	public void onFailure(String msg);
	
	public void onCancel();
	
	public void onConnecting(boolean bReconnecting, String msg);
}
