/*
 * Reverse-geocoding result holding a list of PoiInfo, with Parcel support. The address, address
 * detail, business circle, location and error code come from AbsReverseGeoCodeResult. The POI list
 * is owned here: the setter copies entries instead of keeping the caller's list.
 */
package com.belbetra.mapapi.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.AddressComponent;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends AbsReverseGeoCodeResult implements Parcelable {

	private List<PoiInfo> pois;

	public ReverseGeoCodeResult() {
		pois = new ArrayList<PoiInfo>();;
	}

	/**
 	* Return the {@link PoiInfo} list by reverse geocode
     */
	public List<PoiInfo> getPoiInfos() {
		return pois;
	}

	/**
	 * Recreates the list if it is null, clears it, then copies. A null argument leaves it empty.
	 */
	public void setPoiInfos(List<PoiInfo> pois) {
		if (this.pois == null) {
			this.pois = new ArrayList<PoiInfo>();
		}
		this.pois.clear();
		if (null != pois) {
			this.pois.addAll(pois);
		}
	}

	/**
	 * Null entries are ignored, so the list never gains a null from this method.
	 */
	public void addPoiInfo(PoiInfo poiInfo) {
		if (this.pois == null) {
			this.pois = new ArrayList<PoiInfo>();
		}
		if (null != poiInfo) {
			this.pois.add(poiInfo);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is pois, address, addressDetail, businessCircle, location, errorCode. The
		// Parcel constructor reads in exactly this order, so any new field must be added at the
		// same place in both.
		dest.writeList(pois);
		dest.writeString(address);
		dest.writeValue(addressDetail);
		dest.writeString(businessCircle);
		dest.writeValue(location);
		dest.writeInt(errorCode);
	}

	public static final Parcelable.Creator<ReverseGeoCodeResult> CREATOR = new Creator<ReverseGeoCodeResult>() {

		@Override
		public ReverseGeoCodeResult createFromParcel(Parcel source) {

			return new ReverseGeoCodeResult(source);
		}

		@Override
		public ReverseGeoCodeResult[] newArray(int size) {

			return new ReverseGeoCodeResult[size];
		}
	};

	public ReverseGeoCodeResult(Parcel in) {
		pois = in.readArrayList(PoiInfo.class.getClassLoader());
		address = in.readString();
		// readValue uses the class loader of each field's type to rebuild the AddressComponent
		// and, below, the LatLng.
		addressDetail = (AddressComponent) in.readValue(AddressComponent.class.getClassLoader());
		businessCircle = in.readString();
		location = (LatLng) in.readValue(LatLng.class.getClassLoader());
		errorCode = in.readInt();
	}
}
