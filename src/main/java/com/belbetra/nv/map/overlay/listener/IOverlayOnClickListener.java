package com.belbetra.nv.map.overlay.listener;

import com.belbetra.nv.map.overlay.Overlay;

/**
 * 自定义Overlay点击接口
 */
public interface IOverlayOnClickListener {

	/**
	 * 点击处理方法
	 * @return true 表示已处理
	 */
	boolean onClick(Overlay overlay, int clickChildId);
}
