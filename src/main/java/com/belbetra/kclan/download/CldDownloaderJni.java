/*
 * Java side of the native download engine: it declares the native entry points and receives
 * callbacks from native code. The singleton is created lazily, and creation runs
 * initMethodAndField once. Native code calls OnDownloadTaskStatusChange, which forwards the status
 * and task info to the listener set by setListener; with no listener the callback does nothing.
 */
package com.belbetra.kclan.download;

import android.util.Log;

public class CldDownloaderJni {

    private static CldDownloaderJni mInstance = null;

    private OnCldDownloadTaskStatusListener mTaskStatusListener = null;
    private CldDownloader mCldDownloader = null;

    private CldDownloaderJni() {
    }


    /**
     * initMethodAndField runs once, inside the lock, right after the single instance is created.
     */
    private synchronized static void syncInit() {
        if (mInstance == null) {
            mInstance = new CldDownloaderJni();
            mInstance.initMethodAndField();
        }
    }

    public static CldDownloaderJni getInstance() {
        if (mInstance == null) {
            syncInit();
        }
        return mInstance;
    }

    // callback
    /*--------------------------------------------
	 * func  : OnDownloadTaskStatusChange
	 * call back function , task status change, call this function, notify the listener
	 * curStatus : current status : waiting , running , pause , finished , failed , delete 
	 * taskInfo : current task info
	 * return : void 
	 --------------------------------------------*/
    public void OnDownloadTaskStatusChange(int curStatus, CnvDownloadTaskInfo taskInfo) {

        // taskInfo is dereferenced for logging only when a listener is set; a null taskInfo would
        // throw here.
        if (mTaskStatusListener != null) {
        	Log.d(CldDownloader.TAG, "CldDownloaderJni::OnDownloadTaskStatusChange" + " ------" + 
        			"taskInfo: mFileSize:" + taskInfo.mFileSize + " mDownSize:" + taskInfo.mDownSize +
        			" curStatus:" +  curStatus);
            mTaskStatusListener.OnTaskStatusChanged(curStatus, taskInfo);
        }
    }
    
    /**
     * Called by the CldDownloader constructor before the engine's init call.
     */
    public void AttachDownloader(CldDownloader downloader) {

       mCldDownloader = downloader;
    }

    /**
     * Replaces any earlier listener; null turns status callbacks off.
     */
    public void setListener(OnCldDownloadTaskStatusListener CldDownloadTaskStatusListener) {

       mTaskStatusListener = CldDownloadTaskStatusListener;
    }
    

    //native function
    private native int initMethodAndField();
    
    public native int init_downloader();
    /**
     * Variant of init that receives the keep-check-file flag stored in CldDownloader.
     */
    public native int init_downloaderex(int bKeepChkFile);
    
    public native int uninit_downloader();
    public native int add_file_to_download(CnvDownFileInfo oFileInfo);
    public native int create_bt_task(String sTorrFilePath, String sSavePath);
    public native int start_download();
    public native int stop_download();
    public native int cancel_download();
    /**
     * Fills the caller's object in place; CldDownloader treats a return of 0 as success.
     */
    public native int getTaskInfo(CnvDownloadTaskInfo oTaskInfo);
    public native int getDownRate(CldRateInfo rateInfo);
    public native int clearDownRate();
    public native int addHostIPPeer(String HostName, String IpAddr);
}
