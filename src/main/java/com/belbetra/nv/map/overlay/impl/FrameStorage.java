package com.belbetra.nv.map.overlay.impl;

import android.graphics.drawable.BitmapDrawable;

/**
 * One frame of an animated MarkImageDesc: the image and how long it stays (ms).
 */
public class FrameStorage {
	public BitmapDrawable bitmapDrawable;
	/**
	 * Milliseconds this frame stays before the next one.
	 */
	public int duration;
}
