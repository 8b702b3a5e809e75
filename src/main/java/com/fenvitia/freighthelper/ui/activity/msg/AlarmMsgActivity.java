package com.fenvitia.freighthelper.ui.activity.msg;

/**
 * Opened from an alarm notification: the company messages, where the alarms arrive, under the
 * alarm title.
 */
public class AlarmMsgActivity extends BusinessMsgActivity {

    /**
     * Only the title differs; the list, the fetch and the updates are the company screen's.
     */
    @Override
    protected String getMsgTitle() {
        return "报警消息";
    }
}
