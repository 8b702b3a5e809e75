/*
 * Builds the logo module's two GET requests, one for the logo tip URL and one for the activity
 * list. Each call first picks the key code by whether the environment is a test version. It then
 * puts its arguments into a parameter map, appends the script name to the configured server base,
 * and hands all of it to CldOlsNetUtils.getGetParms, returning that CldKReturn.
 */
package com.belbetra.ols.module.logo;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logo网络应用接口
 */
public class CldSapKLogo {

    private static String keyCode;

    // 测试版本与正式版本使用不同的请求编码
    public static void initKey() {
        if (CldOlsEnv.getInstance().isTestVersion()) {
            keyCode = "TEST_KEY_CODE_PLACEHOLDER";
        } else {
            keyCode = "KEY_CODE_PLACEHOLDER";
        }
    }
    
    /**
     * 获取logo地址
     * @param length logo长度
     * @param width logo宽度
     */
    public static CldKReturn getLogoUrl(int apptype, String prover, int length, int width) {
        // Re-evaluated on every request, so the key follows the current test or release setting.
        initKey();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apptype", apptype);
        map.put("prover", prover);
        map.put("length", length);
        map.put("width", width);
        String eaddress = CldDalKConfig.getNaviSvrMiMessage() + "get_logo_tips_url.php";
        return CldOlsNetUtils.getGetParms(map, eaddress, keyCode);
    }
    
    /**
     * 获取活动列表
     */
    public static CldKReturn getActivityList(long datetime, int apptype, String prover) {
        initKey();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("datetime", datetime);
        map.put("apptype", apptype);
        map.put("prover", prover);
        String eaddress = CldDalKConfig.getNaviSvrMiMessage() + "get_activity_list.php";
        return CldOlsNetUtils.getGetParms(map, eaddress, keyCode);
    }
}
