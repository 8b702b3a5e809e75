/*
 * Runs the position module's requests. It obtains the module key in a background retry loop and
 * fetches KFellow positions inside a map rectangle or along a route. CldOlsEnv.isUseBigData()
 * picks the path: in big-data mode no key is requested, and the big-data requests with
 * ProtGetKFellowBigData are used; otherwise it uses the key-based requests with ProtGetKFellow.
 * Each fetch reports to its listener with an error code and a list. A 402 result goes through
 * errCodeFix, which clears the stored key and starts the key loop again.
 */
package com.belbetra.ols.module.position;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.position.bean.CldKFellow;
import com.belbetra.ols.module.position.parse.ProtGetKFellow;
import com.belbetra.ols.module.position.parse.ProtGetKFellowBigData;
import com.belbetra.ols.module.position.parse.ProtGetPosKey;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：位置模块的业务处理
 **/

public class CldBllKPosition
{

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static CldBllKPosition instance;

    private final String TAG = "ols_pos";
    /**
     * Set while a key loop runs, so further initKey calls (from module init or from errCodeFix) do
     * not start a second loop. It is cleared only after a key has been obtained.
     */
    private boolean isRequestKey = false;

    private CldBllKPosition()
    {

    }

    public static CldBllKPosition getInstance()
    {
        if (instance == null)
        {
            // The second check under the class lock stops two first-time callers from each
            // creating an instance.
            synchronized (CldBllKPosition.class)
            {
                if (instance == null)
                {
                    instance = new CldBllKPosition();
                }
            }
        }
        return instance;
    }

    /**
     * On the shared thread pool, asks the server for the module key again and again until it gets
     * one, then hands the key to CldSapKPosition and calls the listener on that pool thread. It
     * does nothing in big-data mode or while a loop is already running.
     */
    public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        if (!CldOlsEnv.getInstance().isUseBigData() && !isRequestKey) {
            isRequestKey = true;
            // 起一个线程，不断循环尝试初始化唯一key
            CldOlsThreadPool.submit(new Runnable() {

                @Override
                public void run() {
                    // Starts from the cached or stored key; if one exists, the loop is skipped and
                    // the key is passed on at once.
                    String cldKPKey = CldDalKPosition.getInstance().getCldKPKey();
                    // 初始化CldKey一直尝试，等待网络可用初始化CldKey
                    int slpTimer = 5;
                    int sleepSc = 0;
                    while (TextUtils.isEmpty(cldKPKey)) {
                        sleepSc = 0;
                        // While offline it polls every 3 s. These passes skip the back-off growth
                        // at the loop end, and an interrupt just repeats the check.
                        if (!CldPhoneNet.isNetConnected()) {
                            try {
                                Thread.sleep(3000);
                                continue;
                            } catch (Exception e) {
                                continue;
                            }
                        }

                        // The request is built and fetched synchronously on this pool thread, and
                        // parse or server errors land in errRes.
                        CldKReturn errRes = CldSapKPosition.initKeyCode();
                        String strRtn = CldHttpClient.get(errRes.url);

                        ProtGetPosKey protKeyCode = CldSapParser
                                .parseJson(strRtn, ProtGetPosKey.class, errRes);

                        CldLog.d(TAG, errRes.errCode + "_initKPosKey");
                        CldLog.d(TAG, errRes.errMsg + "_initKPosKey");
                        CldOlsErrManager.handleErr(errRes, null);

                        // A key counts only if parsing succeeded, errCode is 0 and code is
                        // non-empty. It is then cached and persisted through CldDalKPosition,
                        // which ends the loop.
                        if (protKeyCode != null && errRes.errCode == 0
                                && protKeyCode.data != null
                                && !TextUtils.isEmpty(protKeyCode.data.code)) {
                            cldKPKey = protKeyCode.data.code;
                            CldDalKPosition.getInstance().setCldKPKey(cldKPKey);
                        } else {
                            // On failure it waits slpTimer seconds in 1 s steps; an interrupt ends
                            // the wait early and the next attempt starts at once.
                            while (sleepSc < slpTimer) {
                                try {
                                    Thread.sleep(1000);
                                    sleepSc++;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }

                        // The back-off grows by 5 s per pass and is capped at 30, so successive
                        // failures wait 5, 10, 15, 20, 25, 30, 30... seconds.
                        if (slpTimer >= 30) {
                            slpTimer = 30;
                        } else {
                            slpTimer += 5;
                        }
                    }
                    // Reached only with a non-empty key; clearing isRequestKey afterwards lets a
                    // later 402 start a new loop.
                    CldSapKPosition.setKeyCode(cldKPKey);
                    isRequestKey = false;
                    if (null != listener) {
                        listener.onInitReslut();
                    }
                }
            });
        }
    }

    /**
     * Fetches members inside minx..maxx, miny..maxy for groupId. width is passed only by the
     * key-based request and level only by the big-data one.
     */
    public void getViewKFellows(long minx, long miny, long maxx, long maxy, int width, int level,
            int groupId, final CldKPositionAPI.ICldViewKFellowListener listener) {

        // list and errRes are shared by both callbacks, so every listener call gets this same
        // non-null list, which stays empty on a network error.
        final List<CldKFellow> list = new ArrayList<CldKFellow>();
        final CldKReturn errRes = new CldKReturn();

        // 放在外部判断
        if (!CldPhoneNet.isNetConnected()) {
            // Offline, the listener gets code 10001 at once with the empty list, and no request is
            // sent.
            if (null != listener) {
                listener.onGetViewKFellowsResult(10001, list);
            }
        } else {
            // 大数据
            if (CldOlsEnv.getInstance().isUseBigData()) {
                CldKReturn request = CldSapKPosition.getBigDataPoiByArea(minx, miny, maxx, maxy,
                        level, groupId, CldKDeviceAPI.getDuid());
                CldHttpClient.get(request.url, ProtGetKFellowBigData.class,
                        new CldResponse.ICldResponse<ProtGetKFellowBigData>() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CldOlsErrManager.handlerException(error, errRes);
                                if (null != listener) {
                                    listener.onGetViewKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onResponse(ProtGetKFellowBigData response) {
                                // parseObject records the response's validity in errRes; the list
                                // is still filled from any non-null response, whatever errCode is.
                                CldSapParser.parseObject(response, ProtGetKFellowBigData.class,
                                        errRes);
                                ProtGetKFellowBigData protKFellow = response;

                                CldLog.d(TAG, errRes.errCode + "_get_ViewKU");
                                CldLog.d(TAG, errRes.errMsg + "_get_ViewKU");
                                CldOlsErrManager.handleErr(errRes, null);
                                // errCodeFix runs before the listener, so on 402 the key is
                                // already cleared and a new key loop started by the time the
                                // caller sees the code.
                                errCodeFix(errRes);
                                if (protKFellow != null)
                                    protKFellow.protParse(list);

                                if (null != listener) {
                                    listener.onGetViewKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onGetReqKey(String reqKey) {

                            }
                        });
            } else {
                CldKReturn request = CldSapKPosition.getPoiByArea(minx, miny, maxx, maxy, width,
                        groupId, CldKDeviceAPI.getDuid());

                CldHttpClient.get(request.url, ProtGetKFellow.class,
                        new CldResponse.ICldResponse<ProtGetKFellow>() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CldOlsErrManager.handlerException(error, errRes);
                                if (null != listener) {
                                    listener.onGetViewKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onResponse(ProtGetKFellow response) {
                                CldSapParser.parseObject(response, ProtGetKFellow.class, errRes);
                                ProtGetKFellow protKFellow = response;

                                CldLog.d(TAG, errRes.errCode + "_get_ViewKU");
                                CldLog.d(TAG, errRes.errMsg + "_get_ViewKU");
                                CldOlsErrManager.handleErr(errRes, null);
                                errCodeFix(errRes);

                                if (protKFellow != null)
                                    protKFellow.protParse(list);

                                if (null != listener) {
                                    listener.onGetViewKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onGetReqKey(String reqKey) {
                            }
                        });
            }
        }
    }

    /**
     * Fetches members along a route by POSTing request.jsonPost, built from groupId and guidArray.
     * Otherwise it mirrors getViewKFellows, including the offline 10001 code and the 402 handling.
     */
    public void getRoadKFellows(int groupId, String guidArray,
            final CldKPositionAPI.ICldRoadKFellowListener listener) {
        final List<CldKFellow> list = new ArrayList<CldKFellow>();
        final CldKReturn errRes = new CldKReturn();
        // 放在外部判断
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener && null != listener) {
                listener.onGetRoadKFellowsResult(10001, list);
            }
        } else {
            // 大数据
            if (CldOlsEnv.getInstance().isUseBigData()) {
                CldKReturn request = CldSapKPosition.getBigDataPoiByRoute(groupId, guidArray,
                        CldKDeviceAPI.getDuid());
                CldHttpClient.post(request.url, request.jsonPost, ProtGetKFellowBigData.class,
                        new CldResponse.ICldResponse<ProtGetKFellowBigData>() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CldOlsErrManager.handlerException(error, errRes);
                                if (null != listener) {
                                    listener.onGetRoadKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onResponse(ProtGetKFellowBigData response) {
                                CldSapParser.parseObject(response, ProtGetKFellowBigData.class,
                                        errRes);
                                ProtGetKFellowBigData protKFellow = response;
                                // Here the list is filled before the error handling; errCodeFix
                                // does not touch the list, so the listener gets the same data
                                // either way.
                                if (protKFellow != null)
                                    protKFellow.protParse(list);

                                CldLog.d(TAG, errRes.errCode + "_get_RouteKU");
                                CldLog.d(TAG, errRes.errMsg + "_get_RouteKU");
                                CldOlsErrManager.handleErr(errRes, null);
                                errCodeFix(errRes);
                                if (null != listener) {
                                    listener.onGetRoadKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onGetReqKey(String reqKey) {
                            }
                        });
            } else {
                CldKReturn request = CldSapKPosition.getPoiByRoute(groupId, guidArray,
                        CldKDeviceAPI.getDuid());
                CldHttpClient.post(request.url, request.jsonPost, ProtGetKFellow.class,
                        new CldResponse.ICldResponse<ProtGetKFellow>() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CldOlsErrManager.handlerException(error, errRes);
                                if (null != listener) {
                                    listener.onGetRoadKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onResponse(ProtGetKFellow response) {
                                CldSapParser.parseObject(response, ProtGetKFellow.class, errRes);
                                ProtGetKFellow protKFellow = response;
                                if (protKFellow != null)
                                    protKFellow.protParse(list);

                                CldLog.d(TAG, errRes.errCode + "_get_RouteKU");
                                CldLog.d(TAG, errRes.errMsg + "_get_RouteKU");
                                CldOlsErrManager.handleErr(errRes, null);
                                errCodeFix(errRes);
                                if (null != listener) {
                                    listener.onGetRoadKFellowsResult(errRes.errCode, list);
                                }
                            }

                            @Override
                            public void onGetReqKey(String reqKey) {
                            }
                        });
            }
        }
    }

    /**
     * Only 402 is acted on. It empties both the cached and the persisted key, so the loop started
     * by initKey(null) finds no key and requests a new one; errRes itself is left unchanged.
     */
    public void errCodeFix(CldKReturn errRes) {
        switch (errRes.errCode) {
            // key失效，清除后重新申请
            case 402:
                CldDalKPosition.getInstance().setCldKPKey("");
                initKey(null);
                break;
            default:
                break;
        }
    }
}
