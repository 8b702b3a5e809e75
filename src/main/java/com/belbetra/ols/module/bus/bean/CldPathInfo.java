package com.belbetra.ols.module.bus.bean;

import com.belbetra.olsbase.CldShapeCoords;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路详情
 */
public class CldPathInfo {

	private long pathID; /* 线路id */
	private int type; /* 线路类型 */
	private int internalTime; /* 发车间隔 */
	private int price; /* 票价 */
	private long distance; /* 线路长度 */
	private int sTime; /* 首班时间（分钟） */
	private int eTime; /* 末班时间（分钟） */
	/**
	 * numOfStation is stored as given. Nothing keeps it equal to listOfStations.size().
	 */
	private int numOfStation; /* 站点数 */
	/**
	 * Not set by the constructor. It stays "" until setPathName.
	 */
	private String pathName = ""; /* 线路名 */
	/**
	 * Both lists start empty rather than null. The setters replace the reference, so a null passed
	 * to them comes back from the getters.
	 */
	private List<CldStation> listOfStations = new ArrayList<CldStation>(); /* 站点列表 */
	private List<CldShapeCoords> listOfShapeCoords = new ArrayList<CldShapeCoords>(); /* 形点列表 */

	public CldPathInfo(long pathID, int type, int internalTime, int price, long distance, int sTime, int eTime,
			int numOfStation) {
		this.pathID = pathID;
		this.type = type;
		this.internalTime = internalTime;
		this.price = price;
		this.distance = distance;
		this.sTime = sTime;
		this.eTime = eTime;
		this.numOfStation = numOfStation;
	}

	public long getPathID() {
		return pathID;
	}

	public int getType() {
		return type;
	}

	public int getInternalTime() {
		return internalTime;
	}

	public int getPrice() {
		return price;
	}

	public long getDistance() {
		return distance;
	}

	public int getsTime() {
		return sTime;
	}

	public int geteTime() {
		return eTime;
	}

	public int getNumOfStation() {
		return numOfStation;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	/**
	 * Returns the held list itself. Changes made by the caller change this object.
	 */
	public List<CldStation> getListOfStations() {
		return listOfStations;
	}

	public void setListOfStations(List<CldStation> listOfStations) {
		this.listOfStations = listOfStations;
	}

	public List<CldShapeCoords> getListOfShapeCoords() {
		return listOfShapeCoords;
	}

	public void setListOfShapeCoords(List<CldShapeCoords> listOfShapeCoords) {
		this.listOfShapeCoords = listOfShapeCoords;
	}
}
