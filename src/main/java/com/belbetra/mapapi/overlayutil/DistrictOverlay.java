/*
 * Draws the outline of a district search result as polylines, one for each GeoShape that has at
 * least one point, under the hot-spot group "GeoShapes". This overlay has no markers and
 * getMarkers returns null, so addToMap and zoomToSpan are overridden and never go through the base
 * versions that read getMarkers. setData must run before addToMap for any line to appear.
 * removeFromMap, show and hide come from OverlayManager and act on the same key.
 */
package com.belbetra.mapapi.overlayutil;

import android.content.Context;
import android.text.TextUtils;

import com.belbetra.mapapi.map.Marker;
import com.belbetra.mapapi.model.GeoShape;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.geocode.DistrictResult;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapPolyLine;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

public class DistrictOverlay extends OverlayManager {

    private DistrictResult districtResult;
    private List<MapPolyLine> lineMarkers;

    public DistrictOverlay(Context context) {
    }

    @Override
    public void addToMap() {
        // Unlike the bus overlays, this registers the group through the three-argument
        // addHotSpotGroup, without the trailing true flag.
        ArrayList<Overlay> hotListt = new ArrayList<Overlay>();
        if (lineMarkers != null) {
            hotListt.addAll(lineMarkers);
        }
        String strKey = getKey();
        if (TextUtils.isEmpty(strKey)) {
            strKey = "OverLay";
        }
        CldHotSpotManager.getInstatnce().addHotSpotGroup(strKey,
                10, hotListt);
    }

    @Override
    public List<Marker> getMarkers() {
        return null;
    }

    @Override
    protected String getKey() {
        return "GeoShapes";
    }

    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public boolean onBusPlatormClick(int index) {
        return false;
    }

    public void setData(DistrictResult result) {
        this.districtResult = result;
        if (lineMarkers == null) {
            lineMarkers = new ArrayList<MapPolyLine>();
        }
        removeFromMap();
        lineMarkers.clear();
        if (districtResult != null && districtResult.getShapes() != null && districtResult.getShapes().shapes != null) {
            List<GeoShape> geoShapes = districtResult.getShapes().shapes;
            for(GeoShape shape : geoShapes) {
                List<LatLng> latlngs = shape.latLngs;
                // Shapes whose point list is null or empty are skipped, so there can be fewer
                // polylines than shapes.
                if (latlngs != null && latlngs.size() > 0) {
                    MapPolyLine lineMarker = new MapPolyLine();
                    lineMarker.mTexture = 1849000;
                    
                    ArrayList<HPDefine.HPWPoint> points = new ArrayList<HPDefine.HPWPoint>();
                    for (LatLng latLng : latlngs) {
                        latLng = SDKInitializer.CoordinateConvert.latLng2Cld(latLng);
                        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
                        // Longitude becomes x and latitude becomes y, each cut to a whole number
                        // by the cast to long.
                        point.x = (long) latLng.longitude;
                        point.y = (long) latLng.latitude;
                        points.add(point);
                    }
                    lineMarker.setCldWorldPoints(points);
                    lineMarkers.add(lineMarker);
                }
            }
        }
    }
    
    @Override
    public void zoomToSpan() {
        if (districtResult != null && districtResult.getShapes() != null && districtResult.getShapes().shapes != null) {
            List<GeoShape> geoShapes = districtResult.getShapes().shapes;
            // Only the first shape's points set the visible area, so with several shapes the
            // others can fall outside it.
            if(geoShapes.size() > 0) {
                CldMapApi.zoomToSpan(geoShapes.get(0).latLngs);
            }
        }
    }

}
