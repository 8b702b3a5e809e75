package com.fenvitia.freighthelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbetra.mapapi.map.MapView;
import com.belbetra.navisdk.CldNaviManager;
import com.belbetra.navisdk.routeinfo.CldRouteGuideManager;
import com.belbetra.navisdk.routeinfo.RouteLineInfo;
import com.belbetra.navisdk.utils.CldDataFromat;
import com.fenvitia.freighthelper.R;

/**
 * The route just planned, on the map, with its length and time; from here the driver starts the
 * guidance or a simulated drive.
 */
public class RoutePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_preview);
        // The map is created in code and added to the frame from the layout, so setContentView has
        // to come first.
        mMapView = CldNaviManager.getInstance().createNMapView(this);
        ((FrameLayout) findViewById(R.id.route_preview_map)).addView(mMapView);
        RouteLineInfo route = CldRouteGuideManager.getInstance().getDrivingRouteDetail();
        // With no planned route, the summary keeps what the layout gives it.
        if (route != null) {
            ((TextView) findViewById(R.id.route_preview_summary)).setText(
                    CldDataFromat.formateDis((int) route.getDistance()) + "  "
                            + CldDataFromat.formateTimeStr((int) route.getTime()));
        }
        findViewById(R.id.route_preview_back).setOnClickListener(this);
        findViewById(R.id.route_preview_simulate).setOnClickListener(this);
        findViewById(R.id.route_preview_navigate).setOnClickListener(this);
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
    public void onClick(View v) {
        if (v.getId() == R.id.route_preview_simulate) {
            startActivity(new Intent(this, SimunlationActivity.class));
        } else if (v.getId() == R.id.route_preview_navigate) {
            startActivity(new Intent(this, NavigatorActivity.class));
        }
        // Every button closes the preview, so leaving guidance or the simulation does not come
        // back here.
        finish();
    }
}
