package com.belbetra.ols.module.account;

import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.setting.CldSetting;

/**
 * 帐户数据：登录名、密码（MD5形式）与密码类型保存在设置中供自动登录，
 * 用户ID、会话与用户信息在内存中.
 */
public class CldDalKAccount {

	/** 设置项：登录名、密码（自动登录失败时CldBllKAccount.cycleLogin清空） */
	private static final String LOGIN_NAME = "userName";
	private static final String LOGIN_PWD = "password";
	private static final String PWD_TYPE = "ols_pwdtype";
	private static final String FAST_LOGIN_PHONE = "ols_fastlogin_phone";

	private static CldDalKAccount instance;

	private long kuid;
	/**
	 * session is never null, because setSession stores null as "".
	 */
	private String session = "";
	private CldUserInfo userInfo = new CldUserInfo();

	/** 注册结果 */
	private long kuidReg;
	private String loginNameReg = "";
	private long kuidRegSms;
	private String loginNameRegSms = "";
	private long kuidRegUser;
	/** 登录二维码 */
	private String guid = "";
	private long createTime;
	private String imgdata = "";
	/** 车VIN登录的VIN */
	private String vin = "";

	private CldDalKAccount() {
	}

	public static synchronized CldDalKAccount getInstance() {
		if (instance == null) {
			instance = new CldDalKAccount();
		}
		return instance;
	}

	/**
	 * 清除登录数据（用户ID、会话、用户信息），保留登录名与密码
	 */
	public synchronized void uninit() {
		// Login name, password and password type stay in settings, so auto login can still use
		// them.
		kuid = 0;
		session = "";
		// A new object rather than null, so getCldUserInfo never returns null.
		userInfo = new CldUserInfo();
	}

	public synchronized void cleanUserInfo() {
		userInfo = new CldUserInfo();
	}

	/**
	 * Returns the live object. After uninit or cleanUserInfo swaps it, earlier holders keep the
	 * old one.
	 */
	public synchronized CldUserInfo getCldUserInfo() {
		return userInfo;
	}

	public synchronized long getKuid() {
		return kuid;
	}

	public synchronized void setKuid(long kuid) {
		this.kuid = kuid;
	}

	public synchronized String getSession() {
		return session;
	}

	public synchronized void setSession(String session) {
		this.session = session == null ? "" : session;
	}

	/**
	 * These are not synchronized; they read and write CldSetting directly, outside this object's
	 * lock.
	 */
	public String getLoginName() {
		return CldSetting.getString(LOGIN_NAME, "");
	}

	public void setLoginName(String loginName) {
		// null is stored as "".
		CldSetting.put(LOGIN_NAME, loginName == null ? "" : loginName);
	}

	public String getLoginPwd() {
		return CldSetting.getString(LOGIN_PWD, "");
	}

	public void setLoginPwd(String loginPwd) {
		CldSetting.put(LOGIN_PWD, loginPwd == null ? "" : loginPwd);
	}

	/**
	 * 1:用户密码 2:快速登录密码，未保存时为0
	 */
	public int getPwdtype() {
		return CldSetting.getInt(PWD_TYPE, 0);
	}

	public void setPwdtype(int pwdtype) {
		// getPwdtype returns 0 when nothing has been stored.
		CldSetting.put(PWD_TYPE, pwdtype);
	}

	public void setFastLoginPhone(String mobile) {
		CldSetting.put(FAST_LOGIN_PHONE, mobile == null ? "" : mobile);
	}

	/**
	 * 请求加密参数KEY，与设备模块共用
	 */
	public void setCldKAKey(String key) {
		// This is the same setting as CldDalDevice's KA key, so writing it here also changes it
		// for the device module.
		CldDalDevice.getInstance().setCldKAKey(key);
	}

	public synchronized void setKuidReg(long kuid) {
		kuidReg = kuid;
	}

	public synchronized void setLoginNameReg(String loginName) {
		loginNameReg = loginName;
	}

	public synchronized void setKuidRegSms(long kuid) {
		kuidRegSms = kuid;
	}

	public synchronized void setLoginNameRegSms(String loginName) {
		loginNameRegSms = loginName;
	}

	public synchronized void setKuidRegUser(long kuid) {
		kuidRegUser = kuid;
	}

	public synchronized void setGuid(String guid) {
		this.guid = guid;
	}

	public synchronized void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public synchronized void setImgdata(String imgdata) {
		this.imgdata = imgdata;
	}

	public synchronized void setVin(String vin) {
		this.vin = vin;
	}
}
