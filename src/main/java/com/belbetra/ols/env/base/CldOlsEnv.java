/*
 * Holds the process-wide online-service base parameters and device identity in a lazily created
 * singleton. Values enter the owned CldOlsBaseParam through setParam, init, setCarMode or
 * setIponeMode, the setters, and initKey. setParam also mirrors several of them into CldSetting.
 * Device getters query CldPhoneManager or CldPhoneNet and substitute "empty" when a query throws.
 * The test-version flag set by init decides whether config files under the app path may override
 * prover and key, so init should run before getProver and initKey.
 */
package com.belbetra.ols.env.base;

import android.content.Context;
import android.text.TextUtils;

import com.belbetra.base.CldBase;
import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.file.CldIniFile;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.io.File;

public class CldOlsEnv {
    
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CldOlsEnv instance;
    
    /**
     * Kept in memory and mirrored to the "ols_vercode" setting by setVercode.
     */
    private int vercode;
    
    /**
     * Derived in setParam from apptype; it is not set anywhere else.
     */
    private boolean isCCMode=false;
    
    private CldOlsEnv() {
        // param is created here and never replaced, so the getters never see a null param.
        isCCMode = false;
        param = new CldOlsBaseParam();
    }
    
    /**
     * 基础参数接口返回
     * 
     */
    public interface ICldOlsBaseInitListener {
        /**
         * 关联模块OLS初始化，进入onCreate
         * @return
         */
        public void onModuleInit();
        
        /**
         * 更新uid返回监听
         * @return
         */
        public void onInitDuid();
        
        /**
         * 更新配置返回
         */
        public void onUpdateConfig();
    }
    
    /**
     * 模块数据初始化接口返回
     * 
     */
    public interface ICldOlsModuleInitListener {
    	/**
    	 * 模块所有初始化回调
    	 */
    	public void onInitReslut();
    }
    
    /**
     * 版本更新回调
     * 
     */
    public interface ICldOlsVerUpdateListener {
        public void onUpdateVer();
    }
    
    /**
     * 额外参数监听
     */
    public interface ICldOlsBaseExtListener {
        /**
         * GPS是否有效
         * @return true:valid
         */
        public boolean isGpsValid();
    }
    
    /**
     * 获取单例
     * @return
     */
    public static CldOlsEnv getInstance(){
        if(instance==null){
            instance=new CldOlsEnv();
        }
        return instance;
    }
    
    public void setParam(final CldOlsBaseParam param) {
        // New values go into the owned param object, then isCCMode is derived from the resulting
        // apptype. Ids are stored as decimal strings; for example, apptype 5 becomes "5".
        this.param.resetParam(param);
        isCCMode = this.param.apptype == 42;
        CldSetting.put("apptype", new StringBuilder().append(this.param.apptype).toString());
        CldSetting.put("bussinessid", new StringBuilder().append(this.param.bussinessid).toString());
        CldSetting.put("appid", new StringBuilder().append(this.param.appid).toString());
        CldSetting.put("ols_appPath", this.param.appPath);
        CldSetting.put("prover", this.param.prover);
    }
    
    public void init(boolean isTestVersion,String appPath){
        this.param.appPath = appPath;
        this.param.isTestVersion = isTestVersion;
        // A test build is forced to release when cldolsver.cfg exists in appPath. Example:
        // init(true, "/x") with "/x/cldolsver.cfg" present leaves isTestVersion false.
        if(isTestVersion){
            String cfgPath = appPath + "/cldolsver.cfg";
            boolean isExists = CldFile.isExist(cfgPath);
            if(isExists){
                CldLog.d("ols","open rel ver by config!service");
                this.param.isTestVersion = false;
            }
        }
    }
    
    /**
     * 导导车参数初始化配置
     */
    public void setCarMode(){
        // The ids are written directly, without the CldSetting mirroring that setParam does, so
        // stored settings keep their earlier values.
        param.appid = 24;
        param.apptype = 5;
        param.bussinessid = 5;
        param.osType = 1;
    }
    
    /**
     * iphone测试测试版本初始化
     */
    public void setIponeMode(){
        param.apptype = 2;
        param.appid = 12;
        param.bussinessid = 4;
        param.osType = 2;
    }
    
    public String getAppName() {
        return param.appname;
    }

    public int getAppid() {
        return param.appid;
    }

    public int getApptype() {
        return param.apptype;
    }

    public int getBussinessid() {
        return param.bussinessid;
    }

    public int getOsType() {
        return param.osType;
    }
    
    public int getModule(){
    	return param.module;
    }

    public String getProver() {
    	// A non-empty test prover overrides the configured one.
    	String temp=getTestProver();
    	if(TextUtils.isEmpty(temp)){
    		temp=param.prover;
    	}
        return temp;
    }
    
    /**
     * Cached test prover. Once non-empty, it is returned without rereading the ini. An empty read
     * leaves "" and is retried on the next call.
     */
    private String m_Prover=null;
    protected String getTestProver() {
    	if(!TextUtils.isEmpty(m_Prover)){
    		return m_Prover;
    	}else{
    		// Outside test versions m_Prover stays null, so getProver falls back to param.prover.
    		if(CldOlsEnv.getInstance().isTestVersion()){
    			m_Prover= CldIniFile.getValue("prover", "");
    		}
    		return m_Prover;
    	}
	}
    
    public String getAppver() {
        return param.appver;
    }
    
    public void setAppver(String appver) {
        param.appver = appver;
    }
    
    public String getMapver() {
        return param.mapver;
    }
    
    public void setMapver(String mapver) {
        param.mapver = mapver;
    }
    
    public int getVercode() {
        return vercode;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
        CldSetting.put("ols_vercode", vercode);
    }

    // 主屏宽
    public int getScreenW() {
        return CldPhoneManager.getScreenWidth();
    }

    // 主屏高
    public int getScreenH() {
        return CldPhoneManager.getScreenHeight();
    }

    public int getUimtype() {
        // Specific SIM operator codes map to 4, 5 or 6. An empty or unmatched operator, or a
        // failed query, gives -1.
        int uimtype = -1;
        try {
            String operator = CldPhoneManager.getSimOperator();
            if (operator != null && operator.length() > 0) {
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                    uimtype = 4;
                } else if (operator.equals("46003")) {
                    uimtype = 5;
                } else if (operator.equals("46001")) {
                    uimtype = 6;
                }
            }
        } catch (Exception e) {
            CldLog.e("ols", "has no sim auth!");
        }
        return uimtype;
    }

    public String getWifiMac() {
        return CldPhoneNet.getMacAddress();
    }

    public String getBlueMac() {
        return CldPhoneNet.getBluetoothAddress();
    }

    public String getImei() {
        String imei = null;
        // A non-empty custom IMEI wins. Otherwise the device IMEI is used, or "empty" if the query
        // throws.
        if (!TextUtils.isEmpty(param.customImei)) {
        	imei = param.customImei;
		} else {
            try {
            	imei = CldPhoneManager.getImei();
            } catch (Exception e) {
                CldLog.e("ols", "has no imei auth!");
                imei = "empty";
            }
		}
        return imei;
    }

    public String getImsi() {
        // "empty" is returned only when the query throws. A value the query returns, null
        // included, is passed through as is. The next four getters follow the same pattern.
        String imsi = "empty";
        try {
        	imsi = CldPhoneManager.getImsi();
        } catch (Exception e) {
            CldLog.e("ols", "has no imsi auth!");
        }
        return imsi;
    }

    public String getSN() {
        String sn = "empty";
        try {
        	sn = CldPhoneManager.getSimSerialNumber();
        } catch (Exception e) {
            CldLog.e("ols", "has no sn auth!");
        }
        return sn;
    }
    
    public String getModel() {
    	String model = "empty";
        try {
        	model = CldPhoneManager.getPhoneModel();
        } catch (Exception e) {
            CldLog.e("ols", "has no model auth!");
        }
        return model;
    }
    
    public String getSDKVersion() {
        String sdkVer = "empty";
        try {
        	sdkVer = CldPhoneManager.getSDKVersion();
        } catch (Exception e) {
            CldLog.e("ols", "has no sdk auth!");
        }
        return sdkVer;
    }
    
    public String getOSVersion() {
        String osVer = "empty";
        try {
        	osVer = CldPhoneManager.getOSVersion();
        } catch (Exception e) {
            CldLog.e("ols", "has no os auth!");
        }
        return osVer;
    }

    /**
     * 获取设备唯一标识 优先级 imei>wifimac>sn>blueMac
     * @return
     */
    public String getDeviceCode() {
    	String code = null;
        // Falls through to the next source only on null, in the order IMEI, Wi-Fi MAC, SN,
        // Bluetooth MAC. getImei and getSN return "empty" rather than null when their query
        // throws, so a failing query does not move on to the next source.
        code = getImei();
        if (code == null) {
            String mac = getWifiMac();
            if (mac != null)
                code = mac;
            else {
                String sn = getSN();
                if (sn != null)
                    code = sn;
                else {
                    String bluemac = getBlueMac();
                    if (bluemac != null)
                        code = bluemac;
                }
            }
        }
        return code;
    }

    public String getDeviceName() {
        return CldPhoneManager.getDeviceName();
    }

    public Context getContext() {
    	return CldBase.getAppContext();
    }

    public String getAppPath() {
        return param.appPath;
    }
    
    public boolean isTestVersion() {
        return param.isTestVersion;
    }
    
    public int getVersionType() {
        // 1 for test builds, 2 for release.
        return param.isTestVersion ? 1 : 2;
    }
    
    public String getGuid(long time) {
        CldOlsEnv env =getInstance();
        String sInitCode = env.getImsi();
        String IMEI = env.getImei();
        // Empty IMSI or IMEI values are replaced by fixed placeholders before hashing. Example:
        // IMSI "", IMEI "123", time 1000 gives MD5("SIMCARDID1231000").
        if (TextUtils.isEmpty(sInitCode))
            sInitCode = "SIMCARDID";
        if (TextUtils.isEmpty(IMEI))
            IMEI = "IMEI";
        return MD5Util.MD5(sInitCode + IMEI + time);
    }

    public int getCid() {
        return param.cid;
    }

    private boolean isAppUpdate = false;
    /**
     * 获取app重装标志
     * @return
     */
    public boolean isAppUpdate() {
        return isAppUpdate;
    }

    public void setAppUpdate(boolean isAppUpdate) {
        this.isAppUpdate = isAppUpdate;
    }
    
    public String getKey(){
        return param.key;
    }
    
    public boolean isGpsValid(){
    	// false when no extension listener was supplied.
    	return param.extListener!=null?param.extListener.isGpsValid():false;
    }
    
    public ICldOlsBaseExtListener getExtListener(){
    	return param.extListener;
    }
    
    public String getCustomImei() {
        return param.customImei;
    }
    
    /**
     * 初始化授权key，为空时使用包的key，测试版本可由keyconfig.ini覆盖
     */
    public void initKey(String key) {
        
        // Precedence: explicit key, then the package key. In test versions, a non-empty [config]
        // key in keyconfig.ini under appPath replaces the package key. This relies on appPath and
        // the test flag being set first.
        if (!TextUtils.isEmpty(key)) {
            param.key = key;
        } else {
            param.key = CldPackage.getKey();
            if(getInstance().isTestVersion()){
            	//check from config
            	File keyCfg = new File(getInstance().getAppPath()+"/keyconfig.ini");
            	if(keyCfg.exists()){
            		String psd = (String) new CldIniFile(keyCfg).getValue("config", "key", "");
            		if(TextUtils.isEmpty(psd)){
            			CldLog.w("ols_search", "config key is empty!");
            		}else{
            			param.key = psd;
            			CldLog.w("ols_search", "use config key!");
            		}
            	}
            }
        }
    }
    
    /**
     * 获取硬件设备类型
     * @return
     */
    public int getPosDeviceType(){
        return param.posDeviceType;
    }
    
    /**
     * 设置当前使用的硬件设备，仅大于0时生效
     * @param devType
     */
    public void setPosDeviceType(int devType){
    	// Zero or negative values are ignored and the previous device type is kept.
    	if(devType>0){
    		param.posDeviceType = devType;
    	}
    }
    
    public boolean isAkeyCallSame() {
		return param.isAkeyCallAccountSame;
	}
    
	/**
     * 检测是否是SDK版本，适用判断该版本是否是集成版本 
     * @return true:是集成版本
     */
    public boolean isSDKVersion() {
    	return param.isSDKVerion;
    }
    
    /**
     * 是否使用新版本的在线服务器地址
     * @return true or false
     */
    public boolean isUseNewMapOnlineServer() {
        return param.useNewMapOnlineServer;
    }
    
    /**
     * 是否使用大数据 
     * @return
     */
    public boolean isUseBigData() {
        return param.useBigData;
    }
    
    public boolean isCCMode(){
    	return isCCMode;
    }
    
    /**
     * 设置是否使用大数据
     * @param useBigData true 使用；false不使用
     */
    public void setUseBigData(boolean useBigData) {
    	param.useBigData = useBigData;
    }

    /**
     * Single parameter object for the singleton's lifetime; setParam and the setters update it in
     * place.
     */
    private final CldOlsBaseParam param;
}
