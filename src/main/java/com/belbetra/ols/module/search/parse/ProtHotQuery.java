/*
 * Holds a request for hot queries near a point, with count defaulting to 3, and a result that adds
 * the returned query strings to the ProtErrCode status.
 */
package com.belbetra.ols.module.search.parse;

import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;

import java.util.List;

/**
 * defs for get hot query
 */
public class ProtHotQuery {
	
	/**
	 * hotquery param
	 */
	public static class HotQueryParam {
		public GeoPoint p;
		public int count = 3;
		public String app;
		public String userid;
		public String search_id;
		public boolean is_category; // else is ui key
	}
	
	public static class HotQueryResult extends ProtErrCode {
		public List<String> queries;

		public HotQueryResult() {
			
		}
		
		public HotQueryResult(int errorCode, String errorMessage) {
			super(errorCode, errorMessage);
		}
	}

}
