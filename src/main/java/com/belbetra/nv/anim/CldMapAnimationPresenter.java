/*
 * Runs map animations one frame at a time on the main thread. Each queued message carries an
 * animation in obj and a type in what: 1 scale, 2 move, 3 rotate, 4 rotate plus scale, 5 water
 * scale, 6 water drop and 7 look-down angle. For types 1 to 7 the handler asks the animation for
 * the frame due at the current uptime and reads the values that its applyNextFrame wrote into the
 * frame Bundle under fixed keys. It pushes those values to the map engine, refreshes the map, and
 * reposts the same animation refreshRate ms later unless it is stopped. Type 9 is a self-repeating
 * map refresh limited to about one per 100 ms, and a static flag records whether an animation is
 * running.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.route.CldRoute;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapControl;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGestureRecognizer;

public class CldMapAnimationPresenter{
    /**
     * Shared by all animations. The water drop animation sets this flag on its first frame and
     * clears it at its end, and clearAllAnimation also clears it.
     */
    private static boolean isMapAnimationWorking = false;

    public static boolean isMapAnimationWorking() {
        return isMapAnimationWorking;
    }

    public static void setMapAnimationWorking(boolean isMapAnimationWorking) {
        CldMapAnimationPresenter.isMapAnimationWorking = isMapAnimationWorking;
    }

    /**
     * Bound to the main looper, so every frame below calls the map engine on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // While a route is being planned or replanned, the frame is not applied and is
                    // posted again refreshRate ms later, so the scale animation waits.
                    if(CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()) {
                        // The waiting path casts obj the same way as the normal path, so a type-1
                        // message must always carry a CldMapScaleAnimation.
                        CldMapScaleAnimation waitingScal = (CldMapScaleAnimation) msg.obj;
                        if (!waitingScal.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what,
                                    waitingScal, waitingScal.refreshRate);
                        }
                        break;
                    }
                    // Reached only when no route is being planned. When getNextFrame returns
                    // false, nothing is applied and the message is not reposted, which ends this
                    // animation's chain.
                    CldMapScaleAnimation scalAnimation = (CldMapScaleAnimation) msg.obj;
                    long nowMillis = SystemClock.uptimeMillis();
                    CldAnimationFrame cf = scalAnimation.getAnimationFrame();
                    if (scalAnimation.getNextFrame(nowMillis, cf)) {
                        Bundle b = cf.data;
                        // scalValue is an engine scale value, already converted from an index by
                        // the animation's constructor, not a level index.
                        int scalValue = b.getInt("scalValue");
                        // 无级缩放
                        CldNvBaseEnv.getHpSysEnv().getMapView().steplessScale(scalValue);
                        CldMapController.getInstatnce().updateMap(true);
                        if (!scalAnimation.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what,
                                    scalAnimation, scalAnimation.refreshRate);
                        } else {
                            // Returning here skips super.handleMessage below, which the other
                            // paths reach through break.
                            return;
                        }
                    }
                    break;
                }
                case 2: {
                    CldMapMoveAnimation m = (CldMapMoveAnimation) msg.obj;
                    long nowMillis_m = SystemClock.uptimeMillis();
                    CldAnimationFrame cf_m = m.getAnimationFrame();
                    if (m.getNextFrame(nowMillis_m, cf_m)) {
                        Bundle b = cf_m.data;
                        HPWPoint p = new HPWPoint();
                        long x = b.getLong("curPoint_x");
                        long y = b.getLong("curPoint_y");
                        p.x = x;
                        p.y = y;
                        if (CldMapApi.getMapCursorMode() != 1) {
                            CldMapApi.setMapCursorMode(1);
                        }
                        // The center is set from the interpolated world point that
                        // CldMapMoveAnimation wrote under curPoint_x and curPoint_y.
                        CldMapApi.setBMapCenter(p);
                        CldMapController.getInstatnce().updateMap(true);
                        if (!m.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what, m,
                                    m.refreshRate);
                            CldLog.i("AN", "TASK_MOVE");
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case 3: {
                    CldMapRotateAnimation r = (CldMapRotateAnimation) msg.obj;
                    long nowMillis_r = SystemClock.uptimeMillis();
                    CldAnimationFrame cf_r = r.getAnimationFrame();
                    if (r.getNextFrame(nowMillis_r, cf_r)) {
                        Bundle b = cf_r.data;
                        int rotateAngle = b.getInt("rotateAngle");
                        final HPGlobalVars globalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
                        final HPMapControl maptCtrl = globalVars.getMapControl();
                        // rotateAngle is the change since the previous frame, not an absolute
                        // angle, and its sign is negated here, while case 4 passes it as is.
                        // Example: a rotation from 10 to 40 emits deltas that sum to 30, so rotate
                        // is called with values summing to -30.
                        maptCtrl.rotate(-rotateAngle);
                        CldMapController.getInstatnce().updateMap(true);
                        if (!r.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what, r,
                                    r.refreshRate);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case 4: {
                    // The same planning guard as case 1, so the combined animation waits while a
                    // route is being planned.
                    if(CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()) {
                        CldMapRotateScalBothAnimation waitingRs = (CldMapRotateScalBothAnimation) msg.obj;
                        if (!waitingRs.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what,
                                    waitingRs, waitingRs.refreshRate);
                        }
                        break;
                    }
                    CldMapRotateScalBothAnimation rs = (CldMapRotateScalBothAnimation) msg.obj;
                    long nowMillis_rs = SystemClock.uptimeMillis();
                    CldAnimationFrame cf_rs = rs.getAnimationFrame();
                    if (rs.getNextFrame(nowMillis_rs, cf_rs)) {
                        Bundle b = cf_rs.data;
                        int scalValue = b.getInt("scalValue");
                        // 无级缩放
                        CldNvBaseEnv.getHpSysEnv().getMapView().steplessScale(scalValue);

                        int rotateAngle = b.getInt("rotateAngle");
                        final HPGlobalVars globalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
                        final HPMapControl maptCtrl = globalVars.getMapControl();
                        // Unlike case 3, the rotation delta is passed without negation.
                        maptCtrl.rotate(rotateAngle);
                        CldMapController.getInstatnce().updateMap(true);
                        if (!rs.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what, rs,
                                    rs.refreshRate);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case 5: {
                    CldMapWaterAnimation.CldMapWaterScalAnimation ws = (CldMapWaterAnimation.CldMapWaterScalAnimation) msg.obj;
                    long nowMillis_ws = SystemClock.uptimeMillis();
                    CldAnimationFrame cf_ws = ws.getAnimationFrame();
                    if (ws.getNextFrame(nowMillis_ws, cf_ws)) {
                        Bundle b = cf_ws.data;
                        float scal = b.getFloat("water_scalValue");
                        // If the water marker does not exist yet, setWaterScal only creates it,
                        // and this frame's value is not applied.
                        CldMapWater.setWaterScal(scal);
                        CldMapController.getInstatnce().updateMap(true);
                        if (!ws.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what, ws,
                                    ws.refreshRate);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case 6: {
                    CldMapWaterAnimation.CldMapWaterDropAnimation wd = (CldMapWaterAnimation.CldMapWaterDropAnimation) msg.obj;
                    long nowMillis_wd = SystemClock.uptimeMillis();
                    CldAnimationFrame cf_wd = wd.getAnimationFrame();
                    if (wd.getNextFrame(nowMillis_wd, cf_wd)) {
                        Bundle b = cf_wd.data;
                        long water_x = b.getLong("water_x");
                        long water_y = b.getLong("water_y");
                        // Frames with non-positive coordinates are not drawn, but the chain still
                        // reposts. The drop animation writes its precomputed world points under
                        // these keys.
                        if (water_x > 0 && water_y > 0) {
                            HPWPoint p = new HPWPoint();
                            p.x = water_x;
                            p.y = water_y;
                            CldMapWater.setWaterPosition(p);
                            CldMapController.getInstatnce().updateMap(true);
                        }
                        if (!wd.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what, wd,
                                    wd.refreshRate);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case 7: {
                    CldMapLookChangeAnimation lc = (CldMapLookChangeAnimation) msg.obj;
                    final long nowMillis_lc = SystemClock.uptimeMillis();
                    final CldAnimationFrame cf_lc = lc.getAnimationFrame();
                    if (lc.getNextFrame(nowMillis_lc, cf_lc)) {
                        Bundle b = cf_lc.data;
                        short mapLookAngle = b.getShort("mapLookAngle");
                        CldMapApi.setMapLookDownAngle(mapLookAngle);
                        CldMapController.getInstatnce().updateMap(true);
                        if (!lc.isStoped) {
                            CldMapAnimationPresenter.postCallbackDelayedInternal(msg.what, lc,
                                    lc.refreshRate);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case 9:
                    // Clearing pending type-9 messages first keeps at most one in the queue, so
                    // repeated sendMessage(9) calls do not start parallel loops.
                    removeMessages(9);
                    // refresh the map at most once per 100 ms while the camera rotates
                    if(System.currentTimeMillis() - lastRotateTime > 100L) {
                        lastRotateTime = System.currentTimeMillis();
                        CldMapController.getInstatnce().updateMap(true);
                    }
                    // The loop repeats every 100 ms until removeMessage(9) is called. Case 10 does
                    // not stop it, because case 10 only clears pending type-10 messages.
                    sendEmptyMessageDelayed(9, 100L);
                    break;
                case 10:
                    removeMessages(10);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Wall-clock time of the last throttled refresh in case 9.
     */
    private static long lastRotateTime;

    public static Handler getAnimationHandler() {
        return mHandler;
    }

    /**
     * Cancels pending frames for types 1 to 6 and resets the state that the water drop animation
     * sets while running: the working flag, gestures and title switch 3. Pending type-7 look-angle
     * frames and the type-9 refresh loop stay queued.
     */
    public static void clearAllAnimation() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
        mHandler.removeMessages(5);
        mHandler.removeMessages(6);
        mHandler.removeMessages(2);
        setMapAnimationWorking(false);
        HPGestureRecognizer.setGestureEnabled(true);
        CldMapApi.setTitleSwitch(3);
    }

    /**
     * Schedules one frame: what selects the handler case and obj is the animation. The due time
     * uses the uptime clock, which sendMessageAtTime also uses, so a delay of 0 runs as soon as
     * the main looper gets to it. Message.obtain takes a message from the pool.
     */
    public static void postCallbackDelayedInternal(int cldMapAnimationTaskType,
                                                   CldMapAnimation cldMapAnimation, int delayMillis) {
        long now = SystemClock.uptimeMillis();
        long dueTime = now + delayMillis;

        Message msg = Message.obtain();
        msg.what = cldMapAnimationTaskType;
        msg.obj = cldMapAnimation;
        mHandler.sendMessageAtTime(msg, dueTime);
    }

    /**
     * Cancels every pending message of this type, which covers all animations of that kind, not
     * just one.
     */
    public static void removeMessage(int cldMapAnimationTaskType) {
        mHandler.removeMessages(cldMapAnimationTaskType);
    }

    /**
     * Sends a message with no obj after dropping pending ones of the same type. Cases 1 to 7 cast
     * obj to an animation, so only types that do not read obj, such as 9 and 10, belong here.
     */
    public static void sendMessage(int cldMapAnimationTaskType) {
        mHandler.removeMessages(cldMapAnimationTaskType);
        Message msg = mHandler.obtainMessage();
        msg.what = cldMapAnimationTaskType;
        mHandler.sendMessage(msg);
    }
}
