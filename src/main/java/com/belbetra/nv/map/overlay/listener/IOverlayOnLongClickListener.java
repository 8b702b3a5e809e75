package com.belbetra.nv.map.overlay.listener;

import com.belbetra.nv.map.overlay.Overlay;

/**
 * 海量点长按接口
 */
public interface IOverlayOnLongClickListener {

	/**
	 * 鼠标长按处理方法
	 */
	boolean onLongClick(Overlay item, int index);

}
