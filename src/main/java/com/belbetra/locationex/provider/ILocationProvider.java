package com.belbetra.locationex.provider;

import com.belbetra.locationex.LocationInfo;
import com.belbetra.locationex.protocol.LocationRequest;

/**
 * Builds, encrypts and sends network location requests.
 */
public interface ILocationProvider {

	public LocationInfo getNetworkLocation(String reqContent) throws Exception;
	
	String getRequest(LocationRequest locReq);
	
	String getEncrptRequest(String req);
	
}
