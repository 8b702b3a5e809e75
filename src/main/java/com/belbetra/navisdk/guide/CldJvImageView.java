/*
 * ImageView whose drawing a listener can take over. onDraw first passes the view and canvas to the
 * listener, and skips the normal image drawing only when the listener returns true.
 */
package com.belbetra.navisdk.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CldJvImageView extends ImageView {

	private JvDrawInterface mOnDrawListener;

	public CldJvImageView(Context context) {
		super(context);
	}

	public CldJvImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CldJvImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public JvDrawInterface getOnDrawListener() {
		return mOnDrawListener;
	}

	public void setOnDrawListener(JvDrawInterface listener) {
		mOnDrawListener = listener;
	}

	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		if(mOnDrawListener != null){
			// An exception from the listener is swallowed and the default drawing runs, so a
			// failing listener falls back to the plain image.
			try {
				if(mOnDrawListener.onDraw(this, canvas))
				   return;
			} catch (Exception e) {
			}
		}
		
		super.onDraw(canvas);
	}

	public static interface JvDrawInterface {
		public boolean onDraw(CldJvImageView view, Canvas canvas);
		
	}

}
