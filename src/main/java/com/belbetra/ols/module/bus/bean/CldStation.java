package com.belbetra.ols.module.bus.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交站点
 */
public class CldStation {

	private long x; /* 经度 */
	private long y; /* 纬度 */
	private long ID; /* 站点id */
	private int type; /* 站点类型 */
	/**
	 * The count passed to the constructor. It is not derived from listOfPassPath and can differ
	 * from its size.
	 */
	private int numOfPassPath; /* 经过线路数 */
	private String name = ""; /* 站点名 */
	private List<CldPassPath> listOfPassPath = new ArrayList<CldPassPath>(); /* 经过的线路 */

	public CldStation(long x, long y, long id, int type, int numOfPassPath) {
		this.x = x;
		this.y = y;
		this.ID = id;
		this.type = type;
		this.numOfPassPath = numOfPassPath;
	}

	public long getX() {
		return x;
	}

	public long getY() {
		return y;
	}

	public long getID() {
		return ID;
	}

	public int getType() {
		return type;
	}

	public int getNumOfPassPath() {
		return numOfPassPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the held list, which starts empty, not null. Caller changes affect this station.
	 */
	public List<CldPassPath> getListOfPassPath() {
		return listOfPassPath;
	}

	public void setListOfPassPath(List<CldPassPath> listOfPassPath) {
		this.listOfPassPath = listOfPassPath;
	}
}
