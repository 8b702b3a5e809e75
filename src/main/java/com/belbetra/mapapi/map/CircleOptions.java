package com.belbetra.mapapi.map;

import android.os.Bundle;

import com.belbetra.mapapi.model.LatLng;

/**
 * 地图圆覆盖物属性，添加至地图时使用。
 *
 */
public class CircleOptions extends OverlayOptions {
	
	/**
	 * Radius is in meters according to the setter doc; it defaults to 0.
	 */
	private int radius;
	private int fillColor;
	private int borderWidth;
	private int borderColor;
	
	
	/** 多边形的平滑等级 0-4 */
	protected int smoothLevel;		

	/**
	 * 设置圆心位置，默认为null
	 * 
	 * @param center 圆心位置参数
	 * @return 生成圆的选项
	 */
	public CircleOptions position(LatLng center) {
		// Stores into the inherited latLng field; null is kept as given.
		this.latLng = center;
		return this;
	}

	/**
	 * 获取圆半径
	 * 
	 * @return 圆半径
	 */
	public int getRadius() {
		return radius;
	}

	/**
	 * 设置圆半径
	 * 
	 * @param radius 圆半径，单位米，默认0
	 * @return 生成圆的选项
	 */
	public CircleOptions radius(int radius) {
		this.radius = radius;
		return this;
	}

	/**
	 * 获取圆内部填充颜色
	 * 
	 * @return 内部颜色
	 */
	public int getFillColor() {
		return fillColor;
	}

	/**
	 * 设置圆内部填充颜色
	 * 
	 * @param fillColor 圆内部填充颜色
	 * @return 生成圆的选项
	 */
	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	/**
	 * 获取圆边界宽度
	 * 
	 * @return 圆边界的宽度
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * 设置圆边界的宽度
	 * 
	 * @param width 圆边界宽度
	 * @return 生成圆的选项
	 */
	public CircleOptions borderWidth(int width) {
		this.borderWidth = width;
		return this;
	}

	/**
	 * 获取圆边界的颜色
	 * 
	 * @return 边界颜色
	 */
	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * 设置圆边界的颜色
	 * 
	 * @param color 圆边界的颜色
	 * @return 生成圆的选项
	 */
	public CircleOptions borderColor(int color) {
		this.borderColor = color;
		return this;
	}
	
	

	/**
	 * 获取多边形的平滑等级（0-4）
	 * 
	 * @return 平滑等级
	 */
	public int getSmoothLevel()
	{
		// Returns the stored level as given, with no clamping to 0-4.
		return this.smoothLevel;
	}
	
	/**
	 * 设置多边形的平滑等级（0-4）
	 * 
	 * @param smoothLevel	平滑等级
	 * 
	 * @return 圆的属性
	 */
	public CircleOptions smoothLevel( int smoothLevel )
	{
		// The value is not checked against 0-4 here.
		this.smoothLevel = smoothLevel;
		return this;
	}

	/**
	 * 设置索引
	 * @param zIndex 索引
	 * @return 生成圆的选项
	 */
	@Override
	public CircleOptions zIndex(int zIndex) {
		// Overrides to return CircleOptions, so chained calls keep the circle type.
		this.zIndex = zIndex;
		return this;
	}

	@Override
	public CircleOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

}
