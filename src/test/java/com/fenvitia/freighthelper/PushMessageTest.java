package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.fenvitia.fastline.ui.activity.FastLineMsgActivity;
import com.fenvitia.freighthelper.manager.MiPushMsgManager;
import com.fenvitia.freighthelper.ui.activity.msg.AlarmMsgActivity;
import com.fenvitia.freighthelper.ui.activity.msg.BusinessMsgActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages: a tapped notification opens the message list its message id (or, without one, its
 * title) names; the company message list opens with its own title.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void tappedAlarmNotificationOpensTheAlarmMessages() {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setTitle("报警消息");
        // The payload travels as Base64-encoded JSON under the cldmsg extra.
        message.getExtra().put("cldmsg", Base64.encodeToString("{\"msg\":\"2002#17\"}".getBytes(), Base64.DEFAULT));
        // Sent as the push SDK's own broadcast with the clicked type, so the app's receiver
        // handles it as a tapped notification. setPackage limits delivery to this app.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_PAYLOAD, message));
        // The receiver runs on the main looper. Idling lets it start the activity before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is started from the application context, so the intent is read from the
        // application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmMsgActivity.class.getName(), opened.getComponent().getClassName());

        AlarmMsgActivity alarms = Robolectric.buildActivity(AlarmMsgActivity.class, opened).setup().get();
        assertEquals("报警消息", ((TextView) alarms.findViewById(R.id.msg_list_title)).getText().toString());
        // The list is empty right after it opens.
        assertEquals(0, ((android.widget.ListView) alarms.findViewById(R.id.msg_list)).getCount());
    }

    @Test
    public void messagesAreRoutedByIdElseByTitle() {
        Context app = RuntimeEnvironment.getApplication();
        MiPushMsgManager manager = MiPushMsgManager.getInstance();
        // An id the table knows decides the screen, whatever the title is, even an empty or null
        // one.
        assertEquals(BusinessMsgActivity.class.getName(), manager.getIntent("", 1001, app).getComponent().getClassName());
        assertEquals(FastLineMsgActivity.class.getName(), manager.getIntent(null, 2103, app).getComponent().getClassName());
        // Id 0 counts as no id, so the title decides here.
        assertEquals(AlarmMsgActivity.class.getName(), manager.getIntent("报警消息", 0, app).getComponent().getClassName());
        assertEquals(FastLineMsgActivity.class.getName(), manager.getIntent("揽件消息", 0, app).getComponent().getClassName());
        // an id the table does not know, and a title it does not know, fall back to the company messages
        assertEquals(BusinessMsgActivity.class.getName(), manager.getIntent("报警消息", 7, app).getComponent().getClassName());
        assertEquals(BusinessMsgActivity.class.getName(), manager.getIntent("通知", 0, app).getComponent().getClassName());
    }
}
