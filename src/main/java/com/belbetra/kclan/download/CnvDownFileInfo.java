/*
 * Plain data record describing one file handed to the engine through add_file_to_download. Fields
 * are public and set directly; IsSupportBT defaults to 1, other numbers start at 0 and strings at
 * null.
 */
package com.belbetra.kclan.download;

public class CnvDownFileInfo {
	
	public String URL;
	public String URL2;
	public String URL3;
	public long DownloadTool;
	public long FileDLStatus;
	public long NetType;
	public long DownSize;
	public long HttpDLSize;
	public long FileID;
	public String FileName;
	public String SaveFilePath;
	public long FileLength;
	public long IsSupportBT = 1L;	//是否支持bt 1：支持 0:不支持
	public long NoCheck;

	
	/**
	 * 内部常量
	 */
	public static class CnvDownFileStatus
	{
		public static final int CNV_DOWN_FILE_STATUS_NORMAL = 0;           //正常
		public static final int CNV_DOWN_FILE_STATUS_DOWNLOADING = 1;      //下载中
		public static final int CNV_DOWN_FILE_STATUS_COMPLETE = 2;         //下载完成
	}
}
