package com.belbetra.mapapi;

/** 
 * 类描述: 版本信息
 */
public class VersionInfo {

	// 版本信息
	private final static String VERSION_INFO = "4_0_4";
	// 版本描述
    private final static String VERSION_DESC = "careland_android_sdk";
	// 引擎名称
	private final static String KIT_NAME = "CldNaviSDK_v4_0_4";
    // 是否有时间限制
    private static boolean isTimeLimit = false;
	
	/**
	 * 获取引擎版本信息
	 * 
	 * @return 返回版本信息
	 */
	public static String getApiVersion() {
		StringBuilder sb = new StringBuilder();
		sb.append(VersionInfo.VERSION_INFO);
		// isTimeLimit is false and nothing in this class changes it, so this returns just "4_0_4".
		// If it were true, "()" would be appended, giving "4_0_4()".
		if (VersionInfo.isTimeLimit) {
			sb.append("()");
		}
		return sb.toString();
	}
	
	/**
	 * 获取版本详细描述
	 * 
	 * @return 返回版本描述
	 */
	public static String getVersionDesc() {
		return VersionInfo.VERSION_DESC;
	}
	
	/**
	 * 获取引擎库名称
	 * 
	 * @return 返回引擎库名称
	 */
	public static String getKitName() {
		return VersionInfo.KIT_NAME;
	}

	/** 是否有时间限制 true-有期限的（将会看到过期日期弹框） false-无期限 */
	public static boolean isTimeLimit() {
		return isTimeLimit;
	}

}
