/*
 * Builds map markers for walking-route points reported by the guidance engine and shows them as
 * one hot-spot group whose visibility follows the zoom level. drawWalkMarker fills the shared
 * static list and registers the group. updateWalkViewAtScalChange, showWalkOverlay and
 * hideWalkOverlay only change visibility, and clearWalkMarker removes the group and empties the
 * list.
 */
package com.belbetra.nv.route;

import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;

import hmi.packages.HPGuidanceAPI;

import java.util.ArrayList;

public class CldWalkRoute {

    /**
     * Markers from the most recent drawWalkMarker call, shared by all callers; this same list
     * object is handed to the hot-spot manager.
     */
    private static ArrayList<Overlay> walkRouteMaker = new ArrayList<Overlay>();
    /**
     * Key under which the group is added, shown, hidden and removed.
     */
    private static final String WALK_ROUTE_MARKER_KEY = "CldRoute_walkroutekey";

    /**
     * Markers are visible only at this zoom level or lower.
     */
    static int NEED_CHANGE_SHOW_WALK_MARKER = 5;

    public static void clearWalkMarker() {
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(WALK_ROUTE_MARKER_KEY);
        walkRouteMaker.clear();
    }

    public static void updateWalkViewAtScalChange() {
        int curScal = CldMapApi.getZoomLevel();
        CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey(WALK_ROUTE_MARKER_KEY,
                curScal <= NEED_CHANGE_SHOW_WALK_MARKER);

    }

    /**
     * Walks every route detail item and adds a non-clickable marker for icon types 17, 18 and 19,
     * each with its own image; other types are skipped. When the guide reports no items, only the
     * list is emptied and no group is added.
     */
    public static void drawWalkMarker() {
        walkRouteMaker.clear();
        int iRdNum = CldGuide.getNumOfRouteDetailItem();
        int iNodetype = -1;
        if (iRdNum > 0) {
            for (int i = 0; i < iRdNum; i++) {
                final HPGuidanceAPI.HPGDRDInfo rdInfo = CldGuide.getRouteDetailItem(i);
                if (rdInfo != null) {
                    iNodetype = rdInfo.eIconType;
                    switch (iNodetype) {
                    case 17:

                        MapMarker m1 = new MapMarker();
                        m1.setImageDesc(new MarkImageDesc(1087000));
                        m1.setPosition(rdInfo.getPoint());
                        m1.setCanClick(false);
                        walkRouteMaker.add(m1);
                        break;
                    case 18:
                        MapMarker m2 = new MapMarker();
                        m2.setImageDesc(new MarkImageDesc(1088000));
                        m2.setCanClick(false);
                        m2.setPosition(rdInfo.getPoint());
                        walkRouteMaker.add(m2);
                        break;
                    case 19:
                        MapMarker m3 = new MapMarker();
                        m3.setCanClick(false);
                        m3.setImageDesc(new MarkImageDesc(1097000));
                        m3.setPosition(rdInfo.getPoint());
                        walkRouteMaker.add(m3);
                        break;
                    default:
                        break;
                    }
                }
            }
            CldHotSpotManager.getInstatnce().addHotSpotGroup(WALK_ROUTE_MARKER_KEY, 12,
                    walkRouteMaker);
            // Applies the zoom rule at once so a new group does not appear at a level where it
            // should be hidden.
            updateWalkViewAtScalChange();
        }

    }

    /**
     * Re-applies the zoom rule instead of forcing the markers visible, so at level 7 they stay
     * hidden.
     */
    public static void showWalkOverlay() {
        updateWalkViewAtScalChange();
    }
    public static void hideWalkOverlay() {
        CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey(WALK_ROUTE_MARKER_KEY, false);
    }
}
