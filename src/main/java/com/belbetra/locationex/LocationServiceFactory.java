package com.belbetra.locationex;

public class LocationServiceFactory {

	private static ILocationService ILocationService = null;

	private LocationServiceFactory() {

	}

	/**
	 * Caches LocationService.getInstance(), fetched again once destroy() has cleared that
	 * singleton; the lock keeps concurrent first calls from fetching it twice.
	 */
	public static ILocationService getInstance() {

		synchronized (LocationServiceFactory.class) {
			if (ILocationService == null || ILocationService != LocationService.getInstance()) {
				ILocationService = LocationService.getInstance();
			}
		}
		return ILocationService;
	}
}
