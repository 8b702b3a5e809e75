/*
 * Holds one walking leg of a transit plan: distance, time and its shape points.
 * CldPtsChangeScheme.parseDeal reads the distance and time of each leg.
 */
package com.belbetra.ols.module.bus.bean;

import com.belbetra.log.CldLog;
import com.belbetra.olsbase.CldShapeCoords;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行段数据结构
 */
public class CldWalkSegment {

	private long distance; /* 步行距离 */
	private List<CldShapeCoords> listOfShapeCoords; /* 形点列表 */
	private int numOfShapeCoords; /* 形点个数 */
	private int time; /* 每段的时间 */

	public CldWalkSegment() {
		listOfShapeCoords = new ArrayList<CldShapeCoords>();
	}

	/**
	 * shapeCoords is only a count. The shape list starts empty and is filled through
	 * getListOfShapeCoords or replaced with setListOfShapeCoords, and the count is not tied to its
	 * size.
	 */
	public CldWalkSegment(long dis, int shapeCoords, int time) {
		this.distance = dis;
		this.numOfShapeCoords = shapeCoords;
		listOfShapeCoords = new ArrayList<CldShapeCoords>();
		this.time = time;
		CldLog.d("bus", "walk: distance=" + distance + ",time=" + time + ",SCSize=" + shapeCoords);
	}

	public long getDistance() {
		return distance;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<CldShapeCoords> getListOfShapeCoords() {
		return listOfShapeCoords;
	}

	public void setListOfShapeCoords(List<CldShapeCoords> listOfShapeCoords) {
		this.listOfShapeCoords = listOfShapeCoords;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getNumOfShapeCoords() {
		return numOfShapeCoords;
	}

	public void setNumOfShapeCoords(int numOfShapeCoords) {
		this.numOfShapeCoords = numOfShapeCoords;
	}

}
