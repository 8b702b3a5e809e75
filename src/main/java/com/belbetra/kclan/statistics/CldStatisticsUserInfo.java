/*
 * Per-user identity and device fields carried inside CldStatisticsParams.UserInfo; both IDs start
 * at 0.
 */
package com.belbetra.kclan.statistics;

public class CldStatisticsUserInfo {
    public long DUID = 0;
    
    public long KUID = 0;
    
    public String szSession   = new String( "" );    //授权报文
    
    public String szDevModel  = new String( "" );    //授权报文，设备型号
    
    public String szOSVer     = new String( "" );    //授权报文，OS版本
}
