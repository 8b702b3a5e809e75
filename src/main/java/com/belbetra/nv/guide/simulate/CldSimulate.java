/*
 * Lazily created singleton around the engine emulator API for simulated navigation. The
 * constructor gets the emulator API and registers an engine message listener. A local status of
 * NONE, WORKING or PAUSE gates start, pause, resume and continue; stop always resets it. prepare
 * pushes the speed, sleep and step tables as system settings, and setSpeedLevel moves the engine
 * one level at a time until its reading matches. MSG_EMU_CONTINUE messages become onNeedRenewGuide
 * calls on the registered SimulateListener. The class also stores the district ID that
 * CldSimulatelGuider looks up.
 */
package com.belbetra.nv.guide.simulate;

import android.util.Log;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;
import hmi.packages.HPEmuAPI;

public class CldSimulate {
    private static CldSimulate   cldSimulate;
    /**
     * Static and set in the constructor so the static nested listener can reach it.
     */
    private static HPEmuAPI      emuApi;
    private SimulateStatus       curSimulateStatus   = SimulateStatus.NONE;
    private SimulateListener     simulateListener;
    /**
     * Returned by getSimulateDistrictId until setSimulateDistrictID runs; hasGetEmuDistrictId
     * tells whether it came from a lookup.
     */
    private int                  mNaviEmuDistrictID  = 440300;
	/**
	 * Reset by stop while the ID itself is kept, so after stop the getter still returns the last
	 * ID and this flag reads false.
	 */
	private boolean              hasGetEmuDistrictId = false;
	private boolean              isUseSmoothMode     = false;
	private SimulateEngineMsgListener simulateEngineMsgListener;

    /**
     * The three tables go to the engine together in prepare, which takes the level count from
     * sleepTimeArray's length, which is 3.
     */
    private short[]              speedArray          = { 60, 60, 60 };
	private short[]              sleepTimeArray      = {  100, 100, 100 }; // 值越大播放速度越慢
    private short[]              stepArray           = { 2, 3, 4 };

    /**
     * Registration happens here, so the listener is registered once for the single instance
     * getInstance creates.
     */
    CldSimulate() {
        emuApi = CldNvBaseEnv.getHpSysEnv().getEmuAPI();
        simulateEngineMsgListener = new SimulateEngineMsgListener();
        CldEngine.getInstance().registEngineListener(
                simulateEngineMsgListener);
    }
    
    public boolean isUseSmoothMode() {
        return isUseSmoothMode;
    }

    public void setUseSmoothMode(boolean isUseSmoothMode) {
        this.isUseSmoothMode = isUseSmoothMode;
    }

    public static CldSimulate getInstance() {
        if (cldSimulate == null) {
            cldSimulate = new CldSimulate();
        }
        return cldSimulate;
    }

    /**
     * 模拟导航进行中时通知引擎继续模拟
     */
    public void postEnginRefreshSimulateGuide() {
        // A paused or stopped simulation is not advanced.
        if (curSimulateStatus == SimulateStatus.WORKING) {
            emuApi.continueWith();
        }

    }

    public void start() {
        // Starting from PAUSE calls emuApi.start instead of resuming. When already WORKING, the
        // engine is not restarted, but the emulator-navigation flag below is still ensured.
        if (curSimulateStatus != SimulateStatus.WORKING) {
            // If alternative routes exist and none is chosen, the highlighted one is selected
            // before the emulator starts.
            if (!CldRoute.isMulRouteSelected()&&CldRoute.getNumOfMulRoute()>0){
                CldRoute.selectMulRoute(CldRoute.getHighLightMulRouteIndex());
            }
            Log.v("Simulate SDK", "start;time:"+System.currentTimeMillis());
            emuApi.start();
            curSimulateStatus = SimulateStatus.WORKING;
        }
        if (!CldGuide.isInNaviEmuStatus())
            CldGuide.setInNaviEmuStatus(true);
    }

    public void stop() {
    	// stop is unconditional and also marks the district ID as not yet obtained.
    	hasGetEmuDistrictId=false;
        curSimulateStatus = SimulateStatus.NONE;
        emuApi.stop();
        CldGuide.setInNaviEmuStatus(false);
    }

    public void pause() {
        if (curSimulateStatus == SimulateStatus.WORKING) {
            curSimulateStatus = SimulateStatus.PAUSE;
            emuApi.pause(true);
        }
    }

    public void resume() {
        if (curSimulateStatus == SimulateStatus.PAUSE) {
            curSimulateStatus = SimulateStatus.WORKING;
            emuApi.pause(false);
        }
    }

    public int prepare() {
        HPEmuAPI.HPEmuSysSettings out_pSysSettings = new HPEmuAPI.HPEmuSysSettings();
        out_pSysSettings.setSpeedArray(speedArray);
        out_pSysSettings.setSleepTimeArray(sleepTimeArray);
        out_pSysSettings.setStepArray(stepArray);
        // Three levels, with the start at engine level 1, which enginLevel2simulateSpeedLevel
        // reads as NORMAL; CldSimulatelGuider treats a returned 0 as success.
        out_pSysSettings.iMaxLevel = (short) sleepTimeArray.length;
        out_pSysSettings.iStartedLevel = 1;
        return emuApi.setSysSettings(out_pSysSettings);
    }

    public void setLoop(boolean isLoop) {
        HPEmuAPI.HPEmuUserSettings emuUsrSetting = new HPEmuAPI.HPEmuUserSettings();
        // The current user settings are read first so that only the loop flag changes.
        emuApi.getUserSettings(emuUsrSetting);
        emuUsrSetting.blLoop = isLoop;
        emuApi.setUserSettings(emuUsrSetting);
    }

    public boolean isLoop() {
        HPEmuAPI.HPEmuUserSettings emuUsrSetting = new HPEmuAPI.HPEmuUserSettings();
        emuApi.getUserSettings(emuUsrSetting);
        return emuUsrSetting.blLoop;
    }
    
    public void setStartLevel(SimulateSpeedLevel level) {}

    private static int simulateSpeedLevel2EnginLevel(SimulateSpeedLevel speedLevel) {
        // All three enum values are mapped; engine level 2 is only the initial value.
        int level = 2;
        switch (speedLevel) {
            case SLOW:
                level = 0;
                break;
            case NORMAL:
                level = 1;
                break;
            case FAST:
                level = 2;
                break;
        }
        return level;
    }

    private static SimulateSpeedLevel enginLevel2simulateSpeedLevel(int speedLevel) {
        // An engine level outside 0 to 2, such as 5, reads as NORMAL.
        SimulateSpeedLevel level = SimulateSpeedLevel.NORMAL;
        switch (speedLevel) {
            case 0:
                level = SimulateSpeedLevel.SLOW;
                break;
            case 1:
                level = SimulateSpeedLevel.NORMAL;
                break;
            case 2:
                level = SimulateSpeedLevel.FAST;
                break;
        }
        return level;
    }

    public SimulateSpeedLevel getSpeedLevel() {
        HPDefine.HPIntResult maxlevel = new HPDefine.HPIntResult();
        HPDefine.HPIntResult Currentlevel = new HPDefine.HPIntResult();
        if (emuApi != null) {
            // getLevel fills both holders; only the current level is used.
            emuApi.getLevel(maxlevel, Currentlevel);
        }
        int enginLevel = Currentlevel.getData();
        return enginLevel2simulateSpeedLevel(enginLevel);
    }

    private void increaseLevel() {
        emuApi.increaseLevel();
    }

    public SimulateStatus getSimulateStatus() {
        return curSimulateStatus;
    }

    private void decreaseLevel() {
        emuApi.decreaseLevel();
    }

    public void setSpeedLevel(SimulateSpeedLevel level) {
        SimulateSpeedLevel curLevel = getSpeedLevel();
        // Enum order SLOW < NORMAL < FAST sets the direction: from FAST to SLOW, decreaseLevel
        // runs until the reading is SLOW, which is two steps when each call moves one level. An
        // equal level does nothing.
        if (level.compareTo(curLevel) < 0) {
            while (getSpeedLevel() != level) {
                decreaseLevel();
            }
        } else if (level.compareTo(curLevel) > 0) {
            while (getSpeedLevel() != level) {
                increaseLevel();
            }
        }
    }

    /**
     * 目的：设置模拟导航的区域ID，并标记已获取区域ID
     * <p>
     * @param districtID 当前的区域ID
     */
    public void setSimulateDistrictID(int districtID) {
    	// Marks the ID as obtained from a lookup, clearing the default-value state until the next
    	// stop.
    	hasGetEmuDistrictId=true;
        mNaviEmuDistrictID = districtID;
    }
    /**
     * 目的：返回模拟导航时的区域ID
     * <p>	 	
     * @return 返回当前的区域ID
     */
    public int getSimulateDistrictId() {
    	return mNaviEmuDistrictID;
    }

    public void setSimulateListener(SimulateListener simulateListener) {
        this.simulateListener = simulateListener;
    }

    protected SimulateListener getSimulateListener() {
        return simulateListener;
    }
    /**
     * 目的：判断是否获取了模拟导航的区域ID
     * <p>
     * @return true:获取了；false;未获取
     */
    public boolean hasGetEmuDistrictId(){
    	return hasGetEmuDistrictId;
    }
    /**
     * Static nested class; it reaches the emulator through the static emuApi and the listener
     * through the singleton.
     */
    private static class SimulateEngineMsgListener implements ICldEngineMsgListener {
        @Override
        public boolean isNeedHandle(int msgId) {
            // Only these IDs reach onMessageReceive, and MSG_EMU_STOPPED falls through to default.
            return CldMessageId.MSG_EMU_CONTINUE == msgId || CldMessageId.MSG_EMU_STOPPED == msgId;
        }

        @Override
        public void onMessageReceive(int msgId, int paramInt1, int paramInt2) {
            switch (msgId) {
                case CldMessageId.MSG_EMU_CONTINUE:
                    if (true) {
                        HPEmuAPI.HPEmuSysSettings settings = new HPEmuAPI.HPEmuSysSettings();
                        // The system settings are read only for the log line below.
                        emuApi.getSysSettings(settings);
                        CldLog.v("MSG_EMU_CONTINUE iMaxLevel:" + settings.iMaxLevel
                                + ",iStartedLevel:" + settings.iStartedLevel + "getSpeedArray:"
                                + settings.getSpeedArray());
                        SimulateListener simulateListener = CldSimulate.getInstance()
                                .getSimulateListener();
                        // With no listener registered, the message ends after logging.
                        if (simulateListener != null) {
                            simulateListener.onNeedRenewGuide();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
	
}
