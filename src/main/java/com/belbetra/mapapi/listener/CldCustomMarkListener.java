/*
 * Overlay listener that handles nothing. Click and long-click both return false, so the map does
 * not treat the event as consumed, and drags are ignored.
 */
package com.belbetra.mapapi.listener;

import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.listener.IOverlayListener;

import java.util.ArrayList;

/**
 * 标注点击处理
 *
 */
public class CldCustomMarkListener implements IOverlayListener {

	@Override
	public boolean onClick(ArrayList<Overlay> clickList) {
		return false;
	}
	
	@Override
	public boolean onLongClick(ArrayList<Overlay> clickList) {
		return false;
	}

	@Override
	public void onDrag(Overlay overlay) {
		
	}
}
