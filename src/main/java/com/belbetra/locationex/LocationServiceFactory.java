package com.belbetra.locationex;

public class LocationServiceFactory {

	private static ILocationService ILocationService = null;

	private LocationServiceFactory() {

	}

	/**
	 * Caches LocationService.getInstance() on first call; the lock keeps concurrent first calls
	 * from fetching it twice.
	 */
	public static ILocationService getInstance() {

		synchronized (LocationServiceFactory.class) {
			if (ILocationService == null) {
				ILocationService = LocationService.getInstance();
			}
		}
		return ILocationService;
	}
}
