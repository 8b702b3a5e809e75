/*
 * Parsed forecast reply that goes whole to the forecast listener. Unlike the observation and
 * air-quality replies, resultlist here is a single object holding seven day arrays rather than a
 * List.
 */
package com.belbetra.ols.module.weather.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtWeatherForecast extends ProtBase {
	/*
	 * 条数
	 */
	public int resultsize;
	/*
	 * 具体数据
	 */

	public ProtWeatherForecastCollect resultlist;

	/**
	 * Each day's items are reached by field name, forcast_1 through forcast_7, so code that loops
	 * over days must name each field in turn.
	 */
	public static class ProtWeatherForecastCollect {
		public ProtWeatherForecastItem[] forcast_1;
		public ProtWeatherForecastItem[] forcast_2;
		public ProtWeatherForecastItem[] forcast_3;
		public ProtWeatherForecastItem[] forcast_4;
		public ProtWeatherForecastItem[] forcast_5;
		public ProtWeatherForecastItem[] forcast_6;
		public ProtWeatherForecastItem[] forcast_7;
	}
	/**
	 * Every field is a String, temperatures and regioncode included, whereas ProtWeatherObserve
	 * declares regioncode and temperature as ints.
	 */
	public static class ProtWeatherForecastItem {

		/*
		 * 城市编码
		 */
		public String regioncode;
		/*
		 * 城市名称
		 */
		public String regionname;
		/*
		 * 发布时间
		 */
		public String publish_time;

		/*
		 * 预报日期
		 */
		public String forcast_date;

		/*
		 * 白天天气描述
		 */
		public String day_weather_phenomena;

		/*
		 * 白天天气代码
		 */
		public String day_weather_code;

		/*
		 * 夜间天气描述
		 */
		public String night_weather_phenomena;

		/*
		 * 夜间天气代码
		 */
		public String night_weather_code;

		/*
		 * 白天风向
		 */
		public String day_wind_direction;

		/*
		 * 白天风力
		 */
		public String day_wind_force;

		/*
		 * 白天温度
		 */
		public String day_temperature;

		/*
		 * 夜间温度
		 */
		public String night_temperature;
	}

}
