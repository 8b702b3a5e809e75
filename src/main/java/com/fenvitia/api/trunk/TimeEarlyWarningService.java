/*
 * Android service that returns null from onBind, so it cannot be bound, and exposes two public
 * string constants.
 */
package com.fenvitia.api.trunk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TimeEarlyWarningService extends Service {
    public static final String ACTION_WARNING = "com.mtq.freighthelper.TASK_WARNING";
    public static final String MSGTYPE_ORIGINAL = "original";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
