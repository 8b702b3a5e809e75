/*
 * Moves a view vertically while the map is panned, and reports the point of interest at the map's
 * resting point. The constructor registers pan start and stop callbacks on the map event object of
 * the HP system environment. A pan start slides the view up by offset and calls onPanningStart. A
 * pan stop starts a reverse geocode of the map centre, slides the view back and calls
 * onPanningEnd. When the geocode returns, its first POI goes to onSelectedPOI. All of these share
 * the view, the offset, the caller's listener and a single geocoder.
 */
package com.belbetra.nv.anim;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldOnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.app.api.CldReverseGeoCodeOption;
import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.mapapi.search.geocode.CldGeoCoder;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.tools.CldToolKit;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapEvent;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * 地图平移动画
 */

public class CldPanningAnimation {

    private View view;
    /**
     * Used as the vertical delta of both slides: a pan start animates from 0 to -42 and a pan stop
     * from -42 back to 0.
     */
    private int offset = 42; // 平移偏移量
    private CldOnPanningListener listener;
    /**
     * One geocoder serves every lookup, and each private getPoiInfo call replaces its result
     * listener before it issues a request.
     */
    private CldGeoCoder mCldGeoCoder = CldGeoCoder.newInstance();

    public CldPanningAnimation(View view, CldOnPanningListener listener) {
        this.listener = listener;
        this.view = view;
        init();
    }

    /**
     * When no HP system environment exists yet, no callbacks are registered, so panning the map
     * never reaches this object.
     */
    private void init() {
        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();

        if (mSysEnv != null) {
            HPGlobalVars globalVars = mSysEnv.getGlobalVars();
            HPMapEvent hPMapEvent = globalVars.getMapEvent();

            hPMapEvent.setOnPanningStartListener(new CldOnPanningStartInterface());
            hPMapEvent.setOnPanningStopListener(new CldOnPanningStopInterface());
        }

    }

    /**
     * Reads the current map centre into an HPWPoint and looks it up through the private overload.
     */
    public void getPoiInfo() {

        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
        if (mSysEnv != null) {
            HPMapView mMapView = mSysEnv.getMapView();
            HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
            /* 传地图中心 */
            mMapView.getCenter(2, mHPWPoint);
            // The point's y goes in as the first argument, which the private overload uses as
            // latitude, and x goes in as the second, used as longitude.
            getPoiInfo(mHPWPoint.y, mHPWPoint.x);
        }

    }

    /**
     * A null point falls back to the map centre.
     */
    public void getPoiInfo(LatLng latLng) {

        if (latLng == null) {
            getPoiInfo();
        } else {
            getPoiInfo(latLng.latitude, latLng.longitude);
        }
    }

    private void getPoiInfo(double x, double y) {

        // If either coordinate is zero or negative, the lookup is skipped and onSelectedPOI is
        // never called for this request.
        if (x <= 0 || y <= 0) {
            return;
        }

        mCldGeoCoder.setOnGetGeoCodeResultListener(new CldOnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result) {
                // An error code, a null result or an empty POI list is dropped without telling the
                // listener.
                if (result == null || result.errorCode != 0 || result.getPoiInfos() == null || result.getPoiInfos().size() <= 0) {
                    return;
                }
                List<CldSearchSpec.CldPoiInfo> mList = result.getPoiInfos();
                if (mList.size() > 0) {
                    // Only the first POI of the result is forwarded.
                    CldSearchSpec.CldPoiInfo mPoiSpec = mList.get(0);
                    if (mPoiSpec != null && listener != null) {
                        listener.onSelectedPOI(mPoiSpec);

                    }
                }
            }

            @Override
            public void onGetGeoCodeResult(CldGeoCodeResult geoCodeResult) {

            }
        });

        CldReverseGeoCodeOption option  = new CldReverseGeoCodeOption();
        option.location = new LatLng(x, y);
        try {
            // An IllegalSearchArgumentException is printed and swallowed, so the listener gets no
            // callback.
            mCldGeoCoder.reverseGeoCode(option);
        } catch (IllegalSearchArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides the view vertically from top to bottom over 650 ms with an overshoot. setFillAfter
     * keeps the view drawn at the end position once the animation finishes.
     */
    private void slideview(final float top, final float bottom) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, top, bottom);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(650L); // 时间
        animation.setStartOffset(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public class CldOnPanningStartInterface implements HPMapEvent.HPOnPanningStartInterface {

        @Override
        public boolean OnPanningStart() {

            // The slide and the listener call are posted through CldToolKit.runOnMainThreadAsync
            // instead of running inside this callback.
            CldToolKit.runOnMainThreadAsync(new Runnable() {

                @Override
                public void run() {
                    int top = 0;
                    slideview(top, -offset);
                    if (listener != null) {
                        listener.onPanningStart();
                    }
                }
            });
            return false;
        }

    }

    public class CldOnPanningStopInterface implements HPMapEvent.HPOnPanningStopInterface {

        @Override
        public int OnPanningStop() {

            // The geocode request is started here, before the slide-back is posted. Its result
            // arrives separately through onSelectedPOI.
            getPoiInfo();

            CldToolKit.runOnMainThreadAsync(new Runnable() {

                @Override
                public void run() {
                    // Reverses the start slide, moving the view from -offset back to its resting
                    // position.
                    slideview(-offset, 0);
                    if (listener != null) {
                        listener.onPanningEnd();
                    }
                }
            });

            return 0;
        }

    }

    /**
     * onPanningStart and onPanningEnd are called from the posted runnables, and onSelectedPOI is
     * called from the geocoder's reverse-geocode callback.
     */
    public interface CldOnPanningListener {
        public void onPanningStart();

        public void onPanningEnd();

        public void onSelectedPOI(CldSearchSpec.CldPoiInfo spcInfo);
    }

}
