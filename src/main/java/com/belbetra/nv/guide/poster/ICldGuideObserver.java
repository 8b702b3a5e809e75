/*
 * Receiver of guidance events; each method is called by the matching CldGuidePoster method once
 * registered there, and onGuideVoicePlay never receives empty text.
 */
package com.belbetra.nv.guide.poster;

import android.os.Bundle;

import com.belbetra.nv.guide.CldHudInfo;

public interface ICldGuideObserver {
    void onStart();

    void onInterrupt();

    void onCancle();

    void onArrivePass(Object pass);

    void onArriveDest(Object dest);

    void onArriveDestNear();

    void onYaWingPlanStart();

    void onYaWingPlanSuccess(Bundle b);

    void onYaWingPlanFail(int errCode);

    void onOverSpeed(int curSpeed);

    void onCityChange(String startCity, String cityName);

    void onHudUpdate(CldHudInfo hudInfo);

    void onRouteTmcReNew();

    void onGuideVoicePlay(String voiceText, int priority);

}
