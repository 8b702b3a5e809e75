/*
 * Collects one complete transit plan: start and end points, walking legs, ride legs and totals.
 * Callers fill the two segment lists and then call parseDeal to sum distance and time into the
 * total fields. Price, triState and label change only through their setters. changeOtherPath
 * replaces a ride leg's data with another path's info.
 */
package com.belbetra.ols.module.bus.bean;

import com.belbetra.log.CldLog;
import com.belbetra.olsbase.CldShapeCoords;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径换乘方案数据结构
 */
public class CldPtsChangeScheme {

	private CldShapeCoords startP; /* 起点 */
	private CldShapeCoords destP; /* 终点 */
	/**
	 * Both counts are stored as given and are not derived from the list sizes.
	 */
	private int numOfWalkScheme; /* 步行段的个数 */
	private int numOfChangeScheme; /* 常规段的个数 */
	private List<CldChangeSegment> listOfCScheme; /* 常规段 */
	private List<CldWalkSegment> listOfWScheme; /* 步行段 */
	private long totalDis; /* 总距离 */
	private long totalWalkDis; /* 步行距离 */
	private int totalTime; /* 总时间 */
	private float price; /* 总票价 */
	private int triState; /* 单双循环状态标识符 */
	private String label; /* 方案标签 */

	public CldPtsChangeScheme() {
		listOfWScheme = new ArrayList<CldWalkSegment>();
		listOfCScheme = new ArrayList<CldChangeSegment>();
	}

	/**
	 * Starts with empty segment lists and zero totals.
	 */
	public CldPtsChangeScheme(CldShapeCoords startP, CldShapeCoords destP, int numOfWalkScheme, int numOfChangeScheme) {
		this.startP = startP;
		this.destP = destP;
		this.numOfWalkScheme = numOfWalkScheme;
		this.numOfChangeScheme = numOfChangeScheme;
		listOfWScheme = new ArrayList<CldWalkSegment>();
		listOfCScheme = new ArrayList<CldChangeSegment>();
		totalDis = 0;;
		totalWalkDis = 0;;
		totalTime = 0;;
		price = 0;;
		triState = 0;;
		label = "";
	}

	/**
	 * For each ride leg whose pathID equals cldPathInfo's, first copies the leg's current name and
	 * type onto its seg-path entries with that id. It then overwrites the leg's id, distance,
	 * shape points, stations, their counts, name and type from cldPathInfo. Does nothing if
	 * cldPathInfo is null or there are no ride legs.
	 */
	public void changeOtherPath(CldPathInfo cldPathInfo)
	{
		if (null != cldPathInfo && null != listOfCScheme && listOfCScheme.size()>0)
		{
			for (int i = 0; i < listOfCScheme.size(); i++) {
				if (null != listOfCScheme.get(i) && listOfCScheme.get(i).getPathID() == cldPathInfo.getPathID()) {
					long beforPathId = listOfCScheme.get(i).getPathID();
					long afterPathId = cldPathInfo.getPathID();
					
					List<CldSegPath> lstSegPath = listOfCScheme.get(i).getListOfSegPath();
					if(null != lstSegPath && lstSegPath.size()>0)
					{
						for (int j = 0; j < lstSegPath.size(); j++) {
							if(null != lstSegPath.get(j) && lstSegPath.get(j).getPathID() == afterPathId)
							{
								lstSegPath.get(j).setPathID(beforPathId);
								lstSegPath.get(j).setPathName(listOfCScheme.get(i).getPathName());
								lstSegPath.get(j).setType(listOfCScheme.get(i).getType());
								
							}
						}
						listOfCScheme.get(i).setPathID(cldPathInfo.getPathID());
						listOfCScheme.get(i).setDistance(cldPathInfo.getDistance());
						// The leg now holds the same list objects as cldPathInfo, so later changes
						// on either side show in both.
						listOfCScheme.get(i).setListOfShapeCoords(cldPathInfo.getListOfShapeCoords());
						listOfCScheme.get(i).setListOfStation(cldPathInfo.getListOfStations());
						listOfCScheme.get(i).setNumOfPassStation(cldPathInfo.getNumOfStation());
						// The shape count is taken from the new list's size, or 0 when that list
						// is null.
						listOfCScheme.get(i).setNumOfShapeCoords(null != cldPathInfo.getListOfShapeCoords() ? cldPathInfo.getListOfShapeCoords().size() : 0);
						// Goes through setPathName, so the leg's line name and direction are
						// parsed again from the new name.
						listOfCScheme.get(i).setPathName(cldPathInfo.getPathName());
						listOfCScheme.get(i).setType(cldPathInfo.getType());
						
					}
					else {
						// A matched leg without seg-paths ends the whole method, so later legs are
						// left unchanged.
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Adds onto the current totals without resetting them, so it is meant to run once after both
	 * lists are filled. Example: walks with distance 300, time 4 and distance 200, time 3, plus
	 * one ride with distance 5000, time 20, give totalWalkDis 500, totalDis 5500, totalTime 27.
	 */
	public void parseDeal() {

		if (listOfWScheme.size() > 0) {
			for (int i = 0; i < listOfWScheme.size(); i++) {
				totalWalkDis += listOfWScheme.get(i).getDistance();
				totalTime += listOfWScheme.get(i).getTime();
			}

			totalDis += totalWalkDis;
		}

		if (listOfCScheme.size() > 0) {
			for (int i = 0; i < listOfCScheme.size(); i++) {
				totalDis += listOfCScheme.get(i).getDistance();
				totalTime += listOfCScheme.get(i).getTime();
			}
		}

		CldLog.d("total", "totalDis=" + totalDis + ",totalWalkDis=" + totalWalkDis + ",totalTime=" + totalTime);

	}

	public CldShapeCoords getStartP() {
		return startP;
	}

	public void setStartP(CldShapeCoords startP) {
		this.startP = startP;
	}

	public CldShapeCoords getDestP() {
		return destP;
	}

	public void setDestP(CldShapeCoords destP) {
		this.destP = destP;
	}

	public int getNumOfChangeScheme() {
		return numOfChangeScheme;
	}

	public void setNumOfChangeScheme(int numOfChangeScheme) {
		this.numOfChangeScheme = numOfChangeScheme;
	}

	public List<CldChangeSegment> getListOfCScheme() {
		return listOfCScheme;
	}

	public void setListOfCScheme(List<CldChangeSegment> listOfCScheme) {
		this.listOfCScheme = listOfCScheme;
	}

	public int getNumOfWalkScheme() {
		return numOfWalkScheme;
	}

	public void setNumOfWalkScheme(int numOfWalkScheme) {
		this.numOfWalkScheme = numOfWalkScheme;
	}

	public List<CldWalkSegment> getListOfWScheme() {
		return listOfWScheme;
	}

	public void setListOfWScheme(List<CldWalkSegment> listOfWScheme) {
		this.listOfWScheme = listOfWScheme;
	}

	public long getTotalDis() {
		return totalDis;
	}

	public void setTotalDis(long totalDis) {
		this.totalDis = totalDis;
	}

	public long getTotalWalkDis() {
		return totalWalkDis;
	}

	public void setTotalWalkDis(long totalWalkDis) {
		this.totalWalkDis = totalWalkDis;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getTriState() {
		return triState;
	}

	public void setTriState(int triState) {
		this.triState = triState;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
}
