package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

/**
 * Common style of MapLine and MapPolyLine. With mTexture null the line is drawn in mFillColor;
 * a Bitmap or an Integer image id in mTexture draws the line with that texture.
 */
public abstract class MapLineBase extends Overlay {
	/**
	 * Used only while mTexture is null; a texture replaces this colour.
	 */
	public int mFillColor;
	public int mLineWidth;
	public int mborderColor;
	public int mborderWidth;
	/** 纹理：Bitmap 或图片 id(Integer) */
	public Object mTexture;

	public MapLineBase() {
		super();
	}
}
