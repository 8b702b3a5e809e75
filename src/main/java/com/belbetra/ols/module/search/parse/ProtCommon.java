/*
 * Defines plain data types shared by the search, geo, hot-query and suggest definitions in this
 * package. KVPair and PCD implement Android Parcelable, so each Parcel constructor must read
 * fields in the same order its writeToParcel writes them. The rest are public-field holders, and
 * ErrorCode holds the code and text that ProtErrCode exposes as status.
 */
package com.belbetra.ols.module.search.parse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * some dts defined to share with other pbs.
 */

public class ProtCommon {
	
	public static class KVPair implements Parcelable {
		public String key;
		public String value;

		public KVPair() {
			super();
		}
		
		/**
		 * Reads key before value, matching the write order in writeToParcel; swapping either side
		 * would silently exchange the two strings.
		 */
		protected KVPair(Parcel in) {
			key = in.readString();
			value = in.readString();
		}
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(key);
			dest.writeString(value);
		}
		
		public static final Creator<KVPair> CREATOR = new Creator<KVPair>() {
	        @Override
	        public KVPair createFromParcel(Parcel in) {
	            return new KVPair(in);
	        }

	        @Override
	        public KVPair[] newArray(int size) {
	            return new KVPair[size];
	        }
	    };
	}
	
	public static class GeoPoint {
		public int x;
		public int y;
		public GeoPoint() {
		}
		public GeoPoint(int x, int y) {
			this.x = x;
			this.y = y;
		}
		/**
		 * When isCldPoint is true, both coordinates are divided by 3.6 and the int cast truncates
		 * toward zero, so 3600 becomes 1000 and 10 becomes 2; otherwise they are stored unchanged.
		 */
		public GeoPoint(int x, int y, boolean isCldPoint) {
			if (isCldPoint) {
				this.x = (int)(x/3.6);
				this.y = (int)(y/3.6);
			} else {
				this.x = x;
				this.y = y;	
			}
		}
	}

	public static class PCD implements Parcelable {
		public int adcode;
		/**
		 * Names start empty, but a name set to null is written and read back as null by the Parcel
		 * string calls.
		 */
		public String province = "";
		public String city = "";
		public String district = "";

		public PCD() {
		    
		}
		
		/**
		 * Reads the int adcode first and then province, city and district, the same order
		 * writeToParcel uses.
		 */
		protected PCD(Parcel in) {
	        adcode = in.readInt();
	        province = in.readString();
	        city = in.readString();
	        district = in.readString();
	    }
		
		@Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeInt(adcode);
	        dest.writeString(province);
	        dest.writeString(city);
	        dest.writeString(district);
	    }
	    
	    public static final Creator<PCD> CREATOR = new Creator<PCD>() {
	        @Override
	        public PCD createFromParcel(Parcel in) {
	            return new PCD(in);
	        }

	        @Override
	        public PCD[] newArray(int size) {
	            return new PCD[size];
	        }
	    };
	}
	
	public static class GeoShape {
		public GeoPoint base;
		public int[] x_diff;
		public int[] y_diff;
	}
	
	public static class GeoShapes {
		public List<GeoShape> shapes;
	}
	
	public static class IDRange {
		public int max;
		public int min;
	}
	
	public static enum QueryType {
        BASIC_QUERY,
        AROUND_QUERY,
        POLYGON_QUERY,
        LINE_BUFFER_QUERY,
        ID_QUERY,
        REGION_PLOT_QUERY,
        POI_RECOMMEND
    }
	
	public static enum QueryDirection {
	    DIR_ALL,
        DIR_LEFT,
        DIR_RIGHT
	}
    
    public static enum SortType {
        SORT_BY_DEFAULT,
        SORT_BY_DISTANCE,
        SORT_BY_FIELD,
        SORT_BY_MIXED
    }
    
    public static class SortRule {
        public SortType type;
        public String field;
        public boolean ascending;
    }
    
    public static enum RoutingType {
        ROUTING_UNKOWN,
        ROUTING_DRIVE,
        ROUTING_TRANSIT,
        ROUTING_WALK
    }
    
    /**
     * Status pair; the no-argument form means success, with code 0 and the text "ok".
     */
    public static class ErrorCode {
		public int code;
		public String desc;
		
		public ErrorCode(int code, String desc){
			 this.code = code;
			 this.desc = desc;
		}
		
		public ErrorCode(){
			 this.code = 0;
			 this.desc = "ok";
		}
	}
	
}
