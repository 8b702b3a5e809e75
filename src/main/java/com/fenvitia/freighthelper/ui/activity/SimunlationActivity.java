package com.fenvitia.freighthelper.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbetra.mapapi.map.MapView;
import com.belbetra.navisdk.CldNaviManager;
import com.belbetra.navisdk.guide.BaseNavigorView;
import com.belbetra.navisdk.guide.CldSimulationView;
import com.belbetra.navisdk.routeguide.CldNavigator;
import com.fenvitia.freighthelper.R;

/**
 * Simulated drive along the route just planned: the SDK's simulation view in the map frame.
 * Stopping the simulation closes the screen.
 */
public class SimunlationActivity extends AppCompatActivity {

    @BindView(R.id.map_layout)
    FrameLayout mMapLayout;

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simunlation);
        // Binds mMapLayout; this must happen before the simulation view is added to it below.
        ButterKnife.bind(this);
        mMapView = CldNaviManager.getInstance().createNMapView(this);
        CldSimulationView simulationView = CldNavigator.getInstance().initSimulation(this, mMapView);
        simulationView.setOnStopListener(new BaseNavigorView.OnStopListener() {
            @Override
            public void onStop() {
                finish();
            }

            @Override
            public boolean onBeforeStop() {
                return false;
            }
        });
        // Unlike guidance, the simulation view goes into the layout's map frame rather than being
        // the whole content.
        mMapLayout.addView(simulationView);
        CldNavigator.getInstance().startNavi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the navigator; the screen closes only through the stop listener.
        CldNavigator.getInstance().onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Resets the shared navigator, as the guidance screen does when it goes.
        CldNavigator.getInstance().reset();
        super.onDestroy();
    }
}
