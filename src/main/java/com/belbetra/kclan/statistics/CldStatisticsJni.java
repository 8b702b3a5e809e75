/*
 * Binds the statistics calls to native code through JNI. Each method is declared native with no
 * Java body, and the single lazily created instance returned by getInstance() is the object
 * CldStatistics forwards to. The class never loads a native library itself, so the library must
 * already be loaded before the first call; otherwise the call throws UnsatisfiedLinkError.
 */
package com.belbetra.kclan.statistics;

public class CldStatisticsJni {
    /**
     * SyncInit sets this once, and every caller then shares it.
     */
    private static CldStatisticsJni mInstance = null;
    
    private static synchronized void SyncInit() 
    {
      if (mInstance == null) {
        mInstance = new CldStatisticsJni();
      }
    }
    
    public static CldStatisticsJni getInstance()
    {
      // Fast path without locking; SyncInit re-checks under the class lock, so racing threads
      // still get one instance.
      if (mInstance == null){
        SyncInit();
      }

        return mInstance;
    }
    
    /**
     * JNI resolves each native symbol from the package, class and method names, so renaming this
     * class, moving its package or renaming a method breaks the link to the native implementation.
     */
    public native int Load(String in_AuthKey) ;

    public native int Unload();

    public native int GetParams(CldStatisticsParams out_pParams);

    public native int  SetParams(CldStatisticsParams in_pParams);

    public native int UploadNow();

    public native int SearchPOI(int in_Type, String in_pszID, int in_Result, int in_Page, int in_Time, int in_Flow, int in_IsNavi);

    public native int BusPlan(String in_pszID, int in_StartSelType, int in_EndSelType, int in_Time, int in_Flow, int in_ClickNum);

    public native int  WalkPlan(String in_pszID, int in_StartSelType, int in_EndSelType, int in_Time, int in_Flow);

    public native int OneKeyCallMsg(long in_KCloudID, int in_IsNavi);

    public native int ShareTo(long in_KCloudID, int in_Type, int in_SelKUType, int in_Result, long in_TimeStamp);

    public native int ShareFrom(long in_KCloudID, int in_Type, int in_Result, int in_IsNavi, long in_TimeStamp, int in_IsChange);

    public native int RoutePlan(CldStatisticsRoutePlanItem pItem);

    public native int BeginNavigate(String in_pszID, int in_RouteCalcType);
    
    /**
     * The parameter is named in_CityID here; CldStatistics passes its start city ID into it.
     */
    public native int BeginNavigateEx(String in_pszID, int in_RouteCalcType, int in_CityID);

    public native int EmulateNavi(String in_pszID);

    public native int Operate(int in_OperateCode);
    
    /**
     * The byte parameter maps to a JNI jbyte and each int to a jint; the native declaration must
     * use the same types.
     */
    public native int UpdateNaviData(int in_Speed, byte in_IsOverSpeed, int in_NaviDisDelta, int in_NaviTimeDelta);

    public native int EndNavigate(int in_IsPassive, int in_EndDistance, int in_Flow);
    
    /**
     * CldStatistics passes its end city ID into in_CityID.
     */
    public native int EndNavigateEx(int in_IsPassive, int in_EndDistance, int in_Flow, int in_CityID);
    
    public native int Verify(String in_pszActCode, String in_pszSN);
    
    public native int MapDownload(long in_FileID, int in_Result, int in_Speed, int in_Times, 
            long in_StartTime, long in_EndTime, long in_Du, int in_NetType);
    
    public native int ErrorInfo(String in_Model, String in_OSVer, String in_pszSummary, String in_pszInfo, long in_TimeStamp );
    
    public native int EnterPage(int in_PageCode);
    
    /**
     * The int[] arrives as a jintArray reference, and its count is passed as a separate int.
     */
    public native int Event(int in_EvtID, int in_Value, int in_Duration, int[] in_pRelIDs, int in_RelIDNum );
    
    public native int LaunchInfo(int in_LaunchTime, int in_InitTime1, int in_InitTime2, 
            int in_InitTime3, int in_InitTime4, int in_MemSize, int in_AllMemSize);
    
    public native int UpdateAppState(int in_MemSize, int in_PageCode);
    
    public native int  BackGround();
    
    public native int  ForeGround();
    
    public native int NetworkInfo(int in_Operator, int in_NetworkType );
    
    public native int UpdateFlow(int in_Type, int in_FlowDelta);
    
    public native int BaseStationInfo(CldStatisticsBaseStationInfo in_pBaseStationInfo);
    
    public native int WifiInfo(CldStatisticsWifiInfo in_pWifiInfo);
    
    /**
     * The only method here that returns a long instead of an int status.
     */
    public native long GetNet50Flow(int Type,int Code);
    
    public native int ApkDown(int in_Speed, long in_StartTime, long in_EndTime);
    
    public native int Action(long in_ID, long in_UTC, int in_StartFlag, long in_PageID);
    
    public native int SearchPOIDetail(String in_pszSearchID, String in_pszPOIID, int in_Behavior);
    
    public native int SearchPOIClass(int in_Class, String in_pszName, int in_Type, long in_UTC);
    
    public native int CommandData(int in_CmdType, int in_Cmd, String in_Text, int in_score);
    
    public native int SearchData(int in_CmdType, int in_Cmd, int in_SearchTime, int in_RetNum, int in_SelIdx);
    
    public native int FmBroadcastData(int in_RecordID, String in_pszName, int in_RecordType);
    
    public native int FmCollectData(int in_RecordID, String in_pszName);
    
    public native int FmClickData(int in_RecordID, String in_pszName, int in_RecordType);
}
