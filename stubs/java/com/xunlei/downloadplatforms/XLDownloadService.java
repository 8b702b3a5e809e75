/*
 * Stand-in for the download platform's service (com.xunlei.downloadplatforms), which cannot be
 * had: it binds in-process, and as there is no download engine behind it, every init reports
 * failure (errno -1) and no client is ever handed out.
 */
package com.xunlei.downloadplatforms;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.xunlei.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadClient;
import com.xunlei.downloadplatforms.interfaces.IXLDownloadService;

public class XLDownloadService extends Service implements IXLDownloadService {

	public class LocalBinder extends Binder {
		public IXLDownloadService getXLDownloadService() {
			return XLDownloadService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();
	private OnDownloadServiceConnListener mListener = null;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void setDownloadServiceListener(OnDownloadServiceConnListener listener) {
		mListener = listener;
	}

	public void removeDownloadServiceConnListener() {
		mListener = null;
	}

	public void initDownloadServices() {
		if (mListener != null) {
			// errCode 1: no download engine.
			mListener.onDownloadServiceInit(-1, 1);
		}
	}

	public void uninitDownloadServices() {
		if (mListener != null) {
			mListener.onDownloadServiceUninit(0, 0);
		}
	}

	public IXLDownloadClient getXLDownloadClient() {
		return null;
	}
}
