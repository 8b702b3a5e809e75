package com.belbetra.nv.setting;

/**
 * 用户设置.
 */
public class CldCommonSetting {

	/**
	 * Holds the license, device ID and magic code in memory only. Nothing here reads or writes
	 * storage.
	 */
	private static CldCommonSetting usrSetting = null;
	
	private String license ="YOUR_LICENSE_KEY";
	private String deviceID ="YOUR_DEVICE_ID";
	private long magicCode = 256044;

	private CldCommonSetting(){
	}
	
	/**
	 * Lazily creates the one shared instance, so values set through it are seen by every caller.
	 * The null check is not synchronized.
	 */
	public static CldCommonSetting getInstatnce() {
		if (usrSetting == null) {
			usrSetting = new CldCommonSetting();
		}
		return usrSetting;
	}
	/**
	 * @return the deviceID
	 */
	public String getDeviceID() {
		return deviceID;
	}

	/**
	 * @param deviceID
	 *            the deviceID to set
	 */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * @return the license
	 */
	public String getLicense() {
		return license;
	}

	/**
	 * @param license the license to set
	 */
	public void setLicense(String license) {
		this.license = license;
	}

	/**
	 * @return the magicCode
	 */
	public long getMagicCode() {
		return magicCode;
	}

	/**
	 * @param magicCode the magicCode to set
	 */
	public void setMagicCode(long magicCode) {
		this.magicCode = magicCode;
	}
}
