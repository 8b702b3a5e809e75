package com.fenvitia.freighthelper.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belbetra.mapapi.map.MapView;
import com.belbetra.navisdk.CldNaviManager;
import com.belbetra.navisdk.guide.BaseNavigorView;
import com.belbetra.navisdk.guide.CldNavigatorView;
import com.belbetra.navisdk.routeguide.CldNavigator;

/**
 * Guidance along the route just planned: the SDK's navigation view over its map. Stopping the
 * guidance closes the screen.
 */
public class NavigatorActivity extends AppCompatActivity {

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is created first and handed to init, which builds the navigation view on
        // it.
        mMapView = CldNaviManager.getInstance().createNMapView(this);
        CldNavigatorView naviView = CldNavigator.getInstance().init(this, mMapView);
        naviView.setOnStopListener(new BaseNavigorView.OnStopListener() {
            @Override
            public void onStop() {
                finish();
            }

            @Override
            public boolean onBeforeStop() {
                return false;
            }
        });
        // The navigation view is the whole content, with the map inside it.
        setContentView(naviView);
        CldNavigator.getInstance().startNavi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        CldNavigator.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back goes to the navigator instead of closing the screen. The
        // screen closes only when the stop listener calls finish.
        CldNavigator.getInstance().onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The navigator is a shared instance, also used by the simulation screen, and is reset
        // when this screen goes.
        CldNavigator.getInstance().reset();
        super.onDestroy();
    }
}
