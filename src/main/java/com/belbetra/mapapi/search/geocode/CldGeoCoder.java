/*
 * Turns coordinates into places and places into coordinates by wrapping CldGeoCoderAPI. The
 * private listener it registers on that API receives every raw result first and passes it on to
 * the client listener set through setOnGetGeoCodeResultListener. A reverse-geocode result with
 * POIs is passed through as it is. An empty one starts getOfflineValue, which builds a single-POI
 * result from local map lookups instead. That fallback reads the option saved by reverseGeoCode,
 * so reverseGeoCode must have been called first; otherwise the client gets an empty result.
 * Answers from the asynchronous lookups are delivered through CldToolKit.runOnMainThreadAsync.
 */
package com.belbetra.mapapi.search.geocode;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.app.api.CldGeoCodeOption;
import com.belbetra.mapapi.search.app.api.CldGeoCoderAPI;
import com.belbetra.mapapi.search.app.api.CldOnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.app.api.CldReverseGeoCodeOption;
import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.mapapi.search.poi.CldPositonInfos;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.tools.CldToolKit;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPPOISearchAPI;

public class CldGeoCoder {
    /**
     * Made when the object is built; init then registers the internal listener on it.
     */
    private CldGeoCoderAPI mCldGeoCoderAPI = CldGeoCoderAPI.newInstance();
    private MyOnGetGeoCoderResultListener listener;
    /**
     * Holds the last option passed to reverseGeoCode. The fallback takes its location when the
     * result has none, and its isFullAddress and isFilter flags for the district lookup. When it
     * is null, the fallback reports an empty result.
     */
    private CldReverseGeoCodeOption reverseGeoCodeOption;
    /**
     * Client listener. Every delivery checks it for null, so results are dropped silently while it
     * is unset or after destroy.
     */
    private CldOnGetGeoCoderResultListener mGeoCoderResultListener;

    private CldGeoCoder() {
        this.init();
    }

    public static CldGeoCoder newInstance() {
        return new CldGeoCoder();
    }
    /**
     * 初始化
     */
    private void init() {
        if (null == this.listener) {
        	this.listener = new MyOnGetGeoCoderResultListener();
        }
        this.mCldGeoCoderAPI.setOnGetGeoCodeResultListener(this.listener);
    }

    /**
     * Clears the saved option and the client listener, so a fallback that is still running
     * afterwards reaches no one.
     */
    public void destroy() {
    	listener = null;
        this.mCldGeoCoderAPI.destroy();
        reverseGeoCodeOption = null;
        mGeoCoderResultListener = null;
    }

    public void setOnGetGeoCodeResultListener(CldOnGetGeoCoderResultListener listener) {
    	mGeoCoderResultListener = listener;
    }

    public void reverseGeoCode(CldReverseGeoCodeOption option) throws IllegalSearchArgumentException {
    	// Saved before the request goes out so the fallback can read it when the result comes
    	// back.
    	reverseGeoCodeOption = option;
    	mCldGeoCoderAPI.reverseGeoCode(option);
    }

    public void geocode(CldGeoCodeOption option) throws IllegalSearchArgumentException {
    	mCldGeoCoderAPI.geocode(option);
    }

    /**
     * Sends a new, empty result object. Null is sent only when the API returns no result object at
     * all.
     */
    private void returnNoData() {
    	if (mGeoCoderResultListener != null) {
    		mGeoCoderResultListener.onGetReverseGeoCodeResult(new CldReverseGeoCodeResult());
		}
	}


    private void getOfflineValue(LatLng location){
    	if (reverseGeoCodeOption == null) {
			returnNoData();
			return;
		}

    	// A location passed in wins; otherwise the saved option's location is used.
    	if (null == location) {
    		location = reverseGeoCodeOption.location;
    	}

    	if (location == null) {
			returnNoData();
			return;
		}

    	// Converted once, then truncated to long x/y. Both lookup branches below use the same
    	// point.
    	location = CldModelUtil.convertLatLngInput(location);

    	boolean isSearched = false;
    	HPDefine.HPWPoint point = new HPDefine.HPWPoint();
    	point.x = (long) location.longitude;
    	point.y = (long) location.latitude;

    	// The local map lookup runs only when there is no network and an offline map covers the
    	// point. In every other case isSearched stays false and the nearest-road search below
    	// runs.
    	if (!CldPhoneNet.isNetConnected() && CldMapMgrUtil.isOfflineMapExist(point, null)) {
    		HPDefine.HPStringResult address = new HPDefine.HPStringResult();
    		HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
    		HPCommonAPI pCommonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
    		HPOSALDefine.HPRoadInfo[] roadInfos = new HPOSALDefine.HPRoadInfo[1];
    		roadInfos[0] = new HPOSALDefine.HPRoadInfo();
    		HPDefine.HPLongResult longResult = new HPDefine.HPLongResult();
    		// Set to 1, matching the one-element roadInfos array passed with it.
    		longResult.setData(1);
    		int resultCode = pCommonAPI.getNearbyRoadName(point, 500, roadInfos, longResult);
    		if (resultCode < 0 || longResult.getData() < 0 || roadInfos == null || roadInfos.length <= 0) {
			}else {
				// Fills address with the nearest name inside the radius built from -1 and 200.
				pPoiSearch.getNearestName(point, HPPOISearchAPI.NAVI_HC_PS_RADIUSOFNEARESTNAME(-1, 200), address, 20);

				CldPositonInfos.PositionInfor mPositionInfor = new CldPositonInfos.PositionInfor();
				mPositionInfor.poiX = (long) location.longitude;
				mPositionInfor.poiY = (long) location.latitude;
				HPDefine.HPLongResult result = new HPDefine.HPLongResult();
				// The district ID is copied only when the error code is 0; otherwise it keeps its
				// default.
				CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().getDistrictIDByCoord(point, 20, result); //先查询下区域ID
				if (result.getErrorCode() == 0) {
					mPositionInfor.districtId = result.getData();
				}

				// Uses the nearest road name within 500, or the fixed map-point label when the
				// name is empty.
				if (!TextUtils.isEmpty(roadInfos[0].Name)) {
					mPositionInfor.poiName = roadInfos[0].Name;
				}else{
					mPositionInfor.poiName = "地图上的点";
				}

				// With a nearest-name list, the result is sent at once on the current thread,
				// worded as "near …". Without one, a district lookup runs and its answer is sent
				// later on the main thread.
				if (address.getArrayList() != null) {
					mPositionInfor.districtName = "在" + address.getArrayList() + "附近";
					if (mGeoCoderResultListener!=null) {
						mGeoCoderResultListener.onGetReverseGeoCodeResult(getRGeoResultByPositionInfo(mPositionInfor));
					}
				}else{
					//获取周边名称
					getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_DISTRICT,point, new CldPositonInfos.PositionListener() {

						@Override
						public void onPositionCallBack(CldPositonInfos.PositionInfor info, boolean isSuccessGet) {
							CldToolKit.runOnMainThreadAsync(new Runnable() {

								@Override
								public void run() {
									if (info != null) {

										mPositionInfor.districtName = info.districtName;
										if (mGeoCoderResultListener!=null) {
											mGeoCoderResultListener.onGetReverseGeoCodeResult(getRGeoResultByPositionInfo(mPositionInfor));
										}
									}else {
										returnNoData();
									}
								}
							});
						}
					}, reverseGeoCodeOption.isFullAddress, reverseGeoCodeOption.isFilter);
				}
				// Set even while the district lookup is still pending, so the road search below is
				// skipped.
				isSearched = true;
			}
    	}

    	if (!isSearched) {
			// Looks for the nearest road within 10000. The callback passes the road name to
			// getPoiInfor, or an empty string when the name is empty.
			int error = CldSearchUtils.getRoadByPoint(point, 10000, new HPPOISearchAPI.HPPSGetNearestInfoInterface() {

				@Override
				public void OnGetNearestInfo(int arg0, int arg1, String out_puiName, int lDistrictID) {
					String roadName = "";
					if (!TextUtils.isEmpty(out_puiName)) {
						roadName = out_puiName;
					}
					getPoiInfor(point, roadName);
				}
			});

			// A nonzero return also starts getPoiInfor, with an empty road name.
			if (error != 0) {
				getPoiInfor(point, "");
			}
		}
	}

	/**查询地点
	 * @param mHPWPoint
	 * @param roadName
	 */
	private void getPoiInfor(final HPDefine.HPWPoint mHPWPoint, final String roadName) {
		// Asks for all position details with the full name and no brand filter. The name is then
		// built on the main thread.
		getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_ALL, mHPWPoint, new CldPositonInfos.PositionListener() {

			@Override
			public void onPositionCallBack(CldPositonInfos.PositionInfor mPositionInfor, boolean isSuccessGet) {
				CldLog.p("onPisitionCallBack mPositionInfor.getDistrictId() =" + mPositionInfor.districtId);
				final String finalRoadName = roadName;
				final CldPositonInfos.PositionInfor finalPositionInfor = mPositionInfor;
				CldToolKit.runOnMainThreadAsync(new Runnable() {

					@Override
					public void run() {						
						String distanceName = "";
						String poiName = "";
						// The district and POI names are used only when districtId is above 0;
						// otherwise both stay empty.
						if (finalPositionInfor.districtId > 0) {
							distanceName = finalPositionInfor.districtName;
							poiName = finalPositionInfor.poiName;
						}
						
						String nameEx = "";
						String mPoiName = "";

						// Example: with road "A Rd", POI "B Mall" and district "C", the name is "A
						// Rd" and the address is "near B Mall". If the POI equals the road, the
						// address is "C". With no road, the name is the fixed label and the
						// address is "C".
						if (TextUtils.isEmpty(finalRoadName)) {
							mPoiName = "地图上的点";
							if (!TextUtils.isEmpty(distanceName)) {
								nameEx = distanceName;
							}
						}else {
							mPoiName = finalRoadName;
							if (TextUtils.isEmpty(poiName)) {
								if (!TextUtils.isEmpty(distanceName)) {
									nameEx = distanceName;
								}
							}else {
								if (!poiName.equals(mPoiName)) {
									nameEx = "在" + poiName + "附近";
								}else {
									nameEx = distanceName;
								}
							}
						}
						
						finalPositionInfor.poiName = mPoiName;
						finalPositionInfor.districtName = nameEx;
						if (mGeoCoderResultListener!=null) {
							mGeoCoderResultListener.onGetReverseGeoCodeResult(getRGeoResultByPositionInfo(finalPositionInfor));
						}
					}
				});
			}
		}, true, false);
	}

	/**获取地点信息
	 * @param mPositionType
	 * @param mPoint
	 * @param mPisitionListener
	 * @param isFullName 全名
	 * @param isFilter  过滤品牌名称
	 */
	private void getPoiInforByPoint(CldPositonInfos.PositionType mPositionType, HPDefine.HPWPoint mPoint,
			CldPositonInfos.PositionListener mPisitionListener, boolean isFullName, boolean isFilter) {
		CldPositonInfos mCldPositonInfos = new CldPositonInfos(mPositionType, mPoint, false, mPisitionListener);
		mCldPositonInfos.getPositionInfos(isFullName, isFilter);
	}


	/**根据位置信息构造逆地理编码结果
	 * @param mPositionInfor
	 */
	private CldReverseGeoCodeResult getRGeoResultByPositionInfo(CldPositonInfos.PositionInfor mPositionInfor){
		// Builds one POI. poiX and poiY become longitude and latitude, districtName becomes both
		// the POI address and result.address, and districtId becomes pcd.adcode.
		CldReverseGeoCodeResult result = new CldReverseGeoCodeResult();
		CldSearchSpec.CldPoiInfo pi = new CldSearchSpec.CldPoiInfo();
		pi.location.longitude = mPositionInfor.poiX;
		pi.location.latitude = mPositionInfor.poiY;
		pi.name = mPositionInfor.poiName;
		pi.address = mPositionInfor.districtName;
		result.addPoiInfo(pi);
		result.address = pi.address;
		pi.pcd = new ProtCommon.PCD();
		pi.pcd.adcode = mPositionInfor.districtId;
		return result;
	}


    private class MyOnGetGeoCoderResultListener implements CldOnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(CldGeoCodeResult result) {
			if (result != null && result instanceof CldGeoCodeResult) {
				if(mGeoCoderResultListener!=null) {
					mGeoCoderResultListener.onGetGeoCodeResult(result);
				}
			} else {
				if(mGeoCoderResultListener!=null) {
					mGeoCoderResultListener.onGetGeoCodeResult(null);
				}
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result) {
			if (result != null && result instanceof CldReverseGeoCodeResult) {
				// Only a result with at least one POI is forwarded. A null or empty POI list
				// starts the fallback with the result's own location.
				if (result.getPoiInfos() != null && result.getPoiInfos().size() > 0) {
					if(mGeoCoderResultListener!=null) {
						mGeoCoderResultListener.onGetReverseGeoCodeResult(result);
					}
				}else{
					getOfflineValue(result.location);
				}
			} else {
				if(mGeoCoderResultListener!=null) {
					mGeoCoderResultListener.onGetReverseGeoCodeResult(null);
				}
			}
		}
	};
}
