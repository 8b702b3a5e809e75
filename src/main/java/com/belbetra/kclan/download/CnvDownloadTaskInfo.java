/*
 * Mutable record filled by the native getTaskInfo and passed to status callbacks. String fields
 * start as empty strings rather than null, and numeric fields start at 0.
 */
package com.belbetra.kclan.download;

public class CnvDownloadTaskInfo {
	
	/**
	 * 总的文件大小
	 */
	public long mFileSize;
	/**
	* 当前下载的大小
	*/
	public long mDownSize;
	
	/**
	* 当前错误代码 成功错误代码为0
	 */
	public int mErrCode;
	
	/**
	* 当前下载的速度
	*/
	public long mCurSpeed;
	
	/**
	* 当前保存的文件名字
	*/
	public String mFileName = new String("");
	
	/**
	* 当前保存的文件路径
	*/
	public String mSavePath = new String("");
	
	/**
	* 当前服务器IP地址
	*/
	public String mIPAddress = new String("");
	
	/*
	 * 当前url地址
	 */
	public String mURL = new String("");
	
	/**
	* 当前向服务器发送的下载请求的HTTP头
	*/
    public String RequestHeader = new String("");
	/**
	* 当前从服务器端收到的应答的HTTP头
	*/
	public String ResponseHeader = new String("");	
	
	/**
	* 当前重定向次数
	*/
	public int RedirectTimes;	
}
