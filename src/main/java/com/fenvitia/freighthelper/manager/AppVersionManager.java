/*
 * Asks the app center for upgrade info and, when a newer build exists, offers to download and
 * install it. checkNewVersion goes through checkVersion, which wraps AppCenterAPI.getUpgrade and
 * forwards its result to a listener. If the server's version code is higher than the installed
 * one, it posts a NewVersionEvent and shows a confirm dialog. Choosing update calls download,
 * which fetches the APK into the temporary cache while a progress dialog is shown, then hands the
 * file to the system installer. Download callbacks switch to the activity's UI thread before
 * touching the dialog.
 */
package com.fenvitia.freighthelper.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.belbetra.ols.module.delivery.CldKAppCenterAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.utils.CldPackage;
import com.fenvitia.api.appcenter.AppCenterAPI;
import com.fenvitia.freighthelper.MainApplication;
import com.fenvitia.freighthelper.bean.eventbus.NewVersionEvent;
import com.fenvitia.freighthelper.ui.dialog.UpdateDialog;
import com.fenvitia.freighthelper.utils.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AppVersionManager {
	
	/**
	 * Single shared instance, created lazily by getInstance with a locked double check so that
	 * concurrent first callers build only one.
	 */
	private static AppVersionManager mManager = null;
	
	/**
	 * These two codes are set to 100100 in the constructor and passed unchanged as the second and
	 * third arguments of every upgrade query.
	 */
	private int customCode = 0;
	private int planCode = 0;
	
	public AppVersionManager(){
		customCode = 100100;
		planCode = 100100;
	}
	
	public static AppVersionManager getInstance() {
		if (mManager == null ) {
			synchronized(AppVersionManager.class){
				if (mManager == null ) {
					mManager = new AppVersionManager();
				}
			}
		}
		return mManager;
	}
	
	public void init(){
		
	}
	
	public interface IAppVersionListener{
		void onResult(int errCode, CldSapKDeliveryParam.MtqAppInfoNew result);
	}
	
	/**
	 * The first argument to getUpgrade is always 0. The listener may be null, in which case the
	 * result is dropped.
	 */
	public void checkVersion(final IAppVersionListener listener){
		AppCenterAPI.getInstance().getUpgrade(0, customCode, planCode, new CldKAppCenterAPI.IUpgradeListener() {
			
			@Override
			public void onResult(int errCode, CldSapKDeliveryParam.MtqAppInfoNew result) {
				if(listener != null){
					listener.onResult(errCode, result);
				}
			}
		});
	}

	/**
	 * 启动时检查新版本：服务器的版本号大于本应用的时，通知各页面（NewVersionEvent）并询问是否更新
	 */
	public void checkNewVersion(final Activity activity) {
		checkVersion(new IAppVersionListener() {

			@Override
			public void onResult(int errCode, final CldSapKDeliveryParam.MtqAppInfoNew result) {
				// An update is offered only when the call succeeded with errCode 0, a result came
				// back, its versioncode is strictly higher than the installed one, and the
				// activity is not finishing. For example, server 12 against installed 12 shows
				// nothing.
				if (errCode == 0 && result != null && result.versioncode > CldPackage.getAppVersionCode()
						&& !activity.isFinishing()) {
					// The event is posted before the dialog, so other pages learn of the new
					// version even if the user picks "later".
					EventBus.getDefault().post(new NewVersionEvent());
					new AlertDialog.Builder(activity).setTitle("发现新版本" + result.versionname)
							.setMessage(result.desc).setNegativeButton("以后再说", null)
							.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									download(activity, result);
								}
							}).show();
				}
			}
		});
	}

	/**
	 * 下载安装包，下载时显示进度，完成后打开安装
	 */
	private void download(final Activity activity, CldSapKDeliveryParam.MtqAppInfoNew info) {
		final UpdateDialog dialog = new UpdateDialog(activity);
		dialog.show();
		// The file name includes versionname, so each version downloads to its own file under the
		// temporary cache path.
		final File apk = new File(MainApplication.getTmpCacheFilePath(), "freighthelper-" + info.versionname + ".apk");
		new CldFileDownloader().downloadFile(info.url, apk.getAbsolutePath(), false, new ICldFileDownloadCallBack() {

			@Override
			public void updateProgress(final long downSize, final long fileSize, long speed) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The percentage is computed in long arithmetic before the cast, so large
						// sizes don't overflow int. For example, 512 of 2048 bytes gives 25.
						dialog.setProgressBar((int) (downSize * 100 / fileSize));
					}
				});
			}

			@Override
			public void onSuccess(long size, long msElapse) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// The APK is passed as a URI from FileUtils.getUriForFile, with read
						// permission granted so the installer can open it.
						activity.startActivity(new Intent(Intent.ACTION_VIEW)
								.setDataAndType(FileUtils.getUriForFile(activity, apk), "application/vnd.android.package-archive")
								.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
					}
				});
			}

			@Override
			public void onFailure(String msg) {
				// A failure is handled the same way as a cancel: the dialog is dismissed and a
				// "download failed" toast is shown.
				onCancel();
			}

			@Override
			public void onCancel() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onConnecting(boolean bReconnecting, String msg) {
			}
		});
	}
	
}
