/*
 * Parcelable bus line record with descriptive text fields, first and last departure times, an
 * ordered list of stations and the way points of its route. Both lists start empty; the add and
 * set methods append and skip null input. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公交路线类
 */
public class Busline implements Parcelable{
	
	/**
	 * 城市名
	 */
	public String city = "";
	/**
	 * 线路名称
	 */
	public String name = "";
	/**
	 * 票价
	 */
	public String price = "";
	/**
	 * 线路类型
	 */
	public String type = "";
	/**
	 * 线路长度
	 */
	public String length = "";
	/**
	 * 线路的UID
	 */
	public String id = "";
	/**
	 * 最早班车时间
	 */
	public Date startTime;
	/**
	 * 最晚班车时间
	 */
	public Date endTime;
	
	public int status = 0;
	
	private List<BusStation> busStations = new ArrayList<BusStation>();
	private List<LatLng> wayPoints = new ArrayList<LatLng>();
	
	public Busline() {
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes: the two lists, the two dates, then the six
	 * strings from city to id.
	 */
	public Busline(Parcel in) {
		busStations = in.readArrayList(BusStation.class.getClassLoader());
		wayPoints = in.readArrayList(LatLng.class.getClassLoader());
		// The dates go through writeValue and readValue, so either can be null after a round trip.
		startTime = (Date)in.readValue(Date.class.getClassLoader());
		endTime = (Date)in.readValue(Date.class.getClassLoader());
		city = in.readString();
		name = in.readString();
		price = in.readString();
		type = in.readString();
		length = in.readString();
		id = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(busStations);
		dest.writeList(wayPoints);
		dest.writeValue(startTime);
		dest.writeValue(endTime);
		dest.writeString(city);
		dest.writeString(name);
		dest.writeString(price);
		dest.writeString(type);
		dest.writeString(length);
		dest.writeString(id);
	}
	
	/**
	 * 添加完整的站
	 */
	public void addBusStation(BusStation busStation){
		if(this.busStations == null){
			this.busStations = new ArrayList<BusStation>();
		}
		// Null stations are ignored, so the list never gains null entries through this method.
		if(busStation != null){
			this.busStations.add(busStation);
		}
	}
	
	/**
	 * 获取全部公交站详细信息
	 * 
	 * @return 公交站列表
	 */
	public List<BusStation> getBusStations(){
		// Returns the live list, so changes made by the caller show up in this line.
		return this.busStations;
	}

	/**
	 * 添加路线点
	 */
	public void setWayPoints(List<LatLng> latLngs){
		if(this.wayPoints == null){
			this.wayPoints = new ArrayList<LatLng>();
		}
		// Appends the given points to any already held, and ignores a null list.
		if(latLngs != null){
			this.wayPoints.addAll(latLngs);
		}
	}
	
	/**
	 * 获取路线点
	 * 
	 * @return 路线点列表
	 */
	public List<LatLng> getWayPoints(){
		return this.wayPoints;
	}
	
	public static final Creator<Busline> CREATOR = new Creator<Busline>() {

		@Override
		public Busline[] newArray(int size) {
			return new Busline[size];
		}

		@Override
		public Busline createFromParcel(Parcel in) {
			return new Busline(in);
		}
	};
}
