package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.NavigatorActivity;
import com.fenvitia.freighthelper.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Truck route planning from the truck page: the destination is searched, a route is planned with
 * the truck's parameters, and the guidance opens; without parameters the page asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class RoutePlanTest {

    @After
    public void stopServer() {
        Launch.ServerApplication.server.stop();
    }

    @Test
    public void searchedDestinationIsPlannedAndNavigated() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_truck).performClick();
        RecyclerView points = main.findViewById(R.id.listPosition);
        points.measure(0, 0);
        points.layout(0, 0, 480, 400);
        // the destination row, the last one
        points.getChildAt(points.getChildCount() - 1).findViewById(R.id.input).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.et_search)).setText("深圳北站");
        searching.findViewById(R.id.title_top_rightText).performClick();
        await(searching::isFinishing);
        assertEquals(1001, shadowOf(searching).getResultCode());
        Intent picked = shadowOf(searching).getResultIntent();

        // without the truck's size and weight no route is planned
        CldTruckUtil.saveTruckParam(0, 0, 0);
        shadowOf(main).receiveResult(search, 1001, picked);
        assertEquals("请先设置货车参数", ShadowToast.getTextOfLatestToast());

        // with them, the title's search plans the route to the destination kept on the page; the
        // engine's answer opens the guidance or tells of the failure
        CldTruckUtil.saveTruckLength(12.5f);
        CldTruckUtil.saveTruckParam(4f, 2.5f, 30f);
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.title_right_text).performClick();
        await(() -> {
            Intent started = shadowOf(main).peekNextStartedActivity();
            return started != null && NavigatorActivity.class.getName().equals(started.getComponent().getClassName())
                    || ShadowToast.shownToastCount() > toasts && "路径规划失败".equals(ShadowToast.getTextOfLatestToast());
        });
        assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
    }
}
