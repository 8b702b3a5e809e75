/*
 * Holds the app's server-side configuration in one shared, lazily created instance. loadConfig
 * fills typed config beans (domain, web URLs, third-party switches, position reporting, cloud,
 * bluetooth, function switches) from a ProtGetConfig response and stores each parsed bean as JSON
 * in jsonMap, keyed by its class type. In CC mode only the domain bean exists and its JSON goes
 * under the merge key, so every other bean field stays null. Static getNaviSvr* helpers return a
 * service address: several first use a test-domain override read lazily from the ini file in test
 * builds, and otherwise ask CldKConfigAPI for the domain by numeric code. The instance lookups
 * getSvrDomain, getWebUrl, getSvrSwitch and getSvrRate map integer codes to bean fields and fall
 * back to "", 0 or 30 for codes they do not know.
 */
package com.belbetra.ols.env.config;

import android.text.TextUtils;

import com.belbetra.file.CldIniFile;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.bean.CldBlueToothConfig;
import com.belbetra.ols.env.config.bean.CldDomainConfig;
import com.belbetra.ols.env.config.bean.CldFunctionsConfig;
import com.belbetra.ols.env.config.bean.CldKCloudConfig;
import com.belbetra.ols.env.config.bean.CldPosUpConfig;
import com.belbetra.ols.env.config.bean.CldThirdOpenConfig;
import com.belbetra.ols.env.config.bean.CldWebUrlConfig;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

public class CldDalKConfig {
    /**
     * Set once by getInstance; the constructor is private, so getInstance is the only way to get
     * an object of this class.
     */
    private static CldDalKConfig     instance;
    /**
     * Each static test-domain field caches an override read from the ini file by its matching
     * getter; while it is null or empty, the getter reads the ini file again on its next call.
     */
    private static String m_msgTestDomain = null;
    private static String m_KFriendTestDomain = null;
    /**
     * Public and mutable, unlike the other caches; getRongLianTestDomain fills it, and
     * initMsgTestDomain does not clear it.
     */
    public static String mRongLian = null;       //融联测试域名
    private static String m_PosTestDomain = null;
    private static String m_KaTestDomain = null;
    private static String m_OnTestDomain = null;
    private static String m_BdTestDomain = null;
    private static String m_PBTestDomain = null;
    private static String m_KCTestDomain = null;
    private static String m_FBTestDomain = null;
    private static String m_Deli_TestDomain = null;
    private static String m_Team_TestDomain = null;
    /**
     * When non-empty, getSvrDomain(18) returns this instead of the parsed svr_onlinenavi1; set
     * only through setDomainOnlineNavi1, and starts empty so the parsed value is used.
     */
    private String domainOnlinavi1="";
    
    // 配置项解析返回的字符串数据
    private Map<String, String> jsonMap;

    // 域名配置对象
    private CldDomainConfig domainConfig;
    // WEBUrl配置对象
    private CldWebUrlConfig webUrlConfig;
    // 第三方开关配置对象
    private CldThirdOpenConfig thirdPartConfig;
    // 位置上报配置对象
    private CldPosUpConfig posReportConfig;
    // 瞰知云配置对象
    private CldKCloudConfig kcCloundConfig;
    // 蓝牙配置对象
    private CldBlueToothConfig blueToothConfig;
    // 服务端开关配置对象
    private CldFunctionsConfig functionsConfig;
    // 本地开关配置
    private CldFunctionsConfig functionsConfigLocation;

    /**
     * Builds the beans that later loadConfig calls parse into; every bean is created here once,
     * and loadConfig never replaces them.
     */
    private CldDalKConfig() {
        jsonMap = new HashMap<String, String>();
        domainConfig = new CldDomainConfig();
        // The CC-mode flag is read only at construction, so the set of beans is fixed for the life
        // of the singleton; in CC mode getWebUrlConfig, getThirdPartConfig and the other
        // non-domain getters return null.
        if (!CldOlsEnv.getInstance().isCCMode()) {
            webUrlConfig = new CldWebUrlConfig();
            thirdPartConfig = new CldThirdOpenConfig();
            posReportConfig = new CldPosUpConfig();
            kcCloundConfig = new CldKCloudConfig();
            blueToothConfig = new CldBlueToothConfig();
            functionsConfig = new CldFunctionsConfig();
            functionsConfigLocation = new CldFunctionsConfig();
        }
    }
    /**
     * Stores the value with no check; an empty string turns the override off again, because
     * getSvrDomain tests it with TextUtils.isEmpty.
     */
    public void setDomainOnlineNavi1(String url)
    {
    	domainOnlinavi1 = url;
    }

    public static CldDalKConfig getInstance() {
        // Double-checked creation: the unsynchronized test skips the lock once the instance
        // exists, and the second test inside the lock stops two threads that both saw null from
        // each building an instance.
        if (null == instance) {
            synchronized (CldDalKConfig.class) {
                if (null == instance)
                    instance = new CldDalKConfig();
            }
        }
        return instance;
    }

    /**
     * Dispatches each item by its classtype to the bean of that type, lets the bean parse it, then
     * records the bean as JSON in jsonMap; items with an unknown classtype are ignored, and a null
     * item list leaves everything unchanged.
     */
    public void loadConfig(ProtGetConfig support) {
        if (null != support.item) {
            for (int i = 0; i < support.item.size(); i++) {
                // Null entries in the list are skipped, so one missing item does not stop the
                // remaining items from loading.
                if (null != support.item.get(i)) {
                    // classtype is a long, compared against the CldConfigVal constants; one item
                    // matches at most one branch.
                    long clastype = support.item.get(i).classtype;
                    // The domain item is handled in both modes, because domainConfig is the only
                    // bean that exists in CC mode.
                    if (clastype == CldConfigVal.CONFIG_DOMAIN) {
                        domainConfig.protParse(support.item.get(i));
                        if (!CldOlsEnv.getInstance().isCCMode()) {
                            // Keys are the constant turned into its decimal string; a later item
                            // of the same type overwrites the earlier entry, because put replaces
                            // it.
                            jsonMap.put(CldConfigVal.CONFIG_DOMAIN + "",
                                    CldSapParser.objectToJson(domainConfig));
                        }
                        else{
                            // In CC mode the domain JSON is stored under the merge key instead of
                            // the domain key, so readers in that mode must look it up by
                            // CONFIG_MERGE.
                            jsonMap.put(CldConfigVal.CONFIG_MERGE + "",
                                    CldSapParser.objectToJson(domainConfig));
                        }
                    }
                    // The remaining beans are null in CC mode, so this guard keeps their items
                    // from being parsed; in that mode such items are dropped.
                    if (!CldOlsEnv.getInstance().isCCMode()) {
                        if (clastype == CldConfigVal.CONFIG_WEBURL) {
                            webUrlConfig.protParse(support.item.get(i));
                            jsonMap.put(CldConfigVal.CONFIG_WEBURL + "",
                                    CldSapParser.objectToJson(webUrlConfig));
                        } else if (clastype == CldConfigVal.CONFIG_BLUETOOTH) {
                            blueToothConfig.protParse(support.item.get(i));
                            jsonMap.put(CldConfigVal.CONFIG_BLUETOOTH + "",
                                    CldSapParser.objectToJson(blueToothConfig));
                        } else if (clastype == CldConfigVal.CONFIG_THIRDOPEN) {
                            thirdPartConfig.protParse(support.item.get(i));
                            jsonMap.put(CldConfigVal.CONFIG_THIRDOPEN + "",
                                    CldSapParser.objectToJson(thirdPartConfig));
                        } else if (clastype == CldConfigVal.CONFIG_UPPOS) {
                            posReportConfig.protParse(support.item.get(i));
                            jsonMap.put(CldConfigVal.CONFIG_UPPOS + "",
                                    CldSapParser.objectToJson(posReportConfig));
                        } else if (clastype == CldConfigVal.CONFIG_KCLOUND) {
                            kcCloundConfig.protParse(support.item.get(i));
                            jsonMap.put(CldConfigVal.CONFIG_KCLOUND + "",
                                    CldSapParser.objectToJson(kcCloundConfig));
                        } else if (clastype == CldConfigVal.CONFIG_FUNCTIONS_CM) {
                            // The CM and HY items both parse into the same functionsConfig bean,
                            // so after both appear the bean holds whichever came later in the
                            // list.
                            functionsConfig.protParse(support.item.get(i));
                            // The JSON is saved only when the server version beats the local one:
                            // for example 5 against 3 is stored, while 3 against 3 is not and any
                            // earlier entry under this key stays. functionsConfigLocation is only
                            // compared here, never filled.
                            if (functionsConfig.version > functionsConfigLocation.version)
                                jsonMap.put(CldConfigVal.CONFIG_FUNCTIONS_CM + "",
                                        CldSapParser.objectToJson(functionsConfig));
                        } else if (clastype == CldConfigVal.CONFIG_FUNCTIONS_HY) {
                            // Same version rule as the CM branch, but the JSON is stored under the
                            // HY key.
                            functionsConfig.protParse(support.item.get(i));
                            if (functionsConfig.version > functionsConfigLocation.version)
                                jsonMap.put(CldConfigVal.CONFIG_FUNCTIONS_HY + "",
                                        CldSapParser.objectToJson(functionsConfig));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the map itself, not a copy, so changes made by a caller are seen by later loads and
     * other readers.
     */
    public Map<String, String> getJsonMap() {
        return jsonMap;
    }

    public CldDomainConfig getDomainConfig() {
        return domainConfig;
    }

    public CldWebUrlConfig getWebUrlConfig() {
        return webUrlConfig;
    }

    public CldThirdOpenConfig getThirdPartConfig() {
        return thirdPartConfig;
    }

    public CldPosUpConfig getPosReportConfig() {
        return posReportConfig;
    }

    public CldKCloudConfig getKcCloundConfig() {
        return kcCloundConfig;
    }
    
    public CldBlueToothConfig getBlueToothConfig() {
        return blueToothConfig;
    }
    
    /**
     * The bean shared by the CM and HY items, holding the most recently parsed one; null in CC
     * mode.
     */
    public CldFunctionsConfig getFunctionsConfig() {
        return functionsConfig;
    }
    
    /**
     * Null in CC mode; loadConfig only reads its version and never writes to it.
     */
    public CldFunctionsConfig getFunctionsConfigLocation() {
        return functionsConfigLocation;
    }

    /**
     * Chooses between two fixed base addresses by the test-version flag alone; neither the domain
     * config nor any ini override affects the result.
     */
    public static String getNaviSvrKConfig() {
        String naviSvrKC ;
        if (CldOlsEnv.getInstance().isTestVersion()) {
        	naviSvrKC="http://sttest.navisvc.example/";// 测试
        }
        else{
            naviSvrKC="http://st.navisvc.example/";// 正式
        }
        return naviSvrKC;
    }

    /**
     * Uses the bd_domain ini override in test builds when it is non-empty, otherwise domain code
     * 3, which getSvrDomain maps to svr_bd.
     */
    public static String getNaviSvrBD() {
        String naviSvrBd;
        naviSvrBd = getBdTestDomain();
        if(TextUtils.isEmpty(naviSvrBd))
        {
    	    naviSvrBd = getSvrAddr(3);
        }
        return naviSvrBd;
    }

    /**
     * Uses the onlinenavi_domain override if set; otherwise code 4, which getSvrDomain resolves to
     * svr_onlinenavi1 or svr_onlinenavi depending on the big-data flag.
     */
    public static String getNaviSvrON() {
        String naviSvrOn;
        naviSvrOn=getOnTestDomain();
        if (TextUtils.isEmpty(naviSvrOn)) {
            naviSvrOn = getSvrAddr(4);
        }
        return naviSvrOn;
    }

    /**
     * Uses the account_domain override if set, otherwise code 1, which getSvrDomain maps to
     * svr_kaccount.
     */
    public static String getNaviSvrKA() {
        String naviSvrKa;
        naviSvrKa=getKATestDomain();
        if (TextUtils.isEmpty(naviSvrKa)) {
            naviSvrKa = getSvrAddr(1);
        }
        return naviSvrKa;
    }

    /**
     * Has no test override; code 0 is the public-service domain, svr_cmpub in getSvrDomain.
     */
    public static String getNaviSvrPub() {
        return getSvrAddr(0);
    }

    public static String getNaviSvrWS() {
        // Code 1004 maps to svr_website in getSvrDomain, with no test override.
        return getSvrAddr(1004);
    }

    public static String getNaviSvrKPnd() {
        // Returns one of two fixed addresses by the test-version flag; it is not part of the
        // domain configuration.
        return CldOlsEnv.getInstance().isTestVersion() ?"http://test.navisvc.example/kldjy/www/?mod=online" : "http://navione.navisvc.example/?mod=online";
    }
    static public String getShareNaviH5Head(){
    	// Like getNaviSvrKPnd, the choice between two fixed addresses depends only on
    	// isTestVersion.
    	return  CldOlsEnv.getInstance().isTestVersion() ?"http://test.navisvc.example/kz/web/kldmap/mobile/share_item.php"
    			:"http://map.navisvc.example/mobile/share_item.php";
    }
    //付费poi推荐
    public static String getNaviSvrKPayPoi() {
    	// Code 1012 maps to svr_kpaypoi in getSvrDomain.
    	return getSvrAddr(1012);
    }

    public static String getNaviSvrOnlineNavi1() {
    	// Code 18 is the case where getSvrDomain prefers the value set by setDomainOnlineNavi1
    	// over the parsed svr_onlinenavi1.
    	return getSvrAddr(18);
    }

    /**
     * Uses the msg_domain override if set, otherwise code 2, which getSvrDomain maps to svr_msg.
     */
    public static String getNaviSvrMsg() {
        String naviSvrMsg;
        naviSvrMsg=getMsgTestDomain();
        if (TextUtils.isEmpty(naviSvrMsg)) {
            naviSvrMsg = getSvrAddr(2);
        }
        return naviSvrMsg;
    }

    /**
     * Uses the kfriend_domain override if set, otherwise code 17, which getSvrDomain maps to
     * svr_kfriend.
     */
    public static String getNaviSvrKFriend() {
        String naviSvrPpt;
        naviSvrPpt = getKFriendTestDomain();
        if (TextUtils.isEmpty(naviSvrPpt)) {
            naviSvrPpt = getSvrAddr(17);
        }
        return naviSvrPpt;
    }
    
    /**
     * Codes 20 to 22 map to the three ronglian_*_svr fields in getSvrDomain; none of them uses the
     * mRongLian override.
     */
    public static String getRLConnect_port(){
    	return getSvrAddr(20);
    }
    public static String getRLLvs_port(){
    	return getSvrAddr(21);
    }
    public static String getRLFileserver_port(){
    	return getSvrAddr(22);
    }

    /**
     * Uses the position_domain override if set, otherwise code 5, which getSvrDomain maps to
     * svr_pos.
     */
    public static String getNaviSvrPos() {
        String naviSvrPos;
        naviSvrPos = getPosTestDomain();
        if (TextUtils.isEmpty(naviSvrPos)) {
            naviSvrPos = getSvrAddr(5);
        }
        return naviSvrPos;
    }
    /**
     * Shares the position_domain override with getNaviSvrPos, so setting that ini key sends
     * big-data requests to the position host too; without it, code 19 gives svr_bigdata.
     */
    public static String getNaviSvrBigData() {
        String naviSvrPos;
        naviSvrPos = getPosTestDomain();
        if (TextUtils.isEmpty(naviSvrPos)) {
            naviSvrPos = getSvrAddr(19);
        }
        return naviSvrPos;
    }
    
    /**
     * Code 1006 maps to svr_authcheck in getSvrDomain.
     */
    public static String getNaviSvrAC() {
        return getSvrAddr(1006);
    }

    /**
     * Code 1016 maps to svr_rti1, not svr_rti, which getSvrDomain returns for code 8.
     */
    public static String getNaviSvrRTI() {
        return getSvrAddr(1016);
    }

    /**
     * Uses the kc_domain override if set, otherwise code 7 (svr_kc); getkcSvr below follows the
     * same steps and returns the same value.
     */
    public static String getNaviSvrKC() {
        String addr = "";
        addr = getKCTestDomain();
        if (TextUtils.isEmpty(addr)) {
            addr = getSvrAddr(7);
        }
        return addr;
    }

    /**
     * Code 1007 maps to svr_ksubway.
     */
    public static String getNaviSvrSubWay() {
        return getSvrAddr(1007);
    }

    /**
     * Code 9 maps to svr_kzu in getSvrDomain.
     */
    public static String getNaviSvrSu() {
        return getSvrAddr(9);
    }

    /**
     * Uses the search_domain override if set, otherwise code 11, which maps to svr_ksearch.
     */
    public static String getNaviSvrSearch() {
        String addr = "";
        addr = getPBTestDomain();
        if (TextUtils.isEmpty(addr)) {
            addr = getSvrAddr(11);
        }
        return addr;
    }

    /**
     * Codes 1013 and 1014 map to svr_kopenplatform and svr_kopenplatform_v2, the older and newer
     * data formats.
     */
    public static String getNaviSvrOpenPlatform() {
        String addr = "";
        addr = getSvrAddr(1013);
        return addr;
    }
    
    public static String getSvrOpenNewDataFormat() {
        String addr = "";
        addr = getSvrAddr(1014);
        return addr;
    }

    /**
     * Code 12 maps to svr_kweather; there is no test override.
     */
    public static String getNaviSvrWeather() {
        String addr = "";
        addr = getSvrAddr(12);
        return addr;
    }
    
    /**
     * Code 1008 maps to svr_klogo.
     */
    public static String getNaviSvrLogo() {
        String addr = "";
        addr = getSvrAddr(1008);
        return addr;
    }
    
    /**
     * Code 13 maps to svr_kfeedback; none of these lookups reads getFBTestDomain.
     */
    public static String getNaviSvrFeedBack() {
        String addr = "";
        addr = getSvrAddr(13);
        return addr;
    }
    /**
     * Code 1011 maps to svr_kgo in getSvrDomain.
     */
    public static String getNaviSvrMiMessage() {
        String addr = "";
        addr = getSvrAddr(1011);
        return addr;
    }
    
    /**
     * Uses the deli_domain override if set, otherwise code 1009, which maps to svr_khygroup.
     */
    public static String getNaviSvrHyGroup() {
    	String addr = "";
    	addr = getDeliTestDomain();
    	if(TextUtils.isEmpty(addr)){
            addr = getSvrAddr(1009);
    	}
        return addr;
    }
    
    /**
     * Code 10 maps to svr_kstat.
     */
    public static String getNaviSvrStat() {
    	String addr = "";
    	addr = getSvrAddr(10);
		return addr;
	}
   
    /**
     * Uses the team_domain override if set, otherwise code 14, which maps to svr_kteam.
     */
    public static String getNaviSvrTeam() {
        String addr = "";
        addr = getTeamTestDomain();
        if(TextUtils.isEmpty(addr)){
        	addr = getSvrAddr(14);
        }
        return addr;
        
    }
    
    public static String getkcSvr() {
        String addr = "";
        addr = getKCTestDomain();
        if(TextUtils.isEmpty(addr)){
            addr = getSvrAddr(7);
        }
        return addr;
        
    }

    /**
     * Every static helper above resolves through here; it goes through CldKConfigAPI's singleton,
     * not directly through this class's getSvrDomain.
     */
    public static String getSvrAddr(int key) {
        return CldKConfigAPI.getInstance().getSvrDomain(key);
    }

    /**
     * Resets the cached overrides so the next getter call reads the ini file again;
     * m_KFriendTestDomain, m_KCTestDomain and mRongLian keep their values.
     */
    public static void initMsgTestDomain() {
        m_msgTestDomain = null;
        m_OnTestDomain = null;
        m_PosTestDomain = null;
        m_BdTestDomain = null;
        m_KaTestDomain = null;
        m_PBTestDomain = null;
        m_FBTestDomain = null;
        m_Deli_TestDomain = null;
        m_Team_TestDomain = null;
    }

    /**
     * Returns a cached non-empty override at once; otherwise, in test builds only, reads
     * msg_domain with an empty default. Outside test builds the cache is returned as is, so the
     * result is null unless something filled it earlier.
     */
    protected static String getMsgTestDomain() {
        if (!TextUtils.isEmpty(m_msgTestDomain)) {
            return m_msgTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
                //"msg_domain"
            	m_msgTestDomain = CldIniFile.getValue("msg_domain", "");
            }
       }
        // An empty ini value leaves the cache empty, so the ini file is read again on each call
        // until a value appears.
        return m_msgTestDomain;
    }
    /**
     * Same caching rule as getMsgTestDomain, keyed on kfriend_domain; initMsgTestDomain does not
     * reset this cache.
     */
    protected static String getKFriendTestDomain() {
        if (!TextUtils.isEmpty(m_KFriendTestDomain)) {
            return m_KFriendTestDomain;
        }
        if(CldOlsEnv.getInstance().isTestVersion()){
        	if(CldOlsEnv.getInstance().isTestVersion())
        	{
        		m_KFriendTestDomain = CldIniFile.getValue("kfriend_domain", "");
        	}
        }
        return m_KFriendTestDomain;
    }
    /**
     * Fills the public mRongLian from ronglian_domain in test builds; none of the address helpers
     * here calls it.
     */
    protected static String getRongLianTestDomain() {
        if (!TextUtils.isEmpty(mRongLian)) {
            return mRongLian;
        }
        if(CldOlsEnv.getInstance().isTestVersion()){
            if(CldOlsEnv.getInstance().isTestVersion())
            {
                mRongLian = CldIniFile.getValue("ronglian_domain", "");
            }
        }
        return mRongLian;
    }
    /**
     * Reads position_domain; both getNaviSvrPos and getNaviSvrBigData read this one cache.
     */
    protected static String getPosTestDomain() {
        if (!TextUtils.isEmpty(m_PosTestDomain)) {
            return m_PosTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
            	m_PosTestDomain = CldIniFile.getValue("position_domain", "");
            }
       }
        return m_PosTestDomain;
    }

    /**
     * Reads account_domain, used by getNaviSvrKA.
     */
    protected static String getKATestDomain() {
        if (!TextUtils.isEmpty(m_KaTestDomain)) {
            return m_KaTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
            	m_KaTestDomain = CldIniFile.getValue("account_domain", "");
            }
       }
        return m_KaTestDomain;
    }

    /**
     * Reads onlinenavi_domain; a non-empty value makes getNaviSvrON skip getSvrDomain's big-data
     * choice entirely.
     */
    protected static String getOnTestDomain() {
        if (!TextUtils.isEmpty(m_OnTestDomain)) {
            return m_OnTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
            	m_OnTestDomain = CldIniFile.getValue("onlinenavi_domain", "");
            }
       }
        return m_OnTestDomain;
    }
    
    
    

    /**
     * Reads bd_domain, used by getNaviSvrBD.
     */
    protected static String getBdTestDomain() {
        if (!TextUtils.isEmpty(m_BdTestDomain)) {
            return m_BdTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
                //"bd_domain"
            	m_BdTestDomain = CldIniFile.getValue("bd_domain", "");
            }
        }
        return m_BdTestDomain;
    }

    /**
     * Reads search_domain, used by getNaviSvrSearch.
     */
    protected static String getPBTestDomain() {
        if (!TextUtils.isEmpty(m_PBTestDomain)) {
            return m_PBTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
            	m_PBTestDomain = CldIniFile.getValue("search_domain", "");
            }
        }
        return m_PBTestDomain;
    }

    /**
     * Reads kc_domain; both getNaviSvrKC and getkcSvr depend on it, and initMsgTestDomain does not
     * clear it.
     */
    protected static String getKCTestDomain() {
        if (!TextUtils.isEmpty(m_KCTestDomain)) {
            return m_KCTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
                m_KCTestDomain = CldIniFile.getValue("kc_domain", "");
            }
        }
        return m_KCTestDomain;
    }

    /**
     * Public, unlike the other getters, and reads fb_domain with the same rule: a cached non-empty
     * value first, then an ini read only in test builds.
     */
    public static String getFBTestDomain() {
        if (!TextUtils.isEmpty(m_FBTestDomain)) {
            return m_FBTestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
                if(CldOlsEnv.getInstance().isTestVersion())
                {
                    //"fb_domain"
                	m_FBTestDomain = CldIniFile.getValue("fb_domain", "");
                }
            }
        }
        return m_FBTestDomain;
    }

    /**
     * Reads deli_domain, used by getNaviSvrHyGroup.
     */
    protected static String getDeliTestDomain() {
        if (!TextUtils.isEmpty(m_Deli_TestDomain)) {
            return m_Deli_TestDomain;
        }
        if (CldOlsEnv.getInstance().isTestVersion()) {
            if(CldOlsEnv.getInstance().isTestVersion())
            {
            	m_Deli_TestDomain = CldIniFile.getValue("deli_domain", "");
            }
        }
        return m_Deli_TestDomain;
    }
    /**
     * Same rule with a single test-version check, reading team_domain for getNaviSvrTeam.
     */
    protected static String getTeamTestDomain(){
    	if (!TextUtils.isEmpty(m_Team_TestDomain)) {
    		return m_Team_TestDomain;
    	}
    	if (CldOlsEnv.getInstance().isTestVersion()) {
    			m_Team_TestDomain = CldIniFile.getValue("team_domain", "");
    	}
    	return m_Team_TestDomain;
    }

    /**
     * 
     * 功能描述：是否为ols日志版本（配置项 ols 为 1）
     */
    public static boolean isOlsLogVer() {
        // Reads the ols ini key on every call without caching, with 0 as the default when the key
        // is absent.
        long itype = CldIniFile.getValue("ols", 0L);
        // Only the exact value 1 counts; 0, 2 or any other value gives false.
        return itype == 1;
    }
    
    /**
     * 功能描述：获取域名
     * @param type
     * @return
     */
    public String getSvrDomain(int type) {
        // Reads fields of the parsed domain bean, so until loadConfig has seen a domain item each
        // case returns whatever the bean holds by default; an unknown code returns "".
        String domain = "";
        switch (type) {
        case 0:// 公共服务域名（开机报活,日志，域名配置，晒单,tag，链接）
            domain = domainConfig.configitem.svr_cmpub;
            break;
        case 18:// 在线导航服务器域名
            domain = "";
            // The override comes first: with domainOnlinavi1 set to some host, code 18 returns
            // that host even if the parsed svr_onlinenavi1 differs.
            if(!TextUtils.isEmpty(domainOnlinavi1))
            {
            	domain = domainOnlinavi1;
            }
            else 
            {
            	domain = domainConfig.configitem.svr_onlinenavi1;
            }
            break;
        case 4:// 在线导航服务器域名
            // The big-data flag is read on every call, so code 4 can switch between
            // svr_onlinenavi1 and svr_onlinenavi without reloading the config.
            if (CldOlsEnv.getInstance().isUseBigData()) {
                domain = domainConfig.configitem.svr_onlinenavi1;
            } else {
                domain = domainConfig.configitem.svr_onlinenavi;
            }
            break;
        case 1:// 账户
            domain = domainConfig.configitem.svr_kaccount;
            break;
        case 6:
            domain = domainConfig.configitem.phone_hdsc;
            break;
        case 7:// 知云
            domain = domainConfig.configitem.svr_kc;
            break;
        case 8:
            domain = domainConfig.configitem.svr_rti;
            break;
        case 1010:// 定位，校时
            domain = domainConfig.configitem.svr_kloc;
            break;
        case 1012:// 付费poi推荐
            domain = domainConfig.configitem.svr_kpaypoi;
            break;
        case 1013:// 开放平台
            domain = domainConfig.configitem.svr_kopenplatform;
            break;
        case 1014:// 开放平台新数据格式
            domain = domainConfig.configitem.svr_kopenplatform_v2;
            break;
        case 1007:// 地铁
            domain = domainConfig.configitem.svr_ksubway;
            break;
        case 11:// 搜索
            domain = domainConfig.configitem.svr_ksearch;
            break;
        case 2:// 消息推送
            domain = domainConfig.configitem.svr_msg;
            break;
        case 9:// 升级
            domain = domainConfig.configitem.svr_kzu;
            break;
        case 12:// 天气
            domain = domainConfig.configitem.svr_kweather;
            break;
        case 13:// 意见反馈
            domain = domainConfig.configitem.svr_kfeedback;
            break;
        case 5:// 行车 位置
            domain = domainConfig.configitem.svr_pos;
            break;
        case 19:// 大数据采集
            domain = domainConfig.configitem.svr_bigdata;
            break;
        case 14:// 同行宝典
            domain = domainConfig.configitem.svr_kteam;
            break;
        case 15:
            domain = domainConfig.configitem.svr_update;
            break;
        case 16:// 电子狗
            domain = domainConfig.configitem.svr_edata;
            break;
        case 3:// 百度语音APPkey
            domain = domainConfig.configitem.svr_bd;
            break;
        case 17:// 好友
            domain = domainConfig.configitem.svr_kfriend;
            break;
        case 20:// 容联connect端口
            domain = domainConfig.configitem.ronglian_connect_svr;
            break;
        case 21:// 容联lvs端口
            domain = domainConfig.configitem.ronglian_lvs_svr;
            break;   
        case 22:// 容联fileserver端口
            domain = domainConfig.configitem.ronglian_fileserver_svr;
            break;
        case 1001:// 中国移动短信发送
            domain = domainConfig.configitem.sms_num_cmcc;
            break;
        case 1002:// 中国电信短信发送
            domain = domainConfig.configitem.sms_num_ctcc;
            break;
        case 1003:// 中国联通短信发送
            domain = domainConfig.configitem.sms_num_cucc;
            break;
        case 1015:// QQ号
            domain = domainConfig.configitem.qq_num;
            break;
        case 1004:// 网站
            domain = domainConfig.configitem.svr_website;
            break;
        case 1005:// 注册验证码
            domain = domainConfig.configitem.reg_express;
            break;
        case 1006:// 鉴权
            domain = domainConfig.configitem.svr_authcheck;
            break;
        case 23:// 升级下载
            domain = domainConfig.configitem.svr_download;
            break;
        case 24:// 高清包升级下载
            domain = domainConfig.configitem.svr_hd_download;
            break;
        case 1008:// logo
            domain = domainConfig.configitem.svr_klogo;
            break;
        case 1009:// 好友车队域名
            domain = domainConfig.configitem.svr_khygroup;
            break;
        case 1011:// go
            domain = domainConfig.configitem.svr_kgo;
            break;
        case 10:// 统计
            domain = domainConfig.configitem.svr_kstat;
            break;
        case 1016:
            domain = domainConfig.configitem.svr_rti1;
            break;
        // Codes not listed, such as 25, leave domain as "" and return it.
        default:
            break;
        }
        return domain;
    }

    /**
     * 功能描述：获取网页Url
     * @param type
     * @return
     */
    public String getWebUrl(int type) {
        // Reads webUrlConfig with no mode check, and that bean is created only outside CC mode.
        String url = "";
        switch (type) {
        case 0:// 吃卡币到易速币界面
            url = webUrlConfig.configitem.url_kb2kbean;
            break;
        case 1:// 易速币获取规则界面
            // Code 1 always returns "", whatever was parsed.
            url = "";
            break;
        case 2:// 易速币说明界面
            url = webUrlConfig.configitem.url_kbeanremark;
            break;
        case 3:// 易速币帮助界面
            url = webUrlConfig.configitem.url_kbeanhelp;
            break;
        case 4:// 吃卡币充值界面
            url = webUrlConfig.configitem.url_kbrecharge;
            break;
        case 5:// 吃卡币帮助界面
            url = webUrlConfig.configitem.url_kbhelp;
            break;
        case 6:// 包月支付地址
            url = webUrlConfig.configitem.url_paymonthly;
            break;
        case 7:// 团购地址
            url = webUrlConfig.configitem.url_teambuy;
            break;
        case 8:// 优惠券地址
            url = webUrlConfig.configitem.url_coupon;
            break;
        case 9:// 预定酒店地址
            url = webUrlConfig.configitem.url_hotel;
            break;
        case 10:// 应用列表地址
            url = webUrlConfig.configitem.url_applist;
            break;
        case 11:// 运营活动码地址
            url = webUrlConfig.configitem.url_getactivitycode;
            break;
        case 12:// 邮箱注册页面地址
            url = webUrlConfig.configitem.url_emailregister;
            break;
        case 13:// 先锋老司机活动地址
            url = webUrlConfig.configitem.url_pioneer;
            break;
        case 14:// 购买平行软件
            url = webUrlConfig.configitem.url_hud_buy;
            break;
        // Unknown codes return "".
        default:
            break;
        }
        return url;
    }

    /**
     * 功能描述：获取第三方功能开关
     * @param type
     * @return
     */
    public int getSvrSwitch(int type) {
        // Returns the open flag of the third-party switch for a code, or 0 when the code is not
        // handled in the current mode.
        int open = 0;
        // In CC mode thirdPartConfig does not exist, so only codes 1 and 2 are answered, from the
        // domain bean; any other code, for example 1012, returns 0.
        if (CldOlsEnv.getInstance().isCCMode()) {
            switch (type) {
            case 1:
                // getInstance() is this same object, because the constructor is private and the
                // class has only one instance.
                open = getInstance().getDomainConfig().configitem.txsearchdata.open;
                break;
            case 2:// 易信对讲
                open = getInstance().getDomainConfig().configitem.ronglianTalkback.open;
                break;
            default:
                break;
            }
        } else {
            switch (type) {
            case 1:
                open = thirdPartConfig.configitem.txsearchdata.open;
                break;
            case 1001:
                open = thirdPartConfig.configitem.baidusearch.open;
                break;
            case 1002:
                open = thirdPartConfig.configitem.baidulocate.open;
                break;
            case 1003:
                open = thirdPartConfig.configitem.shoulei.open;
                break;
            case 1004:
                open = thirdPartConfig.configitem.youmengtotal.open;
                break;
            case 1005:
                open = thirdPartConfig.configitem.youmengshare.open;
                break;
            case 1006:
                open = thirdPartConfig.configitem.onekeycall.open;
                break;
            case 1007:
                open = thirdPartConfig.configitem.pioneer.open;
                break;
            case 1008:
                open = thirdPartConfig.configitem.coupon.open;
                break;
            // Codes 1008 and 1009 both read the coupon switch, so they always return the same
            // value.
            case 1009:
                open = thirdPartConfig.configitem.coupon.open;
                break;
            case 1010:
                open = thirdPartConfig.configitem.orderhotel.open;
                break;
            case 1011:
                open = thirdPartConfig.configitem.projectmode.open;
                break;
            case 1012:
                open = thirdPartConfig.configitem.hud.open;
                break;
            case 2:// 易信对讲
                open = thirdPartConfig.configitem.ronglianTalkback.open;
                break;
            case 1013:
                open = thirdPartConfig.configitem.zxnj.open;
                break;
            case 1014: //代驾
                open = thirdPartConfig.configitem.drivingservice.open;
                break;
            case 1015: //车况检测
                open = thirdPartConfig.configitem.carevalate.open;
                break;
            case 1016: // 车险续保
                open = thirdPartConfig.configitem.autoinsurance.open;
                break;
            case 1017: // 违章 
                open = thirdPartConfig.configitem.violation.open;
                break;   
            case 1018:
                open = thirdPartConfig.configitem.baidudata.open;
                break; 
            case 1019: //定位开关
                open = thirdPartConfig.configitem.locswitch.open;
                break;
            case 1020: //三方文件开关
                open = thirdPartConfig.configitem.hybackloc.open;
                break;
            case 1021: //网络定位开关
                open = thirdPartConfig.configitem.netlocate.open;
                break;
            case 1022: //对讲模式
                open = thirdPartConfig.configitem.talkbackOpen.open;
                break;
            case 1023: //纠实开关
                open = thirdPartConfig.configitem.rti_modify.open;
                break;
            case 1024: //升级企业模式
                open = thirdPartConfig.configitem.updlinf.open;
                break;
            // Unknown codes leave open at 0, which callers will read as switched off.
            default:
                break;
            }
        }
        return open;
    }

    /**
     * 功能描述：获取上报间隔
     * @param type
     * @return
     */
    public int getSvrRate(int type) {
        // 30 is the fallback for any type the current mode does not handle; for example type 2 in
        // CC mode returns 30, because dest_sync_rate lives only in the cloud bean.
        int rate = 30;
        // In CC mode the rates come from the domain bean, since posReportConfig and kcCloundConfig
        // are not created in that mode.
        if (CldOlsEnv.getInstance().isCCMode()) {
            switch (type) {
            case 0:
                rate = domainConfig.configitem.record_rate;
                break;
            case 1:
                rate = domainConfig.configitem.up_rate;
                break;
            case 3:
                rate = domainConfig.configitem.team_record_rate; 
                break;
            case 4:
                rate = domainConfig.configitem.team_up_rate;
                break;
            default:
                break;
            }
        } else {
            switch (type) {
            case 0:
                rate = posReportConfig.configitem.record_rate;
                break;
            case 1:
                rate = posReportConfig.configitem.up_rate;
                break;
            // Type 2 is the only rate read from the cloud bean; the others come from the
            // position-report bean.
            case 2:
                rate = kcCloundConfig.configitem.dest_sync_rate;
                break;
            case 3:
                rate = posReportConfig.configitem.team_record_rate;
                break;
            case 4:
                rate = posReportConfig.configitem.team_up_rate;
                break;
            default:
                break;
            }
        }
        // A field that holds 0 is returned as 0, not replaced by 30; the fallback applies only to
        // codes that are not matched.
        return rate;
    }
}
