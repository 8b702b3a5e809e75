package com.belbetra.kclan.env;

/**
 * Facade over the CldKclanEnvJni singleton. Every method forwards to it, so the callback and
 * listeners set here live in that one shared instance.
 */
public class CldKclanEnv {
    private static CldKclanEnv mInstance = null; 
 
    private CldKclanEnv(){
    	
    }
 
    /**
     * Lazy singleton. The unsynchronized check skips the lock once the instance exists. SyncInit
     * repeats the check under the class lock, so two first callers still create only one instance.
     */
    public static CldKclanEnv getInstanc(){
        if (mInstance == null){
            SyncInit();
        }
        return mInstance;
    }
 
    private static synchronized void SyncInit(){
        if (mInstance == null){
            mInstance = new CldKclanEnv();
        }
    }
    
    /**
     * The callback is held by CldKclanEnvJni. Until it is set, the queries made from native code
     * fall back to defaults there: null, 0, -1 or a fixed path.
     */
    public void setCallBack( ICldKclanCallBack callback )
    {
    	CldKclanEnvJni.getInstance().setCallBack( callback );
    }
    
///////////////////////////////////////////////////////////////////////////
//// 基本环境
    
    /** 
	 * 初始化CLAN 基础环境，只需调用一次。
	 * @return
	 */
    public int initBaseEnv()
    {
    	return CldKclanEnvJni.getInstance().initKclanBaseEnv();
    }
    
    public int initProtocol( CldProtocolCfg 	ProtocolCfg )
    {
    	return CldKclanEnvJni.getInstance().initProtocol(ProtocolCfg );
    }
    
    /** 
	 * 反初始化底层对象
	 * @return
	 */
    public int uninitBaseEnv()
    {
    	return CldKclanEnvJni.getInstance().uninitBaseEnv();
    }
    
   
    /** 
	 * 获取流量信息
	 * @param Type          流量种类 ，见 EKclanDataFlow-DataFlowEntity
	 * @param dataFlow      流量数据 ， 见DataFlowEntity 
	 * @return  0 成功，1是默认的数值，不代错误.
	 */
    public int getDataFlow( int Type, 	CldDataFlow		dataFlow )
    {
    	return CldKclanEnvJni.getInstance().getDataFlow(Type, dataFlow);
    }
    
    /** 
	 * 打印Log 
	 * @param Level 0 all ,1 debug ,2 info ,3 warn ,4 error ,5 null
	 * @param text  log 信息
	 * @return  0 成功 
	 */
    public int log( int Level, String text )
    {
    	return CldKclanEnvJni.getInstance().log( Level, text );
    }
    
    /**
     * 报告logdata 文件数据到地图服务器
     * @return 1 报告成功 , 0报告失败 
     */
    public int reportLogData( )
    {
    	return CldKclanEnvJni.getInstance().reportLogData( );
    }
    
    /**
     * 报告 CldOnlineStatItem
         1,0,0, 报告地图下载流量 ---仅用于V2新项目在 ICldNaviCtrlCallBack CbMessagePrompt 中调用ReportOnlineStats
                 2,0,0  报告TMC数据流量----报告透传和自有TMC的流量
                 3,0,0  报告学习参考线流量---TA/POI/MN 的参考线流量合并起来
                 4,0,0  报告TA_HTTP流量----学习参考线HTTP流量
                 5,0,0  报告TA_TCP流量---学习参数线TCP流量
                 6,0,0  报告kclan 流量----------统计服务器流量
                                                        
     * @param   statItems 统计消息的组列表的指针 
     * @return 返回发送的条目个数 ，失败返回0 
     */
    public int reportOnlineStats( CldOnlineStatItem[]	statItems )
    {
    	return CldKclanEnvJni.getInstance().reportOnlineStats( statItems );
    }
    
    /**
	 * 获取service服务器时间
	 * @return long类型 从1970.1.1至今的秒数，如果返回值为0，调用不成功。
	 */
    public long getSvrUTC()
    {
    	return CldKclanEnvJni.getInstance().getSvrUTC();
    }
    
    /**
	 * 设置UTC时间
	 * @param CurUTCTime  当前UTC时间，是1970.1.1至今的秒数	
	 * @return 0 成功， -1 失败
	 */
    public int setCurUTC( long		CurUTCTime )
    {
    	return CldKclanEnvJni.getInstance().setCurUTC( CurUTCTime );
    }
    
    /**
	 * 下载离线地图文件
	 * @param   MapFileType 下载地图文件的分类：1, cld;2,hz; 3,oth
	 * @param   SavePath    下载地图文件的存储路径 ，包括文件名称
	 */
    public int downloadMapFile( int MapFileType, 	String			SavePath )
    {
    	return CldKclanEnvJni.getInstance().downloadMapFile( MapFileType, SavePath );
    }
    
    /**
	 * 获取离线地图版本号
	 * @return {@link} 地图版本号   ，失败返回null；
	 */
    public String getOnlineMapVersion()
    {
    	return CldKclanEnvJni.getInstance().getOnlineMapVersion();
    }
    
    /**
	 * 把打印信息重定向到文件中
	 * @param   FilePath    文件完整路径名称
	 * @param   MaxFileSize 文件的最大容量 ，单位byte
	 * @return  0 成功 
	 */
    public int setLogFile( String FilePath, int MaxFileSize )
    {
    	return CldKclanEnvJni.getInstance().setLogFile( FilePath, MaxFileSize );
    }
    
    /**
	 * 获取KClan 各种服务的服务器地址
	 * @param  SvrType {@link ECldKclanNetWorkType}
	 *         SvrType 0  roam  ;1 Crowd ;2 user managerment ; 3 qps 
	 * @return 服务器地址 ，失败返回null
	 */
    public String getSvrAddr( int SvrType )
    {
    	return CldKclanEnvJni.getInstance().getSvrAddr( SvrType );
    }
    
    /** 
	 * 检测KClan Service 通讯的版本号是否有变化，是否要删除本地资源。
	 * @param ProVer   上次保存应用程序版本号
	 * @param MapVer   上次保存地图版本号
	 * @return   < 0 失败;
	 *             0 错误或者不用线程;
	 *             1   成功;
	 */
    public int CheckClearCache( String ProVer, String MapVer )
    {
    	return CldKclanEnvJni.getInstance().CheckClearCache( ProVer, MapVer );
    }
    
    /** 
	 * 设置KClan 各种服务的服务器地址
	 * @param svrAddrCfg  服务器地址数据成员{@link CldSvrAddrCfg}
	 * @return   0   成功;
	 *            -1  失败;
	 */
    public int SetSvrAddr( CldSvrAddrCfg		svrAddrCfg  )
    {
    	return CldKclanEnvJni.getInstance().SetSvrAddr( svrAddrCfg);
    }
    
    /** 
	 * 设置登录后服务器返回的授权串
	 * @param  Token 授权串 
	 * @return   0   成功;
	 *            -1  失败;
	 */
    public int SetAuthentToken( String		Token )
    {
    	return CldKclanEnvJni.getInstance().SetAuthentToken( Token );
    }
    
    /**
	 * 设置用户终端手机号码
	 * @param MobileNumber 手机号码
	 * @return <br>
	 *         1 成功,空号码；<br>
	 *         0 成功,有效号码；<br>
	 *         -1 失败<br>
	 */
    public int SetUserMobileNumber(String MobileNumber)
    {
    	return CldKclanEnvJni.getInstance().SetUserMobileNumber( MobileNumber );
    }
    
    /** 
	 * 获取用户session
	 * @param session 用户session 
	 * @return   0   成功;
	 *            -1  失败;
	 */
    public int getSession( CldSession session  )
    {
    	return CldKclanEnvJni.getInstance().getSession(session);
    }
    
    
    /** 
	 * 设置用户session
	 * @param session : 用户session
	 * @return   0   成功
	 *            -1  失败
	 */
    public int setSession( CldSession session  )
    {
    	return CldKclanEnvJni.getInstance().setSession(session);
    }
    
    /** 
	 * 是否使用开放接口
	 * @param useOpenApi：1 使用开放接口；0 不使用开放接口
	 * @return 返回之前上传的值
	 */
    public int useOpenApi( int useOpenApi )
    { 
    	return CldKclanEnvJni.getInstance().useOpenApi(useOpenApi);
    }
    
    /**
   	 * 获取限行数据
   	 * @param parm:{@link} ，限行查询的参数
   	 * @param listener 数据返回的listeer。
   	 * @return  0 请求成功，其他失败
   	 */
    public int getLimitData( CldLimitParam	parm, ICldLimitDataListener listener)
    {
       	// The listener must be stored before the request is sent, because the
       	// C_NOTIFY_ON_LIMITDATA notification reads it from the shared instance. A later call
       	// replaces it, so only the most recent listener gets results, including results for
       	// earlier requests.
       	CldKclanEnvJni.getInstance().LimitDataListener = listener;
    	return CldKclanEnvJni.getInstance().getLimitData( parm );
    }
    
    /**
     * Only one data-flow listener is kept. A new one replaces the old, and passing null stops
     * delivery.
     */
    public void setOnDataFlowListener( ICldDataFlowListener l ) {
    	CldKclanEnvJni.getInstance().setOnDataFlowListener(l);
    }
}
