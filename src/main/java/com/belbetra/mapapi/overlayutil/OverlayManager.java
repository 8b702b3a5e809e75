/*
 * Gives every overlay one named group in CldHotSpotManager. Subclasses supply the key and the
 * markers, and adding, removing, showing and hiding all address that group through getGroupKey, so
 * the key must stay the same between calls.
 */
package com.belbetra.mapapi.overlayutil;

import android.text.TextUtils;

import com.belbetra.mapapi.map.Marker;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;

import java.util.ArrayList;
import java.util.List;

public abstract  class OverlayManager {
    protected abstract String getKey();
    
    public abstract List<Marker> getMarkers();
    
    public void addToMap() {
        ArrayList<Overlay> hotListt = new ArrayList<Overlay>();
        // getMarkers must not return null here, because addAll on a null collection throws a
        // NullPointerException.
        hotListt.addAll(getMarkers());
        String strKey = getGroupKey();
        CldHotSpotManager.getInstatnce().addHotSpotGroup(strKey, 10, hotListt, true);
    }
    
    public void removeFromMap() {
        String strKey = getGroupKey();
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(strKey);        
    }
    
    private String getGroupKey() {
        String strKey = getKey();
        // A null or empty key falls back to "OverLay", so subclasses that return no key share one
        // group.
        if(TextUtils.isEmpty(strKey)) {
            strKey = "OverLay";
        }
        return strKey;
    }
    
    public void show() {
        CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey(getGroupKey(), true);
    }
    
    public void hide() {
        CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey(getGroupKey(), false);
    }
    
    public void zoomToSpan() {
        List<Marker> markers = getMarkers();
        if(markers != null) {
            List<LatLng> latLngs = new ArrayList<LatLng>();
            // Each marker contributes its own position, and an empty list is still passed to
            // CldMapApi.zoomToSpan.
            for(Marker marker : markers) {
                latLngs.add(marker.getLatLng());
            }
            CldMapApi.zoomToSpan(latLngs);
        }
    }

}
