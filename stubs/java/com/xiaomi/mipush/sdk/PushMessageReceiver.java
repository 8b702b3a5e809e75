package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push service's receiver base: the service (here {@link MiPushClient}, or a test
 * acting as the push server) broadcasts ACTION_RECEIVE_MESSAGE to the app, and this class hands the
 * payload to the callback its type names.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "mipush_type";
    public static final String EXTRA_PAYLOAD = "mipush_payload";

    public static final int TYPE_ARRIVED = 1;
    public static final int TYPE_CLICKED = 2;
    public static final int TYPE_PASS_THROUGH = 3;
    public static final int TYPE_COMMAND = 4;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) payload);
                break;
            case TYPE_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) payload);
                break;
            case TYPE_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) payload);
                break;
            case TYPE_COMMAND:
                MiPushCommandMessage command = (MiPushCommandMessage) payload;
                if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                }
                onCommandResult(context, command);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
