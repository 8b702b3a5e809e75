package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交、地铁站点
 */
public class BusStation implements Parcelable {

	/** 站点ID */
	public String id = "";
	/** 名称 */
	public String name = "";
	/** 地址 */
	public String address = "";
	/** 类型 */
	public int type;
	/** 坐标 */
	public LatLng location = new LatLng();
	/** 经过的线路 */
	public List<PassStationLine> passStationLines = new ArrayList<PassStationLine>();

	public static final Parcelable.Creator<BusStation> CREATOR = new Parcelable.Creator<BusStation>() {
		@Override
		public BusStation createFromParcel(Parcel in) {
			return new BusStation(in);
		}

		@Override
		public BusStation[] newArray(int size) {
			return new BusStation[size];
		}
	};

	public BusStation() {
	}

	/**
	 * Read order matches writeToParcel: three strings, type, location, then the station lines.
	 */
	protected BusStation(Parcel in) {
		id = in.readString();
		name = in.readString();
		address = in.readString();
		type = in.readInt();
		// Can be null if null was written.
		location = (LatLng) in.readValue(LatLng.class.getClassLoader());
		// Pairs with writeTypedList, so all elements are read with PassStationLine's CREATOR. A
		// null list comes back as null.
		passStationLines = in.createTypedArrayList(PassStationLine.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeInt(type);
		dest.writeValue(location);
		dest.writeTypedList(passStationLines);
	}
}
