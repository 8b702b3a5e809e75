/*
 * Defines the parameters of a search request and the result it returns. SearchResult has slots for
 * a route, a geocoded location, a reverse-geocode item and lists of POIs and bus lines, and its
 * SearchResultType names one of routing, location, search or reverse-geocode. Filter menus nest
 * through sub_menus, while query advice, city suggestions and search info travel beside the main
 * lists. SearchResult extends ProtErrCode for its status.
 */
package com.belbetra.ols.module.search.parse;

import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoShape;
import com.belbetra.ols.module.search.parse.ProtCommon.KVPair;
import com.belbetra.ols.module.search.parse.ProtCommon.QueryDirection;
import com.belbetra.ols.module.search.parse.ProtCommon.QueryType;
import com.belbetra.ols.module.search.parse.ProtCommon.RoutingType;
import com.belbetra.ols.module.search.parse.ProtCommon.SortRule;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoItem;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoItem;
import com.belbetra.ols.module.search.parse.ProtSpec.BusLineSpec;
import com.belbetra.ols.module.search.parse.ProtSpec.PoiSpec;

import java.util.List;

/**
 * search definitions.
 */
public class ProtSearch {
	 
     public static enum SearchResultType {
     	RESULT_ROUTING, 
     	RESULT_LOCATION,
     	RESULT_SEARCH,
     	RESULT_RGEO
     }
     
     public static enum FilterMenuType {
     	FILTER_MENU_RANGE, 
     	FILTER_MENU_CATEGORY,
     	FILTER_MENU_SORT
     }

	public static enum DetailLevel {
		DETAIL_BRIEF,
		DETAIL_REGULAR,
		DETAIL_VERBOSE
	}

	public static class QueryAdvice {
		public AdviceType type;
		public List<String> advice;
	}
	
	public static enum AdviceType {
		ADVICE_CORRECT, 
		ADVICE_CITY, 
		ADVICE_LOCATION
	}
	
	public static class CitySuggestion {
		public int adcode;
		public String name;
		public int count;
	}
	
	/**
	 * FilterMenu forms a tree: each node may hold sub_menus of the same type, with its params
	 * given as key-value pairs.
	 */
	public static class FilterMenu {
		public FilterMenuType type;
		public String name;
		public boolean checked ;    // checked item for menu range
		public boolean is_checkbox; // single choice or multiple choices
		public List<KVPair> params;
		public List<FilterMenu> sub_menus;
	} 
	
	public static class SearchInfo {
		public List<GeoPoint> bounds;
		public boolean show_map;
		public String new_city;
		public String keyword_correct; // for keyword corrected
		
	}
	
	public static enum SearchFrom {
		FROM_UNKNOWN,
		FROM_INPUT,
		FROM_SUGGEST,
		FROM_HISTORY,
		FROM_FILTERMENU,
		FROM_HOTQUERY,
		FROM_CATEGORY,
		FROM_RECOMMEND,
		FROM_DETAIL,
		FROM_MAP,
		FROM_VOICE,
		FROM_ADVICE_CORRECT,
		FROM_ADVICE_CITY,
		FROM_ADVICE_LOCATION,
		FROM_CITY_SUGGESTION,
		FROM_RESULT_LIST,
		FROM_COLLECTION
	}

    /**
     * A new SearchParam asks for the first 10 results from start 0, at regular detail, in all
     * directions and from an unknown source, with is_busline and is_routing on. Other references
     * stay null and other flags false.
     */
    public static class SearchParam {
    	public String app;
    	public String userid;
    	public String category;
    	public QueryType query_type;
    	public String keyword;
    	
    	public String city; // city code.
    	
    	public int range;
    	public boolean allow_third;
    	public ProtCommon.GeoPoint center; // center of the map when search. for around query
    	
    	public boolean is_horizontal;
    	public boolean is_busline = true;
    	public boolean is_routing = true;
    	public boolean is_routing_end;
    	public DetailLevel detail_level = DetailLevel.DETAIL_REGULAR;
    	public SearchFrom from = SearchFrom.FROM_UNKNOWN;
    	public QueryDirection dir = QueryDirection.DIR_ALL;
    	
    	public int start = 0;
    	public int count = 10;
    	public SortRule sort_rule;
    	public GeoShape shape; // polygon / line-buffer
    	public List<GeoPoint> bounds;    
    	public List<String> fields; 
    	public List<KVPair> field_queries;
    	public List<KVPair> field_filters;
    	public boolean no_jump;
    	public boolean no_correct ;
    	public boolean no_filter_menu ;
    	public boolean no_folding_sub_pois ;
    	public String db;
    }
    
    public static class RoutingLocation {
    	public String name;
    	public boolean my_loc;
    	public List<GeoItem> geos;
    	public List<PoiSpec> pois;
    }
    
    /**
     * Holds the routing type plus an origin and a destination, each of which may list geocoded
     * candidates and POIs for its name.
     */
    public static class RoutingResult {
    	public RoutingType type;
    	public RoutingLocation origin;
    	public RoutingLocation destination;
    }
 
    public static class SearchResult extends ProtErrCode{
    	
        /**
         * search_id starts as an empty string rather than null, while every other reference field
         * starts null.
         */
        public String search_id = "";
        public SearchResultType type;
        public RoutingResult route; 
        public GeoItem location;			
        public RGeoItem rgeo;				
        public List<PoiSpec> pois;
        public List<BusLineSpec> buslines;
        public int busline_count;
        public List<CitySuggestion> city_suggestion;
        public FilterMenu filter_menu;
        public List<QueryAdvice> advices;
        public SearchInfo info;
        public int count; 
        public String debug_info;

        /**
         * Only this constructor sets type to RESULT_SEARCH; it also gets code 0 and "success!"
         * from ProtErrCode.
         */
        public SearchResult() {
            this.type = SearchResultType.RESULT_SEARCH;
           
        }
        
        /**
         * Sets the status from the given code and message but leaves type and every list null.
         */
        public SearchResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
            
        }
    }
    
}
