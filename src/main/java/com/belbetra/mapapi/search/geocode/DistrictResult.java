/*
 * Holds a district lookup result: address components, the center, an error message, and shapes
 * behind accessors. The constructor fills every field, so a new result has no null fields.
 */
package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.model.AddressComponent;
import com.belbetra.mapapi.model.GeoShapes;
import com.belbetra.mapapi.model.LatLng;

public class DistrictResult {
	public AddressComponent addressComponent;
	private GeoShapes shapes;
	public LatLng center;
	public String errorMsg;

	public DistrictResult() {
		addressComponent = new AddressComponent();
		shapes = new GeoShapes();
		center = new LatLng();
		errorMsg = "";
	}
	public void setShapes(GeoShapes shapes) {
		this.shapes = shapes;
	}

	public GeoShapes getShapes() {
		return shapes;
	}

}
