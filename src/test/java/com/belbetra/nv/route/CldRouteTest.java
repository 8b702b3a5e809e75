package com.belbetra.nv.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.hy.company.CldRouteWayBillPlanner;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.hy.main.HyModule;
import com.belbetra.nv.hy.route.planner.CldHYRoutePlannerBuilder;
import com.belbetra.nv.hy.route.planner.impl.CldRouteHyOfflinePlanner;
import com.belbetra.nv.hy.route.planner.impl.CldRouteHyOnlinePlanner;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.EnterpriseRoutePlanParam;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.nv.route.listener.IYawingRePlanListener;
import com.belbetra.nv.route.planner.CldRoutePlannerBuilder;
import com.belbetra.nv.route.planner.impl.CldRouteOfflinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteWalkPlanner;

import hmi.packages.HPLocAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldRouteTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static class Listener implements IRoutePlanListener {
        final StringBuffer events = new StringBuffer();
        final CountDownLatch done = new CountDownLatch(1);
        public void onRoutePlanStart() { events.append("start;"); }
        public void onRoutePlanSucess() { events.append("success;"); done.countDown(); }
        public void onRoutePlanFail(int errorCode) { events.append("fail:" + errorCode + ";"); done.countDown(); }
        public void onRoutePlanCancle() { events.append("cancel;"); done.countDown(); }
    }

    private static RoutePlanParam param(long sx, long sy, long dx, long dy) {
        RoutePlanParam p = new RoutePlanParam();
        p.start.getPoint().x = sx;
        p.start.getPoint().y = sy;
        p.destination.getPoint().x = dx;
        p.destination.getPoint().y = dy;
        return p;
    }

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
        // what the engine's init task 14 does
        CldRoute.init(CldNvBaseEnv.getHpSysEnv());
        // the stand-in engine has no offline map list to check against
        CldRoute.isAlreadyCheckHasAllCity = true;
    }

    @Test
    public void planRouteAnswersItsListener() throws Exception {
        Listener refused = new Listener();
        assertEquals(-1, CldRoute.planRoute(param(410817200, 81362500, 0, 0), refused));
        assertEquals("fail:-1;", refused.events.toString());

        Listener car = new Listener();
        assertEquals(0, CldRoute.planRoute(param(410817200, 81362500, 410917200, 81462500), car));
        assertTrue(car.done.await(20, TimeUnit.SECONDS));
        assertTrue(car.events.toString(), car.events.toString().matches("start;(success|fail:-?\\d+);"));
    }

    @Test
    public void reverseRouteReportsOneSuccess() throws Exception {
        HyModule.getIns().init(null);
        final CountDownLatch second = new CountDownLatch(2);
        Listener reverse = new Listener() {
            public void onRoutePlanSucess() { super.onRoutePlanSucess(); second.countDown(); }
        };
        CldRoute.reverseRoute(param(410917200, 81462500, 410817200, 81362500), reverse);
        assertTrue(reverse.done.await(20, TimeUnit.SECONDS));
        assertFalse(second.await(1, TimeUnit.SECONDS));
        assertEquals("start;success;", reverse.events.toString());
    }

    @Test
    public void yawReplanRunsAfterUnInitAndInit() {
        CldRoute.unInit();
        CldRoute.init(CldNvBaseEnv.getHpSysEnv());
        CldRoute.routePlanApi = new HPRoutePlanAPI() { // a planned route
            @Override
            public int getCurSelectedCondition() { return 1; }
            @Override
            public int getNumOfRoutes() { return 1; }
        };
        HPLocAPI.HPLocRefreshResult refresh = new HPLocAPI.HPLocRefreshResult();
        refresh.blNeedToReplan = true;
        final StringBuffer events = new StringBuffer();
        CldRoute.yawingReplanRoute(true, refresh, new IYawingRePlanListener() {
            public void onYaWingRePlanRouteStart() { events.append("start;"); }
            public void onYaWingRePlanRouteSuccess() { events.append("success;"); }
            public void onYaWingRePlanRouteFailed(int errorCode) { events.append("fail;"); }
        }, false);
        assertTrue(events.toString(), events.toString().matches("start;(success|fail);"));
    }

    @Test
    public void truckPlanRunsThroughTheLimitModule() throws Exception {
        HyModule.getIns().init(null); // what the engine's init task 21 does
        RoutePlanParam p = param(410817200, 81362500, 410917200, 81462500);
        p.truckSetting = HyModule.getIns().getVehicle().assistor().createHPSetting();
        p.truckSetting.ulVehicleType = 1 << 27;
        Listener truck = new Listener();
        assertEquals(0, CldRoute.planRoute(p, truck));
        assertTrue(truck.done.await(20, TimeUnit.SECONDS));
        assertTrue(truck.events.toString(), truck.events.toString().matches("start;(success|fail:-?\\d+);"));
        assertEquals(RouteType.FREIGHT, CldRoute.routeType);
        assertNotNull(CldRouteLimit.getIns().getRouteAtt()); // the limit analysis ran on the plan
    }

    @Test
    public void plannerFollowsModeNetModeTruckAndWaybill() {
        CldHYRoutePlannerBuilder hy = new CldHYRoutePlannerBuilder();
        try {
            hy.createRoutePlanner(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        RoutePlanParam p = param(1, 1, 2, 2);
        p.planMode = 32;
        assertTrue(hy.createRoutePlanner(p) instanceof CldRouteWalkPlanner);
        p = param(1, 1, 2, 2);
        p.enterpriseParam = new EnterpriseRoutePlanParam("c1", "t1");
        assertTrue(hy.createRoutePlanner(p) instanceof CldRouteWayBillPlanner);
        p = param(1, 1, 2, 2);
        p.planNetMode = 1;
        assertTrue(hy.createRoutePlanner(p) instanceof CldRouteOnlinePlanner);
        p.isTruck = true;
        assertTrue(hy.createRoutePlanner(p) instanceof CldRouteOnlinePlanner); // no truck setting
        p.truckSetting = new HPOSALDefine.HPTruckSetting();
        assertTrue(hy.createRoutePlanner(p) instanceof CldRouteHyOnlinePlanner);
        p.planNetMode = 0;
        assertTrue(hy.createRoutePlanner(p) instanceof CldRouteHyOfflinePlanner);
        assertTrue(new CldRoutePlannerBuilder().createRoutePlanner(p) instanceof CldRouteOfflinePlanner);
    }

    @Test
    public void plannerRefusesMissingPointsAndTruckSettings() {
        CldEngine.getInstance().enginInitType = 1;
        RoutePlanParam p = param(1, 1, 2, 2);
        p.start = null;
        assertEquals(-1000, new CldRouteOnlinePlanner(p).plan());
        p = param(1, 1, 2, 2);
        assertEquals(-1200, new CldRouteHyOnlinePlanner(p).plan());
        // the SDK build needs an accepted key before a truck plan
        CldEngine.getInstance().enginInitType = 6;
        p.truckSetting = new HPOSALDefine.HPTruckSetting();
        assertEquals(24007, new CldRouteHyOnlinePlanner(p).plan());
    }
}
