/*
 * Wraps an HPMapView with zoom, pan, rotate and drawing operations. Direct operations hold the
 * HPGLRenderer.SynMapViewUpdate lock around the view call, so they run one at a time with other
 * code that takes the same lock. Smooth zoom and smooth scroll animate by replacing the queued
 * task in HPMapTaskQueue with a new scale or center task on each frame, asking the map warper to
 * update, and sleeping between frames. Smooth zoom blocks the caller and stops early once a
 * gesture starts. Smooth scroll runs on its own thread.
 */
package hmi.mapctrls;

import hmi.maptasks.HPMapSetCenterTask;
import hmi.maptasks.HPMapStepLessScaleTask;
import hmi.maptasks.HPMapTaskQueue;
import hmi.packages.HPAppEnv;
import hmi.packages.HPDefine;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPLog;

public class HPMapControl {
    /**
     * Set once by the constructor; every method dereferences it, so a null view fails on first
     * use.
     */
    HPMapView mMapView = null;

    public HPMapControl(HPMapView mapView){
        mMapView = mapView;
    }
    /**
     * Holds the render lock for the whole view call and returns the view's result; zoomOut and
     * moveTo follow the same pattern.
     */
    public boolean zoomIn(){
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            boolean ret = mMapView.zoomIn();
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    public boolean zoomOut(){
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            boolean ret = mMapView.zoomOut();
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    public int moveTo(HPDefine.HPPoint in_pSPoint){
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            int ret = mMapView.moveTo(in_pSPoint);
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    //平滑缩放地图
    public void smoothZoomIn(int indexStep,int sleepTime){
        // Runs on the calling thread and blocks it until the animation ends; a sleepTime of zero
        // or less falls back to 5 ms per frame.
        int  maxIndex = mMapView.getMaxScaleIndex();
        if(sleepTime <= 0){
            sleepTime = 5;
        }
        int index = 0;
        // The value for index -1 is the start scale; at the end it is read again to snap the
        // result.
        int scaleValue = mMapView.getScaleValue(-1);
        // Picks the first index whose table value is at least the current scale; index stays 0 if
        // none qualifies.
        for(int i=0; i<=maxIndex; ++i){
            if(scaleValue <= mMapView.getScaleValue(i)){
                index = i;
                break;
            }
        }
        // Zooming in moves indexStep entries toward index 0, clamped there; the target is that
        // entry's value.
        int tempIndex = index - indexStep;
        if(tempIndex < 0){
            tempIndex = 0;
        }
        final  int indexValue = mMapView.getScaleValue(tempIndex);

        // Step is one thirtieth of the gap, truncated toward zero. Current 1000 and target 400
        // give step -20 and 30 frames ending exactly at 400; a gap smaller than 30 gives step 0
        // and no animation.
        int step = (indexValue - scaleValue)/30;

        HPGestureRecognizer mGestureRecognizer = HPAppEnv.getSysEnv().getGlobalVars().getGestureRecognizer();

        // If the target is not below the current scale, the condition fails at once and only the
        // final snap runs.
        while (scaleValue > indexValue && step != 0){
            // 有手势操作时停止缩放
            if( mGestureRecognizer.getCustomGestureDetector().GetModeAction() != 0 ){
                break;
            }
            scaleValue += step;
            HPMapStepLessScaleTask mTask = new HPMapStepLessScaleTask();
            mTask.bChangeDiction = false;
            mTask.mBeginScale = scaleValue;
            mTask.mScale = 1.0f;
            // Each frame replaces the queued task instead of appending to it.
            HPMapTaskQueue.clearMapTask();
            HPMapTaskQueue.addMapTask(mTask);

            if(mMapView.getMapWarper() != null) {
                mMapView.getMapWarper().update(true);
            }
            try {
                // An interrupt is swallowed and the animation goes on.
                Thread.sleep(sleepTime);
            }catch (Exception e){
            }
        }
        //清空任务队列
        HPMapTaskQueue.clearMapTask();
        // Whether the loop finished or broke off, the scale the view now reports is snapped with
        // fitScaleIndex, so the end value can differ from indexValue.
        scaleValue = mMapView.getScaleValue(-1);
        mMapView.fitScaleIndex(scaleValue);
    }

    public void smoothZoomOut(int indexStep, int sleepTime) {
        // Mirror of smoothZoomIn, with the same 5 ms default and the same snap at the end.
        int maxIndex = mMapView.getMaxScaleIndex();
        if(sleepTime <= 0){
            sleepTime = 5;
        }
        int  index = 0;
        int scaleValue = mMapView.getScaleValue(-1);
        // Searches from the top down for the last index whose value is at most the current scale;
        // index stays 0 if none qualifies.
        for(int i=maxIndex;i>=0;--i){
            if(scaleValue >= mMapView.getScaleValue(i)){
                index = i;
                break;
            }
        }
        // Zooming out moves indexStep entries toward maxIndex, clamped there.
        int tempIndex = index + indexStep;
        if(tempIndex > maxIndex){
            tempIndex = maxIndex;
        }
        final  int indexValue = mMapView.getScaleValue(tempIndex);

        // Positive step for a larger target: current 400 and target 1000 give step 20 and 30
        // frames.
        int step = (indexValue - scaleValue)/30;
        HPGestureRecognizer mGestureRecognizer = HPAppEnv.getSysEnv().getGlobalVars().getGestureRecognizer();

        while (scaleValue < indexValue && step != 0){
            // 有手势操作时停止缩放
            if( mGestureRecognizer.getCustomGestureDetector().GetModeAction() != 0 ){
                break;
            }
            scaleValue += step;
            HPMapStepLessScaleTask mTask = new HPMapStepLessScaleTask();
            mTask.bChangeDiction = false;
            mTask.mBeginScale = scaleValue;
            mTask.mScale = 1.0f;
            HPMapTaskQueue.clearMapTask();
            HPMapTaskQueue.addMapTask(mTask);

            if(mMapView.getMapWarper() != null) {
                mMapView.getMapWarper().update(true);
            }
            try {
                Thread.sleep(sleepTime);
            }catch (Exception e){
            }
        }
        //清空任务队列
        HPMapTaskQueue.clearMapTask();
        scaleValue = mMapView.getScaleValue(-1);
        mMapView.fitScaleIndex(scaleValue);
    }


    /**
     * 平滑移动到到指定点
     *
     * @param in_pSPoint
     *            指定点
     */
    public void smoothScrollTo(final HPDefine.HPPoint in_pSPoint, final long in_milliSeconds) {
        // Returns at once and does the work on a new thread; a null point does nothing. The
        // duration is split into in_milliSeconds / 30 frames, 30 ms apart.
        if (in_pSPoint != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long count = in_milliSeconds / 30;
                        HPDefine.HPWPoint centerwPoint = new HPDefine.HPWPoint();
                        HPDefine.HPWPoint in_wPoint = new HPDefine.HPWPoint();
                        // For example, 100 ms gives 3 frames, while 20 ms gives 0, which is raised
                        // to 1 so the map jumps straight to the target.
                        if(count <= 0){
                            count = 1;
                        }
                        HPLog.d("smoothScrollTo");
                        // Only the cursor mode check, the center read and the screen-to-world
                        // conversion run under the lock; unless the cursor mode is 1, nothing
                        // moves.
                        synchronized (HPGLRenderer.SynMapViewUpdate) {
                            HPLog.d("smoothScrollTo1");
                            if (mMapView.getCursorMode() != 1) {
                                return;
                            }

                            mMapView.getCenter(1, centerwPoint);
                            mMapView.winToWorld(null, in_pSPoint, in_wPoint);
                        }

                        // Cursor mode is checked again after the lock is released, before any task
                        // is queued.
                        if (mMapView.getCursorMode() == 1) {
                            if(count<=1){
                                HPMapSetCenterTask mTask = new HPMapSetCenterTask();
                                mTask.worldPoint = in_wPoint;
                                mTask.cursorMode = 1;
                                HPMapTaskQueue.clearMapTask();
                                HPMapTaskQueue.addMapTask(mTask);

                                if(mMapView.getMapWarper() != null) {
                                    mMapView.getMapWarper().update(true);
                                }

                            }else {
                                // With center x 0, target x 100 and count 3, x_cell is 33, and the
                                // frames go to 0, 33 and then exactly 100.
                                long x_d = in_wPoint.x - centerwPoint.x;
                                long y_d = in_wPoint.y - centerwPoint.y;
                                long x_cell = (long) (x_d * 1.0 / count);
                                long y_cell = (long) (y_d * 1.0 / count);
                                HPDefine.HPWPoint tempWPoint = new HPDefine.HPWPoint();
                                for (int i = 0; i < count; i++) {
                                    HPMapSetCenterTask mTask = new HPMapSetCenterTask();
                                    // The last frame uses the exact target, so rounding in x_cell
                                    // cannot leave the map short of it.
                                    if (i != (count - 1)) {
                                        tempWPoint.x = centerwPoint.x + i * x_cell;
                                        tempWPoint.y = centerwPoint.y + i * y_cell;
                                        mTask.worldPoint = tempWPoint;
                                    } else {
                                        mTask.worldPoint = in_wPoint;
                                    }
                                    mTask.cursorMode = 1;

                                    HPMapTaskQueue.clearMapTask();
                                    HPMapTaskQueue.addMapTask(mTask);
                                    if(mMapView.getMapWarper() != null) {
                                        mMapView.getMapWarper().update(true);
                                    }
                                    try {
                                        Thread.sleep(30);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }).start();

        }
    }


    /**
     * Same locked pattern as zoomIn; eStatus is passed to the view unchanged.
     */
    public int panTo(int eStatus, HPDefine.HPPoint in_pSPoint){
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            int  ret = mMapView.panTo(eStatus, in_pSPoint);
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    public int showWholeRoute(int iWidth, int iHeight){
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            int  ret = mMapView.showWholeRoute(iWidth, iHeight);
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    public int rotate(int lDeltaAngle){
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            int ret = mMapView.rotate(lDeltaAngle);
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    /**
     * Unlike the zoom, pan and rotate calls, this method and the calls below forward to the view
     * without taking the render lock.
     */
    public int update(){
        return mMapView.update();
    }

    public int getScaleIndexByRect(HPDefine.HPLRect in_pWorldRect, int lScreenWidth, int lScreenHeight)
    {
        return mMapView.getScaleIndexByRect(in_pWorldRect, lScreenWidth, lScreenHeight);
    }

    public int setScaleIndexByRect(HPDefine.HPLRect in_pWorldRect, int lScreenWidth, int lScreenHeight)
    {
        return mMapView.setScaleIndexByRect(in_pWorldRect, lScreenWidth, lScreenHeight);
    }

    public int drawWorldPolyline(HPDefine.HPWPoint[] ptwPoints, int lNum, Object ReCDraw, HPDefine.HPLongResult pReCParams, int hVSN){
        return mMapView.hpDrawWorldPolyline(ptwPoints, lNum, ReCDraw, pReCParams, hVSN);
    }

    public int inertiallyDrag(HPDefine.HPPoint[] in_pPoints,long[] pulTimestampAarray, int lNumOfPoint, HPMapAPI.HPOnDragingInterface ReCStopped, Object in_pRecallParams){
        return mMapView.inertiallyDrag(in_pPoints, pulTimestampAarray, lNumOfPoint, ReCStopped, in_pRecallParams);
    }

    public int scrollBy(HPDefine.HPWPoint in_wPoint){
        return 0;
    }

    public int stopPanning(){
        return 0;
    }

    public int OnKey(Object argKeyEvent){
        return 0;
    }

    public interface HPDrawWorldPolylineInterface {
        public int OnDrawWorldPolyline(Object pRecall, Object pSelf, int vSN );
    }
}
