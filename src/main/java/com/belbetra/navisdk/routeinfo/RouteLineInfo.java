/*
 * Holds a route's total distance, time and list of road entries, and flattens them into an Android
 * Parcel and back. CREATOR rebuilds each instance through the Parcel constructor, which must read
 * the fields in exactly the order writeToParcel writes them.
 */
package com.belbetra.navisdk.routeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.PoiInfo;

import java.util.List;

public class RouteLineInfo implements Parcelable {
	private long distance;
	private long time;
		
	private List<RoadInfo> roadInfos;

	public long getDistance() {
		return distance;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public List<RoadInfo> getRoadInfos() {
		return roadInfos;
	}

	public void setRoadInfos(List<RoadInfo> roadInfos) {
		this.roadInfos = roadInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads in this same order: distance, time, then the list. Changing
		// one side without the other misreads every later field.
		dest.writeLong(distance);
		dest.writeLong(time);
		dest.writeList(roadInfos);
	}

	public static final Parcelable.Creator<RouteLineInfo> CREATOR = new Creator<RouteLineInfo>() {

		@Override
		public RouteLineInfo[] newArray(int size) {
			return new RouteLineInfo[size];
		}

		@Override
		public RouteLineInfo createFromParcel(Parcel source) {
			return new RouteLineInfo(source);
		}
	};

	public RouteLineInfo(Parcel in) {
		distance = in.readLong();
		time = in.readLong();
		// The list is rebuilt with PoiInfo's class loader, so the stored road entries have to be
		// loadable through that loader.
		roadInfos = in.readArrayList(PoiInfo.class.getClassLoader());
	}
	
	public RouteLineInfo(){
		
	}
}
