/*
 * Drives cloud sync of the often-used places list, sync code 16, and reports outcomes to one
 * static OnSyncListener on the main thread. manualSync and autoSync check network and login state,
 * start the sync through CldFavorites.sync on a background task and arm a 30-second watchdog. The
 * engine's MSG_UPDATEKCLOUD message for type 16 later reaches synchFinish, which reads the
 * download and upload status and then either cleans the stored names and reports success, or
 * reports a failure. These paths share synchingFlag and the finish and success flags. The watchdog
 * reports a generic failure if a manual sync has not finished. getInstance must run first so that
 * the engine listener is registered.
 */
package com.belbetra.nv.favorites;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.setting.CldFavorSetting;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI.CldLoginStatus;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine.HPErrorCode;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPOffenUsedAPI;
import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;
import hmi.packages.HPSysEnv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class CldOffenUsedSync {

	private static CldOffenUsedSync mCldSynchUtil;
	/**
	 * Set to 1 when a manual sync was accepted, 2 for an automatic one and 0 when the engine
	 * refused the request. synchTimeOut and synchFinish notify the listener only when the value is
	 * 1.
	 */
	public int synchingFlag = 0;
	/**
	 * True when no sync is outstanding. autoSync starts only while it is true, and the completion,
	 * failure and timeout paths set it back to true.
	 */
	private boolean isFinishSynchOfftenUsed = true;
	private boolean isSuccessSynchOfftenUsed = false;
	private ScheduledFuture<?> countTimer = null;
	/**
	 * Remaining watchdog ticks. count and cancelCount both reset it to 30, so the initial 10 is
	 * replaced before any tick reads it.
	 */
	private int mCount = 10;
	private TimerTask countTask = null;
	private static CldEngineMsgListener mEngineMsgListener = null;

	/**
	 * Static, so a listener set through any instance is shared. manualSync does nothing while it
	 * is null.
	 */
	private static OnSyncListener mOnSyncListener;

	/**
	 * The first call also creates and registers the engine listener that routes completion
	 * messages to synchFinish. No completion is seen before this has run.
	 */
	public static CldOffenUsedSync getInstance() {
		if (mCldSynchUtil == null) {
			mCldSynchUtil = new CldOffenUsedSync();
			mEngineMsgListener = new CldEngineMsgListener();
			CldEngine.getInstance().registEngineListener(mEngineMsgListener);
		}
		return mCldSynchUtil;
	}

	public void setOnSyncListener(OnSyncListener mOnSyncListener) {
		CldOffenUsedSync.mOnSyncListener = mOnSyncListener;
	}

	/**
	 * Timeout watchdog. It ticks every second after a 1 s delay and counts from 30 down to 1, so
	 * synchTimeOut runs about 30 s after the start. The watchdog then cancels itself.
	 */
	private void count() {
		mCount = 30;
		// Stops any earlier watchdog before arming a new one, so a restart does not leave two
		// timers counting.
		cancelCount();
		countTask = new TimerTask() {
			public void run() {
				if (mCount == 1) {
					synchTimeOut();
					cancelCount();
				} else {
					mCount--;
				}
			}
		};
		countTimer = CldTask.schedule(countTask, 1000, 1000);
	}

	private void cancelCount() {
		if (countTimer != null) {
			// cancel(false) lets a tick that is already running finish but stops any later ticks.
			countTimer.cancel(false);
			countTimer = null;
		}
		mCount = 30;
	}

	/**
	 * Runs on the watchdog's tick. If the sync is finished and successful, a manual sync gets its
	 * success report. Otherwise the sync is marked finished and a manual sync gets
	 * SYNC_OTHER_RESULT.
	 */
	private void synchTimeOut() {
		if (isFinishSynchOfftenUsed) {
			if (isSuccessSynchOfftenUsed) {
				if (synchingFlag == 1) {
					sendSynchSuccessMsg();
				}
			} else {
				isFinishSynchOfftenUsed = true;
				if (synchingFlag == 1) {
					isSuccessSynchOfftenUsed = false;
					notifyStatus(SyncError.SYNC_OTHER_RESULT);
				}
			}
		} else {
			isFinishSynchOfftenUsed = true;
			if (synchingFlag == 1) {
				isSuccessSynchOfftenUsed = false;
				notifyStatus(SyncError.SYNC_OTHER_RESULT);
			}
		}
	}

	/**
	 * Checks run in order: a listener must exist, the network must be up with a CldKDecoupAPI
	 * instance, login must not be in progress, and the user must be logged in. Each failed check
	 * after the first sends its own SyncError. Only the last path starts the background sync.
	 */
	public void manualSync() {
		if (mOnSyncListener != null) {
			
			// When isEMode is true, the current type-16 download and upload status and the network
			// state are appended to the getTestSyncFile log before the checks run.
			if(CldNvBaseEnv.isEMode()){
				HPLongResult out_lpDownload = new HPLongResult();
				HPLongResult out_lpUpload = new HPLongResult();
				HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
				int syntype = 16;
				sysEnv.getCommonAPI().getKCloudUpdatingStatus(syntype,
						out_lpDownload, out_lpUpload);
				String sysnchData = "常用地点同步前"+ " " +" 网络状态 CldPhoneNet.isNetConnected() "+" = " + 
				CldPhoneNet.isNetConnected()+"--状态值out_lpDownload.getData() = " + out_lpDownload.getData() 
			+		"---out_lpUpload.getData()= "+out_lpUpload.getData();
				CldLog.p("synchFinish sysnchData = " + sysnchData);
				CldLog.logToFile(getTestSyncFile(), sysnchData);
			}
			
			// A missing CldKDecoupAPI instance is reported the same way as no network, as
			// SYNC_NET_EXCEPTION.
			if (CldPhoneNet.isNetConnected()
					&& CldKDecoupAPI.getInstance() != null) {
				CldLoginStatus mCldLoginStatus = CldKDecoupAPI.getInstance()
						.getLoginStatus();
				
				if(CldNvBaseEnv.isEMode()){
					String sysnchData = "常用地点同步前登录状态"+ " " +"mCldLoginStatus  = " + mCldLoginStatus;
					CldLog.logToFile(getTestSyncFile(), sysnchData);
					
				}
				
				CldLog.p("manualSync  mCldLoginStatus = " + mCldLoginStatus);
				// While login is in progress, the watchdog is stopped and the sync is marked
				// finished before SYNC_LOGINING is reported.
				if (CldLoginStatus.LOGIN_DOING == mCldLoginStatus) {
					cancelCount();
					isFinishSynchOfftenUsed = true;
					notifyStatus(SyncError.SYNC_LOGINING);
					
				} else {
					boolean isLogin = isLogin();
					
					if(CldNvBaseEnv.isEMode()){
						String sysnchData = "常用地点同步前"+ " " +" 登录状态  isLogin "+" = " + isLogin;
						CldLog.logToFile(getTestSyncFile(), sysnchData);
						
						getOffenUsedDatas();
					}
					
					CldLog.p("dealSynch--isLogin--" + isLogin);
					if (!isLogin) {
						notifyStatus(SyncError.SYNC_NO_LOGIN);
					} else {
						
						CldTask.execute(new Runnable() {
							public void run() {

								boolean synchFlag = CldFavorites
										.sync(SynchType.SYNCH_OFFTENUSED);
								// If the engine accepts, the watchdog is armed and the flags mark
								// a pending manual sync with synchingFlag 1. If it refuses, the
								// flags go back to finished and unsuccessful, and the listener is
								// not told.
								if (synchFlag) {

									count();
									isSuccessSynchOfftenUsed = false; 
									isFinishSynchOfftenUsed = false;
									synchingFlag = 1;	

								} else {
									synchingFlag = 0;
									isFinishSynchOfftenUsed = true;
									isSuccessSynchOfftenUsed = false;
								}
							
							}
						});

					}
				}
			} else {
				notifyStatus(SyncError.SYNC_NET_EXCEPTION);
			}
		}
	}

	/**
	 * Everything runs on a background task. The sync starts only when no sync is outstanding and
	 * isAutomaticSynch allows it. With synchingFlag 2, neither completion nor timeout notifies the
	 * listener.
	 */
	public void autoSync() {
		CldLog.p("autoSync 自动同步");
		CldTask.execute(new Runnable() {
			public void run() {
				if (isFinishSynchOfftenUsed && isAutomaticSynch()) {
					count();
					isSuccessSynchOfftenUsed = false; 
					boolean synchFlag = CldFavorites
							.sync(SynchType.SYNCH_OFFTENUSED);
					if (synchFlag) {
						synchingFlag = 2; 
					} else {
						synchingFlag = 0;
					}
				}

			}
		});
	}

	/**
	 * Requires network, the auto-sync setting and login. When the Wi-Fi-only setting is on, Wi-Fi
	 * must also be connected. For example, being logged in on mobile data with Wi-Fi-only on gives
	 * false.
	 */
	private boolean isAutomaticSynch() {
		boolean isSynch = true;
		if (!CldPhoneNet.isNetConnected() || !CldFavorSetting.isAutoSyncKCloud()
				|| !isLogin()) {
			isSynch = false;
		}else {
			if (CldFavorSetting.isAutoSyncForWifi()) {
				if (!isWifiConnected()) {
					isSynch = false;
				}
			}
		}
		return isSynch;
	}

	
	/**
	 * Stores the labelled current time under the key loginname + "synchTime". Nothing is stored
	 * when the login name is null or empty.
	 */
	private void saveSynchTime(){
		
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		String timeStr = sDateFormat.format(new Date());
		timeStr="上次同步时间："+timeStr;
		String loginname = "";
		if(CldKDecoupAPI.getInstance() != null){
			loginname = CldKDecoupAPI.getInstance().getLoginname();
		}
		System.out.println("setSynchTimesetSynchTime---userName---" + loginname);
		System.out.println("setSynchTimesetSynchTime---timeStr---" + timeStr);
		if (loginname != null && loginname.length() > 0)
			CldSetting.put(loginname + "synchTime", timeStr);
		
	}
	
	/**
	 * Called from the engine listener when a type-16 update message arrives. Success needs both
	 * status values to be 0. A successful manual sync then has its names cleaned and success
	 * reported, while an automatic one only updates the flags.
	 */
	private void synchFinish() {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		int syntype = 16;
		HPLongResult out_lpDownload = new HPLongResult();
		HPLongResult out_lpUpload = new HPLongResult();
		sysEnv.getCommonAPI().getKCloudUpdatingStatus(syntype,
				out_lpDownload, out_lpUpload);
		
		String sysnchData = "常用地点同步完成后返回状态值out_lpDownload.getData() = " + out_lpDownload.getData() 
								+"---out_lpUpload.getData()= "+out_lpUpload.getData();
		CldLog.p("synchFinish sysnchData = " + sysnchData);
		
		
		if(CldNvBaseEnv.isEMode()){
			CldLog.logToFile(getTestSyncFile(), sysnchData);
			getOffenUsedDatas();
		}
		
		if (out_lpDownload.getData() == 0
				&& out_lpUpload.getData() == 0) {
			isSuccessSynchOfftenUsed = true; 
			isFinishSynchOfftenUsed = true;
			if (synchingFlag == 1) {
				correctOffenUse();
			}

		} else {
			// A failed manual sync gets a specific error report. A failed automatic sync is only
			// marked finished and unsuccessful.
			if (synchingFlag == 1) {
				manualSynchSynchFail(out_lpDownload.getData(),
						out_lpUpload.getData());
			} else if (synchingFlag == 2) {
				isFinishSynchOfftenUsed = true;
				isSuccessSynchOfftenUsed = false; 
			}
		}
	}

	
	
	/**
	 * Reads the first five slots and removes, from uiName and uiTypeName, the span from the first
	 * "[=" through the first "]". For example, "Home[=x]St" has index1 4 and index2 7, giving
	 * "Home" + "St" = "HomeSt". Only changed items are written back.
	 */
	private void correctOffenUse() {
		HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI();

		int max=5;
		for (int i = 0; i < max; i++) {
			HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
			mhoffenuseApi.getItem(i, mout_pOffenUsed);
			boolean isUpdate = false;
			if (!TextUtils.isEmpty(mout_pOffenUsed.uiName)
					&& mout_pOffenUsed.uiName.contains("[=")
					&& mout_pOffenUsed.uiName.contains("]")) {
				int index1 = mout_pOffenUsed.uiName.indexOf("[=");
				int index2 = mout_pOffenUsed.uiName.indexOf("]");
				if (index1 >= 0 && index2 >= 0) {
					String uiName = mout_pOffenUsed.uiName.substring(0, index1)
							+ mout_pOffenUsed.uiName.substring(index2 + 1);
					mout_pOffenUsed.uiName = uiName;
					isUpdate = true;
				}
			}

			if (!TextUtils.isEmpty(mout_pOffenUsed.uiTypeName)
					&& mout_pOffenUsed.uiTypeName.contains("[=")
					&& mout_pOffenUsed.uiTypeName.contains("]")) {
				int index1 = mout_pOffenUsed.uiTypeName.indexOf("[=");
				int index2 = mout_pOffenUsed.uiTypeName.indexOf("]");
				if (index1 >= 0 && index2 >= 0) {
					String uiName = mout_pOffenUsed.uiTypeName.substring(0,
							index1)
							+ mout_pOffenUsed.uiTypeName.substring(index2 + 1);
					mout_pOffenUsed.uiTypeName = uiName;
					isUpdate = true;
				}
			}
			if (isUpdate) {
				mhoffenuseApi.setItem(i, mout_pOffenUsed);
			}
		}
		// Saves even when no item changed, then reports success, which also stops the watchdog.
		mhoffenuseApi.save();

		sendSynchSuccessMsg();
	}

	private void sendSynchSuccessMsg() {

		cancelCount();
		notifyStatus(SyncError.SYNC_SUCCESS);

		
	}

	private void manualSynchSynchFail(int downloadResult, int uploadResult) {
		// Stops the watchdog first so it does not also report SYNC_OTHER_RESULT for this sync.
		cancelCount();

		CldLog.p(" manualSynchSynchFail  downloadResult ="+downloadResult+"--uploadResult="+uploadResult);
		
		// Session expired, the account was logged in elsewhere
		if (HPErrorCode.HC_ERRORCODE_LOGINAGAIN == downloadResult
				|| HPErrorCode.HC_ERRORCODE_LOGINAGAIN == uploadResult) {
			// A LOGINAGAIN code from either direction invalidates the session and reports
			// SYNC_LOGIN_SQUEEZED. Otherwise, a download code of 37 reports SYNC_OVERFLOW and any
			// other code reports SYNC_OTHER_RESULT.
			isSuccessSynchOfftenUsed = false; 
			isFinishSynchOfftenUsed = true;
			if (CldKDecoupAPI.getInstance() != null) {
				CldKDecoupAPI.getInstance().sessionInvalid(501, 101);
			}
			notifyStatus(SyncError.SYNC_LOGIN_SQUEEZED);

		} else {
			isSuccessSynchOfftenUsed = false; 
			isFinishSynchOfftenUsed = true;
			if (37 == downloadResult) {
				notifyStatus(SyncError.SYNC_OVERFLOW);
			} else {
				notifyStatus(SyncError.SYNC_OTHER_RESULT);
			}

		}

	}

	/**
	 * Gives false when CldKDecoupAPI has no instance.
	 */
	private boolean isLogin() {
		boolean isLogin = false;
		if(CldKDecoupAPI.getInstance() != null){
			isLogin = CldKDecoupAPI.getInstance().isLogined();
		}else{
			isLogin = false;
		}
		return isLogin;
	}

	private boolean isWifiConnected() {
		return CldPhoneNet.isWifiConnected();
	}
	
	
	/**
	 * The log file path under the app log directory, used only when isEMode is true.
	 */
	private String getTestSyncFile() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(CldNvBaseEnv.getAppLogFilePath());
		strBuilder.append("/");
		strBuilder.append("Offenusedsync.text");
		return strBuilder.toString();
	}
	
	
	/**
	 * Only logs. The first five items are always read, but the index and name of each non-empty
	 * uiName are appended only when isEMode is true.
	 */
	private void getOffenUsedDatas(){
		HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI();
		if(CldNvBaseEnv.isEMode()){
			String sysnchData = "常用地点的数据";
			CldLog.logToFile(getTestSyncFile(), sysnchData);
		}
		int max=5;
		for (int i = 0; i < max; i++) {
			HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedItem();
			mhoffenuseApi.getItem(i, mout_pOffenUsed);
			
			if((CldNvBaseEnv.isEMode())&&(!TextUtils.isEmpty(mout_pOffenUsed.uiName))){
				String sysnchData = "第i="+i+"条数据" +"------"+"mout_pOffenUsed.uiName="+mout_pOffenUsed.uiName;
				CldLog.logToFile(getTestSyncFile(), sysnchData);
			}
		}
			
		
	}
	

	/**
	 * Posts to the main thread and reads the static listener there, so a listener cleared before
	 * the post runs receives nothing.
	 */
	private void notifyStatus(final SyncError syncError) { 
		CldToolKit.runOnMainThreadAsync(new Runnable() {
			public void run() {
				if (mOnSyncListener != null) {
					mOnSyncListener.onSync(syncError);
				}
			}
		});
	}

	/**
	 * Registered once in getInstance. It accepts only MSG_UPDATEKCLOUD messages.
	 */
	private static class CldEngineMsgListener implements ICldEngineMsgListener {

		@Override
		public boolean isNeedHandle(int msgID) {

			return CldMessageId.MSG_UPDATEKCLOUD == msgID ? true : false;
		}

		@Override
		public void onMessageReceive(int msgID, int paramInt1, int paramInt2) {
			// paramInt1 carries the sync type. Only type 16 reaches synchFinish, and other types
			// are ignored here.
			switch (paramInt1) {
			case 16:
				CldLog.p("常用地点同步返回 ");
				// True only when paramInt2 is 0 or 0x20, because no other bit may be set.
				if ((paramInt2 & 0x20) == paramInt2) { 
					CldOffenUsedSync.getInstance().synchFinish();
				}
				break;
			default:
				break;
			}
		}
	}
}
