/*
 * Runs nearby POI searches against the navigation engine's offline data, one search at a time,
 * through a lazily created single instance. search() stores the option and listener, then on a
 * background task either starts an engine nearby query (first page) or reads the next page from
 * results the engine already holds. For a first page, the engine answers asynchronously with a
 * message that reaches searchFinish() through the registered listener. That result then goes
 * through getLoadData() and HMISearchRunnable, which fill the shared searchResult under its lock.
 * A copy of searchResult is then posted to the caller's listener on the main thread.
 */
package com.belbetra.mapapi.search.app.api;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldBeanUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPPOISearchAPI.HPPOI;
import hmi.packages.HPPOISearchAPI.HPPOIDescription;
import hmi.packages.HPPOISearchAPI.HPPSTypeInfo;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * 此类表示离线数据周边搜索管理器.
 */
public class CldOfflinePoiNearSearch {

	/**
	 * Holds the single instance; the constructor registers an engine listener, so getInstance() is
	 * the intended way to create it.
	 */
	private static CldOfflinePoiNearSearch mOfflinePoiNearSearch;
	private CldSearchResult searchResult = null;
	/**
	 * Page index of the current request; search() overwrites it from the option each call, and
	 * HMISearchRunnable advances it after a non-empty page.
	 */
	private int pageNum = 0;
	private CldPoiNearSearchOption mPoiNearbySearchOption;
	private HPSysEnv sysEnv = null;
	private HPPOISearchAPI pPOISearchApi = null;
	private CldEngineMsgListener mEngineMsgListener = null;
	/**
	 * Total result count reported by the engine's last nearby message; it caps how far
	 * HMISearchRunnable reads.
	 */
	private int totalCount = 0;
	/**
	 * Untrimmed keyword of the last search, used as the text query when no single category
	 * matches.
	 */
	private String key = "";
	private CldOnPoiSearchResultListener poiSearchListner = null;

	private CldOfflinePoiNearSearch() {
		sysEnv = CldNvBaseEnv.getHpSysEnv();
		pPOISearchApi = sysEnv.getPOISearchAPI();
		mEngineMsgListener = new CldEngineMsgListener();
		CldEngine.getInstance().registEngineListener(mEngineMsgListener);
	}

	/**
	 * 获取实例.
	 * 
	 * @return 获取离线数据周边搜索管理器的实例.
	 */
	public static CldOfflinePoiNearSearch getInstance() {
		if (mOfflinePoiNearSearch == null) {
			mOfflinePoiNearSearch = new CldOfflinePoiNearSearch();
		}
		return mOfflinePoiNearSearch;
	}

	/**
	 * 发起离线数据周边检索.
	 * 
	 * @param searchOption
	 *            搜索条件.
	 * @param poiSearchListner
	 *            周边检索结果监听.
	 */
	public void search(CldPoiNearSearchOption searchOption,
			CldOnPoiSearchResultListener poiSearchListner) {
		if (searchResult == null) {
			searchResult = new CldSearchResult();
		}
		// searchResult is reused across searches and is also the lock shared by the background
		// task, searchFinish() and HMISearchRunnable.
		searchResult.clear();
		mPoiNearbySearchOption = searchOption;
		if (mPoiNearbySearchOption == null) {
			mPoiNearbySearchOption = new CldPoiNearSearchOption();
		}
		key = mPoiNearbySearchOption.keyword;
		this.poiSearchListner = poiSearchListner;
		CldTask.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (searchResult) {
					CldSearchUtils.searchId = "0";
					// Page fields are read from the option inside the task, so they reflect the
					// option object as it is when the task runs.
					final int pageCapacity = mPoiNearbySearchOption.pageCapacity;
					int paramPageNum = mPoiNearbySearchOption.pageNum;
					pageNum = paramPageNum;
					searchResult.clear();
					LatLng latLng = SDKInitializer.CoordinateConvert
							.latLng2Cld(mPoiNearbySearchOption.location);
					HPWPoint mHPWPoint = new HPWPoint();
					// Casting to long drops any fractional part of the converted engine
					// coordinates.
					mHPWPoint.x = (long) latLng.longitude;
					mHPWPoint.y = (long) latLng.latitude;
					// 如果是加载第一页则开始并启动后台搜索
					if (pageNum == 0) {
						pPOISearchApi.cleanResult(6);
						pPOISearchApi.switchOnline(0);
						// The two freight-station keywords skip category lookup and use a
						// dedicated nearby call, with a radius of -1 meaning the 10000 default.
						if ("配货站".equals(mPoiNearbySearchOption.keyword) || "配货".equals(mPoiNearbySearchOption.keyword)) {
							// 配货站默认10公里周边搜索
							pPOISearchApi.searchNearbyDS("", 0, mHPWPoint,
									mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius : 10000);
						} else {
							List<HPLongResult> ids = null;
							String tempKey = mPoiNearbySearchOption.keyword.trim();
							// Four spellings of port/dock are folded into the single category name
							// "港口、码头" before lookup.
							if ("港口".equals(tempKey) || "码头".equals(tempKey) || "港口 码头".equals(tempKey)
									|| "港口码头".equals(tempKey)) {
								tempKey = "港口、码头";
							}
							ids = CldSearchUtils.getCategoryIdList(tempKey);
							// Example: "附近美食" matches no category but contains "美食", so the lookup
							// is retried with "美食"; the first matching group in this order wins.
							if (ids.size() == 0 && !TextUtils.isEmpty(tempKey)) {
								String searchKey = "";
								// 未匹配到分类时，按关键字包含的大类重新查找分类
								if (tempKey.contains("美食")) {
									searchKey = "美食";
								} else if (tempKey.contains("酒店") || tempKey.contains("住宿")) {
									searchKey = "酒店";
								} else if (tempKey.contains("娱乐")) {
									searchKey = "娱乐";
								} else if (tempKey.contains("出行")) {
									searchKey = "出行";
								} else if (tempKey.contains("购物")) {
									searchKey = "购物";
								} else if (tempKey.contains("生活")) {
									searchKey = "生活";
								}
								if (!TextUtils.isEmpty(searchKey)) {
									ids = CldSearchUtils.getCategoryIdList(searchKey);
								}
							}
							// Every branch treats a radius of -1 as "use 10000"; any other value,
							// zero included, is passed through unchanged.
							int radius = 10000;
							// Several matched categories are searched together by their ids, with
							// no keyword.
							if (ids.size() > 1) {
								radius = mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius
										: radius;
								pPOISearchApi.directSearchNearby(
										ids.toArray(new HPLongResult[ids.size()]), ids.toArray().length, "", 0,
										mHPWPoint, radius);
							} else {
								radius = mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius
										: radius;
								HPPSTypeInfo tempTypeInfo = null;
								String tempKey2 = key;
								// Exactly one positive category id becomes a type filter with an
								// empty keyword; otherwise the raw keyword is searched with no
								// type filter.
								if (ids.size() == 1 && ids.get(0) != null && ids.get(0).getData() > 0) {
									tempTypeInfo = new HPPSTypeInfo();
									tempTypeInfo.ID = ids.get(0).getData();
									tempKey2 = "";
								}
								pPOISearchApi.searchNearby(tempTypeInfo, tempKey2, 0, mHPWPoint, radius);
							}
						}
					} else {
						// 如果是加载更多
						getLoadData(pageNum * pageCapacity, (pageNum + 1) * pageCapacity);
					}
				}
			}
		});
	}

	/**
	 * 获取指定条件的数据.
	 * 
	 * @param start
	 *            开始查找的索引号.
	 * @param end
	 *            结束查找的索引号.
	 */
	private void getLoadData(int start, int end) {
		// The runnable is run directly, so loading happens on the calling thread and inside any
		// lock that thread holds.
		HMISearchRunnable runnable = new HMISearchRunnable(start, end);
		// 查找数据
		if (runnable != null) {
			runnable.run();
		}
	}

	/**
	 * 搜索完成.
	 * 
	 * @param totalNum
	 *            总共搜索到的结果总数.
	 * @param downLoadNum
	 *            下载的结果总数.
	 */
	private void searchFinish(int totalNum, int downLoadNum) {
		// Called from the engine listener, so it takes the same lock as the search task before
		// touching shared state.
		synchronized (searchResult) {
			this.totalCount = totalNum;
			CldLog.p("周边搜索搜索结果已下载的总数  downLoadNum" + downLoadNum);
			// end is computed only for logging; the page range comes from pageNum and
			// pageCapacity.
			int end = downLoadNum - 1;
			CldLog.p("周边搜索搜索结果已下载的总数  end" + end);
			int pageCapacity = mPoiNearbySearchOption.pageCapacity;
			if (totalNum > 0) {
				getLoadData(pageNum * pageCapacity, (pageNum + 1) * pageCapacity);
			} else {
				// 没有获取到数据
				CldToolKit.runOnMainThreadSync(new Runnable() {
					@Override
					public void run() {
						searchResult.clear();
						if (poiSearchListner != null) {
							poiSearchListner.onGetPoiSearchResult(0, searchResult);
						}
					}
				});

			}
		}
	}

	protected class HMISearchRunnable implements Runnable {
		/** 开始查找的索引. */
		private int start;
		/** 结束查找的索引. */
		private int end;

		/**
		 * 构造函数.
		 * 
		 * @param start
		 *            开始查找的索引.
		 * @param count
		 *            数量.
		 */
		public HMISearchRunnable(int start, int count) {
			this.start = start;
			// The second argument is stored as an exclusive end index, not a count.
			this.end = count;
		}

		@Override
		public void run() {
			synchronized (searchResult) {
				searchResult.clear();
				CldLog.p("HMISearchRunnable  start" + start);
				CldLog.p("HMISearchRunnable  end" + end);
				// Example: start 20, end 30, totalCount 25 gives maxIndex 25, so indices 20 to 24
				// are fetched one item per call.
				int maxIndex = totalCount >= end ? end : totalCount;
                for (int index = start; index < maxIndex; ++index) {
                    HPPOIDescription poiDes = new HPPOIDescription();
                    HPPOI hppoi = new HPPOI();
                    pPOISearchApi.getNARItem(index, 1, hppoi, poiDes);
                    // Items with empty names are dropped, so count can be smaller than the index
                    // range read.
                    if (!TextUtils.isEmpty(hppoi.Name)) {// 过滤掉名称为空的结果
                        searchResult.pois.add(CldBeanUtil.convertHppoi2PoiInfo(hppoi, sysEnv, poiDes, false));
                    }
                }
				if (mPoiNearbySearchOption != null) {
					searchResult.setCurrentPageNum(mPoiNearbySearchOption.pageNum);
					searchResult.setCurrentPageCapacity(mPoiNearbySearchOption.pageCapacity);
				}
				// pageNum advances only when this page produced POIs or bus lines, so an empty
				// page leaves it unchanged.
				if (searchResult.pois.size() > 0
						|| (searchResult.busLineResult != null && searchResult.busLineResult.buslines != null && searchResult.busLineResult.buslines
								.size() > 0)) {
					pageNum++;
				}
				searchResult.totalCount = totalCount;
				searchResult.count = searchResult.pois.size();
				searchResult.errorMsg = "";
				final CldSearchResult result = new CldSearchResult();
				result.pois.addAll(searchResult.pois);
				result.pageNum = searchResult.pageNum;
				result.pageCapacity = searchResult.pageCapacity;
				result.totalCount = searchResult.totalCount;
				result.count = searchResult.count;
				// The listener receives a copy of searchResult, so the next search can clear the
				// shared object.
				CldToolKit.runOnMainThreadAsync(new Runnable() {
					@Override
					public void run() {
						if (poiSearchListner != null) {
							poiSearchListner.onGetPoiSearchResult(0, result);
						}
					}
				});
				CldLog.p("HMISearchRunnable  搜索结束");
			}
		}

	}

	private class CldEngineMsgListener implements ICldEngineMsgListener {

		@Override
		public boolean isNeedHandle(int msgid) {
			// Only the nearby-search reply is claimed; every other message id is left to other
			// listeners.
			switch (msgid) {
				case CldMessageId.MSG_PSONLINE_NEARBY:
					return true;
			}
			return false;
		}

		@Override
		public void onMessageReceive(int msgid, int msgdata, int extData) {
			switch (msgid) {
				// 周边搜索返回
				case CldMessageId.MSG_PSONLINE_NEARBY:
					CldLog.p("周边搜索返回结果  total:" + msgdata + ", download:" + extData);
					// msgdata carries the total match count and extData the downloaded count, as
					// the log line above labels them.
					searchFinish(msgdata, extData);
					break;
				default:
					break;
			}
		}
	}

}
