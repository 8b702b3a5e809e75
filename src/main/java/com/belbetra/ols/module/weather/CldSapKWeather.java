package com.belbetra.ols.module.weather;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气协议组包（GET）
 */
public class CldSapKWeather {
	private final static int APIVER = 1;// 接口版本
	private final static int RSCHARSET = 1;// 返回数据编码
	private final static int RSFORMAT = 1;// 返回数据格式

	/**
	 * 签名key，initKey之前为null
	 */
	private static String key;

	/**
	 * 以应用授权key签名天气请求
	 */
	public static void initKey() {
		// Until this runs, key is null and weather requests go unsigned.
		key = CldOlsEnv.getInstance().getKey();
	}

	/**
	 * Unlike team requests, no appid, device or session fields are sent.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		return map;
	}

	/**
	 * 空气质量
	 * 
	 * @param regioncode 城市代码
	 */
	public static CldKReturn getWeatherCapacity(int regioncode) {
		Map<String, Object> map = getPubMap();
		map.put("regioncode", regioncode);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrWeather() + "weather_capacity.php", key);
	}

	/**
	 * 实时天气
	 * 
	 * @param regioncode 城市代码
	 */
	public static CldKReturn observeWeather(int regioncode) {
		Map<String, Object> map = getPubMap();
		map.put("regioncode", regioncode);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrWeather() + "weather_observe.php", key);
	}

	/**
	 * 天气预报
	 * 
	 * @param regionIds 城市代码，以","分隔
	 * @param days 天数
	 */
	public static CldKReturn getWeatherForecast(String regionIds, int days) {
		Map<String, Object> map = getPubMap();
		// Sent as one value, e.g. "101,102"; the value is URL-encoded, so each comma goes out as
		// %2C.
		map.put("regionids", regionIds);
		map.put("days", days);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrWeather() + "weather_forecast.php", key);
	}
}
