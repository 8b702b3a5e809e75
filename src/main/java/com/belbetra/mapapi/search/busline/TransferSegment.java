/*
 * Describes one ride leg of a transfer (shape points, stations passed, alternative paths, line and
 * leg names, direction, distance, line ID, time and type) and serializes it to a Parcel.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 乘车段实体类
 * 
 */
public class TransferSegment implements Parcelable {

	/** 乘车段结点列表 */
	public List<LatLng> shapeCoords = new ArrayList<LatLng>();
	/** 乘车站点 */
	public List<BusStation> passStations = new ArrayList<BusStation>();
	/** 乘车线名称 */
	public String pathLineName = "";
	/** 乘车段名称 */
	public String pathName = "";
	public String direction = "";
	/** 可选路径 */
	public List<OptionPath> optionPaths = new ArrayList<OptionPath>();
	/** 乘车距离 */
	public long distance;
	/** 乘车线ID */
	public long pathLineId;
	/** 乘车时间 */
	public int time;
	/** 乘车类型 */
	public int type;

	public TransferSegment() {

	}

	/**
	 * The read order differs from the field declaration order; it follows writeToParcel exactly:
	 * three lists, then distance, line ID, the three strings, time and type.
	 */
	public TransferSegment(Parcel in) {
		shapeCoords = in.readArrayList(LatLng.class.getClassLoader());
		passStations = in.readArrayList(BusStation.class.getClassLoader());
		// Each alternative path is rebuilt through OptionPath.CREATOR, because writeList stores
		// Parcelable elements together with their class name.
		optionPaths = in.readArrayList(OptionPath.class.getClassLoader());
		distance = in.readLong();
		pathLineId = in.readLong();
		pathLineName = in.readString();
		pathName = in.readString();
		direction = in.readString();
		time = in.readInt();
		type = in.readInt();
	}

	public static final Parcelable.Creator<TransferSegment> CREATOR = new Parcelable.Creator<TransferSegment>() {
		@Override
		public TransferSegment createFromParcel(Parcel in) {
			return new TransferSegment(in);
		}

		@Override
		public TransferSegment[] newArray(int size) {
			return new TransferSegment[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any change to this sequence must be mirrored in the Parcel constructor, or fields are read
	 * from the wrong positions.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(shapeCoords);
		dest.writeList(passStations);
		dest.writeList(optionPaths);
		dest.writeLong(distance);
		dest.writeLong(pathLineId);
		dest.writeString(pathLineName);
		dest.writeString(pathName);
		dest.writeString(direction);
		dest.writeInt(time);
		dest.writeInt(type);
	}

}
