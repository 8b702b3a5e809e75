/*
 * Holds a place-search response as plain public fields: status, message, request id and count, a
 * list of POI entries each with coordinates, distance and administrative area, and a region title.
 * The data list starts empty rather than null, so callers can iterate it even when nothing fills
 * it.
 */
package com.belbetra.ols.module.search.tx.parse;

import java.util.ArrayList;
import java.util.List;

public class ProtTXSearchResult {
	public String	message;
	public int		status;
	public String	request_id;
	public int		count;
	public List<TXPoiInfo>	data	= new ArrayList<TXPoiInfo>();
	
	public static class TXPoiInfo {
		public String	id;
		public String	title;
		public String	category;
		public String	address;
		public String	tel;
		public int		type;
		public LocationBean	location;
		public double	_distance;
		public AdInfoBean	ad_info;
		
		public static class LocationBean {
			public double	lat;
			public double	lng;
		}
		
		public static class AdInfoBean {
			public int		adcode;
			public String	province;
			public String	city;
			public String	district;
		}
	}

	public RegionBean region;
	
	public static class RegionBean {
		public String	title;
	}
}
