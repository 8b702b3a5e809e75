/*
 * Holds one ride leg of a transit plan: its distance, time, line identity, and the lists of
 * seg-paths, shape points and stations it passes. setPathName is the one setter with logic,
 * because it also splits the raw line name into pathLineName and strDirection. Those two fields
 * therefore follow the last non-empty name set, unless they are set directly afterwards. The lists
 * start empty and are filled or replaced by callers. The num fields are stored separately and are
 * not kept equal to the list sizes.
 */
package com.belbetra.ols.module.bus.bean;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.olsbase.CldShapeCoords;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘段数据结构
 */
public class CldChangeSegment {

	private long distance; /* 路程 */
	private long pathID; /* 线路id */
	private String pathName; /* 线路名 */
	private int type; /* 线路类型 */
	private List<CldSegPath> listOfSegPath; /* 经过的线路列表 */
	private List<CldShapeCoords> listOfShapeCoords; /* 形点列表 */
	private List<CldStation> listOfStation; /* 站点列表 */
	private int numOfPath; /* 经过线路个数 */
	private int numOfShapeCoords; /* 经过形点个数 */
	private int numOfPassStation; /* 经过站点数 */
	private int time; /* 每段的时间 */
	private String pathLineName; /* 线路名称 */
	private String strDirection; /* 开往方向 */

	/**
	 * Leaves pathLineName and strDirection null, while the other constructor sets them to "".
	 */
	public CldChangeSegment() {
		listOfSegPath = new ArrayList<CldSegPath>();
		listOfShapeCoords = new ArrayList<CldShapeCoords>();		
		listOfStation = new ArrayList<CldStation>();
	}

	public CldChangeSegment(long dis, long path, int shapeCoords,
			int passStation, int time) {
		this.distance = dis;
		// The path count arrives as a long and is cast to int, so values above Integer.MAX_VALUE
		// wrap.
		this.numOfPath = (int) path;
		this.numOfShapeCoords = shapeCoords;
		this.numOfPassStation = passStation;
		listOfSegPath = new ArrayList<CldSegPath>();
		listOfShapeCoords = new ArrayList<CldShapeCoords>();		
		listOfStation = new ArrayList<CldStation>();
		this.time = time;
		this.pathLineName = "";
		this.strDirection = "";
		CldLog.d("bus", "change:" + time);
	}

	public long getDistance(){
		return distance;
	}
	
	public void setDistance(long distance){
		this.distance = distance;
	}
	
	public long getPathID() {
		return pathID;
	}

	public void setPathID(long pathID) {
		this.pathID = pathID;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		// Expects the form line(start-end): "12路(东站-西站)" yields pathLineName "12路" and
		// strDirection "西站". Without "(" and ")" the whole name is the line name.
		// A null or empty name skips parsing and leaves the derived fields as they were.
		if(!TextUtils.isEmpty(pathName))
		{
			StringBuilder sBuilder = new StringBuilder(pathName);
			int bracketIndex = sBuilder.indexOf("(");
			// lastIndexOf returns -1 when ")" is absent, which is below any found "(", so a name
			// like "12路(东站" also falls back to the whole name.
			if (bracketIndex < 0 || sBuilder.lastIndexOf(")") < bracketIndex) {
				pathLineName = pathName;
			} else {
				pathLineName = sBuilder.substring(0, bracketIndex);
				strDirection = sBuilder.substring(sBuilder.lastIndexOf("-") + 1, sBuilder.lastIndexOf(")"));
			}
			CldLog.d("ols", pathLineName + "开往:" + strDirection);
		}
		// The raw name is stored even when it is null or empty.
		this.pathName = pathName;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the list itself, not a copy, so callers such as CldPtsChangeScheme.changeOtherPath
	 * edit the segment's entries in place.
	 */
	public List<CldSegPath> getListOfSegPath() {
		return listOfSegPath;
	}

	public void setListOfSegPath(List<CldSegPath> listOfSegPath) {
		this.listOfSegPath = listOfSegPath;
	}

	public List<CldShapeCoords> getListOfShapeCoords() {
		return listOfShapeCoords;
	}
	
	public void setListOfShapeCoords(List<CldShapeCoords> listOfShapeCoords) {
		this.listOfShapeCoords = listOfShapeCoords;
	}

	public List<CldStation> getListOfStation() {
		return listOfStation;
	}
	
	public void setListOfStation(List<CldStation> listOfStation) {
		this.listOfStation = listOfStation;
	}

	public int getNumOfPath() {
		return numOfPath;
	}

	public void setNumOfPath(int numOfPath) {
		this.numOfPath = numOfPath;
	}

	public int getNumOfShapeCoords() {
		return numOfShapeCoords;
	}

	public void setNumOfShapeCoords(int numOfShapeCoords) {
		this.numOfShapeCoords = numOfShapeCoords;
	}

	public int getNumOfPassStation() {
		return numOfPassStation;
	}

	public void setNumOfPassStation(int numOfPassStation) {
		this.numOfPassStation = numOfPassStation;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getPathLineName() {
		return pathLineName;
	}

	/**
	 * A value set here is overwritten by the next setPathName call with a non-empty name.
	 */
	public void setPathLineName(String pathLineName) {
		this.pathLineName = pathLineName;
	}

	public String getStrDirection() {
		return strDirection;
	}

	public void setStrDirection(String strDirection) {
		this.strDirection = strDirection;
	}
	
	
}
