/*
 * Forwards route-guidance callbacks to an Android handler as messages whose `what` is a MessageId
 * constant. Each forwarding method first checks that CldModeUtils.getUndefineHandler() is
 * non-null. Some methods then send through getHandler() and others through getUndefineHandler().
 * The yaw-replanning callbacks also switch CldGuide's refresh type: 0 when replanning starts, and
 * back to 1 on failure or success. onGuideVoicePlay stores the latest spoken text and type in the
 * shared hudTTS field, and the next onHudUpdate attaches it to the outgoing HUD info and then
 * clears the text.
 */
package com.belbetra.navisdk.listener;

import android.os.Bundle;
import android.os.Message;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.MessageId;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.CldHudInfo;
import com.belbetra.nv.guide.CldHudModel;
import com.belbetra.nv.guide.poster.ICldGuideObserver;

public class CldGuideObserver implements ICldGuideObserver {

    /**
     * Written by onGuideVoicePlay and read by onHudUpdate, so it carries the most recent voice
     * text until the next HUD update picks it up.
     */
    private CldHudModel.HudTTS hudTTS = new CldHudModel.HudTTS();

    @Override
    public void onStart() {
    }

    @Override
    public void onCancle() {
    }

    @Override
    public void onArriveDest(Object dst) {
        CldLog.i("GD", "onArriveDest");
        if (dst != null && CldModeUtils.getUndefineHandler() != null) {
            CldModeUtils.getHandler().sendEmptyMessage(MessageId.MSG_ID_GUIDE_FINISH);
        }
    }

    @Override
    public void onArriveDestNear() {
        CldLog.i("GD", "onArriveDestNear");
        if (CldModeUtils.getUndefineHandler() != null) {
            CldModeUtils.getHandler().sendEmptyMessage(MessageId.MSG_ID_GUIDE_ARRIVE_DEST_NEAR);
        }
    }

    @Override
    public void onArrivePass(Object dst) {
        if (CldModeUtils.getUndefineHandler() != null) {
            // obtainMessage takes a Message from Android's shared pool with this handler already
            // set as its target.
            Message msg = CldModeUtils.getUndefineHandler().obtainMessage();
            msg.what = MessageId.MSG_ID_GUIDE_ARRIVE_PASS;
            // The waypoint object is handed on unchanged as msg.obj for the receiver to cast.
            msg.obj = dst;
            CldModeUtils.getUndefineHandler().sendMessage(msg);
        }
    }

    @Override
    public void onYaWingPlanStart() {
        CldLog.i("SDK", "onYaWingPlanStart");
        // Refresh type stays 0 while replanning runs, and onYaWingPlanFail or onYaWingPlanSuccess
        // set it back to 1.
        CldGuide.setNaviRefreshType(0);
        if (CldModeUtils.getUndefineHandler() != null) {
            CldModeUtils.getHandler().sendEmptyMessage(MessageId.MSG_ID_ROUTE_YAWINGPLAN_START);
            try {
                // Blocks the calling thread for 200 ms after posting the start message, but only
                // when a handler exists. If the wait is interrupted, the trace is printed and the
                // method returns normally.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onYaWingPlanFail(int failState) {
        CldGuide.setNaviRefreshType(1);
        if (CldModeUtils.getUndefineHandler() != null) {
            Message msg = CldModeUtils.getUndefineHandler().obtainMessage();
            msg.what = MessageId.MSG_ID_ROUTE_YAWINGPLAN_FIAL;
            // The engine's failure code passes through in arg1 unchanged.
            msg.arg1 = failState;
            CldModeUtils.getUndefineHandler().sendMessage(msg);
        }
    }

    @Override
    public void onYaWingPlanSuccess(Bundle bundle) {
        CldGuide.setNaviRefreshType(1);
        if (CldModeUtils.getUndefineHandler() != null) {
            CldModeUtils.getHandler().sendEmptyMessage(
                    MessageId.MSG_ID_ROUTE_YAWINGPLAN_SUCCESS);
        }
    }

    @Override
    public void onOverSpeed(int speed) {
        if (CldModeUtils.getUndefineHandler() != null) {
            Message msg = CldModeUtils.getUndefineHandler().obtainMessage();
            msg.what = MessageId.MSG_ID_GUIDE_OVER_SPEED;
            // The speed value travels in arg1, so receivers read msg.arg1 and not msg.obj.
            msg.arg1 = speed;
            CldModeUtils.getUndefineHandler().sendMessage(msg);
        }
    }

    @Override
    public void onHudUpdate(CldHudInfo hudInfo) {
        if (CldModeUtils.getUndefineHandler() != null) {
            Message msg = CldModeUtils.getUndefineHandler().obtainMessage();
            msg.what = MessageId.MSG_ID_GUIDE_HUD_UPDATE;
            // Attaches the shared hudTTS before parceling, so the voice text recorded since the
            // last update rides along with this one.
            hudInfo.setHudTTS(hudTTS);
            Bundle b = new Bundle();
            // Receivers read the HUD info from the bundle under the key "hudInfo".
            b.putParcelable("hudInfo", hudInfo);
            msg.obj = b;
            CldModeUtils.getUndefineHandler().sendMessage(msg);
            // Only the text is reset; the type keeps its last value until onGuideVoicePlay sets it
            // again.
            hudTTS.voiceText = "";
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onCityChange(String startCityName, String cityName) {
        if (CldModeUtils.getUndefineHandler() != null) {
            Message msg = CldModeUtils.getUndefineHandler().obtainMessage();
            msg.what = MessageId.MSG_ID_GUIDE_CITY_CHANGE;
            Bundle b = new Bundle();
            // Both city names travel in one bundle under these two keys, and either may be null.
            b.putString("startCityName", startCityName);
            b.putString("cityName", cityName);
            msg.obj = b;
            CldModeUtils.getUndefineHandler().sendMessage(msg);
        }
    }

    @Override
    public void onRouteTmcReNew() {
        if (CldModeUtils.getUndefineHandler() != null) {
            CldModeUtils.getUndefineHandler().sendEmptyMessage(MessageId.MSG_ID_GUIDE_TMC_RENEW);
        }
    }

    @Override
    public void onGuideVoicePlay(String voiceText, int hudVoicePlayType) {
        //记录最近一次播报内容和类型，随下次HUD信息一起发送
        if (hudTTS == null) {
            hudTTS = new CldHudModel.HudTTS();
        }
        // Each call overwrites the previous values, so if several voice plays happen between HUD
        // updates, only the last one is sent.
        hudTTS.voiceText = voiceText;
        hudTTS.type = hudVoicePlayType;

    }
}
