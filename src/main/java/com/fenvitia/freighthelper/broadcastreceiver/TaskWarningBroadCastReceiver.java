/*
 * Acts as an Android broadcast receiver whose onReceive does nothing with any intent it receives.
 */
package com.fenvitia.freighthelper.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TaskWarningBroadCastReceiver extends BroadcastReceiver {
    private String TAG = "TaskWarningBroadCastReceiver";

    public TaskWarningBroadCastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context ct, Intent intent) {
    }
}
