/*
 * Base class for overlay option builders, holding the shared position, z-order and extra Bundle.
 * Subclasses override zIndex and extraInfo with their own return types so that chained calls keep
 * the subclass type.
 */
package com.belbetra.mapapi.map;

import android.os.Bundle;

import com.belbetra.mapapi.model.LatLng;

/**
 * 覆盖物选项基类
 */
public abstract class OverlayOptions {

	protected LatLng latLng;
	protected int zIndex;
	protected Bundle extraInfo;

	public LatLng getPosition() {
		return this.latLng;
	}

	public int getZIndex() {
		return this.zIndex;
	}

	public abstract Object zIndex(int zIndex);

	public abstract Object extraInfo(Bundle extraInfo);
	
	public Bundle getExtraInfo() {
		return this.extraInfo;
	}
}
