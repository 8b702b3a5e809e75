/*
 * Renders a map view through HPGLSurfaceView callbacks while tracking which thread owns the GL
 * context. Static mCurrentRendererThreadID records that owner, with 0 meaning none.
 * onSurfaceCreated and onSurfaceChanged claim ownership, waiting in waitClearTexture when another
 * thread held it, and onDrawFrame acts only on the owner thread. Teardown runs in clearTextures or
 * onDestroyThread under the SynMapViewUpdate lock, and isRenderDestroy stops onDestroyThread from
 * repeating the teardown that clearTextures already did. isInit limits onGLCreated to one call per
 * create and destroy cycle.
 */
package hmi.packages;

import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapProjection;
import hmi.mapctrls.HPMapView;
import hmi.maptasks.HPMapTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HPGLRenderer implements HPGLSurfaceView.Renderer {
    private static long mCurrentRendererThreadID = 0;
    private static boolean mRefreshFlag = false;
    private static boolean mClearTextureFinished = false;
    private boolean mIsUpdateMap = false;
    private boolean mUpdateInBack = false;
    private HPMapView mMapView = null;
    private HPMapProjection mMapProjection = null;
    private HPMapControl mMapControl = null;
    private boolean isRenderDestroy = false;
    private static HPOnGLCompletedInterface mOnGLCompletedListener = null;
    private static boolean isInit = false;
    public static interface HPOnGLCompletedInterface{
        public void onGLCreated();
        public void onGLChanged(int width, int height);
        public void onGLDestroyed();
    }

    public static long getCurrentRendererThreadID() {
        return mCurrentRendererThreadID;
    }

    public static void setCurrentRendererThreadID(long threadid) {
        mCurrentRendererThreadID = threadid;
    }

    /**
     * mRefreshFlag is static, so these instance accessors read and write one value shared by all
     * renderers.
     */
    public boolean getRefreshFlag(){
        return mRefreshFlag;
    }

    public void setRefreshFlag(boolean refreshflag){ mRefreshFlag = refreshflag; }

    /**
     * Public static String used as a lock. String literals are interned, so any code synchronizing
     * on this object or the same literal contends with map drawing and teardown.
     */
    public static String SynMapViewUpdate = "SynMapViewUpdate";
    /**
     * These flags are volatile and read without the lock. mapUpdateEnable decides which branch
     * onDrawFrame takes.
     */
    private static volatile boolean mapUpdateEnable = true;
    private static volatile boolean mapUpdateInterrupt = false;
    private static volatile boolean mapGLRenderer = true;
    private static volatile boolean mapUISynchronized = false;

    /**
     * Acts only on the owner thread. It marks the renderer destroyed, so onDrawFrame stops drawing
     * and onDestroyThread skips its own teardown. It then sets mClearTextureFinished, which
     * releases a new thread waiting in waitClearTexture.
     */
    public void clearTextures() {
        if (mCurrentRendererThreadID == Thread.currentThread().getId()) {
            HPLog.d(HPLog.getMethodName());
            synchronized (SynMapViewUpdate) {
                HPLog.d(HPLog.getMethodName());
                mMapView.refreshFlagEx(true, true, Integer.MAX_VALUE);
                HPAppEnv.getSysEnv().getGLAPI().clearTextures();
                HPAppEnv.getSysEnv().getOSEXAPI().resetScreenSize(10, 10);
                if (mOnGLCompletedListener != null) {
                    mOnGLCompletedListener.onGLDestroyed();
                    // isInit is reset only when a listener exists; without one it keeps its
                    // previous value.
                    isInit = false;
                }
                isRenderDestroy = true;
                mClearTextureFinished = true;
            }
        }
    }

    public static void reset() {
        isInit = false;
    }

    /**
     * Polls every 2 ms, at most 1000 times (about 2 s plus scheduling delay), for the previous
     * thread's teardown. It then clears the flag whether or not the flag was seen, so the next
     * wait starts fresh. Interrupted sleeps still count toward the 1000.
     */
    private void waitClearTexture() {
        int counter = 0;
        while (true) {
            if (mClearTextureFinished == true || counter >= 1000) {
                break;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            counter++;
        }
        mClearTextureFinished = false;
    }

    /**
     * On the owner thread, with updates enabled and the renderer not destroyed, it runs pending
     * map tasks, updates the control and captures a bitmap when the shot flag is nonzero, all
     * under the lock. With updates disabled it only clears the buffers.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (isMapUpdateEnable() && mCurrentRendererThreadID == Thread.currentThread().getId() && isRenderDestroy == false) {
            HPLog.d(HPLog.getMethodName());
            synchronized (SynMapViewUpdate) {
                HPLog.d(HPLog.getMethodName());
                HPMapTask.doMapTask(mMapView, mMapProjection);
                if (mMapView != null) {
                    // Rechecked after acquiring the lock, since another thread may have cleared
                    // the volatile flag while this one waited.
                    if (isMapUpdateEnable()) {
                        mMapControl.update();
                    }

                    if (mMapView.getMapShotFlag() != 0)
                        mMapView.getMapBitmap(gl);
                }
            }
        } else if (!isMapUpdateEnable() && mCurrentRendererThreadID == Thread.currentThread().getId()) {
            // glClear uses the clear colour already in effect; the white set on the next line
            // applies from the following clear on.
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
            gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            gl.glLoadIdentity();
        }
    }

    /**
     * A thread other than the owner first waits for the old teardown. It then claims ownership,
     * fires onGLCreated if not yet fired, forces a refresh and drops textures.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (mCurrentRendererThreadID != Thread.currentThread().getId()) {
            waitClearTexture();
            mCurrentRendererThreadID = Thread.currentThread().getId();
            if (mOnGLCompletedListener != null && !isInit) {
                mOnGLCompletedListener.onGLCreated();
                isInit = true;
            }
            mMapView.refreshFlagEx(true, true, Integer.MAX_VALUE);
            HPAppEnv.getSysEnv().getGLAPI().clearTextures();
        }
        // Reset on every call; this is what lets onDrawFrame draw again after clearTextures set
        // the flag.
        isRenderDestroy = false;
        gl.glViewport(0, 0, width, height);
        if(mOnGLCompletedListener != null) {
            mOnGLCompletedListener.onGLChanged(width, height);
        }
    }

    /**
     * The first surface ever, with ID 0, claims the current thread directly, so the wait below is
     * skipped. Unlike onSurfaceChanged, this method does not reset isRenderDestroy.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mCurrentRendererThreadID == 0) {
            mCurrentRendererThreadID = Thread.currentThread().getId();
        }
        if (mCurrentRendererThreadID != Thread.currentThread().getId()) {
            waitClearTexture();
            mCurrentRendererThreadID = Thread.currentThread().getId();
        }
        if (mOnGLCompletedListener != null && !isInit) {
            mOnGLCompletedListener.onGLCreated();
            mClearTextureFinished = false;
            isInit = true;
        }
        mMapView.refreshFlagEx(true, true, Integer.MAX_VALUE);
        HPAppEnv.getSysEnv().getGLAPI().clearTextures();
    }

    /**
     * Tears down only if clearTextures has not already done so, then releases thread ownership and
     * drops the view references.
     */
    @Override
    public void onDestroyThread(GL10 gl) {
        if (isRenderDestroy == false) {
            HPLog.d(HPLog.getMethodName());
            synchronized (SynMapViewUpdate) {
                HPLog.d(HPLog.getMethodName());
                mMapView.refreshFlagEx(true, true, Integer.MAX_VALUE);
                HPAppEnv.getSysEnv().getGLAPI().clearTextures();
                HPAppEnv.getSysEnv().getOSEXAPI().resetScreenSize(10, 10);
                if(mOnGLCompletedListener != null){
                    mOnGLCompletedListener.onGLDestroyed();
                    isInit = false;
                }
                mRefreshFlag = false;
                mClearTextureFinished = true;
            }
        }
        HPMapWarperFactory.removeInstance();
        // Setting the ID back to 0 lets the next onSurfaceCreated claim whatever thread calls it
        // without waiting.
        if (HPMapWarperFactory.getNumOfMapView() <= 0 || mCurrentRendererThreadID == Thread.currentThread().getId()) {
            mCurrentRendererThreadID = 0;
        }
        // onSurfaceCreated and onSurfaceChanged call mMapView, so setMapView must run again before
        // the next surface callback.
        mMapView = null;
        mMapProjection = null;
        mMapControl = null;
    }

    protected boolean isIsUpdateMap() {
        return mIsUpdateMap;
    }

    public void setIsUpdateMap(boolean isUpdateMap) {
        this.mIsUpdateMap = isUpdateMap;
    }

    public  HPMapView getMapView() {
        return mMapView;
    }

    public void setMapView(HPMapView mMapView) {
        this.mMapView = mMapView;
    }

    public void setMapProjection(HPMapProjection mMapProjection) {
        this.mMapProjection = mMapProjection;
    }

    public void setMapControl(HPMapControl mMapControl) {
        this.mMapControl = mMapControl;
    }

    public static void setOnGLCompletedListener(HPOnGLCompletedInterface listener){
        mOnGLCompletedListener = listener;
    }

    public static boolean isMapUISynchronized() {
        return mapUISynchronized;
    }

    public static void setMapUISynchronized(boolean mapUISynchronized) {
        HPGLRenderer.mapUISynchronized = mapUISynchronized;
    }

    /**
     * Sleeps in 5 ms steps while the flag is set, for up to maxWaitTime ms; with 1000 that is at
     * most 200 sleeps. It then forces the flag false. An interrupted sleep adds nothing to time,
     * so interruptions lengthen the wait.
     */
    public static void doMapUISynchronized(long maxWaitTime){
        if(mapUISynchronized){
            long time = 0;
            while(mapUISynchronized && time < maxWaitTime){
                try {
                    Thread.sleep(5);
                    time += 5;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if(mapUISynchronized) mapUISynchronized = false;
        }
    }

    public static void doMapUISynchronized(){
        doMapUISynchronized(1000);
    }

    public static boolean isMapGLRenderer() {
        return mapGLRenderer;
    }

    public static void setMapGLRenderer(boolean mapGLRenderer) {
        HPGLRenderer.mapGLRenderer = mapGLRenderer;
    }

    public static boolean isMapUpdateInterrupt() {
        return mapUpdateInterrupt;
    }

    public static void setMapUpdateInterrupt(boolean mapUpdateInterrupt) {
        HPGLRenderer.mapUpdateInterrupt = mapUpdateInterrupt;
    }

    public static boolean isMapUpdateEnable() {
        return mapUpdateEnable;
    }

    public static void setMapUpdateEnable(boolean mapUpdateEnable) {
        HPGLRenderer.mapUpdateEnable = mapUpdateEnable;
    }

    public boolean isUpdateInBackGround() {
        return mUpdateInBack;
    }

    public void setUpdateInBackGround(boolean bUpdate) {
        this.mUpdateInBack = bUpdate;
    }
}
