/*
 * Maps one table row holding a start point and an end point, each as a name plus x and y
 * coordinates stored as long, keyed by an int id. Each field is bound to the same-named column
 * through the @Column annotation, and the accessors read and write fields with no checks.
 */
package com.fenvitia.freighthelper.db;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;

public class WalkHistoryBean {
	@Column(column = "id")
	@Id
	private int id;
	
	@Column(column = "startname")
	private String startname;
	
	@Column(column = "startx")
	private long startx;
	
	@Column(column = "starty")
	private long starty;

	/**
	 * The end point repeats the start point's layout of a name followed by x and y.
	 */
	@Column(column = "endname")
	private String endname;
	
	@Column(column = "endx")
	private long endx;
	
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
	};
}
