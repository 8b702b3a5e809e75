/*
 * Tracks the GL surface lifecycle. It records the surface size and orientation into shared global
 * state, initializes OpenGL and marks the map view as created and loaded. On destroy it
 * uninitializes OpenGL and clears the flags. Size updates and GL init both run while holding
 * HPGLRenderer.SynMapViewUpdate.
 */
package com.belbetra.nv.map;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;

import hmi.facades.HWOpenGLFactory;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPOSEXAPI;
import hmi.packages.HPSysEnv;

public class OnGLCompletedListener implements HPGLRenderer.HPOnGLCompletedInterface {
    private CldBaseGlobalvas baseGbvas = CldBaseGlobalvas.getInstance();

    @Override
    public void onGLChanged(int width, int height) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPOSEXAPI osexApi = sysEnv.getOSEXAPI();
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            // Heights below 50 are raised to 50 before being stored and passed on, so 30 becomes
            // 50; width is not clamped.
            if (height < 50) {
                height = 50;
            }
            baseGbvas.glScreenHeight = height;
            baseGbvas.glScreenWidth = width;
            osexApi.resetScreenSize(width, height);
            osexApi.setScreenLayout((width > height ? true : false));
            // Landscape only when width is strictly greater than height, so a square surface
            // counts as portrait.
            baseGbvas.isLandScreen = (width <= height ? false : true);
        }
        CldLog.i("GL", "onGLChanged");
        CldLog.i("GL", "gl：width" + width + "height：" + height);
    }

    @Override
    public void onGLCreated() {
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HWOpenGLFactory.initOpenGL(null, 1);
            baseGbvas.bInitGl = true;
        }
        CldMapApi.isMapViewCreated = true;
        CldMapApi.isMapViewLoaded = true;
        CldLog.i("GL", "onGLCreated");
        CldEngine.getInstance().resetBuildingColor();
    }

    @Override
    public void onGLDestroyed() {
        CldLog.i("GL", "onGLDestroyed");
        // Uninitializes OpenGL only if the created flag is set; both flags are cleared either way.
        if (CldMapApi.isMapViewCreated)
            HWOpenGLFactory.UninitOpenGL();
        baseGbvas.bInitGl = false;
        CldMapApi.isMapViewCreated = false;
    }
}
