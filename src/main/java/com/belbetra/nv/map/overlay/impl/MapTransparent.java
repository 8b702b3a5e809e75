/*
 * Map overlay shape that carries only a public fill color.
 */
package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

/**
 * 地图上透明图形，可填充颜色
 */
public class MapTransparent extends Overlay {
    public int fillColor;
}
