/*
 * Shows a PoiResult as one clickable marker per point of interest in the hot-spot group "POI",
 * using either a default image or an icon set through setIcon. The class is abstract, so callers
 * subclass it and may override onMarkerClick and onPoiClick, which the shared listener calls with
 * the clicked marker and its index. setData rebuilds the marker list and must run before addToMap.
 */
package com.belbetra.mapapi.overlayutil;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belbetra.mapapi.map.Marker;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.map.overlay.listener.IOverlayOnClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class PoiOverlay extends OverlayManager {
    /**
     * If the clicked marker is found in the list, the onPoiClick result replaces the onMarkerClick
     * result as the return value.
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
                        bResult = onPoiClick(index);
                    }
                }
            }
            return bResult;
        }
    };
    
    private List<Marker> markers;
    private PoiResult result;
    private MarkImageDesc markDesc;

    public PoiOverlay(Context context) {
    }
    
    public PoiResult getPoiResult() {
        return result;
    }
    
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
    
    public boolean onPoiClick(int index) {
        return false;
    }

    public void setData(PoiResult poiResult) {
        this.result = poiResult;
        if(markers == null) {
            markers = new ArrayList<Marker>();
        }
        removeFromMap();
        markers.clear();
        if (result != null && result.getPoiInfos() != null) {
            final List<PoiInfo> poiInfos = result.getPoiInfos();
            for (PoiInfo info : poiInfos) {
                Marker marker = new Marker();
                // The converted location is stored back into the PoiInfo, which changes the
                // caller's result as well as placing the marker.
                info.location = SDKInitializer.CoordinateConvert.latLng2Cld(info.location);
                marker.setPosition(info.location);
                // markDesc is read as each marker is built, so setIcon has to be called before
                // setData to take effect, and all markers then share the same MarkImageDesc.
                if(markDesc != null) {
                    marker.setImageDesc(markDesc);
                } else {
                    marker.setImageNdzResouceId(1494000);
                }
                marker.setOnClickListener(listener);
                marker.setAlignType(512);
                marker.setzIndex(10);
                markers.add(marker);
            }
        }
    }
    
    @Override
    protected String getKey() {
        return "POI";
    }
    
    @Override
    public List<Marker> getMarkers() {
        return markers;
    }
    
    public void setIcon(Drawable drawable) {
        if(drawable != null) {
            if(markDesc == null) {
                markDesc = new MarkImageDesc();
            }
            // The cast throws ClassCastException for any Drawable that is not a BitmapDrawable,
            // and a null drawable leaves the current icon unchanged.
            markDesc.setImageData((BitmapDrawable)drawable);
        }
    }
    
}
