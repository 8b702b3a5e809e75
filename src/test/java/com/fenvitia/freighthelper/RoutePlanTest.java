package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belbetra.navisdk.guide.NavigationViewsTest;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.NavigatorActivity;
import com.fenvitia.freighthelper.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Truck route planning from the truck page: the destination is searched; without the truck's
 * parameters the page asks for them; with them, from "my position" (the map centre, which the
 * engine stand-in answers as 0,0) the plan is refused, and from a searched start the route is
 * planned with the truck's settings and the guidance screen opens, where no guidance starts since
 * the stand-in's plan holds no route; back closes it and returns to the truck page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class, shadows = NavigationViewsTest.ShadowNativeHeap.class)
public class RoutePlanTest {

    @After
    public void stopServer() {
        Launch.ServerApplication.server.stop();
    }

    /** Searches keyword from the row of the route's points and hands the one hit back to the page. */
    private static void pick(MainActivity main, int row, String keyword) throws Exception {
        RecyclerView points = main.findViewById(R.id.listPosition);
        // Measured and laid out by hand so the RecyclerView has child rows. Before layout it has
        // none for getChildAt to return.
        points.measure(0, 0);
        points.layout(0, 0, 480, 400);
        // Row -1 means the last row, which is the destination.
        points.getChildAt(row < 0 ? points.getChildCount() - 1 : row).findViewById(R.id.input).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.et_search)).setText(keyword);
        searching.findViewById(R.id.title_top_rightText).performClick();
        // The search screen finishes itself once the keyword has a hit. Its result is then handed
        // back under 1001, which must match the request code the page uses.
        await(searching::isFinishing);
        shadowOf(main).receiveResult(search, 1001, shadowOf(searching).getResultIntent());
    }

    @Test
    public void searchedRouteIsPlannedWithTheTruck() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_truck).performClick();
        // All-zero parameters count as unset, so picking the destination brings the toast asking
        // for them.
        CldTruckUtil.saveTruckParam(0, 0, 0);
        pick(main, -1, "深圳北站");
        assertEquals("请先设置货车参数", ShadowToast.getTextOfLatestToast());

        CldTruckUtil.saveTruckLength(12.5f);
        // Height 4 and width 2.5 come back in the plan as 40 and 25.
        CldTruckUtil.saveTruckParam(4f, 2.5f, 30f);
        // The count is taken before the click, so the wait ends on the toast this plan shows and
        // not on the earlier one.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.title_right_text).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        // From "my position" the plan is refused, because the map centre answers as 0,0.
        assertEquals("路径规划失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        pick(main, 0, "龙华货运市场");
        // The plan answers asynchronously. Peeking leaves the intent in the queue for the read
        // below.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent guidance = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigatorActivity.class.getName(), guidance.getComponent().getClassName());
        assertEquals(RouteType.FREIGHT, CldRoute.routeType);
        // the truck's height and width, in decimetres
        assertEquals(40, CldRoute.getCurrRoutePlanParam().truckSetting.iHeight);
        assertEquals(25, CldRoute.getCurrRoutePlanParam().truckSetting.iWidth);
        // The truck page is paused and stopped as it would be under the guidance screen, so that
        // it can be restarted after back.
        mainController.pause().stop();
        NavigatorActivity navigator = Robolectric.buildActivity(NavigatorActivity.class, guidance).setup().get();
        assertFalse(CldRoute.isPlannedRoute());
        assertFalse(CldGuide.isInNaviStatus());

        // back closes the guidance screen and the truck page shows again
        navigator.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        navigator.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(navigator.isFinishing());
        // The page is restarted by hand, because the navigator finishing does not bring it back
        // here.
        mainController.restart().start().resume();
        assertTrue(main.findViewById(R.id.listPosition).isShown());
    }
}
