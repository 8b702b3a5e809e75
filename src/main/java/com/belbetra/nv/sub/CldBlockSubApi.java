/*
 * Keeps a list of at most 20 subscription items in the engine's subscribe store, behind an eagerly
 * created singleton. Adding or deleting saves the store and calls autoSync, which, when the user
 * is logged in, starts a thread asking the engine to update cloud data type 2048. The engine
 * reports that update through CldSubEngineMsgListener, registered by init. On completion it calls
 * syncFinish, which notifies the listener set through setSubSyncListener. Items are identified by
 * lID together with lCityID.
 */
package com.belbetra.nv.sub;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;

import hmi.packages.HPDefine;
import hmi.packages.HPSubscribeAPI;
import hmi.packages.HPSubscribeAPI.HPSSBItem;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

public class CldBlockSubApi {
    private final String TAG = "CldBlockSubApi";
    /**
     * Caps saveItem through isAddMax and limits how many entries getBlockSubList examines.
     */
    private final int MAX_NUM = 20;//最大只有20个
    private static CldBlockSubApi mSubApi = new CldBlockSubApi();
    /**
     * Static so that init and unInit register at most one engine listener; calling init again
     * while it is registered does nothing.
     */
    private static CldSubEngineMsgListener mEngineMsgListener = null;
    private ICldSubSyncListener mListener;
    /**
     * Fetched lazily by getApi and reused afterwards.
     */
    private HPSubscribeAPI mApi;

    private CldBlockSubApi() {

    }

    public static CldBlockSubApi getInstance() {
        return mSubApi;
    }

    public void init() {
        if (null == mEngineMsgListener) {
            mEngineMsgListener = new CldSubEngineMsgListener();
            CldEngine.getInstance().registEngineListener(mEngineMsgListener);
        }
    }

    public void unInit() {
        if (null != mEngineMsgListener) {
            CldEngine.getInstance().removeEngineListener(mEngineMsgListener);
            mEngineMsgListener = null;
        }
    }

    public void setSubSyncListener(ICldSubSyncListener mICldSubSyncListener) {
        mListener = mICldSubSyncListener;
    }

    /**
     * Walks indices from high to low so that deleting an entry does not shift the entries still to
     * be visited, which means the result comes back in reverse store order. Entries that fail to
     * read, have a non-positive lCityID or have iType 0 are deleted, and autoSync runs once per
     * deletion, with no save here. With a count of 25, only indices 19 down to 0 are examined.
     */
    public List<HPSSBItem> getBlockSubList() {
        List<HPSSBItem> mList = new ArrayList<HPSSBItem>();
        HPSubscribeAPI mApi = getApi();
        int count = getBlockCount() > MAX_NUM ? MAX_NUM : getBlockCount();
        for (int i = count - 1; i >= 0; i--) {
            HPSSBItem mHPSSBItem = new HPSSBItem();
            int code = mApi.getItem(i, mHPSSBItem);
            if (0 == code) {
                if (mHPSSBItem.lCityID <= 0 || mHPSSBItem.iType == 0) {
                    mApi.delete(i);
                    autoSync();
                } else {
                    mList.add(mHPSSBItem);
                }

            } else {
                mApi.delete(i);
                autoSync();
            }
        }
        return mList;
    }

    private HPSubscribeAPI getApi() {
        if (null == mApi) {
            HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
            mApi = sysEnv.getSubscribeAPI();
        }
        return mApi;
    }

    public int getBlockCount() {
        HPSubscribeAPI mApi = getApi();
        return mApi.getCount();
    }

    /**
     * Returns null for an index outside 0..count-1; the result code of getItem is not checked.
     */
    public HPSSBItem getItemByIndex(int mIndex) {
        HPSSBItem mItem = null;
        int count = getBlockCount();
        if (mIndex >= 0 && mIndex < count) {
            mItem = new HPSSBItem();
            HPSubscribeAPI mApi = getApi();
            mApi.getItem(mIndex, mItem);
        }
        return mItem;
    }

    /**
     * The delete, save and autoSync steps run even when delete returns a non-zero code; only code
     * 0 gives true.
     */
    public boolean deleteItem(int mIndex) {
        HPSubscribeAPI mApi = getApi();
        int code = mApi.delete(mIndex);
        mApi.save();
        autoSync();
        return 0 == code ? true : false;

    }

    public boolean deleteItem(HPSSBItem mHPSSBItem) {
        boolean isSuc = false;
        if (null != mHPSSBItem) {
            HPSubscribeAPI mApi = getApi();
            // An item that is not found gets -1, fails the range check and returns false without
            // touching the store.
            int mDelIndex = getIndexByItem(mHPSSBItem);
            if (mDelIndex >= 0 && mDelIndex < getBlockCount()) {
                int code = mApi.delete(mDelIndex);
                mApi.save();
                autoSync();
                isSuc = 0 == code ? true : false;
            }
        }

        return isSuc;
    }

    /* 获取对象在列表中位置*/
    public int getIndexByItem(HPSSBItem mHPSSBItem) {
        if (null != mHPSSBItem) {
            HPSubscribeAPI mApi = getApi();
            int count = getBlockCount();
            for (int i = 0; i < count; i++) {
                HPSSBItem mItem = new HPSSBItem();
                int code = mApi.getItem(i, mItem);
                if (0 == code) {
                    if (mItem.lID == mHPSSBItem.lID && mItem.lCityID == mHPSSBItem.lCityID) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public boolean saveItem(HPSSBItem mHPSSBItem) {
        boolean isSuc = false;
        // A null item, or a store already holding MAX_NUM entries, is rejected before the store is
        // touched; duplicates are not checked here.
        if (null != mHPSSBItem && !isAddMax()) {
            HPSubscribeAPI mApi = getApi();
            int code = mApi.add(mHPSSBItem);
            mApi.save();
            autoSync();
            isSuc = 0 == code ? true : false;
        }
        return isSuc;
    }

    public boolean isAddMax() {
        // Uses >=, so a count of exactly 20 already counts as full.
        return getInstance().getBlockCount() >= MAX_NUM ? true : false;
    }

    /**
     * Uses the same lID plus lCityID match as getIndexByItem, but returns only whether a match
     * exists.
     */
    public boolean hasItem(HPSSBItem mHPSSBItem) {
        boolean isSame = false;
        if (null != mHPSSBItem) {
            HPSubscribeAPI mApi = getApi();
            int count = getBlockCount();
            for (int i = 0; i < count; i++) {
                HPSSBItem mItem = new HPSSBItem();
                int code = mApi.getItem(i, mItem);
                if (0 == code) {
                    if (mItem.lID == mHPSSBItem.lID && mItem.lCityID == mHPSSBItem.lCityID) {
                        isSame = true;
                        return isSame;
                    }
                }
            }
        }
        return isSame;
    }

    public HPSSBItem tranToItem(int lCityID, int lDistrictID, int lID, String uiName, HPDefine.HPWPoint wPoint) {
        HPSSBItem mHPSSBItem = new HPSSBItem();
        mHPSSBItem.iType = 0;
        mHPSSBItem.lCityID = lCityID;
        mHPSSBItem.lDistrictID = lDistrictID;
        mHPSSBItem.lID = lID;
        mHPSSBItem.uiName = uiName;
        mHPSSBItem.wPoint = wPoint;
        return mHPSSBItem;
    }

    /***
     * 调用该方法自动同步订阅信息到服务器
     */
    public void autoSync() {
        // Each call while logged in starts a new thread; 2048 is the data type that
        // CldSubEngineMsgListener waits for to detect the end of the sync.
        if (null != CldKDecoupAPI.getInstance() && CldKDecoupAPI.getInstance().isLogined()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int ret = CldNvBaseEnv.getHpSysEnv().getCommonAPI().updateKCloud(2048);
                    CldLog.i("elog", "autoSync=" + ret);
                }
            }).start();
        }
    }

    /**
     * Called when the engine reports that the sync has ended; only syncSucess is raised, and
     * nothing happens if no listener is set.
     */
    public void syncFinish() {
        if (mListener != null) {
            mListener.syncSucess();
        }
    }
}
