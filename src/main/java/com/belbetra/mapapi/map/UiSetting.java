/*
 * UiSetting holds six visibility flags for map UI elements, all true by default, and applies each
 * change as soon as it is set. The zoom, scale and compass flags go to MapView methods, the
 * location icon goes to the map object followed by an update, and the precision circle and
 * direction picture go to static CldMapSurround setters. The flags are cached so that onResume can
 * push all six again.
 */
package com.belbetra.mapapi.map;

import com.belbetra.mapapi.frame.CldMapSurround;

/**
 * 地图UI控制选项类
 * 
 */
public class UiSetting {

	private MapView mapView;

	boolean showPrecisionCircle = true;
	boolean showDirectionPic = true;
	boolean showZoomControl = true;
	boolean showScaleView = true;
	boolean showLocationIcon = true;
	boolean showCompassView = true;

	/**
	 * mapView may be null. In that case the MapView-based setters only record their flag, while
	 * the two CldMapSurround setters still apply.
	 */
	UiSetting(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * 是否显示定位精度圈，默认为显示
	 * 
	 * @return
	 */
	public boolean isShowPrecisionCircle() {
		return this.showPrecisionCircle;
	}

	/**
	 * 设置定位精度圈是否显示
	 * 
	 * @param isShow
	 *            是否显示定位精度圈
	 * @return
	 */
	public UiSetting showPrecisionCircle(boolean isShow) {
		this.showPrecisionCircle = isShow;
		// The static setter does not depend on mapView, so it takes effect even when mapView is
		// null.
		CldMapSurround.setShowPrecisionCircle(isShow);
		return this;
	}

	/**
	 * 是否显示定位方向，默认为显示
	 * 
	 * @return
	 */
	public boolean isShowDirectionPic() {
		return this.showDirectionPic;
	}

	/**
	 * 设置定位方向图标是否显示
	 * 
	 * @param isShow
	 *            是否显示定位方向图标
	 * @return
	 */
	public UiSetting showDirectionPic(boolean isShow) {
		this.showDirectionPic = isShow;
		CldMapSurround.setShowDirectionPic(isShow);
		return this;
	}

	/**
	 * 是否显示缩放控件，默认为显示
	 * 
	 * @return
	 */
	public boolean isShowZoomControl() {
		return this.showZoomControl;
	}

	/**
	 * 设置缩放按钮是否显示
	 * 
	 * @param isShow
	 *            是否显示缩放按钮
	 * @return
	 */
	public UiSetting showZoomControl(boolean isShow) {
		this.showZoomControl = isShow;
		if (null != mapView) {
			mapView.showZoomControls(isShow);
		}
		return this;
	}
	
	/**
	 * 是否显示比例尺，默认为显示
	 * 
	 * @return
	 */
	public boolean isShowScaleView() {
		return this.showScaleView;
	}

	/**
	 * 设置比例尺显示
	 * 
	 * @param isShow
	 * 
	 * @return
	 */
	public UiSetting showScaleView(boolean isShow) {
		this.showScaleView = isShow;
		if (null != mapView) {
			mapView.showScaleControl(isShow);
		}
		return this;
	}
	
	/**
	 * 是否显示定位图标，默认为显示
	 * 
	 * @return
	 */
	public boolean isShowLocationIcon() {
		return this.showLocationIcon;
	}

	/**
	 * 设置定位图标显示
	 * 
	 * @param isShow
	 *            是否显示定位图标
	 * @return
	 */
	public UiSetting showLocationIcon(boolean isShow) {
		this.showLocationIcon = isShow;
		if (null != mapView) {
			// update follows the change so that the map redraws with the icon shown or hidden.
			mapView.getMap().setLocationIconEnabled(isShow);
			mapView.getMap().update();
		}
		return this;
	}

	/**
	 * 是否显示指南针图标，默认为显示
	 * 
	 * @return
	 */
	public boolean isShowCompassView() {
		return this.showCompassView;
	}

	/**
	 * 设置指南针图标是否显示
	 * 
	 * @param isShow
	 *            是否显示指南针图标
	 * @return
	 */
	public UiSetting showCompassView(boolean isShow) {
		this.showCompassView = isShow;
		if (null != mapView) {
			mapView.showCompassControls(isShow);
		}
		return this;
	}

	/**
	 * 通过缓存的状态状态恢复地图状态
	 */
	void onResume() {
		// Each setter is called again with its cached value, in this order: compass, direction
		// picture, location icon, precision circle, scale, zoom. Chaining works because every
		// setter returns this.
		showCompassView(showCompassView).showDirectionPic(showDirectionPic)
		.showLocationIcon(showLocationIcon).showPrecisionCircle(showPrecisionCircle)
		.showScaleView(showScaleView).showZoomControl(showZoomControl);
	}
}
