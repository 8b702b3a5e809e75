/*
 * Bus line search front end built on AbsBuslineSearch: the base class calls the three protected
 * set methods with results, and this class caches line results and forwards them to listeners
 * registered through the setters. Instances come only from newInstance, and destroy clears the
 * cache and listeners before the base class releases its own state.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldBuslineResult;
import com.belbetra.mapapi.search.busline.AbsBuslineResult;
import com.belbetra.mapapi.search.busline.AbsBuslineSearch;
import com.belbetra.mapapi.search.busline.BusStationResult;
import com.belbetra.mapapi.search.busline.OnBusStationSearchResultListener;

public class CldBuslineSearchAPI extends AbsBuslineSearch{

	/**
	 * Latest single-line result. It is updated only while a line listener is registered, so
	 * without one getLastBusLines keeps returning the older value or null.
	 */
	private CldBuslineResult buslineResult;
	private CldBuslineResult buslineResultDetail;
	private CldOnBuslineSearchResultListener mOnBuslineSearchListener = null;
	private CldOnBuslineSearchResultListener mOnBuslineDetailSearchListener = null;
	private OnBusStationSearchResultListener mOnBusStationSearchResultListener = null;

	private CldBuslineSearchAPI() {
		super();
	}
	
	public static CldBuslineSearchAPI newInstance() {
		return new CldBuslineSearchAPI();
	}

	/*****
	 * 获取最近一次公交线路查询结果
	 * 
	 * @return （公交线路检索结果）
	 */
	public CldBuslineResult getLastBusLines() {
		return buslineResult;
	}
	
	/*****
	 * 当点击的公交站是两条及以上的公交线路共用,获取最近一次同时更新的多条公交线路结果
     * <br>
     * @return（最近一次显示的多条公交线路）
     */
	public CldBuslineResult getLastBusLinesDetail(){
		return buslineResultDetail;
	}
	
	/**
	 * 设置公交线路结果监听器<br>
	 * （用于设置公交线路结果监听者）
	 *
	 * @param onBuslineSearchResultListener
	 *            监听者
	 */
	public void setOnBuslineSearchResultListener(
			CldOnBuslineSearchResultListener onBuslineSearchResultListener) {
		mOnBuslineSearchListener = onBuslineSearchResultListener;
	}
	
	/**
	 * 设置地图公交站检索结果监听器<br>
	 * （用于设置地图公交站检索结果监听者）
	 *
	 * @param onBusStationSearchResultListener
	 *            监听者
	 */
	public void setOnBusStationSearchResultListener(
			OnBusStationSearchResultListener onBusStationSearchResultListener) {
		mOnBusStationSearchResultListener = onBusStationSearchResultListener;
	}
	
	/**
	 * 设置多条公交线路结果监听器<br>
	 * （用于设置多条公交线路结果监听者）
	 *
	 * @param onBuslineDetailListener
	 *            监听者
	 */
	public void setOnBuslineDetailSearchResultListener(
			CldOnBuslineSearchResultListener onBuslineDetailListener) {
		mOnBuslineDetailSearchListener = onBuslineDetailListener;
	}
	
	@Override
	protected void setBuslineData(int errCode, AbsBuslineResult buslineResult) {

		// With no listener set, the incoming result is dropped and not cached.
		if (null != mOnBuslineSearchListener) {
			// A null result, or one that is not a CldBuslineResult, is replaced by an empty
			// CldBuslineResult and reported with errCode -1, which discards the original code.
			if (buslineResult != null
					&& buslineResult instanceof CldBuslineResult) {
				this.buslineResult = (CldBuslineResult) buslineResult;
				mOnBuslineSearchListener.onGetBuslineSearchResult(errCode,
						this.buslineResult);
			} else {
			    this.buslineResult = new CldBuslineResult();
				mOnBuslineSearchListener
						.onGetBuslineSearchResult(-1, this.buslineResult);//buslineResult设null会出现init无法判断空的情况,现强制设为不为空
			}
		}
	}
	
	@Override
	protected void setBuslineDetailData(int errCode,
			AbsBuslineResult buslineResultDetail) {
		
		// Same handling as setBuslineData, but for the multi-line detail result of a shared stop,
		// which is cached separately in buslineResultDetail.
		if(null != mOnBuslineDetailSearchListener){
			if (buslineResultDetail != null
					&& buslineResultDetail instanceof CldBuslineResult) {
				this.buslineResultDetail = (CldBuslineResult) buslineResultDetail;
				mOnBuslineDetailSearchListener.onGetBuslineSearchResult(errCode,
						this.buslineResultDetail);
			} else {
			    this.buslineResultDetail = new CldBuslineResult();
			    mOnBuslineDetailSearchListener
						.onGetBuslineSearchResult(-1, this.buslineResultDetail);//buslineResult设null会出现init无法判断空的情况,现强制设为不为空
			}
		}		
	}
	
	@Override
	protected void setBusStationData(int errCode,
			BusStationResult busStationResult) {
		// Station results are passed through without caching or type checks, null included.
		if(null != mOnBusStationSearchResultListener){
			mOnBusStationSearchResultListener
			.onGetBusStationResult(errCode, busStationResult);
		}
	}
	
	
	@Override
	public void destroy() {
		// Cached results and listeners are cleared first; any later base-class callback then finds
		// a null listener and does nothing.
		buslineResult = null;
		buslineResultDetail = null;
		mOnBuslineSearchListener = null;
		mOnBuslineDetailSearchListener = null;
		mOnBusStationSearchResultListener = null;
		super.destroy();
	}
}
