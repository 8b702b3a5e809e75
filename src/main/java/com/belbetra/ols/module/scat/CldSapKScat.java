/*
 * Builds the parameter maps for several server requests and sends them: activity statistics,
 * upgrade checks, map-error reports, truck events, and an online version check. Each request
 * method starts with the same four protocol fields and adds its own values. It then appends an
 * endpoint path to CldDalKConfig.getNaviSvrPub() and returns the CldKReturn from the GET or POST
 * helper in CldOlsNetUtils. The static keyCode is shared state that setKeyCode fills, and the
 * key-signed requests read it. covertReportEvent does no networking: it packs a
 * CldEventReportInfor and local photo and voice files into the byte form of ProtEventReport.
 */
package com.belbetra.ols.module.scat;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.module.scat.bean.CldEventReportInfor;
import com.belbetra.ols.module.scat.parse.ProtEventReport;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * SAP协议参数封装与请求类
 */
public class CldSapKScat {

	/**
	 * Every request method puts all four of these constants into its map first, so changing one
	 * value changes every endpoint in this class. UMSAVER is 2 while the others are 1.
	 */
	private final static int RSCHARSET = 1, RSFORMAT = 1, APIVER = 1,
			UMSAVER = 2;
	/**
	 * Stays null until setKeyCode runs. uploadData, checkUpgrade and reportMapErr pass it as their
	 * key, so calling them earlier passes null to the network helper.
	 */
	private static String keyCode;

	/**
	 * 获取算法标识符，用于后续的参数验证
	 * 
	 * @return 成功或失败
	 */
	public static CldKReturn initKeyCode() {
		// Holds only the four common protocol fields; no user or device data is sent.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("apiver", APIVER);
		parms.put("rscharset", RSCHARSET);
		parms.put("rsformat", RSFORMAT);
		parms.put("umsaver", UMSAVER);

		// The key is picked by CldOlsEnv.isTestVersion(). This request uses that key instead of
		// keyCode, so it can be sent before setKeyCode has stored anything.
		String appVerKey = CldOlsEnv.getInstance().isTestVersion() ? "YOUR_APP_VER_KEY"
				: "YOUR_APP_VER_KEY";
		String url = CldDalKConfig.getNaviSvrPub() + "php/pub_get_code.php";
		// Sent as a GET through getGetParms.
		return CldOlsNetUtils.getGetParms(parms, url, appVerKey);
	}

	/**
	 * 上报用户相关信息
	 * 
	 * @param apptype
	 *            应用程序编号ID
	 * @param bussinessid
	 *            业务id: 1在统一登录之前使用, 2在统一登录之后使用
	 * @param session
	 *            页面使用，作用未知
	 * @param kuid
	 *            用户id
	 * @param duid
	 *            设备id
	 * @param screenw
	 *            屏幕宽度
	 * @param screenh
	 *            屏幕高度
	 * @param os
	 *            操作系统： 1. ANDROID 2. IOS 3. WP78 4. SYMBIAN
	 * @param uimtype
	 *            用户输入方式： 1.遥控 2.触摸
	 * @param wifimac
	 *            wifi的mac地址
	 * @param imei
	 *            IMEI
	 * @param blumac
	 *            蓝牙地址
	 * @param prover
	 *            PR版本号
	 * @param appver
	 *            应用程序版本
	 * @param model
	 *            手机型号
	 * @param simno
	 *            sim卡的IMSI
	 * @param osversion
	 *            操作系统版本
	 * @param osrelease
	 *            操作系统发布时间
	 * @return 成功或失败
	 */
	public static CldKReturn uploadData(int apptype, int bussinessid,
			String session, long kuid, long duid, int screenw, int screenh,
			int os, int uimtype, String wifimac, String imei, String blumac,
			String prover, String appver, String model, String simno,
			String osversion, String osrelease) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("apiver", APIVER);
		parms.put("rscharset", RSCHARSET);
		parms.put("rsformat", RSFORMAT);
		parms.put("umsaver", UMSAVER);
		// appid comes from CldOlsEnv, not from the arguments, so callers cannot override it here.
		parms.put("appid", CldOlsEnv.getInstance().getAppid());
		parms.put("apptype", apptype);
		parms.put("bussinessid", bussinessid);
		// The duid argument is sent under the key "deviceid", not "duid".
		parms.put("deviceid", duid);
		parms.put("kuid", kuid);
		parms.put("os", os);
		parms.put("prover", prover);
		parms.put("screenh", screenh);
		parms.put("screenw", screenw);
		parms.put("session", session);
		parms.put("uimtype", uimtype);

		// The eight optional string fields go through CldSapParser.putStringToMap instead of a
		// direct put, unlike the fields above.
		CldSapParser.putStringToMap(parms, "appver", appver);
		CldSapParser.putStringToMap(parms, "blumac", blumac);
		CldSapParser.putStringToMap(parms, "imei", imei);
		CldSapParser.putStringToMap(parms, "model", model);
		CldSapParser.putStringToMap(parms, "osrelease", osrelease);
		CldSapParser.putStringToMap(parms, "osversion", osversion);
		CldSapParser.putStringToMap(parms, "simno", simno);
		CldSapParser.putStringToMap(parms, "wifimac", wifimac);

		String url = CldDalKConfig.getNaviSvrPub() + "php/klogin_up_stat_data.php";
		// Sent as a POST, with keyCode as the key.
		return CldOlsNetUtils.getPostParms(parms, url, keyCode);
	}

	/**
	 * 检测升级版本信息
	 * 
	 * @param apptype
	 *            应用程序编号ID
	 * @param vercode
	 *            当前版本号
	 * @param wrate
	 *            宽度比率
	 * @param hrate
	 *            高度比率
	 * 
	 * @return 成功或失败
	 */
	public static CldKReturn checkUpgrade(int apptype, int vercode, int wrate,
			int hrate) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("apiver", APIVER);
		parms.put("rscharset", RSCHARSET);
		parms.put("rsformat", RSFORMAT);
		parms.put("umsaver", UMSAVER);
		parms.put("apptype", apptype);
		parms.put("hrate", hrate);
		parms.put("vercode", vercode);
		parms.put("wrate", wrate);

		String url = CldDalKConfig.getNaviSvrPub() + "php/upgrade_check_version.php";
		// A GET request, but it uses keyCode like the POST requests rather than a null or fixed
		// key.
		return CldOlsNetUtils.getGetParms(parms, url, keyCode);
	}

	/**
	 * 地图错误上报接口
	 * 
	 * @param loginName
	 *            用户名
	 * @param kuid
	 *            用户id
	 * @param prover
	 *            地图版本号
	 * @param apptype
	 *            应用程序编号ID
	 * @param regioncode
	 *            区划城市ID
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 * @param error
	 *            错误描述
	 * @param type
	 *            错误类型
	 * @return 成功或失败
	 */
	public static CldKReturn reportMapErr(int apptype, String prover,
			long kuid, String loginName, long regioncode, long x, long y,
			int type, String error) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("apiver", APIVER);
		parms.put("rscharset", RSCHARSET);
		parms.put("rsformat", RSFORMAT);
		parms.put("umsaver", UMSAVER);
		// As in uploadData, appid is read from the environment.
		parms.put("appid", CldOlsEnv.getInstance().getAppid());
		parms.put("apptype", apptype);
		parms.put("prover", prover);
		parms.put("regioncode", regioncode);
		parms.put("type", type);
		parms.put("x", x);
		parms.put("y", y);

		CldSapParser.putStringToMap(parms, "error", error);
		// kuid goes through putLongToMap, while regioncode, x and y are put directly.
		CldSapParser.putLongToMap(parms, "kuid", kuid);
		CldSapParser.putStringToMap(parms, "loginname", loginName);

		String url = CldDalKConfig.getNaviSvrPub() + "php/up_maperror.php";
		return CldOlsNetUtils.getPostParms(parms, url, keyCode);
	}

	/**
	 * 上报货车事件
	 * 
	 * @param trackParam
	 *            货车信息
	 * @param limitType
	 *            是否限行： 1.不限行 2.限行 3.自定义，小于等于0时不上报
	 * @return 成功或失败
	 */
	public static CldKReturn reportKtmcEvent(
			CldTruckParam trackParam, int limitType) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("apiver", APIVER);
		parms.put("rscharset", RSCHARSET);
		parms.put("rsformat", RSFORMAT);
		parms.put("umsaver", UMSAVER);
		// apptype is read from CldOlsEnv rather than passed in, as in checkOnlineJvVersion.
		parms.put("apptype", CldOlsEnv.getInstance().getApptype());
		// With a null trackParam, the request carries only the common fields, apptype and possibly
		// limit_type.
		if (null != trackParam) {
			parms.put("plate_num", trackParam.vehno); // 车牌号
			parms.put("plate_type", trackParam.vehlctype); // 车牌颜色 1:蓝卡 2:白卡 3:黄卡 4:绿卡
																// 5:黑卡
			parms.put("truck_type", trackParam.vehtype); // 车辆类型
			// The string concatenation sends weight, length, width and height as text. For
			// example, a weight of 15000 becomes "15000". The plate, type and axle fields go in
			// with their own field types.
			parms.put("weight", "" + trackParam.weight); // 车辆重量(单位kg)
			parms.put("length", "" + trackParam.length); // 车辆长度(单位m)
			parms.put("width", "" + trackParam.width); // 车身宽度(单位m)
			parms.put("high", "" + trackParam.height); // 车身高度(单位m)
			parms.put("axles_num", trackParam.axles); // 车辆轴数
		}
		// Only positive values are sent. For example, 0 or -1 leaves out limit_type entirely,
		// while 2 sends limit_type=2.
		if (0 < limitType) {
			parms.put("limit_type", limitType);
		}

		String url = CldDalKConfig.getNaviSvrPub() + "php/ktmc_reportevent.php";
		// Passes null as the key instead of keyCode, as checkOnlineJvVersion does.
		return CldOlsNetUtils.getGetParms(parms, url, null);
	}

	/**
	 * 检测在线JV版本是否有更新。
	 * 
	 * @return 成功或失败
	 */
	public static CldKReturn checkOnlineJvVersion() {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("apiver", APIVER);
		parms.put("rscharset", RSCHARSET);
		parms.put("rsformat", RSFORMAT);
		parms.put("umsaver", UMSAVER);
		parms.put("apptype", CldOlsEnv.getInstance().getApptype());
		String url = CldDalKConfig.getNaviSvrPub() + "php/upgrade_check_jv_ver.php";
		return CldOlsNetUtils.getGetParms(parms, url, null);
	}

	/**
	 * 将上报事件信息转换为字节数据
	 * 
	 * @param info
	 *            上报事件信息
	 * @return 事件字节数据
	 */
	public static byte[] covertReportEvent(final CldEventReportInfor info) {
		// info is dereferenced straight away, so it must not be null.
		ProtEventReport eventReport = new ProtEventReport();
		eventReport.iDirection = info.iDirection;
		eventReport.iEventDirect = info.iEventDirect;
		eventReport.iEventSource = info.iEventSource;
		eventReport.iEventType = info.iEventType;
		eventReport.lCellId = info.lCellId;
		// kuid, apptype and the timestamp come from other APIs at conversion time, not from info.
		eventReport.lKuid = CldKDecoupAPI.getInstance().getKuid();
		eventReport.lRegionCode = info.lRegionCode;
		eventReport.lRoadUid = info.lRoadUid;
		eventReport.lAppType = CldOlsEnv.getInstance().getApptype();
		eventReport.lSpeed = info.lSpeed;
		eventReport.lSpeedAvg = info.lSpeedAvg;
		eventReport.lUtcTime = CldKDeviceAPI.getSvrTime();
		eventReport.lX = info.lX;
		eventReport.lY = info.lY;
		eventReport.lZ = info.lZ;

		// TextUtils.isEmpty covers both null and "", so getBytes() never runs on null. The size is
		// a byte count in the default charset, not a character count; for example, "abc" gives 3.
		if (!TextUtils.isEmpty(info.sEventContent)) {
			eventReport.sEventContent = info.sEventContent;
			eventReport.lSizeOfEventContent = eventReport.sEventContent
					.getBytes().length;
		} else {
			eventReport.sEventContent = "";
			eventReport.lSizeOfEventContent = 0;
		}

		// Uses the same null/empty handling and byte-length rule as the event content above.
		if (!TextUtils.isEmpty(info.sRoadDescribe)) {
			eventReport.sRoadDescribe = info.sRoadDescribe;
			eventReport.lSizeOfRoadDescribe = eventReport.sRoadDescribe
					.getBytes().length;
		} else {
			eventReport.sRoadDescribe = "";
			eventReport.lSizeOfRoadDescribe = 0;
		}

		// If the path is null or the file does not exist, the photo is sent with null data and a
		// size of 0. Otherwise the whole file is read into memory and its length becomes the size.
		if (info.photoPath != null) {
			File tempPhoto = new File(info.photoPath);
			if (tempPhoto.exists()) {
				eventReport.sPhotoData = CldPubFuction.fileToByte(tempPhoto);
				eventReport.lSizeOfPhoto = eventReport.sPhotoData.length;
			} else {
				eventReport.lSizeOfPhoto = 0;
				eventReport.sPhotoData = null;
			}
		} else {
			eventReport.lSizeOfPhoto = 0;
			eventReport.sPhotoData = null;
		}

		// Follows the same rules as the photo. The size goes into the field spelled lSzieOfVoice.
		if (info.voicePath != null) {
			File tempVoice = new File(info.voicePath);
			if (tempVoice.exists()) {
				eventReport.sVoiceData = CldPubFuction.fileToByte(tempVoice);
				eventReport.lSzieOfVoice = eventReport.sVoiceData.length;
			} else {
				eventReport.lSzieOfVoice = 0;
				eventReport.sVoiceData = null;
			}
		} else {
			eventReport.lSzieOfVoice = 0;
			eventReport.sVoiceData = null;
		}

		// The field values above become bytes through ProtEventReport.getByteData.
		return eventReport.getByteData();
	}

	/**
	 * 解码并保存 keyCode，用于后续请求的参数校验。
	 * 
	 * @param aKeyCode
	 *            编码后的 keyCode 字符串
	 */
	public static void setKeyCode(final String aKeyCode) {
		// Each call replaces the stored key with the decoded value, and every later keyCode-signed
		// request uses it.
		keyCode = CldPubFuction.decodeKey(aKeyCode);
	}

}
