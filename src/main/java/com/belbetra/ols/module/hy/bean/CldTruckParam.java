/*
 * Holds one truck's plate number, type code, size code, dimensions and axle count as public
 * fields, serializable and cloneable. The plate starts as an empty string, both codes start at 1,
 * and the other numbers start at zero.
 */
package com.belbetra.ols.module.hy.bean;

import java.io.Serializable;

/** 
* 货运车辆信息
*/
public class CldTruckParam  implements Serializable,Cloneable {
	private static final long serialVersionUID = 4134210189665671617L;
	/**
	 * 车牌号
	 */
	public String vehno = "";
	/**
	 * 车辆类型
	 */
	public int vehlctype = 1;
	/**
	 * 车辆大小
	 */
	public int vehtype = 1;
	/**
	 * 车宽
	 */
	public float width;
	/**
	 * 车高
	 */
	public float height;
	/**
	 * 车重
	 */
	public float weight;
	/**
	 * 轴数
	 */
	public int axles;
	/**
	 * 车长
	 */
	public float length;
	
	@Override
	public CldTruckParam clone() {
		CldTruckParam o = null;
		try {
			// Object.clone gives a field-by-field copy. The fields are primitives and an immutable
			// String, so the copy shares nothing mutable. Because the class implements Cloneable,
			// the catch branch that returns null cannot be reached.
			o = (CldTruckParam) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	
}
