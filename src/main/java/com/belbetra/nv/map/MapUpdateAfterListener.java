/*
 * Runs after each master map update. It calls the controller's IMapUpdateListener with true, draws
 * hot spots and then custom marks for hVSN, and calls the listener again with false. Any exception
 * is printed and logged, and 0 is always returned.
 */
package com.belbetra.nv.map;

import com.belbetra.log.CldLog;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;

import hmi.mapctrls.HPMapListener;

public class MapUpdateAfterListener implements HPMapListener.HPOnMasterAfterUpdateInterface {

    public MapUpdateAfterListener() {
    }

    @Override
    public int OnMasterAfterUpdate(Object in_ptScreen, int hVSN) {
        
        try {
            // The listener is read once, so both calls use the same reference even if the field
            // changes during drawing.
            IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
            if ( mapListener != null ){
                mapListener.onAfter(in_ptScreen, true, hVSN);
            }
            CldHotSpotManager.getInstatnce().drawHotSpot(hVSN);
            CldCustomMarkManager.getInstatnce().drawCustomMark(hVSN);
            if ( mapListener != null ){
                mapListener.onAfter(in_ptScreen, false, hVSN);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CldLog.i("e", "OnMasterAfterUpdate NullPointerException!!!");
        }
        return 0;
    }

}
