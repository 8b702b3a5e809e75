package com.belbetra.kclan.env;

/**
 * 设备信息，底层通过ICldKclanCallBack.getDeviceInfo读取
 */
public class CldDeviceInfo {
	public int		ScreenWidth;		// 屏幕宽
	public int		ScreenHeight;		// 屏幕高
	public String	strIMEI;			// IMEI
	public String	strWifiMac;			// WIFI MAC地址
	public String	strBlueToothAddr;	// 蓝牙地址
	public String	strModel;			// 手机型号
	public String	strOSVer;			// 系统版本
	public String	strOSRelease;		// 系统发布版本
	public String	strUIMCode;			// SIM卡序列号
	public String	strPhoneNumber;		// 手机号码
	public int		UIMType;			// 运营商，见CldNetworkInfo.PROVIDER_*

	@Override
	public String toString() {
		// Includes the IMEI, MAC addresses and phone number, so these device identifiers appear
		// wherever this string is logged.
		return "Screen:" + ScreenWidth + "x" + ScreenHeight + " IMEI:" + strIMEI + " WifiMac:" + strWifiMac
				+ " BlueTooth:" + strBlueToothAddr + " Model:" + strModel + " OSVer:" + strOSVer
				+ " OSRelease:" + strOSRelease + " UIMCode:" + strUIMCode + " Phone:" + strPhoneNumber
				+ " UIMType:" + UIMType;
	}
}
