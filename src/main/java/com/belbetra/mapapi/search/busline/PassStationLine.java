/*
 * Carries one line that passes a ride segment's stations (distance, time window, station count,
 * path ID, type and name) and converts it to and from a Parcel in one fixed order.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 乘车段站点相关经过线<br>
 *
 */
public class PassStationLine implements Parcelable {

	public long distance;
	public Date startTime;
	public Date endTime;
	public int stationCount;
	/** 关联路名ID */
	public int pathId;
	/** 路名类型 */
	public int type;
	/** 路名名称 */
	public String name;

	public static final Parcelable.Creator<PassStationLine> CREATOR = new Parcelable.Creator<PassStationLine>() {
		@Override
		public PassStationLine createFromParcel(Parcel in) {
			return new PassStationLine(in);
		}

		@Override
		public PassStationLine[] newArray(int size) {
			return new PassStationLine[size];
		}
	};

	public PassStationLine() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the contract with the Parcel constructor below; adding or moving a field
	 * means changing both, or every later read is shifted onto the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(distance);
		dest.writeValue(startTime);
		dest.writeValue(endTime);
		dest.writeInt(stationCount);
		dest.writeInt(pathId);
		dest.writeInt(type);
		dest.writeString(name);
	}

	public PassStationLine(Parcel in) {
		distance = in.readLong();
		// readValue restores a time written as null as null instead of failing.
		startTime = (Date) in.readValue(Date.class.getClassLoader());
		endTime = (Date) in.readValue(Date.class.getClassLoader());
		stationCount = in.readInt();
		pathId = in.readInt();
		type = in.readInt();
		name = in.readString();
	}
}
