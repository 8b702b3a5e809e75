/*
 * Keeps one shared instance that asks the native layer to sync channel 4 history positions with
 * the cloud, and after a successful sync collects newly arrived recent destinations into a prompt
 * list for a listener. sync() schedules CloudDestinationTask, and each run snapshots the type 3
 * items into desitinationHistoryList before calling updateKCloud(4), unless the status or flags
 * say to wait. The engine's MSG_UPDATEKCLOUD reply reaches synchFinish through the static listener
 * registered in getInstance. synchFinish compares the store with the snapshot under the snapshot's
 * lock. isNoticed and the prompt list decide whether OnDestinationSync fires, and resetSynchFlag
 * clears them; other public methods add, delete, clear or reload items in the local store
 * directly.
 */
package com.belbetra.nv.favorites;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldFavorSetting;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPErrorCode;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPHistoryPositionAPI.HPHistoryPositionItem;
import hmi.packages.HPSysEnv;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

/**
 * *************云目的地*************
 */
public class CldCloudDestination {
    /**
     * Created anew on every sync(); its scheduled handle is kept in timer.
     */
    private CloudDestinationTask mCloudDestinationTask;
    /**
     * Handle of the current periodic schedule; cancelTask cancels it without interrupting a
     * running task and nulls it, so a second cancel does nothing.
     */
    private ScheduledFuture<?> timer = null;
    /**
     * Snapshot of the type 3 items taken before each sync request; synchFinishCompare treats items
     * matching it as already known. It is also the lock shared by readHistoryDesitions and
     * synchFinish.
     */
    private List<HPHistoryPositionItem> desitinationHistoryList = new ArrayList<HPHistoryPositionItem>();
    private HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
    private static CldCloudDestination mCloudDestination;
    /**
     * True means nothing is waiting to be announced; synchFinishCompare sets it false once the
     * prompt list holds entries, and synchFinish sets it back to true when that list is empty.
     */
    private boolean isNoticed = true;
    /**
     * When false, the timer still runs and refreshes the snapshot but never calls updateKCloud;
     * set through setPromise and restored by resetSynchFlag.
     */
    private boolean isAllowSync = true;
    private static CldEngineMsgListener mEngineMsgListener = null;
    /**
     * Recent entries found after a successful sync that were not in the snapshot, capped at 15 and
     * kept free of name-and-coordinate duplicates.
     */
    private List<HPHistoryPositionItem> desitinationPromtyList = new ArrayList<HPHistoryPositionItem>();
    private OnDestinationSyncListener mOnDestinationSyncListener = null;

    /**
     * The first call also creates and registers the engine listener, so synchFinish can only be
     * reached after getInstance has run once.
     */
    public static CldCloudDestination getInstance() {
        if (mCloudDestination == null) {
            mCloudDestination = new CldCloudDestination();
            mEngineMsgListener = new CldEngineMsgListener();
            CldEngine.getInstance().registEngineListener(mEngineMsgListener);
        }
        return mCloudDestination;
    }

    public boolean isAutoSync() {
        // Stored under the key isSynchDesition and false when never set; when true, the timer task
        // keeps syncing even if the server rate drops below 10.
        return CldSetting.getBoolean("isSynchDesition", false);
    }

    public void setAutoSync(boolean isSync) {
        CldSetting.put("isSynchDesition", isSync);
    }

    public void setOnDestinationSyncListener(OnDestinationSyncListener mOnDestinationSyncListener) {
        this.mOnDestinationSyncListener = mOnDestinationSyncListener;
    }

    /**
     * Only gates the updateKCloud call inside the timer task; status reads and snapshots go on
     * regardless.
     */
    public void setPromise(boolean isPromise) {
        this.isAllowSync = isPromise;
    }

    private void cancelTask() {
        if (timer != null) {
            timer.cancel(false);
            timer = null;
        }
    }

    /**
     * Copies only items with eType 3, in store order, into the snapshot; the whole read runs under
     * the snapshot lock, so synchFinish cannot compare against a half-built list.
     */
    private void readHistoryDesitions() {
        if (CldNvBaseEnv.isEMode()) {
            String sysnchData = "同步前读取数据";
            CldLog.logToFile(getTestSyncFile(), sysnchData);
        }
        synchronized (desitinationHistoryList) {
            int count = sysEnv.getHistoryPositionAPI().getCount();
            List<HPHistoryPositionItem> desitinationList = new ArrayList<HPHistoryPositionItem>();
            for (int i = 0; i < count; i++) {
                HPHistoryPositionItem out_pHisPos = new HPHistoryPositionItem();
                sysEnv.getHistoryPositionAPI().getItem(i, out_pHisPos);
                if (out_pHisPos.eType == 3) {
                    desitinationList.add(out_pHisPos);
                    if (CldNvBaseEnv.isEMode()) {
                        String sysnchData = "同步前的数据 i=" + i + "---mName=" + out_pHisPos.uiName;
                        CldLog.logToFile(getTestSyncFile(), sysnchData);
                    }
                }
            }
            desitinationHistoryList.clear();
            desitinationHistoryList.addAll(desitinationList);
        }
    }

    /**
     * Reads the live store rather than the snapshot, keeping items of eType 3 or 2 with non-empty
     * names and returning fresh objects whose names pass through formatName, e.g. a stored
     * Park[=x]Gate comes back as ParkGate.
     */
    public ArrayList<HPHistoryPositionItem> getDesitinationHistoryList() {
        ArrayList<HPHistoryPositionItem> desitinationList = new ArrayList<HPHistoryPositionItem>();
        int count = sysEnv.getHistoryPositionAPI().getCount();
        for (int i = 0; i < count; i++) {
            HPHistoryPositionItem out_pHisPos = new HPHistoryPositionItem();
            sysEnv.getHistoryPositionAPI().getItem(i, out_pHisPos);
            int type = out_pHisPos.eType;
            if (type == 3 || type == 2) {
                if (!TextUtils.isEmpty(out_pHisPos.uiName)) {
                    out_pHisPos.uiName = CldFavoriteUtil.formatName(out_pHisPos.uiName);
                    desitinationList.add(out_pHisPos);
                }
            }
        }

        return desitinationList;
    }

    /**
     * Runs when the engine reports the update for channel 4, the same channel that updateKCloud
     * starts. Comparison and notification happen only when both status values are 0. A login
     * error (LOGINAGAIN or LOGINFAILED) on download is reported before the upload value is looked
     * at. Any other status is ignored.
     */
    private void synchFinish() {
        synchronized (desitinationHistoryList) {
            HPDefine.HPLongResult out_lpDownload = new HPDefine.HPLongResult();
            HPDefine.HPLongResult out_lpUpload = new HPDefine.HPLongResult();
            sysEnv.getCommonAPI().getKCloudUpdatingStatus(
                    4, out_lpDownload, out_lpUpload);
            CldLog.p("synchFinish  out_lpDownload.getData()= "
                    + out_lpDownload.getData() + "---out_lpUpload.getData()= "
                    + out_lpUpload.getData());
            if (CldNvBaseEnv.isEMode()) {
                int count = sysEnv.getHistoryPositionAPI().getCount();
                String sysnchData = "同步完成后获取到的云目的地个数  count = " + count + "同步的状态值  ：out_lpDownload.getData()= "
                        + out_lpDownload.getData() + "---out_lpUpload.getData()= "
                        + out_lpUpload.getData();
                CldLog.logToFile(getTestSyncFile(), sysnchData);
            }
            // With an empty prompt list nothing is waiting to be announced, so the flag is reset
            // before this round's comparison may set it false again.
            if (desitinationPromtyList.size() <= 0) {
                isNoticed = true;
            }
            if (out_lpDownload.getData() == 0 && out_lpUpload.getData() == 0) {// 只有同步成功的时候才去去比较
                // Must run before the prompt check, since this call is what fills the prompt list
                // and clears isNoticed.
                synchFinishCompare();
                if (isNeedsynchPrompty() && mOnDestinationSyncListener != null) {
                    mOnDestinationSyncListener.OnDestinationSync();
                }
            } else if (out_lpDownload.getData() == HPErrorCode.HC_ERRORCODE_LOGINAGAIN
                    || out_lpDownload.getData() == HPErrorCode.HC_ERRORCODE_LOGINFAILED) {
                if (mOnDestinationSyncListener != null) {
                    mOnDestinationSyncListener.OnSessionInvalid(out_lpDownload
                            .getData());
                }
            } else if (out_lpUpload.getData() == HPErrorCode.HC_ERRORCODE_LOGINAGAIN
                    || out_lpUpload.getData() == HPErrorCode.HC_ERRORCODE_LOGINFAILED) {
                if (mOnDestinationSyncListener != null) {
                    mOnDestinationSyncListener.OnSessionInvalid(out_lpUpload.getData());
                }
            }
        }
    }

    /**
     * True only when a comparison left entries and the user is logged in; it does not set
     * isNoticed, so the same entries are announced again on each later successful sync until
     * resetSynchFlag runs.
     */
    private synchronized boolean isNeedsynchPrompty() {

        CldLog.p("synchPrompty isPrompty =" + isNoticed
                + "--desitinationPromtyList.size()="
                + desitinationPromtyList.size());
        if (!isNoticed && desitinationPromtyList.size() > 0
                && CldKDecoupAPI.getInstance() != null
                && CldKDecoupAPI.getInstance().isLogined()) {
            return true;
        }
        return false;
    }

    /**
     * The prompt list is cleared in place, so a list obtained earlier from getSatisPromtyList
     * becomes empty too.
     */
    public void resetSynchFlag() {
        isNoticed = true;
        isAllowSync = true;
        desitinationPromtyList.clear();
    }

    /**
     * Server config rate for key 2, used as seconds; values under 10 mean the server asks for no
     * scheduled sync.
     */
    private boolean isCloseSynch() {
        int schduleTime = CldKConfigAPI.getInstance().getSvrRate(2);
        if (schduleTime < 10) {
            return true;
        }
        return false;
    }

    /**
     * Any previous timer is cancelled first, so repeated calls never stack tasks. With a rate of
     * 30 the task runs at once and then every 30000 ms; with a rate below 10 nothing is scheduled
     * and no timer remains.
     */
    public void sync() {
        cancelTask();
        mCloudDestinationTask = new CloudDestinationTask();
        int schduleTime = CldKConfigAPI.getInstance().getSvrRate(2);
        if (schduleTime >= 10) {
            try {
                timer = CldTask.schedule(mCloudDestinationTask,
                        0L, schduleTime * 1000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                cancelTask();
            }
        }
    }

    class CloudDestinationTask extends TimerTask {
        @Override
        public void run() {
            // The rate is read again on every run because it can fall below 10 after scheduling;
            // then only the user's auto sync setting keeps the run going.
            if (isCloseSynch()) {// 服务器建议关闭同步且非手动点击自动同步按钮
                if (!isAutoSync()) {
                    return;
                }
            }
            // Without a login nothing happens, not even the snapshot.
            if (CldKDecoupAPI.getInstance() != null && CldKDecoupAPI.getInstance().isLogined()) {
                HPDefine.HPLongResult out_lpDownload = new HPDefine.HPLongResult();
                HPDefine.HPLongResult out_lpUpload = new HPDefine.HPLongResult();
                sysEnv.getCommonAPI().getKCloudUpdatingStatus(
                        4, out_lpDownload, out_lpUpload);
                // The snapshot is refreshed before the status check, so even a run that skips the
                // request replaces it with the current store.
                readHistoryDesitions();
                if (CldNvBaseEnv.isEMode()) {
                    int count = sysEnv.getHistoryPositionAPI().getCount();
                    String sysnchData = "同步前获取到的云目的地个数  count = " + count + "同步的状态值  ：out_lpDownload.getData()= "
                            + out_lpDownload.getData() + "---out_lpUpload.getData()= "
                            + out_lpUpload.getData();
                    CldLog.logToFile(getTestSyncFile(), sysnchData);
                }
                // Example: download 0 with upload 77 returns here, while download 0 with upload 0
                // goes on to the request.
                if ((out_lpDownload.getData() == 41)
                        || (out_lpDownload.getData() == 60)
                        || ((out_lpDownload.getData() == 0) && (out_lpUpload
                        .getData() == 41 || out_lpUpload.getData() == 77))) {// 处于这些同步状态时不发起同步,直接返回
                    return;
                }
                if (isAllowSync) {
                    // The outcome is picked up later through the engine message with paramInt1 4,
                    // not from ret, which is only logged.
                    int ret = sysEnv.getCommonAPI().updateKCloud(
                            4);
                    CldLog.p("云目的地定时器  ret=" + ret);
                }
            }
        }
    }

    /**
     * Restarts the schedule in every case except when there is no network and CldRoute reports an
     * online route; login state does not change the outcome.
     */
    public void sendToCloud() {
        if (CldNaviUtil.isNetConnected()) {
            if (CldKDecoupAPI.getInstance() != null
                    && CldKDecoupAPI.getInstance().isLogined()) {
                getInstance().sync();
            } else {
                getInstance().sync();
            }
        } else {
            if(!CldRoute.isOnlineRoute()){
                getInstance().sync();
            }
        }

    }

    /**
     * Looks for items whose name, coordinates and modify time equal the argument's, deleting each
     * match and saving right away. Returns 0 if any item was deleted, otherwise -1; an argument
     * with an empty name or time matches nothing, so the result is -1.
     */
    public int deleteHistoryDesitinaiton(HPHistoryPositionItem mHPHistoryPositionItem) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        int result = -1;
        int count = sysEnv.getHistoryPositionAPI().getCount();
        String name = mHPHistoryPositionItem.uiName;
        String datetime = mHPHistoryPositionItem.sLocalModifyDateTime;
        HPWPoint mHPWPoint = mHPHistoryPositionItem.getPoint();
        for (int i = 0; i < count; i++) {
            HPHistoryPositionItem out_pHisPos = new HPHistoryPositionItem();
            sysEnv.getHistoryPositionAPI().getItem(i, out_pHisPos);
            int eType = out_pHisPos.eType;
            String mModifyDate = out_pHisPos.sLocalModifyDateTime;
            String historyName = out_pHisPos.uiName;
            HPWPoint historyPoint = out_pHisPos.getPoint();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(historyName)
                    || TextUtils.isEmpty(datetime)) {
                continue;
            }
            if (name.equals(historyName) && historyPoint.x == mHPWPoint.x
                    && historyPoint.y == mHPWPoint.y
                    && datetime.equals(mModifyDate)) {
                sysEnv.getHistoryPositionAPI().delete(i);
                sysEnv.getHistoryPositionAPI().save();
                result = 0;
            }
        }
        return result;
    }

    /**
     * Returns the field itself, not a copy, so callers see later additions and the clear done by
     * resetSynchFlag.
     */
    public List<HPHistoryPositionItem> getSatisPromtyList() {
        return this.desitinationPromtyList;
    }

    /**
     * Deleting index 0 count times empties the store, followed by a single save.
     */
    public void clearHistorys() {
        final HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv.getHistoryPositionAPI();
        int count = mHPHistoryPositionAPI.getCount();
        for (int i = 0; i < count; i++)
            mHPHistoryPositionAPI.delete(0);
        mHPHistoryPositionAPI.save();
    }

    /**
     * Reinitializes the native store, then refreshes the snapshot so later comparisons start from
     * the reloaded data.
     */
    public void recoverInitial() {
        final HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv.getHistoryPositionAPI();
        mHPHistoryPositionAPI.reInit();
        readHistoryDesitions();
    }

    /**
     * True when timeStr is a digits-only yyyyMMddHHmmss time in the past within
     * CldFavorSetting.getCloudDestDuration() seconds. Example: a time 90 s ago with a duration of
     * 300 gives remain 90 and true; a future time gives a negative remain and false; a parse
     * failure returns false.
     */
    private boolean isNeed(String timeStr) {

        boolean isNeed = false;
        long millionSeconds = 0;
        long remain = -1;
        Date dt = new Date();
        long currentTime = dt.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentStr = sdf.format(dt);
        sdf.format(dt);

        if (!TextUtils.isEmpty(timeStr) && SearchUtils.isNumeric(timeStr)) {
            try {
                millionSeconds = sdf.parse(timeStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            // A parsed time at or before the epoch leaves remain at -1, which makes the result
            // false.
            if (millionSeconds > 0)
                remain = (currentTime - millionSeconds) / 1000;
            if (remain > 0 && (remain) <= CldFavorSetting.getCloudDestDuration())
                isNeed = true;
            if (CldNvBaseEnv.isEMode()) {
                String sysnchData = "isNeed millionSeconds=" + millionSeconds + "---timeStr=" + timeStr + "--currentTime=" + currentTime + "--remain="
                        + remain + "--currentStr=" + currentStr + "--CldFavorSetting.getCloudDestDuration()" + CldFavorSetting.getCloudDestDuration();
                CldLog.logToFile(getTestSyncFile(), sysnchData);
            }
        }
        return isNeed;
    }


    /**
     * Stores a new item with source type 4 and type 3 and saves it, then restarts the schedule;
     * when the rate is at least 10 the first task run fires at once and can push the item to the
     * cloud.
     */
    public void sendToCar(HPWPoint wPoint, String poiName) {
        HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv.getHistoryPositionAPI();
        HPHistoryPositionItem in_ptItem = new HPHistoryPositionItem();
        in_ptItem.uiName = poiName;
        in_ptItem.setPoint(wPoint);
        in_ptItem.eSourceType = 4;
        in_ptItem.eType = 3;

        mHPHistoryPositionAPI.addItem(in_ptItem);
        mHPHistoryPositionAPI.save();
        String modifyDateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        sync();
    }

    /**
     * Passes isTop straight to the store's setSameItemTopmost.
     */
    public void changeHistoryPosition(boolean isTop) {
        HPHistoryPositionAPI mHPHistoryPositionAPI = sysEnv.getHistoryPositionAPI();
        mHPHistoryPositionAPI.setSameItemTopmost(isTop);
    }

    /**
     * Called only from synchFinish while it holds the snapshot lock. Each current item that is
     * type 3, named, has a real modify time and is recent per isNeed is looked up in the pre-sync
     * snapshot; unmatched ones go to the prompt list.
     */
    private void synchFinishCompare() {
        int count = sysEnv.getHistoryPositionAPI().getCount();
        if (CldNvBaseEnv.isEMode()) {
            String sysnchData = "同步成功后获取到的云目的地个数  count = " + count;
            CldLog.logToFile(getTestSyncFile(), sysnchData);
        }
        for (int i = 0; i < count; i++) {
            HPHistoryPositionItem out_pHisPos = new HPHistoryPositionItem();
            sysEnv.getHistoryPositionAPI().getItem(i, out_pHisPos);
            String modifyDateStr = out_pHisPos.sLocalModifyDateTime;
            String mName = out_pHisPos.uiName;
            HPWPoint mHPWPoint = out_pHisPos.getPoint();
            long mkey = out_pHisPos.ulKey;
            int type = out_pHisPos.eType;
            // Logs only the first item, as a quick view of what the store holds after sync.
            if (i == 0) {
                CldLog.d("CLDLOG", "synchFinishCompare mName:" + mName + ";type:" + type + ";modifyDateStr:" + modifyDateStr);
            }
            if (CldNvBaseEnv.isEMode()) {
                String sysnchData = "同步后的数据 i=" + i + "---mName=" + mName + "--type=" + type + "--modifyDateStr=" + modifyDateStr + "--isNeed(modifyDateStr)" + isNeed(modifyDateStr)
                        + "---modifyDateStr=" + modifyDateStr + "--desitinationHistoryList.size()=" + desitinationHistoryList.size();
                CldLog.logToFile(getTestSyncFile(), sysnchData);
            }
            // Besides empty strings, the literal text null is rejected as a modify time.
            if (!TextUtils.isEmpty(modifyDateStr) && !modifyDateStr.equals("null") && !TextUtils.isEmpty(mName) && type == 3 && isNeed(modifyDateStr)) {
                boolean isExsit = false;
                for (int j = 0; j < desitinationHistoryList.size(); j++) {
                    HPHistoryPositionItem mHPHistoryPositionItem = desitinationHistoryList.get(j);
                    long historyKey = mHPHistoryPositionItem.ulKey;
                    HPWPoint mHistoryPoint = mHPHistoryPositionItem.getPoint();
                    String historyDateStr = mHPHistoryPositionItem.sLocalModifyDateTime;
                    if (CldNvBaseEnv.isEMode()) {
                        boolean FLAG1 = false;
                        boolean FLAG2 = false;
                        if(modifyDateStr.equals(historyDateStr) && mHPWPoint.x == mHistoryPoint.x && mHPWPoint.y == mHistoryPoint.y){
                            FLAG2 = true;
                        }
                        if(historyKey == mkey && modifyDateStr.equals(historyDateStr)){
                            FLAG1 = true;
                        }
                        String sysnchData = "第i=" + i + "条数据比较的数据 j=" + j + "---name=" + mHPHistoryPositionItem.uiName + "--historyKey=" + historyKey
                                + "--x=" + mHistoryPoint.x + "--Y=" + mHistoryPoint.y + "--FLAG1"+FLAG1+"--FLAG2"+FLAG2;
                        CldLog.logToFile(getTestSyncFile(), sysnchData);
                    }
                    // Snapshot items with key 0 are matched by modify time and coordinates, others
                    // by key and modify time. Example: a snapshot item with key 0 and the same
                    // time and x, y as the current item counts as existing even if the current
                    // item now has a nonzero key.
                    if (historyKey == 0) {
                        if (modifyDateStr.equals(historyDateStr) && mHPWPoint.x == mHistoryPoint.x
                                && mHPWPoint.y == mHistoryPoint.y) {
                            isExsit = true;
                            break;
                        }
                    } else if (historyKey == mkey && modifyDateStr.equals(historyDateStr)) {
                        isExsit = true;
                        break;
                    }
                }
                // The size check comes before the duplicate scan, so the list stops growing at 15
                // and further new entries are dropped until it is cleared.
                if (!isExsit && desitinationPromtyList.size() < 15) {
                    // Entries already held are compared by name and coordinates, not by time, so
                    // the same named place found again is not listed twice.
                    for (int j = 0; j < desitinationPromtyList.size(); j++) {
                        HPHistoryPositionItem mHPHistoryPositionItem = desitinationPromtyList.get(j);
                        if (TextUtils.isEmpty(mHPHistoryPositionItem.uiName)) {
                            continue;
                        }
                        if (mHPHistoryPositionItem.uiName.equals(mName)
                                && mHPWPoint.x == mHPHistoryPositionItem.getPoint().x
                                && mHPWPoint.y == mHPHistoryPositionItem.getPoint().y) {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit) {
                        out_pHisPos.uiName = CldFavoriteUtil.formatName(out_pHisPos.uiName);
                        desitinationPromtyList.add(out_pHisPos);
                    }
                }
            }
        }
        // Any entries in the list, including ones kept from earlier syncs, mark the state as
        // unannounced.
        if (desitinationPromtyList.size() > 0) {
            try {
                if (CldNvBaseEnv.isEMode()) {
                    CldLog.logToFile(getTestSyncFile(), "下载到" + desitinationPromtyList.size() + "条目的地");
                    for (int k = 0; k < desitinationPromtyList.size(); k++) {
                        long times = 0;
                        String timeStr = desitinationPromtyList.get(k).sLocalModifyDateTime;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            times = sdf.parse(timeStr).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String msg = "第" + k + "条目的地 为 " + desitinationPromtyList.get(k).uiName + "---times=" + times;
                        CldLog.logToFile(getTestSyncFile(), msg);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            isNoticed = false;
        }

    }

    /**
     * Debug log file, written only when CldNvBaseEnv.isEMode() is true.
     */
    private String getTestSyncFile() {
        return CldNvBaseEnv.getAppLogFilePath() + "/" + "dessync.text";
    }

    /**
     * Acts only on msgID MSG_UPDATEKCLOUD with paramInt1 4 and paramInt2 32. All other
     * combinations are ignored.
     */
    private static class CldEngineMsgListener implements ICldEngineMsgListener {

        @Override
        public boolean isNeedHandle(int msgID) {
            return CldMessageId.MSG_UPDATEKCLOUD == msgID;
        }

        @Override
        public void onMessageReceive(int msgID, int paramInt1, int paramInt2) {
            switch (paramInt1) {
                case 4:
                    CldLog.p("云目的地同步返回 ");
                    if (32 == paramInt2) {
                        // synchFinish takes the snapshot lock, so it waits for a running
                        // readHistoryDesitions to finish.
                        CldCloudDestination.getInstance().synchFinish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
