/*
 * Static helpers that draw map overlays onto a map view, identified by the handle hVSN, and
 * hit-test taps against them. sort orders overlays by ascending zIndex, so the list form of
 * drawOverlay draws lower layers first, and isClickHotSpot scans from the end so that a later,
 * higher overlay wins. drawOverlay picks a per-type routine that projects world points to screen
 * points, clips against the map's world clip rectangle where needed, and passes the shapes, text
 * or images to CldMapApi or HPGraphicAPI. drawMapText writes its screen rectangle back into the
 * overlay, and that rectangle is what the hit-tests read; drawMapMarker advances animation state
 * stored on the marker's image descriptor. The remaining helpers find the tapped child view inside
 * a marker's view and render views into bitmaps.
 */
package com.belbetra.nv.map.overlay.impl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.listener.IOverlayDrawListener;

import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapControl.HPDrawWorldPolylineInterface;
import hmi.packages.HPAppEnv;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPIRect;
import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLong;
import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPSize;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGraphicAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every member is static and the class has no fields, so any state changed here lives on the
 * overlays and descriptors passed in.
 */
public class OverlayUtils {
    /**
     * Orders overlays by zIndex from low to high, using comparisons rather than subtraction, and
     * returns 0 on a tie. Because Collections.sort is stable, overlays that share a zIndex keep
     * their existing list order.
     */
    protected static class overlayComparator implements Comparator<Overlay> {

        @Override
        public int compare(Overlay object1, Overlay object2) {
            Overlay obj1 = object1;
            Overlay obj2 = object2;
            if (obj1.getzIndex() < obj2.getzIndex()) {
                return -1;
            }
            if (obj1.getzIndex() > obj2.getzIndex()) {
                return 1;
            }

            return 0;
        }
    }

    /**
     * Sorts the list in place and always returns 0. For example, zIndex values 3, 1, 2 become 1,
     * 2, 3, which makes the last element the topmost overlay for isClickHotSpot.
     */
    public static int sort(List<Overlay> overlayList) {

        Collections.sort(overlayList, new overlayComparator());

        return 0;
    }

    /**
     * Bounds are inclusive on all four sides. A rectangle whose width or height is zero or
     * negative contains no point at all, so an unset rectangle of all zeros rejects even (0,0).
     * With left 10, right 20, top 0 and bottom 5, the point (20,5) is inside and (21,5) is not.
     */
    protected static boolean isInOverlayRect(int x, int y, HPIRect overlayRect) {

        int width = overlayRect.right - overlayRect.left;
        int height = overlayRect.bottom - overlayRect.top;
        if (width > 0 && height > 0) {
            if (x >= overlayRect.left && x <= overlayRect.right && y >= overlayRect.top
                    && y <= overlayRect.bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Coordinates are rounded to the nearest int (10.5 becomes 11, 10.4 becomes 10). The list is
     * walked from its last element down, so in a list sorted by sort the overlay with the highest
     * zIndex is chosen first. Overlays that are invisible or not clickable are skipped. The method
     * returns null for a null list or when no rectangle holds the point. The rectangle tested is
     * whatever getRect currently holds, for example the one drawMapText stored during the last
     * draw.
     */
    public static Overlay isClickHotSpot(float x, float y,
            ArrayList<Overlay> overlayList) {
        int x1 = Math.round(x);
        int y1 = Math.round(y);
        if (overlayList != null) {
            int num = overlayList.size();
            for (int i = num-1; i >=0; i--) {
                Overlay hotSpot = overlayList.get(i);
                if (hotSpot.isVisible() && hotSpot.isCanClick()) {
                    if (inRect(x1, y1, hotSpot.getRect())) {
                        return hotSpot;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same inclusive test as isInOverlayRect: an empty or inverted rectangle never
     * matches, and a point on the edge counts as inside.
     */
    public static boolean inRect(int x, int y, HPIRect rect) {

        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        if (width > 0 && height > 0) {
            if (x >= rect.left && x <= rect.right && y >= rect.top
                    && y <= rect.bottom) {
                return true;
            }
        }
        return false;

    }

    /**
     * Drawing goes ahead when no allow-listener is set or when it returns true. The instanceof
     * checks run in the order shown and only the first match draws. An object that passes more
     * than one check is therefore drawn by the earlier routine. Visibility is not checked here;
     * the list form of drawOverlay handles that.
     */
    protected static void drawOverlay(int hVSN, Overlay overlay) {
        if (overlay.getOnDrawAllowListener() == null
                || overlay.getOnDrawAllowListener().isAllow()) {
            if (overlay instanceof CldKUMarker) {
                drawKUMarker(hVSN, (CldKUMarker) overlay);
            } else if (overlay instanceof MapMarker) {
                drawMapMarker(hVSN, (MapMarker) overlay);
            } else if (overlay instanceof MapText) {
                drawMapText(hVSN, (MapText) overlay);
            } else if (overlay instanceof MapCircle) {
                drawMapCircle(hVSN, (MapCircle) overlay);
            } else if (overlay instanceof MapPolygon) {
                drawMapPolygon(hVSN, (MapPolygon) overlay);
            } else if (overlay instanceof MapLine) {
                drawMapLine(hVSN, (MapLine) overlay);
            } else if (overlay instanceof MapPolyLine) {
                drawMapPolyLine(hVSN, (MapPolyLine) overlay);
            } else if (overlay instanceof MapTransparent) {
                drawTransparent(hVSN, (MapTransparent) overlay);
            }

            // The draw listener is called after the type-specific drawing. It also runs for
            // overlays that match none of the branches above, but it does not run when drawing was
            // refused.
            IOverlayDrawListener overL = overlay.getOnDrawListener();
            if (overL != null) {
                overL.onDrawEx(hVSN, overlay);
            }
        }
    }

    /**
     * Draws in list order and skips invisible overlays. After sort, this means lower zIndex values
     * are drawn before higher ones.
     */
    protected static void drawOverlay(int hVSN, List<Overlay> inMapOverlayList) {
        for (Overlay overlay : inMapOverlayList) {
            if (overlay.isVisible()) {
                drawOverlay(hVSN, overlay);
            }
        }
    }

    /**
     * Builds a closed ring by repeating the first world point at the end, so the list needs at
     * least one point. A triangle gives 4 input vertices. The output buffer is twice the size of
     * the input (8 here) to hold the extra vertices that clipping can produce.
     */
    private static void drawMapPolygon(int hVSN, MapPolygon overlay) {
        ArrayList<HPWPoint> points = overlay.getCldWorldPoints();
        int length = points.size();
        HPDefine.HPLPoint[] in_CoordList = new HPDefine.HPLPoint[length + 1];
        HPDefine.HPLPoint[] out_ClipedCoordList = new HPDefine.HPLPoint[in_CoordList.length * 2];
        int i;
        for (i = 0; i < in_CoordList.length; i++)
        {
            in_CoordList[i] = new HPDefine.HPLPoint();
            if (i == length) {
                in_CoordList[i].x = points.get(0).x;
                in_CoordList[i].y = points.get(0).y;
            }else{
                in_CoordList[i].x = points.get(i).x;
                in_CoordList[i].y = points.get(i).y;
            }
        }

        for (i = 0; i < out_ClipedCoordList.length; i++)
        {
            out_ClipedCoordList[i] = new HPDefine.HPLPoint();
        }
        HPDefine.HPLRect out_ptWorldClip = new HPDefine.HPLRect();
        // The clip rectangle is the map view's current world clip widened by 300 world units on
        // each side. Vertices just outside the view are kept, so edges run past the screen border
        // rather than stopping at it. ret is the number of clipped vertices written to
        // out_ClipedCoordList.
        HPAppEnv.getSysEnv().getMapView().getWorldClip(out_ptWorldClip);
        int ret = HPAppEnv.getSysEnv().getMathAPI().clipPolygon((int)out_ptWorldClip.left-300, (int)out_ptWorldClip.top-300,
                (int)out_ptWorldClip.right+300, (int)out_ptWorldClip.bottom+300,
                4, in_CoordList, out_ClipedCoordList);

        // One spare slot past ret is allocated so a closing vertex can be appended after
        // projection. When ret is 0, nothing is projected and nothing is drawn.
        HPLPoint[] screenPoints = new HPDefine.HPLPoint[ret + 1];
        for (i = 0; i < screenPoints.length; i++) {
            screenPoints[i] = new HPDefine.HPLPoint();
        }

        int numCount = 0;
        for (i = 0; i < ret; i++) {
            HPDefine.HPWPoint p = new HPWPoint();
            p.x = out_ClipedCoordList[i].x;
            p.y = out_ClipedCoordList[i].y;
            // Vertices that world2ScreenByVsn cannot project (it returns null) are dropped, and
            // numCount compacts the points that remain.
            HPDefine.HPPoint pt = CldCoordUtil.world2ScreenByVsn(hVSN, p, false);
            if (pt != null) {
                screenPoints[numCount].x = pt.x;
                screenPoints[numCount].y = pt.y;
                numCount++;
            }
        }

        // At least two projected points are needed. If the first and last differ, for example
        // because a vertex was dropped, the first point is copied to the end so the ring handed to
        // drawPolygon is closed.
        if (numCount >= 2) {
            if (screenPoints[0].x!=screenPoints[numCount - 1].x
                    || screenPoints[0].y!=screenPoints[numCount - 1].y) {
                screenPoints[numCount] = new HPLPoint();
                screenPoints[numCount].x = screenPoints[0].x;
                screenPoints[numCount].y = screenPoints[0].y;
                numCount++;
            }

            if (numCount > 0) {
                CldMapApi.drawPolygon(CldNvBaseEnv.getHpSysEnv(),
                        screenPoints, numCount, overlay.getBorderWidth(), overlay.getBorderColor(),
                        overlay.getFillColor(), 5, 5, 0, null, hVSN);
            }
        }
    }

    /**
     * Draws only when the overlay holds exactly two world points. The two points are copied into a
     * fresh HPWPoint array, so the engine call receives its own objects rather than the overlay's
     * list entries.
     */
    private static void drawMapLine(int hVSN, MapLine overlay) {

        final HPSysEnv sysEnv= CldNvBaseEnv.getHpSysEnv();
        final HPGraphicAPI pGrAPI= sysEnv.getGraphicAPI();
        ArrayList<HPWPoint> ptList = overlay.mCldWorldPoints;

        if (ptList != null && ptList.size() == 2) {
            HPWPoint start = ptList.get(0);
            HPWPoint dest = ptList.get(1);
            HPWPoint pt[] = new HPWPoint[2];
            pt[0] = new HPWPoint();
            pt[1] = new HPWPoint();
            pt[0].x = start.x;
            pt[0].y = start.y;
            pt[1].x = dest.x;
            pt[1].y = dest.y;
            final HPMapControl mapCtrl = sysEnv.getGlobalVars().getMapControl();
            // The map control converts the world points and hands them back through the callback.
            // The line is drawn only if exactly two points come back, using the overlay's fill and
            // border colors and widths and the view handle passed to the callback.
            mapCtrl.drawWorldPolyline(pt, 2, new  HPDrawWorldPolylineInterface() {

                @Override
                public int OnDrawWorldPolyline(Object pParams, Object ptsPoints, int hVSN) {
                    HPLPoint[] lPoints = (HPLPoint[]) ptsPoints;
                    if (lPoints.length == 2) {
                        pGrAPI.drawLine(lPoints[0], lPoints[1], overlay.mFillColor, overlay.mborderColor, overlay.mLineWidth, overlay.mborderWidth, hVSN);
                    }
                    return 0;
                }
            }, null, hVSN);
        }

    }

    /**
     * smoothLevel 0, 1 and 2 choose 30, 60 or 90 segments; any other value keeps the default of
     * 30.
     */
    private static void drawMapCircle(int hVSN, MapCircle overlay) {

        int smoothLevel = overlay.getSmoothLevel();
        int numOfFrame = 30;
        switch (smoothLevel) {
        case 0:
            numOfFrame = 30;
            break;
        case 1:
            numOfFrame = 60;
            break;
        case 2:
            numOfFrame = 90;
            break;
        }

        // The screen radius is the distance between the projected center and a world point
        // rMapUnits above it (y minus the radius). The radius is measured in screen space, so it
        // follows the map's scale. For example, a center at (100,200) and a top point at (100,150)
        // give r = 50.
        int rMapUnits = overlay.getRadiusInMapUnits();

        HPPoint pCenter = CldCoordUtil.world2ScreenByVsn(hVSN,
                overlay.getPosition(), false);
        HPWPoint point = new HPWPoint();
        point.x = overlay.getPosition().x;
        point.y = overlay.getPosition().y - rMapUnits;
        HPPoint pCenterTop = CldCoordUtil.world2ScreenByVsn(hVSN,
                point, false);
        // If either point cannot be projected, nothing is drawn.
        if (pCenter == null || pCenterTop == null) {
            return;
        }
        int r = (int) Math
                .sqrt((pCenter.y - pCenterTop.y) * (pCenter.y - pCenterTop.y)
                        + (pCenter.x - pCenterTop.x)
                        * (pCenter.x - pCenterTop.x));

        // numOfFrame + 1 points are produced, with the angle running from 2π down to 0, so the
        // first and last points coincide and the ring closes. With 30 frames, i = 0 gives (cx + r,
        // cy) and i = 15 gives (cx − r, cy).
        HPLPoint[] screenPoints = new HPLPoint[numOfFrame + 1];
        for (int i = 0; i <= numOfFrame; i++) {
            screenPoints[i] = new HPLPoint();
            double degree = 2 * Math.PI * (numOfFrame - i) / numOfFrame;
            long x = (long) (pCenter.x + r * Math.cos(degree));
            long y = (long) (pCenter.y + r * Math.sin(degree));
            screenPoints[i].x = x;
            screenPoints[i].y = y;
        }
        
        CldMapApi.drawPolygon(CldNvBaseEnv.getHpSysEnv(),
                screenPoints, screenPoints.length, overlay.getBorderWidth(), overlay.getBorderColor(),
                overlay.getFillColor(), 5, 5, 0, null, hVSN);
    }

    /**
     * Projects the anchor and applies the screen offsets. It then builds a rectangle as wide as
     * the measured text and as tall as the FontMetrics span from top to bottom, and shifts it by
     * layoutAlign. The result is stored in the overlay's own rectangle, which the hit-tests later
     * read. If the anchor cannot be projected, neither drawing nor the rectangle update happens.
     */
    protected static void drawMapText(int hVSN, MapText overlay) {
        MapText text = overlay;
        int textSize = text.getFontsize();
        int width = text.measureText(text.getContent());
        FontMetrics fontMetrics = text.getFontMetrics();
        HPPoint position = CldCoordUtil.world2ScreenByVsn(hVSN,
                overlay.getPosition(), false);

        if (position != null) {
            position.x += text.getxScreenOffset();
            position.y += text.getyScreenOffset();
            int height = (int) (fontMetrics.bottom - fontMetrics.top);
            HPIRect iRect = overlay.getRect();
            iRect.left = position.x;
            iRect.top = position.y;
            iRect.right= (short) (position.x + width);
            iRect.bottom= (short) (position.y + height);

            // Values 2, 512 and 32 center the rectangle horizontally on the anchor; 1, 256 and 16
            // put its right edge on the anchor; 4, 1024 and 64 keep its left edge there. In each
            // group the first value moves the rectangle up by its full height, the last value
            // moves it up by half, and the middle value leaves y alone. Example: anchor (100,100),
            // width 40, height 20, align 2 gives left 80, right 120, top 80, bottom 100. Any other
            // value leaves the top-left corner at the anchor.
            int layoutAlign = text.getLayoutAlign();
            if (layoutAlign == 2 || layoutAlign == 512 || layoutAlign == 32) {
                iRect.left -= width / 2;
                iRect.right -= width / 2;
                if (layoutAlign == 2) {
                    iRect.top -= height;
                    iRect.bottom -= height;
                } else if (layoutAlign == 32) {
                    iRect.top -= height / 2;
                    iRect.bottom -= height / 2;
                }

            } else if (layoutAlign == 1 || layoutAlign == 256
                    || layoutAlign == 16) {
                iRect.left -= width;
                iRect.right -= width;
                if (layoutAlign == 1) {
                    iRect.top -= height;
                    iRect.bottom -= height;
                } else if (layoutAlign == 16) {
                    iRect.top -= height / 2;
                    iRect.bottom -= height / 2;
                }
            }else if(layoutAlign == 4 || layoutAlign == 1024
                    || layoutAlign == 64){
                if(layoutAlign == 4){
                    iRect.top -= height;
                    iRect.bottom -= height;
                }else if(layoutAlign == 64){
                    iRect.top -= height/2;
                    iRect.bottom -= height/2;
                }
            }
            HPLPoint[] screenPoints = new HPLPoint[5];
            screenPoints[0] = new HPLPoint();
            screenPoints[0].x = iRect.left;
            screenPoints[0].y = iRect.top;

            screenPoints[1] = new HPLPoint();
            screenPoints[1].x = iRect.left;
            screenPoints[1].y = iRect.bottom;

            screenPoints[2] = new HPLPoint();
            screenPoints[2].x = iRect.right;
            screenPoints[2].y = iRect.bottom;

            screenPoints[3] = new HPLPoint();
            screenPoints[3].x = iRect.right;
            screenPoints[3].y = iRect.top;
            
            screenPoints[4] = new HPLPoint();
            screenPoints[4].x = iRect.left;
            screenPoints[4].y = iRect.top;
            
            // A non-zero rotation uses the overload that also receives the anchor point and the
            // map's look-down angle; otherwise the plain overload draws inside iRect.
            if(text.getRotationAngel()!=0){
                CldMapApi.drawText(hVSN, text.getContent(), iRect,
                        text.getTextColor(), text.getBgColor(), textSize, text.getAlignType(),position,text.getRotationAngel(),CldMapApi.getMapLookDownAngle());
            }else{
                CldMapApi.drawText(hVSN, text.getContent(), iRect,
                        text.getTextColor(), text.getBgColor(), textSize, text.getAlignType());
            }
        }
    }

    /**
     * The texture picks the drawing path. null draws a plain world polyline with the fill and
     * border styles. A Bitmap clips, projects and draws a textured line. An Integer is passed to
     * drawWorldPolyLineOfPng as an image id. Any other texture type draws nothing.
     */
    protected static void drawMapPolyLine(int hVSN, MapPolyLine overlay) {
        final HPGraphicAPI pGrAPI= CldNvBaseEnv.getHpSysEnv().getGraphicAPI();
        MapPolyLine mapPolyLine = overlay;
        ArrayList<HPWPoint> points = mapPolyLine.getCldWorldPoints();
        Object texture = mapPolyLine.mTexture;
        if (texture == null) {
            // Null entries are skipped. numCount counts the kept points, and only that many are
            // passed on, so the null tail of the array is never read.
            HPWPoint[] wpoints = new HPWPoint[points.size()];
            int numCount = 0;
            for (HPDefine.HPWPoint p : points) {
                if (p != null) {
                    wpoints[numCount++] = p;
                }
            }
            CldMapApi.drawWorldPolyLine(CldNvBaseEnv.getHpSysEnv(),
                    wpoints, numCount,
                    mapPolyLine.mFillColor, mapPolyLine.mLineWidth,
                    mapPolyLine.mborderColor, mapPolyLine.mborderWidth, hVSN);
        } else {
            if (texture instanceof Bitmap) {
                int i, w, h, numCount = 0;
                HPPoint[] screenpoints = new HPPoint[points.size()];

                // Each clipped segment adds at most two points, so n points (n − 1 segments) need
                // at most 2(n − 1) slots. For 5 points that is 8, which fits in the 10 allocated.
                HPWPoint[] tempPoints = new HPWPoint[screenpoints.length * 2];

                for (i = 0; i < tempPoints.length; i++) {
                    tempPoints[i] = new HPWPoint();
                }

                HPLong px1,py1,px2,py2;
                px1 = new HPLong();
                py1 = new HPLong();
                px2 = new HPLong();
                py2 = new HPLong();
                HPDefine.HPLRect out_ptWorldClip = new HPLRect();
                HPAppEnv.getSysEnv().getMapView().getWorldClip(out_ptWorldClip);
                int iCount = 0;
                for (i = 0; i < (screenpoints.length-1); i++) {

                    px1.setData((int)(points.get(i).x));
                    py1.setData((int)(points.get(i).y));
                    px2.setData((int)(points.get(i+1).x));
                    py2.setData((int)(points.get(i+1).y));

                    // Each segment is clipped against the world clip widened by 1000 units on
                    // every side. The endpoints are read back from the HPLong holders after the
                    // call, and those values are the clipped segment. Segments for which clipLine
                    // returns false add nothing.
                    if (HPAppEnv.getSysEnv().getMathAPI().clipLine(px1, py1, px2, py2,
                            out_ptWorldClip.left - 1000L, out_ptWorldClip.top - 1000L,
                            out_ptWorldClip.right + 1000L, out_ptWorldClip.bottom + 1000L)) {
                        if (iCount == 0) {
                            tempPoints[iCount].x = px1.getData();
                            tempPoints[iCount].y = py1.getData();
                            iCount++;
                            tempPoints[iCount].x = px2.getData();
                            tempPoints[iCount].y = py2.getData();
                            iCount++;
                        }else{
                            // A start point is appended only when it differs from the previous end
                            // point. Consecutive segments A–B and B–C therefore yield A, B, C
                            // rather than A, B, B, C. Pieces that do not connect are still
                            // appended to the same list.
                            if (tempPoints[iCount-1].x != px1.getData()
                                    || tempPoints[iCount-1].y != py1.getData()) { //新的线段
                                tempPoints[iCount].x = px1.getData();
                                tempPoints[iCount].y = py1.getData();
                                iCount++;
                            }

                            tempPoints[iCount].x = px2.getData();
                            tempPoints[iCount].y = py2.getData();
                            iCount++;
                        }
                    }
                }

                // Points that cannot be projected are dropped; numCount counts the screen points
                // that remain, in order.
                screenpoints = new HPPoint[iCount];
                for (i = 0; i < iCount; i++) {
                    HPDefine.HPWPoint p = tempPoints[i];
                    HPDefine.HPPoint pt = CldCoordUtil.world2ScreenByVsn(hVSN, p, false);
                    if (pt != null) {
                        screenpoints[numCount] = new HPPoint();
                        screenpoints[numCount] = pt;
                        numCount++;
                    }
                }

                Bitmap b = (Bitmap) texture;
                w = b.getWidth();
                h = b.getHeight();

                // Reads all w × h pixels in row-major order, one ARGB int each, and converts each
                // one to the engine's color format before the texture is passed along with its
                // width and height. This array is allocated again on every draw.
                int[] argb = new int[w * h];
                b.getPixels(argb, 0, w, 0, 0, w, h);
                // 转换颜色
                for (i = 0; i < w * h; i++) {
                    argb[i] = CldMapApi.androidColor2EnginColor(argb[i]);
                }

                HPLPoint[] sps = new HPLPoint[numCount];
                for (i = 0; i < numCount; i++) {
                    HPPoint p = screenpoints[i];
                    sps[i] = new HPLPoint();
                    sps[i].x = p.x;
                    sps[i].y = p.y;
                }

                pGrAPI.drawPolyLineOfTexture(sps, numCount, argb, w, h, 1, hVSN);

            } else if (texture instanceof Integer) {
                HPWPoint[] wpoints = new HPWPoint[points.size()];
                int numCount = 0;
                for (HPDefine.HPWPoint p : points) {
                    if (p != null) {
                        wpoints[numCount++] = p;
                    }
                }
                CldMapApi.drawWorldPolyLineOfPng(hVSN, wpoints, numCount, ((Integer) texture).intValue());
            }
        }

    }

    /**
     * Nothing is drawn while either draw coordinate is -1. The scale is the marker's own scale
     * times the global base scale; for example, 1.5 × 2 gives 3.0.
     */
    protected static void drawMapMarker(int hVSN, MapMarker overlay) {

        if (overlay.getDrawX() != -1 && overlay.getDrawY() != -1) {
            float scal = overlay.getScal() * CldBaseGlobalvas.getInstance().baseScal;
            if (CldMapApi.getMapAngleView() != 3) {
                CldMapApi.getMapAngleView();
            }
            MapMarker mapMark = overlay;
            if (mapMark.getImageDesc() != null) {
                MarkImageDesc imageDesc = mapMark.getImageDesc();
                Object imageData = imageDesc.getImageData();
                // A focused marker always shows its focus image and does not advance its animation
                // frames.
                if (overlay.isFocus()) {
                    imageData = imageDesc.getFocusImageData();
                } else if (imageDesc.getFrames() != null && imageDesc.getFrames().size() > 0) {
                    // A frame advances only when the stored index is in range and more time has
                    // passed since lastUpdateTime than the current frame's duration. The index
                    // wraps from the last frame back to 0. For example, with 3 frames, index 2, a
                    // 100 ms duration and 150 ms elapsed, the index becomes 0. The new image and
                    // index are stored on the descriptor, and an engine redraw is scheduled after
                    // the new frame's duration so the animation keeps moving. Between advances,
                    // getImageData still returns the last stored frame.
                    int index = imageDesc.getCurrentFrameIndex();
                    if (index >= 0 && index <= imageDesc.getFrames().size() - 1) {
                        FrameStorage currentFrame = imageDesc.getFrames().get(index);
                        if (currentFrame != null
                                && (System.currentTimeMillis() - imageDesc.lastUpdateTime) > currentFrame.duration) {
                            imageDesc.lastUpdateTime = System.currentTimeMillis();

                            if (index < imageDesc.getFrames().size() - 1) {
                                index++;
                            } else {
                                index = 0;
                            }
                            FrameStorage currentFrame1 = imageDesc.getFrames().get(index);
                            if (currentFrame1 != null) {
                                imageData = currentFrame1.bitmapDrawable;
                                imageDesc.setImageData(imageData);
                                imageDesc.setcurrentFrameIndex(index);

                                // 更新engine画图
                                CldMapUpdater.postEnginUpdateOverlayDelay(currentFrame1.duration);
                            }
                        }
                    }
                }

                // An image id is drawn only when the marker's rectangle is non-empty in bottom or
                // right. A rotation of 0 is passed to drawPng as -2.
                if (imageData instanceof Integer) {
                    HPDefine.HPIRect iRect = mapMark.getRect();
                    Integer imgID = (Integer) imageData;
                    // 绘制图的宽度为0则不绘制
                    if (iRect.bottom != 0 || iRect.right != 0) {
                        if (CldMapApi.getMapAngleView() != 3 &&
                                CldMapApi.getMapAngleView() != 2) {
                            CldMapApi.drawPng(CldNvBaseEnv.getHpSysEnv(),
                                    imgID.intValue(), mapMark.getDrawX(), mapMark.getDrawY(),
                                    mapMark.getAlignType(), hVSN, mapMark.getRotateAngle() == 0 ? -2 : mapMark.getRotateAngle(), -2, scal);
                        } else {

                            CldMapApi.drawPng(CldNvBaseEnv.getHpSysEnv(),
                                    imgID.intValue(), mapMark.getDrawX(), mapMark.getDrawY(),
                                    mapMark.getAlignType(), hVSN, mapMark.getRotateAngle() == 0 ? -2 : mapMark.getRotateAngle(), -2, scal);
                        }
                    }
                } else if (imageData instanceof Bitmap) {
                    // Bitmap and BitmapDrawable images are drawn at their own size; the scale
                    // computed above is not applied to them.
                    Bitmap b = (Bitmap) imageData;
                    CldMapApi.drawBitmap(CldNvBaseEnv.getHpSysEnv(),
                            b, mapMark.getDrawX(), mapMark.getDrawY(),
                            mapMark.getAlignType(), hVSN);
                } else if (imageData instanceof BitmapDrawable) {
                    BitmapDrawable drawable = (BitmapDrawable) imageData;
                    CldMapApi.drawBitmap(CldNvBaseEnv.getHpSysEnv(), drawable.getBitmap(), mapMark.getDrawX(),
                            mapMark.getDrawY(),
                            mapMark.getAlignType(), hVSN);
                }
            }
        }
    }

    /**
     * Delegates to CldMapApi.getImageSize; the callers below stop drawing when it returns null or
     * a non-positive width.
     */
    private static HPSize getImageSize(int hVSN, int imgID) {
        return CldMapApi.getImageSize(hVSN, imgID);
    }


    /**
     * Negative coordinates, a null marker or a marker whose image view is null give null. The
     * marker must have an image descriptor. x and y are compared with the view's
     * getLeft/getTop-based bounds, so they must be in that coordinate space.
     */
    public static View findClickViewFromMapMarker(float x, float y, MapMarker mapMarker) {
        View v = null;
        if (x >= 0 && y >= 0 ) {
            if (mapMarker != null) {
                View view = mapMarker.getImageDesc().v;

                if (view != null) {
                    v = getClickChildView(x, y, view, 0, 0);
                }
            }
        }
        return v;

    }

    /**
     * For a ViewGroup, children are tried from last to first, so the child drawn last wins. x and
     * y are shifted into the group's content space by subtracting the group's left and top; for
     * example, a group at (10,20) tapped at (15,25) tests its children with (5,5). The deepest hit
     * is returned. If no child matches, the view itself is tested against its inclusive bounds. A
     * coordinate that goes negative after shifting yields null for that branch.
     */
    private static View getClickChildView(float x, float y, View view, int parentLeft, int parentTop) {
        if (x >= 0 && y >= 0) {
            if (view != null) {
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    int size = group.getChildCount();
                    if (size > 0) {
                        for (int i = size - 1; i >= 0; i--) {
                            View childView = group.getChildAt(i);
                            if (childView != null) {
                                View clickChildView = getClickChildView(x - group.getLeft(), y - group.getTop(), childView, group.getLeft() + parentLeft, group.getTop() + parentTop);
                                if (clickChildView != null) {
                                    return clickChildView;
                                }
                            }

                        }
                    }
                }
                if (x >= view.getLeft() && x <= view.getRight()) {
                    if (y >= view.getTop() && y <= view.getBottom()) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 将view转化为bitmap
     * 
     * @param v
     * @return Bitmap
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot = null;
        try {
            screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);

            c.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(c);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            CldLog.e("convert view to bitmap error");
        } finally {
            if (screenshot == null) {
                screenshot = Bitmap.createBitmap(50, 50, Config.ARGB_8888);
            }
        }

        return screenshot;
    }

    /**
     * 将指定view 加载到指定大小的bitmap
     * 
     * @param v
     * @return Bitmap
     */
    @SuppressLint("NewApi")
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot = null;
        try {
            if(width>0&&height>0&&
                    v.getWidth()>0&&v.getHeight()>0){
                float scaleX = width*1.0f / v.getWidth();
                float scaleY = height*1.0f / v.getHeight();
                v.setScaleX(scaleX);
                v.setScaleY(scaleY);
                v.layout(0, 0, width, height);
            }
            screenshot = Bitmap.createBitmap(width<=0?v.getWidth():width, height<=0?v.getHeight():height, Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            c.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(c);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            CldLog.e("convert view to bitmap error");
        } finally {
            if (screenshot == null) {
                screenshot = Bitmap.createBitmap(50, 50, Config.ARGB_8888);
            }
        }

        return screenshot;

    }

    /**
     * Only image-id descriptors are drawn. Drawing stops early when the marker's rectangle has
     * both bottom and right equal to 0. An id of 0 skips the main image but not the steps after
     * it.
     */
    protected static void drawKUMarker(int hVSN, CldKUMarker overlay) {
        float scal = overlay.getScal() * CldBaseGlobalvas.getInstance().baseScal;
        CldKUMarker kuMark = overlay;
        MarkImageDesc markDesc = kuMark.getImageDesc();
        if (markDesc != null) {
            Object imageData = markDesc.getImageData();
            if (imageData != null && imageData instanceof Integer) {
                // 绘制图的宽度为0则不绘制
                HPIRect iRect = kuMark.getRect();
                if ((iRect.bottom == 0 && iRect.right == 0)) {
                    return;
                }

                Integer imgID = (Integer) imageData;
                if (imgID != 0) {

                    CldMapApi.draw2dScalPng(CldNvBaseEnv.getHpSysEnv(),
                            imgID, kuMark.getDrawX(), kuMark.getDrawY(),
                            kuMark.getAlignType(), hVSN, scal, scal);
                }

                // 临时在这画数字,并画限速背景图
                if (kuMark.getShowLevel() == 1) {
                    HPSize kSzie = getImageSize(hVSN, imgID);
                    if (kSzie == null || kSzie.width <= 0) {
                        return;
                    }
                    // 标注的中心点的yclip距离定位点的向上偏移(只有限速标注只有x,y没有yclip)
                    Integer imgKUBorder = (Integer) kuMark.getBorderImg();
                    HPSize kuBorderSize = getImageSize(hVSN, imgKUBorder);
                    if (kuBorderSize == null || kuBorderSize.width <= 0) {
                        return;
                    }
                    int borderDrawX = kuMark.getDrawX();
                    int borderDrawY = (int) (kuMark.getDrawY() - kSzie.height * scal / 2.0f);
                    CldMapApi.draw2dScalPng(CldNvBaseEnv.getHpSysEnv(),
                            imgKUBorder, borderDrawX, borderDrawY,
                            512, hVSN, scal, scal);

                    HPIRect speedRect = new HPIRect();
                    int w = (int) (kuBorderSize.width * scal);
                    int h = (int) (kuBorderSize.height * scal);
                    speedRect.left = (short) (borderDrawX - w/2);
                    speedRect.top = (short) (borderDrawY - h);
                    speedRect.right = (short) (w/2 + borderDrawX);
                    speedRect.bottom = (short) (borderDrawY);

                    int i = kuMark.getSpeed() >= 100 ? 16 : 20;

                    CldMapApi.drawText(hVSN, String.valueOf(kuMark.getSpeed()), speedRect, kuMark.getSpeedTextColor(), 0, (int) (i * scal), 3);
                }
            }
        }
    }
    
    /**
     * Fills a closed five-point rectangle from (0,0) to the global screen rectangle's right and
     * bottom, ignoring its left and top. The fill color is used for both the fill and the 1-pixel
     * border.
     */
    public static void drawTransparent(int hVSN, MapTransparent overlay) {
        HPLRect rect = CldBaseGlobalvas.getInstance().screenRect;
        HPLPoint[] screenPoints = new HPLPoint[5];
        screenPoints[0] = new HPLPoint();
        screenPoints[0].x = 0;
        screenPoints[0].y = 0;
        
        screenPoints[1] = new HPLPoint();
        screenPoints[1].x = 0;
        screenPoints[1].y = rect.bottom;
        
        screenPoints[2] = new HPLPoint();
        screenPoints[2].x = rect.right;
        screenPoints[2].y = rect.bottom;
        
        screenPoints[3] = new HPLPoint();
        screenPoints[3].x = rect.right;
        screenPoints[3].y = 0;
        
        screenPoints[4] = new HPLPoint();
        screenPoints[4].x = 0;
        screenPoints[4].y = 0;
        
        CldMapApi.drawPolygon(CldNvBaseEnv.getHpSysEnv(),
                screenPoints, 5, 1, overlay.fillColor,
                overlay.fillColor, 5, 5, 0, null,hVSN);

    }
}
