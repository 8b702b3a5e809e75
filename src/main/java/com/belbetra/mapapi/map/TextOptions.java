/*
 * TextOptions is a chainable builder for a text overlay: content, text and background colors, font
 * size, alignment, rotation, offsets, position, z-index and extra info. Every setter stores its
 * value without checking it and returns this.
 */
package com.belbetra.mapapi.map;

import android.os.Bundle;

import com.belbetra.mapapi.model.LatLng;

/**
 * 可定制的文本选项
 * 
 */
public class TextOptions extends OverlayOptions {

	/**
	 * Stays null until content is called.
	 */
	private String content;
	private int textColor;
	private int bgColor;
	private int fontsize;
	/**
	 * Alignment code used unless alignType is called; it is passed through unchanged.
	 */
	private int alignType = 0x03;
	private int rotationAngel;

	/**
	 * 设置覆盖物位置
	 * 
	 * @return
	 */
	public TextOptions position(LatLng latLng) {
		this.latLng = latLng;
		return this;
	}

	/**
	 * 获取文字内容
	 * 
	 * @return
	 */
	public String getContent() {
		return this.content;
	}

	/**
	 * 设置文字内容
	 * 
	 * @param content
	 * @return
	 */
	public TextOptions content(String content) {
		// Stored as given, so null or an empty string is accepted.
		this.content = content;
		return this;
	}

	/**
	 * 获取字体颜色
	 * 
	 * @return
	 */
	public int getTextColor() {
		return this.textColor;
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param textColor
	 * @return
	 */
	public TextOptions textColor(int textColor) {
		this.textColor = textColor;
		return this;
	}

	/**
	 * 获取背景颜色
	 * 
	 * @return
	 */
	public int getBgColor() {
		return this.bgColor;
	}

	/**
	 * 设置背景色
	 * 
	 * @param bgColor
	 * @return
	 */
	public TextOptions bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	/**
	 * 获取字体大小
	 * 
	 * @return
	 */
	public int getFontsize() {
		return this.fontsize;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param fontsize
	 * @return
	 */
	public TextOptions fontsize(int fontsize) {
		this.fontsize = fontsize;
		return this;
	}

	/**
	 * 获取对齐方式
	 * 
	 * @return
	 */
	public int getAlignType() {
		return alignType;
	}

	/**
	 * 设置对齐方式
	 * 
	 * @param alignType
	 * @return
	 */
	public TextOptions alignType(int alignType) {
		this.alignType = alignType;
		return this;
	}

	/**
	 * 设置覆盖物显示层级
	 * 
	 * @param zIndex
	 * @return
	 */
	@Override
	public TextOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	/**
	 * 以中心点为基准点的x偏移
	 */
	protected int xOffset;
	/**
	 * 以中心点为基准点的y偏移
	 */
	protected int yOffset;

	public TextOptions xOffset(int xOffset) {
		this.xOffset = xOffset;
		return this;
	}

	public TextOptions yOffset(int yOffset) {
		this.yOffset = yOffset;
		return this;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}

	/**
	 * 
	 * 设置覆盖物扩展信息
	 * 
	 * @param extraInfo
	 * @return
	 */
	@Override
	public TextOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public int getRotationAngel() {
		return rotationAngel;
	}

	/**
	 * Stored as given, with no range check or wrap to 0–359.
	 */
	public TextOptions rotationAngel(int rotationAngel) {
		this.rotationAngel = rotationAngel;
		return this;
	}
}
