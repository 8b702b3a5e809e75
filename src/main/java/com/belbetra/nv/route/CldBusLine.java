/*
 * Plans public-transit routes between two points through one shared BusPlan engine, keeps the
 * returned transfer plans, and draws the selected plan on the map as a BusPlanOverlay. A caller
 * starts with planoute, and the engine answers asynchronously through a listener that fills
 * routeDetailList, selects and draws the first plan, and reports to the caller's
 * IRoutePlanListener. getOtherPathInfo then lets a segment switch to another candidate line by
 * patching the selected plan in place. Selection, flags and the plan list are shared state that
 * most methods touch under syncLock. Zoom changes redraw the line or toggle its station pop-ups.
 */
package com.belbetra.nv.route;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.CoordinatePoint;
import com.belbetra.mapapi.overlayutil.BusPlanOverlay;
import com.belbetra.mapapi.search.busline.BusPlan;
import com.belbetra.mapapi.search.busline.BusPlanOption;
import com.belbetra.mapapi.search.busline.BusPlanResult;
import com.belbetra.mapapi.search.busline.OnBusPlanResultListener;
import com.belbetra.mapapi.search.busline.OnPathInfoResultListener;
import com.belbetra.mapapi.search.busline.OptionPath;
import com.belbetra.mapapi.search.busline.PathInfo;
import com.belbetra.mapapi.search.busline.TransferPlan;
import com.belbetra.mapapi.search.busline.TransferSegment;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.nv.route.utils.CldRouteUtis;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

public class CldBusLine {
    /**
     * Last accepted planning request, kept after planning so getStart, getDestination, getPlanMode
     * and isStartNowPlan can read it back.
     */
    private BusPlanOption busPlanOption;
    private BusPlan busPlan;
    private OnBusPlanResultListener onBusPlanResultListener;
    private OnPathInfoResultListener onPathInfoResultListener;
    /**
     * The caller listener that onBusPlanResultListener was built around; a new engine callback is
     * made only when planoute receives a different listener, because the callback captures it.
     */
    private IRoutePlanListener lastBusPlanListener;
    /**
     * Same role as lastBusPlanListener, for the path-info callback built in getOtherPathInfo.
     */
    private IPathInfoListener lastInfoListener;
    /**
     * Every transfer plan from the last successful planning; emptied by resetParams and
     * clearRoute, and set to null by destroy.
     */
    private ArrayList<TransferPlan> routeDetailList;
    private TransferPlan selectBusLine;
    /**
     * isPlannedRoute is true only after an answer with at least one plan. isPlanningRoute is true
     * from planoute until the first engine answer, and answers arriving while it is false are
     * ignored.
     */
    private boolean isPlannedRoute;
    private boolean isPlanningRoute;

    Drawable topLeftAglinDrable;
    Drawable bottomRightAglinDrable;

    private static CldBusLine instance;
    private Object syncLock = new Object();
    private HPRoutePlanAPI.HPRPPosition start;

    private HPRoutePlanAPI.HPRPPosition destination;
    private BusPlanOverlay busPlanOverlay;

    /**
     * Zoom level at the last drawBuslLine call; -1 until the first draw.
     */
    int isLastScal = -1;
    /**
     * Zoom threshold for redrawing the line; station pop-ups are shown at
     * NEED_CHANGE_SHOW_BUS_STATION_SCAL or below.
     */
    int NEED_CHANGE_SHOW_SCAL = 6;
    int NEED_CHANGE_SHOW_BUS_STATION_SCAL = 5;

    /**
     * Creates the single engine object that every later plan and path-info request reuses.
     */
    private CldBusLine() {
        synchronized (syncLock) {
            busPlan = BusPlan.newInstance();
            routeDetailList = new ArrayList<>();
            selectBusLine = null;
            isPlannedRoute = false;
            isPlanningRoute = false;
            busPlanOption = null;
        }

    }

    /**
     * Lazily creates the shared instance; after destroy clears it, the next call builds a fresh
     * object with empty state.
     */
    public static CldBusLine getInstance() {
        if (instance == null) {
            instance = new CldBusLine();
        }
        return instance;
    }

    /**
     * Drops the selection, the flags and the plan list, but leaves the drawn overlay on the map,
     * unlike clearRoute.
     */
    private void resetParams() {
        synchronized (syncLock) {
            selectBusLine = null;
            isPlannedRoute = false;
            isPlanningRoute = false;
            routeDetailList.clear();
        }
    }

    /**
     * After this, the next getInstance builds a new object, while this one keeps a null
     * routeDetailList.
     */
    public void destroy() {
        synchronized (syncLock) {
            resetParams();
            routeDetailList = null;
            instance = null;
        }
    }

    /**
     * Besides resetting state, removes the drawn line and its station pop-ups; an answer still
     * pending is then ignored because isPlanningRoute is false.
     */
    public void clearRoute() {
        synchronized (syncLock) {
            CldLog.i("bus", "CldBusLine clearRoute ");
            selectBusLine = null;
            isPlannedRoute = false;
            isPlanningRoute = false;
            routeDetailList.clear();
            if (busPlanOverlay != null) {
                busPlanOverlay.removeFromMap();
                busPlanOverlay.removePopOverlay();
            }
        }
    }

    /**
     * Does nothing until drawBuslLine has created the overlay.
     */
    public void showBusLineOverlay() {
        if (busPlanOverlay != null) {
            busPlanOverlay.setPopOverlayVisible(true);
            busPlanOverlay.show();
        }
    }

    public void hideBusLineOverlay() {
        if (busPlanOverlay != null) {
            busPlanOverlay.setPopOverlayVisible(false);
            busPlanOverlay.hide();
        }
    }

    /**
     * Returns the live list, so callers see later clears and refills.
     */
    public List<TransferPlan> getAllBusLine() {
        return routeDetailList;
    }

    /**
     * Validates both endpoints, then starts an asynchronous search and returns at once. It returns
     * -1 after onRoutePlanFail(-1) when either endpoint fails CldRouteUtis.checkRPPoint, and 0
     * otherwise, with success or failure reported later through busPlanListener.
     */
    public int planoute(BusPlanOption routePlanParam, IRoutePlanListener busPlanListener) {
        if (busPlanListener != null) {
            busPlanListener.onRoutePlanStart();
        }
        // Clears the previous result before marking a new search as running, so no old plans
        // remain while the new one runs.
        resetParams();
        isPlanningRoute = true;

        int result = 0;
        CoordinatePoint start = routePlanParam.start;
        CoordinatePoint destination = routePlanParam.destination;

        if (!CldRouteUtis.checkRPPoint(start) || !CldRouteUtis.checkRPPoint(destination)) {
            if (busPlanListener != null) {
                busPlanListener.onRoutePlanFail(-1);
            }
            result = -1;
        } else {
            busPlanOption = routePlanParam;
            // Reuses the existing engine callback only when the caller listener is the one it
            // captured; otherwise a new callback is built around the new listener.
            if (onBusPlanResultListener == null || lastBusPlanListener != busPlanListener) {
                lastBusPlanListener = busPlanListener;
                onBusPlanResultListener = new OnBusPlanResultListener() {
                    @Override
                    public void onBusPlanResult(int error, BusPlanResult result) {
                        // Only the first answer for a running search is handled, and clearing the
                        // flag here turns repeated or late answers into no-ops.
                        if (isPlanningRoute) {
                            isPlanningRoute = false;

                            if (error == 0 && result != null) {
                                routeDetailList.clear();
                                if (result.getTransferPlans() != null
                                        && result.getTransferPlans().size() > 0) {
                                    // The first plan becomes the selection, which also draws it
                                    // and zooms the map to fit it.
                                    setSelectBusLine(result.getTransferPlans().get(0));
                                    isPlannedRoute = true;
                                    routeDetailList.addAll(result.getTransferPlans());
                                    if (busPlanListener != null) {
                                        busPlanListener.onRoutePlanSucess();
                                    }
                                } else {
                                    // A successful answer with no plans is reported as a failure
                                    // carrying the engine's error code, which is 0 here.
                                    resetParams();
                                    if (busPlanListener != null) {
                                        busPlanListener.onRoutePlanFail(error);
                                    }
                                }
                            } else {
                                if (busPlanListener != null) {
                                    busPlanListener.onRoutePlanFail(error);
                                }
                            }
                        }
                    }
                };
            }

            // Registered before plan so the callback is in place when the engine answers.
            busPlan.setOnBusPlanlistener(onBusPlanResultListener);
            busPlan.plan(routePlanParam);
        }
        return result;
    }

    /**
     * Receives the selected plan after getOtherPathInfo has patched it; error is 0 on success and
     * -1 for any engine error.
     */
    public interface IPathInfoListener {
        public void onPathInfo(int error, TransferPlan selectBusLine);
    }

    /**
     * Asks the engine for details of another line (pathId) between two stations and returns the
     * engine's request result. The answer is merged into every segment of selectBusLine that
     * offers that line.
     */
    public boolean getOtherPathInfo(int distId, long pathId, String startBusStationID,
            String endBusStationID, final IPathInfoListener infoListener) {
        if (onPathInfoResultListener == null || lastInfoListener != infoListener) {
            lastInfoListener = infoListener;
            onPathInfoResultListener = new OnPathInfoResultListener() {

                @Override
                public void onPathInfoResult(int error, PathInfo result) {
                    if (error == 0 && result != null) {

                        // If nothing is selected, or the selection has no segments, no callback is
                        // made even on success.
                        if (selectBusLine != null && selectBusLine.ridePlan != null
                                && selectBusLine.ridePlan.size() > 0) {
                            int planSize = selectBusLine.ridePlan.size();
                            for (int i = 0; i < planSize; i++) {
                                TransferSegment plan = selectBusLine.ridePlan.get(i);
                                if (plan != null && plan.optionPaths != null
                                        && plan.optionPaths.size() > 0) {
                                    int pathSize = plan.optionPaths.size();
                                    // Kept so the matched path can swap places with it, which
                                    // always leaves the chosen line at index 0; for example, a
                                    // match at j=2 turns [A,B,C] into [C,B,A].
                                    OptionPath path0 = plan.optionPaths.get(0);
                                    for (int j = 0; j < pathSize; j++) {
                                        if (plan.optionPaths.get(j) != null) {
                                            OptionPath optionPath = plan.optionPaths.get(j);
                                            if (result.pathID == optionPath.pathId) {
                                                if (j != 0) {
                                                    plan.optionPaths.set(0, optionPath);
                                                    plan.optionPaths.set(j, path0);
                                                }
                                                // Copies the id, distance, geometry, stops, name and
                                                // type from the answer onto the segment, replacing
                                                // the previous line's data.
                                                plan.pathLineId = result.pathID;
                                                plan.distance = result.distance;
                                                plan.shapeCoords = result.shapeCoords;
                                                plan.passStations = result.passStations;
                                                plan.pathName = result.pathName;
                                                if (!TextUtils.isEmpty(result.pathName)) {
                                                    StringBuilder sBuilder = new StringBuilder(
                                                            result.pathName);
                                                    int bracketIndex = sBuilder.indexOf("(");
                                                    plan.pathLineName = bracketIndex >= 0
                                                            ? sBuilder.substring(0, bracketIndex)
                                                            : sBuilder.toString();
                                                }
                                                plan.type = result.type;
                                                // Stops at the first match in this segment, but
                                                // later segments are still searched.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (infoListener != null) {
                                infoListener.onPathInfo(0, selectBusLine);
                            }
                        }

                    } else {
                        if (infoListener != null) {
                            infoListener.onPathInfo(-1, selectBusLine);
                        }
                    }
                }
            };
        }

        // Re-registered on each request so the engine uses the callback for the current listener.
        busPlan.setOnPathInfoResultlistener(onPathInfoResultListener);
        return busPlan.requestPathInfo(distId, pathId, startBusStationID, endBusStationID);
    }

    /**
     * Returns one reused position object. It is filled from the last request's start when that
     * start has a location; otherwise it keeps its earlier or default values.
     */
    public HPRoutePlanAPI.HPRPPosition getStart() {
        if (start == null) {
            start = new HPRoutePlanAPI.HPRPPosition();
        }
        if (busPlanOption != null && busPlanOption.start != null && busPlanOption.start.location != null) {
            HPDefine.HPWPoint mPoint;
            start.uiName = busPlanOption.start.name;
            mPoint = new HPDefine.HPWPoint();
            // Coordinates are cast to long, dropping any fractional part.
            mPoint.x = (long) busPlanOption.start.location.longitude;
            mPoint.y = (long) busPlanOption.start.location.latitude;
            start.setPoint(mPoint);
        }
        return start;
    }

    public HPRoutePlanAPI.HPRPPosition getDestination() {
        if (destination == null) {
            destination = new HPRoutePlanAPI.HPRPPosition();
        }
        if (busPlanOption != null && busPlanOption.destination != null && busPlanOption.destination.location != null) {
            HPDefine.HPWPoint mPoint;
            destination.uiName = busPlanOption.destination.name;
            mPoint = new HPDefine.HPWPoint();
            mPoint.x = (long) busPlanOption.destination.location.longitude;
            mPoint.y = (long) busPlanOption.destination.location.latitude;
            destination.setPoint(mPoint);
        }
        return destination;
    }

    /**
     * Defaults to mode 1 when no request has been accepted yet.
     */
    public int getPlanMode() {
        int planMode = 1;
        if (busPlanOption != null) {
            planMode = busPlanOption.planMode;
        }
        return planMode;
    }

    /**
     * True only when a request exists and its startTime is positive, and false before any
     * planning.
     */
    public boolean isStartNowPlan() {

        boolean isT = false;
        if (busPlanOption != null) {
            if (busPlanOption.startTime > 0) {
                isT = true;
            } else {
                isT = false;
            }
        }
        return isT;

    }

    /**
     * The lock guards only the read of the field; callers get the live list, not a copy.
     */
    public ArrayList<TransferPlan> getRouteDetailList() {
        synchronized (syncLock) {
            return routeDetailList;
        }
    }

    public boolean isPlannedRoute() {
        synchronized (syncLock) {
            return isPlannedRoute;
        }
    }

    public boolean isPlanningRoute() {
        synchronized (syncLock) {
            return isPlanningRoute;
        }
    }

    public TransferPlan getSelectBusLine() {
        synchronized (syncLock) {
            return selectBusLine;
        }
    }

    public void hidePopStation() {
        if (busPlanOverlay != null) {
            busPlanOverlay.removePopOverlay();
        }
    }

    /**
     * Records the zoom level for updateBusLineViewInCurMapLevel, then replaces the overlay
     * content. An existing overlay is removed from the map and reused, or one is created on first
     * use; the map is zoomed to fit only when asked.
     */
    protected void drawBuslLine(TransferPlan busLine, boolean isNeedMoveToSpan) {
        isLastScal = CldMapApi.getZoomLevel();
        if (busPlanOverlay != null) {
            busPlanOverlay.removeFromMap();
        } else {
            busPlanOverlay = new BusPlanOverlay();
        }

        busPlanOverlay.setData(busLine);
        busPlanOverlay.addToMap();

        if (isNeedMoveToSpan) {
            busPlanOverlay.zoomToSpan();
        }
    }

    /**
     * Changing the selection always redraws the map and zooms to fit the new plan.
     */
    public void setSelectBusLine(TransferPlan updateSelectBusLine) {
        synchronized (syncLock) {
            this.selectBusLine = updateSelectBusLine;
            drawBuslLine(updateSelectBusLine, true);
        }
    }

    public void setBottomRightAglinDrable(Drawable bottomRightAglinDrable) {
        this.bottomRightAglinDrable = bottomRightAglinDrable;
    }

    /**
     * Falls back to a built-in map picture when no drawable was set.
     */
    protected Drawable getTopLeftAglinDrable() {
        return topLeftAglinDrable == null ? CldMapApi.getPicDrawable(1081000) : topLeftAglinDrable;
    }

    public void setTopLeftAglinDrable(Drawable topLeftAglinDrable) {
        this.topLeftAglinDrable = topLeftAglinDrable;
    }

    protected Drawable getBottomRightAglinDrable() {
        return bottomRightAglinDrable == null ? CldMapApi
                .getPicDrawable(1083000) : bottomRightAglinDrable;
    }

    /**
     * Called on zoom changes. Station pop-ups show only at level 5 or below, and the line is
     * redrawn without moving the map.
     */
    public void updateBusLineViewInCurMapLevel() {

        int curScal = CldMapApi.getZoomLevel();
        if (busPlanOverlay != null) {
            busPlanOverlay.setPopOverlayVisible(curScal <= NEED_CHANGE_SHOW_BUS_STATION_SCAL);
        }

        // Redraw on the first call or when the zoom level crosses NEED_CHANGE_SHOW_SCAL
        if ((isLastScal < 0 || isLastScal >= NEED_CHANGE_SHOW_SCAL || curScal >= NEED_CHANGE_SHOW_SCAL)
                && (isLastScal < NEED_CHANGE_SHOW_SCAL || curScal < NEED_CHANGE_SHOW_SCAL)) {
            // For example, with the last draw at level 3 and the map now at 7, the first test
            // passes through curScal >= 6 and the second through isLastScal < 6, so it redraws.
            // Going from 7 to 8, the second test fails and nothing is redrawn.
            drawBuslLine(selectBusLine, false);
        }
    }

    /**
     * Redraws the selected plan and zooms the map to fit it.
     */
    public void fitMap() {
        drawBuslLine(selectBusLine, true);
    }
}
