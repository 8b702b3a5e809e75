package com.belbetra.ols.module.team;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.team.bean.CldKMobileMsg;
import com.belbetra.ols.module.team.bean.CldKTeamShareParam;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 组队协议组包：组队服务器的api.php，以参数ac区分接口。查询用GET，修改用POST（JSON）。
 */
public class CldSapKTeam {
	/**
	 * Fixed protocol values that getPubMap adds to every team request, so they also enter every
	 * sign.
	 */
	private final static int APIVER = 1;
	private final static int RSCHARSET = 1;
	private final static int RSFORMAT = 1;
	private final static int UMSAVER = 2;

	/**
	 * 签名key，initKey得到key后由setKeyCode设置，之前为null。分享地图的请求也用它签名。
	 */
	public static String keyCode;

	/**
	 * The configured base is joined as is, so it must end where "api.php" can follow directly.
	 */
	private static String getUrl() {
		return CldDalKConfig.getNaviSvrTeam() + "api.php";
	}

	/**
	 * 公共参数与接口名
	 */
	private static Map<String, Object> getPubMap(String ac) {
		// Map order does not matter for the sign: GET lists params in map order, but formatSource
		// sorts them by name before signing.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		map.put("appid", CldOlsEnv.getInstance().getAppid());
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		map.put("duid", CldKDeviceAPI.getDuid());
		map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
		// Session is left out when empty; duid and kuid are always put.
		CldSapParser.putStringToMap(map, "session", CldKDecoupAPI.getInstance().getSession());
		// ac picks the endpoint on the shared api.php and is signed like any other parameter.
		map.put("ac", ac);
		return map;
	}

	private static CldKReturn get(Map<String, Object> map) {
		// keyCode is null until setKeyCode runs; with no key, no sign parameter is added.
		return CldOlsNetUtils.getGetParms(map, getUrl(), keyCode);
	}

	private static CldKReturn post(Map<String, Object> map) {
		return CldOlsNetUtils.getPostParms(map, getUrl(), keyCode);
	}

	/**
	 * 拉取签名key，以应用授权key签名
	 */
	public static CldKReturn initKeyCode() {
		Map<String, Object> map = getPubMap("get_code");
		// get_code fetches keyCode, so it cannot be signed with it and uses the app authorization
		// key instead.
		return CldOlsNetUtils.getGetParms(map, getUrl(), CldOlsEnv.getInstance().getKey());
	}

	/**
	 * 设置api签名
	 */
	public static void setKeyCode(String code) {
		// decodeKey returns its argument unchanged, so keyCode is the server value, and a null
		// code turns signing off.
		keyCode = CldPubFuction.decodeKey(code);
	}

	/**
	 * 我的组队
	 */
	public static CldKReturn requestMyTeam() {
		return get(getPubMap("my_team"));
	}

	/**
	 * 组队资料
	 */
	public static CldKReturn requestTeamInfo(int tid) {
		Map<String, Object> map = getPubMap("team_info");
		map.put("tid", tid);
		return get(map);
	}

	/**
	 * 创建组队
	 */
	public static CldKReturn createTeam(String destname, String destaddr, int destx, int desty, String name,
			String nickname, int type, int exptime, int limituser, int joinflag, int inviteflag, String remark,
			String roomid, String openid, int createmode, int groupflag) {
		Map<String, Object> map = getPubMap("create_team");
		map.put("destname", destname);
		map.put("destaddr", destaddr);
		map.put("destx", destx);
		map.put("desty", desty);
		map.put("name", name);
		map.put("nickname", nickname);
		map.put("type", type);
		map.put("exptime", exptime);
		map.put("limituser", limituser);
		map.put("joinflag", joinflag);
		map.put("inviteflag", inviteflag);
		map.put("remark", remark);
		// Only roomid and openid are dropped when empty; every other field is put even when empty.
		CldSapParser.putStringToMap(map, "roomid", roomid);
		CldSapParser.putStringToMap(map, "openid", openid);
		map.put("createmode", createmode);
		map.put("groupflag", groupflag);
		return post(map);
	}

	/**
	 * 邀请加入组队
	 */
	public static CldKReturn inviteTeam(int tid, long invitekuid, String inviteinfo) {
		Map<String, Object> map = getPubMap("invite_team");
		map.put("tid", tid);
		map.put("invitekuid", invitekuid);
		map.put("inviteinfo", inviteinfo);
		return post(map);
	}

	/**
	 * 加入组队，空的口令与openid不传
	 */
	public static CldKReturn joinTeam(int tid, String nickname, String password, String openid) {
		Map<String, Object> map = getPubMap("join_team");
		map.put("tid", tid);
		map.put("nickname", nickname);
		CldSapParser.putStringToMap(map, "password", password);
		CldSapParser.putStringToMap(map, "openid", openid);
		return post(map);
	}

	/**
	 * 退出组队
	 */
	public static CldKReturn quitTeam(int tid) {
		Map<String, Object> map = getPubMap("quit_team");
		map.put("tid", tid);
		return post(map);
	}

	/**
	 * 踢出组队成员
	 */
	public static CldKReturn kickOutTeamMember(int tid, long memberkuid) {
		Map<String, Object> map = getPubMap("kick_member");
		map.put("tid", tid);
		map.put("memberkuid", memberkuid);
		return post(map);
	}

	/**
	 * 解散组队
	 */
	public static CldKReturn dissolveTeam(int tid) {
		Map<String, Object> map = getPubMap("dissolve_team");
		map.put("tid", tid);
		return post(map);
	}

	/**
	 * 解散过期的组队
	 */
	public static CldKReturn dissolveTeamByExp(int tid) {
		Map<String, Object> map = getPubMap("dissolve_team");
		map.put("tid", tid);
		// Same ac as dissolveTeam; only expire=1 tells the two requests apart.
		map.put("expire", 1);
		return post(map);
	}

	/**
	 * 组队成员
	 * 
	 * @param queryflag 查询的详细程度
	 */
	public static CldKReturn requestTeamMembers(int tid, int queryflag) {
		Map<String, Object> map = getPubMap("team_members");
		map.put("tid", tid);
		map.put("queryflag", queryflag);
		return get(map);
	}

	/**
	 * 修改组队名
	 */
	public static CldKReturn updateTeamName(int tid, String name) {
		// updateTeam, updateTeamDest and updateTeamRoomId share this ac; each sends only the keys
		// it puts.
		Map<String, Object> map = getPubMap("update_team");
		map.put("tid", tid);
		map.put("name", name);
		return post(map);
	}

	/**
	 * 修改组队内昵称
	 */
	public static CldKReturn setNickName(int tid, String nickname) {
		Map<String, Object> map = getPubMap("set_nickname");
		map.put("tid", tid);
		map.put("nickname", nickname);
		return post(map);
	}

	/**
	 * 更新组队基本信息
	 */
	public static CldKReturn updateTeam(int tid, String destname, String destaddr, int destx, int desty,
			String name, int exptime, int limituser, int joinflag, int inviteflag, String remark) {
		Map<String, Object> map = getPubMap("update_team");
		map.put("tid", tid);
		map.put("destname", destname);
		map.put("destaddr", destaddr);
		map.put("destx", destx);
		map.put("desty", desty);
		map.put("name", name);
		map.put("exptime", exptime);
		map.put("limituser", limituser);
		map.put("joinflag", joinflag);
		map.put("inviteflag", inviteflag);
		map.put("remark", remark);
		return post(map);
	}

	/**
	 * 以该设备上报组队中的位置
	 */
	public static CldKReturn updatePos(int tid, long shareduid) {
		Map<String, Object> map = getPubMap("update_pos");
		map.put("tid", tid);
		map.put("shareduid", shareduid);
		return post(map);
	}

	/**
	 * 修改组队目的地
	 */
	public static CldKReturn updateTeamDest(int tid, String destname, int destx, int desty, String destaddr) {
		Map<String, Object> map = getPubMap("update_team");
		map.put("tid", tid);
		map.put("destname", destname);
		map.put("destx", destx);
		map.put("desty", desty);
		map.put("destaddr", destaddr);
		return post(map);
	}

	/**
	 * 接收组队消息
	 * 
	 * @param starttime 起始时间
	 * @param num 条数
	 */
	public static CldKReturn recTeamMessage(int tid, long starttime, int num) {
		Map<String, Object> map = getPubMap("team_messages");
		map.put("tid", tid);
		map.put("starttime", starttime);
		map.put("num", num);
		return get(map);
	}

	/**
	 * 修改组队对讲房间
	 */
	public static CldKReturn updateTeamRoomId(int tid, String roomid) {
		Map<String, Object> map = getPubMap("update_team");
		map.put("tid", tid);
		map.put("roomid", roomid);
		return post(map);
	}

	/**
	 * 设置活跃组队
	 * 
	 * @param activetype 0活跃，1不活跃
	 */
	public static CldKReturn setTeamActive(int tid, int activetype) {
		Map<String, Object> map = getPubMap("set_active");
		map.put("tid", tid);
		map.put("activetype", activetype);
		return post(map);
	}

	/**
	 * 更新成员的openid
	 */
	public static CldKReturn updateOpenId(int tid, int kuid, int openid) {
		Map<String, Object> map = getPubMap("update_openid");
		map.put("tid", tid);
		// Sent as memberkuid, the same name the kick, heartbeat and share-state requests use.
		map.put("memberkuid", kuid);
		map.put("openid", openid);
		return post(map);
	}

	/**
	 * 成员回到组队
	 */
	public static CldKReturn returnTeam(int tid, int... kuids) {
		Map<String, Object> map = getPubMap("return_team");
		map.put("tid", tid);
		// The array stays an array: a JSON array in the POST body and its JSON text in the sign
		// source, e.g. kuids=[3,5].
		map.put("kuids", kuids);
		return post(map);
	}

	/**
	 * 行程分享
	 */
	public static CldKReturn tripShare(CldKTeamShareParam param) {
		// Copies param field by field into shareTrip; param must not be null.
		return shareTrip(param.tid, param.to_kuid, param.tp, param.fromx, param.fromy, param.topx, param.topy,
				param.name, param.position, param.destination, param.scode);
	}

	/**
	 * 分享中的心跳
	 */
	public static CldKReturn sendShareHeart(int tid, int kuid, int status, int reportx, int reporty,
			long reporttime, String scode) {
		Map<String, Object> map = getPubMap("share_heart");
		map.put("tid", tid);
		map.put("memberkuid", kuid);
		map.put("status", status);
		map.put("reportx", reportx);
		map.put("reporty", reporty);
		map.put("reporttime", reporttime);
		// scode is put even when null or empty, unlike the putStringToMap fields.
		map.put("scode", scode);
		return post(map);
	}

	/**
	 * 短信邀请
	 */
	public static CldKReturn sendMobileMsg(CldKMobileMsg msg) {
		Map<String, Object> map = getPubMap("mobile_msg");
		map.put("mobile", msg.mobile);
		map.put("type", msg.type);
		map.put("nickname", msg.nickname);
		map.put("tid", msg.tid);
		map.put("link", msg.link);
		return post(map);
	}

	/**
	 * 成员的分享状态
	 */
	public static CldKReturn getShareState(int tid, int kuid) {
		// A read, but sent by POST, unlike the other queries here.
		Map<String, Object> map = getPubMap("share_state");
		map.put("tid", tid);
		map.put("memberkuid", kuid);
		return post(map);
	}

	/**
	 * 分享行程给成员
	 */
	public static CldKReturn shareTrip(int tid, int to_kuid, int tp, int fromx, int fromy, int topx, int topy,
			String name, String position, String destination, String scode) {
		Map<String, Object> map = getPubMap("trip_share");
		map.put("tid", tid);
		map.put("to_kuid", to_kuid);
		map.put("tp", tp);
		map.put("fromx", fromx);
		map.put("fromy", fromy);
		map.put("topx", topx);
		map.put("topy", topy);
		map.put("name", name);
		map.put("position", position);
		map.put("destination", destination);
		map.put("scode", scode);
		return post(map);
	}

	/**
	 * 组队路线上的交通事件
	 */
	public static CldKReturn getTrafficEventMsg(int tid) {
		Map<String, Object> map = getPubMap("traffic_event");
		map.put("tid", tid);
		return get(map);
	}
}
