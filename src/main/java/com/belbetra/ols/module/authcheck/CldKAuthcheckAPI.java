/*
 * Public entry point for authorisation: a caller registers one listener, then authCheck runs the
 * key check through CldBllKAuthcheck and starts the akey-type lookup. getAkeyType reads the stored
 * result back through CldDalKAuthcheck.
 */
package com.belbetra.ols.module.authcheck;

import com.belbetra.log.CldLog;
import com.belbetra.utils.CldPackage;

/**
 * 授权验证API.
 */
public class CldKAuthcheckAPI {
    /**
     * 授权验证回调接口.
     *
     */
    public interface ICldKAuthcheckListener {
        /**
         * 授权验证结果的回调.
         * 
         * @param status
         *            授权验证结果错误码，0表示成功
         */
        public void onAuthCheckResult(int status);
    }

    /**
     * 授权验证回调接口.
     */
    private ICldKAuthcheckListener listener;
    private static CldKAuthcheckAPI instance;

    /**
     * 获取单实例.
     * 
     * @return 实例
     */
    public static CldKAuthcheckAPI getInstance() {
        if (null == instance) {
            synchronized (CldKAuthcheckAPI.class) {
                if (null == instance)
                    instance = new CldKAuthcheckAPI();
            }
        }
        return instance;
    }

    private CldKAuthcheckAPI() {
    }

    /**
     * 设置ICldKAuthcheckListener.
     * 
     * @param listener
     *            授权验证回调接口.
     * @return 0 无错误 -1 KAuthcheck已经设置过一次Listener了.
     */
    public int setCldKAuthcheckListener(ICldKAuthcheckListener listener) {
        int retErrCode = 0;
        // The first non-null listener stays for the life of the singleton, and later calls leave
        // it in place and return -1. Passing null first leaves the slot open.
        if (this.listener == null) {
            this.listener = listener;
        } else {
            CldLog.e("ols", "KAuthcheck has Set a Listener!!!");
            retErrCode = -1;
        }
        return retErrCode;
    }

    /**
     * 授权验证.
     * 
     * @param key
     *            授权key
     */
    public void authCheck(String key) {
        // The listener may still be null here; the check runs anyway and its result is simply not
        // reported.
        CldBllKAuthcheck.getInstance().authCheck(key, CldPackage.getSafeCode(), listener);
        // Started right after the check request is sent, so the type lookup does not wait for the
        // check result.
        CldBllKAuthcheck.getInstance().checkAkeyType();
    }

    /**
     * 获取行业类型.
     * 
     * @return 行业类型
     */
    public int getAkeyType() {
        return CldDalKAuthcheck.getInstance().getAkeyType();
    }
}
