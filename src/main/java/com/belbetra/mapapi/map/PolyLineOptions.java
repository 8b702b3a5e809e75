/*
 * PolyLineOptions is a chainable builder for a polyline's color, width, dotted flag and point
 * list. It also has two bitmap helpers: one fills a texture with a single color and one joins two
 * bitmaps side by side.
 */
package com.belbetra.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolyLineOptions extends OverlayOptions {
	
	private int color;
	private List<LatLng> latLngs;
	private int width;
	private boolean isBottedLine;
	
	public static final int DOTTEDLINE_WIDTH = 10;
	public static final int COLORLINE_WIDTH = 20;

	public int getColor() {
		return this.color;
	}

	/**
	 * Returns null until points has been called once.
	 */
	public List<LatLng> getPoints() {
		return this.latLngs;
	}

	public int getWidth() {
		return this.width;
	}
	
	public boolean isDottedLine() {
		return this.isBottedLine;
	}
	
	/**
	 * 设置颜色
	 * 
	 * @param color
	 * @return
	 */
	public PolyLineOptions color(int color) {
		this.color = color;
		return this;
	}

	/**
	 * 设置是否虚线，true:虚线 false:实线
	 * 
	 * @param dotLine
	 * @return
	 */
	public PolyLineOptions dottedLine(boolean dotLine) {
		this.isBottedLine = dotLine;
		return this;
	}
	
	public Object createTexture(int color, int picw, int pich){
		
		// Every pixel is set to the one color. For a 2x3 texture the array holds 6 entries,
		// written at index y * picw + x. A zero or negative size makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(picw, pich, Bitmap.Config.ARGB_8888);  
		int[] pix = new int[picw * pich];

		for (int y = 0; y < pich; ++y){
			for (int x = 0; x < picw; ++x){
				pix[y * picw + x] = color;
			}
		}
		  
		bitmap.setPixels(pix, 0, picw, 0, 0, picw, pich);
		return bitmap;
	}

	public Bitmap combineBitmap(Bitmap left, Bitmap right){
		Bitmap newBitmap;
		
		if (left != null && right != null) {
			int left_width = left.getWidth();
			int left_height = left.getHeight();
			int right_width = right.getWidth();
			int right_height = right.getHeight();
			// The width is the sum and the height is the larger of the two. Joining a 10x4 and a
			// 6x8 bitmap gives 16x8, with rows 4 to 7 under the left image left transparent. If
			// either input is null, the result is null.
			newBitmap = Bitmap.createBitmap(left_width + right_width, Math.max(left_height, right_height),Bitmap.Config.ARGB_8888); 		
			Canvas mCanvas = new Canvas(newBitmap);
			mCanvas.drawBitmap(left, 0, 0, null);
			mCanvas.drawBitmap(right, left_width, 0, null);
			mCanvas.save(Canvas.ALL_SAVE_FLAG);
			mCanvas.restore();
		} else {
			newBitmap = null;
		}

		return newBitmap;
	}  
	
	/**
	 * 设置坐标点
	 * 
	 * @param points
	 * @return
	 */
	public PolyLineOptions points(List<LatLng> points) {
		// The list is replaced with a copy of the given points, so later edits to the caller's
		// list do not carry over. A null argument leaves the list empty.
		if (null == latLngs)
			latLngs = new ArrayList<LatLng>();
		latLngs.clear();
		if (null != points) {
			latLngs.addAll(points);
		}
		return this;
	}

	/**
	 * 设置划线宽度
	 * 
	 * @param width
	 * @return
	 */
	public PolyLineOptions width(int width) {
		this.width = width;
		return this;
	}

	@Override
	public PolyLineOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	public PolyLineOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

}
