/*
 * Maps one saved bus route (a start and an end, each with a name and x/y coordinates) to database
 * columns through annotations, with a getter and setter per field. CldRouteHistoryDB fills every
 * field except id before saving.
 */
package com.fenvitia.freighthelper.db;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;

/**
 * 类描述: 乘车记录列表.
 */
public class BusHistoryBean {

	/**
	 * Primary key column; CldRouteHistoryDB sorts bus history by this column when listing and
	 * never sets it.
	 */
	@Id
	@Column(column = "id")
	private int id;
	@Column(column = "startname")
	private String startname;
	/**
	 * Start coordinates are stored as long values copied from the start point's x and y in
	 * CldRouteHistoryDB.saveBusHistoryItem.
	 */
	@Column(column = "startx")
	private long startx;
	@Column(column = "starty")
	private long starty;
	/** 目的地名称 */
	@Column(column = "endname")
	private String endname;
	/** 目的地x坐标 */
	@Column(column = "endx")
	private long endx;
	/** 目的地y坐标 */
	@Column(column = "endy")
	private long endy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	public long getStartx() {
		return startx;
	}

	public void setStartx(long startx) {
		this.startx = startx;
	}

	public long getStarty() {
		return starty;
	}

	public void setStarty(long starty) {
		this.starty = starty;
	}

	public String getEndname() {
		return endname;
	}

	public void setEndname(String endname) {
		this.endname = endname;
	}

	public long getEndx() {
		return endx;
	}

	public void setEndx(long endx) {
		this.endx = endx;
	}

	public long getEndy() {
		return endy;
	}

	public void setEndy(long endy) {
		this.endy = endy;
	}
}
