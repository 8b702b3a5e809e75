/*
 * Java facade for a native statistics library. Every reporting method gets the CldStatisticsJni
 * singleton, forwards its arguments unchanged and returns the native result as is. Both classes
 * are lazily created singletons, so callers reach this one through getInstanc() and never
 * construct either class directly. GenerateItemID is the only method that does its work in Java:
 * it hashes the URL, the post data's toString() text and the current time with MD5 and returns
 * lowercase hex. No state is kept here beyond the singleton reference.
 */
package com.belbetra.kclan.statistics;

import java.security.MessageDigest;

public class CldStatistics {
    /**
     * SyncInit creates this on first use; it stays null until then.
     */
    private static CldStatistics mInstance = null;
    /**
     * The constructor is private, so getInstanc() is the only way to obtain an instance.
     */
    private CldStatistics()
    {
        
    }
    
    public static CldStatistics getInstanc()
    {
      // This unsynchronized check skips the lock once the instance exists. SyncInit repeats the
      // check under the class lock, so two threads that both saw null still create just one
      // object.
      if (mInstance == null){
        SyncInit();
      }

        return mInstance;
    }
    
    private static synchronized void SyncInit() 
    {
      if (mInstance == null) {
        mInstance = new CldStatistics();
      }
    }
    
    /**
     * Passes the auth key to the native side; the int status comes back from native code without
     * any interpretation here.
     */
    public int Load(String in_AuthKey) 
    {
        return CldStatisticsJni.getInstance().Load( in_AuthKey );
    }

    public int Unload()
    {
        return CldStatisticsJni.getInstance().Unload();
    }

    /**
     * The same object reference is passed through, so any fields the native side writes end up in
     * the caller's CldStatisticsParams.
     */
    public int GetParams(CldStatisticsParams out_pParams)
    {
        return CldStatisticsJni.getInstance().GetParams( out_pParams );
    }

    public int  SetParams(CldStatisticsParams in_pParams)
    {
        return CldStatisticsJni.getInstance().SetParams(in_pParams);
    }

    public int UploadNow()
    {
        return CldStatisticsJni.getInstance().UploadNow();
    }

    public int SearchPOI(int in_Type, String in_pszID, int in_Result, int in_Page, int in_Time, int in_Flow, int in_IsNavi)
    {
        return CldStatisticsJni.getInstance().SearchPOI( in_Type, in_pszID, in_Result, in_Page, in_Time, in_Flow, in_IsNavi);
    }

    public int BusPlan(String in_pszID, int in_StartSelType, int in_EndSelType, int in_Time, int in_Flow, int in_ClickNum)
    {
        return CldStatisticsJni.getInstance().BusPlan(in_pszID, in_StartSelType, in_EndSelType, in_Time, in_Flow, in_ClickNum);
    }

    public int  WalkPlan(String in_pszID, int in_StartSelType, int in_EndSelType, int in_Time, int in_Flow)
    {
        return CldStatisticsJni.getInstance().WalkPlan(in_pszID, in_StartSelType, in_EndSelType, in_Time, in_Flow);
    }

    public int OneKeyCallMsg(long in_KCloudID, int in_IsNavi)
    {
        return CldStatisticsJni.getInstance().OneKeyCallMsg(in_KCloudID, in_IsNavi);
    }

    public int ShareTo(long in_KCloudID, int in_Type, int in_SelKUType, int in_Result, long in_TimeStamp)
    {
        return CldStatisticsJni.getInstance().ShareTo(in_KCloudID, in_Type, in_SelKUType, in_Result, in_TimeStamp);
    }

    public int ShareFrom(long in_KCloudID, int in_Type, int in_Result, int in_IsNavi, long in_TimeStamp, int in_IsChange)
    {
        return CldStatisticsJni.getInstance().ShareFrom(in_KCloudID, in_Type, in_Result, in_IsNavi, in_TimeStamp, in_IsChange);
    }

    public int RoutePlan(CldStatisticsRoutePlanItem pItem)
    {
        return CldStatisticsJni.getInstance().RoutePlan(pItem);
    }

    public int BeginNavigate(String in_pszID, int in_RouteCalcType)
    {
        return CldStatisticsJni.getInstance().BeginNavigate( in_pszID, in_RouteCalcType);
    }
    

    /**
     * Differs from BeginNavigate only in also passing the starting city ID; EndNavigateEx likewise
     * adds an end city ID to EndNavigate.
     */
    public int BeginNavigateEx(String in_pszID, int in_RouteCalcType, int in_StartCityID)
    {
        return CldStatisticsJni.getInstance().BeginNavigateEx( in_pszID, in_RouteCalcType, in_StartCityID);
    }

    public int EmulateNavi(String in_pszID)
    {
        return CldStatisticsJni.getInstance().EmulateNavi(in_pszID);
    }

    public int Operate(int in_OperateCode)
    {
        return CldStatisticsJni.getInstance().Operate(in_OperateCode);
    }
    
    /**
     * in_IsOverSpeed is a byte to match the native signature; the other arguments are ints.
     */
    public int UpdateNaviData(int in_Speed, byte in_IsOverSpeed, int in_NaviDisDelta, int in_NaviTimeDelta)
    {
        return CldStatisticsJni.getInstance().UpdateNaviData(in_Speed, in_IsOverSpeed, in_NaviDisDelta, in_NaviTimeDelta);
    }

    public int EndNavigate(int in_IsPassive, int in_EndDistance, int in_Flow)
    {
        return CldStatisticsJni.getInstance().EndNavigate(in_IsPassive, in_EndDistance, in_Flow);
    }

    public int EndNavigateEx(int in_IsPassive, int in_EndDistance, int in_Flow, int in_EndCityID)
    {
        return CldStatisticsJni.getInstance().EndNavigateEx(in_IsPassive, in_EndDistance, in_Flow, in_EndCityID);
    }
    
    public int Verify(String in_pszActCode, String in_pszSN)
    {
        return CldStatisticsJni.getInstance().Verify(in_pszActCode, in_pszSN);
    }
    
    public int MapDownload(long in_FileID, int in_Result, int in_Speed, int in_Times, 
            long in_StartTime, long in_EndTime, long in_Du, int in_NetType)
    {
       return CldStatisticsJni.getInstance().MapDownload(in_FileID, in_Result, in_Speed, in_Times, 
               in_StartTime, in_EndTime, in_Du, in_NetType);
    }
    
    public int ErrorInfo(String in_Model, String in_OSVer, String in_pszSummary, String in_pszInfo, long in_TimeStamp )
    {
      return CldStatisticsJni.getInstance().ErrorInfo(in_Model, in_OSVer, in_pszSummary, in_pszInfo, in_TimeStamp );
    }
    
    /*
     * 1001: 地图页面；1002：导航页面；1003：路线计算页面；1004：区域搜索结果页面；1005：历史纪录页面
     * 1006：设置页面；1007：我的K页面；1008：地图位图浏览；1009：查看地图信息-地图详情；1010：单次分享(APP)；
     * 1011：单点分享(WAP)；1012：轨迹上传页面；1013：一键呼；1014：开拓者模式；1015：路线排序列表；
     * 1016：云乡村诊断；1017：云乡村检修；1018：常走路线结果页面；1019：高速电子眼页面'
     */
    public int EnterPage(int in_PageCode)
    {
        return CldStatisticsJni.getInstance().EnterPage(in_PageCode);
    }
    
    /**
     * The ID array and its count are forwarded separately, and nothing here checks in_RelIDNum
     * against in_pRelIDs.length, so keeping the two consistent is up to the caller.
     */
    public int Event(int in_EvtID, int in_Value, int in_Duration, int[] in_pRelIDs, int in_RelIDNum )
    {
        return CldStatisticsJni.getInstance().Event(in_EvtID, in_Value, in_Duration, in_pRelIDs, in_RelIDNum );
    }
    
    public int LaunchInfo(int in_LaunchTime, int in_InitTime1, int in_InitTime2, 
            int in_InitTime3, int in_InitTime4, int in_MemSize, int in_AllMemSize)
    {
      return CldStatisticsJni.getInstance().LaunchInfo(in_LaunchTime, in_InitTime1, 
              in_InitTime2, in_InitTime3, in_InitTime4, in_MemSize, in_AllMemSize);
    }
    
    public int UpdateAppState(int in_MemSize, int in_PageCode)
    {
      return CldStatisticsJni.getInstance().UpdateAppState(in_MemSize, in_PageCode);
    }
    
    public int  BackGround()
    {
      return CldStatisticsJni.getInstance().BackGround();
    }
    
    public int  ForeGround()
    {
        return CldStatisticsJni.getInstance().ForeGround();
    }
    
    public int NetworkInfo(int in_Operator, int in_NetworkType )
    {
        return CldStatisticsJni.getInstance().NetworkInfo(in_Operator, in_NetworkType );
    }
    
    public int UpdateFlow(int in_Type, int in_FlowDelta)
    {
      return CldStatisticsJni.getInstance().UpdateFlow(in_Type, in_FlowDelta);
    }
    
    public int BaseStationInfo(CldStatisticsBaseStationInfo in_pBaseStationInfo)
    {
      return CldStatisticsJni.getInstance().BaseStationInfo(in_pBaseStationInfo);
    }
    
    public int WifiInfo(CldStatisticsWifiInfo in_pWifiInfo)
    {
      return CldStatisticsJni.getInstance().WifiInfo(in_pWifiInfo);
    }
    
    /**
     * Unlike the other wrappers, this returns a long straight from native code instead of an int
     * status.
     */
    public long GetNet50Flow(int Type,int Code){
      return CldStatisticsJni.getInstance().GetNet50Flow(Type, Code);
    }
    
    // MD5 hex of URL + post data + current time
    public String GenerateItemID(String in_pszURL, byte []pPostData)
    {
      // The current millisecond time is appended, so two calls with the same URL and data made in
      // different milliseconds give different IDs. A null pPostData throws NullPointerException
      // here, while a null URL becomes the text "null".
      String strTmp = in_pszURL + pPostData.toString() + System.currentTimeMillis();
      
      // Lookup table that maps a nibble value from 0 to 15 to its lowercase hex digit.
      char hexDigits[]={'0','1','2','3','4','5','6',
          '7','8','9','a','b','c','d','e','f'};
      // An MD5 digest is 16 bytes, so only the first 32 of these 72 slots get filled; k records
      // how many.
      char   str[] = new char[72];
      
      MessageDigest md=null;
      // If MD5 is not available, the exception message is printed and md stays null.
      try {
          md = MessageDigest.getInstance("MD5");
      }
      catch (Exception e) {
          System.out.println(e.getMessage());
      }
      
      // getBytes() with no argument encodes with the platform default charset, so the digest of
      // non-ASCII text depends on that setting.
      byte[] strTemp = strTmp.getBytes(); 
      
      byte[]   bittemp=md.digest(strTemp);   
      int   k=0;    
      for(int   i=0;i<bittemp.length;i++){    
          byte   byte0=bittemp[i];    
          // byte0 is sign-extended to int before the shift, and & 0xf keeps only the high nibble.
          // For byte 0xA3 (-93), -93 >>> 4 gives 0x0FFFFFFA, masking gives 0xA, which maps to 'a',
          // and the next line yields '3'.
          str[k++]=hexDigits[byte0>>>4   &   0xf];              
          str[k++]=hexDigits[byte0   &   0xf];         
      }  
      
      char mCHS[] = str;
      // Only the k characters actually written are used, so a successful digest always gives a
      // 32-character string.
      return new String(mCHS, 0, k);
    }
    
    public int ApkDown(int in_Speed, long in_StartTime, long in_EndTime)
    {
      return CldStatisticsJni.getInstance().ApkDown(in_Speed, in_StartTime, in_EndTime);
    }

    public int Action(long in_ID, long in_UTC, int in_StartFlag, long in_PageID)
    {
      return CldStatisticsJni.getInstance().Action(in_ID, in_UTC, in_StartFlag, in_PageID);
    }
    
    public int SearchPOIDetail(String in_pszSearchID, String in_pszPOIID, int in_Behavior)
    {
       return CldStatisticsJni.getInstance().SearchPOIDetail(in_pszSearchID, in_pszPOIID, in_Behavior);
    }
    
    public int SearchPOIClass(int in_Class, String in_pszName, int in_Type, long in_UTC)
    {
       return CldStatisticsJni.getInstance().SearchPOIClass(in_Class, in_pszName, in_Type, in_UTC);
    }
    
    public int CommandData(int in_CmdType, int in_Cmd, String in_Text, int in_score){
    	return CldStatisticsJni.getInstance().CommandData(in_CmdType, in_Cmd, in_Text, in_score);
    }
    
    public int SearchData(int in_CmdType, int in_Cmd, int in_SearchTime, int in_RetNum, int in_SelIdx){
    	return CldStatisticsJni.getInstance().SearchData(in_CmdType, in_Cmd, in_SearchTime, in_RetNum, in_SelIdx);
    }
    
    public int FmBroadcastData(int in_RecordID, String in_pszName, int in_RecordType){
    	return CldStatisticsJni.getInstance().FmBroadcastData(in_RecordID, in_pszName, in_RecordType);
    }
    
    public int FmCollectData(int in_RecordID, String in_pszName){
    	return CldStatisticsJni.getInstance().FmCollectData(in_RecordID, in_pszName);
    }
    
    public int FmClickData(int in_RecordID, String in_pszName, int in_RecordType){
    	return CldStatisticsJni.getInstance().FmClickData(in_RecordID, in_pszName, in_RecordType);
    }
}
