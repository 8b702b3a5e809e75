package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvitia.api.trunk.TimeEarlyWarningService;
import com.fenvitia.freighthelper.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start: the application starts its services, and the launcher shows the home page, with the
 * truck page one tab away.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheApplicationAndTheLauncherScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertEquals(app, MainApplication.getContext());
        // The application's start creates the temporary cache directory.
        assertTrue(new File(MainApplication.getTmpCacheFilePath()).isDirectory());
        // The first service started is the early-warning one.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TimeEarlyWarningService.class.getName(), service.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView homeTitle = activity.findViewById(R.id.text_title);
        TextView truckTitle = activity.findViewById(R.id.title_text);
        assertEquals("首页", homeTitle.getText().toString());
        assertTrue(homeTitle.isShown());
        // The truck title is in the layout but hidden until its tab is chosen.
        assertFalse(truckTitle.isShown());

        activity.findViewById(R.id.tab_truck).performClick();
        // The tab click only queues a fragment transaction. Executing it now makes the truck
        // page's views show before the checks below.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(app.getString(R.string.truck), truckTitle.getText().toString());
        assertTrue(truckTitle.isShown());
        assertFalse(homeTitle.isShown());
        assertTrue(activity.findViewById(R.id.tab_truck).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_next).getVisibility());
    }
}
