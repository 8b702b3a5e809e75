/*
 * Server addresses for SetSvrAddr; every field is null until set, except the open-API address,
 * which is initialized at declaration.
 */
package com.belbetra.kclan.env;

public class CldSvrAddrCfg {
	public String    mRoamingCamera;
	public String    mOnlineNave;
	public String    mKPositionSvr;
	public String    mKCloudSvr;
	public String    mKRTISvr;
	public String    mStatisticSvr;
	public String  mOpenApiSvr = ""; // 开放接口服务器地址
}
