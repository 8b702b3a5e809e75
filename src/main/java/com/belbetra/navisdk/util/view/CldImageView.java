/*
 * ImageView that lets a caller draw over the finished image. onDraw first lets the image draw
 * itself, then passes the same canvas to an optional listener.
 */
package com.belbetra.navisdk.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片上绘制图片
 * 
 */
public class CldImageView extends ImageView{
	private ICldImageViewDrawAfterListener drawAfterListener;
	public interface ICldImageViewDrawAfterListener {
		boolean onDrawAfter(Canvas canvas);
	}

	public CldImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CldImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CldImageView(Context context) {
		super(context);
	}

	public void setOnDrawAfterListener(ICldImageViewDrawAfterListener listener) {
		drawAfterListener = listener;
	}
	
	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Exceptions from the listener are caught and printed, so an overlay that throws does not
		// abort the view's draw pass. The listener's boolean result is ignored.
		if (drawAfterListener != null) {
			try {
				drawAfterListener.onDrawAfter(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
