/*
 * Runs a paged nearby POI search against the Cld online search and, when enabled, a parallel TX
 * search, merging their hits into a shared cache and handing each page to subclasses through
 * setPoiData. searchNearby records the option and paging state, then searchOnline builds the
 * request and either serves a page straight from cachePois or sends one or both requests.
 * Callbacks are posted to a main-looper Handler that tracks two finished flags and calls fixData.
 * Once both sources are done, or a 20-second timeout fires, getCacheData slices the current page
 * from the cache and returnData publishes it. destroy nulls the Handler, so late callbacks are
 * dropped.
 */
package com.belbetra.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchOption;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSpec;
import com.belbetra.ols.module.search.tx.CldKTXSearchAPI;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPoiNearSearch {
	/*************
     * <pre>
     * 结果总数
     * </pre>
     */
	private int totalCount = 0;
	
	/*************
     * <pre>
     *查询关键字
     * </pre>
     */
	protected String keyword = "";
	
	/*************
     * <pre>
     * 查询Poi点数据结果
     * </pre>
     */
	private ProtSearch.SearchResult searchResult = null;
	
	/*************
     * <pre>
     * 当前页码
     * </pre>
     */
	private int pageNum = 0;

	/**
	 * 检索参数对象
	 */
	protected PoiNearSearchOption mPoiNearbySearchOption = new PoiNearSearchOption();
	
	/*************
     * <pre>
     * 查询结果细节层次
     * </pre>
     */
	private ProtSearch.DetailLevel mDetailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;
	
	/***
	 * <pre>
	 * 是否有范围查询 
	 * </pre>
	 */
	protected boolean mIsRange = false;
	
	/**
	 * 是否以Offset的方式进行查询
	 */
	private boolean isOffsetEnable = false;
	/**
	 * offset起始位置
	 */
	private int start = 0;
	/**
	 * offset要获取的条目数
	 */
	private int count = 0;
	
	/**
	 * 是否同时进行腾讯搜索
	 */
	private boolean isTXSearchOpen = false;
	
	/**
	 * 合并排序后的缓存数据
	 */
	private List<ProtSpec.PoiSpec> cachePois = new ArrayList<ProtSpec.PoiSpec>();
	
	/**
	 * 本地搜索已请求的数据条数
	 */
	private int cldFirstPageDataSize = 10;
	
	/**
	 * 腾讯查询完成，标记为true
	 */
	private boolean isTXSearchFinished = false;
	
	/**
	 * 本地查询完成，标记为true
	 */
	private boolean isCldSearchFinished = false;
	
	/**
	 * 每页容量
	 */
	private int pageCapacity = -1;
	
	
	/**
	 * 查询是否超时时间
	 */
	private final static int TIME_OUT = 20000;
	/**
	 * 搜引擎超时时
	 */
	private final static int MESSAGE_ID_TIMEOUT = 103;
	/**
	 * 搜引擎成功时
	 */
	private final static int MESSAGE_ID_SCHFINISHED_CLD = 104;
	/**
	 * 腾讯搜索OK时
	 */
	private final static int MESSAGE_ID_SCHFINISHED_TX = 105;
	
	/**
	 * Created once on the first searchOnline and reused; it routes Cld replies to onGetResult with
	 * isCLDData true.
	 */
	private CldKSearchAPI.ICldSearchResultListener listener;
	/**
	 * Same as listener, but for the TX search, so its replies are marked with isCLDData false.
	 */
	private CldKSearchAPI.ICldSearchResultListener listenerTX;

	/**
	 * Error code of the latest Cld reply; TX errors never reach it, and getCacheData resets it to
	 * 0 when a later page is served from the cache.
	 */
	private int errorCode = 0;
	
	/**
	 * Overwritten only by a CldPoiNearSearchOption, so its last value persists across calls with
	 * plain options; when false, page 0 keeps the old cache and result holder instead of clearing
	 * them.
	 */
	private boolean autoRefresh = true;
	
	/**
	 * 返回是否支持离线查询功能
	 */
	protected abstract boolean isOfflineSearch();

	/***
	 * 传递搜索结果
	 */
	protected abstract void setPoiData(int errCode, AbsPoiResult obj);

	public String getKey() {
		return keyword;
	}

	public void setKey(String keyword) {
		this.keyword = keyword;
	}

	/***
	 * 兴趣点查询(按指定center、range、条件、关键字等)
	 * 
	 * 异步调用后，接收到的回调数据，根据回调函数
	 * {@link com.belbetra.mapapi.search.poi.OnPoiSearchResultListener#onGetPoiSearchResult
	 * onGetPoiSearchResult}
	 * 返回数据的errCode字段判断请求结果,errCode说明，参考
	 * {@link com.belbetra.mapapi.search.poi.AbsPoiResult}
	 * 
	 * @param option
	 *            兴趣点查询参数载体
	 */
	public void searchNearby(PoiNearSearchOption option) {
		// Ensures searchResult exists before any cache slicing writes into it.
		init();
		this.mPoiNearbySearchOption = option;
		pageNum = option.pageNum;
		isOffsetEnable = false;
		// The TX search runs only when the plugin init param enables it and CldModelUtil accepts
		// the keyword; searchOnline may still switch it off for the option.
		isTXSearchOpen = CldPluginsManager.getSearchInitParam().txSearchOpen == 1 &&
						CldModelUtil.isTXSearchEanble(option != null ? option.keyword : "");
		// Both flags are reset so the Handler waits for each enabled source before publishing.
		isTXSearchFinished = false;
		isCldSearchFinished = false;
		pageCapacity = option.pageCapacity;
		if(option instanceof CldPoiNearSearchOption) {
			CldPoiNearSearchOption option2 = (CldPoiNearSearchOption) option;
			autoRefresh = option2.autoRefresh;
		}
		// A refreshed first page empties totalCount and the merged cache; later pages keep the
		// cache so they can be served from it.
		if (pageNum == 0 && autoRefresh) {
			clearData();
		}
		// Must follow clearData, which blanks keyword.
		keyword = option.keyword; // 保存查询关键字
		if (!isOfflineSearch()) {
			searchOnline();
		}
	}

	/**
	 * 静默兴趣点查询(按指定center、range、条件、关键字等)
	 * 
	 * 异步调用后，接收到的回调数据，根据回调函数
	 * {@link com.belbetra.mapapi.search.poi.OnPoiSearchResultListener#onGetPoiSearchResult
	 * onGetPoiSearchResult}
	 * 返回数据的errCode字段判断请求结果,errCode说明，参考
	 * {@link com.belbetra.mapapi.search.poi.AbsPoiResult}
	 * 
	 * @param option  兴趣点查询参数载体 
	 * @param start      解析结果取值[start,count]
	 * @param count      解析结果取值[start,count]
	 */
	public void searchNearby(PoiNearSearchOption option, int start, int count) {
		init();
		this.mPoiNearbySearchOption = option;
		pageNum = option.pageNum;
		// Offset mode skips the TX search by marking it finished, and page 0 clears data whatever
		// autoRefresh is.
		isTXSearchFinished = true;
		pageCapacity = option.pageCapacity;
		isOffsetEnable = true;
		this.start = start;
		this.count = count;
		if (pageNum == 0) {
			clearData();
		}
		keyword = option.keyword; // 保存查询关键字
		if (!isOfflineSearch()) {
			searchOnline();
		}
	}
	
	/**
	 * 清空原先的全部数据
	 */
	private void clearData() {
		totalCount = 0;
		keyword = "";
		pageNum = 0;
		if (cachePois != null) {
			cachePois.clear();
		}
	}

	/**
	 * 外部数据初始化
	 */
	private void init() {
		if (searchResult == null) {
			searchResult = new ProtSearch.SearchResult();
		}
	}
	
	/**
	 * 判断是否有更多数据
	 */
	public boolean isHaveMore() {
		boolean isHave = false;
		// Reads capacity from the current option, not the pageCapacity field; for example page 1,
		// capacity 10 and total 25 gives 20 < 25, so more data exists.
		int pageCapacity = mPoiNearbySearchOption.pageCapacity;
		// With pageNum 2, capacity 10 and total 25, 30 < 25 gives false.
		if (totalCount > 0 && (((pageNum + 1) * pageCapacity)<totalCount)) {
			isHave = true;
		}
		return isHave;
	}
	
	/**
	 * 在线查询
	 */
	private synchronized void searchOnline() {
		// Clears the earlier Cld error so a stale code cannot mark this request as failed.
		errorCode = 0;
		// A refreshed first page gets a new result holder; otherwise the previous one is reused
		// and its pois are overwritten later.
		if ((pageNum == 0 && autoRefresh) || searchResult == null) {
			searchResult = new ProtSearch.SearchResult();
		}
		pageNum = mPoiNearbySearchOption.pageNum;
		int pageCapacity = mPoiNearbySearchOption.pageCapacity;
		CldKSearchAPI.CldOlsSearchParam param = new CldKSearchAPI.CldOlsSearchParam();
		param.keyword = keyword;
		param.center = CldModelUtil.convertLatlng2Shape(mPoiNearbySearchOption.location);
		param.range = this.mPoiNearbySearchOption.radius;
		// Offset values are used only when start is not negative and count is positive; otherwise
		// paging gives start = pageNum * pageCapacity, e.g. page 3 with capacity 10 starts at 30.
		if(isOffsetEnable && start >= 0 && count > 0) {
			param.start = start;
			param.count = count;
		}else {
			param.start = pageNum * pageCapacity; // 要开始的结果数
			param.count = pageCapacity; // 一次请求的结果数
		}
		param.detailLevel = mDetailLevel; // 细节层次
		param.sortType = this.mPoiNearbySearchOption.sortType; // 排序方式
		param.searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN; // 搜索来源
		param.noJump = true;
		// A CldPoiNearSearchOption adds filters, menu, categories and route flags, and its
		// sortType replaces the base option's.
		if (mPoiNearbySearchOption instanceof CldPoiNearSearchOption) {
			CldPoiNearSearchOption option2 = (CldPoiNearSearchOption) mPoiNearbySearchOption;
			param.seltectItem = option2.lstOfKv;
			param.menu = option2.menu; // 菜单id
			param.searchFrom = option2.searchFrom;
			param.sortType = option2.sortType;
			param.lstOfCategory = option2.lstOfCatgory;
			param.isBusline = option2.isBusline;
			param.isRouting = option2.isRouting;
			mIsRange = false;
			// mIsRange becomes true when any filter pair has the key range.
			if (option2.lstOfKv != null && option2.lstOfKv.size() > 0) {
				for (ProtCommon.KVPair kv : option2.lstOfKv) {
					if (kv != null && "range".equals(kv.key)) {
						mIsRange = true;
					}
				}
			}
			param.seltectItem = option2.lstOfKv;
			param.menu = option2.menu; // 菜单id
			//腾讯关闭，以本地请求为准
			if(isTXSearchOpen) {
				isTXSearchOpen = option2.searchTXData;
			}
		}
		CldKSearchAPI.CldOlsSearchParam paramTX = null;
		boolean isNeedLoadCldData = true;
		if (!isOffsetEnable && isTXSearchOpen) {
			// On page 0 the TX request copies the Cld request with a non-positive range replaced
			// by 10000 and count fixed at 20, while the Cld request is widened to at least 50
			// items (capacity 10 gives 50, capacity 80 gives 80) so the cache can serve later
			// pages.
			if (pageNum == 0) {
				paramTX = param.newInstance();
				paramTX.range = paramTX.range <= 0 ? 10000 : paramTX.range; //网络请求默认10k
				cldFirstPageDataSize = mPoiNearbySearchOption.pageCapacity < 50 ?
						50 : mPoiNearbySearchOption.pageCapacity;
				param.count = cldFirstPageDataSize;
				//腾讯的网络数据限定为20条
				paramTX.count = 20;
			}
			// With capacity 10 and 60 cached items, page 5 (50 to 60) is fully cached and nothing
			// is sent; page 6 (60 to 70) fetches the 10 missing items from cldFirstPageDataSize
			// and advances it by 10; if the cache ends before the page starts, a full page is
			// fetched from that offset.
			if (((pageNum == 0 && !autoRefresh) ||  pageNum > 0) && cachePois != null && cachePois.size() > 0) {
				
				int cacheDataMax = cachePois.size();
				int t_start = mPoiNearbySearchOption.pageCapacity * pageNum;
				int t_end = mPoiNearbySearchOption.pageCapacity * (pageNum + 1);
				if (cacheDataMax >= t_end) {
					isNeedLoadCldData = false;
				} else if (cacheDataMax >= t_start && cacheDataMax<t_end) {
					param.start = cldFirstPageDataSize;
					param.count = t_end - cacheDataMax;
					cldFirstPageDataSize += t_end - cacheDataMax;
				} else {
					param.start = cldFirstPageDataSize;
					param.count = mPoiNearbySearchOption.pageCapacity;
				}
			}
		}
		
		// Listeners are created once and kept, so every request routes through the same callbacks.
		if(listener == null) {
			listener = new CldKSearchAPI.ICldSearchResultListener() {
				
				@Override
				public void onResult(int errCode, ProtSearch.SearchResult result) {
					onGetResult(errCode, result, true);
				}
			};
		}
		
		if(listenerTX == null) {
			listenerTX = new CldKSearchAPI.ICldSearchResultListener() {
				
				@Override
				public void onResult(int errCode, ProtSearch.SearchResult result) {
					onGetResult(errCode, result, false);
				}
			};
		}
		if(isNeedLoadCldData) {
			// Reset before sending so the Handler waits for this Cld reply.
			isCldSearchFinished = false;
			CldKSearchAPI.searchNearby(param, listener);
			if(paramTX != null) {
				if(paramTX.center != null) {
					paramTX.center.x = (int)(paramTX.center.x * 3.6); //坐标换算
					paramTX.center.y = (int)(paramTX.center.y * 3.6); //坐标换算
				}
				// The timeout is armed only when a TX request is sent; a Cld-only search has no
				// timeout here.
				setTimeOut();
				isTXSearchFinished = false;
				CldKTXSearchAPI.getInstance().searchNearBy(paramTX, listenerTX);
			}else {
				// With no TX request the TX side counts as done, so the Cld reply alone completes
				// the page.
				isTXSearchFinished = true;
			}
			
		}else {
			// A fully cached page is published without any request.
			getCacheData(pageNum, true);
		}
	}
	
	/**
	 * 结果返回，转到主线程处理
	 */
	private void onGetResult(int errCode, ProtSearch.SearchResult result, boolean isCLDData) {
		// After destroy the Handler or option is null, so late callbacks are dropped.
		if (mPoiNearbySearchOption == null || mHandler == null){
			return;
		}
		Message msg = mHandler.obtainMessage();
		msg.what = isCLDData ? MESSAGE_ID_SCHFINISHED_CLD : MESSAGE_ID_SCHFINISHED_TX;
		msg.obj = result;
		msg.arg1 = errCode;
		// Only the Cld error code is kept for reporting; TX errors do not affect the result.
		if(isCLDData)  {
			errorCode = errCode;
		}
		mHandler.sendMessage(msg);
	}
	
	private void setNoResult(int errCode, String errorMsg) {
		PoiResult poiResult = new PoiResult();
		poiResult.setCurrentPageCapacity(mPoiNearbySearchOption.pageCapacity);
		poiResult.setCurrentPageNum(pageNum);
		// A message of ok is reported as an empty string.
		poiResult.errorMsg = "ok".equals(errorMsg) ? "" : errorMsg;
		setPoiData(errCode, poiResult);
	}

	/**
	 * 获取当前Poi点结果列表的总数量数
	 * 
	 * @return 返回当前Poi点结果列表的总数量数
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/***
	 * <pre>
	 * 设置当前Poi点结果列表的总数量数
	 * 
	 * </pre>
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/***
	 * <pre>
	 * 销毁搜索对象
	 * </pre>
	 */
	protected void destroy() {
		totalCount = 0;
		keyword = "";
		searchResult = null;
		pageNum = 0;
		mPoiNearbySearchOption = null;
		mDetailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;
		mIsRange = false;
		isOffsetEnable = false;
		start = 0;
		count = 0;
		if(mHandler != null)  {
			mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);//移除消息
			mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
			mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
			mHandler = null;
		}
	}
	
	/**
	 * handler使用
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A timeout marks both sources done and publishes whatever the cache holds, even if a
			// reply is still pending.
			if(msg.what == MESSAGE_ID_TIMEOUT) {
				isCldSearchFinished = true;
				isTXSearchFinished = true;
				fixData(null,false);
			}else if(isCldSearchFinished && isTXSearchFinished){
				return;
			}else if(msg.what == MESSAGE_ID_SCHFINISHED_CLD){
				// Drops any other queued Cld message so only this reply is merged.
				mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
				isCldSearchFinished = true;
				fixData((ProtSearch.SearchResult)msg.obj,true);
			}else if(msg.what == MESSAGE_ID_SCHFINISHED_TX){
				mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
				isTXSearchFinished = true;
				fixData((ProtSearch.SearchResult)msg.obj,false);
			}
		}
	};

	/**
	 * 处理成数据，传输到外部
	 * @param result 搜索结果
	 * @param isCLD 是否为本地搜索结果
	 */
	private void fixData(ProtSearch.SearchResult result, boolean isCLD) {
		if(result != null) {
			if(result.pois == null) {
				result.pois = new ArrayList<ProtSpec.PoiSpec>();
			}
			// If TX has already finished, page 0 hands these hits, the cache and searchResult to
			// CldModelUtil.sort, while later pages just append to the cache; if TX is pending, the
			// cache is replaced by these hits to await the TX reply.
			if(isCLD) {
				searchResult = result;
				if(isTXSearchFinished) {//网络比本地快，网络先返回
					if(pageNum == 0) {//只返回第一页的数据
						CldModelUtil.sort(result.pois, cachePois, mPoiNearbySearchOption.keyword, searchResult, false,false, true,false);
					}else {//后续查询，添加数据
						if(result.pois != null) {
							cachePois.addAll(result.pois);
						}
					}
				}else {//先放到缓存里，做排序
					cachePois.clear();
					if(result.pois != null) {
						cachePois.addAll(result.pois);
					}
				}
				
			}else {
				// If Cld has already finished, sort receives the TX hits and the cache holding Cld
				// hits, with the first flag true; otherwise the cache is replaced by the TX hits.
				if(isCldSearchFinished) {//本地先返回
					CldModelUtil.sort(result.pois, cachePois, mPoiNearbySearchOption.keyword, searchResult, true,false, true,false);
				}else {//先放到缓存里，做排序
					cachePois.clear();
					if(result.pois != null) {
						cachePois.addAll(result.pois);
					}
				}
			}
		}

		// Publishing waits until both flags are set, whether by replies or by the timeout.
		if(isCldSearchFinished && isTXSearchFinished) {
			getCacheData(pageNum, true);
		}
	}

	/**
	 * 返回在线数据
	 * @param result 搜索结果
	 */
	private void setOnlineSearchResultValues(ProtSearch.SearchResult result) {
		if (mPoiNearbySearchOption != null) {
			pageNum = mPoiNearbySearchOption.pageNum;
			int errCode = errorCode;
			// On page 0 any Cld error produces an empty result carrying the error's desc; success
			// takes totalCount from result.count, which isHaveMore then relies on.
			if (pageNum == 0 && errorCode != 0) {// 第一次请求没有数据时
				setNoResult(errCode, result != null && result.getErrorcode() != null ? result
						.getErrorcode().desc : "");
			} else if (errCode == 0) {
				searchResult = result;
				totalCount = result.count;
				PoiResult poiResult = new PoiResult();
				poiResult.setCurrentPageCapacity(mPoiNearbySearchOption.pageCapacity);
				poiResult.setCurrentPageNum(pageNum);
				poiResult.setPoiInfos(CldModelUtil.convertPois2Infos(searchResult.pois));
				poiResult.totalCount = totalCount;
				setPoiData(errCode, poiResult);
			} else {
				setNoResult(errCode, result != null && result.getErrorcode() != null ? result
						.getErrorcode().desc : "");
			}
		}
	}
	
	/**
	 * 设置超时机制
	 */
	private void setTimeOut() {
		// Any earlier timeout is removed first so only the newest deadline, 20000 ms, can fire.
		mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
		Message message = mHandler.obtainMessage();
		message.what = MESSAGE_ID_TIMEOUT;
		mHandler.sendMessageDelayed(message, TIME_OUT);
	}
	
	/**
	 * 取缓存数据，-1 表示不做处理，0表示下载完成，大于0 需要下载的个数
	 * @param pageNum 页码
	 * @param getData 是否取出缓存数据
	 */
	private int getCacheData(int pageNum, boolean getData) {
		// Returns -1 for nothing done, 0 for a served or fully cached page, and a positive count
		// of missing items otherwise.
		int isNeedLoad = -1;
		// Page 0 is handled only when getData is true; in every case returnData still runs
		// afterwards.
		if(pageNum > 0 || (getData && pageNum == 0)) { //大于0页或必须获取本地数据时进入方法
			
			int t_start = pageCapacity * pageNum;
			int t_end = pageCapacity * (pageNum + 1);
			if(cachePois != null) {
				int cacheDataMax = cachePois.size();
				// The page's slice is clipped at the cache end: capacity 10, page 1 and 15 cached
				// items copy items 10 to 14 into searchResult.pois. Without getData, the same
				// cache gives 20 - 15 = 5 missing items.
				if(getData && (cacheDataMax >= t_end || (cacheDataMax >= t_start && cacheDataMax<t_end))) { 
					List<ProtSpec.PoiSpec> data = new ArrayList<ProtSpec.PoiSpec>();
					for (int i = t_start; i < t_end; i++) {
						if (i >= cacheDataMax) {
							break;
						}
						data.add(cachePois.get(i));
					}
					//返回本地数据
					if(searchResult.pois == null) {
						searchResult.pois = new ArrayList<ProtSpec.PoiSpec>();
					}
					searchResult.pois.clear();
					searchResult.pois.addAll(data);
					// A later page served from the cache clears errorCode so it is reported as
					// success; page 0 keeps the Cld error.
					if(pageNum > 0) {
						errorCode = 0;
					}
					isNeedLoad = 0;
				}else {//缓存数据不够时
					if (cacheDataMax >= t_end) {
						isNeedLoad = 0;
					} else if (cacheDataMax >= t_start && cacheDataMax<t_end) {
						isNeedLoad = t_end - cacheDataMax;
					} else {
						isNeedLoad = -1;
					}
				}
			}
		}
		// Publishes even when nothing was copied, so the subclass still receives a callback.
		returnData();//数据发送出去
		return isNeedLoad;
	}
	
	/**
	 * 返回数据，移除超时
	 */
	private void returnData() {
		// Pending timeout and reply messages are removed first, so a stale timeout or queued reply
		// cannot publish this search a second time.
		mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
		mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
		mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
		setOnlineSearchResultValues(searchResult);
	}

}
