package com.belbetra.nv.map.overlay.listener;

import com.belbetra.nv.map.overlay.Overlay;

/**
 * 自定义Overlay绘制接口，在默认绘制之后调用
 */
public interface IOverlayDrawListener {

	/**
	 * Runs after the default drawing, so anything drawn here comes after it.
	 */
	void onDrawEx(int hOSVSN, Overlay overlay);
}
