/*
 * Manages a connection to an Android bound download service through two separate state machines:
 * bind state for the service connection and init state for the engine inside it.
 * InitDownloadService stores the context and listeners and binds; onServiceConnected starts engine
 * init unless it is already running or done, and onDownloadServiceInit fetches the client,
 * attaches the task listener and reports to OnXLPlatformBind. UninitDownloadService asks for
 * engine uninit when init had succeeded, then unbinds. The client field is assigned only when init
 * reports errno 0.
 */
package com.belbetra.kclan.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.xunlei.downloadplatforms.XLDownloadService;
import com.xunlei.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.xunlei.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadClient;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadService;

public class XLDownloaderHelper {

	/**
	 * UNKNOW is the state before any bind attempt.
	 */
	public static class DownloadServiceBindState {
		public static final int UNKNOW = 3001;
		public static final int DISBINDED = 3002;
		public static final int BINDING = 3003;
		public static final int UNBINDING = 3004;
		public static final int BINDED = 3005;
	}
	
	public static class DownloadServiceInitState {
		public static final int UNKNOW = 1001;
		public static final int INITING = 1002;
		public static final int INIT_SUCCESS = 1003;
		public static final int INIT_FAILED = 1004;
		public static final int UNINITING = 1005;
		public static final int UNINIT_SUCCESS = 1006;
		public static final int UNINIT_FAILED = 1007;
	}
	
	private final static String TAG = "XLDownloderHelper";
	private static XLDownloaderHelper mInstance = null;
	
	private Context mContext = null;
	/**
	 * Default action, overwritten by the argument to InitDownloadService.
	 */
	private String strXLServiceAction = "com.xunlei.clddownloadplatforms.client";
	private OnDownloadTaskStatusListener mTaskStatusListener = null;
	private OnXLPlatformBind mXLPlatformBindListener = null;
		
	private IXLDownloadService mXLDownloadService = null;
	private IXLDownloadClient mXLDownloadClient = null;

	/**
	 * Starts as UNKNOW so the first connection triggers engine init.
	 */
	private int mInitState = DownloadServiceInitState.UNKNOW;
	private int mBindState = DownloadServiceBindState.UNKNOW;
	
	/**
	 * Android calls these asynchronously after bindService returns, so state set here is not
	 * visible straight after InitDownloadService.
	 */
	private ServiceConnection conn = new ServiceConnection() {
	
		public void onServiceDisconnected(ComponentName name) {//当断开连接的时候调用此方法 
			Log.d(TAG, "service connection call back : disconnected");
			// Only the service reference and bind state change; the client and init state stay, so
			// a reconnect after INIT_SUCCESS does not init again.
			mXLDownloadService = null;
			mBindState = DownloadServiceBindState.DISBINDED;
		}
        
		public void onServiceConnected(ComponentName name, IBinder Binder) {//当成功连接的时候调用此方法，而且获得相对应的IBinder值 
			Log.d(TAG, "service connection call back : connected" + " thread:" + Thread.currentThread().getId());
		    // The cast needs the service's local binder, which exists only in the same process;
		    // any other binder throws ClassCastException.
		    XLDownloadService.LocalBinder LB = (XLDownloadService.LocalBinder)Binder; 
		    mXLDownloadService = LB.getXLDownloadService();
		    if (mXLDownloadService instanceof IXLDownloadService) {
		    	// Stops a second init while one is in flight, done, or being undone; e.g.
		    	// reconnecting with INIT_SUCCESS only logs.
		    	if (mInitState == DownloadServiceInitState.INIT_SUCCESS || mInitState == DownloadServiceInitState.INITING || mInitState == DownloadServiceInitState.UNINITING) {
					Log.d(TAG, "download_engine_already_init");
		    	} else {
			    	mInitState = DownloadServiceInitState.INITING;
					// The listener must be registered before initDownloadServices so the init
					// result reaches onDownloadServiceInit.
					mXLDownloadService.setDownloadServiceListener(mOnDownloadServiceConnListener);
					mXLDownloadService.initDownloadServices();
		    	}
		    }
		    // Set even when the service reference was null and no init was started.
		    mBindState = DownloadServiceBindState.BINDED;
		}
    };

    private OnDownloadServiceConnListener mOnDownloadServiceConnListener = new OnDownloadServiceConnListener() {
		@Override
		public void onDownloadServiceInit(int errno, int errCode) {
			Log.d(TAG, "mOnDownloadServiceConnListener handle onDownloadServiceInit msg , state = " + 
					errno + " , errorCode=" + errCode + " thread:" + Thread.currentThread().getId());
			if (errno == 0) {
				// On success the client is fetched and given the task listener before the state
				// turns INIT_SUCCESS and OnBindOK fires.
				mXLDownloadClient = mXLDownloadService.getXLDownloadClient();
				mXLDownloadClient.setDownloadTaskStausListener(mTaskStatusListener);
				
				mXLDownloadClient.getAllTaskInfos(0);
				
				mInitState = DownloadServiceInitState.INIT_SUCCESS;
				Log.d(TAG, "download_engine_init_ok" + " thread:" + Thread.currentThread().getId());
				
				if(mXLPlatformBindListener != null) {
					mXLPlatformBindListener.OnBindOK();
				}
			} else {
				// errno 4 is treated as already initialised: state becomes INIT_SUCCESS and
				// OnBindOK fires, but the client is not fetched, so it keeps its earlier value.
				if (errno == 4) {
					mInitState = DownloadServiceInitState.INIT_SUCCESS;
					Log.d(TAG, "download_engine_already_init");
					if(mXLPlatformBindListener != null) {
						mXLPlatformBindListener.OnBindOK();
					}
				} else {
					mInitState = DownloadServiceInitState.INIT_FAILED;
					Log.d(TAG, "download_engine_init_failed");
					if(mXLPlatformBindListener!= null) {
						// The listener receives errCode, not errno.
						mXLPlatformBindListener.OnBindFailed(errCode);
					}
				}
				
			}
		}

		@Override
		public void onDownloadServiceUninit(int errno, int errCode) {
			Log.d(TAG, "mOnDownloadServiceConnListener handle onDownloadServiceUninit msg , state = " + 
					errno + " , errorCode=" + errCode);
			// On success the listeners are detached and the client dropped before the state
			// becomes UNINIT_SUCCESS; on failure they are all kept.
			if (errno == 0) {
				if (mXLDownloadClient != null) {
					mXLDownloadClient.removeAllDownloadTaskStatusListener();
				}
				mXLDownloadService.removeDownloadServiceConnListener();
				mXLDownloadClient = null;

				mInitState = DownloadServiceInitState.UNINIT_SUCCESS;
				Log.d(TAG, "download_engine_uninit_ok" + " thread:" + Thread.currentThread().getId());
			} else {
				mInitState = DownloadServiceInitState.UNINIT_FAILED;
				Log.d(TAG, "download_engine_uninit_failed");
			}
		}
    };

    private XLDownloaderHelper() {
		
    }
	
	
	public static XLDownloaderHelper getInstance() {
		
		if (mInstance == null) {
			mInstance = new XLDownloaderHelper();
		}
		return mInstance;
	}
	
	/**
	 * Logs but still returns when not initialised, so the result may be null.
	 */
	public static IXLDownloadClient getXLDownloadClient() {
		if (getInstance().mInitState != DownloadServiceInitState.INIT_SUCCESS) {
			Log.d(TAG, "XunLei Download Service Not Init!!");
		}
		return getInstance().mXLDownloadClient;
	}
	
	/**
	 * Always returns 0; the real outcome arrives later through OnXLPlatformBind. Fields are stored
	 * before binding because the connection callbacks read them.
	 */
	public int InitDownloadService(Context context, String strServiceAction, 
			OnDownloadTaskStatusListener mDLTaskStatusListener, OnXLPlatformBind BindListener){
		
		mContext = context;
		strXLServiceAction = strServiceAction;
		mTaskStatusListener = mDLTaskStatusListener;
		mXLPlatformBindListener = BindListener;
		bindDownloadService();
		
		Log.d(TAG, "! --- bindDownloadService()" + " thread:" + Thread.currentThread().getId());
		
		return 0;
	}
	
	/**
	 * Always returns 0; engine uninit finishes later through onDownloadServiceUninit.
	 */
	public int UninitDownloadService() {
		unbindDownloadService();
		return 0;
	}
	
	private void bindDownloadService() {
		Log.d(TAG, "func bindDownloadService start ! mBindState = " + mBindState + " thread:" + Thread.currentThread().getId());
		
		// Skipped while BINDED or BINDING, so repeated calls do not bind twice, though the stored
		// context and listeners are still replaced; DISBINDED or UNKNOW binds again.
		if(mBindState != DownloadServiceBindState.BINDED && mBindState != DownloadServiceBindState.BINDING){
			mBindState = DownloadServiceBindState.BINDING;
			
			Intent ServiceIntent = new Intent();
			ServiceIntent.setAction(strXLServiceAction);
			mContext.bindService(ServiceIntent, conn, Context.BIND_AUTO_CREATE);//绑定服务
			//onServiceConnected 存在线程异步操作
		}
		
	}
	
	private void unbindDownloadService() {
		Log.d(TAG, "func unbindDownloadService start ! mBindState = " + mBindState);
		// Acts only in BINDED; from BINDING, DISBINDED or UNKNOW nothing happens.
		if(mBindState == DownloadServiceBindState.BINDED && mBindState != DownloadServiceBindState.UNBINDING){
			mBindState = DownloadServiceBindState.UNBINDING;
			
			Log.d(TAG, "func UninitDownloadService start !  , mXLDownloadService = " + mXLDownloadService
					+ " , mInitState = " + mInitState);
			
			if (mXLDownloadService instanceof IXLDownloadService) {

				// Uninit is requested only after a successful init; its result comes
				// asynchronously while unbinding goes ahead at once below.
				if (mInitState == DownloadServiceInitState.INIT_SUCCESS) {
					mInitState = DownloadServiceInitState.UNINITING;
					mXLDownloadService.uninitDownloadServices();
				} else {
					Log.d(TAG, "download_engine_already_uninit");
				}
			}
			mContext.unbindService(conn);
			// Set directly because Android does not call onServiceDisconnected for an explicit
			// unbindService.
			mBindState = DownloadServiceBindState.DISBINDED;
		}
	}
	
	
}
