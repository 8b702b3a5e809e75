/*
 * MarkerOptions is a chainable builder of marker settings: alpha, rotation, image, position,
 * z-index, offsets, proportional placement and alignment. Every setter stores its value and
 * returns this. The three image setters all hand their data to the single MarkImageDesc that
 * getImageDesc returns.
 */
package com.belbetra.mapapi.map;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;

/**
 * 可定制marker图层
 * 
 */
public class MarkerOptions extends OverlayOptions {

	/**
	 * icon描述
	 */
	private MarkImageDesc markDesc = new MarkImageDesc();

	protected float alpha = 1;

	/**
	 * 设置透明度，值从0到1
	 * 
	 * @param alpha
	 */
	public MarkerOptions alpha(float alpha) {
		// Only values in (0, 1] are kept; anything else, including 0, negatives and NaN, falls
		// back to 1. So alpha(0.3) keeps 0.3, while alpha(0) and alpha(1.5) give 1.
		if (alpha > 0 && alpha <= 1) {
			this.alpha = alpha;
		} else {
			this.alpha = 1;
		}
		return this;
	}

	public float getAlpha() {
		return this.alpha;
	}

	protected int rotate;

	/**
	 * 设置旋转角度
	 * 
	 * @param rotate
	 */
	public MarkerOptions rotate(int rotate) {
		this.rotate = rotate;
		return this;
	}

	public int getRotate() {
		return this.rotate;
	}

	/**
	 * 图标BitmapDrawable
	 */
	private Drawable icon;

	/**
	 * 设置marker图标
	 * 
	 * @param drawable
	 * @return
	 */
	public MarkerOptions icon(Drawable drawable) {
		if (null != drawable) {
			// A null drawable leaves the earlier image data in place. A non-BitmapDrawable throws
			// ClassCastException at the cast.
			markDesc.setImageData((BitmapDrawable) drawable);
		}
		return this;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	/**
	 * 图片ndz资源索引
	 */
	private int resIdNdz;

	/**
	 * 设置图片描述
	 */
	public MarkerOptions imageNdzResouceId(int resourceId) {
		// Unlike icon and layout there is no null check, since an int is always present and is
		// boxed before being stored.
		markDesc.setImageData(new Integer(resourceId));
		return this;
	}

	public int getImageNdzResourceId() {
		return this.resIdNdz;
	}

	private View layout;

	/**
	 * 设置layout
	 * 
	 * @param view
	 * @return
	 */
	public MarkerOptions layout(View view) {
		// A null view is ignored and leaves the earlier image data in place.
		if (null != view) {
			markDesc.setImageData(view);
		}
		return this;
	}

	public View getLayout() {
		return this.layout;

	}

	public MarkerOptions position(LatLng latLng) {
		this.latLng = latLng;
		return this;
	}

	/**
	 * 获取图片描述，用于直接显示用，不需要经过转换，
	 */
	public MarkImageDesc getImageDesc() {
		// Returns the live descriptor, so changes made through it alter these options.
		return this.markDesc;
	}

	/**
	 * @param zIndex
	 *            设置marker显示层级
	 * @return
	 */
	@Override
	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	protected int xOffset;
	protected int yOffset;

	/**
	 * 设置以Marker的中心点为基准点的x偏移
	 * 
	 * @param xOffset
	 * @return
	 */
	public MarkerOptions xOffset(int xOffset) {
		this.xOffset = xOffset;
		return this;
	}

	/**
	 * 设置以Marker的中心点为基准点的y偏移
	 * 
	 * @param yOffset
	 * @return
	 */

	public MarkerOptions yOffset(int yOffset) {
		this.yOffset = yOffset;
		return this;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}

	@Override
	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	protected int width;
	protected int height;
	protected int color;

	/**
	 * 是否按比例缩放时更改图片位置，否则不变：可选，默认为false，按比例缩放时，视其值刷新图片位置
	 */
	protected boolean isPositive = false;
	/**
	 * 水平比例标记，默认为0
	 */
	protected float positiveX;
	/**
	 * 垂直比例标记，默认为0
	 */
	protected float positiveY;

	public MarkerOptions positive(boolean isPositive) {
		this.isPositive = isPositive;
		return this;
	}

	public boolean isPositive() {
		return this.isPositive;
	}

	/**
	 * @param positiveX
	 *            水平比例中点，否则无效，默认为0
	 * @return
	 */
	public MarkerOptions positiveX(float positiveX) {
		this.positiveX = positiveX;
		return this;
	}

	public float getPositiveX() {
		return this.positiveX;
	}

	/**
	 * @param positiveY
	 *            垂直比例中点，否则无效，默认为0
	 * @return
	 */
	public MarkerOptions positiveY(float positiveY) {
		this.positiveY = positiveY;
		return this;
	}

	public float getPositiveY() {
		return this.positiveY;
	}

	/**
	 * Alignment code used unless alignType is called; it is passed through unchanged.
	 */
	private int alignType = 0x20;

	/**
	 * 设置marker图图标对齐方式
	 * 
	 * @param alignType
	 * @return
	 */
	public MarkerOptions alignType(int alignType) {
		this.alignType = alignType;
		return this;
	}

	public int getAlignType() {
		return alignType;
	}
}
