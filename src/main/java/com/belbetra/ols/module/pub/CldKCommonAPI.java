/*
 * Exposes the public entry points of the common online module as a singleton facade. Requests such
 * as map version checks, city id refreshes, sharing, limit lookups, gas station queries and the
 * Kpnd update, genuineness and activation-code calls are forwarded with their listeners to
 * CldBllKCommon. Cached results are read back directly from the CldDalKCommon store. Tool page
 * URLs are built synchronously by CldSapKCommon from the current business id, app type, user id
 * and session. The only state kept here is the share-mode flag, which CldSapKCommon reads when it
 * builds share requests.
 */
package com.belbetra.ols.module.pub;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.pub.bean.CldCZBGasBean;
import com.belbetra.ols.module.pub.bean.CldKpndCheckGenuineParm;
import com.belbetra.ols.module.pub.bean.CldKpndCheckUpParam;
import com.belbetra.ols.module.pub.bean.CldKpndNoticeUpParam;
import com.belbetra.ols.module.pub.bean.CldKpndUpdateInfo;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.ols.module.pub.bean.CldShareItem;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.List;

public class CldKCommonAPI {

	/**
	 * Read by CldSapKCommon.shareKCItem: when true, shares go to the open platform endpoint with a
	 * login name instead of a mobile number and without tokuid; when false, they are posted to the
	 * KC server.
	 */
	public boolean		useOpenDomain_share	= false;	// 是否使用开放平台的分享接口

	private static CldKCommonAPI	instance;

	/**
	 * These callback types serve the asynchronous requests, and each passes back an int result
	 * together with the payload of its request.
	 */
	public interface ICldKCheckMapVerListener {
		void onGetVersionResult(int result);
	}

	public interface ICldKGetDistLimitListener {
		void onGetLimitInfo(int result, CldLimitInfo limitInfo);
	}

	public interface ICldCheckCZBGasNumListener {
		void onRetrun(int result, CldCZBGasBean gasBean);
	}

	public interface ICldKCheckKpndUpdateListener {
		void onGetResult(int result, String regeo, CldKpndUpdateInfo info);
	}

	public interface ICldKCheckKpndGenuineListener {
		void onGetResult(int result, boolean genuine);
	}

	public interface ICldGetFFActiveCodeListener {
		void onGetActiveCode(int result, String activecode, String key);
	}

	// -----------------------------
	// "返回该对象实例"
	// -----------------------------
	public static CldKCommonAPI getInstance() {
		// Double-checked creation means only the first caller constructs the facade, and later
		// calls skip the lock.
		if (instance == null) {
			synchronized (CldKCommonAPI.class) {
				if (instance == null) {
					instance = new CldKCommonAPI();
				}
			}
		}
		return instance;
	}

	private CldKCommonAPI() {
	}

	// -----------------------------
	// "检查地图版本"
	// -----------------------------
	public void checkOnlineMapVersion(ICldKCheckMapVerListener listner) {
		CldBllKCommon.getInstance().checkOnlineMapVersion(listner);
	}

	/**
	 * Runs the same check with an explicit state id; the one-argument form leaves that choice to
	 * the business layer.
	 */
	public void checkOnlineMapVersion(ICldKCheckMapVerListener listner, int stateid) {
		CldBllKCommon.getInstance().checkOnlineMapVersion(listner, stateid);
	}

	// -----------------------------
	// "获取地图版本信息"
	// -----------------------------
	public CldVersionInfo getMapVerInfo() {
		// Returns the live object held by the data store, so later updates made there are visible
		// through this reference.
		return CldDalKCommon.getInstance().getCldVersionInfo();
	}

	// -----------------------------
	// "检查Krti API"
	// -----------------------------
	public void checkKrtiVersion() {
		CldBllKCommon.getInstance().checkKrtiVersion();
	}

	// -----------------------------
	// "获取Krti版本"
	// -----------------------------
	public String getKrtiVersion() {
		return CldDalKCommon.getInstance().getCldKrtiVersion().getVer();
	}

	// -----------------------------
	// "更新城市id列表"
	// -----------------------------
	public void updateCityIds() {
		CldBllKCommon.getInstance().updateCityIds();
	}

	// -----------------------------
	// "获取城市id个数"
	// -----------------------------
	public int getCityIdsNum() {
		// Reports 0 until setCityIds has stored a list.
		return CldDalKCommon.getInstance().getCityIds() != null ? CldDalKCommon.getInstance().getCityIds().length : 0;
	}

	// -----------------------------
	// "获取城市id列表"
	// -----------------------------
	public int[] getCityIds() {
		return CldDalKCommon.getInstance().getCityIds();
	}

	// -----------------------------
	// "分享"
	// -----------------------------
	public void shareKCItem(int datatype, int stateid, long tokuid, String toMobile, List<CldShareItem> items,
			ICldResultListener listener) {
		// The stateid argument moves to fourth place when forwarded, after tokuid and toMobile; it
		// is only sent as the request type in open-platform mode.
		CldBllKCommon.getInstance().shareKCItem(datatype, tokuid, toMobile, stateid, items, listener);
	}
	
	public void shareKCItem(int datatype, long tokuid, String toMobile, List<CldShareItem> items,
			ICldResultListener listener) {
		// Uses the fixed state id 3 for the plain share variant.
		CldBllKCommon.getInstance().shareKCItem(datatype, tokuid, toMobile, 3, items, listener);
	}

	public void shareCarItem(int datatype, long tokuid, String toMobile, List<CldShareItem> items,
			ICldResultListener listener) {
		// Car sharing reuses the same share call with state id 7.
		CldBllKCommon.getInstance().shareKCItem(datatype, tokuid, toMobile, 7, items, listener);
	}

	/**
	 * 获取城市限行详情
	 * @param stateid 城市id
	 * @param listener
	 */
	public void getDistLimitInfo(int stateid, ICldKGetDistLimitListener listener) {
		CldBllKCommon.getInstance().getDistLimitInfo(stateid, listener);
	}

	// -----------------------------
	// "获取工具箱URL"
	// -----------------------------
	public String getToolBoxURL(String tool) {
		// Reads business id and app type from the environment, and user id and session from the
		// decoupled account, on every call, so the URL reflects the current login.
		return CldSapKCommon.getToolBoxURL(tool, CldOlsEnv.getInstance().getBussinessid(), CldOlsEnv.getInstance()
				.getApptype(), CldKDecoupAPI.getInstance().getKuid(), CldKDecoupAPI.getInstance().getSession());
	}

	public String getDidiToolBoxURL(int fromx, int fromy, String fromadress) {
		return CldSapKCommon.getDidiToolBoxURL(fromx, fromy, fromadress, CldOlsEnv.getInstance().getBussinessid(),
				CldOlsEnv.getInstance().getApptype(), CldKDecoupAPI.getInstance().getKuid(), CldKDecoupAPI.getInstance()
						.getSession());
	}

	// -----------------------------
	// "获取加油工具URL"
	// -----------------------------
	public String getCZBURL(double lon, double lat) {
		// The argument order differs from getToolBoxURL: app type and user id come before business
		// id.
		return CldSapKCommon.getCZBURL(CldOlsEnv.getInstance().getApptype(), CldKDecoupAPI.getInstance().getKuid(),
				CldOlsEnv.getInstance().getBussinessid(), CldKDecoupAPI.getInstance().getSession(), lon, lat);
	}
	
	// -----------------------------
	// "获取不停车工具URL"
	// -----------------------------
	public String getNoStopCarURL(double lon, double lat, String headurl) {
		return CldSapKCommon.getNoStopCarURL(CldOlsEnv.getInstance().getApptype(), CldKDecoupAPI.getInstance().getKuid(),
				CldOlsEnv.getInstance().getBussinessid(), CldKDecoupAPI.getInstance().getSession(), lon, lat, headurl);
	}

	// -----------------------------
	// "检查是否有附近汽油站"
	// -----------------------------
	public void getCZBGas(double lon, double lat, ICldCheckCZBGasNumListener listener) {
		CldBllKCommon.getInstance().getCZBGas(lon, lat, listener);
	}

	// -----------------------------
	// "检查Kpnd更新"
	// -----------------------------
	public void checkKpndUpdate(CldKpndCheckUpParam param, ICldKCheckKpndUpdateListener listener) {
		CldBllKCommon.getInstance().checkKpndUpdate(param, listener);
	}

	// -----------------------------
	// "按省检查Kpnd更新"
	// -----------------------------
	public void checkKpndUpdateByProvince(CldKpndCheckUpParam param, ICldKCheckKpndUpdateListener listener) {
		CldBllKCommon.getInstance().checkKpndUpdateByProvince(param, listener);
	}

	// -----------------------------
	// "同步Kpnd更新结果"
	// -----------------------------
	public void noticeKpndUpdateResult(CldKpndNoticeUpParam param, ICldResultListener listener) {
		CldBllKCommon.getInstance().noticeKpndUpdateResult(param, listener);
	}

	// -----------------------------
	// "检查正版"
	// -----------------------------
	public void checkKpndGenuine(CldKpndCheckGenuineParm param, ICldKCheckKpndGenuineListener listener) {
		CldBllKCommon.getInstance().checkKpndGenuine(param, listener);
	}
	
	// -----------------------------
	// "获取激活码"
	// -----------------------------
	public void getFFActiveCode(String ver , String sn, ICldGetFFActiveCodeListener listener){
		CldBllKCommon.getInstance().getFFActiveCode(ver, sn, listener);
	}
}
