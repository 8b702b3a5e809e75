package com.belbetra.navisdk.routeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

/**
 * 路线详情中的一段道路：转向类型、名称、长度、描述与坐标.
 */
public class RoadInfo implements Parcelable {
	/**
	 * Field order here must match writeToParcel and the Parcel constructor; adding a field means
	 * adding it in both places at the same position.
	 */
	private int iconType;
	private String name;
	private long length;
	private String describe;
	private LatLng coord;

	public int getIconType() {
		return iconType;
	}

	public void setIconType(int iconType) {
		this.iconType = iconType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setCoord(LatLng coord) {
		this.coord = coord;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the exact order the Parcel constructor reads them. Reordering one side
	 * shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iconType);
		dest.writeString(name);
		dest.writeLong(length);
		dest.writeString(describe);
		// writeValue stores a type tag first, so a null coord survives the round trip.
		dest.writeValue(coord);
	}

	public static final Parcelable.Creator<RoadInfo> CREATOR = new Creator<RoadInfo>() {

		@Override
		public RoadInfo[] newArray(int size) {
			return new RoadInfo[size];
		}

		@Override
		public RoadInfo createFromParcel(Parcel source) {
			return new RoadInfo(source);
		}
	};

	public RoadInfo(Parcel in) {
		iconType = in.readInt();
		name = in.readString();
		length = in.readLong();
		describe = in.readString();
		coord = (LatLng) in.readValue(LatLng.class.getClassLoader());
	}

	public RoadInfo() {
	}
}
