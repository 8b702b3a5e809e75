/*
 * Runs a nearby POI search through one of three back ends and hands pages of results to a listener
 * set by the caller: a cloud API object, the navigation engine's offline search, or an optional
 * plugin. searchNearby picks the back end from the option's search pattern, from network state and
 * from whether offline map data covers the search point. Online results come back through
 * MyListener. Offline searches start on a CldTask thread; when the engine posts
 * MSG_PSONLINE_NEARBY, CldEngineMsgListener calls searchFinish, and HMISearchRunnable then reads
 * one page of engine items. Paging state (pageNum, totalCount, keyword, lastPageHasData) and the
 * shared searchResult object are written from these different callback paths.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.model.SearchType;
import com.belbetra.mapapi.search.CldBeanUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.app.api.AbsPoiNearSearchPlugins;
import com.belbetra.mapapi.search.app.api.CldOnPoiSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchAPI;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchOption;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * 
 * Description:  周边搜索（在线 / 离线）
 * 
 *
 */
public class CldPoiNearSearch {
	/**
	 * Serves as the init flag as well: init creates the engine handles and registers both
	 * listeners only while this is null.
	 */
	private HPSysEnv sysEnv = null;
	private HPPOISearchAPI pPOISearchApi = null;

	/**
	 * For offline searches this comes from the engine message total; for online searches it comes
	 * from the result's count. It caps the item loop in HMISearchRunnable and drives isHaveMore.
	 */
	private int totalCount = 0; // 记录周边搜索结果的总数
	private String keyword = "";

	/**
	 * In SEARCH_ONLINE_TO_OFFLINE mode, page 0 decides this, and later pages reuse it so that
	 * every page of one search comes from the same source.
	 */
	private SearchType mCurrentSearchType = SearchType.ONLINE; // 当前搜索类型：在线 或者离线

	/**
	 * The offline path clears and refills this object while holding its own monitor. MyListener
	 * replaces it with the object delivered by the cloud API.
	 */
	private CldSearchResult searchResult = null; // 搜索返回结果

	private CldOnPoiSearchResultListener poiSearchListner = null;

	/**
	 * Copied from option.pageNum when a search starts. After a page that has data it becomes that
	 * page's index plus one, so it is the index of the next page to fetch.
	 */
	private int pageNum = 0;

	private SearchPattern mSearchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE; // 搜索方式

	private CldEngineMsgListener mEngineMsgListener = null;

	private CldPoiNearSearchOption mPoiNearbySearchOption = new CldPoiNearSearchOption();// 请求参数

	/**
	 * When set, a failed online search in SEARCH_ONLINE_TO_OFFLINE mode is reported as an error
	 * and does not fall back to offline search.
	 */
	private boolean selectedFilterMenu = false;// 是否选择了过滤条件，默认为没有选择
	
	/**  云端周边Poi搜索(核心) */
	private CldPoiNearSearchAPI mCldPoiNearSearchAPI = CldPoiNearSearchAPI.newInstance();
	
	private int start = 0; // 查询起始位置
	private int count = 0; // 查询个数
	
	private MyListener myListener;  //在线搜索监听

	/** 获取搜索结果 */
	public CldSearchResult getSearchResult() {
		return searchResult;
	}

	public CldPoiNearSearchOption getNearSearchOption() {
		return mPoiNearbySearchOption;
	}

	/**
	 * 下一页标志位 ，true为查询下一页，false为查询上一页 。 * 在加载更多时，点击下一页按钮是不需要处理的 * 在点击上一页时是需要把当前的页码设置为上一页的页码，上一页的页码就是当前页的页码-1 * 默认为下一页
	 */
	private boolean isNextPage = true;

	public SearchType getCurrentSearchType() {
		return mCurrentSearchType;
	}

	public CldOnPoiSearchResultListener getPoiSearchListner() {
		return poiSearchListner;
	}

	public void setOnPoiSearchListner(CldOnPoiSearchResultListener poiSearchListner) {
		this.poiSearchListner = poiSearchListner;
	}

	/**
	 * 创建 CldPoiNearSearch的一个实例。
	 * 
	 * @return createInstance CldPoiNearSearch实例
	 */
	public static CldPoiNearSearch newInstance() {
		return new CldPoiNearSearch();
	}

	/**
	 * 当前加载更多时用到, 当前是第几页。
	 * 
	 * @param pageNum
	 */
	public void setPageNum(int pageNum) {
		// Only the option's page number changes here, not the pageNum field; the next searchNearby
		// copies it across.
		if (mPoiNearbySearchOption != null) {
			mPoiNearbySearchOption.pageNum = pageNum;
		}
	}

	/** 获取搜索的结果总数 */
	public int getTotalCount() {
		return totalCount;
	}

	/** 获取当前搜索结果的页码 */
	public int getPageNum() {
		return pageNum;
	}

	/**
	 * 设置搜索结果的总数
	 * 
	 * @param totalCount
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/** 初始化 */
	private void init() {
		if (searchResult == null) {
			searchResult = new CldSearchResult();
		}
		if (sysEnv == null) { // 若已经初始化过就不需要再创建
			sysEnv = CldNvBaseEnv.getHpSysEnv();
			pPOISearchApi = sysEnv.getPOISearchAPI();
			mEngineMsgListener = new CldEngineMsgListener();
			// Registration has to happen before any offline search, or the completion message
			// would never reach searchFinish.
			CldEngine.getInstance().registEngineListener(mEngineMsgListener);
			
			myListener = new MyListener();
			// Cloud results go to MyListener first, so it can update the paging fields or fall
			// back offline before the caller's listener is called.
			mCldPoiNearSearchAPI.setPoiSearchListner(myListener);
		}
	}

	private CldPoiNearSearch() {
		init();
	}

	/** 销毁 */
	public void destroy() {
		// Once destroy has run, the option, result and engine fields are null, and the search,
		// paging and finish methods all dereference them, so destroy should be the last call on an
		// instance.
		sysEnv = null;
		pPOISearchApi = null;
		// Unregistering stops engine message MSG_PSONLINE_NEARBY from reaching this instance after
		// destroy.
		CldEngine.getInstance().removeEngineListener(mEngineMsgListener);
		mEngineMsgListener = null;
		myListener = null;
		mCldPoiNearSearchAPI.destroy();
		mPoiNearbySearchOption = null;
		searchResult = null;
	}

	/** 清空所有搜索结果的参数 */
	private void clearData() {
		// Only the paging counters and keyword are reset; the search type and lastPageHasData keep
		// their values from the previous search.
		isNextPage = true;
		totalCount = 0;
		keyword = "";
		pageNum = 0;
	}

	/**
	 * 周边搜索方法
	 * 
	 * @param option
	 *            周边搜索参数CldPoiNearbySearchOption
	 * @param start
	 *            查询起始位置
	 * @param count
	 *            查询个数
	 */
	public void searchNearby(CldPoiNearSearchOption option, int start, int count) {
		searchNearby(option, start, count, true);
	}

	/**
	 * 周边搜索方法
	 * 
	 * @param option
	 *            周边搜索参数CldPoiNearbySearchOption
	 * @param start
	 *            查询起始位置
	 * @param count
	 *            查询个数
	 */
	public void searchNearby(CldPoiNearSearchOption option, int start, int count, boolean isNextPage) {

		// These three values are recorded even when the option is null and the method returns
		// early.
		this.isNextPage = isNextPage;
		this.start = start;
		this.count = count;

		// A null option produces a callback with error 0 and an empty result instead of an
		// exception.
		if (option == null) {
			returnNoData(0);
			return;
		}

		mPoiNearbySearchOption = option;

		mSearchPattern = option.searchPattern;
		// Only a non-empty filter list counts as a selected filter; null and empty lists both
		// clear the flag.
		if (mPoiNearbySearchOption.lstOfKv != null && mPoiNearbySearchOption.lstOfKv.size() > 0) {
			// 如果选择了过滤条件，那么只需要在线搜索
			selectedFilterMenu = true;
		} else {
			selectedFilterMenu = false;
		}

		pageNum = option.pageNum;

		// Page 0 marks a new search, so the counters and keyword are reset before the keyword is
		// read from the option.
		if (pageNum == 0) {
			clearData();
		}
		keyword = option.keyword;
		CldLog.p("pageNum =" + pageNum);

		// The plugin path skips the pattern switch entirely. Its results return through
		// pluginListenrer, which exists only after setSearchPlugin has been given a non-null
		// plugin.
		if (enablePlugin && searchPlugins != null) {
			searchPlugins.search(option, pluginListenrer);
		} else {

			switch (mSearchPattern) {
			case SEARCH_ONLINE:
				mCurrentSearchType = SearchType.ONLINE;
				mCldPoiNearSearchAPI.searchNearby(option);
				break;
			case SEARCH_OFFLINE:
				mCurrentSearchType = SearchType.OFFLINE;
				searchOffline();
				break;
			case SEARCH_ONLINE_TO_OFFLINE:
				// 如果是搜索第一页，先判断网络状态如何并搜索
				if (pageNum == 0) {
					boolean netEnable = CldPhoneNet.isNetConnected();
					if (netEnable) { // 有网络
						mCurrentSearchType = SearchType.ONLINE;
						mCldPoiNearSearchAPI.searchNearby(option);
					} else {

						// 判断离线地图是否存在
						HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();

						// Without a location, the offline-map check runs on the point exactly as
						// the HPWPoint constructor left it.
						if (mPoiNearbySearchOption != null && mPoiNearbySearchOption.location != null) {
							// Casting to long drops any fractional part of the coordinates.
							mHPWPoint.x = (long) mPoiNearbySearchOption.location.longitude;
							mHPWPoint.y = (long) mPoiNearbySearchOption.location.latitude;

						}
						// With no network and no offline data, the online API is called anyway;
						// its failure then reaches MyListener, which reports the error.
						boolean offlineMapExist = CldMapMgrUtil.isOfflineMapExist(mHPWPoint, null);

						if (offlineMapExist) { // 有离线地图数据支持
							mCurrentSearchType = SearchType.OFFLINE;
							searchOffline();
						} else {
							mCurrentSearchType = SearchType.ONLINE;
							mCldPoiNearSearchAPI.searchNearby(option);
						}
					}
				} else { // 搜索其他页
					// Later pages follow the source chosen for page 0, even if the network state
					// has changed since.
					if (mCurrentSearchType == SearchType.OFFLINE) { // 离线搜索的其他页
						searchOffline();
					} else { // 在线搜索的其他页
						mCldPoiNearSearchAPI.searchNearby(option);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 周边搜索方法
	 * 
	 * @param option
	 *            周边搜索请求参数
	 */
	public void searchNearby(CldPoiNearSearchOption option) {
		// Same as requesting the next page with start and count both 0.
		searchNearby(option, 0, 0);
	};

	/** 离线搜索方法 */
	private synchronized void searchOffline() {
		
		// 判断是否启用了插件 
		if (enablePlugin && searchPlugins != null) {
			// With a plugin enabled, offline search is handed entirely to it and reports through
			// the same plugin listener.
			searchPlugins.searchOffline(mPoiNearbySearchOption, pluginListenrer);
		}else {

			// 在线程池中执行离线搜索
			CldTask.execute(new Runnable() {

				@Override
				public void run() {
					// Used in place of option.radius whenever that radius is -1.
					int radius = 10000;
					// The lock matters because HMISearchRunnable fills this same object while
					// holding the same monitor.
					synchronized (searchResult) {
						searchResult.clear();
					}
					// Overwrites the shared search id that the online path sets from search_id.
					CldSearchUtils.searchId = "0";
					mCurrentSearchType = SearchType.OFFLINE;
					// Read again inside the task, because the option may have changed between
					// scheduling and running.
					pageNum = mPoiNearbySearchOption.pageNum;

					HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
					mHPWPoint.x = (long) mPoiNearbySearchOption.location.longitude;
					mHPWPoint.y = (long) mPoiNearbySearchOption.location.latitude;

					// Old engine results are cleared and the engine is switched offline before
					// searching. Completion arrives later as engine message MSG_PSONLINE_NEARBY, which
					// leads to searchFinish.
					pPOISearchApi.cleanResult(6);
					pPOISearchApi.switchOnline(0); // 切换为离线搜索

					// 判断是不是搜索配货站
					if ("配货站".equals(mPoiNearbySearchOption.keyword) || "配货".equals(mPoiNearbySearchOption.keyword)) {
						// These two keywords skip the category lookup and go to searchNearbyDS
						// with an empty keyword and the same radius rule.
						pPOISearchApi.searchNearbyDS("", 0, mHPWPoint,
								(mPoiNearbySearchOption.radius == -1 ? radius : mPoiNearbySearchOption.radius));

					} else {
						String keyWords = mPoiNearbySearchOption.keyword.trim();

						// Four spellings are folded into one string before the category lookup, so
						// all of them resolve to the same IDs.
						if ("港口".equals(keyWords) || "码头".equals(keyWords) || "港口 码头".equals(keyWords)
								|| "港口码头".equals(keyWords)) {
							keyWords = "港口、码头";
						}

						// The category ID lookup decides the engine call: more than one ID means a
						// kind search, while zero or one means a keyword or type search.
						List<HPDefine.HPLongResult> listKindID = CldSearchUtils.getCategoryIdList(keyWords);
						// Used only when lookup found nothing. The first listed word found in the
						// keyword picks a broad category; for example, a keyword containing both
						// the food word and the hotel word maps to the food category.
						if (listKindID.size() == 0 && !TextUtils.isEmpty(keyWords)) {
							String categoryKey = "";
							if (keyWords.contains("美食")) {
								categoryKey = "美食";
							} else if (keyWords.contains("酒店") || keyWords.contains("住宿")) {
								categoryKey = "酒店";
							} else if (keyWords.contains("娱乐")) {
								categoryKey = "娱乐";
							} else if (keyWords.contains("出行")) {
								categoryKey = "出行";
							} else if (keyWords.contains("购物")) {
								categoryKey = "购物";
							} else if (keyWords.contains("生活")) {
								categoryKey = "生活";
							}
							if (!TextUtils.isEmpty(categoryKey)) { // 若符合规则
								listKindID = CldSearchUtils.getCategoryIdList(categoryKey);
							}
						}

						// The second argument equals listKindID.size(), since toArray() gives one
						// element per list entry.
						if (listKindID.size() > 1) { // 根据kindId搜索
							pPOISearchApi.directSearchNearby(listKindID.toArray(new HPDefine.HPLongResult[listKindID.size()]),
									listKindID.toArray().length, "", 0, mHPWPoint,
									(mPoiNearbySearchOption.radius == -1 ? radius : mPoiNearbySearchOption.radius));

						} else {// 根据关键字搜索
							// If exactly one ID was found and its value is positive, that ID
							// becomes the type and the keyword is sent empty. Otherwise the field
							// keyword, as set by searchNearby, is sent untrimmed and
							// un-normalized, with no type.
							HPPOISearchAPI.HPPSTypeInfo mHPPSTypeInfoClass = null;
							String Keywords = keyword;
							if (listKindID.size() == 1 && listKindID.get(0) != null && listKindID.get(0).getData() > 0) {
								mHPPSTypeInfoClass = new HPPOISearchAPI.HPPSTypeInfo();
								mHPPSTypeInfoClass.ID = listKindID.get(0).getData();
								Keywords = "";
							}
							pPOISearchApi.searchNearby(mHPPSTypeInfoClass, Keywords, 0, mHPWPoint,
									(mPoiNearbySearchOption.radius == -1 ? radius : mPoiNearbySearchOption.radius));

						}
					}
				}
			});
		}
	}

	/**
	 * 获取周边搜索的搜索结果
	 * 
	 * @param start
	 * @param end
	 */
	public synchronized void getLoadData(int start, int end) {

		// Runs on the caller's thread, normally the engine message thread, while holding this
		// instance's monitor; nothing is handed to another thread.
		HMISearchRunnable hmiSearchRunnable = new HMISearchRunnable(start, end);
		
		if (hmiSearchRunnable != null) {
			hmiSearchRunnable.run();
		}
	}

	/**
	 * 判断是否仍有下一页
	 * 
	 * @return
	 */
	public boolean isHaveMore() {
		boolean hasMore = false;
		// Example: with pageCapacity 10 and totalCount 25, pageNum 1 gives 10 < 25, so there is
		// more; pageNum 3 gives 30 < 25, so there is not. A zero total always gives false.
		int pageCapacity = mPoiNearbySearchOption.pageCapacity;
		if (totalCount > 0 && pageNum * pageCapacity < totalCount) {
			hasMore = true;
		}
		return hasMore;

	}

	/**
	 * 周边搜索结束
	 * 
	 * @param total
	 *            总共可搜索个数
	 * @param downLoadNum
	 *            已经下载个数
	 */
	public void searchFinish(int total, int downLoadNum) {
		// end is only logged. The page range comes from pageNum and pageCapacity, not from the
		// downloaded count.
		setTotalCount(total);
		CldLog.p("周边搜索搜索结果已下载的总数  downLoadNum" + downLoadNum);
		int end = downLoadNum - 1;

		CldLog.p("周边搜索搜索结果已下载的总数  end" + end);
		int pageCapacity = mPoiNearbySearchOption.pageCapacity;
		if (total > 0) {
			// Requests indexes pageNum*cap up to but not including (pageNum+1)*cap. For example,
			// pageNum 2 with cap 10 asks for 20 to 29; HMISearchRunnable then trims the range to
			// totalCount.
			getLoadData(pageNum * pageCapacity, (pageNum + 1) * pageCapacity);
		} else {
			// A zero total is still reported as code 0, with the cleared shared result, on the
			// calling thread instead of the main thread.
			synchronized (searchResult) {
				searchResult.clear();
			}
			if (poiSearchListner != null) {
				poiSearchListner.onGetPoiSearchResult(0, searchResult);
			}
		}
	}

	/** 没有查询到数据 */
	private void returnNoData(int error) {

		// Blocks until the main thread has run the callback. It sends a fresh result that holds
		// only keyword and pageNum, and leaves the shared searchResult untouched.
		CldToolKit.runOnMainThreadSync(new Runnable() {

			@Override
			public void run() {

				if (poiSearchListner != null) {
					CldSearchResult searchResult = new CldSearchResult();
					searchResult.keyword = keyword;
					searchResult.pageNum = pageNum;
					poiSearchListner.onGetPoiSearchResult(error, searchResult);
				}

			}
		});
	}

	/**
	 * 选择前一页
	 * 
	 * @param listner
	 *            当通过这里来设置监听器时，则说明前一页的返回直接由这个监听器返回
	 */

	public void previous(CldOnPoiSearchResultListener listner) {

		if (mPoiNearbySearchOption == null) {
			throw new NullPointerException("please guarantee the field poiNearbySearchOption not be null");
		}

		// Page 0 cannot go back. Otherwise the option's page is decremented and the search runs
		// again with isNextPage false.
		if (mPoiNearbySearchOption.pageNum < 1) {
			throw new IllegalArgumentException("current page number is already 0 (the first page),please check");
		}

		mPoiNearbySearchOption.pageNum = mPoiNearbySearchOption.pageNum - 1;
		setOnPoiSearchListner(listner);

		searchNearby(mPoiNearbySearchOption, 0, 0, false);

	}

	/**
	 * 选择后一页
	 * 
	 * @param listner
	 *            当通过这里来设置监听器时， 则说明下一页的返回直接由这个监听器返回
	 */

	public void next(CldOnPoiSearchResultListener listner) {

		if (mPoiNearbySearchOption == null) {
			throw new NullPointerException("please guarantee the field poiNearbySearchOption not be null");
		}
		// After a search that returned no data the page number is not advanced, so next asks for
		// the same page again.
		if (lastPageHasData) {
			mPoiNearbySearchOption.pageNum = mPoiNearbySearchOption.pageNum + 1;
		}
		isNextPage = true;
		setOnPoiSearchListner(listner);

		// Goes through searchNearby(option), so start and count are 0 and isNextPage is true.
		searchNearby(mPoiNearbySearchOption);
	}

	// 上一次搜索是否有数据，决定点击下一页时是否递增页码
	private boolean lastPageHasData = false;

	/**
	 * 获取当前的页容量
	 * 
	 * @return
	 */

	public int getPageCapacity() {
		if (mPoiNearbySearchOption == null) {
			throw new NullPointerException(
					"please guarantee in CldPoiNearSearch the field poiNearbySearchOption not be null");
		}

		return mPoiNearbySearchOption.pageCapacity;
	}
	
	
	/**
	 * Plugin state; searchNearby and searchOffline use the plugin only when enablePlugin is also
	 * true.
	 */
	private  AbsPoiNearSearchPlugins searchPlugins = null;
	private AbsPoiNearSearchPlugins.IPoiNearSearchListener pluginListenrer; 
	private boolean enablePlugin;
	
	
	/**
	 * 搜索方式。
	 * 提供此接口用来设置设置插件： 实现周边搜索的搜索方式
	 * 
	 * @param plugin 搜索方式插件。用户可以自定义此
	 */
	public void setSearchPlugin( AbsPoiNearSearchPlugins plugin )	{
		searchPlugins = plugin;
		// The listener is built once and kept even if another plugin is set later or the plugin is
		// cleared.
		if(searchPlugins!=null && pluginListenrer==null){
			pluginListenrer= new AbsPoiNearSearchPlugins.IPoiNearSearchListener() {
				
				@Override
				public void onGetPois(int nRetType,List<CldSearchSpec.CldPoiInfo> poiInfos,int totalNum) {
				// Success needs code 0 and a non-empty list. Any other outcome, including a plugin
				// error code, reaches the caller as code 0 with an empty result.
				if(nRetType ==0 && poiInfos!=null && poiInfos.size()>0){	
					searchResult.clear();
					searchResult.pois.addAll(poiInfos);
					// The delivered result shows the next page index, but the pageNum field itself
					// is not advanced on this path.
					searchResult.pageNum = pageNum + 1; 
					searchResult.totalCount = totalNum;
					searchResult.pageCapacity=getPageCapacity();
					CldToolKit.runOnMainThreadSync(new Runnable() {	
						@Override
						public void run() {
								if (poiSearchListner!=null) {
										poiSearchListner.onGetPoiSearchResult(0, searchResult);
							}				
						}
					});
						
				 }else{
						returnNoData(0);
				       }
			         }
				};		
			}
	}
	
	/**
	 * 是否启用搜索插件
	 * @param enablePlugin 用来指定搜索方法时是否使用插件。true:使用 false:不使用
	 */
	public void setEnableSearchPlugin( boolean enablePlugin )	{
		this.enablePlugin = enablePlugin;
	}
	
	
	/**
	 * 周边搜索后的结果返回
	 * 
	 * @Description:
	 */
	protected class HMISearchRunnable implements Runnable {

		private int start;
		private int end;

		/**
		 * The second argument is stored as the exclusive end index, not as an item count.
		 */
		public HMISearchRunnable(int start, int count) {
			this.start = start;
			this.end = count;
		}

		@Override
		public void run() {
			// The copy handed to the main thread; it is filled from searchResult before the lock
			// is released.
			final CldSearchResult result = new CldSearchResult();
			synchronized (searchResult) {
				searchResult.clear();
				searchResult.isOnlineData = false;
				CldLog.p("HMISearchRunnable  start" + start);
				CldLog.p("HMISearchRunnable  end" + end);
				// Takes the smaller of end and totalCount. For example, start 20, end 30 and total
				// 25 read items 20 to 24.
				int max = totalCount >= end ? end : totalCount;
				for (int i = start; i < max; i++) {
					HPPOISearchAPI.HPPOI poi = new HPPOISearchAPI.HPPOI();
					HPPOISearchAPI.HPPOIDescription description = new HPPOISearchAPI.HPPOIDescription();
					// Items are read one at a time from the engine. Items with an empty name are
					// skipped, so a page can hold fewer than pageCapacity entries.
					pPOISearchApi.getNARItem(i, 1, poi, description);
					if (!TextUtils.isEmpty(poi.Name)) {
						searchResult.pois.add(CldBeanUtil.convertHppoi2PoiInfo(poi, sysEnv, description, false,
								mPoiNearbySearchOption.location));
					}
				}

				if (mPoiNearbySearchOption != null) {
					searchResult.setCurrentPageNum(mPoiNearbySearchOption.pageNum);
					searchResult.setCurrentPageCapacity(mPoiNearbySearchOption.pageCapacity);
				}
				// pageNum advances only when the page holds POIs or bus lines. lastPageHasData
				// below is set true even for an empty page, so next advances after any offline
				// load.
				if (searchResult.pois.size() > 0
						|| (searchResult.busLineResult != null && searchResult.busLineResult.buslines != null && searchResult.busLineResult.buslines
								.size() > 0)) {
					pageNum = pageNum + 1;
				}
				searchResult.totalCount = totalCount;
				searchResult.count = searchResult.pois.size();
				
				// 设置lastPageHasData为true
				lastPageHasData = true;
				result.isOnlineData = false;
				result.pois.addAll(searchResult.pois);
				result.pageNum = searchResult.pageNum;
				result.pageCapacity = searchResult.pageCapacity;
				result.totalCount = searchResult.totalCount;
				result.count = searchResult.count;
			}

			// Delivery is posted to the main thread without waiting. It gets a copy of
			// searchResult made under the lock, so the next load can clear the shared object.
			CldToolKit.runOnMainThreadAsync(new Runnable() {

				@Override
				public void run() {
					if (poiSearchListner != null) {
						result.keyword = keyword;
						poiSearchListner.onGetPoiSearchResult(0, result);
					}
				}
			});
			CldLog.p("HMISearchRunnable  搜索结束");
		}
	}

	/** 注册的引擎消息监听器 */
	private class CldEngineMsgListener implements ICldEngineMsgListener {

		@Override
		public boolean isNeedHandle(int msg_id) {
			// Only MSG_PSONLINE_NEARBY (nearby search finished) is handled. wparam carries the total
			// and lparam the downloaded count.
			if (CldMessageId.MSG_PSONLINE_NEARBY == msg_id) {
				return true;
			}
			return false;
		}

		@Override
		public void onMessageReceive(int msg_id, int wparam, int lparam) {
			switch (msg_id) {
			case CldMessageId.MSG_PSONLINE_NEARBY: // 周边搜索结束
				int total = wparam;
				int downLoadNum = lparam;
				CldLog.p("周边搜索返回结果  total:" + total + ", download:" + downLoadNum);
				searchFinish(total, downLoadNum);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 实现在线结果返回的结果
	 * 
	 * @ClassName: MyListener
	 * @Description:
	 */
	private class MyListener implements CldOnPoiSearchResultListener {
		@Override
		public void onGetPoiSearchResult(int error, CldSearchResult poiResult) {
			// Success needs error 0 and a non-null result. Anything else goes to the fallback
			// branch below, which may start an offline search.
			if (error == 0 && poiResult != null) {

				if (poiResult instanceof CldSearchResult) {
					// The shared field now points at the cloud API's object, and a later offline
					// search clears that same object.
					searchResult = poiResult;
					searchResult.isOnlineData = true;
				} else { // 不是在线结果，则直接返回错误
					if (poiSearchListner != null) {
						CldSearchResult searchResult = new CldSearchResult();
						searchResult.keyword = keyword;
						CldPoiNearSearch.this.searchResult.pageNum = pageNum;
						poiSearchListner.onGetPoiSearchResult(-1, null);
					}
					return;
				}

				// For online results, the count field becomes the total used by isHaveMore.
				totalCount = searchResult.count; // 周边搜索返回总数
				CldSearchUtils.searchId = searchResult.search_id;
				// 如果下一页有数据，直接设置页码
				if (searchResult.pois != null && searchResult.pois.size() > 0) {
					// Example: if the option asked for page 2 and got POIs, pageNum becomes 3 and
					// next will request page 3.
					pageNum = mPoiNearbySearchOption.pageNum + 1;
					lastPageHasData = true;
				} else {
					// 若下一页没有数据则不需要设置页码
					lastPageHasData = false;
				}
				searchResult.pageNum = pageNum;

				// 补上距离
				if (searchResult.resultType == ProtSearch.SearchResultType.RESULT_SEARCH && searchResult.pois != null && searchResult.pois.size() > 0) {
					// Only sub-POIs get a distance here, and only when a centre point exists; both
					// points are truncated to int before CldSearchUtils.getDistances.
					if (mPoiNearbySearchOption != null && mPoiNearbySearchOption.location != null) // 若有中心点
					{
						for (CldSearchSpec.CldPoiInfo poi : searchResult.pois) {
							if (poi != null && poi.subPois != null && poi.subPois.pois != null) { // 若有子POI
								for (CldSearchSpec.CldPoiInfo subPoi : poi.subPois.pois) {
									if (subPoi != null && subPoi.location != null) {
										subPoi.distance = (int) CldSearchUtils.getDistances(
												(int) subPoi.location.longitude, (int) subPoi.location.latitude,
												(int) mPoiNearbySearchOption.location.longitude,
												(int) mPoiNearbySearchOption.location.latitude);
									}
								}
							}
						}
					}
				}

				searchResult.keyword = keyword;
				searchResult.pageNum = pageNum;
				if (poiSearchListner != null) {
					poiSearchListner.onGetPoiSearchResult(error, searchResult);
				}
			} else {
				// 在线搜索失败，则判断是不是需要去使用离线搜索
				if (mPoiNearbySearchOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE) {
					// Offline fallback is tried only on the first page, with no filter selected
					// and offline map data at the search point; every other failure is reported
					// with the original error code.
					if (pageNum == 0 && !selectedFilterMenu) { // 未选择过滤条件且为第一页时，尝试离线搜索
						HPDefine.HPWPoint mHPWPoint = null;
						if (mPoiNearbySearchOption.location != null) {
							mHPWPoint = new HPDefine.HPWPoint();
							mHPWPoint.x = (long) mPoiNearbySearchOption.location.longitude;
							mHPWPoint.y = (long) mPoiNearbySearchOption.location.latitude;
						}
						// Without a location the offline check is skipped and the error is
						// reported straight away.
						if (mHPWPoint != null && CldMapMgrUtil.isOfflineMapExist(mHPWPoint, null)) {
							searchOffline();
						} else {
							returnNoData(error);
						}

					} else { // 非第一页或选择了过滤条件，直接返回
						returnNoData(error);
					}
				} else { // 非在线转离线模式，直接返回
					returnNoData(error);
				}

			}
		}
	}

}
