/*
 * Runs POI keyword searches (in a city, in a bounding box, or by bounds for smart options) against
 * CldKSearchAPI and, when enabled, a second CldKTXSearchAPI request in parallel, then merges both
 * into one paged list handed to subclasses through setPoiData. Each public search method stores
 * its option and calls doSearch, which resets per-search state and routes kcode keywords to
 * searchByKcode and other keywords to searchOnline unless the subclass reports offline search.
 * Backend callbacks post messages to a main-looper Handler, so fixData, the two finish flags and
 * cachePois change on one thread. Once both flags are set, getCacheData cuts the current page out
 * of cachePois and returnData delivers it through CldTask. A timeout message forces both flags on
 * and delivers whatever is cached.
 */
package com.belbetra.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.mapapi.search.app.api.CldPoiDetailOption;
import com.belbetra.mapapi.search.app.api.CldPoiSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSmartSearchOption;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchResultListener;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSearch.DetailLevel;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResult;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResultType;
import com.belbetra.ols.module.search.parse.ProtSpec;
import com.belbetra.ols.module.search.parse.ProtSpec.PoiSpec;
import com.belbetra.ols.module.search.tx.CldKTXSearchAPI;
import com.belbetra.utils.CldTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索模块，支持周边检索、区域检索、城市检索。
 * 
 */
public abstract class AbsPoiSearch {

	/** 腾讯搜索结束 **/
	private static final int MESSAGE_ID_SCHFINISHED_TX = 105;
	/** 凯立德搜索结束 **/
	private static final int MESSAGE_ID_SCHFINISHED_CLD = 104;
	/** 超时消息ID **/
	private static final int MESSAGE_ID_TIMEOUT = 103;
	/** 超时时间20秒 **/
	private static final int TIME_OUT = 20 * 1000;
	/** 城市内检索 **/
	private static final int TYPE_CITY = 1;
	/** 智能搜索 **/
	private static final int TYPE_CITY_SMART = 2;
	/** 边界内检索 **/
	private static final int TYPE_BOUND = 3;
	/**
	 * Replaced with a fresh instance on every search; its callback compares itself to this field,
	 * so results for a superseded search are dropped.
	 */
	private CldKSearchAPI.ICldSearchResultListener listener;
	/**
	 * Same identity rule as listener, for the TX request.
	 */
	private CldKSearchAPI.ICldSearchResultListener listenerTX;
	/**
	 * Holds the result of the current search; fixData replaces it with the Cld result, and
	 * getCacheData overwrites its pois with the page slice just before delivery.
	 */
	private ProtSearch.SearchResult searchResult = null;//检索结果类
	
	protected String keyword = "";// 检索关键字
	protected CldPoiSearchOption mPoiSearchOption = null;//基础检索参数类
	private PoiCitySearchOption mCitySearchOption = null;//城市内检索参数类
	private PoiBoundSearchOption mBoundSearchOption = null;//边界内检索参数类
	
	/**
	 * Copied from the option in doSearch and again in getParamFromOption; selects the page slice
	 * in getCacheData.
	 */
	private int pageNum = 0;// 页码
	private int totalCount = 0;// 总数量
	private ProtSearch.DetailLevel mDetailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;// 检索结果详情级别
	//起始检索范围
	private boolean isOffsetEnable = false;
	/**
	 * start and count take effect only when isOffsetEnable is set and start >= 0 and count > 0;
	 * paging then uses them instead of pageNum * pageCapacity.
	 */
	private int start = 0;
	private int count = 0;
	protected boolean mIsRange = false;
	private boolean isTXSearchOpen = false; //是否进行腾讯搜索
	/**
	 * Grows across pages: init clears it only on a refreshing search, and later pages append to
	 * it, so page n is read back by index as [pageCapacity*n, pageCapacity*(n+1)).
	 */
	private List<ProtSpec.PoiSpec> cachePois=new ArrayList<ProtSpec.PoiSpec>(); // 缓存最新搜索结果(不区分源)
	/**
	 * Offset at which the next Cld request starts in dual-source mode; set to max(pageCapacity,
	 * 50) on page 0 and advanced by each top-up request.
	 */
	private int cldFirstPageDataSize=10;
	
	private boolean isTXSearchFinished = false;//腾讯搜索是否完成
	private boolean isCldSearchFinished = false;//凯立德搜索是否完成
	/**
	 * Copied from the option in each doSearch and used by getCacheData to compute slice bounds.
	 */
	private int pageCapacity = -1; //每页显示数量，默认为-1
	/**
	 * Last Cld error code, passed to setPoiData; reset per search and reset again when a later
	 * page is served from the cache.
	 */
	private int errorCode=0;
	
	// 页码为0时是否重新初始化数据，默认true
	private boolean autoRefresh = true;
	/**搜索结果是否需要返回拼音首字母*/
	private boolean isFastPinyin = false;
	
	
	/**
	 * 获取城市内检索参数
	 * @return
	 */
	public PoiCitySearchOption getPoiCitySearchOption() {
		return mCitySearchOption;
	}
	
	/**
	 * 获取边界内检索参数
	 * @return
	 */
	public PoiBoundSearchOption getPoiBoundSearchOption(){
		return mBoundSearchOption;
	}
	

	/**
	 * 获取当前页码
	 * @return
	 */
	public int getPageNum() {
		return pageNum;
	}

	/**
	 * 获取总共的POI数量
	 * @return
	 */
	public int getTotalCount() {
		return totalCount;
	}
	/**
	 * 设置总数量
	 * @param totalCount
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Timeout sets both flags and calls fixData with null, which skips merging and delivers the
	 * cache as it stands.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_ID_TIMEOUT) {//腾讯搜索超时
				//超时后不再进行腾讯搜索，直接返回凯立德搜索的结果
				isCldSearchFinished = true;
				isTXSearchFinished = true;
				fixData(null, false);
			} else {
				// After a timeout or after both sources finish, further finish messages are
				// ignored until doSearch resets the flags.
				if (isCldSearchFinished && isTXSearchFinished) {
					return;
				}
				if (msg.what == MESSAGE_ID_SCHFINISHED_CLD) {
					// Drops any duplicate message of the same kind still queued behind this one.
					mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
					isCldSearchFinished = true;
					fixData((ProtSearch.SearchResult) msg.obj, true);
				} else if (msg.what == MESSAGE_ID_SCHFINISHED_TX) {
					mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
					isTXSearchFinished = true;
					fixData((ProtSearch.SearchResult) msg.obj, false);
				}
			}
		}
	};
	

	/**
	 * Empties the paging state and cache so a refreshing search starts from nothing; doSearch sets
	 * keyword again right after.
	 */
	private void init() {
		totalCount = 0;
		pageNum = 0;
		keyword = "";
		cachePois.clear();
	}

	/**
	 * 发起城市内检索请求。
	 * 
	 * @param option
	 *            城市内检索参数类
	 */
	public void searchInCity(PoiCitySearchOption option) {
		// Page mode: getParamFromOption derives start from pageNum * pageCapacity.
		isOffsetEnable = false;
		mCitySearchOption = option;
		doSearch(CldModelUtil.convertCityOptin2PoiOption(option), TYPE_CITY);
	}
	
	/**
	 * 发起城市内检索请求(范围获取)。
	 * 
	 * @param option
	 *            城市内检索参数类
	 */
	public void searchInCity(PoiCitySearchOption option, int start, int count) {
		// Offset mode also forces init in doSearch and skips the dual-source branch in
		// searchOnline, so only the Cld request is sent.
		isOffsetEnable = true;
		this.start = start;
		this.count = count;
		mCitySearchOption = option;
		doSearch(CldModelUtil.convertCityOptin2PoiOption(option), TYPE_CITY);
	}

	/**
	 * 发起边界内检索请求。
	 *@param option 边界内检索参数类
	 *@throws IllegalSearchArgumentException 非法的搜索选项参数异常
	 */
	public void searchInBound(PoiBoundSearchOption option)
			throws IllegalSearchArgumentException {
		isOffsetEnable = false;
		mBoundSearchOption = option;
		
		int type_Bound = TYPE_BOUND;//边界内检索
		//参数类为智能搜索，设置为TYPE_CITY_SMART
		if(option instanceof CldPoiSmartSearchOption) {
			type_Bound = TYPE_CITY_SMART;
		} 
		
		// The option is already stored in mBoundSearchOption when this check throws.
		if (!isOptionEnable(option)) {
			throw new IllegalSearchArgumentException(
					"Illegal option,lstOfLatLng is not available");
		}
		doSearch(CldModelUtil.convertBoundOptin2PoiOption(option), type_Bound);
	}
	
	/**
	 * 发起边界内检索请求(范围获取)。
	 *@param option 边界内检索参数类
	 *@throws IllegalSearchArgumentException 非法的搜索选项参数异常
	 */
	public void searchInBound(PoiBoundSearchOption option, int start, int count)
			throws IllegalSearchArgumentException {
		isOffsetEnable = true;
		this.start = start;
		this.count = count;
		mBoundSearchOption = option;
		
		int type_Bound = TYPE_BOUND;//边界内检索
		//参数类为智能搜索，设置为TYPE_CITY_SMART
		if(option instanceof CldPoiSmartSearchOption) {
			type_Bound = TYPE_CITY_SMART;
		} 
		
		if (!isOptionEnable(option)) {
			throw new IllegalSearchArgumentException(
					"Illegal option,lstOfLatLng is not available");
		}
		doSearch(CldModelUtil.convertBoundOptin2PoiOption(option), type_Bound);
	}

	// 验证Option的各个属性是否合法
	private boolean isOptionEnable(PoiBoundSearchOption option) {
		// Requires the option, its bounds and both corner points to be non-null.
		return ((option!=null)&&(option.latLngBounds != null)&& option.latLngBounds.northeast != null
				&&option.latLngBounds.southwest != null);
	}
	
	/**
	 * option must be non-null: its fields are read directly. Both finish flags are reset before
	 * any request, and late results of an earlier search are dropped.
	 */
	private void doSearch(CldPoiSearchOption option, int searchType) {
		errorCode=0;
		//getSearchInitParam().txSearchOpen == 1 且关键字支持腾讯检索时，进行腾讯搜索
		isTXSearchOpen = CldPluginsManager.getSearchInitParam().txSearchOpen == 1 && CldModelUtil.isTXSearchEanble(option!=null?option.keyword: "");
		if(isTXSearchOpen){
			isTXSearchOpen = option.searchTXData;
		}
		isTXSearchFinished=false;
		isCldSearchFinished=false;
		// Listeners of an earlier search are replaced and its queued messages removed.
		listener = null;
		listenerTX = null;
		// Removing queued finish and timeout messages keeps a previous search's results or timeout
		// from being applied to this one.
		if (mHandler != null) {
			mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
			mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
			mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
		}
		mPoiSearchOption=option;
		pageCapacity=option.pageCapacity;
		pageNum = mPoiSearchOption.pageNum;
		autoRefresh = mPoiSearchOption.autoRefresh;
		isFastPinyin = mPoiSearchOption.isFastPinyin;
		//在下一页、上一页页码不变也不刷新的情况下不刷新数据
		if((this.pageNum == 0 && autoRefresh) || (isOffsetEnable && start >= 0 && count > 0)){
			//需要刷新时初始化
			init();
		}
		
		// searchOnline synchronizes on this object, so it must be non-null.
		if(searchResult==null){
			searchResult = new ProtSearch.SearchResult();
		}
		
		keyword =mPoiSearchOption.keyword;
		// Kcode keywords go straight to searchByKcode, without the offline check or the TX
		// request.
		if(SearchUtils.isKcode(keyword)){
			searchByKcode();
		}else {
			if(!isOfflineSearch()){
				searchOnline(searchType);
			}
		}
	}

	/********** 按kcode发起检索*************/
	private void searchByKcode(){
		
		// Spaces are stripped from the keyword; with no network the search ends at once with error
		// -1.
		searchResult = new ProtSearch.SearchResult();
		// 进行网络检索请求
		if (CldPhoneNet.isNetConnected()) {
			CldOlsSearchParam param = new CldOlsSearchParam();
			param.keyword = keyword.trim().replaceAll(" ", "");
			param.detailLevel = DetailLevel.DETAIL_REGULAR;
			CldKSearchAPI.searchByKCode(param, new ICldSearchResultListener() {
				
				@Override
				public void onResult(int errCode, SearchResult result) {
					// The result is used only if the current keyword is still a kcode, so a newer
					// normal search is not overwritten.
					if (searchResult != null &&  SearchUtils.isKcode(keyword)) {
						if (errCode == 0) {
							searchResult = result;
							setKCodeResult(result);
						} else {
							pageNum = 0;
							// setNoResult turns an "ok" description into an empty message.
							setNoResult(errCode, result != null ? result.getErrorcode().desc : "");
						}
					}
				}
			});
		} else {
			pageNum = 0;
			setNoResult(-1, "");
		}
	}
	
	/********** 在线搜索发起检索*************/
	private void searchOnline(final int searchType) {

		// Synchronizes on the searchResult instance set in doSearch.
		synchronized (searchResult) {
			// 凯立德
			if (listener == null) {
				// Listeners are null here after doSearch, so each search creates its own, and the
				// identity check below rejects callbacks from older ones.
				listener = new CldKSearchAPI.ICldSearchResultListener() {

					@Override
					public void onResult(int errCode, SearchResult result) {
						if (this == listener) {
							onGetResult(errCode, result, true);
						}
					}
				};
			}
			

			// 腾讯
			if (listenerTX == null) {
				listenerTX = new CldKSearchAPI.ICldSearchResultListener() {

					@Override
					public void onResult(int errCode, SearchResult result) {
						if (this == listenerTX) {
							onGetResult(errCode, result, false);
						}
					}
				};
			}
			if((pageNum == 0 && autoRefresh) || searchResult==null){
				searchResult = new ProtSearch.SearchResult();// 数据集
			}
			
			// Clears the previously delivered page slice before new data arrives.
			if (searchResult.pois != null) {
				searchResult.pois.clear();
			}
			
			// 转换参数
			CldOlsSearchParam param = getParamFromOption();
			CldOlsSearchParam txParam = null; //腾讯搜索参数类
			
			//腾讯搜索和凯立德搜索
			boolean requestNewData = true;//默认请求网络
			// Dual-source paging applies only in page mode with TX enabled. On page 0 the TX
			// params start as a newInstance copy; with pageCapacity 10, Cld is asked for 50 items
			// and TX for 20.
			if(!isOffsetEnable && isTXSearchOpen){
				if(pageNum == 0){
					txParam = param.newInstance();
					cldFirstPageDataSize = mPoiSearchOption.pageCapacity >= 50 ? mPoiSearchOption.pageCapacity : 50;
					//凯立德
					param.count = cldFirstPageDataSize;
					//腾讯
					txParam.count = 20;
				}
				//请求当前页或下一页
				if((pageNum == 0 && !autoRefresh || pageNum > 0) && (cachePois!=null && cachePois.size() > 0)){
					int cacheSize = cachePois.size();
					//当前页开始下标
					int minPageSize = mPoiSearchOption.pageCapacity * pageNum;
					//下一页开始下标,下一页的结束下标maxPageSize + mPoiSearchOption.pageCapacity
					int maxPageSize = mPoiSearchOption.pageCapacity * (pageNum + 1);
					if (cacheSize >= maxPageSize) {
						requestNewData = false;
						//此处无需处理，返回
					} else if(cacheSize >= minPageSize && cacheSize < maxPageSize) {
						//当前页数据不足，只请求下一页数据
						param.start = cldFirstPageDataSize;
						param.count = maxPageSize - cacheSize;
						cldFirstPageDataSize += maxPageSize - cacheSize;
					} else {
						//超过范围滑动，取第start页数据
						param.start = cldFirstPageDataSize;
						param.count = mPoiSearchOption.pageCapacity;
					}
				}
			}
			
			// txParam is set only on page 0, so later pages send only the Cld request and mark TX
			// finished below.
			if(requestNewData) {
				// 发起凯立德检索连接
				isCldSearchFinished = false;
				if(searchType == TYPE_CITY) {
					CldKSearchAPI.searchInCity(param, listener);
				} else if(searchType == TYPE_BOUND) {
					CldKSearchAPI.searchInBounds(param, listener);
				} else if(searchType == TYPE_CITY_SMART) {
					CldKSearchAPI.searchInCityByBounds(param, listener);
				}
				
				// 腾讯
				if(txParam != null) {
					// The timeout is armed only when a TX request is sent.
					setTimeOut();
					// 发起腾讯检索请求
					if(searchType == TYPE_CITY
							|| (searchType == TYPE_CITY_SMART && !TextUtils.isEmpty(txParam.cityTX))) {
						isTXSearchFinished = false;
						CldKTXSearchAPI
								.getInstance()
								.searchInCity(
										txParam, listenerTX);
					} else {//边界内检索
						// The TX rectangle corners are scaled by 3.6 and truncated to int before
						// any widening.
						if (txParam.ldPoint != null) {
							txParam.ldPoint.x = (int) (txParam.ldPoint.x * 3.6);
							txParam.ldPoint.y = (int) (txParam.ldPoint.y * 3.6);
						}
						if (txParam.ruPoint != null) {
							txParam.ruPoint.x = (int) (txParam.ruPoint.x * 3.6);
							txParam.ruPoint.y = (int) (txParam.ruPoint.y * 3.6);
						}
						//保证txParam.ldPoint和txParam.ruPoint组成的矩形X,Y轴跨度不小于1333333
						if (txParam.ldPoint != null && txParam.ruPoint != null) {
							int temp = Math.abs(txParam.ldPoint.x - txParam.ruPoint.x);
							if (temp < 1333333) {
								temp = (1333333 - temp) / 2;
								if(txParam.ldPoint.x < txParam.ruPoint.x) {
									txParam.ldPoint.x -= temp;
									txParam.ruPoint.x += temp;
								} else {
									txParam.ldPoint.x += temp;
									txParam.ruPoint.x -= temp;
								}
							}
							
							temp = Math.abs(txParam.ldPoint.y - txParam.ruPoint.y);
							if (temp < 1333333) {
								temp = (1333333 - temp) / 2;
								if(txParam.ldPoint.y < txParam.ruPoint.y) {
									txParam.ldPoint.y -= temp;
									txParam.ruPoint.y += temp;
								} else {
									txParam.ldPoint.y += temp;
									txParam.ruPoint.y -= temp;
								}
							}
						}
						
						isTXSearchFinished = false;
						CldKTXSearchAPI
								.getInstance()
								.searchRectAngle(
										txParam, listenerTX);
					}
				} else {//不搜索腾讯
					// TX counts as finished so fixData delivers as soon as Cld returns.
					isTXSearchFinished = true;
				}
			} else {
				// The page is already cached, so it is delivered without any network request.
				getCacheData(pageNum, true);
			}
		}
	}

	/**
	 * Builds the Cld params from mPoiSearchOption, creating a default option if none is set. In
	 * page mode, page 2 with capacity 10 gives start 20 and count 10.
	 */
	private CldOlsSearchParam getParamFromOption() {
		if (mPoiSearchOption == null) {
			mPoiSearchOption = new CldPoiSearchOption();
		}
		pageNum = mPoiSearchOption.pageNum;
		int pageCapacity = mPoiSearchOption.pageCapacity;
		boolean isRoutEnd = false;

		CldKSearchAPI.CldOlsSearchParam param = new CldKSearchAPI.CldOlsSearchParam();
		if (mPoiSearchOption.latLngBounds != null) {
			param.ldPoint = CldModelUtil
					.convertLatlng2Shape(mPoiSearchOption.latLngBounds.southwest);
			param.ruPoint = CldModelUtil
					.convertLatlng2Shape(mPoiSearchOption.latLngBounds.northeast);
		}
		// Uses the keyword field, which doSearch set from the option just before.
		param.keyword = keyword;
		param.city = mPoiSearchOption.city;
		param.cityTX = mPoiSearchOption.cityTX;
		if (isOffsetEnable && start >= 0 && count > 0) {
			param.start = start;
			param.count = count;
		} else {
			param.start = pageNum * pageCapacity;
			param.count = pageCapacity;
		}
		param.detailLevel = mDetailLevel;
		param.sortType = mPoiSearchOption.sortType;
		param.isRoutingEnd = isRoutEnd;
		param.isHorizontal = mPoiSearchOption.isHorizontal;
		param.noJump = mPoiSearchOption.noJump;
		param.center = CldModelUtil
				.convertLatlng2Shape(mPoiSearchOption.location);
		param.lstOfCategory = mPoiSearchOption.lstOfCatgory;
		param.searchFrom = mPoiSearchOption.searchFrom;
		// This assignment replaces the isRoutEnd value set above, so the option decides.
		param.isRoutingEnd = mPoiSearchOption.isRoutEnd;
		param.lstOfPoint = CldModelUtil.convertLatLon2Points(mPoiSearchOption.lstOfLatLng);
		param.isBusline = mPoiSearchOption.isBusline;
		param.isRouting = mPoiSearchOption.isRouting;
		return param;
	}

	/**
	 * 检索结果回调
	 * 
	 * @param errCode
	 * @param result
	 */
	private void onGetResult(int errCode, SearchResult result, boolean isCLDData) {
		// After destroy the handler is null and late callbacks are dropped here.
		if (mPoiSearchOption == null || mHandler == null) {
			return;
		}

		// The result is handed to the main-looper handler so merging runs on the main thread; the
		// handler reads only obj, while the Cld code is stored in errorCode right away.
		Message msg = mHandler.obtainMessage();
		msg.what = isCLDData ? MESSAGE_ID_SCHFINISHED_CLD : MESSAGE_ID_SCHFINISHED_TX;
		msg.obj = result;
		msg.arg1 = errCode;
		if(isCLDData){
			errorCode=errCode;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * 设置空数据情况
	 * 
	 * @param errCode
	 * @param errorMsg
	 */
	private void setNoResult(int errCode, String errorMsg) {
		// Needs mPoiSearchOption to be non-null for the page capacity.
		PoiResult poiResult = new PoiResult();
		poiResult.setCurrentPageCapacity(mPoiSearchOption.pageCapacity);
		poiResult.setCurrentPageNum(pageNum);
		poiResult.errorMsg = ("ok".equals(errorMsg))?"":errorMsg;
		setPoiData(errCode, poiResult);
	}
	
	/**
	 * 过滤获取优先到的数据
	 * @param result
	 * @return
	 */
	private SearchResult filterPreferredLines(SearchResult result) {
		// Keeps only POIs flagged preferred in the route's origin and destination lists; if none
		// is flagged, the list is left as is. Example: 3 origin POIs with one preferred become a
		// list of that one.
		if(result != null && result.route != null) {
			//优选起点
			if(result.route.origin != null && result.route.origin.pois != null) {
				int error=0;
				int originCount = result.route.origin.pois.size();
				List<PoiSpec> lstOfPoi = new ArrayList<PoiSpec>();
				if(originCount>0){
					for (int j = 0; j < originCount; j++) {
						if(result.route.origin.pois.get(j).preferred) {
							final PoiSpec tempBuilder = result.route.origin.pois.get(j);
							lstOfPoi.add(tempBuilder);
							error=1;
						}
					}
				}
				if(error==1){
					result.route.origin.pois.clear();
					result.route.origin.pois.addAll(lstOfPoi);
				}
			}
			
			//优选终点
			if(result.route.destination != null && result.route.destination.pois != null) {
				int error=0;
				int destCount = result.route.destination.pois.size();
				List<PoiSpec> lstOfPoiDest = new ArrayList<PoiSpec>();
				if(destCount>0){
					for (int j = 0; j < destCount; j++) {
						if(result.route.destination.pois.get(j).preferred) {
							final PoiSpec tempBuilder = result.route.destination.pois.get(j);
							lstOfPoiDest.add(tempBuilder);
							error=1;
						}
					}
				}
				if(error==1){
					result.route.destination.pois.clear();
					result.route.destination.pois.addAll(lstOfPoiDest);
				}
			}
		}
		
		return result;
	}

	/**
	 * 设置搜索结果值
	 * 
	 * @param result
	 */
	private void setOnlineSearchResultValues(final SearchResult result) {
		// Turns the merged result into a PoiResult and delivers it with the stored Cld errorCode;
		// a null result or null type is delivered as an empty RESULT_SEARCH.
		if (mPoiSearchOption == null) {
			return;
		}
		totalCount = result != null ? result.count : 0;//总数量
		//最终返回结果类
		final PoiResult poiResult = new PoiResult();
		poiResult.setCurrentPageCapacity(mPoiSearchOption.pageCapacity);
		poiResult.setCurrentPageNum(pageNum);
		poiResult.totalCount = totalCount;
		AbsPoiResult absPoiResult=poiResult;
		if (result != null && result.type != null) {
			// 设置总POI数目
			absPoiResult.setTotalPoiNum(result.count);
			absPoiResult.resultType = result.type;
			if (result.type == SearchResultType.RESULT_SEARCH) {// 一般检索
				poiResult.setPoiInfos(CldModelUtil.convertPois2Infos(result.pois));
				setPoiData(errorCode,absPoiResult);
			} else if (result.type == SearchResultType.RESULT_RGEO) {//逆地理点
				// Reverse-geocode results are built and delivered by setKCodeResult, which always
				// passes code 0.
				setKCodeResult(result);
			}else if(result.type == SearchResultType.RESULT_ROUTING){            //只取算路主对象
				setPoiData(errorCode,absPoiResult);
			}else if (result.type == SearchResultType.RESULT_LOCATION) {//只取地址查询主对象
				// A location result becomes a single entry with totalCount 1.
				if (result.location != null) {
					poiResult.totalCount = 1;
					poiResult.addPoiInfo(CldModelUtil.convertGeoItem2Poi(result.location));
				}
				setPoiData(errorCode,absPoiResult);
			}else {//其余类型均为无数据
				setPoiData(errorCode,absPoiResult);
			}
		} else {
			absPoiResult.setTotalPoiNum(0);
			absPoiResult.resultType = SearchResultType.RESULT_SEARCH;
			setPoiData(errorCode,absPoiResult);
		}
	}
	
	/**
	 * Builds one POI from a reverse-geocode result, delivers it as RESULT_RGEO, and replaces
	 * searchResult.rgeo. A null model delivers nothing.
	 */
	private void setKCodeResult(final SearchResult model) {
		if (model != null) {
			final ProtCommon.GeoPoint mPoint = new ProtCommon.GeoPoint();
			// 默认为地图上的点
			String poiName = "地图上的点";
			String address = "";
			String poiId = "0";
			ProtCommon.PCD pcdBuilder = null;

			final ProtGeo.RGeoItem mRGeoItem = model.rgeo;
			if (mRGeoItem != null) {
				poiName = model.rgeo.address;
				// mPoint is new here, so its coordinates are always taken from the rgeo point.
				if (mPoint.x == 0 || mPoint.y == 0) {
					mPoint.x = mRGeoItem.xy.x;
					mPoint.y = mRGeoItem.xy.y;
				}
				pcdBuilder = mRGeoItem.pcd;
				int size = 0;
				if (mRGeoItem.pois != null) {
					size = mRGeoItem.pois.size();
				}
				String pcd = "";
				if (mRGeoItem.pcd != null) {
					StringBuilder sb = new StringBuilder();
					if (mRGeoItem.pcd.province != null) {
						sb.append(mRGeoItem.pcd.province);
					}
					if (mRGeoItem.pcd.city != null) {
						sb.append(mRGeoItem.pcd.city);
					}
					if (mRGeoItem.pcd.district != null) {
						sb.append(mRGeoItem.pcd.district);
					}
					pcd = sb.toString();
				}
				ProtCommon.GeoPoint geoBuilder = new ProtCommon.GeoPoint();
				String businessCircle = "";
				// The scan keeps the last node of each level. A road name is preferred over an AOI
				// name, and a number is appended only when the AOI name was not used; for example
				// road "X" with number "12" gives "X12".
				if (mRGeoItem.location != null && mRGeoItem.location.size() > 0) {
					ProtGeo.GeoNode location = null;
					ProtGeo.GeoNode locationRoad = null;
					ProtGeo.GeoNode locationNumber = null;
					ProtGeo.GeoNode locationAOI = null;
					int locationCount = mRGeoItem.location.size();
					for (int j = 0; j < locationCount; j++) {
						location = mRGeoItem.location.get(j);
						if (location.level == ProtGeo.GeoLevel.GEO_NUMBER) {
							locationNumber = location;
						}
						if (location.level == ProtGeo.GeoLevel.GEO_ROAD) {
							locationRoad = location;
						}
						if (location.level == ProtGeo.GeoLevel.GEO_AREA) {
							businessCircle = location.name;
						}
						if (location.level == ProtGeo.GeoLevel.GEO_AOI) {
							locationAOI = location;
						}
					}
					if (location == null) {
						location = mRGeoItem.location.get(0);
					}
					String name = "";
					boolean isAoi = false;
					if (locationRoad != null
							&& locationRoad.level == ProtGeo.GeoLevel.GEO_ROAD) {
						name += locationRoad.name;
					}else if(locationAOI !=null && 
							locationAOI.level == ProtGeo.GeoLevel.GEO_AOI){
						name += locationAOI.name;
						isAoi=true;
					}
					if(!isAoi){
						if (locationNumber != null && locationNumber.level == ProtGeo.GeoLevel.GEO_NUMBER) {
							name += locationNumber.name;
						}
					}
					if (location != null) {
						// With nearby POIs the name is pcd plus the road text and the address is
						// "在<first POI name>附近"; without them the road text, or else the last
						// node's name, is used, and a synthetic POI with id "0" is appended to
						// rgeo.pois.
						if (size > 0) {
							final PoiSpec mPoiSpec = mRGeoItem.pois.get(0);
							geoBuilder.x = mPoint.x;
							geoBuilder.y = mPoint.y;
							poiName = pcd + name;
							address = "在" + mPoiSpec.name + "附近";
						} else {
							if (TextUtils.isEmpty(name)) {
								name = location.name;
							}
							
							poiName = name;
							address = pcd;
							PoiSpec poiSpec = new PoiSpec();
							poiSpec.address = address;
							poiSpec.name = poiName;
							poiSpec.xy = new ProtCommon.GeoPoint();
							poiSpec.xy.x = mRGeoItem.xy.x;
							poiSpec.xy.y = mRGeoItem.xy.y;
							poiSpec.id = "0";
							if(mRGeoItem.pois == null) {
								mRGeoItem.pois=new ArrayList<PoiSpec>();
							}
							mRGeoItem.pois.add(poiSpec);
						}
					}
				} else {
					// 默认为地图上的点
					poiName = "地图上的点";
					if (!TextUtils.isEmpty(businessCircle)) {
						pcd += businessCircle;
					}
					address = pcd;
					// Without location nodes, the first nearby POI's address becomes the name;
					// otherwise the default name stays and a synthetic POI is added.
					if (size > 0) {
						final PoiSpec mPoiSpec = mRGeoItem.pois.get(0);
						poiName = mPoiSpec.address;
						address = "在" + mPoiSpec.name + "附近";
					} else {
						PoiSpec poiSpec = new PoiSpec();
						poiSpec.address = address;
						poiSpec.name = poiName;
						poiSpec.xy = new ProtCommon.GeoPoint();
						poiSpec.xy.x = mRGeoItem.xy.x;
						poiSpec.xy.y = mRGeoItem.xy.y;
						poiSpec.id = "0";
						if(mRGeoItem.pois == null) {
							mRGeoItem.pois=new ArrayList<PoiSpec>();
						}
						mRGeoItem.pois.add(poiSpec);
					}
				}
			}
			// The delivered POI uses mPoint's coordinates, the computed name and address, and id
			// "0".
			final PoiSpec mPoiSpec = new PoiSpec();
			mPoiSpec.xy = new ProtCommon.GeoPoint();
			mPoiSpec.xy.x = mPoint.x;
			mPoiSpec.xy.y = mPoint.y;
			mPoiSpec.name = poiName;
			mPoiSpec.address = address;
			mPoiSpec.id = poiId;
			if (pcdBuilder != null) {
				mPoiSpec.pcd = pcdBuilder;
			}
			ProtGeo.RGeoItem rgBuilder = new ProtGeo.RGeoItem();
			rgBuilder.pois = new ArrayList<PoiSpec>();
			rgBuilder.pois.add(mPoiSpec);

			rgBuilder.pcd = pcdBuilder;
			rgBuilder.xy = new ProtCommon.GeoPoint();
			rgBuilder.xy.x = (int) (mPoiSpec.xy.x * 3.6);
			rgBuilder.xy.y = (int) (mPoiSpec.xy.y * 3.6);
			
			rgBuilder.xy.x = mPoiSpec.xy.x / 3600000;
			rgBuilder.xy.y = mPoiSpec.xy.y / 3600000;
			
			searchResult.rgeo = rgBuilder;

			final PoiResult poiResult = new PoiResult();
			poiResult.setCurrentPageCapacity(mPoiSearchOption.pageCapacity);
			poiResult.setCurrentPageNum(pageNum);
			poiResult.addPoiInfo(CldModelUtil.convertPoi2Info(mPoiSpec));
			poiResult.resultType = SearchResultType.RESULT_RGEO;
			setPoiData(0, poiResult);
		}
	}
	
	/********** 按POI uid发起检索*************/
	/**
	 * 根据poi的唯一id，发起检索请求
	 * @param option 详情检索参数类
	 */
	public void searchPOIDetail(final PoiDetailOption option) {
		// A missing option or an empty poiId ends the call at once with setNoPoiDetailData and
		// sends no request.
		if (option == null || TextUtils.isEmpty(option.poiId)) {
			setNoPoiDetailData();
		} else {
			CldOlsSearchParam param = new CldOlsSearchParam();
			param.keyword = option.poiId+"";
			if(option.location != null) {
				param.center = CldModelUtil.convertLatlng2Shape(option.location);
			}
			// Only CldPoiDetailOption supplies searchFrom and the verbose detail level; other
			// options use the defaults of CldOlsSearchParam.
			if(option instanceof CldPoiDetailOption) {
				CldPoiDetailOption detailOption = (CldPoiDetailOption) option;
				param.searchFrom = detailOption.searchFrom;
				param.detailLevel = DetailLevel.DETAIL_VERBOSE;//详情需要
			}
			CldKSearchAPI.searchPoiDetail(param , new ICldSearchResultListener() {
				
				@Override
				public void onResult(int errCode, SearchResult result) {
					//翻译成PoiDetailMetaData对外接口类
					parsePoiDetailData(errCode, result);
				}
			});
		}
	}
	
	/**
	 * 解析详情数据
	 */
	protected abstract void parsePoiDetailData(int errCode, SearchResult result);
	/**
	 * 设置检索结果
	 * @param errCode
	 * @param poiResult
	 */
	protected abstract void setPoiData(int errCode, AbsPoiResult poiResult);
	
	protected abstract boolean isOfflineSearch();
	/**
	 * 检索完成返回空结果详情
	 */
	protected abstract void setNoPoiDetailData();
	
	/**
	 * 释放内存
	 */
	protected void destroy() {
		// Nulling the handler makes onGetResult drop late callbacks. setTimeOut and returnData
		// dereference mHandler, so searching after destroy is not supported.
		searchResult = null;
		keyword = "";// 检索关键字
		mPoiSearchOption = null;
		mCitySearchOption = null;
		mBoundSearchOption = null;
		listener = null;
		
		pageNum = 0;// 页码
		totalCount = 0;// 总数量
		mDetailLevel = DetailLevel.DETAIL_REGULAR;// 检索结果详情级别
		isOffsetEnable = false;
		start = 0;
		count = 0;
		mIsRange = false;

		if (mHandler != null) {
			mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
			mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
			mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
			mHandler = null;
		}
	}
	
	/**
	 * 修复数据
	 * 1、当数据为腾讯返回时，整理腾讯和本地缓存数据进行排序
	 * 2、当数据为凯立德返回时,直接保存数据到searchResult
	 * @param result
	 * @param isCLD
	 */
	private void fixData(SearchResult result, boolean isCLD) {
		// A null result, as sent by the timeout, skips merging and only checks for delivery.
		if(result!=null) {
			if(result.pois==null) {
				result.pois=new ArrayList<PoiSpec>();
			}
			
			if(isCLD) {
				//凯立德处理结果
				searchResult = result;
				// The second source to arrive triggers CldModelUtil.sort with cachePois; the
				// boolean passed tells which source arrived last. For pages after 0, TX was
				// already marked finished, so Cld results are appended to the cache.
				if(isTXSearchFinished) { //腾讯已经返回结果，进行整理
					if(pageNum == 0) {
						// 排序
						CldModelUtil.sort(result.pois,cachePois,mPoiSearchOption.keyword, searchResult,false,false,false,isFastPinyin);
					} else { //第 2到n页直接添加到cachePois结果集中
						if(result.pois != null) {
							cachePois.addAll(result.pois);
						}
					}
					
				} else { //腾讯尚未返回结果，缓存本地数据
					// Cld came first, so the cache is replaced with its results for TX to merge
					// with later.
					cachePois.clear();
					if(result.pois!=null) {
						//保存最新的本地检索结果
						cachePois.addAll(result.pois);
					}
				}
				
			} else { //腾讯搜索返回结果
				//已经有了凯立德的返回结果，进行整理
				if(isCldSearchFinished) {
					CldModelUtil.sort(result.pois,cachePois,mPoiSearchOption.keyword, searchResult,true,false,false,isFastPinyin);
				} else { //尚无凯立德返回结果，只缓存腾讯数据
					cachePois.clear();
					if(result.pois!=null) {
						//保存最新的腾讯检索结果
						cachePois.addAll(result.pois);
					}
				}
			
			}
		}
		
		// In single-source paging without TX, page 1 with capacity 10 appends 10 items to the 10
		// cached from page 0, and the slice 10..20 is delivered.
		if(isCldSearchFinished && isTXSearchFinished) { //两个接口均返回结果，可以返回外部
			getCacheData(pageNum,true);
		}
	}
	
	/**
	 * 设置超时
	 */
	private void setTimeOut() {
		// Replaces any pending timeout, so only one is ever queued.
		mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
		Message message = mHandler.obtainMessage();
		message.what = MESSAGE_ID_TIMEOUT;
		mHandler.sendMessageDelayed(message, TIME_OUT);
	}
	
	/**
	 * 获取缓存数据
	 * @param pageNum
	 * @param getData
	 * @return  返回值为: 0，缓存数据满足本页的要求; 大于0，本页还缺少的数据条数; -1，其他情况
	 */
	private int getCacheData(int pageNum, boolean getData) {
		// Copies the requested page out of cachePois into searchResult.pois and then always calls
		// returnData. In offset mode the slice is [0, count), since init cleared the cache and it
		// holds only that range. Example: capacity 10, page 1, cache 15 gives items 10..14. A
		// cache smaller than the page start leaves the pois unchanged and returns -1.
		int ret = -1;
		if(pageNum > 0 || (getData && pageNum == 0)) {
			//当前页开始下标
			int minPageSize = (isOffsetEnable && start >= 0 && count > 0) ? 0 : pageCapacity * pageNum;
			//下一页开始下标
			int maxPageSize = (isOffsetEnable && start >= 0 && count > 0) ? count : pageCapacity * (pageNum + 1);
			if (cachePois!=null) {
				int size = cachePois.size(); // 缓存最新搜索结果(不区分源)
				if (getData && (size >= maxPageSize || (size >= minPageSize && size < maxPageSize))) {
					// 获取这一页的数据
					ArrayList<PoiSpec> poiSpecs = new ArrayList<PoiSpec>();
					for (int i = minPageSize; i < maxPageSize && i < size; i++) {
						poiSpecs.add(cachePois.get(i));
					}
					if (searchResult.pois == null) {
						searchResult.pois = new ArrayList<PoiSpec>();
					}
					searchResult.pois.clear();
					searchResult.pois.addAll(poiSpecs);
					if(pageNum > 0) {
						errorCode = 0; //存在下一页数据
					}
					ret = 0;
				} else {
					if (size >= maxPageSize) { //结果集已经缓存本页的数据
						ret = 0;
					} else if(size >= minPageSize && size < maxPageSize){
						ret = maxPageSize - size;//返回还需要解析多少条数据
					}else { //当前结果集数量不够
						ret = -1;
					}
				}
			}
		} 
		
		returnData();
	
		return ret;
	}
	
	private void returnData() {
		// Removes pending messages so a late timeout or a duplicate finish cannot deliver a second
		// time.
		mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
		mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
		mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
		// searchResult is read when the posted response runs, not when it is posted.
		CldTask.postResponse(null ,new CldTask.ICldRunResponse() { 
			
			@Override
			public void onResponse(Object data) {
				
				setOnlineSearchResultValues(searchResult);
			}
		});
	}
}
