/*
 * Singleton front end for a native download engine: each public instance method forwards to the
 * matching native call on CldDownloaderJni and returns its int unchanged. Building the singleton
 * attaches it to the bridge and then initialises the engine with the keep-check-file flag, so that
 * flag must be set before the first getInstance. Task info is not returned to the caller but
 * delivered to the registered listener, and status changes reach that same listener through the
 * bridge's callback.
 */
package com.belbetra.kclan.download;

import android.util.Log;

public class CldDownloader {
	
	/**
	 * Also used as the log tag by CldDownloaderJni.
	 */
	public final static String TAG = "CldDownloader";
	
    //task Status
    public static final int TASK_STATUS_WAITING = 0;
    public static final int TASK_STATUS_RUNNING = 1;
    public static final int TASK_STATUS_PAUSED = 2;
    public static final int TASK_STATUS_SUCCESS = 3;
    public static final int TASK_STATUS_FAILED = 4;
    public static final int TASK_STATUS_DELETED = 5;
    public static final int TASK_STATUS_DIRECTION = 6;

    private static CldDownloader mInstance = null;
    private OnCldDownloadTaskStatusListener mTaskStatusListener = null;
    /**
     * Read once, when the singleton is constructed; defaults to 0.
     */
    private static int mKeepChkFile = 0;

    private CldDownloader() {

        CldDownloaderJni.getInstance().AttachDownloader(this);
        CldDownloaderJni.getInstance().init_downloader();
        Log.d(TAG, "init_downloader() ------ ");
    }
    
    /**
     * The bridge is given this instance before the engine is initialised with the flag.
     */
    private CldDownloader(int bKeepChkFile) {

        CldDownloaderJni.getInstance().AttachDownloader(this);
        CldDownloaderJni.getInstance().init_downloaderex(bKeepChkFile);
        Log.d(TAG, "init_downloaderex() ------ ");
    }

    /**
     * The lock plus the second null check stop two threads that both saw null from building two
     * instances and initialising the engine twice.
     */
    private synchronized static void syncInit() {
        if (mInstance == null) {
            mInstance = new CldDownloader(mKeepChkFile);
        }
    }

    /**
     * The first call constructs the object and so initialises the native engine.
     */
    public static CldDownloader getInstance() {
        if (mInstance == null) {
            syncInit();
        }
        return mInstance;
    }

    /**
     * The int returned is the engine's own result code, passed through untouched.
     */
    public int createTask(CnvDownFileInfo oFileInfo) {

    	return CldDownloaderJni.getInstance().add_file_to_download(oFileInfo);
    }

    public int start() {

        return CldDownloaderJni.getInstance().start_download();
    }

    public int stop() {

        return CldDownloaderJni.getInstance().stop_download();
    }

    public int cancel() {

        return CldDownloaderJni.getInstance().cancel_download();
    }

    /**
     * Always returns 0; the listener is called only when the native call returns 0 and a listener
     * has been set, otherwise the info is dropped.
     */
    public int getTaskInfo() {

        CnvDownloadTaskInfo oTaskInfo = new CnvDownloadTaskInfo();
        if (CldDownloaderJni.getInstance().getTaskInfo(oTaskInfo) == 0) {
        	if(null != mTaskStatusListener) {
        		mTaskStatusListener.OnTaskInfoObtained(oTaskInfo);
        	}
        }
        return 0;
    }
    
    public int getDownRate(CldRateInfo rateInfo) {
    	return CldDownloaderJni.getInstance().getDownRate(rateInfo);
    }
    
    public int clearDownRate() {
    	return CldDownloaderJni.getInstance().clearDownRate();	
    }

    /**
     * Stored here for getTaskInfo and in the bridge for status callbacks; passing null silences
     * both paths.
     */
    public int setDownloadTaskStatusListener(OnCldDownloadTaskStatusListener oListener) {

        mTaskStatusListener = oListener;
        CldDownloaderJni.getInstance().setListener(oListener);
        return 0;
    }
	public static int getKeepChkFile() {
		return mKeepChkFile;
	}

	/**
	 * Has effect only before the first getInstance, since the flag is read only at construction.
	 */
	public static void setKeepChkFile(int mKeepChkFile) {
		CldDownloader.mKeepChkFile = mKeepChkFile;
	}
	
	public int addHostIPPeer(String HostName, String IpAddr) {
		return CldDownloaderJni.getInstance().addHostIPPeer(HostName, IpAddr);	
	}
}
