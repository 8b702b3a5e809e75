package com.belbetra.kclan.download;

/**
 * Notified by XLDownloaderHelper once service initialisation reports success or failure.
 */
public interface OnXLPlatformBind {
	
	/**
	 * 平台接口绑定成功
	 */
	void OnBindOK();
	
	/**
	 * 平台接口绑定失败
	 * 
	 * @param errorCode
	 */
	void OnBindFailed(int errorCode);
}
