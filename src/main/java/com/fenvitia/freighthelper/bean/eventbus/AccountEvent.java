package com.fenvitia.freighthelper.bean.eventbus;

/**
 * Account state changed; msgId names the change (the account service's message id).
 */
public class AccountEvent {
    public int msgId;

    /**
     * msgId is stored unchecked; the receiver interprets it.
     */
    public AccountEvent(int msgId) {
        this.msgId = msgId;
    }
}
