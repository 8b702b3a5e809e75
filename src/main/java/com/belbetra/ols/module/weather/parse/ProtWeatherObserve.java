/*
 * Parsed current-weather reply with per-city observations. CldBllKWeather.observeWeather passes on
 * only the first entry, and only when resultsize is 1.
 */
package com.belbetra.ols.module.weather.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtWeatherObserve extends ProtBase {
	/*
	 * 条数
	 */
	public int resultsize;
	/*
	 * 具体数据
	 */

	public List<ProtWeatherDeatail> resultlist;

	/**
	 * One city's observation. regioncode and temperature are ints and the rest are strings.
	 */
	public static class ProtWeatherDeatail{

		/*
		 * 城市编码
		 */
		public int regioncode;
		/*
		 * 城市名称
		 */
		public String regionname;
		/*
		 * 发布时间
		 */
		public String publish_time;

		/*
		 * 天气描述
		 */
		public String weather_phenomena;

		/*
		 * 天气代码
		 */
		public String weather_code;

		/*
		 * 风向
		 */
		public String wind_direction;

		/*
		 * 风力
		 */
		public String wind_force;

		/*
		 * 相对湿度
		 */
		public String rh;

		/*
		 * 温度
		 */
		public int temperature;

	}

}
