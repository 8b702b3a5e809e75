/*
 * Keeps the status modules registered through CldKDecoupAPI and, on login success or logout, calls
 * each one in registration order. A module is identified by getModelName, so a second registration
 * under an existing name is dropped.
 */
package com.belbetra.ols.env.decoup;

import com.belbetra.ols.env.decoup.bean.CldKStatusMod;

import java.util.ArrayList;

public class CldKStatusManager {

    /**
     * Kept in step with mModelNameList, which serves as the duplicate check.
     */
    private ArrayList<CldKStatusMod> mStatusList = new ArrayList<CldKStatusMod>();
    private ArrayList<String> mModelNameList = new ArrayList<String>();

    private CldKStatusManager() {

    }

    public static CldKStatusManager getInstance() {
        return InnerInstance.instance;
    }

    private static class InnerInstance {
        public static CldKStatusManager instance = new CldKStatusManager();
    }

    public void regist(CldKStatusMod statusMod) {
        if (statusMod != null) {
            if (!mModelNameList.contains(statusMod.getModelName())) {
                mStatusList.add(statusMod);
                mModelNameList.add(statusMod.getModelName());
            }
        }
    }

    public void unRegist(CldKStatusMod statusMod) {
        if (statusMod != null) {
            mStatusList.remove(statusMod);
            mModelNameList.remove(statusMod.getModelName());
        }
    }

    /**
     * A module that calls regist or unRegist from inside its callback changes the list
     * mid-iteration, which makes the for-each iterator throw ConcurrentModificationException.
     */
    public void onLoginSuccess() {
        for (CldKStatusMod mod : mStatusList) {
            if (mod != null) {
                mod.onLoginSuccess();
            }
        }
    }

    public void onLoginOut() {
        for (CldKStatusMod mod : mStatusList) {
            if (mod != null) {
                mod.onLoginOut();
            }
        }

    }
}
