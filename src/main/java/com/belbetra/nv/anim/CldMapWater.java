/*
 * Keeps one static map marker, the water, registered with the custom mark manager, along with the
 * image description it uses. Most accessors create the marker on demand. The two start methods
 * launch the scale and drop animations, and the presenter applies their frames back through
 * setWaterScal and setWaterPosition. All state is static, so every caller shares the same marker.
 */
package com.belbetra.nv.anim;

import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;

import hmi.packages.HPDefine.HPWPoint;

public class CldMapWater {

    private static MapMarker water;
    /**
     * Cached image description reused by every newInstance. setWaterPic does not update it, so a
     * recreated marker goes back to this image.
     */
    private static MarkImageDesc waterImgDesc;

    public static void setWaterPosition(HPWPoint position) {
        if (water == null) {
            newInstance();
        }
        water.setPosition(position);
    }

    public static void setWaterImgDesc(MarkImageDesc waterImgDesc) {
        CldMapWater.waterImgDesc = waterImgDesc;
    }

    public static HPWPoint getWaterPositon() {
        if (water == null) {
            newInstance();
        }
        return water.getPosition();
    }

    protected static void setWaterScal(float scal) {
        // When the marker is missing, this call only creates it; the scale is applied from the
        // next call on.
        if (water == null) {
            newInstance();
        } else {
            water.setScal(scal);
        }
    }

    public static void destroyInstance() {
        CldCustomMarkManager.getInstatnce().remove(water);
        water = null;
    }

    /**
     * Does nothing when no marker exists, unlike the position setters, which create one.
     */
    public static void setvisible(boolean isvisible) {
        if (water != null) {
            water.setVisible(isvisible);
        }
    }

    /**
     * Returns false when no marker exists.
     */
    public static boolean getVisible() {
        if (water != null) {
            return water.isVisible();
        }
        return false;
    }

    /**
     * Always removes the current marker first, so calling this again replaces the water instead of
     * adding a second marker. The default image description is built only when none is cached.
     */
    public static void newInstance() {
        destroyInstance();
        water = new MapMarker();
        if (waterImgDesc == null) {
            waterImgDesc = new MarkImageDesc();
            Integer resid = new Integer(1494000);
            waterImgDesc.setImageData(resid);
        }
        water.setImageDesc(waterImgDesc).setCanClick(false);
        water.setAlignType(512);
        CldCustomMarkManager.getInstatnce().addOverlay(water);
    }

    public static void setWaterPic(int imgId) {
        if (water == null) {
            newInstance();
        }
        MarkImageDesc imageDesc = new MarkImageDesc();
        Integer resid = imgId;
        imageDesc.setImageData(resid);
        water.setImageDesc(imageDesc);
    }

    /**
     * Makes sure the marker exists first, because setWaterScal only creates it without applying
     * the value when it is missing.
     */
    public static void startScalAnimation(float fromScal, float toScal,
                                          int duration,
                                          CldMapAnimation.ICldMapAnimationListener mapAnimationListener) {
        if (water == null) {
            newInstance();
        }
        CldMapWaterAnimation.CldMapWaterScalAnimation ws = new CldMapWaterAnimation.CldMapWaterScalAnimation(
                fromScal, toScal);
        ws.mListener = mapAnimationListener;
        ws.mDuration = duration;
        ws.start(0);
    }

    /**
     * fromX, fromY and toY are screen coordinates. The drop falls straight down at x = fromX,
     * split into at most maxFrame precomputed positions, one shown per tick.
     */
    public static void startDropAnimation(short fromX, short fromY, short toY,
                                          int duration, int refreshRate, int maxFrame, int startDelay,
                                          CldMapAnimation.ICldMapAnimationListener mapAnimationListener) {
        if (water == null) {
            newInstance();
        }
        CldMapWaterAnimation.CldMapWaterDropAnimation wd = new CldMapWaterAnimation.CldMapWaterDropAnimation(
                fromX, fromY, toY);
        wd.mListener = mapAnimationListener;
        wd.mDuration = duration;
        wd.setMaxNumOfFrame(maxFrame);
        wd.start(startDelay);
        // The presenter reads refreshRate each time it reposts a frame, so this value sets the
        // gaps between frames even though it is assigned after start.
        wd.refreshRate = refreshRate;
    }

}
