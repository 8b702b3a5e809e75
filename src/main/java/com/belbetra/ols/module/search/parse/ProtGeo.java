/*
 * Defines request and result types for turning an address into points and for turning points into
 * addresses, nearby POIs and region records. Both result types extend ProtErrCode, so each carries
 * a status beside its list of items. Their no-argument constructors start from code 0 and
 * "success!".
 */
package com.belbetra.ols.module.search.parse;

import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoShapes;
import com.belbetra.ols.module.search.parse.ProtCommon.PCD;
import com.belbetra.ols.module.search.parse.ProtSpec.PoiSpec;

import java.util.List;

/**
 * definations for geo search.
 */
public class ProtGeo {
	
	public static enum RGeoType {
		RGEO_SINGLE,
		RGEO_BATCH,
		RGEO_BOUNDS
	}
	
	/**
	 * Constants run from country down through smaller units to POI level, then GEO_OTHER and
	 * GEO_INVALID. Ordinals follow this order, so inserting a constant shifts every later ordinal.
	 */
	public static enum GeoLevel {
		GEO_COUNTRY, 
		GEO_PROVINCE, 
		GEO_CITY, 
		GEO_COUNTY, 
		GEO_TOWN, 
		GEO_VILLAGE, 
		GEO_NATURE, 
		GEO_AREA,
		GEO_ROAD, 
		GEO_CROSS, 
		GEO_NUMBER, 
		GEO_INTER,
		GEO_AOI, 
		GEO_POI, 
		GEO_SUB, 
		GEO_DIR, 
		GEO_OTHER, 
		GEO_INVALID;
	}
	
	public static class GeoNode {
		public String name;
		public GeoLevel level;
		public GeoPoint xy;
		public int distance;
	}

	public static class GeoItem {
	    public PCD pcd;
	    public GeoPoint p;
		public boolean precise;
		public int range;
		public GeoShapes shapes;
		public float confidence;
		public List<GeoNode>  matched; // when below point precise
	}
	
	public static class GeoResult extends ProtErrCode {
		public List<GeoItem> results;

        public GeoResult() {
            
        }
		
        /**
         * Passes the code and message to ProtErrCode, which builds status at once; results stays
         * null.
         */
        public GeoResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }
	}
	
	public static class RGeoItem {
		public String address;
		public List<GeoNode> location;
		public List<PoiSpec> pois;
		public PCD pcd;
		public GeoPoint xy;
	}
	
	public static class RGeoResult extends ProtErrCode {
		public List<RGeoItem> results;
        
        public RGeoResult() {
            
        }
        
        public RGeoResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }
	}

	public static class GeoParam {
		public String address;
		public String city;
		public String app;
		public String userid;
		public String search_id;
		public boolean restricted = false; // search restricted city
		public float score_filter = 0.5f; // discard point not hit.
	}
	
	public static class RGeoParam {
		public List<GeoPoint> p;
		/**
		 * Unless set by the caller, a new RGeoParam asks for the single point type with
		 * show_address off, pn 0 and range 1000.
		 */
		public RGeoType point_type = RGeoType.RGEO_SINGLE;
		public String app;
		public String userid;
		public String search_id;
		public boolean show_address = false;
		public int pn = 0;
		public int range = 1000;
	}

}
