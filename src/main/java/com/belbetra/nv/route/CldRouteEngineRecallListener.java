package com.belbetra.nv.route;

import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.guide.poster.CldGuidePoster;

/**
 * Reacts only to engine message 1038, which makes the guide poster renew route traffic
 * information.
 */
public class CldRouteEngineRecallListener implements ICldEngineMsgListener {
    public CldRouteEngineRecallListener() {

    }
    @Override
    public boolean isNeedHandle(int msgId){
        return msgId == 1038;
    }
    @Override
    public void onMessageReceive(int msgId, int checkCode, int serialId){
        if(msgId == 1038){
            CldGuidePoster.getInstance().onRouteTmcReNew();
        }
    }
}
