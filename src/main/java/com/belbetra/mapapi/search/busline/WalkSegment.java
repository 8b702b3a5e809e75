/*
 * Holds one walking leg as a list of shape points plus its distance and time, and writes and reads
 * them to a Parcel in that order.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行段实体类
 * 
 */
public class WalkSegment implements Parcelable {

	/** 步行结点列表*/
	public List<LatLng> shapeCoords = new ArrayList<LatLng>();
	
	/** 步行距离*/
	public long distance;
	
	/**步行时间*/
	public int time;
	
	public static final Parcelable.Creator<WalkSegment> CREATOR=new Parcelable.Creator<WalkSegment>() {
		@Override
		public WalkSegment createFromParcel(Parcel in) {
			return new WalkSegment(in);
		}

		@Override
		public WalkSegment[] newArray(int size) {
			return new WalkSegment[size];
		}
	};
	
	public WalkSegment()
	{
		
	}
	
	public WalkSegment(Parcel in)
	{
		
		// The list is read before distance and time because writeToParcel writes it first; a list
		// written as null reads back as null.
		shapeCoords = in.readArrayList(LatLng.class.getClassLoader());
		
		distance=in.readLong();
		time=in.readInt();
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(shapeCoords);
		
		dest.writeLong(distance);
		dest.writeInt(time);
		
	}
	
}
