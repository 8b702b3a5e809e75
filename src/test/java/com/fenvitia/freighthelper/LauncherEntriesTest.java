package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.car.CarCheckActivity;
import com.fenvitia.freighthelper.ui.activity.me.contact.StoreListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launcher's entries: the car check of the truck's parameters, and the store list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class LauncherEntriesTest {

    @After
    public void stopServer() {
        // Each test's application starts its own server in onCreate, so the server is stopped
        // after every test.
        if (Launch.ServerApplication.server != null) {
            Launch.ServerApplication.server.stop();
        }
    }

    @Test
    public void carCheckAndStoreListOpenFromTheLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_car_check).performClick();
        // Taking the intent removes it from the queue, so the later call sees only the intent
        // started by the stores click.
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(CarCheckActivity.class.getName(), check.getComponent().getClassName());
        // Built from the started intent, so the screen gets exactly the extras that the click put
        // in.
        CarCheckActivity car = Robolectric.buildActivity(CarCheckActivity.class, check).setup().get();
        // a new driver has set no plate yet: the check lists each parameter and names the plate first
        assertEquals(7, ((ListView) car.findViewById(R.id.lv_result)).getCount());
        assertEquals("车牌号", ((TextView) car.findViewById(R.id.tv_resultdesc_title)).getText().toString());

        main.findViewById(R.id.main_stores).performClick();
        Intent stores = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), stores.getComponent().getClassName());
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class, stores).setup().get();
        // The stores screen opens with its own title.
        assertEquals("门店", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }
}
