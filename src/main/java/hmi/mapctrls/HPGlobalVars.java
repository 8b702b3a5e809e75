/*
 * Holds one shared set of map objects and listeners for a system environment. The constructor
 * builds the map view first and passes it to the projection, control and widget-call helpers, so
 * all three act on the same view; the status holder is built on its own. The map event, map
 * listener, project path and the init, peek-up and view-update listeners start null and stay null
 * until their setters run. The gesture recognizer is created on first request and is given this
 * object.
 */
package hmi.mapctrls;

import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPInitAPI;
import hmi.packages.HPSysEnv;
import hmi.packages.HPWidgetEvent;

public class HPGlobalVars {
    public interface HPMapViewUpdateInterface {
        public void OnUpdate(boolean bCreate);
    }

    public interface HPMapMovingPeekUpInterface {
        public int OnMapMovingPeekUp(HPWidgetEvent.HPWidgetEventArgument eArg);
    }

    private HPMapView           mMapView; // 地图视窗
    private HPMapProjection    mMapProjection;
    private HPMapControl       mMapControl;
    private HPMapWidgetCall    mMapWidgetCall;
    private HPMapCtrlStatus    mMapCtrlStatus;
    private HPMapEvent         mMapEvent;
    private HPMapListener       mMapListener;
    private HPGestureRecognizer mMapGesture;
    private String    mProjectFilePathName;
    private HPInitAPI.HPOnInitProgressInterface  mOnInitProgressListener;
    private HPInitAPI.HPOnInitTaskInterface      mOnInitTaskListener;
    private HPMapMovingPeekUpInterface mMovingPeekUpListener;
    private HPMapViewUpdateInterface mMapViewUpdateListener;
    /**
     * The order matters: mMapView must exist before it is passed to the three helpers built next.
     */
    public HPGlobalVars(HPSysEnv sysEnv) {
        mMapView       = new HPMapView(sysEnv);
        mMapProjection = new HPMapProjection(mMapView);
        mMapControl    = new HPMapControl(mMapView);
        mMapWidgetCall = new HPMapWidgetCall(mMapView);
        mMapCtrlStatus = new HPMapCtrlStatus();
    }
    public HPMapView getMapView() {
        return mMapView;
    }
    public HPMapProjection getMapProjection() {
        return mMapProjection;
    }
    public HPMapControl getMapControl() {
        return mMapControl;
    }
    /**
     * Returns null until setMapEvent has been called.
     */
    public HPMapEvent getMapEvent() {
        return mMapEvent;
    }
    /**
     * The first call builds a recognizer bound to this object and caches it in mMapGesture; every
     * later call returns that same instance.
     */
    public HPGestureRecognizer getGestureRecognizer() {
        if (mMapGesture == null)
            mMapGesture = new HPGestureRecognizer(this);
        return mMapGesture;
    }
    public void setGestureRecognizerListener(HPGestureRecognizer.HPOnGestureRecognizeListener listener) {
        // Going through the getter means setting a listener also creates the recognizer if no one
        // has asked for it yet.
        HPGestureRecognizer gesture = getGestureRecognizer();
        if (gesture != null) {
            gesture.setOnGestureRecognizeListener(listener);
        }
    }
    public void setMapEvent(HPMapEvent MapEvent) {
        mMapEvent = MapEvent;
    }
    public HPMapListener getMapListener() {
        return mMapListener;
    }
    /**
     * The listener is stored and also handed to the map view, so the view's callbacks reach it;
     * passing null stores and forwards null.
     */
    public void setMapListener(HPMapListener MapListener) {
        mMapListener = MapListener;
        mMapView.setOnMapListener(mMapListener);
    }
    protected HPMapWidgetCall getMapWidgetCall() {
        return mMapWidgetCall;
    }
    public HPMapCtrlStatus getMapCtrlStatus() {
        return mMapCtrlStatus;
    }
    public HPMapMovingPeekUpInterface getMovingPeekUpListener() { return mMovingPeekUpListener; }
    public void setMovingPeekUpListener(HPMapMovingPeekUpInterface listener) { mMovingPeekUpListener = listener; }

    public HPMapViewUpdateInterface getMapViewUpdateListener() { return mMapViewUpdateListener; }
    public void setMapViewUpdateListener(HPMapViewUpdateInterface listener) { mMapViewUpdateListener = listener; }

    /**
     * HPMainEntry.appInit fills this before initialization starts, and its internal progress
     * listener reads it back here to forward progress from HPInitAPI.init.
     */
    public HPInitAPI.HPOnInitProgressInterface getOnInitProgressListener() {
        return mOnInitProgressListener;
    }
    public void setOnInitProgressListener(HPInitAPI.HPOnInitProgressInterface mOnInitProgressListener) {
        this.mOnInitProgressListener = mOnInitProgressListener;
    }
    public HPInitAPI.HPOnInitTaskInterface getOnInitTaskListener() {
        return mOnInitTaskListener;
    }
    public void setOnInitTaskListener(HPInitAPI.HPOnInitTaskInterface mOnInitTaskListener) {
        this.mOnInitTaskListener = mOnInitTaskListener;
    }
    /**
     * Null until appInit's first stage stores the result of task 17.
     */
    public String getProjectFilePathName() {
        return mProjectFilePathName;
    }
    public void setProjectFilePathName(String filePathName) {
        mProjectFilePathName = filePathName;
    }
}
