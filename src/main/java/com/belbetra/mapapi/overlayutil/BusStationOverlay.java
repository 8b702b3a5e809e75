/*
 * Turns a BusStationResult into one clickable marker per station and shows them as a single
 * hot-spot group keyed "BusStation", using the add, remove, show, hide and zoom logic inherited
 * from OverlayManager. setData must run before addToMap or zoomToSpan, because the marker list
 * stays null until then. A click on any of these markers goes through the shared listener to
 * onMarkerClick and then onBusStationClick, which subclasses override to react.
 */
package com.belbetra.mapapi.overlayutil;

import android.content.Context;

import com.belbetra.mapapi.map.Marker;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.busline.BusStation;
import com.belbetra.mapapi.search.busline.BusStationResult;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.listener.IOverlayOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class BusStationOverlay extends OverlayManager{
    /**
     * Every marker that setData creates shares this listener; when the clicked marker is still in
     * the list, the onBusStationClick result replaces the onMarkerClick result as the return
     * value.
     */
    private IOverlayOnClickListener listener = new IOverlayOnClickListener() {
        
        @Override
        public boolean onClick(Overlay overlay, int clickChildId) {
            boolean bResult = false;
            if (overlay != null && overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                bResult = onMarkerClick(marker);
                if(markers != null) {
                    int index = markers.indexOf(marker);
                    if(index >= 0 && index < markers.size()) {
                        bResult = onBusStationClick(index);
                    }
                }
            }
            return bResult;
        }
    };
    
    private List<Marker> markers;
    private BusStationResult result;

    public BusStationOverlay(Context context) {
    }
    
    public BusStationResult getPoiResult() {
        return result;
    }
    
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
    
    public boolean onBusStationClick(int index) {
        return false;
    }

    public void setData(BusStationResult poiResult) {
        this.result = poiResult;
        // The list is created on first use and then reused; clearing it after removeFromMap drops
        // the previous result's markers, so a second call does not stack stations.
        if(markers == null) {
            markers = new ArrayList<Marker>();
        }
        removeFromMap();
        markers.clear();
        if (result != null && result.getBusStations() != null) {
            final List<BusStation> poiInfos = result.getBusStations();
            for (BusStation info : poiInfos) {
                Marker marker = new Marker();
                // The converted location is written back into the station object, so the result
                // passed in changes as well as the marker.
                info.location = SDKInitializer.CoordinateConvert.latLng2Cld(info.location);
                marker.setPosition(info.location);
                marker.setImageNdzResouceId(1494000);
                marker.setOnClickListener(listener);
                marker.setAlignType(512);
                marker.setzIndex(10);
                markers.add(marker);
            }
        }
    }
    
    @Override
    protected String getKey() {
        return "BusStation";
    }
    
    @Override
    public List<Marker> getMarkers() {
        return markers;
    }
    
}
