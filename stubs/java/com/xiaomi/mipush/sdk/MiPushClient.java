package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;

/**
 * Stand-in for the push service client. There is no push server here: registering and setting an
 * alias are answered at once, as the service would answer them, by a command broadcast to the
 * app's own PushMessageReceiver (result 0, or 1 when the app id or alias is empty).
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    public static void registerPush(Context context, String appId, String appKey) {
        sendCommand(context, new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(appId),
                TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0));
    }

    public static void setAlias(Context context, String alias, String category) {
        sendCommand(context, new MiPushCommandMessage(COMMAND_SET_ALIAS, Collections.singletonList(alias),
                TextUtils.isEmpty(alias) ? 1 : 0));
    }

    private static void sendCommand(Context context, MiPushCommandMessage command) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND);
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, command);
        context.sendBroadcast(intent);
    }
}
