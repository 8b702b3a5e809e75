/*
 * PolygonOptions is a chainable builder for a polygon's fill color, border color and width, vertex
 * list, position and extra info. Each setter stores its value and returns this.
 */
package com.belbetra.mapapi.map;

import android.os.Bundle;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 可定制的多边形选项
 */
public class PolygonOptions extends OverlayOptions {
	private int fillColor;
	private int borderColor;
	private int borderWidth;
	/**
	 * Created up front, so getPoints never returns null, though it does return the live list.
	 */
	private List<LatLng> latlngs = new ArrayList<LatLng>();

	/**
	 * 设置经纬度
	 * 
	 * @param latLng
	 * @return
	 */
	public PolygonOptions position(LatLng latLng) {
		this.latLng = latLng;
		return this;
	}

	/**
	 * 
	 * 获取填充颜色
	 * 
	 * @return
	 */
	public int getFillColor() {
		return this.fillColor;
	}

	/**
	 * 设置填充颜色
	 * 
	 * @param color
	 * @return
	 */
	public PolygonOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	/**
	 * 
	 * 获取边框颜色
	 * 
	 * @return
	 */
	public int getBorderColor() {
		return this.borderColor;
	}

	/**
	 * 设置边框颜色
	 * 
	 * @param color
	 * @return
	 */
	public PolygonOptions borderColor(int color) {
		this.borderColor = color;
		return this;
	}

	/**
	 * 获取边框宽度
	 * 
	 * @return
	 */
	public int getBorderWidth() {
		return this.borderWidth;
	}

	/**
	 * 设置边框宽度
	 * 
	 * @param width
	 * @return
	 */
	public PolygonOptions borderWidth(int width) {
		this.borderWidth = width;
		return this;
	}

	/**
	 * 获取坐标点
	 * 
	 * @return
	 */
	public List<LatLng> getPoints() {
		return latlngs;
	}

	/**
	 * 设置坐标点
	 * 
	 * @param points
	 * @return
	 */
	public PolygonOptions points(List<LatLng> points) {
		// A null argument keeps the existing points, while a non-null list replaces them with a
		// copy. PolyLineOptions differs here: it clears its list on null.
		if (null != points) {
			latlngs.clear();
			latlngs.addAll(points);
		}
		return this;
	}

	@Override
	public PolygonOptions zIndex(int zIndex) {
		return this;
	}

	@Override
	public PolygonOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}
}
