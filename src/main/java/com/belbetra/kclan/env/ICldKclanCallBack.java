package com.belbetra.kclan.env;

/**
 * 底层(C)向应用查询环境信息的回调，由CldKclanEnv.setCallBack设置
 */
public interface ICldKclanCallBack {

	/** 网络信息 */
	CldNetworkInfo getNetworkInfo();

	/** 可执行程序路径 */
	String getExecutPath();

	/** 日志目录 */
	String getLog4crcDir();

	/** 发送短信，返回0表示已交给系统发送 */
	int sendSMS(String PhoneNumber, String SMSText);

	/** 设备信息 */
	CldDeviceInfo getDeviceInfo();

	/** 地图版本 */
	String getMapVersion();

	/** 渠道号 */
	int getChannelNo();

	/** 整型版本号 */
	int getIntVersion();

	/** 扩展版本号 */
	String getExtVersion();

	/** 工程信息 */
	String getProjectInfo();
}
