/*
 * Holds a suggestion-search response: status, message, request id, count and suggested places
 * whose province, city, district and adcode sit inline. Unlike the full search result, data starts
 * null.
 */
package com.belbetra.ols.module.search.tx.parse;

import java.util.List;

public class ProtTXSuggestSearchResult {
	public String message;
	public int status;
	public String request_id;
	public int count;
		
	public static class TXPoiSuggestInfo {
		public String id;
		public String title;
		public String address;
		public LocationBean location;
		public int type;
		public int adcode;
		public String province;
		public String city;
		public String district;
		
		public static class LocationBean {
			public double lat;
			public double lng;
		}
	}
	
	public List<TXPoiSuggestInfo> data;
}
