package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.geocode.GeoCodeOption;

/**
 * 地理编码检索信息。
 * 
 */
public class CldGeoCodeOption extends GeoCodeOption {
}
