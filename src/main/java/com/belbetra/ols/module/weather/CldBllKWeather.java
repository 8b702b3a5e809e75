/*
 * Runs three weather queries as HTTP GETs and hands each outcome to a caller-supplied listener:
 * current observation, air quality and multi-day forecast. Each method first checks the network.
 * It then asks CldSapKWeather for a request and fetches its url with CldHttpClient, parsing the
 * body into the matching Prot class. A new CldKReturn per call gathers the error code and message
 * from CldOlsErrManager or CldSapParser, and that code is what the listener receives on failure.
 * Instances come only from getInstance, so the constructor's CldSapKWeather.initKey call runs
 * before any request of this class is built.
 */
package com.belbetra.ols.module.weather;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.weather.parse.ProtWeatherCapacity;
import com.belbetra.ols.module.weather.parse.ProtWeatherForecast;
import com.belbetra.ols.module.weather.parse.ProtWeatherObserve;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

/**
 * 业务类，负责和http底层交互
 * 
 */
public class CldBllKWeather {
	/**
	 * Lazily created singleton, assigned only inside getInstance while holding the class lock.
	 */
	private static CldBllKWeather instance;

	private CldBllKWeather() {
		CldSapKWeather.initKey();

	}

	/**
	 * The unlocked null test skips locking once the instance exists. The locked retest stops two
	 * threads that both saw null from each building one.
	 */
	public static CldBllKWeather getInstance() {
		if (instance == null) {
			synchronized (CldBllKWeather.class) {
				if (instance == null) {
					instance = new CldBllKWeather();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取空气质量信息
	 * 
	 * @param regioncode
	 *            城市代码
	 * @param listener
	 *            返回监听,对象为ProtWeatherCapacityDeatail 空气质量信息
	 */
	public void getWeatherCapacity(final int regioncode,
			final CldKWeatherAPI.ICldWeatherCapacityDeatailrListener listener) {
		// Without a connection nothing is sent, and the listener gets 10001 and null at once, on
		// the calling thread.
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetResult(10001, null);
			}
			return;
		}
		// Holds this request's error code and message. The callbacks below fill and read it, and a
		// fresh one per call keeps parallel requests from sharing state.
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKWeather.getWeatherCapacity(regioncode);
		CldHttpClient.get(request.url, ProtWeatherCapacity.class,
				new CldResponse.ICldResponse<ProtWeatherCapacity>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
						return;
					}

					@Override
					public void onResponse(ProtWeatherCapacity response) {

						// Parsing runs before the null check, so in the null branch below the
						// listener receives whatever errCode parseObject left in errRes.
						CldSapParser.parseObject(response,
								ProtWeatherCapacity.class, errRes);
						if (response != null) {
							CldLog.d("ols", errRes.errCode + "_weatherobserve");
							CldLog.d("ols", errRes.errMsg + "_weatherobserve");
							CldOlsErrManager.handleErr(request, errRes);
							// The server signals success with errcode 1, but the listener is given
							// 0 for that case.
							if (response.errcode == 1) {
								// Data is returned only when resultsize is exactly 1, and it is
								// taken from the first list element. For example, resultsize 0 or
								// 2 gives 10005 and null even if resultlist has entries.
								if (response.resultsize == 1) {
									ProtWeatherCapacity.ProtWeatherCapacityDeatail deatail = response.resultlist
											.get(0);
									if (listener != null) {
										listener.onGetResult(0, deatail);
									}
								} else {
									if (listener != null) {
										listener.onGetResult(10005, null);
									}
								}
							} else {
								// For a server errcode other than 1, the listener gets the code
								// held in errRes, not response.errcode.
								if (listener != null) {
									listener.onGetResult(errRes.errCode, null);
								}
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String key) {

					}

				});
	}

	/**
	 * 天气状况
	 * 
	 * @param regioncode
	 *            城市代码
	 * @param listener
	 */
	public void observeWeather(final int regioncode,
			final CldKWeatherAPI.ICldWeatherListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetResult(10001, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKWeather.observeWeather(regioncode);
		// Follows the same path as getWeatherCapacity: an error response maps through
		// handlerException, and a successful one is parsed, logged and checked for errcode 1 and
		// resultsize 1.
		CldHttpClient.get(request.url, ProtWeatherObserve.class,
				new CldResponse.ICldResponse<ProtWeatherObserve>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
						return;
					}

					@Override
					public void onResponse(ProtWeatherObserve response) {

						CldSapParser.parseObject(response,
								ProtWeatherObserve.class, errRes);
						if (response != null) {
							CldLog.d("ols", errRes.errCode + "_weatherobserve");
							CldLog.d("ols", errRes.errMsg + "_weatherobserve");
							CldOlsErrManager.handleErr(request, errRes);
							if (response.errcode == 1) {
								if (response.resultsize == 1) {
									ProtWeatherObserve.ProtWeatherDeatail deatail = response.resultlist
											.get(0);
									if (listener != null) {
										listener.onGetResult(0, deatail);
									}
								} else {
									if (listener != null) {
										listener.onGetResult(10005, null);
									}
								}
							} else {
								if (listener != null) {
									listener.onGetResult(errRes.errCode, null);
								}
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String key) {

					}

				});
	}

	/**
	 * 获取天气预报
	 * 
	 * @param regionIds
	 * @param days
	 * @param listener
	 */
	public void getWeatherForecast(final String regionIds, final int days,
			final CldKWeatherAPI.ICldWeatherForecastListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetResult(10001, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		// Unlike the other two queries, the region is passed as a String and a day count is sent
		// along with it.
		final CldKReturn request = CldSapKWeather.getWeatherForecast(regionIds,
				days);
		CldHttpClient.get(request.url, ProtWeatherForecast.class,
				new CldResponse.ICldResponse<ProtWeatherForecast>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
						return;
					}

					@Override
					public void onResponse(ProtWeatherForecast response) {

						CldSapParser.parseObject(response,
								ProtWeatherForecast.class, errRes);
						if (response != null) {
							CldLog.d("ols", errRes.errCode + "_weatherobserve");
							CldLog.d("ols", errRes.errMsg + "_weatherobserve");
							CldOlsErrManager.handleErr(request, errRes);

							// Unlike the other queries, resultsize is not checked here: the whole
							// response, with all forcast_N arrays, reaches the listener with code
							// 0.
							if (response.errcode == 1) {
								if (listener != null) {
									listener.onGetResult(0, response);
								}
							} else {
								if (listener != null) {
									listener.onGetResult(errRes.errCode, null);
								}
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String key) {

					}

				});
	}
}
