package hmi.packages;

/**
 * Static front end to the native route and network library. Each public method forwards to a
 * private native and returns its code, and the typed wrappers narrow the natives' Object
 * parameters so callers can only pass the expected classes.
 */
public class HPKintrAPI {

	private static native int hpInit(long ulUserId, long ulDuid, int lRoutePlanSvrVer, boolean bOpenApiSupport);
	
	private static native int hpUninit();
	
	/**
	 * Takes the output holders as plain Objects; getUserInfo passes two HPDefine.HPLongResult
	 * instances for the native call to fill.
	 */
	private static native int hpGetUserInfo(Object ulUserId, Object ulDuid);
	
	private static native int hpSetUserInfo(long ulUserId, long ulDuid);
	
	private static native int hpSetAuthentToken(String in_pszToken);
	
	private static native int hpSetDomain(String domain, String tmcDomain, String openapidomain, String vdsAnd3dsDomain, String callMeDomain);
	
	private static native int hpSetInvalidNetWork(int Invalid);
	
	private native static int hpSetStatistListener(Object mStatistListener);
	
	private native static int hpSetTMCTimeOut(int in_lTimeOut);

	private native static int hpSetTMCStatMode(int in_mode);
	
	/**
	 * The runtime type of in_lValue depends on in_lKey, so the wrapper cannot check it at compile
	 * time.
	 */
	private native static int hpSetOption(int in_lKey,Object in_lValue );// in_lValue:参考HPKINTROPTIONTYPE定义的结构体

	//任务的异步消息反馈函数
	private native static int hpSetDriverRouteListener(Object in_pListener);
		
	//驾车检索接口
	private native static int hpGetDriverRoute(Object in_pParam);
	
	//检索类型enumRouteSrchType_Normal:普通检索，enumRouteSrchType_ToGuest：接京就路线
	private native static int hpSetRouteSrchType(int lType);
	
	// 参数结构
	
	public static class HPKINTRDRPARAMETERS{
		public int lKUID;		//线路ID
		public int lBussinessID;		//附加属性运营段ID
		public int lDUID;		//网络接口协议版本号
		public int lChnum;		//项目号
		public int eSession;		//多任务标识
		public int lAppType;	//应用类型
		public int lRouteDUID;	//线路信息项目号(非预留参数)  
		public int lX;			// 起点X
		public int lY;			// 起点Y
		public int lVersion;	//版本号 

		/**
		 * Java already sets every int field to 0, so the fields this constructor skips also start
		 * at 0.
		 */
		public HPKINTRDRPARAMETERS() {
			lKUID = 0;
			eSession = 0;
			lBussinessID = 0;
			lDUID = 0;
			lChnum = 0;
			
		}

	}

	/**
	 * Keys start at 1; 0 is not a defined option.
	 */
	public static class HPKINTROPTIONTYPE
	{
	    public static final int eKINTR_OPTION_RerouteID = 1;
	    public static final int eKINTR_OPTION_CsFullDis	= 2;	// 完整路线距离
	    public static final int eKINTR_OPTION_CsRemainDis = 3;	// 剩余路线距离
	    public static final int eKINTR_OPTION_CsSrc = 4;		//渲染层版本号
	    public static final int eKINTR_OPTION_CsStandard = 5;	//旧版本线路渲染层偏移
	    public static final int eKINTR_OPTION_IsGet3DShapePoint = 6;
	}
	
	 public static class HPKINTRDRIVERROUTEPARAM {

 		private Object DR_Params;		//检索参数
 		//路线存储文件名称,若不需要存储该线路，则此参数设置为NULL，多任务时，需要保证文件名不能相同
 		public String tSavaFileName; 


 		public HPKINTRDRIVERROUTEPARAM() {
 			super();
 			// Starts with a fresh parameter object, so getDR_Params returns null only after
 			// setDR_Params(null).
 			DR_Params = (Object) new HPKINTRDRPARAMETERS();
 			tSavaFileName = "";
 		}


 		/**
 		 * The cast cannot fail, because the only setter accepts nothing but HPKINTRDRPARAMETERS.
 		 */
 		public HPKINTRDRPARAMETERS getDR_Params() {
 			return (HPKINTRDRPARAMETERS) DR_Params;
 		}


 		public void setDR_Params(HPKINTRDRPARAMETERS dR_Params) {
 			DR_Params = dR_Params;
 		}
 	}	

	// 获取数据通知类型
	public static class HPKINTRGETDATANOTIFY {
		/**
		 * These codes are static but not final, so they are read at run time and cannot be used as
		 * switch case labels.
		 */
		public static int eGetData_Undefined = -1;
		public static int eGetData_Complete = 0;
		public static int eGetData_Stop = 1;
		public static int eGetData_Failed = 2;
		public static int eGetData_Block_Recv = 3;
		public static int eGetData_Start = 4;
		public static int eGetData_Business_Recv = 5;
	}

    // 线路检索类型:普通线路检索, 或者接京就路线

	public static class HPKINTRROUTESRCHTYPE {
		public static int	enumRouteSrchType_Normal = 0;		//普通检索
		public static int	enumRouteSrchType_ToGuest = 1;		// 接京
	}
	
	
    /**	
     * InterFace :on receiving data listener interface_, MethodName: OnReceivedDataListener
     * @param int in_ulUID1, senderID
     * @param int in_ulUID2, senderID
    */
    public interface HPKINTRLISTNER{
    	void OnReceivedDataListener(int in_ulUID1,int in_ulUID2);
    }
    
    /**	
     * set driver route listener
     * @param mDriverRouteListener, listener object
     *                       
     * @return int result
    */
    public static int setDriverRouteListener(HPKINTRLISTNER mDriverRouteListener){
	       return hpSetDriverRouteListener(mDriverRouteListener);
	   }	
	    
   /**	
     * get driver route 
     * @param in_pParam, the search parameters
     *                       
     * @return int result
    */
	public static int getDriverRoute(HPKINTRDRIVERROUTEPARAM in_pParam){
	     // Passes the whole wrapper, so both DR_Params and tSavaFileName reach the native call.
	     return hpGetDriverRoute(in_pParam);
	 }
	
	
 /**	
     * set route search type
     * @param int lType
     *                       
     * @return int result
    */
	public static int setRouteSrchType(int lType){
		 return hpSetRouteSrchType(lType);
	}
	

    public static class HPKintStatistType	
    {	                                                                                                  
    		public static int	eStatist_DIS_Srch = 0;    	//DIS检索 /周边检索/以名字搜索次数/用户行为次数            
    		public static int	eStatist_PI_District = 1;    	//POI检索-行政区划/定位次数                            
    		public static int	eStatist_PI_POI = 2;                                               
    		public static int	eStatist_PI_Road = 3;                                               
    		public static int	eStatist_PI_Cross = 4;                                               
    		public static int	eStatist_PI_Label = 5;                                               
    		public static int	eStatist_POI_Advanced = 6;
    		public static int	eStatist_POI_Crossing = 7;                          
    		public static int	eStatist_POI_CityCenter = 8;                          
    		public static int	eStatist_POI_Class = 9;                          
    		public static int	eStatist_POI_Venues = 10;                          
    		public static int	eStatist_POI_Scenic = 11;                          
    		public static int	eStatist_POI_Near = 12;                          
    		public static int	eStatist_POI_Keyword = 13;                          
    		public static int	eStatist_POI_Kuaipin = 14;                          
    		public static int	eStatist_POI_Auto = 15;
    		public static int	eStatist_ROUTE_Srch = 16;   //DIS路线 乘车路线/驾车路线/步行路线/公交换乘路线             
    		public static int	eStatist_RESOURCE_Vector = 17;   //矢量资源下载次数                         
    		public static int	eStatist_RESOURCE_IndJV = 18;   //第三方数据资源消耗次数                   
    		public static int	eStatist_RESOURCE_IndBuild = 19;   //第三方数据资源消耗次数                   
    		public static int	eStatist_RESOURCE_PngTile = 20;   //PNG TILE大资源下载次数                   

    }
	
    public interface HPKintrStatistListener
    {
	// lType: HPKintStatistType, wParam: MID, lParam

		void onStatistRecall(int lType, int wParam, int lParam);

    }

	
	/**
	*	initialize and allocate the computing resources, and authenticate to the algorithm specified
	*	@param ulUserId to assign
	* 	@param ulDuid to assign
	* 	@param lRoutePlanSvrVer route plan server version, you can refer to HPRPItemID.java#eRPItem_Common_RoutePlanServerVersion
	* 	@return 0 will return if succeeded
	*/
	public static int init(long ulUserId, long ulDuid, int lRoutePlanSvrVer) {
		// Same as the four-argument form with bOpenApiSupport set to false.
		return hpInit(ulUserId, ulDuid, lRoutePlanSvrVer, false);
	}
	/**
	*	initialize and allocate the computing resources, and authenticate to the algorithm specified
	*	@param ulUserId to assign
	* 	@param ulDuid to assign
	* 	@param lRoutePlanSvrVer route plan server version, you can refer to HPRPItemID.java#eRPItem_Common_RoutePlanServerVersion
	* 	@param bOpenApiSupport to assign, set to false if you are not in IDC, set to true in case of IDC
	* 	@return 0 will return if succeeded
	*/
	public static int init(long ulUserId, long ulDuid, int lRoutePlanSvrVer, boolean bOpenApiSupport) {
		return hpInit(ulUserId, ulDuid, lRoutePlanSvrVer, bOpenApiSupport);
	}
	/**
	*	initialize and allocate the computing resources, and authenticate to the algorithm specified
	*	route plan server version defaults to 5
	*	@param ulUserId to assign
	* 	@param ulDuid to assign
	* 	@return 0 will return if succeeded
	*/
	public static int init(long ulUserId, long ulDuid) {
		// Worked example: init(u, d) is exactly hpInit(u, d, 5, false), with server version 5 and
		// no OpenAPI support.
		return hpInit(ulUserId, ulDuid, 5, false);
	}
	/**
	* deallocate all the resources and cleanup
	* @return 0 will return if succeeded
	*/
	public static int uninit()
	{
		return hpUninit();
	}

	/**
	* get user login information
	* @param out_ulUserId to assign
	* @param out_ulDuid to assign
	* @return 0 will return if succeeded
	*/
	public static int getUserInfo(HPDefine.HPLongResult out_ulUserId, HPDefine.HPLongResult out_ulDuid){
		// Results come back through the two holders, not the return value, which carries only the
		// status code.
		return hpGetUserInfo(out_ulUserId, out_ulDuid);
	}
	/**
	* set user login information
	* @param in_ulUserId to assign
	* @param in_ulDuid to assign
	* @return 0 will return if succeeded
	*/
	public static int setUserInfo(long in_ulUserId, long in_ulDuid){
		return hpSetUserInfo(in_ulUserId, in_ulDuid);
	}



	/*-----------------------------------------------------------------------------------------------
	*		OPENAPI
	*------------------------------------------------------------------------------------------------*/
	/**
	* set server domain, or local server IP
	* @param in_pszDomain
	* @param in_pszTmcDomain
	* @return 0 will return if succeeded
	*/
	public static int setDomain(String in_pszDomain, String in_pszTmcDomain){
		// The domains this overload does not take go to the native side as null; here the call is
		// (domain, tmc, null, null, null).
		return hpSetDomain(in_pszDomain, in_pszTmcDomain,null,null,null);
	}
	
	public static int setDomain(String in_pszDomain, String in_pszTmcDomain, String in_pszOpenApiDomain){
		// Only the VDS/3DS and CallMe domains are passed as null.
		return hpSetDomain(in_pszDomain, in_pszTmcDomain,in_pszOpenApiDomain,null,null);
	}
	
	public static int setDomain(String in_pszDomain, String in_pszTmcDomain, String in_pszOpenApiDomain, String in_pszVdsAnd3dsDomain){
		// Only the CallMe domain is passed as null.
		return hpSetDomain(in_pszDomain, in_pszTmcDomain,in_pszOpenApiDomain,in_pszVdsAnd3dsDomain,null);
	}
	
	public static int setDomain(String in_pszDomain, String in_pszTmcDomain, String in_pszOpenApiDomain, String in_pszVdsAnd3dsDomain, String in_CallMeDomain){
		return hpSetDomain(in_pszDomain, in_pszTmcDomain,in_pszOpenApiDomain,in_pszVdsAnd3dsDomain,in_CallMeDomain);
	}
	
	/**
	* set Authentoken
	* @param in_pszToken
	* @return 0 will return if succeeded
	*/
	public static int setAuthentToken(String in_pszToken){
		return hpSetAuthentToken(in_pszToken);
	}
	/**
	*
	* @param in_lInvalid
	* @return 0 will return if succeeded
	*/
	public static int setInvalidNetWork(int in_lInvalid){
		return hpSetInvalidNetWork(in_lInvalid);
	}
	/**
	*
	* @param mStatistListener
	* @return 0 will return if succeeded
	*/
	public static int setStatistListener(HPKintrStatistListener mStatistListener){
		return hpSetStatistListener(mStatistListener);
	}
	
	
    /**
     * set TMC time out
     * @param in_lTimeOut,  整数，单位（毫秒），设定此值后，将在服务器返回数据前的时间间隔进行等待 in_lTimeOut,如不设置，将直接返回以前结果
     * @return int result
    */
	public static int setTMCTimeOut(int in_lTimeOut){
		return hpSetTMCTimeOut(in_lTimeOut);
	}
	
	  /**
     * set TMC stat mode
     * @param in_mode,	0：关闭TMC统计,1：开启独立统计模式，2：开启合并统计模式 
     * @return int result
    */
	public static int setTMCStatMode(int in_mode) {
		return hpSetTMCStatMode(in_mode);
	}
	
	/**
     * set option
     * @param int in_lKey, pram'key, see HPKINTROPTIONTYPE
     * @param Object in_lValue,
     * @return int result
    */
	public static int setOption(int in_lKey,Object in_lValue){
		return hpSetOption(in_lKey,in_lValue);
	}

}
