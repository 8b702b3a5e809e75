/*
 * Public singleton entry point for member position queries. Both methods forward unchanged to
 * CldBllKPosition, and results come back through the two listener interfaces declared here.
 */
package com.belbetra.ols.module.position;

import com.belbetra.ols.module.position.bean.CldKFellow;

import java.util.List;

/**
 * 描述：位置模块的单例外部接口类
 */
public class CldKPositionAPI {

    private static CldKPositionAPI instance;

    private CldKPositionAPI() {

    }

    public static CldKPositionAPI getInstance() {
        if (instance == null) {
            synchronized (CldKPositionAPI.class) {
                if (instance == null) {
                    instance = new CldKPositionAPI();
                }
            }
        }
        return instance;
    }

    // 获取视野范围内的成员位置信息
    public void getViewKFellows(long minx, long miny, long maxx, long maxy, int width, int level,
            int groupId, ICldViewKFellowListener listener) {
        // The listener gets its result from the request callback, or directly with 10001 when no
        // network is connected.
        CldBllKPosition.getInstance().getViewKFellows(minx, miny, maxx, maxy, width, level, groupId,
                listener);
    }

    // 获取某条路线上的成员信息
    public void getRoadKFellows(int groupId, String guidArray,
            CldKPositionAPI.ICldRoadKFellowListener listener) {
        CldBllKPosition.getInstance().getRoadKFellows(groupId, guidArray, listener);
    }

    /**
     * 描述：获取视野范围内成员的回调
     */
    public interface ICldViewKFellowListener {
        /**
         * 10001 means no network; other codes come from errRes as set by the parser or the network
         * error handler. kFellows is never null.
         */
        public void onGetViewKFellowsResult(int errCode, List<CldKFellow> kFellows);
    }

    /**
     * 描述：获取路线上成员的回调
     */
    public interface ICldRoadKFellowListener {
        /**
         * Same code and list rules as the view callback, for route queries.
         */
        public void onGetRoadKFellowsResult(int errCode, List<CldKFellow> kFellows);
    }
}
