package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenvitia.api.trunk.TimeEarlyWarningService;
import com.fenvitia.freighthelper.broadcastreceiver.TaskWarningBroadCastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Task time warnings: the start runs the warning service, and its warning broadcast reaches the
 * warning receiver the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWarningTest {

    @Test
    public void serviceRunsFromTheStartAndItsWarningReachesTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeEarlyWarningService.class.getName(), started.getComponent().getClassName());
        TimeEarlyWarningService service = Robolectric.buildService(TimeEarlyWarningService.class, started).create().get();
        assertEquals(null, service.onBind(started));

        Intent warning = new Intent(TimeEarlyWarningService.ACTION_WARNING).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(warning, 0);
        assertEquals(1, receivers.size());
        assertEquals(TaskWarningBroadCastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(warning);
        assertTrue(shadowOf(app).hasReceiverForIntent(warning));
    }
}
