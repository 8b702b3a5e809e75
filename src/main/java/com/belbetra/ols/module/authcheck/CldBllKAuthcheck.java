/*
 * Runs licence-key authorisation checks over HTTP, plus a background loop that asks the server for
 * the akey's industry type and open-domain key. authCheck builds its request through
 * CldSapKAuthcheck and fails at once with 10001 when offline. Otherwise it sends an asynchronous
 * GET and passes the resulting error code to the listener from either callback. checkAkeyType
 * submits a pool task that retries a blocking GET until a successful reply arrives, then stores
 * the industry through CldDalKAuthcheck and the key through CldDalDevice.
 */
package com.belbetra.ols.module.authcheck;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.authcheck.parse.ProtCheckAkeyType;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

/**
 * 授权验证BLL.
 */
public class CldBllKAuthcheck {

    private static CldBllKAuthcheck instance;
    /**
     * 日志TAG.
     */
    private final String TAG = "ols_authcheck";

    /**
     * 取得单实例.
     * 
     * @return 实例
     */
    public static CldBllKAuthcheck getInstance() {
        if (null == instance) {
            synchronized (CldBllKAuthcheck.class) {
                if (null == instance)
                    instance = new CldBllKAuthcheck();
            }
        }
        return instance;
    }

    private CldBllKAuthcheck() {
    }

    /**
     * 授权验证接口实现.
     * 
     * @param key
     *            授权key.
     * @param pack
     *            安全码.
     * @param listener
     *            授权验证回调接口.
     */
    public void authCheck(final String key, String pack, final CldKAuthcheckAPI.ICldKAuthcheckListener listener) {
        // Shared by both callbacks below; whichever one fires fills it and passes its errCode on.
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKAuthcheck.authCheck(key, pack);
        // The request is built before this test, but nothing is sent when offline; the listener
        // then gets 10001 at once on the calling thread.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // 无网络
                errRes.errCode = 10001;
                listener.onAuthCheckResult(errRes.errCode);
            }
            return;
        }
        CldHttpClient.get(request.url, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {
            public void onResponse(ProtBase response) {
                // Parsing fills errRes with the server's code and message, and only then is it
                // handed to handleErr and reported.
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldOlsErrManager.handleErr(request, errRes);
                CldLog.d(TAG, errRes.errCode + "_authcheck");
                CldLog.d(TAG, errRes.errMsg + "_authcheck");
                if (null != listener) {
                    listener.onAuthCheckResult(errRes.errCode);
                }
            }

            public void onErrorResponse(VolleyError error) {
                // Transport failures are also turned into an error code in errRes, so the listener
                // is called on this path too.
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onAuthCheckResult(errRes.errCode);
                }
            }

            public void onGetReqKey(String arg0) {
            }
        });

    }

    /**
     * 检查akey是开放域还是封闭域akey.
     */
    public void checkAkeyType() {
        // When offline at call time no task is started, so another call is needed to run the
        // lookup.
        if (!CldPhoneNet.isNetConnected()) {
            return;
        }
        CldOlsThreadPool.submit(new Runnable() {
            public void run() {
                String openDomainKAKey = "";
                int tryTimes = 0;
                // 直到取得key为止，重试间隔逐次增加，最长30秒
                while (TextUtils.isEmpty(openDomainKAKey)) {
                    // Losing the network inside the loop waits 3 s and tests again without
                    // advancing tryTimes.
                    if (!CldPhoneNet.isNetConnected()) {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    // The delay grows by 500 ms per attempt: 0 ms, then 500, then 1000, and so on.
                    // Capping tryTimes at 60 caps the wait at 500 × 60 = 30000 ms.
                    tryTimes = tryTimes > 60 ? 60 : tryTimes;
                    try {
                        Thread.sleep(500 * tryTimes);
                        tryTimes++;
                    } catch (Exception e) {
                    }

                    CldKReturn errRes = new CldKReturn();
                    CldKReturn request = CldSapKAuthcheck.checkAkeyType();
                    String strRtn = CldHttpClient.get(request.url);
                    ProtCheckAkeyType protCheckAkeyType = CldSapParser.parseJson(strRtn, ProtCheckAkeyType.class, errRes);
                    CldLog.d(TAG, errRes.errCode + "_checkOpenDomainAkeyType");
                    CldLog.d(TAG, errRes.errMsg + "_checkOpenDomainAkeyType");
                    CldOlsErrManager.handleErr(request, errRes);
                    // Only a reply with both errorCode and status equal to 0 stores anything. Any
                    // other reply, a failed parse, or an empty key leaves openDomainKAKey empty,
                    // so the loop retries.
                    if (null != protCheckAkeyType && protCheckAkeyType.errorCode == 0
                            && protCheckAkeyType.status == 0) {
                        CldDalKAuthcheck.getInstance().setAkeyType(protCheckAkeyType.industry);
                        openDomainKAKey = protCheckAkeyType.key;
                        CldDalDevice.getInstance().setOpenDomainKAKey(openDomainKAKey);
                    }
                }
            }
        });
    }
}
