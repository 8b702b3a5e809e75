/*
 * Geocoding result holding a list of GeoInfo, with Parcel support. The setter and adder keep their
 * own list: they copy entries into the existing list instead of storing the caller's.
 */
package com.belbetra.mapapi.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.GeoInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCodeResult extends AbsGeoCodeResult implements Parcelable {
	private List<GeoInfo> geoInfos;

	public GeoCodeResult() {
		geoInfos = new ArrayList<GeoInfo>();
	}
	/**
	 * Clears, then copies. A null argument leaves the list empty, and later changes to the
	 * caller's list do not show here.
	 */
	public void setGeoInfos(List<GeoInfo> geoInfos) {
		if (this.geoInfos == null) {
			this.geoInfos = new ArrayList<GeoInfo>();
		}
		this.geoInfos.clear();
		if (null != geoInfos) {
			this.geoInfos.addAll(geoInfos);
		}
	}

	/**
	 * Null entries are ignored.
	 */
	public void addGeoInfo(GeoInfo geoInfo) {
		if (this.geoInfos == null) {
			this.geoInfos = new ArrayList<GeoInfo>();
		}
		if (null != geoInfo) {
			this.geoInfos.add(geoInfo);
		}
	}

	/**
 	* Return the GeoInfos by geocode.
     */
	public List<GeoInfo> getGeoInfos() {
		return geoInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written as list, then errorCode. The Parcel constructor must read them in the
		// same order.
		dest.writeList(geoInfos);
		dest.writeInt(errorCode);
	}

	public static final Parcelable.Creator<GeoCodeResult> CREATOR = new Creator<GeoCodeResult>() {

		@Override
		public GeoCodeResult createFromParcel(Parcel source) {

			return new GeoCodeResult(source);
		}

		@Override
		public GeoCodeResult[] newArray(int size) {

			return new GeoCodeResult[size];
		}
	};

	public GeoCodeResult(Parcel in) {
		geoInfos = in.readArrayList(GeoInfo.class.getClassLoader());
		errorCode = in.readInt();
	}
}
