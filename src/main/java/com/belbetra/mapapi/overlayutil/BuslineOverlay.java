/*
 * Draws one bus line: a marker per station, with separate styles for the first and last station,
 * plus a polyline through the line's way points, all under the hot-spot group "Busline". setData
 * rebuilds both the markers and the polyline from a Busline, and the overridden addToMap registers
 * them together, so show, hide and removeFromMap act on the line and its stations at once. Clicks
 * on station markers reach onMarkerClick and then onBusStationClick with the station's index in
 * the list.
 */
package com.belbetra.mapapi.overlayutil;

import android.content.Context;
import android.text.TextUtils;

import com.belbetra.mapapi.map.Marker;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.busline.BusStation;
import com.belbetra.mapapi.search.busline.Busline;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapPolyLine;
import com.belbetra.nv.map.overlay.listener.IOverlayOnClickListener;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

public class BuslineOverlay extends OverlayManager{
    /**
     * When the clicked marker is found in the list, the return value of onBusStationClick replaces
     * that of onMarkerClick.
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
    private MapPolyLine lineMarker;
    private Busline result;

    public BuslineOverlay(Context context) {
    }
    
    @Override
    public void addToMap() {
        // The polyline goes in ahead of the markers, and either part is skipped when setData has
        // not produced it, so calling this before setData registers an empty group.
        ArrayList<Overlay> hotListt = new ArrayList<Overlay>();
        if(lineMarker != null) {
            hotListt.add(lineMarker);
        }
        if(markers != null) {
            hotListt.addAll(markers);
        }
        String strKey = getKey();
        if(TextUtils.isEmpty(strKey)) {
            strKey = "OverLay";
        }
        CldHotSpotManager.getInstatnce().addHotSpotGroup(strKey, 10, hotListt, true);
    }
    
    @Override
    public List<Marker> getMarkers() {
        return markers;
    }

    @Override
    protected String getKey() {
        return "Busline";
    }
    
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
    
    public boolean onBusStationClick(int index) {
        return false;
    }

    public void setData(Busline busline) {
        this.result = busline;
        if(markers == null) {
            markers = new ArrayList<Marker>();
        }
        removeFromMap();
        markers.clear();
        // Resetting here keeps a new busline without way points from showing the previous line's
        // polyline.
        lineMarker = null;
        if (result != null && result.getBusStations() != null) {
            final List<BusStation> busPlatforms = result.getBusStations();
            int nSize = busPlatforms.size();
            int n = 0;
            for (BusStation info : busPlatforms) {
                Marker marker = new Marker();
                info.location = SDKInitializer.CoordinateConvert.latLng2Cld(info.location);
                marker.setPosition(info.location);
                // Styles follow the position in the list. For four stations, index 0 gets the
                // start style, index 3 the end style, and 1 and 2 the middle style. With a single
                // station only the start branch runs, because n == 0 is checked first.
                if (n == 0) {
                    marker.setImageNdzResouceId(1066000);
                    marker.setAlignType(512);
                    marker.setzIndex(11);
                } else if(n == nSize - 1) {
                    marker.setImageNdzResouceId(1070000);
                    marker.setAlignType(512);
                    marker.setzIndex(11);
                } else {
                    marker.setImageNdzResouceId(1848000);
                    marker.setAlignType(32);
                    marker.setzIndex(10);
                }
                marker.setOnClickListener(listener);
                markers.add(marker);
                n++;
            }
            
            List<LatLng> latlngs = result.getWayPoints();
            if(latlngs != null && latlngs.size() > 0) {
                lineMarker = new MapPolyLine();
                lineMarker.mTexture = 1841000;
                
                ArrayList<HPDefine.HPWPoint> points = new ArrayList<HPDefine.HPWPoint>();
                for(LatLng latLng : latlngs) {
                    latLng = SDKInitializer.CoordinateConvert.latLng2Cld(latLng);
                    HPDefine.HPWPoint point = new HPDefine.HPWPoint();
                    // The casts to long drop any fractional part of the converted coordinates, so
                    // 123.9 becomes 123.
                    point.x = (long)latLng.longitude;
                    point.y = (long)latLng.latitude;
                    points.add(point);
                }
                lineMarker.setCldWorldPoints(points);
            }
            
        }
    }
    
}
