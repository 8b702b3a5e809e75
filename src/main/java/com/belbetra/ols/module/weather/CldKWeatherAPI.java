package com.belbetra.ols.module.weather;

import com.belbetra.ols.module.weather.parse.ProtWeatherCapacity;
import com.belbetra.ols.module.weather.parse.ProtWeatherForecast;
import com.belbetra.ols.module.weather.parse.ProtWeatherObserve;

/**
 * 天气查询
 * 
 */
public class CldKWeatherAPI {

	/**
	 * errCode 0 comes with a non-null entry. Any other code, such as 10001 or 10005, comes with
	 * null.
	 */
	public interface ICldWeatherListener {
		/**
		 * * 天气状况信息
		 * 
		 * @param errCode
		 * @param deatail
		 *            天气状况信息
		 */
		public void onGetResult(int errCode, ProtWeatherObserve.ProtWeatherDeatail deatail);
	}

	/**
	 * On errCode 0 this gets the whole response, not a single entry; on any other code it gets
	 * null.
	 */
	public interface ICldWeatherForecastListener {
		/**
		 * 天气预报
		 * 
		 * @param errCode
		 * @param deatail
		 *            天气预报信息
		 */
		public void onGetResult(int errCode, ProtWeatherForecast deatail);
	}
	/**
	 * Same rule: an entry only on errCode 0, null otherwise.
	 */
	public interface ICldWeatherCapacityDeatailrListener {
		/**
		 * 空气质量信息
		 * 
		 * @param errCode
		 * @param deatail
		 *            空气质量信息
		 */
		public void onGetResult(int errCode, ProtWeatherCapacity.ProtWeatherCapacityDeatail deatail);
	}

	/**
	 * 天气状况
	 * 
	 * @param regioncode
	 *            城市代码
	 * @param listener 
	 */
	public static void observeWeather(int regioncode,
			ICldWeatherListener listener) {
		// The result arrives through the listener, either at once when there is no network or
		// later from the HTTP callback.
		CldBllKWeather.getInstance().observeWeather(regioncode, listener);
	}

	/**
	 *空气质量信息
	 *
	 * @param regionCodes
	 *            城市代码
	 * @param listener
	 *          
	 */
	public static void getWeatherCapacity(int regionCodes,ICldWeatherCapacityDeatailrListener listener) {
		CldBllKWeather.getInstance().getWeatherCapacity(regionCodes, listener);
	}

}
