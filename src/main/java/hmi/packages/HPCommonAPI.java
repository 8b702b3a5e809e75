package hmi.packages;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine.HPArrayList;
import hmi.packages.HPDefine.HPByteArrayResult;
import hmi.packages.HPDefine.HPDPoint;
import hmi.packages.HPDefine.HPDoubleResult;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLong64Result;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPNaviResourceID;
import hmi.packages.HPDefine.HPPointer;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPDefine.HPSysTime;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPLocAPI.HPLocGpsData;
import hmi.packages.HPOSALDefine.HPRoadInfo;
import hmi.packages.HPOSALDefine.HPUserTextInfo;
import hmi.packages.HPOSALDefine.NAVI_UNIQUELINKID;
import hmi.packages.HPOSALDefine.NaviCamera;
import hmi.packages.HPOSALDefine.NaviDenote;
import hmi.packages.HPOSALDefine.NaviSafety;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;

/**
 * 该类包含HMI公共相关的API
 */
public class HPCommonAPI {
	
	
	// ////////////////////////////////////////////////////
	// 乾照坐标、KCode相互转换
	
	/**
	 * KCode转成乾照坐标    
	 * @param in_sKCode 32位KCode左对齐字符串
	 * @return
	 */
	public HPWPoint kCodeToWorld(String in_sKCode)
	{
		// The native result is cast to HPWPoint. A null result passes through as null; an object
		// of any other type throws ClassCastException.
		return (HPWPoint) hpKCodeToWorld(in_sKCode);
	}
	private native Object/*HPWPoint*/ hpKCodeToWorld(String in_sKCode);
	
	/**
	 * 乾照坐标转换成KCode   
	 * @param in_pWPoint
	 * @return 32位KCode左对齐字符串
	 */
	
	public String worldToKCode(HPWPoint in_pWPoint)
	{
		return hpWorldToKCode(in_pWPoint);
	}
	private native String hpWorldToKCode(Object/*HPWPoint*/ in_pWPoint);
 
	/**
	 * 大地坐标转换成乾照坐标
	 * @param in_pDPoint
	 * @param blEncrypted
	 * @param eType
	 * @return
	 */
	
	public HPWPoint geographicToWorld(HPDPoint in_pDPoint,boolean blEncrypted,int eType)
	{
		// The input format is chosen by eType; HPGeographicType lists DMS as 0 and DM as 1. A null
		// native result passes through the cast as null.
		return (HPWPoint) hpGeographicToWorld(in_pDPoint,blEncrypted,eType ); 
	}
	private native Object/*HPWPoint*/ hpGeographicToWorld(Object/*HPDPoint*/ in_pDPoint,boolean blEncrypted ,int eType); 
	
	/**
	 * 通过密文串转换成乾照坐标 
	 * @param in_sCiphertext
	 * @param out_pWPoint
	 * @return
	 */
	public int ciphertextToWorld(String in_sCiphertext, HPWPoint out_pWPoint)
	{
		return hpCiphertextToWorld(in_sCiphertext, out_pWPoint);
	}
	private native int hpCiphertextToWorld(String in_sCiphertext, Object/*HPWPoint*/ out_pWPoint);
	
	/**
	 * 通过密文串转换成乾照坐标 
	 * @param in_sCiphertext
	 * @param out_pWPoint
	 * @return
	 */
	public int ciphertextToWorld_Patch(String in_sCiphertext, HPWPoint out_pWPoint)
	{
		return hpCiphertextToWorld_Patch(in_sCiphertext, out_pWPoint);
	}
	private native int hpCiphertextToWorld_Patch(String in_sCiphertext, Object/*HPWPoint*/ out_pWPoint);

	
	// ////////////////////////////////////////////////////
	
	/**
	 * GPS数据WGS84坐标转换
	 * @param in_out_pLocParams  
	 * @return
	 */
	public int convertWGS84Coords(HPLocGpsData in_out_pLocParams)
	{	 
		return hpConvertWGS84Coords(in_out_pLocParams);
	}
	private native int hpConvertWGS84Coords(Object/*HPLocGpsData*/ in_out_pLocParams);
	
	
	// ////////////////////////////////////////////////////
	//md5校验

	/**
	 * md5获取
	 * @param in_pBuffer
	 * @param lBufferBytes
	 * @param out_pbMD5
	 * @return
	 */
	
	
	public int getMD5(byte[] in_pBuffer, int lBufferBytes, HPByteArrayResult out_pbMD5){
		// lBufferBytes is passed apart from the array, so a prefix of in_pBuffer can be hashed.
		// The wrapper does not check it against in_pBuffer.length.
		return hpGetMD5(in_pBuffer, lBufferBytes, out_pbMD5);
	}
	private native int hpGetMD5(Object/*byte[]*/ in_pBuffer, int lBufferBytes, Object/*HPByteArrayResult*/  out_pbMD5);
	
	/**
	 * md5校验
	 * @param in_pBuffer
	 * @param lBufferBytes
	 * @param in_pbMD5
	 * @param lMD5Bytes
	 * @return
	 */
	public boolean checkMD5(byte[] in_pBuffer, int lBufferBytes, byte[] in_pbMD5, int lMD5Bytes){
		// Both lengths travel beside their arrays and neither is checked here against the array
		// length.
		return hpCheckMD5(in_pBuffer, lBufferBytes, in_pbMD5, lMD5Bytes);
	}
	private native boolean hpCheckMD5(Object/*byte[]*/ in_pBuffer, int lBufferBytes,Object/*byte[]*/  in_pbMD5, int lMD5Bytes);

	// /////////////////////////////////////////////////////////////////////
	// 简繁转换
	/**
	 * 简体转繁体    
	 * @param in_uGBString
	 * @return 转换后的繁体字符串
	 */
	public String s2t(String in_uGBString){
		return hpS2t(in_uGBString);
	}
	private native String hpS2t(String in_uGBString);

	/**
	 * 繁体转简体   
	 * @param in_uBig5String
	 * @return 转换后的简体字符串
	 */
	public String t2s(String in_uBig5String){
		return hpT2s(in_uBig5String);
	}
	private native String hpT2s(String in_uBig5String);

	
	// /////////////////////////////////////////////////////////////////////
	//道路附带名称拼接
	
	/**
	 * 道路名称拼接
	 * @param in_puiRoadNo
	 * @param in_puiRoadName
	 * @return 拼接后的字符串
	 */
	public String roadNoAppendName(String in_puiRoadNo, String in_puiRoadName)
	{
		return hpRoadNoAppendName(in_puiRoadNo, in_puiRoadName);
	}
	private native String hpRoadNoAppendName(String in_puiRoadNo, String in_puiRoadName);

	
	// ////////////////////////////////////////////////////
	// 判断临近位置是否有高架道上道跨线桥
	
	/**
	 * 判断临近位置是否有高架道上道跨线桥
	 * @param in_ptPoint
	 * @param lRadius
	 * @param out_lpType
	 * @param out_ptNormal
	 * @param out_ptInterference
	 * @return
	 */
	public int checkNearbyInterference(HPWPoint in_ptPoint, int lRadius, HPLongResult out_lpType, HPWPoint out_ptNormal, HPWPoint out_ptInterference)
	{
		return hpCheckNearbyInterference(in_ptPoint, lRadius, out_lpType, out_ptNormal, out_ptInterference);
	}
	private native int hpCheckNearbyInterference(Object/*HPWPoint*/ in_ptPoint, int lRadius, Object/*HPLongResult*/ out_lpType, Object/*HPWPoint*/ out_ptNormal, Object/*HPWPoint*/ out_ptInterference);
	
	// ////////////////////////////////////////////////////
	// 通过道路uid获取2点式乾照坐标
	
	/**
	 * 通过道路uid获取2点式乾照坐标
	 * @param in_ptUIDArray 数组
	 * @param lNumOfUIDs 数组实际大小
	 * @param out_ptwPoints 获取到的点
	 * @param in_out_lpNumOfPoints  获取到的点数组的实际大小
	 * @return
	 */
	
	public int getPointsByUIDs(HPRoadUID[] in_ptUIDArray, int lNumOfUIDs, HPWPoint[] out_ptwPoints, HPLongResult in_out_lpNumOfPoints)
	{
		// lNumOfUIDs is passed beside the array and not checked against in_ptUIDArray.length. The
		// count holder is in/out by name: it goes in with a value and comes back with the number
		// of points.
		return hpGetPointsByUIDs(in_ptUIDArray, lNumOfUIDs, out_ptwPoints, in_out_lpNumOfPoints);
	}
	
	private native int hpGetPointsByUIDs(Object[]/*HPRoadUID*/ in_ptUIDArray, int lNumOfUIDs, Object[]/*HPWPoint*/ out_ptwPoints, Object/*HPLongResult*/ in_out_lpNumOfPoints);
	
	// ////////////////////////////////////////////////////
	// 获取临近道路信息列表
	
	/**
	 * 获取临近道路信息列表
	 * @param in_ptPoint
	 * @param lRadius
	 * @param out_ptRoadInfoArray
	 * @param in_out_lpArrayLength
	 * @return
	 */
	public int getNearbyRoadInfo(HPWPoint in_ptPoint, int lRadius, HPRoadInfo[] out_ptRoadInfoArray, HPLongResult in_out_lpArrayLength)
	{
		// The array and in_out_lpArrayLength travel separately, and the wrapper does not relate
		// them.
		return hpGetNearbyRoadInfo(in_ptPoint, lRadius, out_ptRoadInfoArray, in_out_lpArrayLength);
	}
	private native int hpGetNearbyRoadInfo(Object/*HPWPoint*/ in_ptPoint, int lRadius, Object[]/*HPRoadInfo*/ out_ptRoadInfoArray, Object/*HPLongResult*/ in_out_lpArrayLength);

	
	// ////////////////////////////////////////////////////////
	//根据汉字，获取对应的拼音首字母
	
	/**
	 * 输入汉字字符串，输出汉字首字母拼音字符串。
	 * @param uniBig 汉字字符串
	 * @param sLittle 拼音首字母字符串
	 * @return >=0表示成功转换字符数，< 0表示失败
	 */
	
	public int pinyinStr(String uniBig,String sLittle)
	{
		return hpPinyinStr(uniBig,sLittle);
	}
	private native int hpPinyinStr(String uniBig,String sLittle);
	  
	/**
	 * 输入汉字，输出汉字首字母拼音。
	 * @param wchar
	 * @param out_pyh
	 * @return >=0表示成功转换字符数，< 0表示失败
	 */
	
	public int wcpyh(int wchar,HPString out_pyh)
	{
		return hpWcpyh(wchar,out_pyh);
	}
	private native int hpWcpyh(int wchar,Object/*HPString*/ out_pyh);
	
	
	// ////////////////////////////////////////////////////
	// 点关键字搜索
	
	/**
	 * 点关键字搜索
	 * @param in_puiPoiName
	 * @param in_puiKeyWords
	 * @param eKeyWordType
	 * @param out_lpIndex
	 * @param in_out_lpNum
	 * @return
	 */
	
	public int keyWordStr(String in_puiPoiName,String in_puiKeyWords,int eKeyWordType,int[] out_lpIndex,HPLongResult in_out_lpNum)
	{
		return hpKeyWordStr(in_puiPoiName,in_puiKeyWords,eKeyWordType,out_lpIndex,in_out_lpNum);	
	}
	private native int hpKeyWordStr(String in_puiPoiName,String in_puiKeyWords,int eKeyWordType,Object/*int[]*/ out_lpIndex,Object/*HPLongResult*/ in_out_lpNum);
	

	// ////////////////////////////////////////////////////
	// 获取版本信息

	/**
	 * 获取版本信息
	 * @param eVersion
	 * @param out_pVersion
	 * @return
	 */
	public int getVersion(int eVersion,Object out_pVersion){
		// out_pVersion is untyped. The caller must pass the object type the native side expects
		// for the given eVersion, whose codes 0 to 4 are listed in HPVersionType.
		return hpGetVersion(eVersion,out_pVersion);
	}
	private native int hpGetVersion(int eVersion,Object out_pVersion);
	
	
	// ////////////////////////////////////////////////////
	// 获取用户路径
	/**
	 * 获取HMI配置文件、地图数据等的用户路径
	 * @param eType 
	 * @return pFilePath 
	 */
	public String getFilePath(int eType)	
	{
		// eType takes one of the HPFilePathType codes, 0 to 5.
		return hpGetFilePath(eType);
	}
	private native String hpGetFilePath(int eType);
	
	// ////////////////////////////////////////////////////
	// 地图文件检测
	
	/**
	 * 地图文件判断版本
	 * @param in_pBuffer
	 * @param in_Size
	 * @return
	 */
	
	public int countMapFilesEx(HPPointer in_pBuffer, int in_Size)
	{
		return hpCountMapFilesEx(in_pBuffer, in_Size) ;
	}
	private native int hpCountMapFilesEx(Object/*HPPointer*/ in_pBuffer, int in_Size);
	
	
	/**
	 * 地图文件检测
	 * @param in_pBuffer
	 * @param in_Size
	 * @param in_Order
	 * @param in_out_sFileName
	 * @return >0=checked正常， <0=invalid不正常
	 */
	public int checkMapFileEx( HPPointer in_pBuffer, int in_Size, int in_Order, HPString in_out_sFileName)
	{
		return hpCheckMapFileEx(in_pBuffer, in_Size, in_Order, in_out_sFileName);
	}
	private native int hpCheckMapFileEx(Object/*HPPointer*/ in_pBuffer, int in_Size, int in_Order, Object/*HPString*/in_out_sFileName);

	
	// ////////////////////////////////////////////////////
	// 地图文件判断版本
	public int countMapFiles()
	{
		return hpCountMapFiles();
	}
	private native int hpCountMapFiles();
	
	/**
	 * 地图文件检测
	 * @param lIndex
	 * @param out_sFileName
	 * @return
	 */
	public int checkMapFile(int lIndex, HPString out_sFileName)
	{
		return hpCheckMapFile(lIndex, out_sFileName);
	}
	private native int hpCheckMapFile(int lIndex, Object/*HPString*/ out_sFileName);

	
	// ////////////////////////////////////////////////////
	// RoadWorks相关接口
	
	/**
	 * 合并RoadWorks数据
	 * @param sFileName
	 * @param ReCRoadWorks
	 * @return  >=0表示添加的点数， <0表示失败
	 */
	
	public int compositeRoadWorks(String sFileName,HPCommonRecallRoadWorksListener ReCRoadWorks )
	{
		return hpCompositeRoadWorks( sFileName , ReCRoadWorks);
	}
	private native int hpCompositeRoadWorks(String sFileName,Object/*HPCommonRecallRoadWorksListener*/ ReCRoadWorks);
	
	
	/**
	 * 开启交通工程中的RoadWorks数据
	 * @return >=0表示添加的点数，< 0表示失败
	 */
	public int openRoadworks()
	{
		return hpOpenRoadworks();
	}
	private native int hpOpenRoadworks();
	
	
	
	/**
	 * 关闭交通工程中的RoadWorks数据
	 * @return >=0表示添加的点数, <0表示失败
	 */
	public int closeRoadworks()
	{
		return hpCloseRoadworks();
	}
	private native int hpCloseRoadworks();
	
	
	// 摄像头相关接口
	
	/**
	 * 打开摄像头
	 * @return >0=成功 <0=失败
	 */
	public int openCamera()
	{
		return hpOpenCamera();
	}
	
	private native int hpOpenCamera();
	
	
	
	/**
	 * 关闭摄像头
	 * @return
	 */
	public int closeCamera()
	{
		return hpCloseCamera();		
	}
	
	private native int hpCloseCamera();

	
	// ////////////////////////////////////////////////////
	// 网络相关接口设置
	
	/**
	 * 网络相关接口设置
	 * @param eType
	 * @param pParams
	 * @return
	 */
	public int setOnlineParams(int eType , Object pParams){
		// The three trace calls bracket the lock: one on entry, one after SynMapViewUpdate is
		// acquired, one before returning. A log showing only the first means the thread is still
		// waiting for the monitor.
		HPLog.d(HPLog.getMethodName());
		// The native call runs while holding HPGLRenderer.SynMapViewUpdate, the same monitor
		// getCellIDsByRect takes. An online parameter change made here therefore cannot interleave
		// with a cell lookup, or with any other code that synchronizes on that object.
		synchronized (HPGLRenderer.SynMapViewUpdate)
		{
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetOnlineParams(eType , pParams);
			// For SwitchTMCSketch the view type depends only on whether pParams is null. Null
			// stores 0 and any non-null object stores 1, whatever value it wraps. The flag is
			// written whatever ret the native call returned, and it is written inside the lock, so
			// the native state and HPMapView.mMapViewType change together for any holder of
			// SynMapViewUpdate.
			if (eType == HPOnlineParamType.eHCOnlineParamType_SwitchTMCSketch)
			HPMapView.mMapViewType = (byte) ((pParams==null)?0:1); 
			HPLog.d(HPLog.getMethodName());
			return ret;
		}
	}
	
	private native int hpSetOnlineParams(int eType , Object pParams);
	
	
	// ////////////////////////////////////////////////////
	//根据省id获取省的边界点信息
	
	/**
	 * 根据省id获取省的边界点信息
	 * @param lProvinceID
	 * @param out_ptWPoints
	 * @param in_out_lpNum
	 * @return
	 */
	
	public int getProvincePolygon(int lProvinceID, HPWPoint[] out_ptWPoints, HPLongResult in_out_lpNum){
		// The polygon count holder is in/out by name and is not checked against
		// out_ptWPoints.length.
		return hpGetProvincePolygon(lProvinceID, out_ptWPoints, in_out_lpNum);
	}
	private native int hpGetProvincePolygon(int lProvinceID, Object[]/*HPWPoint*/ out_ptWPoints, Object/*HPLongResult*/ in_out_lpNum);

	
	// ////////////////////////////////////////////////////
	// 通过一串Unique Link 获取经过的2点式乾照坐标
	
	/**
	 * 通过一串Unique Link 获取经过的2点式乾照坐标
	 * @param ptUniqueLinkIDs 
	 * @param lNumOfUniqueLinkIDs 
	 * @param out_ptwPoints 
	 * @param in_out_lpNumOfPoints 
	 * @param lScaleValue 
	 * @return
	 */
	
	public int getPointsByUniqueLinks(NAVI_UNIQUELINKID[] ptUniqueLinkIDs, int lNumOfUniqueLinkIDs, HPWPoint[] out_ptwPoints, HPLongResult in_out_lpNumOfPoints, int lScaleValue)
	{
		// lNumOfUniqueLinkIDs is passed apart from ptUniqueLinkIDs and is not checked here.
		return hpGetPointsByUniqueLinks(ptUniqueLinkIDs, lNumOfUniqueLinkIDs, out_ptwPoints, in_out_lpNumOfPoints, lScaleValue);
	}
	private native int hpGetPointsByUniqueLinks(Object[]/*NAVI_UNIQUELINKID*/ ptUniqueLinkIDs, int lNumOfUniqueLinkIDs, Object[]/*HPWPoint*/ out_ptwPoints, Object/*HPLongResult*/ in_out_lpNumOfPoints, int lScaleValue);
	
	
	
	// ////////////////////////////////////////////////////
	// 根据一个点获取是否在地图范围内，并返回对应的HAD ID以及行政区ID
	
	/**
	 * 根据一个点获取是否在地图范围内，并返回对应的HAD ID
	 * @param in_wpPoint 乾照点
	 * @param in_out_lpDistrictID 行政ID
	 * @return
	 */
	
	public int fallinPackages(HPWPoint in_wpPoint, HPLongResult in_out_lpDistrictID)
	{
		return hpFallinPackages(in_wpPoint, in_out_lpDistrictID);
	}
	
	private native int hpFallinPackages(Object/*HPWPoint*/ in_wpPoint, Object/*HPLongResult*/ in_out_lpDistrictID);
	
	
	
	// ////////////////////////////////////////////////////
	// 根据乾照区域和地图比例尺获取搜地图所需要的包
	
	/**
	 * 根据乾照区域和地图比例尺获取地图搜包所需要的包
	 * @param in_lpWRect 需要渲染的地图区域
	 * @param lScaleValue 输入的比例尺
	 * @param out_lpCellIDs 返回的CellID数组
	 * @param lMaxNumOfCells
	 * @return
	 */
	
	public int getCellIDsByRect(HPLRect in_lpWRect, int lScaleValue, int[] out_lpCellIDs, int lMaxNumOfCells)
	{
		// Takes the same SynMapViewUpdate monitor as setOnlineParams, so the cell query never
		// overlaps a call to that method. lMaxNumOfCells is passed as given and not compared with
		// out_lpCellIDs.length, so keep it no larger than the array.
		synchronized (HPGLRenderer.SynMapViewUpdate)
		{
			return hpGetCellIDsByRect(in_lpWRect, lScaleValue, out_lpCellIDs, lMaxNumOfCells);
		}
	}
	
	private native int hpGetCellIDsByRect(Object/*HPLRect*/ in_lpWRect, int lScaleValue, Object/*int[]*/ out_lpCellIDs, int lMaxNumOfCells);
	
	
	// ////////////////////////////////////////////////////
	//其他参数设置
	
	/**
	 * 其他参数设置
	 * @param eType
	 * @param pParams
	 * @return
	 */
	public int setOtherParams(int eType , Object pParams){
			
		
			// The type of pParams depends on eType. HPOtherParamType names HPSafetyGdParams for
			// SetSafetyGDParams and HPCameraGdParams for SetCameraGDParams. Unlike
			// setOnlineParams, this call takes no lock.
			return hpSetOtherParams(eType , pParams);
			
		
	}
	
	private native int hpSetOtherParams(int eType , Object pParams);
	
	
	// ////////////////////////////////////////////////////
	// 旧地图版本设置
	/**
	 * 旧地图版本设置
	 * @param in_sDir 
	 * @param out_NumOldVersions 
	 * @return 
	 */
	public int setOldMapDir(String in_sDir, HPLongResult out_NumOldVersions)
	{
		return hpSetOldMapDir(in_sDir, out_NumOldVersions);
	}
	private native int hpSetOldMapDir(String in_sDir, Object/*HPLongResult*/ out_NumOldVersions);
	
	
	/**
	 * 返回旧地图版本号
	 * @param in_Order 名字在数组中的位置
	 * @return  名字详情
	 */
	public String getOldMapVersion(int in_Order)
	{
		return hpGetOldMapVersion(in_Order);
	}
	private native String hpGetOldMapVersion(int in_Order);
	 
	// ////////////////////////////////////////////////////
	// 下一交叉路口信息结构
	
	/**
	 * 下一交叉路口信息结构
	 * @param in_CellID 路险Cell ID
	 * @param in_LinkID 路险link ID
	 * @param in_Direction 搜索方向
	 * @param in_DistanceMax 查找当前路口之后的距离,单位米
	 * @param in_out_pInfo 
	 * @param in_out_ArrayLength 
	 * @return  >0= 正常返回数据数， -1= 搜索出错,未在道路上， -2= 数组过小, -3=搜索距离超出范围
	 */
	
	public int nextCrossInfo(int in_CellID, short in_LinkID, short in_Direction, int in_DistanceMax, NaviDenote[] in_out_pInfo, HPLongResult in_out_ArrayLength)
	{
		// in_LinkID is a short here, while getRoadNameByID and getRoadNameByLinkID take an int. A
		// link ID above 32767 wraps when narrowed; for example, (short) 40000 becomes -25536.
		return hpNextCrossInfo(in_CellID, in_LinkID, in_Direction, in_DistanceMax, in_out_pInfo, in_out_ArrayLength);
	}
	
	private native int hpNextCrossInfo(int in_CellID, short in_LinkID, short in_Direction, int in_DistanceMax, Object[]/*NaviDenote*/ in_out_pInfo, Object/*HPLongResult*/ in_out_ArrayLength);
	
	// ////////////////////////////////////////////////////
	// 获取限制信息
	/**
	 * 获取限制信息
	 * @param in_DistrictOrder  行政区order
	 * @param in_CellID 搜索CellID
	 * @param in_LinkID linkID
	 * @param in_out_pTRInfo 结构体
	 * @return ＞0成功 -1输入错误
	 */
	public int getTRInfo(short in_DistrictOrder, int in_CellID, short in_LinkID, HPNaviTRInfo in_out_pTRInfo)
	{
		// in_DistrictOrder and in_LinkID are shorts, so both are limited to -32768..32767.
		return hpGetTRInfo(in_DistrictOrder, in_CellID, in_LinkID, in_out_pTRInfo);
	}
	private native int hpGetTRInfo(short in_DistrictOrder, int in_CellID, short in_LinkID,Object/*HPNaviTRInfo*/ in_out_pTRInfo);
	
	// ////////////////////////////////////////////////////
	// 获取二进制数据限制信息
	/**
	 * 获取二进制数据限制信息
	 * @param in_DistrictOrder  行政区order
	 * @param in_CellID 搜索CellID
	 * @param in_LinkID linkID
	 * @param in_pBinary 二进制buffer
	 * @param in_out_Bytes buffer的大小
	 * @return ＞0成功 -1输入错误
	 */
	public int getTRText(short in_DistrictOrder, int in_CellID, short in_LinkID, HPString in_pBinary, HPLongResult in_out_Bytes)
	{
		// Same short limits on district order and link ID as getTRInfo.
		return hpGetTRText(in_DistrictOrder, in_CellID, in_LinkID, in_pBinary, in_out_Bytes);
	}
	private native int hpGetTRText(short in_DistrictOrder, int in_CellID, short in_LinkID, Object/*HPString*/ in_pBinary, Object/*HPLongResult*/ in_out_Bytes);
	
	//解析限制
	/**
	 * 解析CNF5限制二进制块
	 * @param in_pTRInfo 二进制块
	 * @param in_lOrder 顺序
	 * @param in_out_pRestraints 获取限制结构
	 * @return 0～表示解析完成的字节数 -1表示没找到
	 */
	public int parseRestraints(HPNaviTRInfo in_pTRInfo, int in_lOrder, HPNaviRestraints in_out_pRestraints)
	{
		return hpParseRestraints(in_pTRInfo, in_lOrder, in_out_pRestraints);
	}
	private native int hpParseRestraints(Object/*HPNaviTRInfo*/ in_pTRInfo, int in_lOrder, Object/*HPNaviRestraints*/ in_out_pRestraints);

	//解析复杂转弯
	/**
	 * 解析CNF5复杂转弯限制二进制块
	 * @param in_pTRInfo 二进制块
	 * @param in_lOrder 顺序
	 * @param in_out_pComplex 获取限制结构
	 * @return 0～表示解析完成的字节数 -1表示没找到
	 */
	public int parseComplexTurn(HPNaviTRInfo in_pTRInfo, int in_lOrder, HPNaviComplexTR in_out_pComplex)
	{
		return hpParseComplexTurn(in_pTRInfo, in_lOrder, in_out_pComplex);
	}
	private native int hpParseComplexTurn(Object/*HPNaviTRInfo*/ in_pTRInfo, int in_lOrder, Object/*HPNaviComplexTR*/ in_out_pComplex);
	
	//按ID获取路名
	/**
	 * 按Unique ID获取路名
	 * @param in_DistrictOrder 行政区域Order
	 * @param in_CellID CellID
	 * @param in_LinkID Link ID
	 * @param in_out_pName 存储路名
	 * @param in_BufferLen 存储路名长度
	 * @return 0～表示成功解析完成的字节数 ERR_GET_INDEX=未找到索引 ERR_READ_FILE=读文件错误 ERR_DECRYPT_DATA=解密错误
	 */
	public int getRoadNameByID(short in_DistrictOrder, int in_CellID, int in_LinkID, HPString in_out_pName, int in_BufferLen)
	{
		return hpGetRoadNameByID(in_DistrictOrder, in_CellID, in_LinkID, in_out_pName, in_BufferLen);
	}
	private native int hpGetRoadNameByID(short in_DistrictOrder, int in_CellID, int in_LinkID, Object/*HPString*/ in_out_pName, int in_BufferLen);
	
	//读取Trinfo数据
	/**
	 * 读取Trinfo数据
	 * @param in_DistrictID 行政区域ID
	 * @param in_pBinary 二进制块
	 * @param in_out_Bytes 二进制大小
	 * @return 0~表示成功 其他表示错误
	 */
	public int readTRInfoByDistrcit(int in_DistrictID, HPString in_pBinary, HPLongResult in_out_Bytes)
	{
		return hpReadTRInfoByDistrcit(in_DistrictID, in_pBinary, in_out_Bytes);
	}
	private native int hpReadTRInfoByDistrcit(int in_DistrictID, Object/*HPString*/ in_pBinary, Object/*HPLongResult*/ in_out_Bytes);
	
	//获取道路UID
	/**
	 * 获取道路UID
	 * @param in_CellID cell ID
	 * @param in_DistrictOrder 行政区Order
	 * @param in_LinkID Link ID
	 * @param iNumOfUID UID数量
	 * @param out_ptRoadUIDs 输出
	 * @return 0～表示成功 其他表示错误
	 */
	public int getRoadUIDByLinkID( int in_CellID, short in_DistrictOrder, short in_LinkID, short iNumOfUID, HPRoadUID[] out_ptRoadUIDs)
	{
		// The district order, link ID and iNumOfUID are all shorts. iNumOfUID is passed separately
		// from out_ptRoadUIDs and is not checked against its length.
		return hpGetRoadUIDByLinkID(in_CellID, in_DistrictOrder, in_LinkID, iNumOfUID, out_ptRoadUIDs);
	}
	private native int hpGetRoadUIDByLinkID(int in_CellID, short in_DistrictOrder, short in_LinkID, short iNumOfUID, Object/*HPRoadUID[]*/ out_ptRoadUIDs);
	 
	// ////////////////////////////////////////////////////
	//kCloud数据更新
	/**
	 * 数据更新
	 * @param eType
	 * @return
	 */
	
	public int updateKCloud(int eType)
	{
		return hpUpdateKCloud(eType) ;
	}
	private native int hpUpdateKCloud(int eType);
	
	
	
	/**
	 * kCloud数据更新状态
	 * @param eType
	 * @param out_lpDownload
	 * @param out_lpUpload
	 * @return
	 */
	public int getKCloudUpdatingStatus(int eType, HPLongResult out_lpDownload, HPLongResult out_lpUpload)
	{
		return hpGetKCloudUpdatingStatus(eType, out_lpDownload, out_lpUpload);
	}
	private native int hpGetKCloudUpdatingStatus(int eType, Object/*HPLongResult*/ out_lpDownload, Object/*HPLongResult*/ out_lpUpload);

	
	// ////////////////////////////////////////////////////
	
	/** 
	 * 获取地图初始坐标
	 * @param out_X
	 * @param out_Y
	 * @return
	 */
	
	public int getMapInitCoords(HPLongResult out_X, HPLongResult out_Y)
	{
		return hpGetMapInitCoords(out_X, out_Y);
	}
	private native int hpGetMapInitCoords(Object/*HPLongResult*/ out_X, Object/*HPLongResult*/ out_Y);
	
	// ////////////////////////////////////////////////////
	//清除内存中的阻抗数据
	
	/**
	 * 根据指定的区域ID，清除相应的阻抗
	 * @param in_pResourceID
	 * @return
	 */
	
	public int removeTmcStateInPool(HPNaviResourceID in_pResourceID)
	{
		return hpRemoveTmcStateInPool(in_pResourceID)  ;
	}
	private native int hpRemoveTmcStateInPool(Object/*HPNaviResourceID*/ in_pResourceID);
	
	
	// ////////////////////////////////////////////////////
	//通过指定的LInkID，获取相应的道路名称，道路名称属性，和道路名称类型
	/**
	 * 通过指定的LInkID，获取相应的道路名称、道路名称属性、和道路名称类型。
	 * @param in_CellID 搜索用Cell ID
	 * @param in_DistrictOrder 行政区order
	 * @param in_LinkID Link id
	 * @param out_wstrRoadName 找到的名字
	 * @param out_wstrRoadNo 名字详情
	 * @return
	 */
	
	public int getRoadNameByLinkID(int in_CellID, short in_DistrictOrder, int in_LinkID, HPString out_wstrRoadName, HPString out_wstrRoadNo)
	{
		return hpGetRoadNameByLinkID(in_CellID, in_DistrictOrder, in_LinkID, out_wstrRoadName, out_wstrRoadNo);
	}
	private native int hpGetRoadNameByLinkID(int in_CellID, short in_DistrictOrder, int in_LinkID, Object/*HPString*/ out_wstrRoadName, Object/*HPString*/ out_wstrRoadNo);
	
	
	// ////////////////////////////////////////////////////
	//************************************
	// Method:   	时间戳与日期相互转换函数
	// Access:     	public 
	// Parameter: 	HPSysTime in_pTime   乾照日期时间结构体，by-in, 不能为NULL
	// Parameter: 	long long * out_pulTimestamp  返回时间尺，UTC格式，精确到毫秒
	// Returns:   	int  成功，返回ERROR_OK
	//************************************
	
	public int dateTimeToUTCTimesStamp(HPSysTime in_pTime, HPLong64Result out_pulTimestamp)
	{
		// The result goes into HPLong64Result because a millisecond count leaves int range
		// quickly: 2,147,483,647 ms is only about 24.8 days.
		return hpDateTimeToUTCTimesStamp(in_pTime, out_pulTimestamp);
	}
	private native int hpDateTimeToUTCTimesStamp(Object/*HPSysTime*/ in_pTime, Object/*HPLong64Result*/ out_pulTimestamp);
	
	// ////////////////////////////////////////////////////
	//************************************
	// Method:  	设置用户数据文件
	// Access:    	public 
	// Parameter: 	String in_sDataName   用户定义数据文件名称，by-in
	// Parameter: 	int in_ReadOnly  1-上次关闭打开的如果不存在就创建 2-上次关闭打开的如果不存在就返回失败 3-强制删除重建
	// Returns:   	int  其它< 1，任意错误
	//************************************
	public int openUserData(String in_sDataName, int in_ReadOnly)
	{
		// Pairs with closeUserData. The meaning of in_ReadOnly values 1 to 3 is listed above.
		return hpOpenUserData(in_sDataName, in_ReadOnly);
	}
	private native int hpOpenUserData(String in_sDataName, int in_ReadOnly);
	
	//************************************
	// Method:    	关闭用户数据文件
	// Access:      public 
	// Returns:   	int  其它< 1，任意错误
	//************************************
	public int closeUserData()
	{
		return hpCloseUserData();
	}
	private native int hpCloseUserData();
	 
	
	// ////////////////////////////////////////////////////
	//获取临近道路名称
	/**
	 *  getNearbyRoadName
	 * @param in_ptPoint
	 * @param lRadius
	 * @param out_ptRoadInfoArray
	 * @param in_out_lpArrayLength
	 * @return
	 */
	public int getNearbyRoadName(HPWPoint in_ptPoint, int lRadius, HPRoadInfo[] out_ptRoadInfoArray, HPLongResult in_out_lpArrayLength)
	{
		// Same argument shape as getNearbyRoadInfo, with the array and its length passed
		// separately.
		return hpGetNearbyRoadName(in_ptPoint, lRadius, out_ptRoadInfoArray, in_out_lpArrayLength);
	}
	private native int hpGetNearbyRoadName(Object/*HPWPoint*/ in_ptPoint, int lRadius, Object[]/*HPRoadInfo*/ out_ptRoadInfoArray, Object/*HPLongResult*/ in_out_lpArrayLength);
	
	
	// ////////////////////////////////////////////////////
	//道路预定义限速 
	/**
	 * 道路预定义限速
	 * @return
	 */
	public int rslCalcBufferSize()
	{
		return hpRslCalcBufferSize();
	}
	
	 
	private native int hpRslCalcBufferSize();
	 
	// ////////////////////////////////////////////////////
	//根据文件名称 文件内存缓冲区和内存缓冲区大小打开RSL文件 
	/**
	 *  RslOpen
	 * @param in_sFileName  RSL文件名称  
	 * @param in_pBuffer   RSL文件内存缓冲区
	 * @param in_BufferSize  内存缓冲区大小
	 * @return
	 */
	public int RslOpen(String in_sFileName, HPPointer in_pBuffer, int in_BufferSize)
	{
		// The HPPointer buffer given here is the handle every later rsl call receives, up to
		// rslClose with the same buffer.
		return hpRslOpen(in_sFileName, in_pBuffer, in_BufferSize);
	}
	 
	private native int hpRslOpen(String in_sFileName, Object/*HPPointer*/ in_pBuffer, int in_BufferSize);
	 
	
	// ////////////////////////////////////////////////////
	//关闭文件 
	/**
	 * 关闭文件
	 * @param in_pBuffer 指定相应的RSL文件
	 * @return
	 */
	public int rslClose(HPPointer in_pBuffer)
	{
		return hpRslClose(in_pBuffer);
	}
	 
	private native int hpRslClose(Object/*HPPointer*/ in_pBuffer);
	
	
	// ////////////////////////////////////////////////////
	//添加RSL文件记录  
	/**
	 *  添加RSL文件记录
	 * @param in_pBuffer 指定RSL文件
	 * @param in_RoadUID 道路唯一ID
	 * @param in_CarSpeedLimit小型车限速 单位km/h
	 * @param in_TruckSpeedLimit大型车限速 单位km/h
	 * @param in_StartX起点X坐标 单位dml
	 * @param in_StartY起点Y坐标 单位dml
	 * @param in_EndX重点X坐标 单位dml
	 * @param in_EndY重点Y坐标 单位dml
	 * @return
	 */
	public int rslAddRecord(HPPointer in_pBuffer, int in_RoadUID, int in_CarSpeedLimit, int in_TruckSpeedLimit, int in_StartX, int in_StartY, int in_EndX, int in_EndY)
	{
		return hpRslAddRecord(in_pBuffer, in_RoadUID, in_CarSpeedLimit, in_TruckSpeedLimit, in_StartX, in_StartY, in_EndX, in_EndY);
	}
	
	 
	private native int hpRslAddRecord(Object/*HPPointer*/ in_pBuffer, int in_RoadUID, int in_CarSpeedLimit, int in_TruckSpeedLimit, int in_StartX, int in_StartY, int in_EndX, int in_EndY);
	
	
	// ////////////////////////////////////////////////////
	//**** 操作只读文件 ****//
	//读取指定的RSL文件到内存中 
	/**
	 * 读取指定的RSL文件到内存中
	 * @param in_sFileName RSL文件名称
	 * @param in_pBuffer RSL文件内存缓冲区
	 * @param in_BufferSize 内存缓冲区大小
	 * @return
	 */
	public int rslOpenReadonly(String in_sFileName, HPPointer in_pBuffer, int in_BufferSize)
	{
		// Same buffer handle convention as RslOpen, for read-only access.
		return hpRslOpenReadonly(in_sFileName, in_pBuffer, in_BufferSize);
	}
	
	private native int hpRslOpenReadonly(String in_sFileName, Object/*HPPointer*/ in_pBuffer, int in_BufferSize); 
	
	
	// ////////////////////////////////////////////////////
	//根据道路唯一ID查找该道路的限速记录条数 
	/**
	 * 根据道路唯一ID查找该道路的限速记录条数  
	 * @param in_pBuffer RSL文件内存缓冲区
	 * @param in_RoadUID 道路唯一ID
	 * @return
	 */
	public int rslGetNumRecords(HPPointer in_pBuffer, int in_RoadUID)
	{
		return hpRslGetNumRecords(in_pBuffer, in_RoadUID);
	}
	 
	private native int hpRslGetNumRecords(Object/*HPPointer*/ in_pBuffer, int in_RoadUID);
	
	
	// ////////////////////////////////////////////////////
	//根据道路唯一ID以及限速记录的顺序取对应限速参数 
	/**
	 *  根据道路唯一ID以及限速记录的顺序取对应限速参数 
	 * @param in_pBuffer RSL文件内存缓冲区
	 * @param in_RoadUID 道路唯一ID
	 * @param in_Order 顺序
	 * @param out_CarSpeedLimit 返回小型车限速 单位km/h
	 * @param out_TruckSpeedLimit 返回大型车限速 单位km/h
	 * @param out_StartX 返回起点X坐标 单位dml
	 * @param out_StartY 返回起点Y坐标 单位dml
	 * @param out_EndX 返回重点X坐标 单位dml
	 * @param out_EndY 返回重点Y坐标 单位dml
	 * @return 
	 */
	public int rslGetSpeed(HPPointer in_pBuffer, int in_RoadUID, int in_Order, HPLongResult out_CarSpeedLimit, HPLongResult out_TruckSpeedLimit, HPLongResult out_StartX, HPLongResult out_StartY, HPLongResult out_EndX, HPLongResult out_EndY)
	{
		// in_Order picks one of the records for in_RoadUID. rslGetNumRecords on the same buffer
		// and road UID gives how many there are.
		return hpRslGetSpeed(in_pBuffer, in_RoadUID, in_Order, out_CarSpeedLimit, out_TruckSpeedLimit, out_StartX, out_StartY, out_EndX, out_EndY);
	}
	
	private native int hpRslGetSpeed(Object/*HPPointer*/ in_pBuffer, int in_RoadUID, int in_Order, Object/*HPLongResult*/ out_CarSpeedLimit, Object/*HPLongResult*/ out_TruckSpeedLimit, Object/*HPLongResult*/ out_StartX, Object/*HPLongResult*/ out_StartY, Object/*HPLongResult*/ out_EndX, Object/*HPLongResult*/ out_EndY); 
	
	
	// ////////////////////////////////////////////////////
	//根据文件指针得到RSL文件记录总数 
	/**
	 * 根据文件指针得到RSL文件记录总数 
	 * @param in_pBuffer RSL文件内存缓冲区
	 * @return
	 */
	public int rslGetNumAllRecords(HPPointer in_pBuffer)
	{
		return 	hpRslGetNumAllRecords(in_pBuffer);
	}
	
	private native int hpRslGetNumAllRecords(Object/*HPPointer*/ in_pBuffer);
	
	
	// ////////////////////////////////////////////////////
	//根据文件指针依次取RSL文件中的记录 
	/**
	 * 根据文件指针依次取RSL文件中的记录 
	 * @param in_pBuffer RSL文件内存缓冲区
	 * @param out_RoadUID 返回道路唯一ID
	 * @param out_CarSpeedLimit 返回小型车限速 单位km/h
	 * @param out_TruckSpeedLimit 返回大型车限速 单位km/h
	 * @param out_StartX 返回起点X坐标 单位dml
	 * @param out_StartY 返回起点Y坐标 单位dml
	 * @param out_EndX 返回重点X坐标 单位dml
	 * @param out_EndY 返回重点Y坐标 单位dml
	 * @return
	 */
	public int rslGetNextRecord(HPPointer in_pBuffer, HPLongResult out_RoadUID, HPLongResult out_CarSpeedLimit, HPLongResult out_TruckSpeedLimit, HPLongResult out_StartX, HPLongResult out_StartY, HPLongResult out_EndX, HPLongResult out_EndY)
	{
		// Each call yields the next record from the buffer. rslGetNumAllRecords on the same buffer
		// gives the total to expect.
		return hpRslGetNextRecord(in_pBuffer, out_RoadUID, out_CarSpeedLimit, out_TruckSpeedLimit, out_StartX, out_StartY, out_EndX, out_EndY);
	}
	
	private native int hpRslGetNextRecord(Object/*HPPointer*/ in_pBuffer, Object/*HPLongResult*/ out_RoadUID, Object/*HPLongResult*/ out_CarSpeedLimit, Object/*HPLongResult*/ out_TruckSpeedLimit, Object/*HPLongResult*/ out_StartX, Object/*HPLongResult*/ out_StartY, Object/*HPLongResult*/ out_EndX, Object/*HPLongResult*/ out_EndY);
	
	
	// ////////////////////////////////////////////////////
	/** 设置HP地图数据文件 */
	
	/**
	 * 设置HP地图数据文件 
	 * @param in_sDataName  数据文件名称，by-in, 不能为NULL，for utf8
	 * @param in_ReadOnly   密钥
	 * @return
	 */
	public int openHPMapData(String in_sDataName, int in_ReadOnly)
	{
		// Pairs with closeHPMapData.
		return hpOpenHPMapData(in_sDataName, in_ReadOnly);
	}
	
	private native int hpOpenHPMapData(String in_sDataName, int in_ReadOnly);
	
	
	
	
	// ////////////////////////////////////////////////////
	/** 关闭数据文件 */
	public int closeHPMapData()
	{
		return 	hpCloseHPMapData();
	}
	
	private native int hpCloseHPMapData();
	
	
	// ////////////////////////////////////////////////////

	//输出内存验证结果,  比对in_sFileName的计算结果是否一致
	/**
	 * 输出内存验证结果,  比对in_sFileName的计算结果是否一致
	 * @param in_sFileName   用来验证的文件名，用于和本次内存验证结果比较
	 * @return <0 没有密钥 >0正常
	 */
	public int debugMemBlock(String in_sFileName)
	{
		return hpDebugMemBlock(in_sFileName);
	}
	
	private native int hpDebugMemBlock(String in_sFileName);
	 
	// ////////////////////////////////////////////////////

	// 获取Detail层Link,返回数为实际获取个数

	/**
	 * 获取Detail层Link,返回数为实际获取个数
	 * @param in_CellID cellID
	 * @param in_DistrictOrder  行政区Order
	 * @param in_LinkID linkID 
	 * @param out_ptUniLinkID  unique link
	 * @param in_out_lpNum  数量
	 * @return  ＞0 表示正常返回 其他表示错误
	 */
	public int getDetailUniLinks(int in_CellID, short in_DistrictOrder, int in_LinkID, HPUniqueLinkId[] out_ptUniLinkID, HPLongResult in_out_lpNum)
	{
		return hpGetDetailUniLinks(in_CellID, in_DistrictOrder, in_LinkID, out_ptUniLinkID, in_out_lpNum);
	}
	private native int hpGetDetailUniLinks(int in_CellID, short in_DistrictOrder, int in_LinkID, Object/*HPUniqueLinkId[]*/ out_ptUniLinkID, Object/*HPLongResult*/ in_out_lpNum);
	
	
	
	// ////////////////////////////////////////////////////
	// HMI Plugins
	
	/**
	 * 周边Bitmap，读取多个文件HMIuserbgraphic
	 * @param in_Level
	 * @param in_X
	 * @param in_Y
	 * @param in_Radius
	 * @param in_NumLayers
	 * @param in_pLayerIDArray
	 * @param in_NumTypeCodes
	 * @param in_pTypeCodeArray
	 * @param in_out_pTextInfoArray
	 * @param in_ArrayLength
	 * @return
	 */
	public int nearbyUserText(int in_Level, int in_X, int in_Y, int in_Radius, int in_NumLayers, int[] in_pLayerIDArray, int in_NumTypeCodes, int[] in_pTypeCodeArray, HPUserTextInfo[] in_out_pTextInfoArray, int in_ArrayLength)
	{
		// in_NumLayers, in_NumTypeCodes and in_ArrayLength are passed beside their arrays and none
		// is checked against that array's length.
		return hpNearbyUserText(in_Level, in_X, in_Y, in_Radius, in_NumLayers, in_pLayerIDArray, in_NumTypeCodes, in_pTypeCodeArray, in_out_pTextInfoArray, in_ArrayLength);
	}
	
	private native int hpNearbyUserText(int in_Level, int in_X, int in_Y, int in_Radius, int in_NumLayers, Object/*int[]*/ in_pLayerIDArray, int in_NumTypeCodes, Object/*int[]*/ in_pTypeCodeArray, Object/*HPUserTextInfo[]*/ in_out_pTextInfoArray, int in_ArrayLength);

	
	// ************************************

	// 获取自定义文本内容

	/**
	 * 获取自定义文本内容HMIuserbgraphic
	 * @param in_pTextInfo
	 * @param in_out_pTextBuffer
	 * @return
	 */
	public int getUserText(HPUserTextInfo in_pTextInfo, HPString in_out_pTextBuffer)
	{
		return hpGetUserText(in_pTextInfo, in_out_pTextBuffer);
	}
	private native int hpGetUserText(Object/*HPUserTextInfo*/ in_pTextInfo, Object/*HPString*/ in_out_pTextBuffer);

	// ************************************

	// 获取自定义POI通内容
	
	/**
	 * 获取自定义POI内容, 通过VSN
	 * @param hVSN
	 * @param plCellIDs
	 * @param lNumOfCell
	 * @param plLayerIDs
	 * @param lNumOfLayer
	 * @param in_plTypeCodeArr
	 * @param lNumOfTypeCode
	 * @param in_out_pPointArray
	 * @param in_out_pArrayLength
	 * @return
	 */
	public int getUserBGPointObj(int hVSN, int[] plCellIDs, int lNumOfCell, int[] plLayerIDs, int lNumOfLayer, int[] in_plTypeCodeArr, int lNumOfTypeCode, HPUserBGPoint[] in_out_pPointArray, HPLongResult in_out_pArrayLength)
	{
		
		// lNumOfCell, lNumOfLayer and lNumOfTypeCode travel beside their arrays and are not
		// compared with the array lengths here.
		return hpGetUserBGPointObj(hVSN, plCellIDs, lNumOfCell, plLayerIDs, lNumOfLayer, in_plTypeCodeArr, lNumOfTypeCode, in_out_pPointArray, in_out_pArrayLength);
	}
	
	private native int hpGetUserBGPointObj(int hVSN, Object/*int[]*/ plCellIDs, int lNumOfCell, Object/*int[]*/ plLayerIDs, int lNumOfLayer, Object/*int[]*/ in_plTypeCodeArr, int lNumOfTypeCode, Object/*HPUserBGPoint[]*/ in_out_pPointArray, Object/*HPLongResult*/ in_out_pArrayLength);
	
	
	// ////////////////////////////////////////////////////
	// 判断CellID的Level
	
	/**
	 * 判断CellID的Level
	 * @param lCellID cellID
	 * @return
	 */
 
	public int getLevelByCellID(int lCellID)
	{
		return hpGetLevelByCellID(lCellID);
	}	
	private native int hpGetLevelByCellID(int lCellID);
	
	
	
	// ////////////////////////////////////////////////////
	/** 获取当前Scale段对应的级别
	 * 针对7.0地图之前规则： Level13和Level12级别、Level12和Level11级别、Level9和Level7级别、Level5和Level4级别默认2:1的匹配规则；
	 * 针对7.0地图之后规则：仅针对三级路网级别的地图，级别3、6、9、12、13
	 */
	
	/** 
	 * 获取当前Scale段对应的级别
	 * @param in_MapScale
	 * @param out_Level
	 * @return
	 */
	public int getLevelByScaleValue(int in_MapScale, HPLongResult out_Level)
	{
		return hpGetLevelByScaleValue(in_MapScale, out_Level);		
	}
	private native int hpGetLevelByScaleValue(int in_MapScale, Object/*HPLongResult*/ out_Level);
	
	
	// ////////////////////////////////////////////////////
	// 查询道路限制信息
	
	/**
	 * 查询道路限制信息, 注意返回0不一定是没有限制
	 * @param in_DistrictOrder  行政区order
	 * @param in_CellID  cell ID
	 * @param in_LinkID  linkID
	 * @param in_out_pTRInfo  结构体
	 * @return >0成功  -1输入错误
	 */
	public int getOnlineTRInfo(short in_DistrictOrder, int in_CellID, short in_LinkID, HPNaviTRInfo in_out_pTRInfo)
	{
		// Same argument types and short limits as getTRInfo. The javadoc warns that a result of 0
		// does not by itself mean there is no restriction.
		return hpGetOnlineTRInfo(in_DistrictOrder, in_CellID, in_LinkID, in_out_pTRInfo);
	}
	private native int hpGetOnlineTRInfo(short in_DistrictOrder, int in_CellID, short in_LinkID,Object/*HPNaviTRInfo*/ in_out_pTRInfo);
	
	// ////////////////////////////////////////////////////
	// 重置所有标志
	public int resetRegionDataFlags()
	{
		
		return hpResetRegionDataFlags();
	}
	private native int hpResetRegionDataFlags();

	// ////////////////////////////////////////////////////
	
	/**
	 * 输出DEBUG信息
	 * @param outputMsg 
	 * @param iType
	 * @return
	 */
	
	public int outputDebugMsg(String outputMsg,int iType)
	{
		return hpOutputDebugMsg(outputMsg, iType);
	}
	private native int hpOutputDebugMsg(Object/*String*/ outputMsg,int iType);
	
	// ////////////////////////////////////////////////////
	/**
	 * 关闭指定行政区的文件
	 * @param in_DistrictID
	 * @return
	 */
	public int closeRegionFileById( int in_DistrictID)
	{
		return hpCloseRegionFileById(in_DistrictID);
	}
	private native int hpCloseRegionFileById( int in_DistrictID);

	// ////////////////////////////////////////////////////
	
	//获取路网包份数
	
	/**
	 * 获取路网包份数
	 * @return
	 */
	public int getNumOfPacketFiles()
	{
		return hpGetNumOfPacketFiles();
	}
	private native int hpGetNumOfPacketFiles();
	

	// ////////////////////////////////////////////////////
	//获取路网包文件名（含路径）
	
	/**
	 * 根据给出的区域,获取相应的文件实际名称(可以绝对路径,也可以相对路径) 提供给打开文件接口使用
	 * @param in_sDir 目录路径,如果打开当前目录下的文件,该值为空 即: ""
	 * @param in_FileOrder
	 * @param in_DistrictID
	 * @param in_out_sFileName
	 * @return
	 */
	public int getPacketFileName(String in_sDir, int in_FileOrder, int in_DistrictID, HPString in_out_sFileName)
	{
		return hpGetPacketFileName(in_sDir, in_FileOrder, in_DistrictID, in_out_sFileName);
	}
	private native int hpGetPacketFileName(Object/*String*/ in_sDir, int in_FileOrder, int in_DistrictID, Object/*HPString*/ in_out_sFileName);
	

	// ////////////////////////////////////////////////////
	//关闭指定路网包
		
	/**
	 * 关闭指定路网包
	 * @param in_DistrictID
	 * @return
	 */
	public int closeMapFile( int in_DistrictID)
	{
		return hpCloseMapFile(in_DistrictID);
	}
	private native int hpCloseMapFile( int in_DistrictID);
	

	// ////////////////////////////////////////////////////
	//删除单个D buffer数据
	/**
	 * DeleteDBufData 
	 * @param iDistrictOrder
	 * @return
	 */
	
	public int deleteDBufData(int iDistrictOrder)
	{
		return hpDeleteDBufData(iDistrictOrder);
	}
	private native int hpDeleteDBufData(int iDistrictOrder);

	// ////////////////////////////////////////////////////

	// 通过getAll获取的MapID,以及addDistrict操作顺序的相互转换
	
	/**
	 * 通过getAll获取的MapID,以及addDistrict操作顺序的相互转换
	 * @param in_DistrictID
	 * @return
	 */
	public int getDistrictOrder(int in_DistrictID)
	{
		// Converts a district ID to its order. getDistrictID does the reverse, and methods taking
		// in_DistrictOrder as a short accept only orders up to 32767.
		return hpGetDistrictOrder(in_DistrictID);
	}
	 
	private native int hpGetDistrictOrder(int in_DistrictID);

	// ////////////////////////////////////////////////////
	/**
	 * 通过getAll获取的MapID,以及addDistrict操作顺序的相互转换
	 * @param in_DistrictOrder
	 * @return
	 */
	public int getDistrictID(int in_DistrictOrder)
	{
		// Inverse of getDistrictOrder.
		return hpGetDistrictID(in_DistrictOrder);
	}
	
	private native int hpGetDistrictID(int in_DistrictOrder);

	// ////////////////////////////////////////////////////

	// 切换至纯在线搜索模式
	/**
	 * 切换至纯在线搜索模式
	 * @return
	 */
	public int gotoPureOnlineMode()
	{
		return hpGotoPureOnlineMode();
	}
	private native int hpGotoPureOnlineMode();

	// ////////////////////////////////////////////////////

	// DEBUG 用
	
	/**
	 * DEBUG 用
	 * @param in_CellID
	 * @param in_X
	 * @param in_Y
	 * @param out_X
	 * @param out_Y
	 * @return
	 */
	public int unnormalizeXY(int in_CellID, int in_X, int in_Y, HPLongResult out_X, HPLongResult out_Y)
	{
		return hpUnnormalizeXY(in_CellID, in_X, in_Y, out_X, out_Y);
	}
	private native int hpUnnormalizeXY(int in_CellID, int in_X, int in_Y, Object/*HPLongResult*/ out_X, Object/*HPLongResult*/ out_Y);
	 

	// ////////////////////////////////////////////////////

	public int getAllLinkIDsByUniqueID( int in_CellID, int in_UniqueID, HPLongResult in_out_NumLinkIDs, HPUniqueLinkId[] in_out_LinkIDArray)
	{
		return hpGetAllLinkIDsByUniqueID(in_CellID, in_UniqueID, in_out_NumLinkIDs, in_out_LinkIDArray);
	}
	private native int hpGetAllLinkIDsByUniqueID(int in_CellID, int in_UniqueID, Object/*HPLongResult*/ in_out_NumLinkIDs, Object/*HPUniqueLinkId[]*/ in_out_LinkIDArray);
	
	
	// ////////////////////////////////////////////////////
	// 点是否在HAD 数据库中
	
	
	
	/** 点是否在HAD 数据库中
	 * @param ptWPoints
	 * @param lpDalRet
	 * @return
	 */
	public int isPointInHAD(HPWPoint ptWPoints, HPLongResult lpDalRet )   
	{
		return hpIsPointInHAD(ptWPoints, lpDalRet);
	}
	private  native int hpIsPointInHAD(Object/*HPWPoint*/ ptWPoints, Object/*HPLongResult*/ lpDalRet);
	
	
	// ////////////////////////////////////////////////////
	// 根据cellID获取对应cell的范围
	
	/**
	 * 根据cellID获取对应cell的范围
	 * @param in_lCellID
	 * @param out_plRect 
	 * @return
	 */
	public int getCellBounds( int in_lCellID, HPLRect out_plRect)
	{
		return hpGetCellBounds(in_lCellID,out_plRect);
	}
	private  native int hpGetCellBounds( int in_lCellID, Object/*HPLRect */out_plRect);
	
	
	// ////////////////////////////////////////////////////
	//设置在线接口版本号
	
	/**
	 * 设置在线接口版本号
	 * @param in_DistrictID
	 * @param in_Version
	 * @return
	 */
	public int setOnlineMapVersion(int in_DistrictID, String in_Version)
	{
		return hpSetOnlineMapVersion(in_DistrictID, in_Version);
	}
	
	private native int hpSetOnlineMapVersion(int in_DistrictID, String in_Version);
	
	public int setLogSwitch(int in_switch)
	{
		return hpSetLogSwitch(in_switch);
	}
	 
	private native int hpSetLogSwitch(int in_switch);
	
	//使用DistrictID获得对应的版本信息
	/**
	 *  使用DistrictID获得对应的版本信息
	 * @param in_DistrictID
	 * @param out_Version
	 * @return
	 */ 
	public int getMapVersionByDistrictID(int in_DistrictID, HPString out_Version)
	{
		
		return hpGetMapVersionByDistrictID(in_DistrictID, out_Version);
	}
	
	private native int hpGetMapVersionByDistrictID(int in_DistrictID, Object/*HPString*/ out_Version);
	
	//获取当前点的深度
	
	/**
	 * @param x
	 * @param y
	 * @param roadUID
	 * @param out_zLevel
	 * @param out_zMeters
	 * @return
	 */
	public int getMapCoordZDepth(int x, int y, int roadUID, HPLongResult out_zLevel, HPDoubleResult out_zMeters)
	{
		// The depth comes back twice: as a level in a long holder and in metres in a double
		// holder.
		return hpGetMapCoordZDepth( x, y, roadUID, out_zLevel, out_zMeters);
		 
	}
	
	private native int hpGetMapCoordZDepth(int x, int y, int roadUID, Object/*HPLongResult*/ out_zLevel, Object/*HPDoubleResult*/ out_zMeters);
	
	
	//根据行政ID,获取一个行政所在的框
	/**
	 * 根据行政ID,获取一个行政所在的框
	 * @param in_DistrictID
	 * @param out_MinX
	 * @param out_MinY
	 * @param out_MaxX
	 * @param out_MaxY
	 * @return
	 */
	public int getDistrictBox(int in_DistrictID, HPLongResult out_MinX, HPLongResult out_MinY, HPLongResult out_MaxX, HPLongResult out_MaxY)
	{
		return hpGetDistrictBox( in_DistrictID,out_MinX,out_MinY,out_MaxX,out_MaxY);
	}
	
	private native int hpGetDistrictBox( int in_DistrictID,Object/* HPLongResult*/out_MinX,Object/*HPLongResult*/out_MinY,Object/*HPLongResult*/out_MaxX,Object/*HPLongResult*/out_MaxY);

	
	
	// /////////////////////////////////
	/**
	 * 添加地图文件搜索路径
	 * @param in_sMapFileDir
	 * @return
	 */
	 public int addSearchPath(String in_sMapFileDir)
	 {
		 return hpAddSearchPath(in_sMapFileDir);
	 }

	private native int hpAddSearchPath(Object/* String*/in_sMapFileDir);
	 
	
	/**
	 * The only native method exposed directly, with no typed wrapper in front of it.
	 */
	public native boolean checkLicense(String sLicense);

	//////////////****************自定义结构体*****************//////////////////

	/**
	 * 文件路径类型
	 */
	public final static class HPFilePathType {

		/** 	HMIBGLib需要的相关Draw_Data_xx文件路径		*/
		public static final int eHCFilePathType_HmiParams = 0x00000;

		/** 	用户地图数据路径，接受绝对路径与相对路径	*/
		public static final int eHCFilePathType_MapData = 0x00001;

		/** 	tts文件路径 */
		public static final int eHCFilePathType_TTS = 0x00002;

		/** 	与导航相关的文件路径 */
		public static final int eHCFilePathType_LocParams = 0x00003;

		/** 	ClientPoi等 */
		public static final int eHCFilePathType_Poi = 0x00004;

		/** 	JV文件路径 */
		public static final int eHCFilePathType_JV = 0x00005;

	};

	/**
	 * 大地坐标格式
	 */
	public final class HPGeographicType {

		/** 度分秒 */
		public static final int eGeographicType_DMS = 0;

		/** 度分 */
		public static final int eGeographicType_DM = 1;
	}

	/**
	 * kCloud数据类型
	 */
	public static final class HPKCloudDataType {
		/**
		 * Every non-zero value is a distinct power of two, from 1 (2^0) up to 65536 (2^16). Types
		 * can therefore be OR-combined and tested with &, for example AddressBook | HistoryTrack =
		 * 1 | 8 = 9. None is 0 and carries no bit.
		 */
		public static final int eHCKCloudDataType_None = 0;
		public static final int eHCKCloudDataType_AddressBook = 1;
		public static final int eHCKCloudDataType_CustomCamera = 2;
		public static final int eHCKCloudDataType_HistoryPosition = 4;
		public static final int eHCKCloudDataType_HistoryTrack = 8;
		public static final int eHCKCloudDataType_OffenUsed = 16;
		public static final int eHCKCloudDataType_RouteScheme = 32;
		public static final int eHCKCloudDataType_Detour = 64;
		public static final int eHCKCloudDataType_Commuter = 128;
		public static final int eHCKCloudDataType_Travel = 256;
		public static final int eHCKCloudDataType_Personal = 512;
		public static final int eHCKCloudDataType_Truck = 1024;
		public static final int eHCKCloudDataType_TmcSubscribe = 2048;
		public static final int eHCKCloudDataType_RouteRecord = 4096;
		public static final int eHCKCloudDataType_ShareMap = 8192;
		public static final int eHCKCloudDataType_CollectShareMap = 16384;
		public static final int eHCKCloudDataType_CharactPoi = 32768;
		/**
		 * 65536 is bit 16, beyond the range of a short. A combined mask has to be kept in an int
		 * or wider, or this type is lost.
		 */
		public static final int eHCKCloudDataType_CollectCharactPoi = 65536;
	}

	/**
	 * 临近干扰道路类型
	 */
	public static final class HPNearbyInterferenceType {
		/**
		 * These are consecutive codes from 0 to 5, not bit flags, so compare them with == rather
		 * than masking.
		 */
		public static final int eNearbyInterferenceType_None = 0;
		public static final int eNearbyInterferenceType_High = 1;
		public static final int eNearbyInterferenceType_Bridge = 2;
		public static final int eNearbyInterferenceType_Viaduct = 3;
		public static final int eNearbyInterferenceType_SubRoad = 4;
		public static final int eNearbyInterferenceType_Tunnel = 5;
	}

	/**
	 * 摄像头GD设置相关参数
	 */
	public static final class HPCameraGdParams {

		/**
		 * 优先级数组首地址，具体请参考类型 eCameraSubTypeCode。<BR>
		 * 设置为NULL时，使用默认优先级 <BR>
		 * 该指针在适配器中不会存储，无需保持有效，适配器返回前未使用完则自适配器内重新复制一份(已含空即结尾时不再复制)
		 */

		private Object lpPriorityArray;

		// 优先级数组设置,单个优先值用法，HPCameraGDSubTypeCode,值越小，越是优先红绿灯测速摄像<BR>
		//默认使用用eCameraGDSubTypeCode_TrafficLightControl,如果要自己改变最大提醒优先，这可以通过这个参数修改。

		public int[] getPriorityArray() {
			// The field is typed Object and cast back here, so this returns exactly the array
			// given to setPriorityArray, not a copy. It returns null when nothing was set, which
			// the field comment treats as "use the default priority".
			return (int[]) lpPriorityArray;
		}
		public void setPriorityArray(int[] lpPriorityArray) {
			// Keeps a reference to the caller's array, so changes made to it after this call are
			// visible to getPriorityArray.
			this.lpPriorityArray = lpPriorityArray;
		}


		/** 优先级数值数量(最大提醒个数)，取值范围为[1 , 7], 默认为7，适配器设置值比较0-1进行有效性校验<BR> */
		private int  lNumOfPriority;
		public int getNumOfPriority() {
			return lNumOfPriority;
		}
		/**
		 * No range check is done here; any int is stored and returned unchanged.
		 */
		public void setNumOfPriority(int lNumOfPriority) {
			this.lNumOfPriority = lNumOfPriority;
		}
		 

	};

	/**
	 * 安全GD设置相关参数
	 */
	public static final class HPSafetyGdParams {

		/**
		 * 优先级数组首地址，使用类型 eSafetySubTypeCode。<BR>
		 * 设置为NULL时，使用默认优先级 <BR>
		 * 该指针在适配器中不会存储，无需保持有效，适配器返回前未使用完则自适配器内重新复制一份(已含空即结尾时不再复制)
		 */
		
		private Object lpPriorityArray;
		/**
		 * Same pattern as in HPCameraGdParams: an Object field cast back to int[], giving null
		 * when unset.
		 */
		public int[] getPriorityArray() {
			return (int[]) lpPriorityArray;
		}
		public void setPriorityArray(int[] lpPriorityArray) {
			this.lpPriorityArray = lpPriorityArray;
		}

		/** 优先级数值，取值范围为[1 , 7], 默认为7，适配器设置值比较0-1进行有效性校验<BR> */
		private int lNumOfPriority;
		public int getNumOfPriority() {
			return lNumOfPriority;
		}
		/**
		 * Stored without validation, as in HPCameraGdParams.
		 */
		public void setNumOfPriority(int lNumOfPriority) {
			this.lNumOfPriority = lNumOfPriority;
		}
 

		/**
		 * 提醒距离响应函数，参数为安全子类型，由类型 eSafetySubTypeCode 定义，返回提醒的距离，单位m。<BR>
		 * 设置为NULL时，将使用默认的提醒距离       
		 * <BR>异常IID_HPNaviAPI_NULL_Pointer
		 */
		
		private Object pfnPromptDistance;
		/**
		 * Returns the callback stored by setfnPromptDistance, or null when none was set, which the
		 * field comment maps to the default distances.
		 */
		public HPInterfacePromptDistance getfnPromptDistance() {
			return (HPInterfacePromptDistance) pfnPromptDistance;
		}
		public void setfnPromptDistance(HPInterfacePromptDistance pfnPromptDistance) {
			this.pfnPromptDistance = pfnPromptDistance;
		}
		
		/**
		 * 安全子类型转换为安全优先级，只用来转换，不要做多余操作。<BR>
		 * 设置为NULL时，将使用默认的提醒距离  <BR>     
		 * <BR>异常IID_HPNaviAPI_NULL_Pointer
		 */
		
		private Object pfnTypeCode2Priority;
		/**
		 * Returns the stored callback or null; the cast cannot fail because the setter only
		 * accepts HPInterfaceTypeCode2Priority.
		 */
		public HPInterfaceTypeCode2Priority getfnTypeCode2Priority() {
			return (HPInterfaceTypeCode2Priority) pfnTypeCode2Priority;
		}
		public void setfnTypeCode2Priority(
				HPInterfaceTypeCode2Priority pfnTypeCode2Priority) {
			this.pfnTypeCode2Priority = pfnTypeCode2Priority;
		}
	}
	
	/**
	 * 存储版本号的数据结构。
	 */
	
	public static final class HPCachedVersion {
		/** 键值 */
		public String sKey;
		/** 键值对应的版本号 */
		public String sVersion;
		/** keyValueBuffer的字节数分配能力，i.e，该Buffer在32K Size内均可使用 */
		public  long lSizeOfVersion;
	}
 
	/**
	 * 通用版本类型
	 */
	public final static class HPVersionType {

		/** HMI Core的版本 */
		public final static int eHCVersionType_HmiCore = 0x0000;

		/** 地图的版本 */
		public final static int eHCVersionType_MapData = 0x0001;

		/** 相机版本      */
		public final static int eHCVersionType_Camera = 0x0002;

		/** 缓存版本       */    
		public final static int eHCVersionType_Cache = 0x0003;

		/** 发行版本      */
		public final static int eHCVersionType_Release = 0x0004;

	}
	
	/**
	 * 渲染使用的设备类型
	 */
	
	public final static class HPNavigationDeviceType {
		/**
		 * 用来初始化渲染器，视频制作则设置成 eNavigationDeviceType_None
		 */
		public final static int eNavigationDeviceType_None = 0x0000;

		/**
		 * Car and Mobile continue the sequence after None (0) as plain codes, not bits.
		 */
		public final static int eNavigationDeviceType_Car = 0x0001;

		public final static int eNavigationDeviceType_Mobile = 0x0002;

	};
	
	/**
	 * 通用参数类型:
	 */
	public final static class HPOtherParamType {

		/** 限速渲染动画时间，单位 0.1秒，即设为10时，为1秒 */
		public final static int eHCOtherParamType_SetCameraLimitSpeed = 0x0000;

		/** 安全设置相关 命令参数类型为 HPSafetyGdParams */
		public final static int eHCOtherParamType_SetSafetyGDParams = 0x0001;

		/** 摄像相关GD优先级相关设置 命令参数类型为 HPCameraGdParams */
		public final static int eHCOtherParamType_SetCameraGDParams = 0x0002;

		/** 将Gpu中的Memory进行GPUPool 回收 */
		public final static int eHCOtherParamType_ResetGpuMemSizeOfTMS = 0x0003;

		/** 设置默认位置名称 */
		public final static int eHCOtherParamType_SetDefaultPositionName = 0x0004;
        
        /** 导航设备类型*/
		public final static int eHCOtherParamType_SetNavigationDeviceType = 0x0005;
	};

	
	/**
	 * 在线请求BD携带标识符:
	 */
	 
	public final static class HPOnlineBDOption {
		/**初始值, 即并不会去请求BD 数据 */
		public final static int eHCOnlineBDOption_None = 0x0000;

		/**请求POI搜索周边度信息BD, 即搜索结果的详细信息，如照片、营业时间、评价等信息 */
		public final static int eHCOnlineBDOption_Nearby = 0x0002;

		/**查看搜索结果的详情信息,在Both Option下使用,用来获取搜索结果的Poi信息(电话等附加信息),而非获取新的搜索结果 */
		public final static int eHCOnlineBDOption_Poi = 0x0001;

		/**在沿路搜索过程中请求BD信息成功后打开接口，即在沿途搜索结果中携带BD中的评分信息  */
		public final static int eHCOnlineBDOption_AlongRoute = 0x0004;

		/** 路口大图，Cells形式给出*/
		public final static int eHCOnlineBDOption_CrossRoad = 0x0008;

		/** 区域大图，CityId形式给出*/
		public final static int eHCOnlineBDOption_Landscape = 0x0010;

		/** 以上全部,携带BDSupport*/
		public final static int eHCOnlineBDOption_All = -1;
	};
	 
	/**
	 * Fields are declared in name order, so the int fields EventID and TypeCode sit among the byte
	 * fields. Day0 to Day6 give seven day flags. Each date part is a byte, which holds -128 to
	 * 127, so FromYear and ToYear cannot hold a full four-digit year.
	 */
	public final static class HPCnf5TRDate{
		public byte AllDay;
		public byte Day0;
		public byte Day1;
		public byte Day2;
		public byte Day3;
		public byte Day4;
		public byte Day5;
		public byte Day6;
		public int EventID;
		public byte FromDay;
		public byte FromMonth;
		public byte FromYear;
		public byte Holiday;
		public byte RestraintsType;
		public byte ToDay;
		public byte ToMonth;
		public byte ToYear;
		public int TypeCode;
		public byte Workday;
	}
	/**
	 * One byte per half-hour slot, running from Time0000 to Time2330. That is 24 hours × 2 = 48
	 * slot fields, ahead of the RestraintsType, StringLen and StringPtr fields.
	 */
	public final static class HPCnf5TRTime{
	public byte RestraintsType;
	public int StringLen;
	public int StringPtr;
	public byte Time0000;
	public byte Time0030;
	public byte Time0100;
	public byte Time0130;
	public byte Time0200;
	public byte Time0230;
	public byte Time0300;
	public byte Time0330;
	public byte Time0400;
	public byte Time0430;
	public byte Time0500;
	public byte Time0530;
	public byte Time0600;
	public byte Time0630;
	public byte Time0700;
	public byte Time0730;
	public byte Time0800;
	public byte Time0830;
	public byte Time0900;
	public byte Time0930;
	public byte Time1000;
	public byte Time1030;
	public byte Time1100;
	public byte Time1130;
	public byte Time1200;
	public byte Time1230;
	public byte Time1300;
	public byte Time1330;
	public byte Time1400;
	public byte Time1430;
	public byte Time1500;
	public byte Time1530;
	public byte Time1600;
	public byte Time1630;
	public byte Time1700;
	public byte Time1730;
	public byte Time1800;
	public byte Time1830;
	public byte Time1900;
	public byte Time1930;
	public byte Time2000;
	public byte Time2030;
	public byte Time2100;
	public byte Time2130;
	public byte Time2200;
	public byte Time2230;
	public byte Time2300;
	public byte Time2330;
}
	/**
	 * MinValue and MaxValue are shorts and hold -32768 to 32767.
	 */
	public final static class HPCnf5TRWeight{
		public short MaxValue;
		public short MinValue;
		public byte RestraintsType;
		public int StringLen;
		public int StringPtr;
	}
	/**
	 * VehicleType1 to VehicleType32 are declared in text order (1, 10, 11 … 19, 2, 20 … 29, 3, 30,
	 * 31, 32, 4 … 9), not numeric order. Address them by name and never by declaration position.
	 */
	public final static class HPCnf5TRVehicle{
		public byte RestraintsType;
		public int StringLen;
		public int StringPtr;
		public byte VehicleLocal;
		public byte VehicleType1;
		public byte VehicleType10;
		public byte VehicleType11;
		public byte VehicleType12;
		public byte VehicleType13;
		public byte VehicleType14;
		public byte VehicleType15;
		public byte VehicleType16;
		public byte VehicleType17;
		public byte VehicleType18;
		public byte VehicleType19;
		public byte VehicleType2;
		public byte VehicleType20;
		public byte VehicleType21;
		public byte VehicleType22;
		public byte VehicleType23;
		public byte VehicleType24;
		public byte VehicleType25;
		public byte VehicleType26;
		public byte VehicleType27;
		public byte VehicleType28;
		public byte VehicleType29;
		public byte VehicleType3;
		public byte VehicleType30;
		public byte VehicleType31;
		public byte VehicleType32;
		public byte VehicleType4;
		public byte VehicleType5;
		public byte VehicleType6;
		public byte VehicleType7;
		public byte VehicleType8;
		public byte VehicleType9;
	}
	/**
	 * The setters store whatever they receive. The ranges in the field comments, such as [1,500]
	 * or at least 10, are not enforced in this class. Values up to 500 fit in the short fields.
	 */
	public final static class HPOnlineUppositionParams {
		/** NULL， 则gps服相关功能将被关闭*/
		private short iGpsTimeIntervalS;
		
		/** 取值范围为[1,500] 每一个包内部个点*/
		private short iGpsPackagePoints;
		
		/** BSS 行点间隔，取值范围为[1,500] */
		private short iBssTimeIntervalS;
		
		/** BSS 每一个包内部个点 取值范围为[1,500] */
		private short iBssPackagePoints;
		
		/** 是否保存的数据 */
		private boolean blFileSavePoints;
		
		/** 是否使用BigDataInter  false则使用kINtR */
		private boolean blUseBigDataInter;
		
		/** 上位置文件默认保存点，取值范围为[10,]*/
		private int lFileMaxPoints;
		
		
		/** NULL， 则gps服相关功能将被关闭*/
		public short getGpsTimeIntervalS() {
			return iGpsTimeIntervalS;
		}
		/** NULL， 则gps服相关功能将被关闭*/
		public void setGpsTimeIntervalS(short iGpsTimeIntervalS) {
			this.iGpsTimeIntervalS = iGpsTimeIntervalS;
		}
		/** 取值范围为[1,500] 每一个包内部个点*/ 
		public short getGpsPackagePoints() {
			return iGpsPackagePoints;
		}
		/** 取值范围为[1,500] 每一个包内部个点*/
		public void setGpsPackagePoints(short iGpsPackagePoints) {
			this.iGpsPackagePoints = iGpsPackagePoints;
		}
		/** BSS 行点间隔，取值范围为[1,500] */
		public short getBssTimeIntervalS() {
			return iBssTimeIntervalS;
		}
		/** BSS 行点间隔，取值范围为[1,500] */
		public void setBssTimeIntervalS(short iBssTimeIntervalS) { 
			this.iBssTimeIntervalS = iBssTimeIntervalS;
		}
		/** BSS 每一个包内部个点 取值范围为[1,500] */
		public short getBssPackagePoints() {
			return iBssPackagePoints;
		}
		/** BSS 每一个包内部个点 取值范围为[1,500] */
		public void setBssPackagePoints(short iBssPackagePoints) {
			this.iBssPackagePoints = iBssPackagePoints;
		}
		/** 是否保存的数据 */
		public boolean isBlFileSavePoints() {
			return blFileSavePoints;
		}
		/** 是否保存的数据 */
		public void setBlFileSavePoints(boolean blFileSavePoints) {
			this.blFileSavePoints = blFileSavePoints;
		}
		/** 是否使用BigDataInter  false则使用kINtR */
		public boolean isBlUseBigDataInter() {
			return blUseBigDataInter;
		}
		/** 是否使用BigDataInter  false则使用kINtR */
		public void setBlUseBigDataInter(boolean blUseBigDataInter) {
			this.blUseBigDataInter = blUseBigDataInter;
		}
		/** 上位置文件默认保存点，取值范围为[10,]*/
		public int getlFileMaxPoints() {
			return lFileMaxPoints;
		}
		/** 上位置文件默认保存点，取值范围为[10,]*/
		public void setlFileMaxPoints(int lFileMaxPoints) {
			this.lFileMaxPoints = lFileMaxPoints;
		}
	}
	
	/**
	 * The non-zero values are distinct bits but are declared out of numeric order. In bit order
	 * they are Old 1, StartDownload 2, Downloaded 4, StartUpload 8, Uploaded 16 and End 32, with
	 * None at 0.
	 */
	public final static class HPKCloudUpdatingMSGParam2 {
		
		
		/** 初始、空闲状态*/
		public final static int eHCKCloudUpdatingMSGParam2_None = 0x0000;
		
		/** 参数 1 中有用，意思为数据未更新，是旧数据*/
		public final static int eHCKCloudUpdatingMSGParam2_Old = 0x0001;
		
		/** 下载的文件大小未变过或者变小，不更新服务器版本号之用，同时可以保留参数1的有效性(意思为数据未更新，是旧数据) */
		public final static int eHCKCloudUpdatingMSGParam2_Downloaded = 0x0004;
		
		/** 参数 1 表示数据已准备好 */
		public final static int eHCKCloudUpdatingMSGParam2_End = 0x0020;
		
		
		/** 开始下载 */
		public final static int eHCKCloudUpdatingMSGParam2_StartDownload = 0x0002;
		
		/** 开始上传，参数 1 表示上传字节数(下载完成后设置该标志) */
		public final static int eHCKCloudUpdatingMSGParam2_StartUpload = 0x0008;
		
		/** 完成上传，参数 1 表示更新返回内容大小 */
		public final static int eHCKCloudUpdatingMSGParam2_Uploaded = 0x0010;

	};
	
	/**
	 * 网络相关接口参数类型(针对HP版本)
	 */
	public final static class HPOnlineParamType {

		/** 设置Poi在线使用的地图缓存目录,命令参数类型为 char* 值为NULL则关闭之*/
		public final static int eHCOnlineParamType_SetKIntRApi = 0x0000;


		/** 清除地图下载缓存区指定类型的数据，命令参数类型为char* 取值范围为getCachedVersionKeys返回值中之一 */
		public final static int eHCOnlineParamType_ClearMapDownloadBuffer = 0x0001;


		/** 设置Poi在线使用的地图缓存目录，命令参数类型为 char*，值为NULL则关闭之 */
		public final static int eHCOnlineParamType_SetKIntRApiWithLock = 0x0002;


		/** 开关地图下载功能，命令参数类型为  bool，if false, 则将不会下载地图包 */
		public final static int eHCOnlineParamType_SwitchMapDownload = 0x0003;


		/** 清除阻抗下载缓存区，主要用于进行进入到其他网络切换时，或者新的阻抗获取时使用 */
		public final static int eHCOnlineParamType_ClearTmcDownloadBuffer = 0x0004;


		/** 设置同步请求超时时间，单位Ms，默认20000，20秒 */
		public final static int eHCOnlineParamType_SetSyncTimoutMS = 0x0005;


		/** 开/关 BoundaryData使用，命令参数类型为 eHCOnlineBoundaryDataFlagBitType */
		public final static int eHCOnlineParamType_SwitchBD = 0x0006;


		/** 设置缓存版本号,命令参数类型为HPCachedVersion*，窍当使用正确的Key值，详见HCUICDefine.h的HPCachedVersionKey or HPCachedVersionKey2  */
		public final static int eHCOnlineParamType_SetCachedVersion = 0x0007;


		/** 设置Putuo数据接口调用用，NULL则退出，命令参数类型为 char** */
		public final static int eHCOnlineParamType_SetKTmcApi = 0x0008;


		/** 有Params，从百度云点击过来的启动，用Params语言风格，Poi功能,命令参数类型为HPUpPositionParams*,if nullptr, 不上传信息 */
		public final static int eHCOnlineParamType_SetUpPositionParams = 0x0009;


		/**  公共Service相关，命令参数类型为 char**，可不设置之间填写NULL有其他服务时用于区分, if nullptr, kCloud功能将不会被启用 */
		public final static int eHCOnlineParamType_SetUpServiceApi = 0x000a;


		/** 设置请求业务所必须的BusinessID，命令参数类型为 char** ，可不设置之间填写NULL有其他服务时用于区分,工程启动gomap有该业务时设置 */
		public final static int eHCOnlineParamType_SetBusinessID = 0x000b;

		/** 设置网络状态，命令参数类型为 bool*，if true, 则网络可用，否则断开之 */
		public final static int eHCOnlineParamType_SetNetworkState = 0x000c;


		/** 批量路线规划以及U-Turn规划的时候，道路TMC间隔的配置，只支持0或者1或者2。做为服务器定制接口，默认将为1
		For Example:
		CalcPath  A->B->C->D,当为0的时候，规划实际path数为3->3，1为1次，2为2次    */
		public final static int eHCOnlineParamType_SetIntervalOfRpRoadTMC = 0x000d;


		/** 设置开启/关闭极简导航，命令参数类型为 bool，用来设置引导用的NaviData数据是否被解析出来 */
		public final static int eHCOnlineParamType_SwitchLiteNavi = 0x000e;


		/** 设置接近路线多长结束后，则不显示该Poi，单位为Cm */
		public final static int eHCOnlineParamType_SetPOI2SugRouteDistanceForLiteNavi = 0x000f;


		/** 小于限制长度，在线极简规划无效 */
		public final static int eHCOnlineParamType_SetSugRouteLengthForLiteNavi = 0x0010;


		/** 设置服务器版本，配合locData使用，服务器请版本大于，则使用Gzip压缩，以便设置cache打包时处理 */
		public final static int eHCOnlineParamType_SetSerVersion = 0x0011;


		/** 开/关 TMCSkeTch计算(该选项默认为False，即只更新触发者设置的区域内的数据，若置为True，则全线更新，多次触发后容易导致崩溃)  */
		public final static int eHCOnlineParamType_SwitchTMCSketch = 0x0012;


		/** 设置阻抗过期时间，单位为秒，超过此时间后计算失败 */
		public final static int eHCOnlineParamType_SetTmcExpiredS = 0x0013;


		/** 设置阻抗更新间隔，单位为秒 */
		public final static int eHCOnlineParamType_SetTmcUpdatingIntervalS = 0x0014;


		/** 设置最长ODR搜索等待时间，超过此时间，若使用离线模式则直接返回失败,时间单位毫秒 */
		public final static int eHCOnlineParamType_SetODRSyncTimoutMS = 0x0015;


		/** camera接口url，NULL则退出接口，命令参数类型为 char** */
		public final static int eHCOnlineParamType_SetKCameraApi = 0x0016;


		/** 设置ETA计时器间隔，单位为秒 */
		public final static int eHCOnlineParamType_SetETATimerRefreshTime = 0x0017;


		/** 开/关障碍点 */
		public final static int eHCOnlineParamType_SwitchBlockPoint = 0x0018;


		///**setLaneRTI自动更新时间, 以NaviGuide同步 */
		public final static int eHCOnlineParamType_SetLaneRTITimerRefreshTime = 0x0019;

		/**  设置服务器版本，方案()组合参数  命令参数类型为HPSetServerVersionParam*, BaseData 服务器那边的版本信息 */
		public final static int eHCOnlineParamType_SetRouteTMCDownloadType = 0x001a;

		///**  设置服务器版本，方案()组合参数  命令参数类型为HPSetServerVersionParam*,每个版本信息就是需要从服务器TMC下载 0-2 的 */
		public final static int eHCOnlineParamType_SetRouteTMCTransitionPoints = 0x001b;
	};
	
	public final static class HPNaviComplexTR{
		private Object[]/*HPNaviRestraints*/ pConditions;
		/**
		 * NumConditions is a byte, 0 to 127 when non-negative. The constructor's array holds 8
		 * slots.
		 */
		public byte NumConditions;
		public byte RestraintsType;
		private Object/*HPNaviTurn*/ TurnInfo; 
		
		/**
		 * Preallocates TurnInfo and all eight HPNaviRestraints so every slot holds a live object
		 * before the instance is handed to parseComplexTurn. NumConditions is not set here and
		 * stays 0 until something writes it.
		 */
		public HPNaviComplexTR() {
			setTurnInfo(new HPNaviTurn());
			// Capacity is fixed at 8. The array is created as HPNaviRestraints[], which is what
			// lets the cast in getConditions succeed even though the field is typed Object[].
			pConditions = new HPNaviRestraints[8];
			for (int i=0;i<8;i++) pConditions[i]=new HPNaviRestraints();
			
			
		}
		public HPNaviRestraints[] getConditions() {
			// The cast holds only while pConditions was created as HPNaviRestraints[], either by
			// the constructor or through setConditions. A null array is returned as null.
			return (HPNaviRestraints[])pConditions;
		}
		/**
		 * Replaces the array reference as given: no copy, no length check, and NumConditions is
		 * not updated to match the new length.
		 */
		public void setConditions(HPNaviRestraints[] mConditions) {
			pConditions=mConditions;
			}
		public HPNaviTurn getTurnInfo() {
			return (HPNaviTurn) TurnInfo;
		}
		public void setTurnInfo(HPNaviTurn turnInfo) {
			TurnInfo = turnInfo;
		}
	}
	public final static class HPNaviRestraints{
		private Object mData;

		public Object getData() {
			return mData;
		}

		public void setData(Object mData) {
			this.mData = mData;
		}
	}
	
	public final static class HPNaviTRInfo{
		public short AxleLimit;
		public int CellID;
		public short DataSize;
		public short HeightLimit;
		public short LinkID;

		public byte NumComplexTurnRestraints;

		public byte NumRoadRestraints;
		public byte NumTurnRestraints;

		public int RoadUID;

		public short WeightLimit;

		public short WidthLimit;

		public byte WithTextInfo;

		/**
		 * Every instance allocates an 8192-byte buffer up front, even one that is never filled.
		 * setpTRData can swap it for an array of any length, or for null.
		 */
		private Object pTRData =new byte[8192];
		
		public byte[] getpTRData() {
			 
			// The cast back to byte[] succeeds because only byte arrays are ever stored, by the
			// field initializer or by setpTRData.
			return (byte[]) pTRData;
		}

		/**
		 * Stores the caller's array itself, so later writes to that array show through getpTRData.
		 * Passing null makes getpTRData return null.
		 */
		public void setpTRData(byte[] mpTRData) {
			 
			pTRData = mpTRData;
		}

	}
	
	public final static class HPNaviTurn{
		public short FromLinkID;
		public int FromUID;

		public int ToCellID;
		public short ToLinkID ;
		public int ToUID;
	}
	//自定义POI点信息
	 
	public final static class HPUserBGPoint{
		public int iTypeCode;
		public int iUserId;
		public int x;
		public int y;
		 
	}
	// ///////////////
	/**
	 * 摄像头类型,参见NaviCamera。
	 * 当一个摄像头数据同时拥有多个类型(安全类型或摄像头GD类型)时，其类型的判定  增加摄像头优先级代码。
	 */
	
	public static class HPCamera extends NaviCamera{
	};

	/**
	 * 安全类型,参见NaviSafety。
	 */
	public static class HPSafety extends NaviSafety{
	};

	/**
	 * Unique Link ID
	 */
	public static class HPUniqueLinkId extends NAVI_UNIQUELINKID{
	};

	/**
	 * Unique Link ID数组
	 */
	public static class HPUniqueLinkIdArray extends HPArrayList<HPUniqueLinkId[]>{
	};

	/**
	 * 安全类型优先级回调接口，返回安全类型
	 */

	public interface HPInterfaceTypeCode2Priority {

		/**
		 * Receives a safety type code and returns its priority. HPSafetyGdParams holds the
		 * implementation.
		 */
		public abstract int onTypeCode2Priority(int lTypeCode);
	};
	
	/**
	 * 安全类型的显示距离，返回显示距离
	 */

	public interface HPInterfacePromptDistance {
		/**
		 * Receives a safety type code and returns the prompt distance that HPSafetyGdParams passes
		 * on.
		 */
		public abstract int onPromptDistance(int lTypeCode);
	};
	
	/**
	 * An instance is handed to compositeRoadWorks, which passes it to the native merge. It reports
	 * each point as cell ID, link ID and x/y.
	 */
	public interface HPCommonRecallRoadWorksListener{
		/**
		 * 合并RoadWorks数据时的回调
		 * @param lCellID  道路CellId
		 * @param lLinkID  道路LINKId
		 * @param lX  输入x
		 * @param lY  输入y
		 * @return 成功失败 
		 */
		
		public abstract boolean onRoadWorks(int lCellID,int lLinkID,int lX,int lY);
	} 
}
