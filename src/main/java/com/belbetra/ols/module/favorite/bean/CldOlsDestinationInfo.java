/*
 * Parcelable value object for one destination entry, carrying its id, name, coordinates, type,
 * source and time so it can be passed between Android components.
 */
package com.belbetra.ols.module.favorite.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CldOlsDestinationInfo implements Parcelable {
   
    /**
     * 站点收藏ID号
     */
    public long id;
    public String name;
    /** 经度 */
    public long x;
    /** 纬度 */
    public long y;
    /**
     * 站点分级编号
     * */
    public long type;
    
    public long sourcetype;
    
    public String sourcename;
    
    public String datetime;
    
    @Override
	public String toString() {
		// Puts every field into one string, which is useful for logging.
		return "CldOlsDestinationInfo [id=" + id + ", name=" + name + ", x=" + x + ", y=" + y + ", type=" + type + ", sourcetype=" + sourcetype + ", sourcename=" + sourcename + ", datetime=" + datetime + "]";
	}
    


	@Override
	public int describeContents() {
		// Returns 0 because the object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor exactly. If two
		// fields were swapped, for example name and x, every field after them would be read
		// wrongly.
		dest.writeLong(id);
		dest.writeLong(x);
		dest.writeLong(y);
		dest.writeString(name);
		dest.writeLong(type);
		dest.writeLong(sourcetype);
		dest.writeString(sourcename);
		dest.writeString(datetime);
	}
	
	/**
	 * Android uses this creator to rebuild instances and arrays of them from a Parcel.
	 */
	public static final Parcelable.Creator<CldOlsDestinationInfo> CREATOR = new Creator<CldOlsDestinationInfo>() {

		@Override
		public CldOlsDestinationInfo[] newArray(int size) {
			return new CldOlsDestinationInfo[size];
		}

		@Override
		public CldOlsDestinationInfo createFromParcel(Parcel source) {
			return new CldOlsDestinationInfo(source);
		}

	};
	
	/**
	 * Reads the fields in the same order that writeToParcel writes them; createFromParcel calls
	 * this constructor.
	 */
	public CldOlsDestinationInfo(Parcel in) {
		id = in.readLong();
		x = in.readLong();
		y = in.readLong();
		name = in.readString();
		type = in.readLong();
		sourcetype= in.readLong();
		sourcename = in.readString();
		datetime = in.readString();
	}

}
