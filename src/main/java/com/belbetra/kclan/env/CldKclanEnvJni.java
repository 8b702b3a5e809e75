/*
 * Bridges the kclan environment to a native library through a lazily created singleton, whose
 * constructor runs the native initMethodAndField. It declares the native entry points that
 * CldKclanEnv wraps, and it answers calls coming back from the native layer. Those calls either
 * ask the registered ICldKclanCallBack for paths, network, device and version data (with defaults
 * when none is set), allocate Java objects by numeric ID in CreateObject, or deliver events
 * through OnCLayerNotify and onDataFlowChanged. The shared state is three plain fields (the
 * callback, the data-flow listener and the limit-data listener), each simply replaced when set
 * again.
 */
package com.belbetra.kclan.env;

import android.util.Log;

import com.belbetra.kclan.download.CnvDownloadTaskInfo;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.kclan.ktmc.CldKtmcJni;
import com.belbetra.kclan.ktmc.CldKtmcRoamEvent;

/**
 *  回调的消息定义
 *  
 */
public class CldKclanEnvJni {
	// 注册的ID号必须不一样
	public static final int C_NOTIFY_CHECKUPGRADE_RESULT     = 1; // 检测升级结果
	public static final int C_NOTIFY_REPORTMAPERROR_RESULT   = 2; // 纠错结果
	public static final int C_NOTIFY_USERFEEDBACK_RESULT     = 3; // 建议反馈结果
	public static final int C_NOTIFY_GETCOUPONTIP_RESULT     = 4; // 提示优惠消息
	public static final int C_NOTIFY_KTMCDATA_CHANGED        = 5; // 更新了TMC交通信息
	public static final int C_NOTIFY_VERIFYACTIVITYCODE_RESULT= 6;// 同伴序列验证回复
	public static final int C_NOTIFY_ONROAMBROADCAST          = 7;// 壹路游结果
	public static final int C_NOTIFY_ONKCLOUDSYNC_RESULT      = 8;// kcloudSync结果
	public static final int C_NOTIFY_UPDATEROAMBROADCAST_RESULT = 9;// 上报对路书响应的结果
	// KUC定义回调
	public static final int C_NAVI_KUC_NOTIFY_GETVERFITYCODE_RESULT		= 10;// 获取验证码结果
	public static final int C_NAVI_KUC_NOTIFY_REGISTERBYVERFITYCODE_RESULT = 11;// 根据验证码注册用户结果
	public static final int C_NOTIFY_KUC_LOGINSTATUSCHANGED              = 12;
	public static final int C_NOTIFY_KUC_RESETPWDBYVERFITYCODE_RESULT      = 13;
	public static final int C_NOTIFY_KUC_MODIFYPASSWORD_RESULT			 = 14;
	public static final int C_NOTIFY_KUC_RECVSYSMSG_RESULT				 = 15;
	public static final int C_NOTIFY_KUC_INVALIDSESSION                  = 16;
	//限行
	public static final int C_NOTIFY_ON_LIMITDATA                 = 17;


	/**
	 * Single shared instance, created on the first getInstance call and never reset here.
	 */
	private static CldKclanEnvJni mInstance = null; 

	/**
	 * Host-supplied callback, null until setCallBack; every upcall that reads it checks for null
	 * first and falls back to a default value instead of failing.
	 */
	private ICldKclanCallBack mCallBack = null;
	
	
	/**
	 * Building the singleton is what triggers the native initMethodAndField, so it runs only once,
	 * on the first getInstance; its return value is discarded.
	 */
	private CldKclanEnvJni() {
		initMethodAndField();
	}

	private static synchronized void SyncInit() {
		if (mInstance == null) {
			mInstance = new CldKclanEnvJni();
		}
	}

	/**
	 * The unlocked null check skips synchronization once the instance exists; SyncInit repeats the
	 * check under the class lock so that two racing first callers still end up with one instance.
	 */
	public static CldKclanEnvJni getInstance() {
		if (mInstance == null) {
			SyncInit();
		}
		return mInstance;
	}

	/**
	 * Replaces any earlier callback; passing null makes the upcalls return their defaults again.
	 */
	public void setCallBack( ICldKclanCallBack callback )
	{
		mCallBack = callback;
	}
	
	
///////////////////////////////////////////////////////////////////////////////////////
//                  C Call Java 接口
//////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 获取可执行程序路径.
	 */
	public String getExecutePath() {
		String executPath = null;
		// Without a callback, this branch logs an error and returns a fixed sdcard path, so it
		// never yields null.
		if ( mCallBack != null ) {
			executPath = mCallBack.getExecutPath();
		}
		else {
			Log.e("CldKclanEnvJni", "No Set kclan callback !!!!");
			executPath = "/mnt/sdcard/NaviOne";
		}

		return executPath;
	}

	public CldNetworkInfo getNetworkInfo() {
		if ( mCallBack != null ) {
			return mCallBack.getNetworkInfo();
		}

		return null;
	}

	public int sendSMS(String PhoneNumber, String SMSText) {
		// The phone number and message text are written to the debug log before sending; the
		// result stays -1 when no callback is set.
		Log.d("SMS", "-----------------------ss -- " + PhoneNumber + " -- SMS:" + SMSText);
		int Result = -1;
		if ( mCallBack != null ) {
			Result = mCallBack.sendSMS( PhoneNumber, SMSText);
		}

		return Result;
	}
	
	private CldDeviceInfo getDeviceInfo() {
		if (mCallBack != null)
			return mCallBack.getDeviceInfo();

		return null;
	}

	private String getMapVersion() {
		if ( mCallBack != null )
	    	return mCallBack.getMapVersion();

		return null;
	}
	
	/**
	 * Channel number and internal version default to 0 without a callback, while the string and
	 * object getters here default to null.
	 */
	private int getChannelNo() {
		int In = 0;
		if ( mCallBack != null )
			In = mCallBack.getChannelNo();
		return In;

	}


	private int getIntVersion() {
		int In = 0;
		if ( mCallBack != null )
			In = mCallBack.getIntVersion();
		return In;

	}

	private String getExtVersion() {
		if ( mCallBack != null )
			return mCallBack.getExtVersion();

		return null;
	}

	private String getProjectInfo() {
		if ( mCallBack != null )
	    	return mCallBack.getProjectInfo();

		return null;
	}

	private CldRect getWinWorldRect() {
		return null;
	}
	
	public void Test( int NotifyID, int Param1, int Param2, Object Obj, byte[] ExtraParam ) {
		Log.d( "test", "------ test");
		log( 4, "------ test ------ qQQQ ");
	}
	
	/********************************************************************************************************************
	 *    函数名称：OnCLayerNotify
	 *    功能描述：线程回调通知
	 *    参    数：NotifyID    : 通知ID
	 *             Param1      : 整型参数1
	 *             Param2      : 整型参数2
	 *             Obj         : 对象参数
	 *             ExtraParam  : 其他额外参数
	 *    返 回 值：无
	 ********************************************************************************************************************/
	public void OnCLayerNotify( int NotifyID, int Param1, int Param2, Object Obj,
			byte[] ExtraParam ) {
		
		// Only three IDs are handled: limit data, TMC data changed and roam-broadcast result. Any
		// other ID, including the remaining constants above, is only logged as unhandled.
		switch ( NotifyID ) {
		case CldKclanEnvJni.C_NOTIFY_ON_LIMITDATA:
			if ( LimitDataListener != null ) {
				// With no listener registered, the result is dropped. Obj must be a CldLimitItem
				// array (the same type CreateObject allocates for ID 7), or the cast throws;
				// Param2 is passed to the listener and Param1 is unused.
				CldLimitItem[] Limits = (CldLimitItem[])Obj;
				LimitDataListener.getLimitDataListener( Param2, Limits);
			}
			break;
		case CldKclanEnvJni.C_NOTIFY_KTMCDATA_CHANGED:// 更新了TMC交通信息
			CldKtmcJni.getInstance().OnTMCDataChanged();
			break;
		case CldKclanEnvJni.C_NOTIFY_UPDATEROAMBROADCAST_RESULT:// 壹路游广播
			// Forwards Param1 and Param2, with the remaining three arguments fixed at 0, 0 and
			// null.
			CldKtmcJni.getInstance().OnUpdateRoamBroadcastResult( Param1, Param2, 0, 0,null);
			break;
		default:
			Log.e("CldKclanEnvJni", "Not Handle C Notify " +
					NotifyID + " !!!!!!");
			break;
		}
	}

	/**
	 * 创建对象.
	 * @param	ObjectID	创建类对象ID
     * @param	Num	数组长度
	 * @return	创建的对象
	 */
	private Object CreateObject( int ObjectID , int Num ) {
		Object Obj = null;
		// Num matters only for IDs 7 and 8; any ID outside 1, 2, 6, 7 and 8 returns null.
		switch ( ObjectID ) {
		case 1:// TMC事件信息
			Obj = new CldEventInfo();
			break;
		case 2:// 日志目录
			if ( mCallBack != null ) {
				// Returns whatever directory object the callback supplies, or null when no
				// callback is set.
				Obj = mCallBack.getLog4crcDir();
			} else {
				Obj = null;
			}
			break;
		case 6:// 下载任务信息
			Obj = new CnvDownloadTaskInfo();
			break;
		case 7:// 限行数据数组
			// Only the array is allocated: with Num = 3 the result has three null slots, whereas
			// ID 8 fills each slot with a new event. A negative Num throws
			// NegativeArraySizeException in both cases.
			Obj = new CldLimitItem[Num];
			break;
		case 8:  // 漫游事件数组
			CldKtmcRoamEvent [] Events = new CldKtmcRoamEvent[Num];
			for ( int i = 0; i < Num; ++i ) {
				Events[i] = new CldKtmcRoamEvent();
			}
			Obj = Events;
			break;
		default:
			Obj = null;
			break;
		}
		return Obj;
	}
	
	/**
	 * Single data-flow listener, replaced by each setOnDataFlowListener call.
	 */
	private ICldDataFlowListener mDataFlowlistener = null;
	
	public void setOnDataFlowListener( ICldDataFlowListener l ) {
		mDataFlowlistener = l;
	}
	
	/**
	 * Forwards the five values unchanged; with no listener set, the update is silently dropped.
	 */
	public void onDataFlowChanged( int type, int received, int code, int ctlReceived, int ctlCode ) {
		if( mDataFlowlistener != null ) {
			mDataFlowlistener.onDataFlowChanged( type, received, code, ctlReceived, ctlCode );
		}
	}
	
	private native int initMethodAndField();
	
	///////////////////////////////////////////////////////////////////////////
	//// 基本环境
	
	public native		int initKclanBaseEnv();
	public native		int initProtocol( CldProtocolCfg 	ProtocolCfg );

    public native		int uninitBaseEnv();
    
    public native		int getDataFlow( int Type, 	CldDataFlow		dataFlow );
    
    public native		int log( int Level, String text );
    
    public native		int reportLogData( );
    
    public native		int reportOnlineStats( CldOnlineStatItem[]	statItems );
    

    /** 
   	 * 获取service服务器时间
   	 * @return long类型 从1970.1.1至今的秒数，如果返回值为0，调用不成功。
   	 */
    public native long	getSvrUTC( );
    
    /**
   	 * 设置UTC时间
   	 * @param CurUTCTime  当前UTC时间，是1970.1.1至今的秒数	
   	 * @return 0 成功， -1 失败
   	 */
    public native int   setCurUTC( long		CurUTCTime );
    
    public native int   downloadMapFile( 	int 	              	MapFileType,
    		                                String			  		SavePath );
    
    /**
   	 * 获取离线地图版本号
   	 * @return {@link} 地图版本号   ，失败返回null；
   	 */
    public native String  getOnlineMapVersion( );
    
    public native int     setLogFile( 	String      	FilePath,
    		                              int		  MaxFileSize );
    
    /** 
  	 * 获取KClan 各种服务的服务器地址
  	 * @param  SvrType {@link ECldKclanNetWorkType}
  	 *         SvrType 0  roam  ;1 Crowd ;2 user managerment ; 3 qps 
  	 * @return 服务器地址 ，失败返回null
  	 */
    public native  String   getSvrAddr( int        		SvrType );
    
    /** 
  	 * 检测KClan Service 通讯的版本号是否有变化，是否要删除本地资源。
  	 * @param pProVer   上次保存应用程序版本号
  	 * @param pMapVer   上次保存地图版本号
  	 * @return   < 0 失败;
  	 *             0 错误或者不用线程;
  	 *             1   成功;
  	 */
    public native int      CheckClearCache( String		pProVer,String	pMapVer );
    
    /** 
  	 * 设置KClan 各种服务的服务器地址
  	 * @param svrAddrCfg   服务器地址数据{@link CldSvrAddrCfg}
  	 * @return   0   成功;
  	 *            -1  失败;
  	 */
    public native int      SetSvrAddr( CldSvrAddrCfg		svrAddrCfg  );
    
    /** 
  	 * 设置登录后服务器返回的授权串
  	 * @param  Token 授权串 
  	 * @return   0   成功;
  	 *            -1  失败;
  	 */
    public native int      SetAuthentToken( String		Token );
    
    /** 
  	 * 设置用户终端手机号码
  	 * MobileNumber 手机号码
  	 * @return <br>
  	 *         1 成功,空号码；<br>
  	 *         0 成功,有效号码；<br>
  	 *         -1 失败<br>
  	 */
    public native int      SetUserMobileNumber(String MobileNumber);
    
    /** 
   	 * 获取用户session
   	 * @param session : 用户session
   	 * @return   0   成功;
   	 *            -1  失败;
   	 */
    public native int      getSession( CldSession session );
    
    /** 
   	 * 设置用户session
   	 * @param session : 用户session
   	 * @return   0   成功;
   	 *            -1  失败;
   	 */
    public native int      setSession( CldSession session );
    
    /** 
   	 * 是否使用开放接口
   	 * @param useOpenApi：1 使用开放接口；0 不使用开放接口
   	 * @return 返回之前上传的值
   	 */
    public native int      useOpenApi( int useOpenApi );
    
    
    
    // 限行数据返回的回调
    public ICldLimitDataListener LimitDataListener = null;
    /** 
   	 * 获取限行数据
   	 * @param parm:{@link} ，限行查询的参数
   	 * @return  0 请求成功，其他失败
   	 */
    public native int      getLimitData( CldLimitParam	parm );

}
