/*
 * Parsed air-quality reply holding a count and a list of per-city readings.
 * CldBllKWeather.getWeatherCapacity passes on only the first entry, and only when resultsize
 * equals 1.
 */
package com.belbetra.ols.module.weather.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtWeatherCapacity extends ProtBase {
	/*
	 * 条数
	 */
	public int resultsize;
	/*
	 * 具体数据
	 */

	public List<ProtWeatherCapacityDeatail> resultlist;

	/**
	 * One city's air readings. Pollutant values and indexes are doubles, while levelno and
	 * flushtime arrive as strings.
	 */
	public static class ProtWeatherCapacityDeatail{

		/*
		 * 城市编码
		 */
		public int regioncode;
		/*
		 * 城市名称
		 */
		public String regionname;
		/*
		 * 时间
		 */
		public String updatetime;
		/*
		 * pm25
		 */
		public double pm25;
		/*
		 * pm10
		 */
		public double pm10;
		/*
		 * co
		 */
		public double co;
		/*
		 * no2
		 */
		public double no2;
		/*
		 * so2
		 */
		public double so2;
		/*
		 * o3——8h
		 */
		public double o38h;
		/*
		 * o3——1h
		 */
		public double o31h;
		/*
		 * aqi
		 */
		public double aqi;
		/*
		 * avgaqi
		 */
		public double avgaqi;
		/*
		 * 空气质量指数等级
		 */
		public String levelno;
		/*
		 * 主要污染物
		 */
		public String mainpollution;
		/*
		 * 实时空气质量等级
		 */
		public double realtimelevel;
		/*
		 * 当前时刻是否为最新
		 */
		public String flushtime;

	}

}
