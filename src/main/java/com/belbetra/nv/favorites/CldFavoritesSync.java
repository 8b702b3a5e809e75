/*
 * Synchronises the user's favorites with the cloud. Covered parts are addresses, routes, created
 * map POIs, collected maps and created maps, and results go to one listener on the main thread.
 * manualSync and autoSync start a run through CldFavorites.sync on a background task and arm a
 * 30-second timeout with count(). The engine later posts per-part completion messages, which
 * CldEngineMsgListener routes into synchFinish. synchFinish reads that part's download and upload
 * status, updates the shared finished and success flags, and reports once every part the current
 * type needs is done. Automatic runs only update flags, while switchCollectDataDir swaps and
 * merges the engine's data directory when the login state changes.
 */
package com.belbetra.nv.favorites;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldDirectory;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.favorites.FavoriteManager;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.setting.CldFavorSetting;
import com.belbetra.nv.sub.CldBlockSubApi;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldTask;

import hmi.packages.HPAddressBookAPI;
import hmi.packages.HPCharactPoiAPI;
import hmi.packages.HPCustomCameraAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPErrorCode;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPHistoryTrackAPI;
import hmi.packages.HPItineraryAPI;
import hmi.packages.HPOffenUsedAPI;
import hmi.packages.HPParamsAPI;
import hmi.packages.HPShareMapAPI;
import hmi.packages.HPSubscribeAPI;
import hmi.packages.HPSysEnv;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

/**
 * 收藏夹同步
 */
public class CldFavoritesSync {
    /**
     * Sole instance, created lazily by getInstance; the static engine listener calls back into it
     * through getInstance.
     */
    private static CldFavoritesSync mCldSynchUtil;
    /**
     * 同步中标志，为0标志同步未开始进行中，为1时标志收藏手动同步中，为2时标志收藏自动同步中.
     */
    private int synchingFlag = 0;
    /**
     * 当前同步类型--需要初始化值
     */
    private SynchType mCurrentSynchType = SynchType.SYNCH_ADDRESS;

    /**
     * 同步地址是否完成
     */
    private boolean isFinishSynchAddress = true;
    /**
     * 同步路线是否完成
     */
    private boolean isFinishSynchedRoute = true;

    /**
     * 同步共享地图完成
     */
    private boolean isFinishSynchedShareMap = true;

    /**
     * 同步我的收藏共享地图完成
     */
    private boolean isFinishSynchedCollectionMap = true;

    /**
     * 创建的共享地图类型（我的兴趣点 )同步完成
     */
    private boolean isFinishSynchedMapPoi = true;

    /**
     * 同步路线成功
     */
    private boolean isSuccessSynchRoute = false;

    /**
     * 同步共享地图成功
     */
    private boolean isSuccessSynchShareMap = false;

    /**
     * 共享地图的同步（我的收藏共享地图 )成功
     */
    private boolean isSuccessSynchCollectionMap = false;

    /**
     * 创建的共享地图类型（我的兴趣点 )同步成功
     */
    private boolean isSuccessSynchMapPoi = false;

    /**
     * 同步地址成功
     */
    private boolean isSuccessSynchAddress = false;

    /**
     * 数据溢出
     */
    private boolean isOverFlow = false;

    /**
     * 同步超时倒计时
     */
    private int mCount = 10;
    /**
     * 同步超时秒数
     */
    private int mTimeOut = 30;
    /**
     * 同步超时计时任务
     */
    private TimerTask countTask = null;
    /**
     * 自动同步倒计时
     */
    private int mTimeAutoSync = 30;
    /**
     * Holds the handle of the timeout ticker from count(). cancelCount cancels and clears it.
     */
    private ScheduledFuture<?> mTimer = null;
    /**
     * Holds the handle of the delayed auto-sync ticker. cancelCountSync cancels and clears it.
     */
    private ScheduledFuture<?> mAutoSyncTimer = null;

    /**
     * Type of the most recent delayed auto-sync request; when a request of a different type
     * arrives, this one is run at once before the new delay starts.
     */
    private SynchType mLastSyncType;
    /**
     * Task of the delayed auto-sync ticker; its scheduled handle is kept in mAutoSyncTimer.
     */
    private TimerTask mTimerTask;

    /**
     * Static engine listener, registered once when the instance is first created, that turns cloud
     * update messages into synchFinish calls.
     */
    private static CldEngineMsgListener mEngineMsgListener = null;
    /**
     * Single static result receiver; manualSync starts nothing while it is null, and notifyStatus
     * skips the callback when it is null.
     */
    private static OnSyncListener mOnSyncListener;

    /**
     * 获得单例
     */
    public static CldFavoritesSync getInstance() {
        // Creation and engine registration share one branch, so later calls only return the
        // existing instance and never register a second listener.
        if (mCldSynchUtil == null) {
            mCldSynchUtil = new CldFavoritesSync();

            mEngineMsgListener = new CldEngineMsgListener();
            CldEngine.getInstance().registEngineListener(mEngineMsgListener);
        }

        return mCldSynchUtil;
    }

    /**
     * Replaces any earlier listener, because only one is kept; passing null turns manual sync off
     * and silences every report.
     */
    public void setOnSyncListener(OnSyncListener listener) {
        mOnSyncListener = listener;
    }

    /**
     * 开始计时
     */
    private void count() {
        // 倒计时
        mCount = mTimeOut;
        // Cancelling first means a repeated count() replaces the running ticker instead of adding
        // a second one; cancelCount also resets mCount to mTimeOut.
        cancelCount();
        countTask = new TimerTask() {
            @Override
            public void run() {
                if (mCount == 1) {
                    // 同步超时
                    synchTimeOut();
                    // The ticker cancels itself from inside its own run; cancel(false) lets this
                    // current tick finish.
                    cancelCount();
                } else {
                    mCount--;
                }
            }

        };
        // Ticks once a second after a one-second delay. Starting from mTimeOut = 30, ticks 1 to 29
        // count down to 1 and tick 30 runs synchTimeOut, so the timeout lands about 30 s after the
        // start. The ticker then cancels itself.
        mTimer = CldTask.schedule(countTask, 1000, 1000);
    }

    private void cancelCount() {
        if (mTimer != null) {
            // cancel(false) does not interrupt a tick that is already running, unlike
            // cancelCountSync, which passes true.
            mTimer.cancel(false);
            mTimer = null;
        }
        // Resetting here means the next count() always starts from the full timeout, even if this
        // ticker stopped part-way.
        mCount = mTimeOut;
    }

    /**
     * 同步超时处理
     */
    private void synchTimeOut() {
        // Every branch marks address and route finished so autoSync's guard opens again, and only
        // a manual run (flag 1) reports. The map-part flags are not touched here.
        if (!isFinishSynchAddress && !isFinishSynchedRoute) {
            // 地址、路线还没同步回来，超时处理 设为同步失败
            isFinishSynchAddress = true;
            isFinishSynchedRoute = true;
            if (synchingFlag == 1) {
                isSuccessSynchAddress = false;
                isSuccessSynchRoute = false;
                notifyStatus(SyncError.SYNC_OTHER_RESULT);
            }
        } else if (isSuccessSynchAddress && isSuccessSynchRoute) {
            isFinishSynchAddress = true;
            isFinishSynchedRoute = true;
            if (synchingFlag == 1) {
                sendSynchSuccessMsg();
            }
        } else {
            isFinishSynchAddress = true;
            isFinishSynchedRoute = true;
            if (synchingFlag == 1) {
                isSuccessSynchAddress = false;
                isSuccessSynchRoute = false;
                notifyStatus(SyncError.SYNC_OTHER_RESULT);
            }
        }
    }

    /**
     * 手动
     *
     * @param mSynchType 同步方式
     */
    public void manualSync(final SynchType mSynchType) {
        // Set before any check, so even a request rejected below changes the branch that later
        // engine callbacks take in synchFinish.
        mCurrentSynchType = mSynchType;

        // Without a listener the outcome could not be delivered, so nothing is started.
        if (mOnSyncListener == null) {
            return;
        }

        boolean isNetConnected = CldPhoneNet.isNetConnected();
        // A missing decoupling API instance is reported the same way as having no network.
        if (!isNetConnected || CldKDecoupAPI.getInstance() == null) {
            notifyStatus(SyncError.SYNC_NET_EXCEPTION);
            return;
        }

        CldKDecoupAPI.CldLoginStatus mCldLoginStatus = CldKDecoupAPI.getInstance().getLoginStatus();
        CldLog.p("manualSync  mCldLoginStatus = " + mCldLoginStatus);
        // When a login is in progress, the timeout is stopped and address and route are marked
        // finished so autoSync is not blocked, then SYNC_LOGINING is reported.
        if (CldKDecoupAPI.CldLoginStatus.LOGIN_DOING == mCldLoginStatus) {
            cancelCount();
            isFinishSynchAddress = true;
            isFinishSynchedRoute = true;
            notifyStatus(SyncError.SYNC_LOGINING);
            return;
        }

        // Checked only after the login-in-progress case, so a half-finished login reports
        // SYNC_LOGINING and not SYNC_NO_LOGIN.
        boolean isLogin = CldKDecoupAPI.getInstance().isLogined();
        CldLog.p("dealSynch--isLogin--" + isLogin);
        // 未登录
        if (!isLogin) {
            notifyStatus(SyncError.SYNC_NO_LOGIN);
            return;
        }

        // CldFavorites.sync runs off the calling thread; the per-part results come back later
        // through engine messages, not through this call.
        CldTask.execute(new Runnable() {

            @Override
            public void run() {
                // Reads the shared mCurrentSynchType field rather than the parameter, and autoSync
                // writes that field too.
                boolean synchFlag = CldFavorites.sync(mCurrentSynchType);
                if (synchFlag) {
                    // 开始同步
                    count();
                    isSuccessSynchRoute = false;
                    isSuccessSynchAddress = false;
                    isSuccessSynchCollectionMap = false;
                    isSuccessSynchMapPoi = false;
                    isSuccessSynchShareMap = false;

                    // Every finished flag is cleared here. For types that cover only address and
                    // route, synchFinish never checks the map flags, so leaving them false does
                    // not matter.
                    isFinishSynchAddress = false;
                    isFinishSynchedRoute = false;
                    isFinishSynchedCollectionMap = false;
                    isFinishSynchedMapPoi = false;
                    isFinishSynchedShareMap = false;

                    isFinishSynchedCollectionMap = false;
                    isFinishSynchedMapPoi = false;
                    isFinishSynchedShareMap = false;

                    // Flag 1 makes synchFinish, synchTimeOut and the failure handler report to the
                    // listener.
                    synchingFlag = 1;
                } else {
                    // 同步失败：重置状态回原来状态
                    synchingFlag = 0;

                    isFinishSynchAddress = true;
                    isFinishSynchedRoute = true;
                    isSuccessSynchCollectionMap = true;
                    isSuccessSynchMapPoi = true;
                    isSuccessSynchShareMap = true;

                    isSuccessSynchRoute = false;
                    isSuccessSynchAddress = false;
                }

            }
        });
    }

    /**
     * Takes the value as given with no range check; synchFinish reacts only to 1 and 2, and the
     * timeout and failure paths only to 1.
     */
    public void setSynchingFlag(int synchingFlag) {
        this.synchingFlag = synchingFlag;
    }

    /**
     * 自动
     *
     * @param mSynchType 同步方式
     */
    public void autoSync(final SynchType mSynchType) {
        CldLog.p("autoSync \u81ea\u52a8\u540c\u6b65");
        // Stops any pending delayed request, so an immediate auto sync replaces it; when called
        // from the delayed ticker, this cancels that ticker itself.
        cancelCountSync();

        CldTask.execute(new Runnable() {

            @Override
            public void run() {
                // Skipped while an earlier address or route result is still outstanding, or when
                // isAutomaticSynch refuses; no timer is armed on this path.
                if (!isFinishSynchAddress || !isFinishSynchedRoute
                        || !isAutomaticSynch()) {
                    return;
                }

                // 开始同步，重置状态
                count();
                isSuccessSynchRoute = false;
                isSuccessSynchAddress = false;
                isSuccessSynchCollectionMap = false;
                isSuccessSynchMapPoi = false;
                isSuccessSynchShareMap = false;

                // Stored before sync so engine callbacks for this run take the branch of this
                // type.
                mCurrentSynchType = mSynchType;
                boolean synchFlag = CldFavorites.sync(mSynchType);
                if (synchFlag) {
                    // Flag 2 lets synchFinish update the flags and save the sync time, but nothing
                    // is ever reported for an automatic run.
                    synchingFlag = 2;
                } else {
                    // 同步失败：重置状态
                    synchingFlag = 0;
                }
            }
        });
    }

    /**
     * @return 是否能自动同步：网络连接正常, 开启自动同步，已登陆，且满足仅wifi同步的设置
     */
    private boolean isAutomaticSynch() {
        // Starts true and is cleared by any failing condition below.
        boolean isSynch = true;
        // --判断是否进行同步--//
        boolean isNetConnected = CldPhoneNet.isNetConnected();
        // Conditions are checked in order: network, auto-sync setting, API instance present,
        // logged in. Short-circuiting stops isLogined from being called on a missing instance.
        if (isNetConnected && CldFavorSetting.isAutoSyncKCloud()
                && CldKDecoupAPI.getInstance() != null
                && CldKDecoupAPI.getInstance().isLogined()) {
            // Example: auto sync on, logged in, wifi-only on and only mobile data connected gives
            // false.
            if (CldFavorSetting.isAutoSyncForWifi() && !isWifiConnected()) {
                isSynch = false;
            }
        } else {
            isSynch = false;
        }

        return isSynch;
    }

    /**
     * Returns the label that saveSynchTime stored under the current login name plus the
     * "synchTime" suffix, or defalutInfo when nothing is stored.
     */
    public String getSynchTime(String defalutInfo) {
        String userName = "";
        if (CldKDecoupAPI.getInstance() != null) {
            userName = CldKDecoupAPI.getInstance().getLoginname();
        }

        String synchTime = "";
        String synchTime_ = CldSetting.getString(userName + "synchTime",
                defalutInfo);
        // A null or empty stored or default value gives an empty string, so callers never receive
        // null.
        if (synchTime_ != null && synchTime_.length() > 0) {
            synchTime = synchTime_;
        }

        System.out.println("getSynchTime---userName---" + userName);
        System.out.println("getSynchTime---synchTime_---" + synchTime_);
        return synchTime;

    }

    /**
     * 同步时间戳
     */
    private void saveSynchTime() {
        // A new formatter is built on each call, using the device's default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String timeStr = sDateFormat.format(new Date());
        // A fixed label is put in front of the time, so the stored value is display text and not a
        // date that can be parsed back.
        timeStr = "\u4e0a\u6b21\u540c\u6b65\u65f6\u95f4\uff1a" + timeStr;
        String userName = "";
        if (CldKDecoupAPI.getInstance() != null) {
            userName = CldKDecoupAPI.getInstance().getLoginname();
        }

        System.out.println("setSynchTimesetSynchTime---userName---" + userName);
        System.out.println("setSynchTimesetSynchTime---timeStr---" + timeStr);
        // Nothing is stored without a login name, so device-only mode keeps no sync time.
        if (userName != null && userName.length() > 0) {
            CldSetting.put(userName + "synchTime", timeStr);
        }

    }

    /**
     * 同步结束
     *
     * @param synchResultType 同步结果类型：0 地址，1 路线，2 创建的地图POI，3 收藏的地图，4 创建的地图
     */
    private void synchFinish(final int synchResultType) {
        // Handles one finished part: the result type is mapped to the engine's part code, and that
        // part's download and upload status is read, where 0 in both means the part succeeded.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();

        // Defaults make an unknown result type query the address part code with an empty log
        // label.
        int syntype = 1;
        String synchStr = "";
        if (synchResultType == 0) {
            syntype = 1;
            synchStr = "\u5730\u5740";
        } else if (synchResultType == 1) {
            syntype = 32;
            synchStr = "\u8def\u7ebf";
        } else if (synchResultType == 2) {
            synchStr = "\u521b\u5efa\u7684\u5730\u56fePOI";
            syntype = 32768;
        } else if (synchResultType == 3) {
            synchStr = "\u6536\u85cf\u7684\u5730\u56fe";
            syntype = 16384;
        } else if (synchResultType == 4) {
            synchStr = "\u521b\u5efa\u7684\u5730\u56fe";
            syntype = 8192;
        }

        // Out-parameters filled by getKCloudUpdatingStatus for the chosen part.
        HPDefine.HPLongResult out_lpDownload = new HPDefine.HPLongResult();
        HPDefine.HPLongResult out_lpUpload = new HPDefine.HPLongResult();
        sysEnv.getCommonAPI().getKCloudUpdatingStatus(syntype, out_lpDownload,
                out_lpUpload);

        String syncStr = "\u6211\u7684\u6536\u85cf\u540c\u6b65\u5b8c\u6210\u8fd4\u56de --synchStr = " + synchStr
                + "--out_lpDownload.getData() =" + out_lpDownload.getData()
                + "--out_lpUpload.getData() = " + out_lpUpload.getData();

        CldLog.p(syncStr);

        // In E mode the same line is also appended to the test log file from getTestSyncFile.
        if (CldNvBaseEnv.isEMode()) {
            CldLog.logToFile(getTestSyncFile(), syncStr);
        }

        // Only the four listed types are handled, and within each, results for parts the type does
        // not cover are ignored; for example, a route result during SYNCH_ADDRESS does nothing.
        switch (mCurrentSynchType) {
            case SYNCH_ADDRESS: {
                // A single address result ends a SYNCH_ADDRESS run, so both address and route are
                // marked finished on success and on automatic failure, which reopens the autoSync
                // guard.
                if (synchResultType == 0) {

                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isFinishSynchAddress = true;
                        isFinishSynchedRoute = true;
                        isSuccessSynchAddress = true;

                        // The sync time is saved for manual and automatic runs alike; only the
                        // success report depends on the flag.
                        saveSynchTime();

                        if (synchingFlag == 1) {
                            sendSynchSuccessMsg();
                        }
                    } else {
                        // A manual failure goes to manualSynchSynchFail, which sets the flags and
                        // reports; an automatic failure only updates the flags here.
                        if (synchingFlag == 1) {
                            manualSynchSynchFail(out_lpDownload.getData(),
                                    out_lpUpload.getData(), synchResultType);
                        } else if (synchingFlag == 2) {
                            // 自动同步失败
                            isFinishSynchAddress = true;
                            isFinishSynchedRoute = true;
                            isSuccessSynchAddress = false;
                        }
                    }
                }
            }
            break;
            case SYNCH_ROUTE: {
                // Mirrors the address case for route results in SYNCH_ROUTE, with result type 1.
                if (synchResultType == 1) {

                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isFinishSynchAddress = true;
                        isFinishSynchedRoute = true;
                        isSuccessSynchRoute = true;

                        saveSynchTime();
                        if (synchingFlag == 1) {
                            sendSynchSuccessMsg();
                        }
                    } else {
                        if (synchingFlag == 1) {
                            manualSynchSynchFail(out_lpDownload.getData(),
                                    out_lpUpload.getData(), synchResultType);
                        } else if (synchingFlag == 2) {
                            // 自动同步失败
                            isFinishSynchAddress = true;
                            isFinishSynchedRoute = true;
                            isSuccessSynchRoute = false;
                        }
                    }
                }
            }
            break;
            // Each part records its own finished and success flags, and the overall outcome waits
            // until both have arrived. Example: address arrives 0/0 first while route is pending,
            // so nothing is reported; route then arrives 0/0, so the time is saved and success
            // reported.
            case SYNCH_ADDRESS_AND_ROUTE: {
                if (synchResultType == 0) {
                    isFinishSynchAddress = true;
                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isSuccessSynchAddress = true;
                    } else {
                        // A download result of 37 sets isOverFlow so that a failure reported later
                        // for the other part can still be shown as overflow; notifyStatus clears
                        // it.
                        if (out_lpDownload.getData() == 37) {
                            isOverFlow = true;
                        }
                        isSuccessSynchAddress = false;
                    }

                    if (isFinishSynchAddress && isFinishSynchedRoute) {
                        if (isSuccessSynchAddress && isSuccessSynchRoute) {
                            saveSynchTime();
                            if (synchingFlag == 1) {
                                sendSynchSuccessMsg();
                            }
                        } else {
                            // The failure handler receives only the codes of the part that arrived
                            // last, and isOverFlow carries an overflow from the earlier part.
                            if (synchingFlag == 1) {
                                manualSynchSynchFail(out_lpDownload.getData(),
                                        out_lpUpload.getData(), synchResultType);
                            }
                        }
                    }
                } else {
                    // Any result type other than 0 lands in this branch and is recorded as the
                    // route part.
                    isFinishSynchedRoute = true;
                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isSuccessSynchRoute = true;
                    } else {
                        if (out_lpDownload.getData() == 37) {
                            isOverFlow = true;
                        }
                        isSuccessSynchRoute = false;
                    }

                    if (isFinishSynchAddress && isFinishSynchedRoute) {
                        if (isSuccessSynchAddress && isSuccessSynchRoute) {
                            saveSynchTime();
                            if (synchingFlag == 1) {
                                sendSynchSuccessMsg();
                            }
                        } else {
                            if (synchingFlag == 1) {
                                manualSynchSynchFail(out_lpDownload.getData(),
                                        out_lpUpload.getData(), synchResultType);
                            }
                        }
                    }
                }
            }
            break;
            // Five-part type: a report needs all five finished flags, and success needs all five
            // success flags.
            case SYNCH_ADDRESS_AND_ROUTE_AND_SHAREMAP: {
                if (synchResultType == 0) {
                    isFinishSynchAddress = true;
                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isSuccessSynchAddress = true;
                    } else {
                        if (out_lpDownload.getData() == 37) {
                            isOverFlow = true;
                        }
                        isSuccessSynchAddress = false;
                    }

                    // Example: address, route, map POI and collected map have finished with
                    // success while the created map is pending, so nothing happens; once it
                    // arrives 0/0 the time is saved and success reported.
                    if (isFinishSynchAddress && isFinishSynchedRoute
                            && isFinishSynchedCollectionMap
                            && isFinishSynchedShareMap && isFinishSynchedMapPoi) {
                        if (isSuccessSynchAddress && isSuccessSynchRoute
                                && isSuccessSynchMapPoi
                                && isSuccessSynchCollectionMap
                                && isSuccessSynchShareMap) {
                            saveSynchTime();
                            if (synchingFlag == 1) {
                                sendSynchSuccessMsg();
                            }
                        } else {
                            if (synchingFlag == 1) {
                                manualSynchSynchFail(out_lpDownload.getData(),
                                        out_lpUpload.getData(), synchResultType);
                            }
                        }
                    }

                } else if (synchResultType == 1) {
                    // Same pattern for the route part (result type 1).
                    isFinishSynchedRoute = true;
                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isSuccessSynchRoute = true;
                    } else {
                        if (out_lpDownload.getData() == 37) {
                            isOverFlow = true;
                        }
                        isSuccessSynchRoute = false;
                    }

                    if (isFinishSynchAddress && isFinishSynchedRoute
                            && isFinishSynchedCollectionMap
                            && isFinishSynchedShareMap && isFinishSynchedMapPoi) {
                        if (isSuccessSynchAddress && isSuccessSynchRoute
                                && isSuccessSynchMapPoi
                                && isSuccessSynchCollectionMap
                                && isSuccessSynchShareMap) {
                            saveSynchTime();
                            if (synchingFlag == 1) {
                                sendSynchSuccessMsg();
                            }
                        } else {
                            if (synchingFlag == 1) {
                                manualSynchSynchFail(out_lpDownload.getData(),
                                        out_lpUpload.getData(), synchResultType);
                            }
                        }
                    }
                } else if (synchResultType == 2) {
                    // Same pattern for the created map POI part (result type 2).
                    isFinishSynchedMapPoi = true;
                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isSuccessSynchMapPoi = true;
                    } else {
                        if (out_lpDownload.getData() == 37) {
                            isOverFlow = true;
                        }
                        isSuccessSynchMapPoi = false;
                    }

                    if (isFinishSynchAddress && isFinishSynchedRoute
                            && isFinishSynchedCollectionMap
                            && isFinishSynchedShareMap && isFinishSynchedMapPoi) {
                        if (isSuccessSynchAddress && isSuccessSynchRoute
                                && isSuccessSynchMapPoi
                                && isSuccessSynchCollectionMap
                                && isSuccessSynchShareMap) {
                            saveSynchTime();
                            if (synchingFlag == 1) {
                                sendSynchSuccessMsg();
                            }
                        } else {
                            if (synchingFlag == 1) {
                                manualSynchSynchFail(out_lpDownload.getData(),
                                        out_lpUpload.getData(), synchResultType);
                            }
                        }
                    }
                } else if (synchResultType == 3) {
                    // Same pattern for the collected map part (result type 3).
                    isFinishSynchedCollectionMap = true;
                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isSuccessSynchCollectionMap = true;
                    } else {
                        if (out_lpDownload.getData() == 37) {
                            isOverFlow = true;
                        }
                        isSuccessSynchCollectionMap = false;
                    }

                    if (isFinishSynchAddress && isFinishSynchedRoute
                            && isFinishSynchedCollectionMap
                            && isFinishSynchedShareMap && isFinishSynchedMapPoi) {
                        if (isSuccessSynchAddress && isSuccessSynchRoute
                                && isSuccessSynchMapPoi
                                && isSuccessSynchCollectionMap
                                && isSuccessSynchShareMap) {
                            saveSynchTime();
                            if (synchingFlag == 1) {
                                sendSynchSuccessMsg();
                            }
                        } else {
                            if (synchingFlag == 1) {
                                manualSynchSynchFail(out_lpDownload.getData(),
                                        out_lpUpload.getData(), synchResultType);
                            }
                        }
                    }
                } else if (synchResultType == 4) {
                    // Same pattern for the created map part (result type 4).
                    isFinishSynchedShareMap = true;
                    if (out_lpDownload.getData() == 0
                            && out_lpUpload.getData() == 0) {
                        isSuccessSynchShareMap = true;
                    } else {
                        if (out_lpDownload.getData() == 37) {
                            isOverFlow = true;
                        }
                        isSuccessSynchShareMap = false;
                    }

                    if (isFinishSynchAddress && isFinishSynchedRoute
                            && isFinishSynchedCollectionMap
                            && isFinishSynchedShareMap && isFinishSynchedMapPoi) {
                        if (isSuccessSynchAddress && isSuccessSynchRoute
                                && isSuccessSynchMapPoi
                                && isSuccessSynchCollectionMap
                                && isSuccessSynchShareMap) {
                            saveSynchTime();
                            if (synchingFlag == 1) {
                                sendSynchSuccessMsg();
                            }
                        } else {
                            if (synchingFlag == 1) {
                                manualSynchSynchFail(out_lpDownload.getData(),
                                        out_lpUpload.getData(), synchResultType);
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * 同步成功
     */
    private void sendSynchSuccessMsg() {
        // Cancelling the timer first keeps synchTimeOut from reporting after success;
        // correctFavoritesData then formats names and sends SYNC_SUCCESS.
        cancelCount();
        correctFavoritesData();
    }

    /**
     * 处理手动同步失败
     *
     * @param downloadResult  下载结果
     * @param uploadResult    上传结果
     * @param synchResultType 同步结果类型
     */
    private void manualSynchSynchFail(int downloadResult, int uploadResult,
                                      int synchResultType) {
        // Every manual failure stops the timeout, so the timer cannot send a second report.
        cancelCount();
        CldLog.p(" manualSynchSynchFail  downloadResult ="
                + downloadResult + "--uploadResult=" + uploadResult);
        // LOGINAGAIN in either direction ends the session. All success flags are cleared, the login
        // is invalidated and SYNC_LOGIN_SQUEEZED is reported instead of the type-specific result.
        if (downloadResult == HPErrorCode.HC_ERRORCODE_LOGINAGAIN
                || uploadResult == HPErrorCode.HC_ERRORCODE_LOGINAGAIN) {
            // 会话失效：账号在别处登录
            isFinishSynchAddress = true;
            isFinishSynchedRoute = true;
            isSuccessSynchAddress = false;
            isSuccessSynchRoute = false;

            isSuccessSynchCollectionMap = false;
            isSuccessSynchMapPoi = false;
            isSuccessSynchShareMap = false;

            // The login is invalidated only when the decoupling API instance exists;
            // SYNC_LOGIN_SQUEEZED is reported either way.
            if (CldKDecoupAPI.getInstance() != null) {
                CldKDecoupAPI.getInstance().sessionInvalid(
                        501, 100);
            }

            notifyStatus(SyncError.SYNC_LOGIN_SQUEEZED);
            return;
        }

        // Without a re-login code, the outcome depends on the current type and on which part
        // failed.
        switch (mCurrentSynchType) {
            case SYNCH_ADDRESS: {

                // In SYNCH_ADDRESS only an address result reports: a download result of 37 gives
                // SYNC_OVERFLOW, anything else SYNC_OTHER_RESULT.
                if (synchResultType == 0) {
                    isFinishSynchAddress = true;
                    isFinishSynchedRoute = true;
                    isSuccessSynchAddress = false;
                    if (downloadResult == 37) {
                        // 数据溢出
                        notifyStatus(SyncError.SYNC_OVERFLOW);
                    } else {
                        notifyStatus(SyncError.SYNC_OTHER_RESULT);
                    }

                }

            }
            break;
            case SYNCH_ROUTE: {
                // Same as the address case, for route results in SYNCH_ROUTE.
                if (synchResultType == 1) {
                    isFinishSynchedRoute = true;
                    isFinishSynchAddress = true;
                    isSuccessSynchRoute = false;
                    if (downloadResult == 37) {
                        notifyStatus(SyncError.SYNC_OVERFLOW);
                    } else {
                        notifyStatus(SyncError.SYNC_OTHER_RESULT);
                    }

                }
            }
            break;
            // The failing part is marked finished and unsuccessful, and a report goes out only
            // once both parts are finished. Example: address had download 37 earlier, which set
            // isOverFlow, and route now fails with another code, so SYNC_OVERFLOW is reported.
            case SYNCH_ADDRESS_AND_ROUTE: {
                if (synchResultType == 0) {
                    isFinishSynchAddress = true;
                    isSuccessSynchAddress = false;
                } else if (synchResultType == 1) {
                    isFinishSynchedRoute = true;
                    isSuccessSynchRoute = false;
                }

                if (isFinishSynchAddress && isFinishSynchedRoute) {
                    if (isSuccessSynchAddress && isSuccessSynchRoute) {
                        notifyStatus(SyncError.SYNC_SUCCESS);
                    } else {
                        if (downloadResult == 37 || isOverFlow) {
                            // 数据溢出
                            notifyStatus(SyncError.SYNC_OVERFLOW);
                        } else {
                            notifyStatus(SyncError.SYNC_OTHER_RESULT);
                        }
                    }
                }
            }
            break;
            // Same rule across all five parts: nothing is reported until every part has finished,
            // and overflow wins if this download code is 37 or an earlier part set isOverFlow.
            case SYNCH_ADDRESS_AND_ROUTE_AND_SHAREMAP: {
                if (synchResultType == 0) {
                    isFinishSynchAddress = true;
                    isSuccessSynchAddress = false;
                } else if (synchResultType == 1) {
                    isFinishSynchedRoute = true;
                    isSuccessSynchRoute = false;
                } else if (synchResultType == 2) {
                    isFinishSynchedMapPoi = true;
                    isSuccessSynchMapPoi = false;
                } else if (synchResultType == 3) {
                    isFinishSynchedCollectionMap = true;
                    isSuccessSynchCollectionMap = false;
                } else if (synchResultType == 4) {
                    isFinishSynchedShareMap = true;
                    isSuccessSynchShareMap = false;
                }

                if (isFinishSynchAddress && isFinishSynchedRoute
                        && isFinishSynchedCollectionMap
                        && isFinishSynchedMapPoi && isFinishSynchedShareMap) {
                    if (isSuccessSynchAddress && isSuccessSynchRoute
                            && isSuccessSynchCollectionMap
                            && isSuccessSynchMapPoi && isSuccessSynchShareMap) {
                        notifyStatus(SyncError.SYNC_SUCCESS);
                    } else {
                        if (downloadResult == 37 || isOverFlow) {
                            // 数据溢出
                            notifyStatus(SyncError.SYNC_OVERFLOW);
                        } else {
                            notifyStatus(SyncError.SYNC_OTHER_RESULT);
                        }
                    }
                }
            }
            break;
        }

    }

    /**
     * 用户登录账号时 切换同步数据
     */
    public void switchCollectDataDir() {
        // Logged in, data lives in a directory named by the account id; otherwise it lives in the
        // device directory "0". userId stays 0 when there is no API instance.
        long userId = 0;
        if (CldKDecoupAPI.getInstance() != null) {
            userId = CldKDecoupAPI.getInstance().getKuid();
        }
        boolean isDevice = false;
        String docuName = "";
        if (CldKDecoupAPI.getInstance() != null
                && CldKDecoupAPI.getInstance().isLogined()) {
            docuName = userId + "";
        } else {
            isDevice = true;
            docuName = "0";
        }
        // In device mode addressPath and defaultFilePath are the same directory.
        String addressPath = CldNvBaseEnv.getUserParamFilePath() + "/"
                + docuName;
        String defaultFilePath = CldNvBaseEnv.getUserParamFilePath() + "/" + "0";

        System.out.println("switchAddressFileswitchAddressFile11111");
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPParamsAPI mHPParamsAPI = sysEnv.getParamsAPI();
        HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
        HPOffenUsedAPI hpOffenUsedAPI = sysEnv.getOffenUsedAPI();
        HPCustomCameraAPI mHPCustomCameraAPI = sysEnv.getCustomCameraAPI();
        HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv
                .getHistoryPositionAPI();
        HPHistoryTrackAPI mHPHistoryTrackAPI = sysEnv.getHistoryTrackAPI();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        HPSubscribeAPI mHPSubscribeAPI = sysEnv.getSubscribeAPI();
        HPShareMapAPI shareMapAPI = sysEnv.getShareMapAPI();
        HPCharactPoiAPI poiAPI = sysEnv.getCharactPoiAPI();

        // Both directories are created if missing before resetPath points the engine at one of
        // them.
        File file = new File(defaultFilePath);
        File userFile = new File(addressPath);
        if (!isDevice) {
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!userFile.exists()) {
                userFile.mkdirs();
            }
        } else {
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        if (isDevice) {
            if (!file.exists()) {
                file.mkdirs();
            }
            // resetPath switches the engine's parameter directory; the reloads below make each API
            // read its data again from the new location.
            mHPParamsAPI.resetPath(defaultFilePath);
        } else {
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!userFile.exists()) {
                userFile.mkdirs();
            }
            mHPParamsAPI.resetPath(addressPath);
        }
        // 重新加载数据
        addressBookApi.reload();
        mItineraryAPI.reload();
        hpOffenUsedAPI.reload();
        mHPCustomCameraAPI.reload();
        mHPHistoryPositionAPI.reload();
        mHPHistoryTrackAPI.reload();
        mHPSubscribeAPI.reload();

        shareMapAPI.reload();
        shareMapAPI.reloadCollect();

        poiAPI.reload();
        poiAPI.reloadCollect();

        // On login, data files in the device directory are merged into the account's loaded data
        // by fusionData, saved there, and then deleted from "0".
        if (!isDevice) {
            String addessPath = defaultFilePath + "/AddrParams.cld";
            String routePath = defaultFilePath + "/RPRouteSchemeParams.cld";
            String offenUsedPath = defaultFilePath + "/OffenUsedParams.cld";
            String hispositionPath = defaultFilePath
                    + "/HisPositionParams.cld";
            String subscribePath = defaultFilePath + "/TmcSubscribeParams.cld";

            String shareMapPath = defaultFilePath + "/MyShareMapParams.cld";
            String shareCollectionMapPath = defaultFilePath
                    + "/CoShareMapParams.cld";

            String mapPoiPath = defaultFilePath + "/MyCharactPoiParams.cld";
            String mapCollectionPoi = defaultFilePath
                    + "/CoCharactPoiParams.cld";

            fusionData(addessPath, routePath, offenUsedPath, hispositionPath,
                    subscribePath, shareMapPath, shareCollectionMapPath,
                    mapPoiPath, mapCollectionPoi);

            CldLog.p(" switchCollectDataDir \u5e10\u53f7\u767b\u5f55  defaultFilePath ="
                    + defaultFilePath + "---addressPath = " + addressPath);
            // lastUserId 0 means the previous state was device mode; the copy runs after
            // fusionData deleted the merged files, so only the other files in "0" are copied into
            // the account directory.
            long lastUserId = CldSetting.getLong("lastUserId", 0);
            if (lastUserId == 0) {
                // 将0下面的文件拷贝到当前账号目录
                CldDirectory.copyDir(defaultFilePath, addressPath);
            }
        } else {

            // On logout, the last account's directory is copied into "0" so device mode carries on
            // with that account's data.
            long lastUserId = CldSetting.getLong("lastUserId", 0);
            if (lastUserId != 0) {
                // 将上次用户的文件拷贝到0下面
                String lastPath = CldNvBaseEnv.getUserParamFilePath() + "/"
                        + CldSetting.getLong("lastUserId", 0);
                CldDirectory.copyDir(lastPath, defaultFilePath);
            }
        }

        // Records the mode for the next switch: 0 for device mode, otherwise the account id.
        if (isDevice) {
            CldSetting.put("lastUserId", 0L);
        } else {
            CldSetting.put("lastUserId", userId);
        }

        // 重置信号
        isFinishSynchAddress = true;
        isFinishSynchedRoute = true;
    }

    // / <summary>
    // / 数据融合
    // / </summary>
    private void fusionData(String addrPath, String rPRouteSchemeParamsPath,
                            String offenUsedPath, String hispositionPath,
                            String subPath, String shareMapPath,
                            String collectionShareMapPath, String myCharactPoiPPath,
                            String coCharactPoiPPath) {
        // Merges each listed device file into the data the engine currently holds, saves the
        // result, then removes the source files.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        HPOffenUsedAPI hpOffenUsedAPI = sysEnv.getOffenUsedAPI();
        HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv
                .getHistoryPositionAPI();
        HPSubscribeAPI mHPSubscribeAPI = sysEnv.getSubscribeAPI();
        HPShareMapAPI shareMapAPI = sysEnv.getShareMapAPI();
        HPCharactPoiAPI poiAPI = sysEnv.getCharactPoiAPI();

        // update results are only logged; the merge and the deletion below go ahead whatever they
        // return.
        int addressUpdate = addressBookApi.update(addrPath, -1);
        int routeUpdate = mItineraryAPI.update(rPRouteSchemeParamsPath, -1);

        int offenResult = hpOffenUsedAPI.update(offenUsedPath, -1);
        int positionResult = mHPHistoryPositionAPI.update(hispositionPath, -1);
        int subscribeResult = mHPSubscribeAPI.update(subPath, -1);

        // Results of the collected map and POI updates are not captured, so they do not appear in
        // the logs.
        shareMapAPI.updateCollect(collectionShareMapPath, -1);
        poiAPI.update(myCharactPoiPPath, -1);
        poiAPI.updateCollect(coCharactPoiPPath, -1);

        CldLog.p("fusionData addressPath =" + addrPath
                + "--routePath =" + rPRouteSchemeParamsPath
                + "--addressUpdate=" + addressUpdate + "--routeUpdate="
                + routeUpdate);

        CldLog.p("fusionData offenUsedPath =" + offenUsedPath
                + "--hispositionPath=" + hispositionPath + "--offenResult="
                + offenResult + "--positionResult=" + positionResult);

        CldLog.p("fusionData subscribeResult =" + subscribeResult
                + "--subscribeResult=" + subscribeResult);

        // 保存
        addressBookApi.save();
        mItineraryAPI.save();
        hpOffenUsedAPI.save();
        mHPHistoryPositionAPI.save();
        mHPSubscribeAPI.save();

        shareMapAPI.save();
        poiAPI.save();

        // Once the merged data is saved, CldBlockSubApi starts its own auto sync.
        CldBlockSubApi.getInstance().autoSync();
        // 融合后将原来数据删除
        File accountFile = new File(addrPath);
        File routeFile = new File(rPRouteSchemeParamsPath);

        File offenUsedFile = new File(offenUsedPath);
        File hispositionFile = new File(hispositionPath);
        File subscribeFile = new File(subPath);

        File shareMapFile = new File(shareMapPath);
        File collectionShareMapFile = new File(collectionShareMapPath);

        File mapPoiFile = new File(myCharactPoiPPath);
        File collectionMapPoiFile = new File(coCharactPoiPPath);

        if (accountFile.exists()) {
            accountFile.delete();
        }

        if (routeFile.exists()) {
            routeFile.delete();
        }

        if (offenUsedFile.exists()) {
            offenUsedFile.delete();
        }

        if (hispositionFile.exists()) {
            hispositionFile.delete();
        }

        if (subscribeFile.exists()) {
            subscribeFile.delete();
        }

        if (shareMapFile.exists()) {
            shareMapFile.delete();
        }

        if (collectionShareMapFile.exists()) {
            collectionShareMapFile.delete();
        }

        if (mapPoiFile.exists()) {
            mapPoiFile.delete();
        }

        if (collectionMapPoiFile.exists()) {
            collectionMapPoiFile.delete();
        }

        // The favorite count is only logged.
        int count = FavoriteManager.getInstance().getAllFavPoisCount();
        CldLog.p("\u5730\u5740\u7c3f\u7684\u4e2a\u6570 count =" + count);
    }

    // / <summary>
    // / 判断是否连接wifi
    // / </summary>
    // / <returns>是否连接wifi</returns>
    private boolean isWifiConnected() {

        return CldPhoneNet.isWifiConnected();
    }

    /**
     * Path of the sync test log, written only in E mode by synchFinish.
     */
    private String getTestSyncFile() {
        String mworkPath = CldNvBaseEnv.getAppLogFilePath() + "/";
        return mworkPath + "favorsync.text";

    }

    // 格式化同步过来的收藏夹数据中的名称
    private void correctFavoritesData() {
        // Names are formatted only for the three listed types;
        // SYNCH_ADDRESS_AND_ROUTE_AND_SHAREMAP skips formatting but still reports success below.
        switch (mCurrentSynchType) {
            case SYNCH_ADDRESS:
                correctAddress();
                break;
            case SYNCH_ROUTE:
                correctRoute();
                break;
            case SYNCH_ADDRESS_AND_ROUTE:
                correctAddress();
                correctRoute();
                break;
        }

        // SYNC_SUCCESS is sent after any formatting, whatever the type.
        notifyStatus(SyncError.SYNC_SUCCESS);
    }

    private void correctAddress() {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();

        // The return value of search serves as the item count, and items are then read by index
        // from 0 to count - 1.
        int count = addressBookApi.search(-1, "", 0, null);
        int i = 0;
        while (i < count) {
            boolean isUpdate = false;
            HPAddressBookAPI.HPAddressBookItem addressbookItem = new HPAddressBookAPI.HPAddressBookItem();
            addressBookApi.getItem(i, addressbookItem);

            // Both names go through formatName, and the item is written back only if at least one
            // of them changed.
            String name = CldFavoriteUtil.formatName(addressbookItem.uiName);
            if (!name.equals(addressbookItem.uiName)) {
                addressbookItem.uiName = name;
                isUpdate = true;
            }

            name = CldFavoriteUtil.formatName(addressbookItem.uiUserName);
            if (!name.equals(addressbookItem.uiUserName)) {
                addressbookItem.uiUserName = name;
                isUpdate = true;
            }

            if (isUpdate) {
                addressBookApi.setItem(i, addressbookItem);
            }

            i++;
        }

        // 保存
        addressBookApi.save();
    }

    private void correctRoute() {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();

        int count = mItineraryAPI.getCount();
        int i = 0;
        while (i < count) {
            boolean isUpdate = false;
            HPItineraryAPI.HPItineraryItem mHPItineraryItem = new HPItineraryAPI.HPItineraryItem();
            // The index is passed as a short, as getItem and setItem take it.
            mItineraryAPI.getItem((short) i, mHPItineraryItem);

            String mRouteName = mHPItineraryItem.uiName;
            HPItineraryAPI.HPItineraryPosition mStart = mHPItineraryItem.gettStart();
            HPItineraryAPI.HPItineraryPosition mDest = mHPItineraryItem.gettDest();
            HPItineraryAPI.HPItineraryPosition[] mPass = mHPItineraryItem.getPtPass();

            // The route name, start name and destination name are each formatted, and a changed
            // name is written back into the item before setItem.
            String name = CldFavoriteUtil.formatName(mRouteName);
            if (!name.equals(mRouteName)) {
                mHPItineraryItem.uiName = name;
                isUpdate = true;
            }

            name = CldFavoriteUtil.formatName(mStart.uiName);
            if (!name.equals(mStart.uiName)) {
                mStart.uiName = name;
                mHPItineraryItem.settStart(mStart);
                isUpdate = true;
            }

            name = CldFavoriteUtil.formatName(mDest.uiName);
            if (!name.equals(mDest.uiName)) {
                mDest.uiName = name;
                mHPItineraryItem.settDest(mDest);
                isUpdate = true;
            }

            // Only the first pass point is formatted, and only when the array is non-empty and its
            // first entry and name are present.
            if (mPass != null && mPass.length > 0 && mPass[0] != null) {

                if (!TextUtils.isEmpty(mPass[0].uiName)) {
                    name = CldFavoriteUtil.formatName(mPass[0].uiName);
                    if (!name.equals(mPass[0].uiName)) {
                        mPass[0].uiName = name;
                        // setPtPass stores the same array back into the item with the new name.
                        mHPItineraryItem.setPtPass(mPass);
                        isUpdate = true;
                    }
                }
            }

            if (isUpdate) {
                mItineraryAPI.setItem((short) i, mHPItineraryItem);
            }

            i++;
        }

        // 保存
        addressBookApi.save();
    }

    /**
     * Reports are posted to the main thread, so the listener always runs there, after the calling
     * method has returned.
     */
    private void notifyStatus(final SyncError syncError) {
        CldToolKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // isOverFlow is cleared only when the report is delivered, so an overflow seen by
                // any part stays set until then.
                isOverFlow = false;
                if (mOnSyncListener != null) {
                    mOnSyncListener.onSync(syncError);
                }
            }
        });
    }

    /**
     * With isDelay, requests are held for about 30 seconds; without it, the sync starts at once
     * and mLastSyncType is left unchanged.
     */
    public void autoSync(final SynchType mSynchType, boolean isDelay) {
        if (isDelay) {
            // Example: an address request followed within 30 seconds by a route request starts the
            // address sync at once, and the route sync starts 30 seconds after the second request.
            if (mLastSyncType != null && mLastSyncType != mSynchType) {
                autoSync(mLastSyncType);
            }

            mLastSyncType = mSynchType;
            mTimeAutoSync = 30;
            // Clears any earlier ticker so only one delayed request is pending at a time.
            cancelCountSync();

            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Uses <= rather than == so a counter already at or below 1 still fires.
                    if (mTimeAutoSync <= 1) {
                        mTimeAutoSync = 30;
                        autoSync(mSynchType);
                    } else {
                        mTimeAutoSync--;
                    }

                }
            };
            // Works like a debounce. Each delayed call restarts the countdown at 30, so the sync
            // runs about 30 s after the last request. When it fires, autoSync(mSynchType) first
            // calls cancelCountSync, which cancels this ticker while mAutoSyncTimer still holds it.
            // count() then schedules the timeout ticker in mTimer.
            mAutoSyncTimer = CldTask.schedule(mTimerTask, 1000, 1000);
        } else {
            autoSync(mSynchType);
        }
    }

    private void cancelCountSync() {
        if (mAutoSyncTimer != null) {
            // Passes true so a running tick may be interrupted, and resets the delay countdown to
            // 30.
            mAutoSyncTimer.cancel(true);
            mAutoSyncTimer = null;
        }
        mTimeAutoSync = 30;
    }


    /**
     * Routes engine message MSG_UPDATEKCLOUD back into the singleton. paramInt1 names the part
     * and uses the same codes as syntype in synchFinish: 1 is result type 0, 32 is 1, 32768 is 2,
     * 16384 is 3 and 8192 is 4. A part is finished only when paramInt2 equals 32; other values are
     * just logged, and unlisted parts are ignored.
     */
    private static class CldEngineMsgListener implements ICldEngineMsgListener {
        @Override
        public boolean isNeedHandle(int msgId) {
            // Only cloud update messages reach onMessageReceive; all other ids are left to other
            // listeners.
            return CldMessageId.MSG_UPDATEKCLOUD == msgId;
        }

        @Override
        public void onMessageReceive(int msgId, int paramInt1, int paramInt2) {

            switch (paramInt1) {
                case 1: {
                    // 我的收藏同步完成返回
                    CldLog.p("\u6211\u7684\u6536\u85cf\u5730\u5740\u540c\u6b65\u8fd4\u56de ");
                    if (32 == paramInt2) {
                        // getInstance returns the existing singleton, so the result reaches the
                        // instance that started the run.
                        getInstance().synchFinish(0);
                    }
                }
                break;
                case 32: {
                    CldLog.p("\u6211\u7684\u6536\u85cf\u8def\u7ebf\u540c\u6b65\u8fd4\u56de ");
                    if (32 == paramInt2) {
                        // Route part code 32 also appears as the done value of paramInt2; the case
                        // is picked by paramInt1 and the done check by paramInt2.
                        getInstance().synchFinish(1);
                    }
                }
                break;
                case 8192: {
                    CldLog.p("\u521b\u5efa\u5171\u4eab\u5730\u56fe\u540c\u6b65\u8fd4\u56de ");
                    if (32 == paramInt2) {
                        getInstance().synchFinish(4);
                    }
                }
                break;
                case 16384: {
                    CldLog.p("\u6536\u85cf\u5171\u4eab\u5730\u56fe\u540c\u6b65\u8fd4\u56de ");
                    if (32 == paramInt2) {
                        getInstance().synchFinish(3);
                    }
                }
                break;
                case 32768: {
                    CldLog.p("\u5171\u4eab\u5730\u56fe\u521b\u5efa\u7684\u5174\u8da3\u70b9\u540c\u6b65\u8fd4\u56de ");
                    if (32 == paramInt2) {
                        getInstance().synchFinish(2);
                    }
                }
                break;
            }
        }
    }

}
