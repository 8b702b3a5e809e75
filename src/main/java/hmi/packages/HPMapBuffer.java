/*
 * Holds an off-screen map bitmap and draws text onto it. The bitmap's pixel format depends on the
 * depth: 16 gives RGB_565 and any other value gives ARGB_8888. The canvas, paint, typeface and
 * rect are created lazily by their getters and then reused, so drawText and calcTextRect share one
 * Paint whose text size each call overwrites. changeOrientation replaces the bitmap when the size
 * changes. free recycles the bitmaps and drops every cached helper; the getters rebuild the
 * helpers on demand, but the map bitmap stays null, so drawText draws nothing until
 * changeOrientation is called with a different size.
 */
package hmi.packages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;

import hmi.packages.HPDefine.HPIRect;

public class HPMapBuffer {

	private Bitmap mMapBitmap = null;
	private Bitmap mDrawBitmap = null;
	private Canvas mCanvas = null;
	private Paint mPaint = null;
	private Typeface mTypeface = null;
	private Rect mRect = null;
	private HPIRect mIRect = null;
	private int mWidth;
	private int mHeight;
	private int mDepth;

	/**
	 * The bitmap is allocated at once. The canvas is bound to it only inside drawText, and
	 * getIRect here fills mIRect with a fresh HPIRect.
	 */
	public HPMapBuffer(int width, int height, int depth) {
		mWidth = width;
		mHeight = height;
		mDepth = depth;
		initMapBuffer(width, height, depth);
		mCanvas = new Canvas();
		mIRect = getIRect();
	}

	private void initMapBuffer(int width, int height, int depth) {
		// Only a depth of exactly 16 selects RGB_565; 24, 32 or any other value falls through to
		// ARGB_8888.
		if (depth == 16)
			mMapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		else
			mMapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);				
	}

	public void changeOrientation(int width, int height) {
	    // A call with an unchanged size does nothing and keeps the pixels, for example 800x480 to
	    // 800x480. A call going from 800x480 to 480x800 replaces the bitmap with a new blank one,
	    // in the format that mDepth selects at that moment.
	    if ( ( getWidth() != width ) || ( getHeight() != height ) ) {
    		setWidth(width);
    		setHeight(height);
    		if ( mMapBitmap != null ) {
    			// Any bitmap reference a caller got earlier from getMapBitmap is recycled here and
    			// must not be drawn afterwards.
    			mMapBitmap.recycle();
    		}
    		mMapBitmap = null;

    		if ( getDepth() == 16 )
    			mMapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    		else
    			mMapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);	    		    		
	    }
	}

	public Bitmap getMapBitmap() {
		return mMapBitmap;
	}

	public Bitmap getDrawBitmap() {
		return mDrawBitmap;
	}

	public void inflate() {
	}

	protected Canvas getCanvas() {
		if (mCanvas == null) {
			mCanvas = new Canvas();
		}
		return mCanvas;
	}

	protected Paint getPaint() {
		if (mPaint == null) {
			mPaint = new Paint();
		}
		return mPaint;
	}

	protected Typeface getTypeface() {
		if (mTypeface == null) {
			mTypeface = Typeface.DEFAULT;
		}
		return mTypeface;
	}

	protected Rect getRect() {
		if (mRect == null) {
			mRect = new Rect();
		}
		return mRect;
	}

	protected HPIRect getIRect() {
		if (mIRect == null) {
			mIRect = new HPIRect();
		}
		return mIRect;
	}

	public void setTypeface(String familyName) {
		if (familyName == null || familyName == "") {
			mTypeface = Typeface.DEFAULT;
		} else {
			mTypeface = Typeface.create(familyName, Typeface.NORMAL);
		}
		if (mTypeface == null) {
			mTypeface = Typeface.DEFAULT;
		}
	}

	/**
	 * The Object argument is cast to HPIRect, so any other type throws ClassCastException.
	 */
	protected void hpDrawText(String in_puiText, Object in_piRtRect,
			int lColor, int lBkColor, int lPixels, Align eAlign) {
		drawText(in_puiText, (HPIRect) in_piRtRect, lColor, lBkColor, lPixels,
				eAlign);
	}

	public void drawText(String in_puiText, HPIRect in_piRtRect, int lColor,
			int lBkColor, int lPixels, Align eAlign) {
		Canvas canvas = getCanvas();
		Paint paint = getPaint();
		Typeface typeface = getTypeface();
		// in_piRtRect must be non-null. Only its left and top are used. x is the anchor for
		// eAlign, and y is the text baseline, so text with top 100 draws mostly above y=100.
		float x = in_piRtRect.left;
		float y = in_piRtRect.top;

		if (mMapBitmap != null && canvas != null && paint != null 
				&& typeface != null) {
			// The shared canvas is rebound on every call, so it always targets the current bitmap,
			// even after changeOrientation has replaced it.
			canvas.setBitmap(mMapBitmap);

			// Alignment, color, size and typeface are all set again on each call because
			// calcTextRect changes the same Paint's text size.
			paint.setTextAlign(eAlign);
			paint.setColor(lColor);
			paint.setAntiAlias(true);
			paint.setTextSize(lPixels);

			paint.setTypeface(typeface);
			canvas.drawText(in_puiText, x, y, paint);
		}
	}

	protected void hpCalcTextRect(String in_puiText, int lPixels,
			Object in_out_piRect) {
		calcTextRect(in_puiText, lPixels, (HPIRect) in_out_piRect);
	}

	public void calcTextRect(String in_puiText, int lPixels,
			HPIRect in_out_piRect) {
		// For null or empty text, or a null rect, the method returns and leaves the rect
		// untouched.
		if (in_puiText == null 
				|| in_puiText.length() <= 0 
				|| in_out_piRect == null)
			return;

		Paint paint = getPaint();
		if (paint == null)
			return;
		Rect rc = getRect();
		HPIRect irc = in_out_piRect;
		paint.setTextSize(lPixels);
		// getTextBounds measures the inked glyphs relative to a baseline origin. For example,
		// bounds of left 1, top -20, right 61, bottom 5 with irc.left 10 and irc.top 30 give right
		// 10+60=70 and bottom 30+25=55.
		paint.getTextBounds(in_puiText, 0, in_puiText.length(), rc);
		int right = irc.left + (rc.right - rc.left);
		int bottom = irc.top + (rc.bottom - rc.top);
				
		// The short cast keeps only the low 16 bits, so a sum of 40000 becomes -25536.
		irc.right = (short) right;
		irc.bottom = (short) bottom;
	}

	protected void free() {
		if (mMapBitmap != null) {
			mMapBitmap.recycle();
		}
		mMapBitmap = null;

		if (mDrawBitmap != null) {
			mDrawBitmap.recycle();
		}
		mDrawBitmap = null;
		
		mCanvas = null;
		mPaint = null;
		mTypeface = null;
		mRect = null;
		mIRect = null;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int mHeight) {
		this.mHeight = mHeight;
	}

	public int getDepth() {
		return mDepth;
	}

	public void setDepth(int mDepth) {
		this.mDepth = mDepth;
	}
	
}
