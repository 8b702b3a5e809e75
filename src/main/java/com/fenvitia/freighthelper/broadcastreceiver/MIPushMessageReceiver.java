/*
 * Handles callbacks from the Xiaomi push SDK. When a notification is tapped, its extra is decoded
 * into a message id, and the intent for that id is started later on the main thread. When a
 * notification arrives, a message fetch starts. Command results drive registration: a successful
 * register sets the alias, and a failed one re-initializes push. All other callbacks only pass
 * through to the base class.
 */
package com.fenvitia.freighthelper.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.fenvitia.freighthelper.MainApplication;
import com.fenvitia.freighthelper.manager.MiPushMsgManager;
import com.fenvitia.freighthelper.manager.MsgManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MIPushMessageReceiver extends PushMessageReceiver {

    private static final int MSG_ID_CLICK = 1;

    public MIPushMessageReceiver() {
        super();
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(final Context context, final MiPushMessage message) {
        int msgid = 0;
        // The cldmsg extra is Base64 text; flag 0 is Base64.DEFAULT, and the decoded bytes become
        // a String in the platform charset.
        String content = new String(Base64.decode(message.getExtra().get("cldmsg"), 0));
        try {
            JSONObject jsonobj = new JSONObject(content);
            // The id is the part of the msg field before the first '#', so "12#abc" gives 12; on a
            // JSON error msgid stays 0 and the intent is still opened.
            msgid = Integer.valueOf(jsonobj.getString("msg").split("#")[0]);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // This final copy is needed because the anonymous Runnable can capture only effectively
        // final locals, and msgid is reassigned above.
        final int msgid1 = msgid;
        // Posting to the main looper runs the intent lookup and startActivity on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = MiPushMsgManager.getInstance().getIntent(message.getTitle(), msgid1, context);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onNotificationMessageArrived(Context context , MiPushMessage message) {
        MsgManager.getInstance().startGetMsg();
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        super.onReceiveMessage(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        message.getCommandArguments();

        // A register result code of 0 moves on to setting the alias; any other code re-initializes
        // push instead.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                MiPushMsgManager.getInstance().setAlias(MainApplication.getContext());
            } else {
                MiPushMsgManager.getInstance().reInitPush(MainApplication.getContext());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {

            }
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
    }
}
