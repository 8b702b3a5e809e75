package com.belbetra.ols.module.account;

import android.util.Base64;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐户服务协议组包：帐户服务器（CldDalKConfig.getNaviSvrKA）的 kaccount_*.php，
 * 以设备KEY（CldSapKDevice.key）签名。
 * 密码以MD5形式传送：本地保存的登录密码即为其MD5形式（快速登录密码本身即为MD5串），原样传送。
 */
public class CldSapKAccount {

	/**
	 * Fixed protocol values that getPubMap adds to every account request, so changing one changes
	 * every call in this class at once.
	 */
	private static final int APIVER = 1;
	private static final int RSCHARSET = 1;
	private static final int RSFORMAT = 1;
	private static final int UMSAVER = 2;

	/**
	 * Builds a new map on each call, so a method can add fields without touching other requests.
	 * apptype is read from the environment every time rather than cached here.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		return map;
	}

	/**
	 * Common fields for calls made for a logged-in user. kuid and bussinessid go in through
	 * map.put and are always sent, even when 0. session goes through putStringToMap.
	 */
	private static Map<String, Object> getUserMap(long kuid, String session, int bussinessid) {
		Map<String, Object> map = getPubMap();
		map.put("kuid", kuid);
		CldSapParser.putStringToMap(map, "session", session);
		map.put("bussinessid", bussinessid);
		return map;
	}

	/**
	 * Every account call uses the same server base plus the script name and is signed with
	 * CldSapKDevice.key. Each method is fixed to get or post, and the calls that carry photos or
	 * long lists use post.
	 */
	private static CldKReturn get(Map<String, Object> map, String script) {
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKA() + script, CldSapKDevice.key);
	}

	private static CldKReturn post(Map<String, Object> map, String script) {
		return CldOlsNetUtils.getPostParms(map, CldDalKConfig.getNaviSvrKA() + script, CldSapKDevice.key);
	}

	/**
	 * NO_WRAP keeps the Base64 text on one line, because the DEFAULT flag inserts a line break
	 * every 76 characters. A null array stays null, so callers can pass no data.
	 */
	private static String base64(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * 用户是否已注册（已注册时errcode为101）
	 */
	public static CldKReturn isRegisterUser(String loginName, long timestamp) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "loginname", loginName);
		map.put("timestamp", timestamp);
		// Single-name check by GET. The batch form below posts, which keeps a long name list out
		// of the URL.
		return get(map, "kaccount_is_register.php");
	}

	/**
	 * 批量查询是否注册，用户名以","分隔
	 */
	public static CldKReturn isRegisterUsers(String loginNames, long timestamp) {
		// The caller joins the names, e.g. "a,b,c". The string is sent as given and is not split
		// or checked here.
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "loginname", loginNames);
		map.put("timestamp", timestamp);
		return post(map, "kaccount_is_register_users.php");
	}

	/**
	 * 短信注册：先以短信发送 "3|guid|MD5(密码)"，再以guid取注册结果
	 */
	public static CldKReturn registerBySms(String guid, String ip) {
		// Only the guid is sent here. The password travels in the SMS text described above.
		// bussinessid comes from the environment, while login takes it as a parameter.
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "guid", guid);
		CldSapParser.putStringToMap(map, "ip", ip);
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		return post(map, "kaccount_register_by_sms.php");
	}

	/**
	 * 手机号注册
	 */
	public static CldKReturn register(String mobile, String password, String verifyCode, String username,
			String ip) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "mobile", mobile);
		// Hashed here, so callers pass the plain password. login, by contrast, sends loginPwd
		// unchanged.
		map.put("password", MD5Util.MD5(password));
		CldSapParser.putStringToMap(map, "verifycode", verifyCode);
		CldSapParser.putStringToMap(map, "username", username);
		CldSapParser.putStringToMap(map, "ip", ip);
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		return post(map, "kaccount_register.php");
	}

	/**
	 * 登录
	 * 
	 * @param pwdtype 1:用户密码 2:快速登录密码
	 */
	public static CldKReturn login(String loginName, String loginPwd, int bussinessid, int pwdtype,
			long timestamp, String vin, long duid) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "loginname", loginName);
		// Sent as given. Per the class comment, this is already the stored MD5 form (pwdtype 1) or
		// the fast-login string (pwdtype 2), so it must not be hashed again here.
		CldSapParser.putStringToMap(map, "password", loginPwd);
		map.put("bussinessid", bussinessid);
		map.put("pwdtype", pwdtype);
		map.put("timestamp", timestamp);
		// vin is optional and goes through putStringToMap. duid is always put, even when 0.
		CldSapParser.putStringToMap(map, "vin", vin);
		map.put("duid", duid);
		return post(map, "kaccount_login.php");
	}

	/**
	 * 手机号+车VIN登录
	 */
	public static CldKReturn loginByYQ(String mobile, String vin, int bussinessid) {
		// mobile and vin are the only identifying values in this request; no password or verify
		// code is added.
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "mobile", mobile);
		CldSapParser.putStringToMap(map, "vin", vin);
		map.put("bussinessid", bussinessid);
		return post(map, "kaccount_login_yq.php");
	}

	public static CldKReturn loginOut(long kuid, String session) {
		// bussinessid is taken from the environment, not from the caller, so logout always uses
		// the current one.
		Map<String, Object> map = getUserMap(kuid, session, CldOlsEnv.getInstance().getBussinessid());
		return post(map, "kaccount_logout.php");
	}

	/**
	 * 快速登录（手机号+验证码），成功后fastloginpwd为本设备的登录密码
	 */
	public static CldKReturn fastLogin(String mobile, String verifycode, String fastloginpwd, long duid,
			int bussinessid) {
		// fastloginpwd is sent as the caller made it. After success it is the value later sent by
		// login with pwdtype 2.
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "mobile", mobile);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		CldSapParser.putStringToMap(map, "fastloginpwd", fastloginpwd);
		map.put("duid", duid);
		map.put("bussinessid", bussinessid);
		return post(map, "kaccount_fast_login.php");
	}

	/**
	 * 第三方登录
	 * 
	 * @param openid 第三方openid的MD5
	 */
	public static CldKReturn thirdLogin(String openid, int thirdType, String fastloginpwd, int bussinessid,
			long duid) {
		Map<String, Object> map = getPubMap();
		// Per the parameter doc, openid is already the MD5 of the third-party id. Nothing is
		// hashed here.
		CldSapParser.putStringToMap(map, "openid", openid);
		map.put("thirdtype", thirdType);
		CldSapParser.putStringToMap(map, "fastloginpwd", fastloginpwd);
		map.put("bussinessid", bussinessid);
		map.put("duid", duid);
		return post(map, "kaccount_third_login.php");
	}

	/**
	 * 获取登录二维码
	 */
	public static CldKReturn getQRcode(int bussinessid, String fastloginpwd, int qrhas, int qrsize, long timestamp,
			long duid) {
		Map<String, Object> map = getPubMap();
		map.put("bussinessid", bussinessid);
		CldSapParser.putStringToMap(map, "fastloginpwd", fastloginpwd);
		// qrhas is always sent, while qrsize goes through putIntToMap as an optional value.
		map.put("qrhas", qrhas);
		CldSapParser.putIntToMap(map, "qrsize", qrsize);
		map.put("timestamp", timestamp);
		map.put("duid", duid);
		// Poll getLoginStatusByQRcode with the guid from this response until a logged-in device
		// confirms it through loginByQRcode.
		return get(map, "kaccount_get_qrcode.php");
	}

	/**
	 * 已登录用户扫码确认二维码登录
	 */
	public static CldKReturn loginByQRcode(long kuid, String session, int bussinessid, String guid) {
		// Runs on the device that is already logged in. kuid and session belong to that user, and
		// guid comes from the scanned code.
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		CldSapParser.putStringToMap(map, "guid", guid);
		return post(map, "kaccount_login_by_qrcode.php");
	}

	/**
	 * 二维码登录状态，已确认时返回登录结果
	 */
	public static CldKReturn getLoginStatusByQRcode(String guid) {
		// No user fields are sent; the guid alone names the pending login.
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "guid", guid);
		return get(map, "kaccount_get_qrcode_status.php");
	}

	/**
	 * 获取用户信息
	 */
	public static CldKReturn getUserInfo(long kuid, String session, int bussinessid, int type) {
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		map.put("type", type);
		return get(map, "kaccount_get_user_info.php");
	}

	/**
	 * Lookup without a session. Only kuid, timestamp and the common fields are sent.
	 */
	public static CldKReturn getUserInfoByKuid(long kuid, long timestamp) {
		Map<String, Object> map = getPubMap();
		map.put("kuid", kuid);
		map.put("timestamp", timestamp);
		return get(map, "kaccount_get_user_info_by_kuid.php");
	}

	/**
	 * 批量获取用户信息，kuid以"-"分隔
	 */
	public static CldKReturn getUserInfoByKuidLst(String kuids, long timestamp) {
		// The separator here is "-", not the "," used by isRegisterUsers, e.g. "1001-1002".
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "kuids", kuids);
		map.put("timestamp", timestamp);
		return post(map, "kaccount_get_user_info_by_kuids.php");
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param bussinessCode 业务类型，见CldBussinessCode
	 */
	public static CldKReturn getMobileVeriCode(String mobile, int bussinessCode, long timestamp, long kuid,
			String session, int bussinessid, String oldmobile) {
		// Unlike getUserMap, kuid and bussinessid go through putLongToMap and putIntToMap here, so
		// these user fields are treated as optional.
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "mobile", mobile);
		map.put("bussinesscode", bussinessCode);
		map.put("timestamp", timestamp);
		CldSapParser.putLongToMap(map, "kuid", kuid);
		CldSapParser.putStringToMap(map, "session", session);
		CldSapParser.putIntToMap(map, "bussinessid", bussinessid);
		CldSapParser.putStringToMap(map, "oldmobile", oldmobile);
		return get(map, "kaccount_get_mobile_vericode.php");
	}

	public static CldKReturn checkMobileVeriCode(String mobile, String verifycode, int bussinessCode,
			long timestamp) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "mobile", mobile);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		map.put("bussinesscode", bussinessCode);
		map.put("timestamp", timestamp);
		return post(map, "kaccount_check_mobile_vericode.php");
	}

	public static CldKReturn getEmailVeriCode(String email, int bussinessCode, long timestamp, long kuid,
			String session, int bussinessid) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "email", email);
		map.put("bussinesscode", bussinessCode);
		map.put("timestamp", timestamp);
		CldSapParser.putLongToMap(map, "kuid", kuid);
		CldSapParser.putStringToMap(map, "session", session);
		CldSapParser.putIntToMap(map, "bussinessid", bussinessid);
		return get(map, "kaccount_get_email_vericode.php");
	}

	public static CldKReturn checkEmailVeriCode(String email, String verifycode, int bussinessCode,
			long timestamp) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "email", email);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		map.put("bussinesscode", bussinessCode);
		map.put("timestamp", timestamp);
		return post(map, "kaccount_check_email_vericode.php");
	}

	/**
	 * Posts to the same script as retrievePwdByMobile, and only the email or mobile field differs.
	 * Note the parameter order: this method takes verifycode before newpwd, and the mobile form
	 * takes it after.
	 */
	public static CldKReturn retrievePwdByEmail(String email, String verifycode, String newpwd) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "email", email);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		map.put("newpwd", MD5Util.MD5(newpwd));
		return post(map, "kaccount_retrieve_pwd.php");
	}

	public static CldKReturn retrievePwdByMobile(String mobile, String newpwd, String verifycode) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "mobile", mobile);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		map.put("newpwd", MD5Util.MD5(newpwd));
		return post(map, "kaccount_retrieve_pwd.php");
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPwd pwdtype 1:用户输入的原密码 2:本地保存的快速登录密码
	 */
	public static CldKReturn revisePwd(String oldPwd, String newPwd, long kuid, String session, int bussinessid,
			int pwdtype) {
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		// With pwdtype 1 the typed old password is hashed here. Any other pwdtype sends oldPwd as
		// given, as for the stored fast-login string. newPwd is always hashed.
		map.put("oldpwd", pwdtype == 1 ? MD5Util.MD5(oldPwd) : oldPwd);
		map.put("newpwd", MD5Util.MD5(newPwd));
		map.put("pwdtype", pwdtype);
		return post(map, "kaccount_revise_pwd.php");
	}

	public static CldKReturn updateUserInfo(long kuid, String session, int bussinessid, String username,
			String useralias, String email, String mobile, int sex, int usertype, String qq, String idcard,
			byte[] photoData, int pId, int cId, int dId, String address, String customVehicleNum,
			String customVehicleType) {
		// Same as the full overload with birthday 0, which leaves birthday out of the request.
		return updateUserInfo(kuid, session, bussinessid, username, useralias, email, mobile, sex, usertype, qq,
				idcard, photoData, pId, cId, dId, address, customVehicleNum, customVehicleType, 0);
	}

	/**
	 * 修改用户信息，未设置（null、-1、0生日）的项不传
	 */
	public static CldKReturn updateUserInfo(long kuid, String session, int bussinessid, String username,
			String useralias, String email, String mobile, int sex, int usertype, String qq, String idcard,
			byte[] photoData, int pId, int cId, int dId, String address, String customVehicleNum,
			String customVehicleType, int birthday) {
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		CldSapParser.putStringToMap(map, "username", username);
		CldSapParser.putStringToMap(map, "useralias", useralias);
		CldSapParser.putStringToMap(map, "email", email);
		CldSapParser.putStringToMap(map, "mobile", mobile);
		CldSapParser.putIntToMap(map, "sex", sex);
		CldSapParser.putIntToMap(map, "usertype", usertype);
		CldSapParser.putStringToMap(map, "qq", qq);
		CldSapParser.putStringToMap(map, "idcard", idcard);
		// A null photoData stays null through base64, so putStringToMap receives null.
		CldSapParser.putStringToMap(map, "photo", base64(photoData));
		CldSapParser.putIntToMap(map, "province_id", pId);
		CldSapParser.putIntToMap(map, "city_id", cId);
		CldSapParser.putIntToMap(map, "district_id", dId);
		CldSapParser.putStringToMap(map, "address", address);
		CldSapParser.putStringToMap(map, "custom_plate_num", customVehicleNum);
		CldSapParser.putStringToMap(map, "custom_type", customVehicleType);
		// Only a positive birthday is added. 0 or a negative value leaves the field out of the
		// request.
		if (birthday > 0) {
			map.put("birthday", birthday);
		}
		return post(map, "kaccount_update_user_info.php");
	}

	public static CldKReturn bindMobile(long kuid, String session, int bussinessid, String mobile,
			String verifycode) {
		// The four bind and unbind calls differ only in the field name and the script.
		return bind(kuid, session, bussinessid, "mobile", mobile, verifycode, "kaccount_bind_mobile.php");
	}

	public static CldKReturn unbindMobile(long kuid, String session, int bussinessid, String mobile,
			String verifycode) {
		return bind(kuid, session, bussinessid, "mobile", mobile, verifycode, "kaccount_unbind_mobile.php");
	}

	public static CldKReturn bindEmail(long kuid, String session, int bussinessid, String email,
			String verifycode) {
		return bind(kuid, session, bussinessid, "email", email, verifycode, "kaccount_bind_email.php");
	}

	public static CldKReturn unbindEmail(long kuid, String session, int bussinessid, String email,
			String verifycode) {
		return bind(kuid, session, bussinessid, "email", email, verifycode, "kaccount_unbind_email.php");
	}

	public static CldKReturn reviseMobile(long kuid, String session, int bussinessid, String oldmobile,
			String mobile, String verifycode) {
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		CldSapParser.putStringToMap(map, "oldmobile", oldmobile);
		CldSapParser.putStringToMap(map, "mobile", mobile);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		return post(map, "kaccount_revise_mobile.php");
	}

	public static CldKReturn reviseEmail(long kuid, String session, int bussinessid, String oldemail,
			String email, String verifycode) {
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		CldSapParser.putStringToMap(map, "oldemail", oldemail);
		CldSapParser.putStringToMap(map, "email", email);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		return post(map, "kaccount_revise_email.php");
	}

	/**
	 * 星级认证：驾驶证、行驶证照片（base64）
	 */
	public static CldKReturn uploadStarAuth(long kuid, String session, int bussinessid, String dlName,
			String dlNum, byte[] driveLicenceData, byte[] vehicleLicenceData) {
		// Both licence photos are Base64 text in the form body, which is why this call posts.
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		CldSapParser.putStringToMap(map, "dl_name", dlName);
		CldSapParser.putStringToMap(map, "dl_num", dlNum);
		CldSapParser.putStringToMap(map, "dl_photo", base64(driveLicenceData));
		CldSapParser.putStringToMap(map, "vl_photo", base64(vehicleLicenceData));
		return post(map, "kaccount_upload_star_auth.php");
	}

	/**
	 * name is the request field ("mobile" or "email"), and value is sent under it.
	 */
	private static CldKReturn bind(long kuid, String session, int bussinessid, String name, String value,
			String verifycode, String script) {
		Map<String, Object> map = getUserMap(kuid, session, bussinessid);
		CldSapParser.putStringToMap(map, name, value);
		CldSapParser.putStringToMap(map, "verifycode", verifycode);
		return post(map, script);
	}
}
