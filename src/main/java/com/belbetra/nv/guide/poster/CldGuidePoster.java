/*
 * Process-wide relay, created lazily on first getInstance, that forwards guidance events to one
 * registered ICldGuideObserver. Most events are dropped when no observer is registered. Some
 * events also log, update counters in CldDriveAchievement, or notify the CldNavi listener. Guiders
 * call these methods as events occur, and the observer only needs to be registered once through
 * registerGuideObserver.
 */
package com.belbetra.nv.guide.poster;

import android.os.Bundle;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nbapi.navi.CldNavi;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.CldHudInfo;
import com.belbetra.nv.location.CldLocator;

public class CldGuidePoster {
    /**
     * Holds a single observer: registering replaces the previous one, and registering null
     * silences all observer callbacks.
     */
    protected ICldGuideObserver guideObserver;
    static CldGuidePoster       instance;

    public static CldGuidePoster getInstance() {
        if (instance == null) {
            instance = new CldGuidePoster();
        }
        return instance;
    }

    public void registerGuideObserver(ICldGuideObserver guideObserver) {
        this.guideObserver = guideObserver;
    }

    public void onStartGuide() {
        if (guideObserver != null) {
            guideObserver.onStart();
        }
    }

    public void onArrivePass(Object pass) {
        if (guideObserver != null) {
            guideObserver.onArrivePass(pass);
        }
    }

    public void onYaWingPlanStart() {
        CldLog.i("GD", "onYaWingPlanStart");
        if (guideObserver != null) {
            guideObserver.onYaWingPlanStart();
        }
    }

    public void onYaWingPlanFail(int errCode) {
        CldLog.i("GD", "onYaWingPlanFail");
        if (guideObserver != null) {
            guideObserver.onYaWingPlanFail(errCode);
        }
    }

    public void onCancleGuide() {
        if (guideObserver != null) {
            guideObserver.onCancle();
        }
    }

    public void onArriveDestNear() {
        if (guideObserver != null) {
            guideObserver.onArriveDestNear();
        }
    }

    public void onInterruptGuide() {
        if (guideObserver != null) {
            guideObserver.onInterrupt();
        }
    }

    public void onArriveDest(Object dest) {
        // The CldNavi listener is told of arrival before and independently of the observer.
        if (CldNavi.getInstance().getNaviListener() != null) {
            CldNavi.getInstance().getNaviListener().onArriveDestination();
        }
        if (guideObserver != null) {
            guideObserver.onArriveDest(dest);
        }
    }

    public void onOverSpeed() {
        CldLog.i("GD", "onOverSpeed");
        CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
        int speed = 0;
        if (gpsInfo != null){
            // The GPS speed is truncated, so 87.9 is reported as 87.
            speed = (int) gpsInfo.dSpeed;
        }
        // The overspeed count grows only when both an observer and GPS info are present, so with
        // no observer registered nothing is counted.
        if (guideObserver != null && gpsInfo != null) {
            guideObserver.onOverSpeed(speed);
            int numOfOverSpeed = CldDriveAchievement.getInstance().getNumOfOverSpeed();
            CldDriveAchievement.getInstance().setNumOfOverSpeed(numOfOverSpeed + 1);
        }
    }

    public void onLocCityChange(String startCityName, String cityName) {
        CldLog.i("GD", "onNotifyCityChange");
        if (guideObserver != null) {
            guideObserver.onCityChange(startCityName, cityName);
            // The city pair is logged only when an observer received it.
            CldLog.i("GD", "startCityName:" + startCityName + "cityName:" + cityName);
        }
    }

    public void onYaWingPlanSuccess(Bundle b) {
        CldLog.i("GD", "onYaWingPlanSuccess");
        if (guideObserver != null) {
            guideObserver.onYaWingPlanSuccess(b);
        }
        // Unlike the overspeed count, the yaw count grows whether or not an observer is
        // registered.
        int numOfYaWing = CldDriveAchievement.getInstance().getNumOfYaWing();
        CldDriveAchievement.getInstance().setNumOfYaWing(numOfYaWing + 1);
    }

    public void onHudUpdate(CldHudInfo hudInfo) {
        if (guideObserver != null) {
            guideObserver.onHudUpdate(hudInfo);
        }
    }

    public void onRouteTmcReNew() {
        if (guideObserver != null) {
            guideObserver.onRouteTmcReNew();
        }
    }

    public void onGuideVoicePlay(String voiceText, int priority) {
        // Null or empty voice text is dropped before reaching the observer.
        if (guideObserver != null && !TextUtils.isEmpty(voiceText)) {
            guideObserver.onGuideVoicePlay(voiceText, priority);
        }
    }
}
