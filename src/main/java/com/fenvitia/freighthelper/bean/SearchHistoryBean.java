/*
 * Maps one saved search record to database columns through annotations: a private id marked as the
 * key, two X/Y integer pairs starting at zero, four text fields starting empty and a long save
 * time starting at zero.
 */
package com.fenvitia.freighthelper.bean;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;

public class SearchHistoryBean {
	
	@Id
	@Column(column="id") 
	private int id;	

	@Column(column="navPoiX") 
	public int navPoiX = 0;
	
	@Column(column="navPoiY") 
	public int navPoiY = 0; 
	
	@Column(column="poiX") 
	public int poiX = 0;
	
	@Column(column="poiY") 
	public int poiY = 0; 
	
	@Column(column="districtName") 
	public String districtName = ""; 
	
	@Column(column="poiId") 
	public String poiId = ""; 
	
	@Column(column="poiName") 
	public String poiName = ""; 
	
	@Column(column="directionName") 
	public String directionName = ""; 
	
	@Column(column="saveTime") 
	public long saveTime = 0; 
}
