/*
 * Process-wide facade that forwards account queries and actions to one ICldDecoupKAccountListener
 * installed through initKA. Until a listener is installed, each forwarding method logs a warning
 * and either does nothing or returns a fallback: -1 for the kuid, empty strings, false for login
 * and LOGIN_NONE for status. The regist, unRegist, onLoginSuccess and onLoginOut methods skip the
 * listener entirely and hand off to the CldKStatusManager singleton, so status modules work even
 * before initKA is called.
 */
package com.belbetra.ols.env.decoup;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.decoup.bean.CldKStatusMod;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;

import java.util.List;

public class CldKDecoupAPI {
    private String TAG = "ols_decoup";

    /**
     * Null until initKA receives a non-null listener; it cannot be reset to null afterwards.
     */
    private ICldDecoupKAccountListener listener;
    private static CldKDecoupAPI instance = null;

    private CldKDecoupAPI() {

    }

    /**
     * Lazily creates the instance; the second null check inside the class lock stops two threads
     * that both saw null from each building one.
     */
    public static CldKDecoupAPI getInstance() {
        if (instance == null) {
            synchronized (CldKDecoupAPI.class) {
                if (instance == null) {
                    instance = new CldKDecoupAPI();
                }
            }
        }
        return instance;
    }

    /**
     * Contract the account module implements; every method of this facade except the
     * status-manager ones is a direct pass-through to it.
     */
    public static interface ICldDecoupKAccountListener {
        public long getKuid();

        public String getSession();

        public String getLoginname();

        public String getUsername();

        public boolean isLogined();

        public void sessionRelogin();

        public String parseSession(CldKReturn res);

        public void sessionInvalid(int flag, int businesscode);

        public String getBindMobile();

        public CldLoginStatus getLoginStatus();

        public void updateTeamInfo(byte[] imgBytes, String carNunber, String cartype, ICldResultListener callback);

        public void getUserInfoByKuids(long[] kuids, ICldKGetUIsListener callback);
    }

    /**
     * A null argument is ignored and leaves any earlier listener in place; a later non-null one
     * replaces it.
     */
    public void initKA(ICldDecoupKAccountListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }


    /**
     * Returns -1 when no listener is registered; otherwise it returns whatever the listener
     * reports, unchanged.
     */
    public long getKuid() {
        long kuid = -1;
        if (listener != null) {
            kuid = listener.getKuid();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return kuid;
    }

    public String getSession() {
        String session = "";
        if (listener != null) {
            session = listener.getSession();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return session;
    }

    public String getLoginname() {
        String loginname = "";
        if (listener != null) {
            loginname = listener.getLoginname();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return loginname;
    }

    public String getUsername() {
        String username = "";
        if (listener != null) {
            username = listener.getUsername();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return username;
    }

    public boolean isLogined() {
        boolean isLogin = false;
        if (listener != null) {
            isLogin = listener.isLogined();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return isLogin;
    }

    public void sessionRelogin() {
        if (listener != null) {
            listener.sessionRelogin();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
    }

    /**
     * Without a listener, res is ignored and an empty string comes back.
     */
    public String parseSession(CldKReturn res) {
        String session = "";
        if (listener != null) {
            session = listener.parseSession(res);
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return session;
    }

    public void sessionInvalid(int flag, int businesscode) {
        if (listener != null) {
            listener.sessionInvalid(flag, businesscode);
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
    }

    public String getBindMobile() {
        String mobile = "";
        if (listener != null) {
            mobile = listener.getBindMobile();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return mobile;
    }

    /**
     * Falls back to LOGIN_NONE, the same as a logged-out user, when no listener is registered.
     */
    public CldLoginStatus getLoginStatus() {
        CldLoginStatus loginStatus = CldLoginStatus.LOGIN_NONE;
        if (listener != null) {
            loginStatus = listener.getLoginStatus();
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
        return loginStatus;
    }

    /**
     * Callback handed through to the listener's getUserInfoByKuids; this class never calls it
     * itself.
     */
    public interface ICldKGetUIsListener {
        public void onGetResult(int errCode, List<CldKuidUserInfoKV> infoKVList);
    }

    /**
     * With no listener the callback is never invoked, so a caller waiting on it gets no answer.
     */
    public void updateTeamInfo(byte[] imgBytes, String carNunber, String cartype, ICldResultListener callback) {
        if (listener != null) {
            listener.updateTeamInfo(imgBytes, carNunber, cartype, callback);
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
    }


    public enum CldLoginStatus {
        LOGIN_NONE,     // 未登录
        LOGIN_DOING,    // 正在登录中
        LOGIN_DONE;     // 登录完成

        /**
         * Maps LOGIN_NONE, LOGIN_DOING and LOGIN_DONE to 0, 1 and 2, matching declaration order; a
         * null status throws NullPointerException when switched on.
         */
        public static int valueOf(CldLoginStatus status) {
            int errCode = 0;
            switch (status) {
                case LOGIN_NONE:
                    errCode = 0;
                    break;
                case LOGIN_DOING:
                    errCode = 1;
                    break;
                case LOGIN_DONE:
                    errCode = 2;
                    break;
            }
            return errCode;
        }

        /**
         * Inverse of valueOf for 0, 1 and 2; any other code, such as 5 or -1, falls through every
         * case and yields LOGIN_NONE.
         */
        public static CldLoginStatus value(int errCode) {
            CldLoginStatus status = LOGIN_NONE;
            switch (errCode) {
                case 0:
                    status = LOGIN_NONE;
                    break;
                case 1:
                    status = LOGIN_DOING;
                    break;
                case 2:
                    status = LOGIN_DONE;
                    break;
            }
            return status;
        }
    }

    /**
     * As with updateTeamInfo, nothing is called back when no listener is registered.
     */
    public void getUserInfoByKuids(long[] kuids, ICldKGetUIsListener callback) {
        if (listener != null) {
            listener.getUserInfoByKuids(kuids, callback);
        } else {
            CldLog.w(TAG, "has not register kaccount mod!");
        }
    }


    /**
     * Works without initKA, since it goes straight to CldKStatusManager.
     */
    public void regist(CldKStatusMod mod) {
        CldKStatusManager.getInstance().regist(mod);
    }

    public void unRegist(CldKStatusMod mod) {
        CldKStatusManager.getInstance().unRegist(mod);
    }

    public void onLoginSuccess() {
        CldKStatusManager.getInstance().onLoginSuccess();
    }

    public void onLoginOut() {
        CldKStatusManager.getInstance().onLoginOut();
    }
}
