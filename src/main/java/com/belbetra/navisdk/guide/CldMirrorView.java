/*
 * RelativeLayout whose whole draw pass can be handed to a listener. When one is set, draw calls
 * only the listener, and the listener can call superDraw to render the children normally.
 */
package com.belbetra.navisdk.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 功能描述: 镜像view 需要镜像的待绘制图元控件放这
 */
public class CldMirrorView extends RelativeLayout {
	
    public CldMirrorView(Context context) {
        super(context);
    }

    public CldMirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CldMirrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	private MirrorDrawListener listener;

	public void setOnMirrorDrawListener(MirrorDrawListener listener) {
		this.listener = listener;
	}
	
    /**
     * With a listener set, nothing is drawn unless the listener draws it itself.
     */
    @Override
    public void draw(Canvas canvas) {
    	if(listener != null){
    		listener.draw(canvas, this);
    	}else{
    		super.draw(canvas);
    	}
    }

	/**
	 * Ignores a null canvas and gives the listener the parent draw that the override above
	 * bypasses.
	 */
	public void superDraw(Canvas canvas) {
		if(canvas != null){
			super.draw(canvas);
		}
	}

	public static interface MirrorDrawListener{
		public void draw(Canvas canvas, RelativeLayout view);	
	}
}
