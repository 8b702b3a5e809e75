/*
 * Holds the tuning values and user identity that CldStatistics hands to SetParams or passes to
 * GetParams; every numeric field starts at 0.
 */
package com.belbetra.kclan.statistics;

public class CldStatisticsParams {
    public int ReportInterval = 0;          //单位为天
    
    public int MaxBackgroundTime = 0;       //单位为秒
    
    public int MinMileage = 0;              //单位为米
    
    public int LowSpeed = 0;                //单位为(1/10)km/h
    
    public int SpeedCheckInterval = 0;      //单位为秒
    
    public int JamLowSpeed = 0;             //单位为(1/10)km/h
    
    public int JamSpeedCheckInterval = 0;   //单位为秒
    
    /**
     * Created together with the params object, so a new instance never has a null UserInfo.
     */
    public CldStatisticsUserInfo UserInfo = new CldStatisticsUserInfo();
    
    public String AuthKey         = new String( "" );      //授权报文
}
