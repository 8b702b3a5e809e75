/*
 * Carries a speech id and a corp id; the constructor takes the speech id first.
 */
package com.fenvitia.freighthelper.bean.eventbus;

/**
 * Description:
 * 语音下载事件
 */
public class SpeechDownloadEvent {

    public SpeechDownloadEvent(String sId, String cId) {
        speechid = sId;
        corpid = cId;
    }

    public String speechid;
    public String corpid;
}
