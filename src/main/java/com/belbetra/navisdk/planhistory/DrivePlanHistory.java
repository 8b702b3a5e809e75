/*
 * Reads and edits the stored history positions, always through the history-position API of
 * CldNvBaseEnv.getHpSysEnv(). getDesitinationHistoryList copies out entries of type 2 or 3 that
 * have a name. deleteHistoryDesitinaiton removes entries that equal a given item in name, point
 * and modify time, and clearHistorys empties the store. Every method rereads the entry count from
 * the store when called, and both removal paths call save() to persist; the class keeps no state
 * besides its singleton.
 */
package com.belbetra.navisdk.planhistory;

import android.text.TextUtils;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;

/**
 * 历史位置管理类
 */
public class DrivePlanHistory {

    /**
     * Created lazily by getInstance and then reused; deleteHistoryDesitinaiton is static and does
     * not need it.
     */
    private static DrivePlanHistory planHistory;

    public static DrivePlanHistory getInstance() {
        if (planHistory == null) {
            planHistory = new DrivePlanHistory();
        }

        return planHistory;
    }

    /**
     * 获取历史目的地（类型为2或3），名称中的"[=...]"部分会被去掉
     */
    public ArrayList<HPHistoryPositionAPI.HPHistoryPositionItem> getDesitinationHistoryList() {
        ArrayList<HPHistoryPositionAPI.HPHistoryPositionItem> desitinationList = new ArrayList<HPHistoryPositionAPI.HPHistoryPositionItem>();
        int count = CldNvBaseEnv.getHpSysEnv().getHistoryPositionAPI().getCount();
        for (int i = 0; i < count; i++) {
            // A new item per index is required because the object itself goes into the returned
            // list; reusing one would make every entry refer to the last item read.
            HPHistoryPositionAPI.HPHistoryPositionItem mHPHistoryPositionItem = new HPHistoryPositionAPI.HPHistoryPositionItem();
            CldNvBaseEnv.getHpSysEnv().getHistoryPositionAPI().getItem(i, mHPHistoryPositionItem);
            int mType = mHPHistoryPositionItem.eType;
            if ((mType == 3 || mType == 2)) {
                // Entries of type 2 or 3 whose name is null or empty are left out of the result.
                if (!TextUtils.isEmpty(mHPHistoryPositionItem.uiName)) {
                    if (mHPHistoryPositionItem.uiName.contains("[=")
                            && mHPHistoryPositionItem.uiName.contains("]")) {
                        // Cuts from the first "[=" through the first "]": for "Park[=x]Gate"
                        // startIndex is 4 and endIndex 7, giving "Park" + "Gate" = "ParkGate".
                        int startIndex = mHPHistoryPositionItem.uiName.indexOf("[=");
                        int endIndex = mHPHistoryPositionItem.uiName.indexOf("]");
                        String strName = mHPHistoryPositionItem.uiName
                                .substring(0, startIndex)
                                + mHPHistoryPositionItem.uiName.substring(endIndex + 1);
                        mHPHistoryPositionItem.uiName = strName;
                        desitinationList.add(mHPHistoryPositionItem);
                    } else {
                        desitinationList.add(mHPHistoryPositionItem);
                    }
                }

            }
        }
        return desitinationList;
    }

    public static int deleteHistoryDesitinaiton(HPHistoryPositionAPI.HPHistoryPositionItem mHPHistoryPositionItem) {
        // Stays -1 when nothing matched and becomes 0 after the first deletion, so the caller
        // learns only whether any entry was removed.
        int delCount = -1;
        HPSysEnv mHPSysEnv = CldNvBaseEnv.getHpSysEnv();
        int count = mHPSysEnv.getHistoryPositionAPI().getCount();

        String name = mHPHistoryPositionItem.uiName;
        String datetime = mHPHistoryPositionItem.sLocalModifyDateTime;
        HPDefine.HPWPoint mHPWPoint = mHPHistoryPositionItem.getPoint();
        for (int i = 0; i < count; i++) {
            HPHistoryPositionAPI.HPHistoryPositionItem mHistroryItem = new HPHistoryPositionAPI.HPHistoryPositionItem();
            mHPSysEnv.getHistoryPositionAPI().getItem(i, mHistroryItem);

            String mModifyDate = mHistroryItem.sLocalModifyDateTime;
            String historyName = mHistroryItem.uiName;
            HPDefine.HPWPoint historyPoint = mHistroryItem.getPoint();
            // If the argument's name or date is empty, or the stored name is empty, no comparison
            // is made for that index.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(historyName)
                    && !TextUtils.isEmpty(datetime)) {
                if (name.equals(historyName) && historyPoint.x == mHPWPoint.x
                        && historyPoint.y == mHPWPoint.y && (datetime.equals(mModifyDate))) {
                    // Each match is deleted and saved at once, inside the loop.
                    mHPSysEnv.getHistoryPositionAPI().delete(i);
                    mHPSysEnv.getHistoryPositionAPI().save();
                    delCount = 0;
                }
            }

        }
        return delCount;
    }

    public void clearHistorys() {
        HPSysEnv mHPSysEnv = CldNvBaseEnv.getHpSysEnv();
        HPHistoryPositionAPI mHPHistoryPositionAPI = mHPSysEnv.getHistoryPositionAPI();
        int count = mHPHistoryPositionAPI.getCount();
        for (int i = 0; i < count; i++) {
            // Index 0 is removed count times, so each call takes the current head and the index
            // stays inside the shrinking list; save() runs once after all removals.
            mHPHistoryPositionAPI.delete(0);
        }
        mHPHistoryPositionAPI.save();
    }
}
