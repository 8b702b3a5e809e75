package com.belbetra.apputils.jni;

/**
 * Native application utilities: init with the app path and keys, and the versions and codes the
 * engine was built with.
 */
public class CldAppUtilJni {

	/**
	 * @return 0 on success
	 */
	public static native int init(String appPath, String authCode, String safeCodeMD5);

	/**
	 * Every method here calls straight into the engine; nothing on the Java side caches the
	 * results.
	 */
	public static native String getProjectInfo();

	public static native String getProjectInfoEx();

	public static native String getMapVersion();

	public static native int getIntVersion();

	public static native int getChannelNo();

	public static native int getSpCode();

	/**
	 * Day or night for a position and time: 1 day, 2 night.
	 */
	public static native int getMapDisplayMode(int year, int month, int dayOfWeek, int day, int hour,
			int minute, int second, int x, int y);
}
