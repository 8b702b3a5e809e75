package com.belbetra.ols.env.decoup.bean;

/**
 * kuid对应的用户信息
 */
public class CldKuidUserInfoKV {
	/**
	 * kuid is 0 when not set. The string fields start as "" rather than null.
	 */
	public long kuid; // 用户id
	public String loginName = ""; // 登录名
	public String mobile = ""; // 手机号
	public String photoUrl = ""; // 头像地址
	public String useralias = ""; // 昵称
	public String customVehicleNum = ""; // 车牌号
	public String customVehicleType = ""; // 车型
}
