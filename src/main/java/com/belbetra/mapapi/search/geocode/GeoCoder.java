/*
 * Geocoder built on AbsGeoCoder. It implements the protected result hooks by forwarding to the
 * listeners given through its setters, and does nothing while a listener is unset. A failed
 * reverse-geocode result that still has a location goes to the offline plugin, if one is
 * registered, along with the client listener so the plugin can answer it.
 */
package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.search.poi.AbsSearchOfflinePlugins;
import com.belbetra.mapapi.search.poi.PluginsManager;

public class GeoCoder extends AbsGeoCoder {
	private OnGetDistrictResultListener mDistrictResultListener;
	private OnGetGeoCoderResultListener mGeoCoderResultListener;
	
	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.mGeoCoderResultListener = listener;
	}

	public void setOnGetDistrictResultListener(OnGetDistrictResultListener listener){
		this.mDistrictResultListener = listener;
	}

	@Override
	protected void onGetDistrictResult(int errCode, DistrictResult districtResult) {
		if (mDistrictResultListener != null) {
			mDistrictResultListener.onGetDistrictResult(errCode, districtResult);
		}
	}

	@Override
	protected void onGetGeoCodeResult(AbsGeoCodeResult result) {
		if (mGeoCoderResultListener != null) {
			if (result != null && result instanceof GeoCodeResult) {
				mGeoCoderResultListener.onGetGeoCodeResult((GeoCodeResult)result);
			}else {
				mGeoCoderResultListener.onGetGeoCodeResult(null);
			}
		}
	}

	@Override
	protected void onGetReverseGeoCodeResult(AbsReverseGeoCodeResult result) {
		if (mGeoCoderResultListener != null) {
			if (result != null && result instanceof ReverseGeoCodeResult) {
				// The plugin is used only when it exists, errorCode is nonzero and a location is
				// present. A result with errorCode 0 always goes straight to the listener.
				AbsSearchOfflinePlugins mOfflinePlugins = PluginsManager.getSearchOfflinePlugins();
				if (mOfflinePlugins != null && result.errorCode != 0 && result.location != null) {
					mOfflinePlugins.reverseGeoCode(mGeoCoderResultListener, result.location, result.errorCode, result.errorMsg);
				}else {
					mGeoCoderResultListener.onGetReverseGeoCodeResult((ReverseGeoCodeResult)result);	
				}
			}else {
				mGeoCoderResultListener.onGetReverseGeoCodeResult(null);
			}
		}
	}
	
	
	@Override
	public void destroy() {
		// Both listeners are cleared so hook calls made after this reach no client.
		mGeoCoderResultListener = null;
		mDistrictResultListener = null;
		super.destroy();
	}


}
