package com.belbetra.ols.env.base.bean;

import com.belbetra.ols.env.base.CldOlsEnv;

/**
 * 在线模块基础参数（CldOlsBase.initBaseEnv）
 */
public class CldOlsBaseParam {
	public boolean isTestVersion = false; // 是否测试版本
	public String appPath = ""; // 应用数据路径
	public String appname = ""; // 应用名称
	public int appid; // 应用编号
	public int apptype; // 应用类型
	public int bussinessid; // 业务编号
	public int osType = 1; // 系统类型 1:android
	public int module; // 模块
	public int cid; // 渠道号
	public String appver = ""; // 应用版本
	public String mapver = ""; // 地图版本
	public String prover = ""; // 产品版本
	public String key = ""; // 授权key
	public String customImei = ""; // 自定义imei
	public int posDeviceType; // 硬件设备类型
	public boolean isSDKVerion = false; // 是否SDK版本
	public boolean useNewMapOnlineServer = false; // 是否使用新的在线服务器地址
	public boolean useBigData = false; // 是否使用大数据
	public boolean isAkeyCallAccountSame = false; // 一键通与帐号是否一致
	public CldOlsEnv.ICldOlsBaseInitListener listener; // 初始化回调
	public CldOlsEnv.ICldOlsBaseExtListener extListener; // 额外参数

	/**
	 * 复制参数的全部值
	 */
	public void resetParam(CldOlsBaseParam param) {
		// A null param leaves every field unchanged.
		if (param == null) {
			return;
		}
		// Copies every field one by one. A new field must be added here too, or it is silently
		// left at its old value.
		isTestVersion = param.isTestVersion;
		appPath = param.appPath;
		appname = param.appname;
		appid = param.appid;
		apptype = param.apptype;
		bussinessid = param.bussinessid;
		osType = param.osType;
		module = param.module;
		cid = param.cid;
		appver = param.appver;
		mapver = param.mapver;
		prover = param.prover;
		key = param.key;
		customImei = param.customImei;
		posDeviceType = param.posDeviceType;
		isSDKVerion = param.isSDKVerion;
		useNewMapOnlineServer = param.useNewMapOnlineServer;
		useBigData = param.useBigData;
		isAkeyCallAccountSame = param.isAkeyCallAccountSame;
		// Listeners and strings are copied by reference, so both objects share the same listener
		// instances.
		listener = param.listener;
		extListener = param.extListener;
	}
}
