package com.belbetra.navisdk.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.mapapi.frame.MessageId;
import com.belbetra.mapapi.map.MapView;
import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.util.view.DrawableCenterButton;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.route.CldRoute;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPEmuAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPMapWarperFactory;
import hmi.packages.HPSysEnv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NavigationViewsTest.ShadowNativeHeap.class)
public class NavigationViewsTest {
    /** The host has no native heap figure; the map view restarts the app below 10 MB. */
    @Implements(Debug.class)
    public static class ShadowNativeHeap extends ShadowDebug {
        @Implementation
        protected static long getNativeHeapSize() {
            return 256L << 20;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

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
        CldGuide.init(CldNvBaseEnv.getHpSysEnv());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void guidanceViewsInflateTheirLayouts() {
        MapView map = new MapView(activity);
        assertNotNull(map.findViewById(R.id.btn_zoomin));

        CldNavigatorView navigator = new CldNavigatorView(activity, new MapView(activity));
        assertNotNull(navigator.findViewById(R.id.bottom_view));
        assertTrue(navigator.findViewById(R.id.btn_continue_navi) instanceof DrawableCenterButton);
        assertEquals(View.GONE, navigator.findViewById(R.id.rll_limit_info).getVisibility());

        CldWalkNavigatorView walk = new CldWalkNavigatorView(activity, new MapView(activity));
        assertNotNull(walk.findViewById(R.id.tv_whole_remaining));

        FullScreenGuideView hud = new FullScreenGuideView(activity);
        assertNotNull(hud.findViewById(R.id.half_jv_pic));

        NaviSetting setting = new NaviSetting(activity);
        assertTrue(setting.isShowing());
        assertEquals(activity.getString(R.string.navisdk_complete),
                ((Button) setting.findViewById(R.id.complete)).getText().toString());

        CldProgress progress = CldProgress.showProgress(activity, "规划中", null);
        assertTrue(CldProgress.isShowProgress());
        assertEquals("规划中", ((TextView) progress.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
        CldProgress.cancelProgress();
    }

    @Test
    public void mapIsShownAgainAfterItsViewIsReattached() {
        MapView map = new MapView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(map);
        ViewGroup mapCtrl = (ViewGroup) HPMapWarperFactory.getInstance(activity).getParent();
        content.removeView(map);
        content.addView(map);
        ((CldMapView) mapCtrl.getParent()).onResume();
        assertEquals(1, mapCtrl.getChildCount());
        assertEquals(mapCtrl.getChildAt(0), CldNvBaseEnv.getHpSysEnv().getMapView().getMapWarper());
    }

    @Test
    public void rerouteLeavesTheJunctionPictureSettingAsItWas() throws Exception {
        Handler[] views = {new FullScreenGuideView(activity).handler,
                new CldNavigatorView(activity, new MapView(activity)).handler,
                new CldWalkNavigatorView(activity, new MapView(activity)).handler};
        final boolean[] jv = {false};
        final HPMapView map = new HPMapView(CldNvBaseEnv.getHpSysEnv()) {
            @Override
            public int setDisplayJV(boolean blDisplayed) {
                jv[0] = blDisplayed;
                return 0;
            }

            @Override
            public boolean isDisplayJV() {
                return jv[0];
            }
        };
        Field env = CldGuide.class.getDeclaredField("sysEnv");
        env.setAccessible(true);
        env.set(null, new HPSysEnv() {
            @Override
            public HPMapView getMapView() {
                return map;
            }
        });
        for (Handler view : views) {
            view.sendEmptyMessage(MessageId.MSG_ID_ROUTE_YAWINGPLAN_START);
            shadowOf(Looper.getMainLooper()).idle();
            CldProgress.cancelProgress();
            assertFalse(CldGuide.isDisplayJvPic());
        }
    }

    @Test
    public void simulationShowsTheHintForALinkedTurn() throws Exception {
        Field api = CldGuide.class.getDeclaredField("gdApi");
        api.setAccessible(true);
        api.set(null, new HPGuidanceAPI() {
            @Override
            public int getPinItem(int lIndex, HPGuidanceAPI.HPGDPinInfo out_ptPinItem) {
                out_ptPinItem.lRemLength = 300; // a left turn 200 m after the next one
                out_ptPinItem.eDirection = 2;
                return 0;
            }
        });
        CldSimulationView sim = simulationView();
        HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
        info.getJv().getPinInfo(0).blCombined = 1;
        info.getJv().getPinInfo(0).lRemLength = 100;
        Method update = CldSimulationView.class.getDeclaredMethod("updateGuideUi", HPGuidanceAPI.HPGDInfo.class);
        update.setAccessible(true);
        update.invoke(sim, info);
        assertEquals(View.VISIBLE, sim.findViewById(R.id.information_after_direct).getVisibility());
    }

    @Test
    public void simulationKeepsOneOverlayAfterRotation() throws Exception {
        CldSimulationView sim = simulationView();
        sim.onConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals(2, sim.getChildCount()); // the map and one overlay
    }

    /** The simulation at its starting level, which the plain engine stand-in does not report. */
    private CldSimulationView simulationView() throws Exception {
        CldSimulate.getInstance();
        Field emu = CldSimulate.class.getDeclaredField("emuApi");
        emu.setAccessible(true);
        emu.set(null, new HPEmuAPI() {
            @Override
            public int getLevel(HPDefine.HPIntResult out_piMaxLevel, HPDefine.HPIntResult out_piCurrentLevelIndex) {
                out_piCurrentLevelIndex.setData(1);
                return 0;
            }
        });
        return new CldSimulationView(activity, new MapView(activity));
    }
}
