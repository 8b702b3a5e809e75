package com.belbetra.nv.map.overlay.listener;

import com.belbetra.nv.map.overlay.Overlay;

import java.util.ArrayList;

/**
 * 海量点接口
 */
public interface IOverlayListener {

	/**
	 * 鼠标点击处理方法
	 */
	boolean onClick(ArrayList<Overlay> overlayList2);
	
	/**
	 * 鼠标长按处理方法
	 */
	boolean onLongClick(ArrayList<Overlay> overlayList2);

	/**
	 * 鼠标拖动处理方法
	 */
	void onDrag(Overlay over);
}
