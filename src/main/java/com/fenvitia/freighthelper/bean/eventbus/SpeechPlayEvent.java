/*
 * Carries a speech id and a corp id; the constructor takes the speech id first, then the corp id.
 */
package com.fenvitia.freighthelper.bean.eventbus;

/**
 * Description:
 * 语音播放事件
 */
public class SpeechPlayEvent {

    public SpeechPlayEvent(String sId, String cId){
        speechid = sId;
        corpid = cId;
    }

    public String speechid;
    public String corpid;
}
