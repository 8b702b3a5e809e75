/*
 * Carries one flag saying whether the update succeeded; the constructor replaces its false
 * default.
 */
package com.fenvitia.freighthelper.bean.eventbus;

public class CloseWaitingUpdateTaskDialogEvent {
    public CloseWaitingUpdateTaskDialogEvent(boolean isupdatesuccess){
        this.isupdatesuccess = isupdatesuccess;
    }

    public boolean isupdatesuccess = false;
}
