/*
 * Builds request descriptors for the share-map service. Each public static method starts from
 * getPubMap's protocol fields and adds the device, account, key, session and version values. It
 * then adds an "ac" action name and its own arguments, and hands the map with URL_HEAD and
 * CldSapKTeam.keyCode to CldOlsNetUtils. Most actions go through getGetParms, while map_update,
 * map_add and spot_add_list use getPostParms. The two add builders then splice a "spot" JSON array
 * into the returned jsonPost. No state is kept beyond the lazily created instance and the endpoint
 * fixed at class load.
 */
package com.belbetra.ols.module.sharemap;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.sharemap.bean.CldSMapDetail;
import com.belbetra.ols.module.sharemap.bean.CldSMapPoiDetail;
import com.belbetra.ols.module.sharemap.bean.OlsSMapPoiInfo;
import com.belbetra.ols.module.team.CldSapKTeam;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldDalKShareMap {
	/**
	 * Lazily created by getInstance; every request builder is static, so the instance carries no
	 * state of its own.
	 */
	private static CldDalKShareMap instance;

	/**
	 * Fixed protocol values copied into every request by getPubMap, so changing one changes all
	 * actions at once.
	 */
	private final static int APIVER		= 1;
	private final static int RSCHARSET	= 1;
	private final static int RSFORMAT	= 1;
	private final static int UMSAVER	= 2;
	private final static int ENCRYPT	= 0;

	/**
	 * Resolved once, when the class is initialized, from CldDalKConfig.getNaviSvrKC() plus
	 * "api.php". A server address changed in the config afterwards is not seen by these requests.
	 */
	private static String URL_HEAD = CldDalKConfig.getNaviSvrKC() + "api.php";

	/**
	 * 单一实例
	 * @return
	 */
	public static CldDalKShareMap getInstance() {
		// Double-checked: the outer test skips the lock once the instance exists, and the inner
		// test stops two threads that both saw null from each creating one.
		if (null == instance) {
			synchronized(CldDalKShareMap.class) {
				if (null == instance) {
					instance = new CldDalKShareMap();
				}
			}
		}
		return instance;
	}

	/**
	 * 公共参数
	 * @return
	 */
	private static Map<String,Object> getPubMap() {
		// A new map per call, so each builder can add its own keys without leaking them into the
		// next request.
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("apiver",		APIVER);
		map.put("appid",		CldOlsEnv.getInstance().getAppid());
		map.put("rscharset",	RSCHARSET);
		map.put("rsformat",		RSFORMAT);
		map.put("umsaver",		UMSAVER);
		map.put("encrypt",		ENCRYPT);
		map.put("apptype",		CldOlsEnv.getInstance().getApptype());
		return map;
	}

	/**
	 * 获取地图详情
	 * @return
	 */
	public static CldKReturn getDetail(int mid, int min_ver) {
		// Every builder repeats this block of identity fields (duid, kuid, ak, session, prover)
		// and reads them at call time. A login or session change therefore shows up in the next
		// request built.
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"map_info");
		map.put("mid",			mid);
		map.put("min_ver",		min_ver);

		// The map, endpoint and CldSapKTeam.keyCode go to CldOlsNetUtils.getGetParms, and its
		// CldKReturn is returned unchanged.
		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 获取星点详情
	 * @return
	 */
	public static CldKReturn getPoiDetail(int sid, int min_ver) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"spot_info");
		map.put("sid",			sid);
		map.put("min_ver",		min_ver);

		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 地图广场地区列表
	 * @return
	 */
	public static CldKReturn getDistricts() {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"square_city");

		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 地图广场列表  get_maps_by_district
	 * @return
	 */
	public static CldKReturn getMapsByDistrict(int category, int district) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"square_list");
		map.put("category",		category);
		map.put("district",		district);
		
		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 更新地图（post）
	 * @param detail
	 * @return
	 */
	public static CldKReturn getUpdateSMapUrl(CldSMapDetail detail) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"map_update");
		// A null detail still yields a map_update request, but with only the shared fields and no
		// map data.
		if(detail != null) {
			map.put("mid",			detail.mid);
			map.put("title",		detail.title);
			map.put("category",		detail.category);
			map.put("district",		detail.district);
			map.put("x",			detail.x);
			map.put("y",			detail.y);
			map.put("zoom",			detail.zoom);
			map.put("pub",			detail.pub);
			// desc is left out when null or empty rather than sent blank.
			if (!TextUtils.isEmpty(detail.desc)) {
				map.put("desc",			detail.desc);
			}
			// Spot ids are joined with commas and the trailing comma removed, so spots with sid 5
			// and 9 give "5,9". Duplicate ids are kept as they come.
			StringBuilder poiIds = new StringBuilder();
			if(detail.spot != null && detail.spot.size() > 0) {
				for(CldSMapPoiDetail poi : detail.spot) {
					poiIds.append(poi.sid).append(",");
				}
				// Only reached after at least one id was appended, so the buffer here always ends
				// in a comma and is never empty.
				poiIds.deleteCharAt(poiIds.length() - 1);
			}
			// sid is sent even when there are no spots, then holding no ids.
			map.put("sid",			poiIds.toString());
			map.put("min_ver",		detail.min_ver);
		}
		// The update goes out through getPostParms, unlike the detail and list builders, which use
		// getGetParms.
		return CldOlsNetUtils.getPostParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 添加地图
	 * @return
	 */
	public static CldKReturn addSMapUrl(CldSMapDetail detail) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"map_add");
		if(detail != null) {
			map.put("name",			detail.name);
			map.put("title",		detail.title);
			map.put("category",		detail.category);
			map.put("district",		detail.district);
			map.put("pub",			detail.pub);
			if (!TextUtils.isEmpty(detail.desc)) {
				map.put("desc",			detail.desc);
			}
		}
		// The POST descriptor is built first so that its JSON body can be extended with the spot
		// list below.
		CldKReturn errRes = CldOlsNetUtils.getPostParms(map, URL_HEAD, CldSapKTeam.keyCode);
		// 将星点列表拼接到post的json数据中
		if(detail != null && detail.spot != null) {
			Map<String, Object> mapSpot = new HashMap<String, Object>();
			List<OlsSMapPoiInfo> olsSMapPoiInfos= new ArrayList<OlsSMapPoiInfo>();
			for(CldSMapPoiDetail spot: detail.spot){
				// Null entries in detail.spot are skipped; every other spot is wrapped in an
				// OlsSMapPoiInfo for serialization.
				if(spot != null) {
					OlsSMapPoiInfo olsSMapPoiInfo = new OlsSMapPoiInfo(spot);
					olsSMapPoiInfos.add(olsSMapPoiInfo);
				}
			}
			mapSpot.put("spot", olsSMapPoiInfos);
			String jsonSpot = CldSapParser.mapToJson(mapSpot);
			if (!TextUtils.isEmpty(jsonSpot)) {
				// Merges two JSON objects into one. The last character (closing brace) of jsonPost
				// and the first character (opening brace) of jsonSpot are dropped, and the rest
				// joined with a comma. So {"ac":"map_add"} and {"spot":[]} become
				// {"ac":"map_add","spot":[]}. This holds only while both strings are single JSON
				// objects.
				errRes.jsonPost =  errRes.jsonPost.substring(0, errRes.jsonPost.length() - 1);
				jsonSpot =  jsonSpot.substring(1, jsonSpot.length());
				errRes.jsonPost += "," +jsonSpot;
			}
			return errRes;
		} else {
			return errRes;
		}
	}

	/**
	 * UGC列表地图列表定义
	 * @param mids
	 * @return
	 */
	public static CldKReturn getShareMapList(int[] mids) {
		Map<String,Object> map = getPubMap();
		map.put("version",		1); 
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid()); // 商务号
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid()); //用户ID
		map.put("ak", 			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"map_brief_list");
		// mid is omitted entirely for a null or empty array; otherwise the ids are comma-joined,
		// so [3, 7] gives "3,7".
		if (mids != null  && mids.length > 0) {
			StringBuilder strBuf = new StringBuilder(); 
			for(int value : mids) {
				strBuf.append(value).append(",");
			}
			map.put("mid", strBuf.substring(0,strBuf.length()-1));// mid=导览地图ID ,多个用逗号隔开
		}
		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 发送消息
	 * @param mid
	 * @param tokuid
	 * @return
	 */
	public static CldKReturn getSendMsg(int mid, int tokuid) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		// Unlike the other actions, send_msg also carries the sender's login name and the
		// recipient's tokuid.
		map.put("name",			CldKDecoupAPI.getInstance().getLoginname());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("tokuid",		tokuid);
		map.put("ac", 			"send_msg");
		map.put("mid",			mid);
		
		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 批量添加星点（post）
	 * @param mid
	 * @param lis
	 * @return
	 */
	public static CldKReturn getAddPoiInfoListUrl(int mid, List<CldSMapPoiDetail> lis) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac",			"spot_add_list");
		map.put("mid",			mid);

		CldKReturn errRes = CldOlsNetUtils.getPostParms(map, URL_HEAD, CldSapKTeam.keyCode);
		// A null or empty list leaves jsonPost as built, with no spot array. Unlike addSMapUrl,
		// every entry is wrapped as it stands, with no null check.
		if(lis != null && lis.size() > 0) {
			//设置自定义标注物属性集合POST JSON数据
			Map<String, Object> mapSpot = new HashMap<String, Object>();
			List<OlsSMapPoiInfo> olsSMapPoiInfos= new ArrayList<OlsSMapPoiInfo>();
			for(CldSMapPoiDetail spot: lis){
				OlsSMapPoiInfo olsSMapPoiInfo = new OlsSMapPoiInfo(spot);
				olsSMapPoiInfos.add(olsSMapPoiInfo);
			}
			mapSpot.put("spot", olsSMapPoiInfos);
			String jsonSpot = CldSapParser.mapToJson(mapSpot);
			if (!TextUtils.isEmpty(jsonSpot)) {
				// Same splice as in addSMapUrl: jsonPost's closing brace and jsonSpot's opening
				// brace are cut, and the two parts are joined with a comma.
				errRes.jsonPost =  errRes.jsonPost.substring(0, errRes.jsonPost.length() - 1);
				jsonSpot =  jsonSpot.substring(1, jsonSpot.length());
				errRes.jsonPost += "," +jsonSpot;
			}
			return errRes;
		} else {
			return errRes;
		}
	}

	/**
	 * 添加星点
	 * @param image_size 为0时表示无图片
	 * @param image_suffix
	 * @param image_md5
	 * @param audio_size 为0时表示无音频
	 * @param audio_suffix
	 * @param audio_md5
	 * @param desc
	 * @param detail
	 * @return
	 */
	public static CldKReturn getAddPoiInfoUrl(int image_size, String image_suffix,String image_md5,
			int audio_size, String audio_suffix,String audio_md5, String desc, CldSMapPoiDetail detail) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"spot_add");
		// A size of 0 or less means no image, and then the suffix and md5 are not sent either. The
		// audio block below follows the same rule.
		if(image_size > 0) {
			map.put("image_size",		image_size);
			map.put("image_suffix",		image_suffix);
			map.put("image_md5",		image_md5);
		}
		if(audio_size > 0) {
			map.put("audio_size",		audio_size);
			map.put("audio_suffix",		audio_suffix);
			map.put("audio_md5",		audio_md5);
		}
		if (desc != null) {
			// This is the encoded byte count of desc, as getUpdatePoiInfoUrl sends. A null desc
			// omits desc_size.
			map.put("desc_size",		desc.getBytes().length);
		}
		if(detail != null) {
			map.put("title",	detail.title);
			map.put("addr",		detail.addr);
			map.put("x",		detail.x);
			map.put("y",		detail.y);
			// navi_x and navi_y repeat x and y, so the navigation point sent equals the displayed
			// point.
			map.put("navi_x",	detail.x);
			map.put("navi_y",	detail.y);
			map.put("mid",		detail.mid);
		}
		// Spot add is built as a GET request. The image and audio bytes themselves are not in this
		// map, only their sizes, suffixes and hashes.
		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * 更新星点
	 * @param image_size 图片字节数
	 * @param image_suffix 图片的后缀
	 * @param image_md5
	 * @param audio_size
	 * @param audio_suffix
	 * @param audio_md5
	 * @param desc
	 * @param detail
	 * @return
	 */
	public static CldKReturn getUpdatePoiInfoUrl(int image_size, String image_suffix,String image_md5,
			int audio_size, String audio_suffix, String audio_md5, String desc, CldSMapPoiDetail detail) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"spot_update");
		// Here the test is >= 0, so a size of 0 is sent, and only a negative size omits the
		// fields. Only size and suffix are sent for each medium.
		if(image_size >= 0) {
			map.put("image_size",		image_size);
			map.put("image_suffix",		image_suffix);
		}
		if(audio_size >= 0) {
			map.put("audio_size",		audio_size);
			map.put("audio_suffix",		audio_suffix);
		}
		if (desc != null) {
			// getBytes() uses the platform default charset, which is UTF-8 on Android. So "ab"
			// counts 2 and a single Chinese character counts 3.
			map.put("desc_size",		desc.getBytes().length);
		}
		if(detail != null) {
			map.put("sid",		detail.sid);
			map.put("title",	detail.title);
			map.put("addr",		detail.addr);
			map.put("x",		detail.x);
			map.put("y",		detail.y);
			map.put("min_ver",	detail.min_ver);
		}
		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}

	/**
	 * GET: 标记或取消标记点赞
	 * @param sid 星点ID
	 * @param delete 取消点赞标志
	 * @return
	 */
	public static CldKReturn likePoi(int sid, int delete) {
		Map<String, Object> map = getPubMap();
		map.put("version",		1);
		map.put("bussinessid",	CldOlsEnv.getInstance().getBussinessid());
		map.put("duid",			CldKDeviceAPI.getDuid());
		map.put("kuid",			CldKAccountAPI.getInstance().getKuid());
		map.put("ak",			CldOlsEnv.getInstance().getKey());
		map.put("session",		CldKDecoupAPI.getInstance().getSession());
		map.put("prover",		CldOlsEnv.getInstance().getProver());
		map.put("ac", 			"spot_like");
		map.put("sid",			sid);
		// delete is sent unchanged as "del", so the caller's value alone decides between like and
		// unlike.
		map.put("del",			delete);
		return CldOlsNetUtils.getGetParms(map, URL_HEAD, CldSapKTeam.keyCode);
	}
}
