package com.belbetra.navisdk.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 左侧图片与文字一起居中显示的按钮
 * 
 */
public class DrawableCenterButton extends Button {

	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterButton(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The left drawable and the text are shifted together so that, as a block, they sit in
		// the middle of the button.
		Drawable drawableLeft = getCompoundDrawables()[0];
		// Without a left drawable the button draws as usual.
		if (drawableLeft != null) {
			float textWidth = getPaint().measureText(getText().toString());
			float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
			// Example: width 200, text 60, padding 10, icon 30 gives body 100, so the shift is 50
			// minus the left padding.
			canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
		}
		super.onDraw(canvas);
	}
}
