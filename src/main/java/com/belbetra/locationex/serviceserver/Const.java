package com.belbetra.locationex.serviceserver;

public class Const {
	private Const() {}
	
	/**
	 * Times are in milliseconds. lLoc is the current polling interval and is rewritten at runtime
	 * by ServiceServer.
	 */
	public static long lDelay = 200;
	
	public static final long lMinGps = 500;
	public static final long lMinNet = 3000;
	public static final long lMaxReq = 5 * 60 * 1000;
	public static long lLoc = 10 * 1000;
	
	public static final String strThreadName = "serviceserver";
}
