/*
 * Geocoding front end over AbsGeoCoder: the base class calls back the protected onGet methods,
 * which hand results to the listeners set here. Geocode and reverse results share one listener and
 * district results use another. Nothing is delivered while the matching listener is null.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.geocode.AbsGeoCodeResult;
import com.belbetra.mapapi.search.geocode.AbsGeoCoder;
import com.belbetra.mapapi.search.geocode.AbsReverseGeoCodeResult;
import com.belbetra.mapapi.search.geocode.DistrictResult;
import com.belbetra.mapapi.search.geocode.OnGetDistrictResultListener;

/**
 * 
 * @ClassName: CldGeoCoderAPI
 * @Description:GEO地理编码（地址、坐标查询）
 *
 */
public class CldGeoCoderAPI extends AbsGeoCoder{

	/**
	 * Receives district results as they come, with the error type passed through unchanged.
	 */
	private OnGetDistrictResultListener mDistrictResultListener;
	private CldOnGetGeoCoderResultListener mGeoCoderResultListener;

	private CldGeoCoderAPI() {
		super();
	}
	
	/*****
	 * 创建GeoCoder实例对象
	 * 
	 * @return CldGeoCoderAPI
	 */
	public static CldGeoCoderAPI newInstance() {
		return new CldGeoCoderAPI();
	}

	/*****
	 * 设置地理编码检索结果事件监听者
	 * 
	 * @param listener
	 */
	public void setOnGetGeoCodeResultListener(
			CldOnGetGeoCoderResultListener listener) {
		this.mGeoCoderResultListener = listener;
	}
	
	/**
	 * 设置行政区域检索结果事件监听者
	 * 
	 * @param listener
	 *            监听者
	 */
	public void setOnGetDistrictResultListener(
			OnGetDistrictResultListener listener) {
		this.mDistrictResultListener = listener;
	}

	/**
	 * 反地理编码查询时,可指定地址的详细信息等级
	 * @param addrLevel
	 */
	public void setAddrLevel(int addrLevel) {
		this.addrLevel = addrLevel;
	}
	
	/*****
	 * 获得行政区域检索结果监听器
	 * 
	 * @param result
	 */
	@Override
	protected void onGetDistrictResult(int err_type, DistrictResult result) {
		if (mDistrictResultListener != null) {
			mDistrictResultListener.onGetDistrictResult(err_type, result);
		}
	}
	
	/*****
	 * 获得地理编码检索结果监听器
	 * 
	 * @param result
	 */
	@Override
	protected void onGetGeoCodeResult(AbsGeoCodeResult result) {
		if (mGeoCoderResultListener != null) {
			// A null result, or any type other than CldGeoCodeResult, reaches the listener as
			// null, so callers must check for null because no error code is given.
			if (result != null && result instanceof CldGeoCodeResult) {
				mGeoCoderResultListener
						.onGetGeoCodeResult((CldGeoCodeResult) result);
			} else {
				mGeoCoderResultListener.onGetGeoCodeResult(null);
			}
		}
	}
	
	/**
	 * 获得反地理编码检索结果监听器
	 * 
	 * @param result
	 */
	@Override
	protected void onGetReverseGeoCodeResult(AbsReverseGeoCodeResult result) {
		if (mGeoCoderResultListener != null) {
			// The same rule applies to reverse results: only a CldReverseGeoCodeResult is passed
			// on, and anything else arrives as null.
			if (result != null && result instanceof CldReverseGeoCodeResult) {
				mGeoCoderResultListener
						.onGetReverseGeoCodeResult((CldReverseGeoCodeResult) result);
			} else {
				mGeoCoderResultListener.onGetReverseGeoCodeResult(null);
			}
		}
	}

	/**
	 * 释放地理编码检索实例 <br>
	 * （不使用GEO检索服务后需调用该方法，以释放GEO检索功能）
	 */
	@Override
	public void destroy() {
		// Listeners are cleared before super.destroy; afterward the callbacks above see null
		// listeners and deliver nothing.
		mGeoCoderResultListener = null;
		mDistrictResultListener = null;
		super.destroy();
	}
}
