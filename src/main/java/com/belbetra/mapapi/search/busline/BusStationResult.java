/*
 * Parcelable result of a bus or subway station search: a list of stations plus a total hit count
 * that is set on its own. The list is written before the count, and the Parcel constructor reads
 * them back in that order.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交车、地铁站搜索结果
 */
public class BusStationResult implements Parcelable{

	private List<BusStation> busStations = new ArrayList<BusStation>();
	/**
	 * Total hits reported by the search, which can be larger than the stations held on this page.
	 */
	public int totalCount;
	
	public BusStationResult(){
	}
	
	/**
	 * Must read the fields in the order writeToParcel writes them: the station list, then the
	 * count.
	 */
	public BusStationResult(Parcel in) {
		busStations = in.readArrayList(BusStation.class.getClassLoader());
		totalCount = in.readInt();
	}
	
	public void setBusStations(List<BusStation> busStations){
		if(this.busStations == null){
			this.busStations = new ArrayList<BusStation>();
		}
		// Appends to any stations already held rather than replacing them; busStations must not be
		// null, since addAll is called on it without a check.
		this.busStations.addAll(busStations);
	}
	
	public List<BusStation> getBusStations(){
		return busStations;
	}
	
	
	public static final Creator<BusStationResult> CREATOR = new Creator<BusStationResult>() {

		@Override
		public BusStationResult[] newArray(int size) {
			return new BusStationResult[size];
		}

		@Override
		public BusStationResult createFromParcel(Parcel in) {
			return new BusStationResult(in);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(busStations);
		dest.writeInt(totalCount);
	}
}
