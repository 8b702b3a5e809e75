/*
 * Loads every car park once from the native engine, records their bounding box, and keeps a list
 * of the ones inside the current map window. tryToGetViewPark posts a delayed message whose
 * handler runs getViewPark; getViewPark rebuilds the static m_itsList and then notifies the
 * listener, and getViewKPark returns a copy of that list. At zoom level 4 and above, parks are
 * thinned through a grid of tiles about 128 screen pixels wide, keeping one park per tile. That
 * thinned set is cached in m_lstMapParks until the zoom level changes or the centre moves by more
 * than a window width or height.
 */
package com.belbetra.nv.kclan;

import android.os.Handler;
import android.os.Message;

import com.belbetra.log.CldLog;
import com.belbetra.njits.CldNjits;
import com.belbetra.njits.CldSzCarPark;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CldKNvPark {

    /**
     * Message code posted by tryToGetViewPark and matched in handleMessage.
     */
    private final static int MSG_ID_GETDATA = 1;
    /**
     * All car parks; stays null until the engine core is initialised, so getViewPark retries the
     * load on each call until then.
     */
    private static List<CldSzCarPark> m_lstParkInfo = null;
    /**
     * Bounding box of all loaded parks as min x, min y, max x, max y; lets getViewPark return
     * early when the window lies wholly outside it.
     */
    private static long mlx = 0, mly = 0, mrx = 0, mry = 0;
    /**
     * Thinned park subset for the last tiled zoom level and centre; rebuilt only when those change
     * enough.
     */
    private static List<CldSzCarPark> m_lstMapParks = null;
    private static List<CldSzCarPark> m_itsList = null;
    /**
     * Zoom level and map centre at the last tile rebuild. mLevel starts at 0, so the first call at
     * level 4 or above always rebuilds.
     */
    private static int mLevel = 0;
    private static HPDefine.HPWPoint mLastCen = new HPDefine.HPWPoint();

    /**
     * Set only by the first setKNvUserListener call.
     */
    private ICldKNvParkListener listener;
    private static CldKNvPark cldKNvPark;

    public static CldKNvPark getInstance() {
        if (cldKNvPark == null) {
            cldKNvPark = new CldKNvPark();
        }

        return cldKNvPark;
    }

    private CldKNvPark() {

    }

    public void setKNvUserListener(ICldKNvParkListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Returns a new ArrayList, so the caller's list is unaffected when a later getViewPark clears
     * and refills m_itsList; it is empty before any refresh.
     */
    public List<CldSzCarPark> getViewKPark() {

        List<CldSzCarPark> listPark = new ArrayList<CldSzCarPark>();

        if (m_itsList == null) {
            m_itsList = new LinkedList<CldSzCarPark>();
        }

        listPark.addAll(m_itsList);

        return listPark;
    }

    public void tryToGetViewPark() {
        // Each call posts a message for 3000 ms later; the handler removes the other pending
        // copies, so several calls within that delay lead to one refresh.
        handler.sendEmptyMessageDelayed(MSG_ID_GETDATA, 3000);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ID_GETDATA:
                    // Drops duplicates still queued, so a burst of requests runs getViewPark once.
                    handler.removeMessages(MSG_ID_GETDATA);
                    getViewPark();
                    break;
                default:
                    break;
            }

        };
    };

    /*
     * @Description 获取停车场信息
     */
    public void getViewPark() {
        // 获取停车场数据
        if (m_lstParkInfo == null && CldEngine.getInstance().isCoreInitOK()) {
            // The list is created before the query, so a result of 0 or less leaves it empty but
            // non-null, and the load is not tried again.
            m_lstParkInfo = new LinkedList<CldSzCarPark>();
            // The native call writes into preallocated objects, so every slot is constructed
            // first; ret is then read as the number of filled slots.
            CldSzCarPark[] arrInfo = new CldSzCarPark[1260];
            for (int i = 0; i < arrInfo.length; i++) {
                arrInfo[i] = new CldSzCarPark();
            }
            int ret = CldNjits
                    .getCarPark(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, arrInfo);
            // The first park seeds the bounding box, and each following park widens it.
            if (ret > 0) {
                mlx = arrInfo[0].x;
                mly = arrInfo[0].y;
                mrx = arrInfo[0].x;
                mry = arrInfo[0].y;
                m_lstParkInfo.add(arrInfo[0]);
                for (int i = 1; i < ret; i++) {
                    m_lstParkInfo.add(arrInfo[i]);
                    mlx = arrInfo[i].x < mlx ? arrInfo[i].x : mlx;
                    mly = arrInfo[i].y < mly ? arrInfo[i].y : mly;
                    mrx = arrInfo[i].x > mrx ? arrInfo[i].x : mrx;
                    mry = arrInfo[i].y > mry ? arrInfo[i].y : mry;
                }
            }
        }
        if (m_lstParkInfo != null) {
            HPDefine.HPLRect rt = CldBaseGlobalvas.getInstance().screenRect;
            // The comparisons below treat rect[0] as the low x,y corner of the window in world
            // units and rect[1] as the high one.
            HPDefine.HPWPoint[] rect = CldMapApi.getWinWorldRect(0, 0, rt.right - 1, rt.bottom - 1);
            // The window misses the bounding box entirely: the visible list is emptied and the
            // method returns without calling the listener.
            if (rect[1].x < mlx || rect[0].x > mrx || rect[1].y < mly || rect[0].y > mry) {
                if (m_itsList == null) {
                    m_itsList = new LinkedList<CldSzCarPark>();
                } else {
                    m_itsList.clear();
                }
                return;
            }
            int level = CldMapApi.getZoomLevel();
            List<CldSzCarPark> itsList = new LinkedList<CldSzCarPark>();
            // Below level 4, every loaded park strictly inside the window is kept, with no
            // thinning.
            if (level < 4) {
                for (CldSzCarPark its : m_lstParkInfo) {
                    if (its.x > rect[0].x && its.x < rect[1].x && its.y > rect[0].y
                            && its.y < rect[1].y) {
                        itsList.add(its);
                    }
                }
            } else {
                long lx = rect[0].x, rx = rect[1].x, ly = rect[0].y, ry = rect[1].y;
                long delta = 0;
                int l = 0;
                boolean bBreak = false;
                HPDefine.HPWPoint cen = new HPDefine.HPWPoint();
                cen = CldMapApi.getMapCenter();
                // Rebuild the tile cache when the zoom level changed or the centre moved more than
                // one window width or height since the last rebuild.
                if (mLevel != level
                        || Math.abs(mLastCen.x - cen.x) > rx - lx
                        || Math.abs(mLastCen.y - cen.y) > ry - ly) {
                    if (m_lstMapParks == null) {
                        m_lstMapParks = new LinkedList<CldSzCarPark>();
                    }
                    m_lstMapParks.clear();
                    // 每个格子约占屏幕128像素宽
                    long max = 1;
                    // Tile side in world units is the window's world width times 128 over
                    // rt.right. For example, 6400 units on a 640 px screen gives a delta of 1280.
                    delta = (rect[1].x - rect[0].x) * 128 / rt.right;
                    // Guards the divisions below; returns without touching m_itsList and without
                    // notifying.
                    if (delta == 0) {
                        return;
                    }

                    // Tiles per axis plus 3, which leaves room for the one-tile margin on each
                    // side. For example, 6400 by 4800 units with a delta of 1280 gives
                    // (5+3)*(3+3)=48 slots, while the loops fill 7*6=42.
                    int tileNum = (int) (((rx - lx) / delta + 3) * ((ry - ly) / delta + 3));

                    byte[] tile = new byte[tileNum];
                    HPDefine.HPLRect[] tileR = new HPDefine.HPLRect[tileNum];

                    for (long w = lx - delta; w < rx + delta; w += delta) {
                        for (long h = ly - delta; h < ry + delta; h += delta) {
                            // Stops once the arrays are full; l then holds the number of tiles
                            // actually built.
                            if (l >= tileNum) {
                                bBreak = true;
                                break;
                            }
                            tileR[l] = new HPDefine.HPLRect();
                            tileR[l].left = w;
                            tileR[l].top = h;
                            tileR[l].right = w + delta;
                            tileR[l].bottom = h + delta;
                            l++;
                        }
                        if (true == bBreak)
                            break;
                    }
                    CldLog.i("getParkInfo buffer: " + tileNum + ", tile num: " + l);
                    // Later loops cover only the tiles built, not the whole buffer.
                    tileNum = l;
                    for (l = 0; l < tileNum; l++) {
                        for (CldSzCarPark its : m_lstParkInfo) {
                            // max is 1, so each tile keeps only the first park found strictly
                            // inside it, in m_lstParkInfo order.
                            if (tile[l] < max) {
                                lx = (int) tileR[l].left;
                                ly = (int) tileR[l].top;
                                rx = (int) tileR[l].right;
                                ry = (int) tileR[l].bottom;
                                if (its.x > lx && its.x < rx && its.y > ly && its.y < ry) {
                                    m_lstMapParks.add(its);
                                    tile[l]++;
                                }
                            }
                        }
                    }
                    // Records the level and centre, so later calls reuse m_lstMapParks until the
                    // view changes enough.
                    mLevel = level;
                    mLastCen = cen;
                    CldLog.d("getParkInfo level: " + level + ", tile num: " + tileNum);
                }
                // Final cut: from the cached thinned set, keep the parks strictly inside the
                // current window.
                for (CldSzCarPark its : m_lstMapParks) {
                    if (its.x > rect[0].x && its.x < rect[1].x && its.y > rect[0].y
                            && its.y < rect[1].y) {
                        itsList.add(its);
                    }
                }
            }

            // m_itsList is cleared and refilled in place, so copies from getViewKPark are the only
            // stable snapshots.
            if (m_itsList == null) {
                m_itsList = new LinkedList<CldSzCarPark>();
            } else {
                m_itsList.clear();
            }
            m_itsList.addAll(itsList);
            CldLog.d("getParkInfo num: " + itsList.size());
        }
        // The listener is also called when the engine is not ready and nothing was loaded.
        if (listener != null) {
            listener.onParkDataChanged();
        }
    }

    /**
     * Maps the zoom index to 5 (below 3), 4 (3 to 4), 3 (5 to 7), 2 (8 to 10) or 1 (11 and above).
     */
    private int getScaleLevel() {
        int nLevel = 1;
        int scaleIdx = CldMapApi.getZoomLevel();
        if (scaleIdx < 3) {
            nLevel = 5;
        } else if (scaleIdx < 5) {
            nLevel = 4;
        } else if (scaleIdx < 8) {
            nLevel = 3;
        } else if (scaleIdx < 11) {
            nLevel = 2;
        }
        return nLevel;
    }

    /**
     * Called at the end of getViewPark, except after its two early returns.
     */
    public interface ICldKNvParkListener {
        void onParkDataChanged();
    }
}
