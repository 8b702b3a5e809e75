/*
 * Holds one selectable path (ID, name, type and a start and end time window) and lets it pass
 * through Android Parcels, with the Parcel constructor and writeToParcel sharing one fixed field
 * order.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 
 * 可选路径实体类<br>
 *
 */
public class OptionPath implements Parcelable {
	/** 路径ID */
	public long pathId;
	/** 可选路径名称 */
	public String pathName = "";
	/** 路名类型 */
	public int type;
	/** 开始时间 */
	public Date startTime;
	/** 结束时间 */
	public Date endTime;

	public static final Parcelable.Creator<OptionPath> CREATOR = new Parcelable.Creator<OptionPath>() {
		@Override
		public OptionPath createFromParcel(Parcel in) {
			return new OptionPath(in);
		}

		@Override
		public OptionPath[] newArray(int size) {
			return new OptionPath[size];
		}
	};

	public OptionPath() {

	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; the dates go through
	 * readValue, so a time written as null comes back as null.
	 */
	public OptionPath(Parcel in) {
		pathId = in.readLong();
		pathName = in.readString();
		type = in.readInt();
		startTime = (Date) in.readValue(Date.class.getClassLoader());
		endTime = (Date) in.readValue(Date.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(pathId);
		dest.writeString(pathName);
		dest.writeInt(type);
		dest.writeValue(startTime);
		dest.writeValue(endTime);
	}
}
