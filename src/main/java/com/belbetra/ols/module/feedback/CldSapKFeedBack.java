/*
 * Builds request parameter maps for the feedback server and posts them through CldOlsNetUtils.
 * feedBack gathers a complaint report: it joins list fields with '|', nests truck data under
 * extinfo and Base64-encodes images, then posts to the roadids upload action. The mark and claim
 * methods each start from getPubParm, which supplies user session, app and device identity. Each
 * then sets an "f" operation code plus its own fields and hands the map to postMarkClaim, which
 * resolves the mark endpoint and posts it. Every method is static and returns the CldKReturn
 * produced by the network helper, and the class keeps no fields, so calls share no state.
 */
package com.belbetra.ols.module.feedback;

import android.text.TextUtils;
import android.util.Base64;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.feedback.bean.CldAddClaimParm;
import com.belbetra.ols.module.feedback.bean.CldAddPoiMarkParm;
import com.belbetra.ols.module.feedback.bean.CldBaseMarkClaimParm;
import com.belbetra.ols.module.feedback.bean.CldUpdateClaimParm;
import com.belbetra.ols.module.feedback.bean.CldUpdatePoiMarkParm;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.CldShapeCoords;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CldSapKFeedBack {

	// 投诉反馈
	public static CldKReturn feedBack(CldKFeedBackAPI.CldSapFBParam feedBackParam) {
		// map.put stores a value even when it is null; the remaining fields go through the
		// CldSapParser put helpers instead.
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("duid", feedBackParam.duid);
		map.put("kuid", feedBackParam.kuid);
		map.put("source", feedBackParam.source);
		map.put("reporttime", feedBackParam.reporttime);
		map.put("type", feedBackParam.type);
		CldSapParser.putStringToMap(map, "devmodel", feedBackParam.devmodel);
		CldSapParser.putIntToMap(map, "devsystem", feedBackParam.devsystem);
		CldSapParser.putIntToMap(map, "devnettype", feedBackParam.devnettype);
		CldSapParser.putIntToMap(map, "devgps", feedBackParam.devgps);
		CldSapParser.putIntToMap(map, "errortype", feedBackParam.errortype);
		CldSapParser.putIntToMap(map, "subtype", feedBackParam.subtype);
		
		CldSapParser.putStringToMap(map, "dip", feedBackParam.dip);
		CldSapParser.putStringToMap(map, "sourcepage", feedBackParam.sourcepage);
		map.put("description", feedBackParam.description);
		CldSapParser.putStringToMap(map, "poiid", feedBackParam.poiid);
		CldSapParser.putStringToMap(map, "buslineid", feedBackParam.buslineid);
		
		// Bus line names are joined with a trailing '|' and empty entries are skipped, so ["A",
		// "", "B"] gives "A|B|". An empty list leaves temp empty, so no key is set, while a single
		// entry is sent as it is, without the bar.
		if (feedBackParam.buslinename != null && feedBackParam.buslinename.size() >= 0) {
			if (feedBackParam.buslinename.size() != 1) {
				String temp = "";
				for (int i = 0; i < feedBackParam.buslinename.size(); i++) {
					if (!TextUtils.isEmpty(feedBackParam.buslinename.get(i))) {
						temp = temp + feedBackParam.buslinename.get(i) + "|";
					}
				}
				if (!TextUtils.isEmpty(temp)) {
					map.put("buslinename", temp);
				}
			} else if (!TextUtils.isEmpty(feedBackParam.buslinename.get(0))) {
				map.put("buslinename", feedBackParam.buslinename.get(0));
			}
		}
		
		// Road ids are joined the same way, but the loop also drops entries equal to "0": ["12",
		// "0", "34"] gives "12|34|". The single-entry branch checks only for emptiness.
		if (feedBackParam.roadid != null && feedBackParam.roadid.size() >= 0) {
			if (feedBackParam.roadid.size() != 1) {
				String temp = "";
				for (int i = 0; i < feedBackParam.roadid.size(); i++) {
					if (!TextUtils.isEmpty(feedBackParam.roadid.get(i))
							&& !"0".equals(feedBackParam.roadid.get(i))) {
						temp = temp + feedBackParam.roadid.get(i) + "|";
					}
				}
				if (!TextUtils.isEmpty(temp)) {
					map.put("roadid", temp);
				}
			} else if (!TextUtils.isEmpty(feedBackParam.roadid.get(0))) {
				map.put("roadid", feedBackParam.roadid.get(0));
			}
		}
		
		CldSapParser.putStringToMap(map, "category", feedBackParam.category);
		CldSapParser.putStringToMap(map, "name", feedBackParam.name);
		CldSapParser.putStringToMap(map, "poiaddr", feedBackParam.poiaddr);
		CldSapParser.putStringToMap(map, "poitel", feedBackParam.poitel);
		CldSapParser.putStringToMap(map, "contact", feedBackParam.contact);
		CldSapParser.putStringToMap(map, "linkinfo", feedBackParam.linkinfo);
		CldSapParser.putStringToMap(map, "servicecode",	feedBackParam.servicecode);
		CldSapParser.putStringToMap(map, "engineversion", feedBackParam.engineversion);
		CldSapParser.putStringToMap(map, "dataversion",	feedBackParam.dataversion);
		
		// Each point is added only when set, as the string returned by valueOfDot.
		if (null != feedBackParam.userpoint){
			map.put("userpoint",feedBackParam.userpoint.valueOfDot());
		}
		if (null != feedBackParam.initialpoint){
			map.put("initialpoint",feedBackParam.initialpoint.valueOfDot());
		}
		if (null != feedBackParam.errorpoint){
			map.put("errorpoint",feedBackParam.errorpoint.valueOfDot());
		}
		if (null != feedBackParam.startpoint){
			map.put("startpoint",feedBackParam.startpoint.valueOfDot());
		}
		if (null != feedBackParam.endpoint){
			map.put("endpoint",feedBackParam.endpoint.valueOfDot());
		}
		// The whole waypoint list is turned into one string by CldShapeCoords.valueOfLstDot.
		if (null != feedBackParam.lstOfWaypoint){
			CldSapParser.putStringToMap(map, "waypoint", CldShapeCoords.valueOfLstDot(feedBackParam.lstOfWaypoint));
		}
		
		// Truck details go into a separate map nested under extinfo. Dimensions of zero or below
		// are left out, and extinfo is added only when map2 ends up holding at least one entry.
		Map<String, Object> map2 = new HashMap<String, Object>();
		
		CldSapParser.putStringToMap(map2, "trucktype", feedBackParam.trucktype);
		
		if (feedBackParam.truckHeight > 0){
			map2.put("height", feedBackParam.truckHeight);
		}
		
		if (feedBackParam.truckWeight > 0){
			map2.put("weight", feedBackParam.truckWeight);
		}
		
		if (feedBackParam.truckWidth > 0){
			map2.put("width", feedBackParam.truckWidth);
		}
		
		if (map2.size() > 0){
			map.put("extinfo",map2);
		}
		
		// Each non-null image is Base64-encoded and collected in order, and null slots are
		// skipped. The images key is set only when at least one encoding is non-empty.
		if (feedBackParam.upLoadImgData != null) {
			List<String> imgDatas = new ArrayList<String>();
			for (int i = 0; i < feedBackParam.upLoadImgData.length; i++) {
				if (feedBackParam.upLoadImgData[i] != null) {
					CldLog.d("feedback", "imgdata size=" + feedBackParam.upLoadImgData[i].length);
					String temp = Base64.encodeToString(feedBackParam.upLoadImgData[i], Base64.DEFAULT);
					if (!TextUtils.isEmpty(temp)) {
						imgDatas.add(temp);
					}
				}
			}
			if (imgDatas.size() > 0) {
				map.put("images", imgDatas);
			}
		}

		CldKReturn returnObject = new CldKReturn();
		// Posts to the feedback_upload_roadids action under the base from
		// CldDalKConfig.getNaviSvrFeedBack(). The CldKReturn created just above is replaced by
		// this result.
		returnObject = CldOlsNetUtils.getPostParms(map,CldDalKConfig.getNaviSvrFeedBack() + "feedback_upload_roadids.action", null);
		return returnObject;
	}
	
	/**
	 * 添加标注和地点认领
	 * @param addMarkParam 添加参数
	 * @param type 用户添加类型(1.地点标记  2.地点认领  3.地理标记)
	 */
	public static CldKReturn addMarkClaim(CldBaseMarkClaimParm addMarkParam, int type){
		// type selects the operation: 1 and 3 send f=add, 2 sends f=claim, and any other value
		// leaves f unset. isBusiness and poiuid are added only when the parameter object is of the
		// matching subclass.
		Map<String, Object> map = getPubParm();
		if(type == 1){
			map.put("f", "add");
			if(addMarkParam instanceof CldAddPoiMarkParm){
				map.put("isBusiness", ((CldAddPoiMarkParm)addMarkParam).isMerchant ? 1 : 0);
			}
		}else if(type == 2){
			map.put("f", "claim");
			if(addMarkParam instanceof CldAddClaimParm){
				map.put("poiuid", ((CldAddClaimParm)addMarkParam).poiID);
			}
		}else if(type == 3){
			map.put("f", "add");
		}
		map.put("mark_name", addMarkParam.name);
		map.put("sel_cat", addMarkParam.fType);
		map.put("sel_subcat", addMarkParam.sType);
		map.put("mark_adr", addMarkParam.address);
		
		CldSapParser.putIntToMap(map, "business_hours_start", addMarkParam.sTime);
		CldSapParser.putIntToMap(map, "business_hours_end", addMarkParam.eTime);
		CldSapParser.putStringToMap(map, "mark_phone", addMarkParam.tel);
		
		// errorpoint is dereferenced directly, so it must be non-null; its coordinates are sent as
		// rpx and rpy.
		map.put("rpx", addMarkParam.errorpoint.getX());
		map.put("rpy", addMarkParam.errorpoint.getY());
		
		map.put("description", addMarkParam.description);
		// A submitType of 0 is sent as status -1, and any other value as 0.
		map.put("status", addMarkParam.submitType == 0 ? -1 : 0);
		map.put("contact", addMarkParam.linkinfo);
		map.put("contact_man", addMarkParam.contact);
		
		// Extend entries become key:value pairs joined by '|' with the trailing bar cut off, so
		// {a=1, b=2} gives "a:1|b:2", in the map's iteration order. Entries with an empty key or
		// value are skipped.
		if(addMarkParam.extendMap != null){
			String extend = "";
			Map<String, String> extendMap = addMarkParam.extendMap;
			Iterator<Entry<String, String>> itr = extendMap.entrySet().iterator();
			while(itr.hasNext()){
				Entry<String, String> entry = itr.next();
				if(entry == null){
					continue;
				}
				String key = entry.getKey();
				String val = entry.getValue();
				if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)){
					extend += key+":"+val+"|";
				}
			}
			if(!TextUtils.isEmpty(extend) && extend.endsWith("|")){
				String strExtend = extend.substring(0, extend.length()-1);
				map.put("extend", strExtend);
			}
		}
		
		// The map is logged here, before the photo and licence data are added, so the Base64
		// payloads stay out of this log line.
		CldLog.d("ols_mark", CldSapParser.formatSource(map));
		
		// Each image is prefixed with its array index as a file name, as in "0.jpg|...", so a null
		// in slot 0 makes the first photo sent "1.jpg|...". The photo1 to photo3 keys are filled
		// only when one to three images were encoded.
		if (addMarkParam.upLoadImgData != null) {
			List<String> imgDatas = new ArrayList<String>();
			for (int i = 0; i < addMarkParam.upLoadImgData.length; i++) {
				if(addMarkParam.upLoadImgData[i] != null){
					String temp = Base64.encodeToString(addMarkParam.upLoadImgData[i], Base64.DEFAULT);
					temp = i+".jpg|"+temp;
					if(!TextUtils.isEmpty(temp)) {
						imgDatas.add(temp);
					}
				}
			}
			if(imgDatas.size() > 0){
				if(imgDatas.size() == 1){
					map.put("photo1", imgDatas.get(0));
				}else if(imgDatas.size() == 2){
					map.put("photo1", imgDatas.get(0));
					map.put("photo2", imgDatas.get(1));
				}else if(imgDatas.size() == 3){
					map.put("photo1", imgDatas.get(0));
					map.put("photo2", imgDatas.get(1));
					map.put("photo3", imgDatas.get(2));
				}
			}
		}
		
		// The licence image is sent on its own under licence, with the fixed name prefix
		// "licence.jpg|".
		if (addMarkParam.merchantImgData != null) {
			String temp = Base64.encodeToString(addMarkParam.merchantImgData, Base64.DEFAULT);
			temp = "licence.jpg|"+temp;
			map.put("licence", temp);
		}
		
		CldKReturn returnObject = new CldKReturn();
		returnObject = postMarkClaim(map);
		return returnObject;
	}
	
	/**
	 * 获取标注认领详情数据
	 * @param id 标注id
	 */
	public static CldKReturn requestMarkClaimDetail(String id){
		// Details request: the common parameters plus f=details and the mark id.
		Map<String, Object> map = getPubParm();
		map.put("f", "details");
		map.put("markid", id);
		
		CldKReturn returnObject = new CldKReturn();
		returnObject = postMarkClaim(map);
		return returnObject;
	}
	
	/**
	 * 用户认领列表
	 */
	public static CldKReturn requestMerchantClaimList(int page, int pagesize){
		// Lists entries of types 2 and 3 in every listed status. page is zero-based here and
		// becomes the server's one-based pageIndex, so page 0 requests pageIndex 1.
		Map<String, Object> map = getPubParm();
		map.put("f", "list");
		map.put("type", "2,3");
		map.put("status", "-1,0,1,2,3");
		map.put("pageSize", pagesize);
		map.put("pageIndex", page + 1);
		
		CldKReturn returnObject = new CldKReturn();
		returnObject = postMarkClaim(map);
		return returnObject;
	}
	
	/**
	 * 获取poi标记列表
	 * @param page 页码
	 * @param pagesize 每页大小
	 */
	public static CldKReturn requestPoiMarkList(int page, int pagesize){
		// Works like the claim list, but asks for type 1 entries only.
		Map<String, Object> map = getPubParm();
		map.put("f", "list");
		map.put("type", "1");
		map.put("status", "-1,0,1,2,3");
		map.put("pageSize", pagesize);
		map.put("pageIndex", page + 1);
		
		CldKReturn returnObject = new CldKReturn();
		returnObject = postMarkClaim(map);
		return returnObject;
	}
	/**
	 * 修改标注和地点认领
	 * @param addMarkParam 修改参数
	 * @param type 用户修改类型
	 */
	public static CldKReturn updateMarkClaim(CldUpdateClaimParm addMarkParam, int type){
		// For type 1, isBusiness comes from isMerchant when the object is a CldUpdatePoiMarkParm.
		// Type 2 always sends isBusiness 1, and other values send none. f is update whatever the
		// type.
		Map<String, Object> map = getPubParm();
		if(type == 1){
			if(addMarkParam instanceof CldUpdatePoiMarkParm){
				map.put("isBusiness", ((CldUpdatePoiMarkParm)addMarkParam).isMerchant ? 1 : 0);
			}
		}else if(type == 2){
			map.put("isBusiness", 1);
		}
		
		map.put("f", "update");
		map.put("markid", addMarkParam.id);
		map.put("mark_name", addMarkParam.name);
		map.put("sel_cat", addMarkParam.fType);
		map.put("sel_subcat", addMarkParam.sType);
		map.put("mark_adr", addMarkParam.address);
		
		CldSapParser.putIntToMap(map, "business_hours_start", addMarkParam.sTime);
		CldSapParser.putIntToMap(map, "business_hours_end", addMarkParam.eTime);
		CldSapParser.putStringToMap(map, "mark_phone", addMarkParam.tel);
		
		// As in addMarkClaim, errorpoint must be non-null.
		map.put("rpx", addMarkParam.errorpoint.getX());
		map.put("rpy", addMarkParam.errorpoint.getY());
		
		map.put("description", addMarkParam.description);
		map.put("status", addMarkParam.submitType == 0 ? -1 : 0);
		map.put("contact", addMarkParam.linkinfo);
		map.put("contact_man", addMarkParam.contact);
		
		
		if(addMarkParam.extendMap != null){
			String extend = "";
			Map<String, String> extendMap = addMarkParam.extendMap;
			Iterator<Entry<String, String>> itr = extendMap.entrySet().iterator();
			while(itr.hasNext()){
				Entry<String, String> entry = itr.next();
				if(entry == null){
					continue;
				}
				String key = entry.getKey();
				String val = entry.getValue();
				if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)){
					extend += key+":"+val+"|";
				}
			}
			if(!TextUtils.isEmpty(extend) && extend.endsWith("|")){
				String strExtend = extend.substring(0, extend.length()-1);
				map.put("extend", strExtend);
			}
		}
		
		// Image URLs to delete are joined with '|' after empty ones are dropped, and the trailing
		// bar is removed, so ["u1", "", "u2"] gives "u1|u2".
		if(addMarkParam.lstOfDelImgUrl != null && addMarkParam.lstOfDelImgUrl.size() > 0){
			String delImg = "";
			List<String> lstOfDel = addMarkParam.lstOfDelImgUrl;
			for (int i = 0; i < lstOfDel.size(); i++) {
				String temp = lstOfDel.get(i);
				if(!TextUtils.isEmpty(temp)){
					delImg += temp+"|";
				}
			}
			if(!TextUtils.isEmpty(delImg) && delImg.endsWith("|")){
				String strdelimg = delImg.substring(0, delImg.length()-1);
				map.put("delimg", strdelimg);
			}
		}
		
		CldLog.d("ols_mark", CldSapParser.formatSource(map));
		
		// Photo and licence encoding match addMarkClaim, including the index-based file names and
		// the photo1 to photo3 slots.
		if (addMarkParam.upLoadImgData != null) {
			List<String> imgDatas = new ArrayList<String>();
			for (int i = 0; i < addMarkParam.upLoadImgData.length; i++) {
				if(addMarkParam.upLoadImgData[i] != null){
					String temp = Base64.encodeToString(addMarkParam.upLoadImgData[i], Base64.DEFAULT);
					temp = i+".jpg|"+temp;
					if(!TextUtils.isEmpty(temp)) {
						imgDatas.add(temp);
					}
				}
			}
			if(imgDatas.size() > 0){
				if(imgDatas.size() == 1){
					map.put("photo1", imgDatas.get(0));
				}else if(imgDatas.size() == 2){
					map.put("photo1", imgDatas.get(0));
					map.put("photo2", imgDatas.get(1));
				}else if(imgDatas.size() == 3){
					map.put("photo1", imgDatas.get(0));
					map.put("photo2", imgDatas.get(1));
					map.put("photo3", imgDatas.get(2));
				}
			}
		}
		
		if (addMarkParam.merchantImgData != null) {
			String temp = Base64.encodeToString(addMarkParam.merchantImgData, Base64.DEFAULT);
			temp = "licence.jpg|"+temp;
			map.put("licence", temp);
		}
		
		CldKReturn returnObject = new CldKReturn();
		returnObject = postMarkClaim(map);
		return returnObject;
	}
	
	/**
	 * 撤回认领和标记
	 * @param id id
	 */
	public static CldKReturn revokeMarkClaim(String id){
		// Revoke request: f=revoke with the mark id.
		Map<String, Object> map = getPubParm();
		map.put("f", "revoke");
		map.put("markid", id);
		
		CldKReturn returnObject = new CldKReturn();
		returnObject = postMarkClaim(map);
		return returnObject;
	}
	
	/**
	 * Common parameters for every mark and claim request. user_id, session and user_name come from
	 * CldKDecoupAPI; business, apptype, prover and cid come from CldOlsEnv; duid is the device id
	 * and source_id is fixed at 2. A fresh map is built on each call, so callers can add keys
	 * freely.
	 */
	private static Map<String, Object> getPubParm(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", CldKDecoupAPI.getInstance().getKuid());
		map.put("session", CldKDecoupAPI.getInstance().getSession());
		map.put("user_name", CldKDecoupAPI.getInstance().getUsername());
		map.put("business", CldOlsEnv.getInstance().getBussinessid());
		map.put("source_id", 2);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		map.put("cid", CldOlsEnv.getInstance().getCid());
		map.put("duid", CldKDeviceAPI.getDuid());
		
		return map;
	}
	
	private static CldKReturn postMarkClaim(Map<String, Object> map){
		// The default endpoint is the feedback_mark_phone action under the getNaviSvrFeedBack()
		// base.
		String url = CldDalKConfig.getNaviSvrFeedBack() +"feedback_mark_phone.action";
		
		try{
			// When marktestaddr.cfg exists under the app path, its first line replaces the default
			// URL. Exceptions here are caught and printed, so the post still goes ahead.
			File file = new File(CldOlsEnv.getInstance().getAppPath() + "/marktestaddr.cfg");
			if (file.exists()) {
				BufferedReader bufread = new BufferedReader(new FileReader(file));
				url = bufread.readLine();
				bufread.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Every mark and claim request is sent through getCustPostParms with the URL resolved
		// above.
		return CldOlsNetUtils.getCustPostParms(map, null, url, null);
	}
}
