package com.belbetra.ols.module.search.parse;

import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtSpec.PoiSpec;

import java.util.List;

/**
 * suggest definitions.
 * 
 */
public class ProtSuggest {

	/**
	 * suggest query params
	 */
	public static class SuggestParam {
		public String keyword;
		public String city;
		public String db;
		public String app;
		public String userid;
		public String search_id; // if you don't want to generate a new
								     // searchid , pass the parent id  
		public List<GeoPoint> bounds;
		public GeoPoint center; // center of the map. for near suggestion
		public int errorCode;
		public String errorMessage;
		
		/**
		 * db defaults to "poi". errorCode and errorMessage copy ProtErrCode's defaults, although
		 * this class does not extend it.
		 */
		public SuggestParam() {
			db = "poi";
			errorCode = 0;
			errorMessage = "success!";
		}
	}

	
	public static class SuggestResult extends ProtErrCode {
		public List<PoiSpec> pois;
		public int adcode;
		/**
		 * The no-arg constructor reports code 0 with "success!". pois stays null and adcode stays
		 * 0.
		 */
		public SuggestResult() {
			
		}
		
		public SuggestResult(int errorCode, String errorMessage) {
			super(errorCode, errorMessage);
		}
	}

}
