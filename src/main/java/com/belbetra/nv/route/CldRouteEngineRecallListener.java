package com.belbetra.nv.route;

import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.guide.poster.CldGuidePoster;

/**
 * Reacts only to engine message MSG_ROUTE_TMC_RENEW, which makes the guide poster renew route
 * traffic information.
 */
public class CldRouteEngineRecallListener implements ICldEngineMsgListener {
    public CldRouteEngineRecallListener() {

    }
    @Override
    public boolean isNeedHandle(int msgId){
        return msgId == CldMessageId.MSG_ROUTE_TMC_RENEW;
    }
    @Override
    public void onMessageReceive(int msgId, int checkCode, int serialId){
        if(msgId == CldMessageId.MSG_ROUTE_TMC_RENEW){
            CldGuidePoster.getInstance().onRouteTmcReNew();
        }
    }
}
