/*
 * Tracks whether the SDK is authorised and runs the online auth check. Both authenticate overloads
 * give a key to the shared auth-check API together with a wrapper listener. The wrapper turns the
 * result code into the shared status flag and a success or failure message for the caller. The
 * status starts true, and the engine manager also sets it to false when the engine start fails.
 */
package com.belbetra.navisdk;

import android.content.Context;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.authcheck.CldKAuthcheckAPI;
import com.belbetra.utils.CldPackage;

public class CldNaviAuthManager {

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static CldNaviAuthManager authManager;
    // 增加权限控制
    private boolean isAuthStatus = true;
    public static final String limitTime = "";
    /**
     * Last key passed to authenticate(listener, authCode); the Context overload starts from this
     * cached value.
     */
    private String authKey = "";
    /**
     * Adapts the auth-check callback. Code 0 sets the status true and reports a success message,
     * and any other code sets it false and reports a failure message. A null caller listener still
     * updates the status.
     */
    private class CldNetAuthCheckListener implements CldKAuthcheckAPI.ICldKAuthcheckListener {
        private CldAuthManagerListener mAuthManagerListener;

        public CldNetAuthCheckListener(CldAuthManagerListener authManagerListener) {
            mAuthManagerListener = authManagerListener;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.belbetra.ols.module.authcheck.CldKAuthcheckAPI.
         * ICldKAuthcheckListener#onAuthCheckResult(int)
         */
        @Override
        public void onAuthCheckResult(int what) {
            if (what == 0) {
                setAuthStatus(true);
                if (mAuthManagerListener != null)
                    mAuthManagerListener.onAuthResult(what, "鉴权成功");
            } else {
                setAuthStatus(false);
                if (mAuthManagerListener != null)
                    mAuthManagerListener.onAuthResult(what, "鉴权失败");
            }

        }

    }
    public CldNaviAuthManager(){ }

    /**
     * 获取对象
     */
    public static CldNaviAuthManager getInstance() {
        if (authManager == null) {
            authManager = new CldNaviAuthManager();
        }
        return authManager;
    }


    /**
     * Caches the key, then installs a fresh wrapper around authListener before starting the check,
     * so the result goes to this call's listener. The key may be empty, and it is passed on
     * unchanged.
     */
    public void authenticate(CldAuthManagerListener authListener, String authCode) {
        authKey = authCode;//authCode可能为空
        //缓存一份authCode
        CldLog.d("Avoid Address = " + CldDalKConfig.getNaviSvrAC()
                + "console/api/authcheck_mobile.php?key=" + authCode + "&safe_code="
                + CldPackage.getSafeCode());
        CldKAuthcheckAPI.getInstance().setCldKAuthcheckListener(new CldNetAuthCheckListener(authListener));
        CldKAuthcheckAPI.getInstance().authCheck(authCode);
    }


    /**
     * Does nothing while the status is true. When the status is false and a key is cached, the key
     * is replaced with the value read from the context, and the check is rerun with it.
     */
    public void authenticate(CldAuthManagerListener authListener, Context context) {
        if (!isAuthStatus) {
            if (!TextUtils.isEmpty(authKey)) {
                authKey = CldNaviSdkUtils.getAuthValue(context);
            }
            CldLog.d("Avoid Address = " + CldDalKConfig.getNaviSvrAC()
                    + "console/api/authcheck_mobile.php?key=" + authKey + "&safe_code="
                    + CldPackage.getSafeCode());
            CldKAuthcheckAPI.getInstance().setCldKAuthcheckListener(new CldNetAuthCheckListener(authListener));
            CldKAuthcheckAPI.getInstance().authCheck(authKey);
        }
    }

    public boolean isAuthStatus() {
        return isAuthStatus;
    }

    /**
     * Written by the auth wrapper and by the engine manager when the engine start fails with a
     * nonzero code.
     */
    public void setAuthStatus(boolean authStatus) {
        this.isAuthStatus = authStatus;
    }

    public interface CldAuthManagerListener {
        /**
         * @param authErrcode 鉴权错误码：0 成功，其他为失败
         * @param errmsg      错误信息
         */
        void onAuthResult(int authErrcode, String errmsg);
    }
}
