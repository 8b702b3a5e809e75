/*
 * Turns three kinds of bus query (lines by keyword, stations by keyword, one line by its id) into
 * CldOlsSearchParam requests for CldKSearchAPI, and hands each answer to one of three abstract
 * setters that a subclass implements. Each query kind has its own listener, created on first use
 * and reused afterwards. Every callback goes through one private dispatcher, which turns the raw
 * SearchResult into a BuslineResult or BusStationResult. A null option, a non-zero result code or
 * a missing result body becomes an empty result object that still carries the code. destroy drops
 * the listeners so the next search builds new ones.
 */
package com.belbetra.mapapi.search.busline;

import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldBusLineSearchOption;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchResultListener;
import com.belbetra.ols.module.search.parse.ProtCommon.SortType;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResult;

/**
 * @ClassName: AbsBuslineSearch
 * @Description: 基类
 */
public abstract class AbsBuslineSearch {

	/**
	 * One listener per query kind; each is created on first use, reused by later searches of the
	 * same kind, and set back to null by destroy.
	 */
	private ICldSearchResultListener busLineDetailSearchListener = null;
	private ICldSearchResultListener busLineSearchListener = null;
	private ICldSearchResultListener busStationSearchListener = null;
	
	/**
	 * Type tags that the listeners pass to the dispatcher; they decide which result body is read
	 * and which abstract setter receives it.
	 */
	private final int TYPE_BUSLINE = 1;
	private final int TYPE_BUSSTATION = 2;
	private final int TYPE_BUSLINEDETAIL = 3;

	/**
	 * 公交城市内搜索
	 * 
	 * @param mBusLineSearchOption
	 *            检索条件
	 */
	public void searchBusLine(BusLineSearchOption mBusLineSearchOption) {
		searchOnline(mBusLineSearchOption);
	}

	/**
	 * 公交站点搜索
	 * 
	 * @param mBusStationSearchOption
	 *            检索条件
	 */
	public void searchBusStation(BusStationSearchOption mBusStationSearchOption) {
		searchOnline(mBusStationSearchOption);
	}

	/**
	 * 使用公交线路ID发起查询
	 * 
	 * @param option
	 */
	public void searchBusLineDetail(BusLineDetailSearchOption option) {
		// The line id goes in as the keyword and only one hit is requested. Unlike the two keyword
		// searches, option is read without a null check, so it must not be null.
		CldOlsSearchParam param = new CldOlsSearchParam();
		param.keyword = option.id;
		param.count = 1;
		if (null == busLineDetailSearchListener) {
			busLineDetailSearchListener = new ICldSearchResultListener() {
				
				@Override
				public void onResult(int resultCode, SearchResult result) {
					setBuslineData(result, resultCode, TYPE_BUSLINEDETAIL);
				}
			};
		}
		CldKSearchAPI.searchBusLineDetail(param, busLineDetailSearchListener);
	}

	private void searchOnline(BusLineSearchOption mBusLineSearchOption) {
		if (null == mBusLineSearchOption) {
			setNoResultData(-1, TYPE_BUSLINE);
			return;
		}
		// Paging comes from getSearchParam: start is pageCapacity * pageNum, so pageNum 0 with
		// capacity 10 asks for hits 0 to 9, and pageNum 2 starts at 20.
		CldOlsSearchParam param = getSearchParam(mBusLineSearchOption.keyword, mBusLineSearchOption.city, mBusLineSearchOption.pageNum, mBusLineSearchOption.pageCapacity);
		if (mBusLineSearchOption instanceof CldBusLineSearchOption) {
			CldBusLineSearchOption mCldBusLineSearchOption = (CldBusLineSearchOption) mBusLineSearchOption;
			// A center is sent only when a location is given and both its latitude and longitude
			// are above zero; otherwise the search has no center point.
			if (null != mCldBusLineSearchOption.location 
					&& mCldBusLineSearchOption.location.latitude > 0
					&& mCldBusLineSearchOption.location.longitude > 0) {
				param.center = CldModelUtil.convertLatlng2Shape(mCldBusLineSearchOption.location);
			}
			// These recompute the same count and start that getSearchParam has already set from
			// the same fields.
			param.count = mCldBusLineSearchOption.pageCapacity;
			param.start = mCldBusLineSearchOption.pageCapacity * mCldBusLineSearchOption.pageNum;
			// Each corner of the bounds is optional: northeast becomes ruPoint and southwest
			// becomes ldPoint, and a missing corner leaves that point unset.
			if (null != mCldBusLineSearchOption.latLngBounds) {
				if (null != mCldBusLineSearchOption.latLngBounds.northeast) {
					param.ruPoint = CldModelUtil.convertLatlng2Shape(mCldBusLineSearchOption.latLngBounds.northeast);
				}
				if (null != mCldBusLineSearchOption.latLngBounds.southwest) {
					param.ldPoint = CldModelUtil.convertLatlng2Shape(mCldBusLineSearchOption.latLngBounds.southwest);
				}
			}
			// Replaces the default sort that getSearchParam set; only the extended option type can
			// choose a sort.
			param.sortType = mCldBusLineSearchOption.sortType;
		}
		if (null == busLineSearchListener) {
			busLineSearchListener = new ICldSearchResultListener() {
				
				@Override
				public void onResult(int resultCode, SearchResult result) {
					setBuslineData(result, resultCode, TYPE_BUSLINE);
				}
			};
		}
		CldKSearchAPI.searchBusLine(param, busLineSearchListener);
	}

	/**
	 * 公交站点在线搜索
	 * 
	 * @param mBusStationSearchOption
	 */
	private void searchOnline(BusStationSearchOption mBusStationSearchOption) {
		if (null == mBusStationSearchOption) {
			setNoResultData(-1, TYPE_BUSSTATION);
			return;
		}
		CldOlsSearchParam param = getSearchParam(mBusStationSearchOption.keyword, mBusStationSearchOption.city, mBusStationSearchOption.pageNum, mBusStationSearchOption.pageCapacity);
		if (null == busStationSearchListener) {
			busStationSearchListener = new ICldSearchResultListener() {
				
				@Override
				public void onResult(int resultCode, SearchResult result) {
					setBuslineData(result, resultCode, TYPE_BUSSTATION);
				}
			};
		}
		// Station search goes through the same searchBusLine call as line search. Only the
		// listener differs, and its TYPE_BUSSTATION tag makes the dispatcher read pois instead of
		// buslines.
		CldKSearchAPI.searchBusLine(param, busStationSearchListener);
	}
	
	/**
	 * Builds the parameters shared by both keyword searches, always with the default sort; start
	 * is the zero-based offset count * pageNum.
	 */
	private CldOlsSearchParam getSearchParam(String keyword, String city, int pageNum, int pageCapacity) {
		CldOlsSearchParam param = new CldOlsSearchParam();
		param.keyword = keyword;
		param.city = city;
		param.count = pageCapacity;
		param.start = param.count * pageNum;
		param.sortType = SortType.SORT_BY_DEFAULT;
		return param;
	}
	
	/**
	 * Routes one raw answer to the right abstract setter. A non-zero code or null result goes
	 * straight to setNoResultData with that code. Otherwise a missing list for the requested kind
	 * also gives an empty result, but with code 0.
	 */
	private void setBuslineData(SearchResult result, int resultCode, int searchType) {
		if (0 != resultCode || null == result) {
			setNoResultData(resultCode, searchType);
			return;
		}
		if (searchType == TYPE_BUSLINE) {
			if (null != result.buslines) {
				BuslineResult mBuslineResult = new BuslineResult();
				// totalCount is the server's busline_count, not the size of the converted list, so
				// it can exceed one page.
				mBuslineResult.totalCount = result.busline_count;
				mBuslineResult.setBuslines(CldModelUtil.convertBusLineSpec2Info(result.buslines));
				setBuslineData(resultCode, mBuslineResult);
			} else {
				setNoResultData(resultCode, searchType);
			}
		} else if (searchType == TYPE_BUSLINEDETAIL) {
			if (null != result.buslines) {
				BuslineResult mBuslineResult = new BuslineResult();
				mBuslineResult.totalCount = result.busline_count;
				mBuslineResult.setBuslines(CldModelUtil.convertBusLineSpec2Info(result.buslines));
				setBuslineDetailData(resultCode, mBuslineResult);
			} else {
				setNoResultData(resultCode, searchType);
			}
		} else if (searchType == TYPE_BUSSTATION) {
			if (null != result.pois) {
				BusStationResult mBusStationResult = new BusStationResult();
				mBusStationResult.setBusStations(CldModelUtil.convertPois2Stations(result.pois));
				// Station totals come from result.count, while line totals come from
				// busline_count.
				mBusStationResult.totalCount = result.count;
				setBusStationData(resultCode, mBusStationResult);
			} else {
				setNoResultData(resultCode, searchType);
			}
		}
	}
	
	/**
	 * Sends an empty result object, never null, to the setter for the given type, so subclasses
	 * can read the result code without a null check on the result.
	 */
	private void setNoResultData(int resultCode, int searchType) {
		if (searchType == TYPE_BUSLINE) {
			setBuslineData(resultCode, new BuslineResult());
		} else if (searchType == TYPE_BUSLINEDETAIL) {
			setBuslineDetailData(resultCode, new BuslineResult());
		} else if (searchType == TYPE_BUSSTATION) {
			setBusStationData(resultCode, new BusStationResult());
		}
	}

	/**
	 * 恢复默认设置
	 */
	protected void destroy() {
		// Only the listener references are cleared; a callback already in flight still holds its
		// own listener and will still reach the setters.
		busLineDetailSearchListener = null;
		busLineSearchListener = null;
		busStationSearchListener = null;
	}

	/**
	 * 提供给接口实现
	 * 公交城市内搜索
	 */
	protected abstract void setBuslineData(int resultCode, AbsBuslineResult searchResult);
	
	/**
	 * 提供给接口实现
	 * 公交详情搜索
	 */
	protected abstract void setBuslineDetailData(int resultCode, AbsBuslineResult searchResult);
	
	/**
	 * 提供给接口实现
	 * 公交站点搜索
	 */
	protected abstract void setBusStationData(int resultCode, BusStationResult searchResult);
}
