/*
 * On each map view update, posts the engine update callback when bit 4 of enginInitType is set,
 * then forwards the update flag to the registered listener, if there is one.
 */
package com.belbetra.nv.map;

import com.belbetra.nv.frame.CldEngine;

import hmi.mapctrls.HPGlobalVars;

public class MapUpdateListener implements HPGlobalVars.HPMapViewUpdateInterface {

    @Override
    public void OnUpdate(boolean isUpdateMap) {
        if ((CldEngine.getInstance().enginInitType & 4) > 0) {
            CldMapUpdater.postEnginUpdateCallBack();
        }

        IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
        if (mapListener != null) {
            mapListener.onUpdate(isUpdateMap);
        }

    }

}
