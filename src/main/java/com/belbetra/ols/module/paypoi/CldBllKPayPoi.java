/*
 * Fetches a signing key for the pay POI service and runs the two queries that depend on it.
 * initKey loops on a pool thread until a key is found in CldDalKPayPoi storage or returned by the
 * server, then hands it to CldSapKPayPoi.setKeyCode, which the request builders sign with.
 * getViewPayPoi and getPayPoiDetail build a signed request, send it asynchronously and report an
 * error code and a result to a listener. errCodeFix clears the stored key and calls initKey again
 * when a reply carries 402. The isRequestKey flag is set before the worker is submitted and
 * cleared by the worker when it ends.
 */
package com.belbetra.ols.module.paypoi;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.paypoi.bean.CldPayPoi;
import com.belbetra.ols.module.paypoi.parse.ProtGetPayPoiDetail;
import com.belbetra.ols.module.paypoi.parse.ProtGetViewPayPoi;
import com.belbetra.ols.module.paypoi.parse.ProtPayPoiKey;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

import java.util.List;

/**
 * 支付类poi相关业务
 */
public class CldBllKPayPoi {
    private static final String TAG = "ols_paypoi";
    private static CldBllKPayPoi instance;

    /**
     * Double-checked lazy creation of the single shared instance.
     */
    public static CldBllKPayPoi getInstance() {
        if (instance == null) {
            synchronized (CldBllKPayPoi.class) {
                if (instance == null) {
                    instance = new CldBllKPayPoi();
                }
            }
        }
        return instance;
    }

    private CldBllKPayPoi() {
    }

    //防止重复拉取key
    private boolean isRequestKey = false;

    /**
     * 拉取key，用于之后的接口请求
     *
     * @param listener
     */
    public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        // A call made while a fetch is still running returns at once and never calls its own
        // listener.
        if (isRequestKey) {
            return;
        }
        isRequestKey = true;
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {
                // A key already held in memory or in settings skips the loop and any network
                // request.
                String cldKPayPoiKey = CldDalKPayPoi.getInstance().getCldKPayPoiKey();
                int slpTimer = 5;
                // Retries until the key is non-empty, with no attempt limit, so this thread and
                // the isRequestKey flag are only released once a key is obtained.
                while (TextUtils.isEmpty(cldKPayPoiKey)) {
                    // While the device is offline, the loop polls every 3 seconds without sending
                    // a request or growing the wait.
                    if (!CldPhoneNet.isNetConnected()) {
                        try {
                            Thread.sleep(3000);
                            continue;
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    // Builds the key request, fetches it synchronously on this worker thread, and
                    // parses the reply into protKeyCode while errRes records the outcome.
                    CldKReturn errRes = CldSapKPayPoi.initKeyCode();
                    String strRtn = CldHttpClient.get(errRes.url);
                    ProtPayPoiKey protKeyCode = CldSapParser.parseJson(strRtn,
                            ProtPayPoiKey.class,
                            errRes);

                    CldLog.d(TAG, errRes.errCode + "_initKPayPoiKey");
                    CldLog.d(TAG, errRes.errMsg + "_initKPayPoiKey");
                    CldOlsErrManager.handleErr(errRes, null);
                    // A key is accepted only when the reply parsed, errCode is 0 and data.code is
                    // non-empty. It is saved through CldDalKPayPoi, which also persists it to
                    // settings.
                    if (protKeyCode != null && errRes.errCode == 0 && protKeyCode.data != null) {
                        if (!TextUtils.isEmpty(protKeyCode.data.code)) {
                            cldKPayPoiKey = protKeyCode.data.code;
                            CldDalKPayPoi.getInstance().setCldKPayPoiKey(cldKPayPoiKey);
                            break;
                        }
                    }

                    // Waits slpTimer seconds, one second at a time. An interrupt cuts this wait
                    // short but does not end the retry loop.
                    for (int i = 0; i < slpTimer; i++) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    // The wait grows by 5 seconds after each failed attempt and is capped at 30,
                    // giving waits of 5, 10, 15, 20, 25, 30, 30 and so on seconds.
                    if (slpTimer >= 30) {
                        slpTimer = 30;
                    } else {
                        slpTimer += 5;
                    }
                }

                // Installs the key for signing before clearing the flag and notifying the
                // listener, so requests made after onInitReslut are signed with it.
                CldSapKPayPoi.setKeyCode(cldKPayPoiKey);
                isRequestKey = false;
                if (listener != null) {
                    listener.onInitReslut();
                }
            }

        });
    }

    public interface ICldGetViewPayPoiListener {
        void onGetViewPayPoiResult(int errCode, List<CldPayPoi> lstRes);
    }

    /**
     * 获取视野内的支付类poi
     */
    public void getViewPayPoi(long minx, long miny, long maxx, long maxy, int num,
                              final ICldGetViewPayPoiListener listener) {
        // Holds the parse or network outcome and is shared by the response callbacks below.
        final CldKReturn errRes = new CldKReturn();
        // When offline, reports 10001 on the caller's thread, before this method returns, and
        // sends nothing.
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetViewPayPoiResult(10001, null);
            }
            return;
        }
        // The request is signed with whatever key CldSapKPayPoi holds at this moment.
        final CldKReturn request = CldSapKPayPoi.getViewPayPoi(minx, miny, maxx, maxy, num);
        CldHttpClient.get(request.url, ProtGetViewPayPoi.class,
                new CldResponse.ICldResponse<ProtGetViewPayPoi>() {
                    @Override
                    public void onResponse(ProtGetViewPayPoi response) {
                        CldSapParser.parseObject(response,
                                ProtGetViewPayPoi.class,
                                errRes);
                        CldLog.d(TAG, errRes.errCode + "_getViewPayPoi");
                        CldLog.d(TAG, errRes.errMsg + "_getViewPayPoi");
                        CldOlsErrManager.handleErr(request, errRes);
                        // Runs on the parsed status, so a 402 reply starts a new key fetch while
                        // this reply is still passed to the listener.
                        errCodeFix(errRes);
                        // The listener's code comes from response.errcode, not from errRes. A
                        // value of 0 delivers the parsed list, any other value is passed on with a
                        // null list, and a null response is reported as 10004.
                        if (response != null) {
                            if (response.errcode == 0) {
                                List<CldPayPoi> lstOfRes = response.protParse();
                                if (listener != null) {
                                    listener.onGetViewPayPoiResult(0, lstOfRes);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onGetViewPayPoiResult(response.errcode, null);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onGetViewPayPoiResult(10004, null);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // CldOlsErrManager turns a network failure into a code in errRes, which is
                        // passed on with a null list.
                        CldOlsErrManager.handlerException(error, errRes);
                        if (listener != null) {
                            listener.onGetViewPayPoiResult(errRes.errCode, null);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }
                });
    }

    public interface ICldGetPayPoiDetailListener {
        void onGetPayPoiDetailResult(int errCode, CldPayPoi poi);
    }

    /**
     * 获取poi详情
     */
    public void getPayPoiDetail(String uid, final ICldGetPayPoiDetailListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetPayPoiDetailResult(10001, null);
            }
            return;
        }
        // Uses the same flow and codes as getViewPayPoi (10001 when offline, 10004 for a null
        // reply), but delivers a single CldPayPoi parsed from the detail reply.
        final CldKReturn request = CldSapKPayPoi.getPayPoiDetail(uid);
        CldHttpClient.get(request.url, ProtGetPayPoiDetail.class,
                new CldResponse.ICldResponse<ProtGetPayPoiDetail>() {
                    @Override
                    public void onResponse(ProtGetPayPoiDetail response) {
                        CldSapParser.parseObject(response,
                                ProtGetPayPoiDetail.class,
                                errRes);
                        CldLog.d(TAG, errRes.errCode + "_getPayPoiDetail");
                        CldLog.d(TAG, errRes.errMsg + "_getPayPoiDetail");

                        CldOlsErrManager.handleErr(request, errRes);
                        errCodeFix(errRes);
                        if (response != null) {
                            if (response.errcode == 0) {
                                CldPayPoi poiDetail = response.protParse();
                                if (listener != null) {
                                    listener.onGetPayPoiDetailResult(0, poiDetail);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onGetPayPoiDetailResult(response.errcode, null);
                                }
                            }

                        } else {
                            if (listener != null) {
                                listener.onGetPayPoiDetailResult(10004, null);
                            }
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CldOlsErrManager.handlerException(error, errRes);
                        if (listener != null) {
                            listener.onGetPayPoiDetailResult(errRes.errCode, null);
                        }
                    }
                });
    }

    /**
     * Handles only 402. The stored key is emptied in memory and settings first, so the new fetch
     * does not pick up the old key. initKey then starts a fetch unless one is already running.
     */
    public void errCodeFix(CldKReturn res) {
        switch (res.errCode) {
            //invalid auth，需要重新拉取authcode
            case 402:
                CldDalKPayPoi.getInstance().setCldKPayPoiKey("");
                initKey(null);
                break;
        }
    }
}
