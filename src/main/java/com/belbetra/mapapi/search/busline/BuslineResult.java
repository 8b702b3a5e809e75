/*
 * Parcelable result of a bus line search. It holds one page of Busline objects plus the totalCount
 * inherited from AbsBuslineResult, and writes them as a list followed by an int.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交车搜索结果
 */
public class BuslineResult extends AbsBuslineResult implements Parcelable{

	private List<Busline> buslines = new ArrayList<Busline>();
	
	public BuslineResult() {
	}
	
	public BuslineResult(Parcel in) {
		// Same order as writeToParcel: the line list first, then the inherited totalCount.
		buslines = in.readArrayList(Busline.class.getClassLoader());
		totalCount = in.readInt();
	}
	
	public List<Busline> getBuslines() {
		return buslines;
	}
	
	public void setBuslines(List<Busline> buslines){
		// Stores the given list itself rather than copying it, so a null argument makes
		// getBuslines return null.
		this.buslines = buslines;
	}
	
	public static final Creator<BuslineResult> CREATOR = new Creator<BuslineResult>() {

		@Override
		public BuslineResult[] newArray(int size) {
			return new BuslineResult[size];
		}

		@Override
		public BuslineResult createFromParcel(Parcel in) {
			return new BuslineResult(in);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(buslines);
		dest.writeInt(totalCount);
	}
}
