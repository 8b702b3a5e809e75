/*
 * Provides a journey (along-route) search created only through newInstance, forwarding each result
 * the base class passes to setPoiData to one registered OnPoiSearchResultListener. A result that
 * is not a PoiResult reaches the listener as null with its error code; destroy clears the listener
 * first, so later results are not forwarded.
 */
package com.belbetra.mapapi.search.journey;

import com.belbetra.mapapi.search.poi.AbsPoiResult;
import com.belbetra.mapapi.search.poi.OnPoiSearchResultListener;
import com.belbetra.mapapi.search.poi.PoiResult;

public class JourneySearch extends AbsJourneySearch {
	private OnPoiSearchResultListener journeySearchResultListener = null;

	private JourneySearch() {
	}

	/**
	 * 获取沿线搜索对象实例
	 * @return 返回JourneySearch对象  
	 */
	public static JourneySearch newInstance() {
		return new JourneySearch();
	}

	/**
	 * 设置沿线搜索结果监听
	 * @param poiNearbySearchResultListener 返回OnPoiSearchResultListener对象 ,其中PoiResult表明每页POI 的容量、页码及其他附加信息
	 */
	public void setOnPoiSearchListner(
			OnPoiSearchResultListener poiNearbySearchResultListener) {
		this.journeySearchResultListener = poiNearbySearchResultListener;
	}

	@Override
	protected void setPoiData(int errCode, AbsPoiResult poiResult) {
		PoiResult searchResult = null;
		// Any other AbsPoiResult subtype is dropped, and only the error code arrives.
		if (poiResult != null && poiResult instanceof PoiResult) {
			searchResult = (PoiResult) poiResult;
		}
		if (journeySearchResultListener != null) {
			journeySearchResultListener.onGetPoiSearchResult(errCode,
					searchResult);
		}
	}

	/**
	 * 销毁沿线搜索对象
	 */
	public void destroy() {
		journeySearchResultListener = null;
		super.destroy();
	}
}
