/*
 * Protocol settings for initProtocol; the constructor fills three fields and leaves the other
 * three at zero.
 */
package com.belbetra.kclan.env;

public class CldProtocolCfg {
	public int		AppType;
	public int		VersionType;
	public String 	ExternalVer;
	public int		BussinessID;
	public int		f_UseOldTMC;
	public int		blIsDoubleDir;
	
	public CldProtocolCfg( int	appType, int versionType, String externalVer ) {
		AppType = 		appType;
		VersionType= 	versionType;
		ExternalVer = externalVer;
	}
}
