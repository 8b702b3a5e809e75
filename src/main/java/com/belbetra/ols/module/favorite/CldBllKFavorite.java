/*
 * Fetches the current device's favorites list or destination-history list from the cloud service.
 * Each fetch method first checks that a device id exists and that the network is connected. It
 * then gets the request URL and body from CldSapKFavorite and posts them through CldHttpClient.
 * The parsed protocol object reaches the caller's listener asynchronously. If a precondition
 * fails, the listener gets null and no request is sent; if the transport fails, it gets a new
 * protocol object whose errcode and errmsg classify the error.
 */
package com.belbetra.ols.module.favorite;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.AuthFailureError;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.favorite.parse.ProtDestination;
import com.belbetra.ols.module.favorite.parse.ProtFavorite;
import com.belbetra.olsbase.CldKReturn;

import java.util.concurrent.TimeoutException;

public class CldBllKFavorite {

	/**
	 * The shared instance, created on the first getInstance call and reused by both fetch methods.
	 */
	private static CldBllKFavorite cldKAccount = null;

	private CldBllKFavorite() {
	}

	public static CldBllKFavorite getInstance() {
		if (null == cldKAccount) {
			cldKAccount = new CldBllKFavorite();
		}
		return cldKAccount;
	}

	/**
	 * Passes teardown on to CldDalKFavorite.
	 */
	public void uninit() {
		CldDalKFavorite.getInstance().uninit();
	}
	
	/**
	 * 
	 * 获取收藏夹数据
	 * @param pageSize  页尺寸
	 * @param pageIndex  页码
	 * @param dataType  数据类型 1：收藏 3：历史
	 * @param favoriteListener
	 */
	public synchronized void getFavorites(int pageSize,int pageIndex,int dataType,IOlsFavoriteListener favoriteListener) {
		CldKReturn errRes = new CldKReturn();
		// A duid of 0 means the device id is not available yet, so the method reports null to the
		// listener and returns before building any request.
		long duid = CldKDeviceAPI.getDuid();
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			if (favoriteListener != null) {
				favoriteListener.onGetFavorites(null);
			}
			return;
		}else if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			errRes.errMsg = "网络异常";
			if (favoriteListener != null) {
				favoriteListener.onGetFavorites(null);
			}
			return;
		}
		// dataType goes into the request's datatype field unchanged (1 for favorites, 3 for
		// history, per the doc comment), and the business id comes from the shared environment.
		CldKReturn result = CldSapKFavorite.getFavorites(pageSize,pageIndex,dataType, duid, CldOlsEnv.getInstance().getBussinessid());
		// Posts the url and jsonPost prepared by CldSapKFavorite and parses the reply into
		// ProtFavorite.
		CldHttpClient.post(result.url, result.jsonPost, ProtFavorite.class, true,
				new CldResponse.ICldResponse<ProtFavorite>() {

					@Override
					public void onGetReqKey(String reqKey) {
						
					}

					@Override
							public void onResponse(ProtFavorite favoriteInfo) {
								if (favoriteListener != null) {
									favoriteListener.onGetFavorites(favoriteInfo);
								}
							}

					@Override
							public void onErrorResponse(VolleyError error) {
						       ProtFavorite protFavorite = new ProtFavorite();
								if (error != null) {
									if (error != null) {
										if (error.getCause() instanceof TimeoutException) {
											protFavorite.errcode = 10002;
											protFavorite.errmsg = "小凯开小差了,请稍后重试";
										} else if (error.getCause() instanceof AuthFailureError) {
											protFavorite.errcode = 10006;
											protFavorite.errmsg = "小凯开小差了,请稍后重试";
										} else {
											protFavorite.errcode = 10003;
											protFavorite.errmsg = "网络不给力，请检查网络连接";
										}
									}
									error.printStackTrace();
								} else {
									protFavorite.errcode = -1;
								}

								if (favoriteListener != null) {
									favoriteListener.onGetFavorites(protFavorite);
								}
							}
						});
	}

	
	/**
	 * Follows the same checks and posting flow as getFavorites, but
	 * CldSapKFavorite.getDestinations always asks for datatype 3 and sends dataSize as a count
	 * limit instead of a page.
	 */
	public synchronized void getCldDestinations(int dataSize, String sourceType, final IOlsDestinationListener destinationListener) {
		CldKReturn errRes = new CldKReturn();
		long duid = CldKDeviceAPI.getDuid();
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			if (destinationListener != null) {
				destinationListener.onGetCludDestinations(null);
			}
			return;
		}else if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			errRes.errMsg = "网络异常";
			if (destinationListener != null) {
				destinationListener.onGetCludDestinations(null);
			}
			return;
		}
		CldKReturn result = CldSapKFavorite.getDestinations(dataSize, duid, CldOlsEnv.getInstance().getBussinessid(),sourceType);
		CldHttpClient.post(result.url, result.jsonPost, ProtDestination.class, true,
				new CldResponse.ICldResponse<ProtDestination>() {

					@Override
					public void onGetReqKey(String reqKey) {
						
					}

					@Override
							public void onResponse(ProtDestination favoriteInfo) {
								if (destinationListener != null) {
									destinationListener.onGetCludDestinations(favoriteInfo);
								}
							}

					@Override
							public void onErrorResponse(VolleyError error) {
						       ProtDestination protFavorite = new ProtDestination();
								if (error != null) {
									if (error != null) {
										if (error.getCause() instanceof TimeoutException) {
											protFavorite.errcode = 10002;
											protFavorite.errmsg = "小凯开小差了,请稍后重试";
										} else if (error.getCause() instanceof AuthFailureError) {
											protFavorite.errcode = 10006;
											protFavorite.errmsg = "小凯开小差了,请稍后重试";
										} else {
											protFavorite.errcode = 10003;
											protFavorite.errmsg = "网络不给力，请检查网络连接";
										}
									}
									error.printStackTrace();
								} else {
									protFavorite.errcode = -1;
								}

								if (destinationListener != null) {
									destinationListener.onGetCludDestinations(protFavorite);
								}
							}
						});
	}
	
	/**
	 * 收藏夹数据回调
	 */
	public interface IOlsFavoriteListener {
		/**
		 * Receives null when no request was sent; otherwise it receives either the parsed reply or
		 * an error object with errcode set.
		 */
		public void onGetFavorites(ProtFavorite favorites);
	}
	
	public interface IOlsDestinationListener {
		/**
		 * Follows the same null, reply or error contract as IOlsFavoriteListener, for destination
		 * results.
		 */
		public void onGetCludDestinations(ProtDestination favorites);
	}

}
