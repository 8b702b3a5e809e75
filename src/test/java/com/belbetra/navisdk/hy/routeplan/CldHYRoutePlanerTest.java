package com.belbetra.navisdk.hy.routeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.hy.main.HyModule;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldHYRoutePlanerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the planner tells the caller. */
    private static class Answer implements CldRoutePlaner.RoutePlanListener {
        String event;
        String info;

        public void onRoutePlanSuccessed() { event = "success"; }
        public void onRoutePlanFaied(int result, String errorInfo) { event = "fail:" + result; info = errorInfo; }
        public void onRoutePlanCanceled() { event = "cancel"; }

        /**
         * Polls up to 2000 rounds of 10 ms, about 20 seconds, idling the main looper each round so
         * callbacks posted there get to run. It returns even if no event arrived, leaving event
         * null.
         */
        Answer await() throws InterruptedException {
            for (int i = 0; i < 2000 && event == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    // two points in Shenzhen, in engine units (1/3,600,000 degree)
    private final RoutePlanNode start = new RoutePlanNode(81362500, 410817200, "起点", "");
    private final RoutePlanNode end = new RoutePlanNode(81462500, 410917200, "终点", "");

    @Before
    public void setUp() {
        CldNvBaseManager.getInstance(); // loads the engine libraries
        Application app = RuntimeEnvironment.getApplication();
        CldBaseParam base = new CldBaseParam();
        base.ctx = app;
        CldBase.init(base);
        CldNvBaseEnv.setAppContext(app);
        CldNvBaseEnv.saveNaviOnePath(tmp.getRoot().getPath());
        CldEngine.getInstance().enginInitType = 6;
        CldRoute.init(CldNvBaseEnv.getHpSysEnv());
        // Done by hand here, as the engine's init task 21 would, so truck plans can go through the
        // limit module.
        HyModule.getIns().init(null);
    }

    /**
     * One fixed truck profile for every test. The length of 12 is checked after planning to show
     * the parameters were passed on.
     */
    private static HYRoutePlanParm truck() {
        HYRoutePlanParm p = new HYRoutePlanParm();
        p.axleCount = 3;
        p.height = 3.8f;
        p.width = 2.5f;
        p.length = 12f;
        p.weight = 25f;
        p.carLicense = "粤B12345";
        return p;
    }

    @Test
    public void truckPlanReachesItsListener() throws Exception {
        Answer answer = new Answer();
        CldHYRoutePlaner.getInstance().hyRoutePlan(RuntimeEnvironment.getApplication(), start, null, end,
                1, truck(), answer);
        answer.await();
        // the engine stand-in and the refused SDK key decide the outcome; either way it comes from
        // the route planner, with its error text, and the truck parameters were handed on
        assertTrue(String.valueOf(answer.event), "success".equals(answer.event)
                || answer.event != null && answer.event.startsWith("fail:")
                && CldRouteUtil.formateError(Integer.parseInt(answer.event.substring(5))).equals(answer.info));
        // Reads back what CldTruckUtil kept. 12 is the length set in truck().
        assertEquals(12f, CldTruckUtil.getHYRoutePlanParm().length, 0);
        assertEquals(RouteType.FREIGHT, CldRoute.routeType);
    }

    @Test
    public void planWithoutNetworkOrOfflineDataFails() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the planner sees no connection. Together with no offline data,
        // that leads to the -1 failure below.
        shadowOf(cm).setActiveNetworkInfo(null);
        Answer answer = new Answer();
        CldHYRoutePlaner.getInstance().hyRoutePlan(RuntimeEnvironment.getApplication(), start, null, end,
                1, truck(), answer);
        assertEquals("fail:-1", answer.await().event);
        assertEquals("无网络、不能离线规划，路径规划失败", answer.info);
    }
}
