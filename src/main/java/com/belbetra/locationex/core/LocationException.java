package com.belbetra.locationex.core;

/**
 * 定位失败
 */
public class LocationException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * A checked exception, so callers must catch or declare it; it carries only a message.
	 */
	public LocationException(String message) {
		super(message);
	}
}
