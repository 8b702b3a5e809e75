package com.belbetra.nv.api.hotword;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;

/**
 * 热词数据库表，一行一个热词
 */
public class CldHotQueryDB {

	/**
	 * id，自增
	 */
	@Id
	@Column(column = "id")
	private int id;

	/**
	 * 热词
	 */
	@Column(column = "name")
	private String name;

	public String getName() {
		return name;
	}

	/**
	 * Only name is set by callers; id comes from the auto-increment column.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
