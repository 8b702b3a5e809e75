/*
 * Java side of a native traffic-information module. It holds plain classes whose public fields
 * carry settings, card, block-point and display data, a set of callback interfaces, and public
 * methods that each pass their arguments straight to a private native method. Data comes back by
 * filling the objects the caller supplies, and each call returns the int the native method gives
 * back. Only the two settings setters hold the HPGLRenderer.SynMapViewUpdate lock during the
 * native call; every other call runs without a Java lock. Sketch callbacks are packed into an
 * HPTmcSketchListener and handed over through setSketchApi.
 */
package hmi.packages;

public class HPTMCAPI{

	/**
	 * Callback kept in HPTmcSketchListener; the payload arrives as an untyped Object, with its
	 * length passed separately.
	 */
	public interface HPOnTmcSketchInitializeInterface 
	{
	
		public int OnInitialize(int eSynType, Object in_pData, int lDataLength);
	}
	
	public interface HPOnTmcSketchReverseInterface
	{
	
		public int OnReverse();
	}
	public interface HPOnTmcSketchMapPoint2PixelInterface
	{
	
		public int OnMapPoint2Pixel(Object in_ptMapPos, Object out_ptScreenPos);
	}
	/**
	 * This callback is stored in HPTMCSysSettings, not in HPTmcSketchListener with the other
	 * sketch callbacks.
	 */
	public interface HPTMCBacktoCenterLine
	{
		
		public int onBacktoCenterLine(Object blIsCenterLine);
	}
	
	/**
	 * Neither subclass adds members, so city items and provider items carry the same id, rank and
	 * name fields as HPTMCProviderCityInfo.
	 */
	public static class HPTMCCityItem extends HPTMCProviderCityInfo
	{
	}
	
	public static class HPTMCProviderItem extends HPTMCProviderCityInfo
	{
	}
	
	public static class HPTMCKCardInfo
	{
		/**
		 * There is no setter, so in Java the getter returns this stored instance for reading or
		 * filling in place.
		 */
		private Object expirationDate = new HPDefine.HPSysTime();
	public    long ulProviderID;
		public String usProviderName;
		public long ulCityID;
		public String uiCityName;
		public HPDefine.HPSysTime getExpirationDate() {
			return (HPDefine.HPSysTime) expirationDate;
		}
		public boolean blWriteOff;
		public long ulUsedCount;
		public int   b31RoamCount;
	};
	
	/**
	 * Four members are stored as private Object and read through getters that cast them. The typed
	 * setters are the Java path that changes them, which keeps the stored values of the types the
	 * getters cast to.
	 */
	public static class HPTMCSysSettings
	{
		private Object[] 	t3DIconDisType;
		private Object 		lIconScaleValueTable;
	public  byte       	iconViewType; 
		public  byte      	numOfIcons;
		public  int         lRoamCount;
		public  int         lRoamHWRadius;
		public  int         lRoamHWLRRadius;
		public  int         lRoamNWRadius;
		public  int         lRoamNWLRRadius;
		private Object 		iLineIconIntervalPx;
		public  boolean    	blSugOn;		
		public  int			b6minusTmcLevel;
		public  int			b6maxZoomLevel;
		public  short        notDisplayState;
		public  byte 		 useRoadPoint;
		public  byte       	 blNullState2Clear;
		private Object 		 BacktoCenterLine;
		/**
		 * Each of the three arrays gets eight entries. The icon display array is filled with fresh
		 * objects, so its elements are not null until a setter replaces the array.
		 * BacktoCenterLine stays null until it is set.
		 */
		public  HPTMCSysSettings()
		{
			setlIconScaleValueTable(new int[8]); 
			setiLineIconIntervalPx(new int[8]); 
			t3DIconDisType=new HPTmc3DIconDisType[8];
			for (int i=0; i < 8; i++) 
				{ 
				 t3DIconDisType[i]=new HPTmc3DIconDisType(); 
				} 
		}
		public int[] getlIconScaleValueTable() {
			return (int[]) lIconScaleValueTable;
		}
		public void setlIconScaleValueTable(int[] lIconScaleValueTable) {
			this.lIconScaleValueTable = lIconScaleValueTable;
		}
		public int[] getiLineIconIntervalPx() {
			return (int[]) iLineIconIntervalPx;
		}
		public void setiLineIconIntervalPx(int[] iLineIconIntervalPx) {
			this.iLineIconIntervalPx = iLineIconIntervalPx;
		}
		public HPTmc3DIconDisType[] getT3DIconDisType() {
			return (HPTmc3DIconDisType[]) t3DIconDisType ;
		}
		public void setT3DIconDisType(HPTmc3DIconDisType[] dIconDisType) {
			t3DIconDisType = dIconDisType;
		}
		public HPTMCBacktoCenterLine getBacktoCenterLine() {
			return (HPTMCBacktoCenterLine) this.BacktoCenterLine;
		}
		public void setBacktoCenterLine(HPTMCBacktoCenterLine backtoCenterLine) {
			this.BacktoCenterLine = backtoCenterLine;
		}
	};
	
	public static class HPTMCUserSettings
	{
	public short         updateRoamIntervalS;	
		public short 		updateRouteIntervalS;   
		public  boolean      blDisplayEIcon;
		public  boolean      blDisplayREIcon;
		public  boolean      blDisplay;
		public  boolean      blClosed;	 
		public  boolean      blRoutePlan;
		public  boolean      blIsDoubleDir;
	}
	
	public static class HPTmc3DIconDisType
	{
		public byte             far2dIdx;            	
		public byte             mid2dIdx;            
		public byte             near2dIdx;           
		public byte			    blValid;  
	}
	
	public static class HPTMCProviderCityInfo
	{
	public long			 ulID;
		public long			 ulRank;
		public String			 uiName;
	};
	
	public static class HPTmcDisplayConfigs
	{
	/**
	 * Both arrays are preallocated, with 128 and 32 entries.
	 */
	public byte[]			 layerIDList = new byte[128];
		public short		 numOfLayerID;
		public byte[]			 linkTypeList = new byte[32];
		public byte			 numOflinkType;
		public int			 scaleValue;
		public short		 showGrade;
	};
	
	public static class HPTMCBlockPointItem
	{
		/**
		 * Starts as an empty string rather than null.
		 */
		public String     tRoadName = "";
		public long			ulDisplayX;
		public long			ulDisplayY;
		public long			ulCenterX;
		public long			ulCenterY;
		public byte			blStatus;
		public int			lDistance;
		public long			ulCityID;
		public long			ulAreaID;
		public long			ulRoadUID;
	};
	
	public static class HPTMCRoamBlockPointItem
	{
		public long			ulCenterX;
		public long			ulCenterY;
		public long			ulCityID;
		public long			ulAreaID;
		public long			ulRoadUID;
	};
	
	/**
	 * Stores the three sketch callbacks as Object and returns them through casting getters. A
	 * getter returns null for a callback that was never set.
	 */
	public static class HPTmcSketchListener 
	{
		

		private Object mInitialize;
		private Object mReverse;
		private Object mMapPoint2Pixel;

		public HPOnTmcSketchInitializeInterface getInitializeListener() {
			return (HPOnTmcSketchInitializeInterface) mInitialize;
		}

		public void setInitializeListener(HPOnTmcSketchInitializeInterface initialize) {
			mInitialize = initialize;
		}

		public HPOnTmcSketchReverseInterface getReverseListener() {
			return (HPOnTmcSketchReverseInterface) mReverse;
		}

		public void setReverseListener(HPOnTmcSketchReverseInterface reverse) {
			mReverse = reverse;
		}

		public HPOnTmcSketchMapPoint2PixelInterface getMapPoint2PixelListener() {
			return (HPOnTmcSketchMapPoint2PixelInterface) mMapPoint2Pixel;
		}

		public void setMapPoint2PixelListener(HPOnTmcSketchMapPoint2PixelInterface mapPoint2Pixel) {
			mMapPoint2Pixel = mapPoint2Pixel;
		}
	};
	/**
	 * Not locked, unlike the setter below; the native side fills the object passed in.
	 */
	public int getSysSettings(HPTMCSysSettings out_pSysSettings)
	{
		return hpGetSysSettings(out_pSysSettings);
	};
	
	/**
	 * Holds HPGLRenderer.SynMapViewUpdate across the native call, so new settings cannot be
	 * applied while other code holding that lock updates the map view. The call waits until that
	 * lock is free.
	 */
	public int setSysSettings(HPTMCSysSettings in_pSysSettings)
	{
		synchronized(HPGLRenderer.SynMapViewUpdate)
		{ 
			return hpSetSysSettings(in_pSysSettings);
		}
		
	};
	
	public int getUserSettings(HPTMCUserSettings out_pUserSettings)
	{
		return hpGetUserSettings(out_pUserSettings);
	};
	
	/**
	 * Same locking as setSysSettings.
	 */
	public int setUserSettings(HPTMCUserSettings in_pUserSettings)
	{
		synchronized(HPGLRenderer.SynMapViewUpdate)
		{
		     return hpSetUserSettings(in_pUserSettings);
		}
	};
	
	/**
	 * Results go into the supplied array and count holder; the int is whatever the native call
	 * returns.
	 */
	public int hittestEvent(HPDefine.HPPoint in_ptPoint, HPDefine.HPLongResult[] out_pulEventIDs, HPDefine.HPLongResult in_out_lpNumOfEvents)
	{
		return hpHittestEvent(in_ptPoint,out_pulEventIDs,in_out_lpNumOfEvents);
	};
	
	public int getARouteState()
	{
		return hpGetARouteState();
	};
	
	public int replayARouteState(boolean blReplay)
	{
		return hpReplayARouteState(blReplay);
	};
	
	public int setSketchApi(HPTmcSketchListener in_Api)
	{
		return hpSetSketchApi(in_Api);
	};
	
	public int hittestSketch(HPDefine.HPLPoint ptCenterPoint, HPDefine.HPLPoint ptScreenPoint, int lDistrictID, int lZoomLevel, HPOSALDefine.HPTmcSketchMicroPicResult out_ptResult)
	{
		return hpHittestSketch(ptCenterPoint,ptScreenPoint, lDistrictID, lZoomLevel, out_ptResult);
	};
	
	public int getBlockPointInfo(HPTMCBlockPointItem out_pBlockPointItem)
	{
		return hpGetBlockPointInfo(out_pBlockPointItem);
	};
	
	public int updateNearbyBlockPoint()
	{
		return hpUpdateNearbyBlockPoint();
	};
	
	public int getNearbyBlockPoint(HPTMCRoamBlockPointItem[] out_pBlockPointItems, HPDefine.HPLongResult in_out_plItemNUm)
	{
		return hpGetNearbyBlockPoint(out_pBlockPointItems, in_out_plItemNUm);
	};
	
	public int getNearbyBlockPointCount()
	{
		return hpGetNearbyBlockPointCount();
	};
	
	/**
	 * in_nLen is passed through as given and is not checked against the array's length here.
	 */
	public int setConfigTabel(HPTmcDisplayConfigs[] in_out_tabel, int in_nLen)
	{
		return hpSetConfigTabel(in_out_tabel,in_nLen);
	};
	
	/**
	 * These take untyped Objects, and the public wrappers above supply the types. Renaming these
	 * methods, changing their parameters or moving the class to another package breaks the JNI
	 * binding unless the native library changes to match.
	 */
	private native int hpGetSysSettings(Object out_pSysSettings);
	private native int hpSetSysSettings(Object in_pSysSettings);
	private native int hpGetUserSettings(Object out_pUserSettings);
	private native int hpSetUserSettings(Object in_pUserSettings);
	private native int hpHittestEvent(Object in_ptPoint, Object[] out_pulEventIDs, Object in_out_lpNumOfEvents);
	
	private native int hpGetARouteState();
	private native int hpReplayARouteState(boolean blReplay);
	private native int hpSetSketchApi(Object in_Api);
	private native int hpHittestSketch(Object ptCenterPoint, Object ptScreenPoint, int lDistrictID, int lZoomLevel, Object out_ptResult);
	private native int   hpGetBlockPointInfo(Object out_pBlockPointItem);
	private native int   hpUpdateNearbyBlockPoint();
	private native int   hpGetNearbyBlockPoint(Object[] out_pBlockPointItems, Object in_out_plItemNUm);
	private native int   hpGetNearbyBlockPointCount();
	private native int   hpSetConfigTabel(Object in_out_tabel, int in_nLen);
	
	/**
	 * Ids run from 0 to 4 in the order shown.
	 */
	public final static class HPTMCDataType
	{
	public final static int eTmcDataType_ActiveKCard = 0;	
		public final static int eTmcDataType_Provider = 1;
		public final static int eTmcDataType_QueryKCard = 2;
		public final static int eTmcDataType_Traffic = 3;
		public final static int eTmcDataType_MergeKCard = 4;
	};
	
	/**
	 * Statuses run from 0 to 5, and eTmcRoadStatus_Max (6) is one past the last. It equals the
	 * number of statuses, so it can size an array indexed by status.
	 */
	public final static class HPTMCRoadStatus
	{
	public final static int eTmcRoadStatus_Uncertain = 0;
		public final static int eTmcRoadStatus_Slow = 1;
		public final static int eTmcRoadStatus_Jam = 2;
		public final static int eTmcRoadStatus_Close = 3;
		public final static int eTmcRoadStatus_Clear = 4;
		public final static int eTmcRoadStatus_BadJam = 5;
		public final static int eTmcRoadStatus_Max = 6;
	};
	
	/**
	 * Result codes are four-digit strings grouped by their leading digit: 0 for general results, 1
	 * for provider and city ids, 2 for check and download results.
	 */
	public static final String	UMS_OK = "0000";
	public static final String	UMS_ERROR = "0001";
	public static final String	UMS_PARAMETER = "0002";
	public static final String	UMS_PROVIDERORCITY = "0003";
	public static final String	UMS_DELINQUENTACCOUNT = "0004";
	public static final String	UMS_KCARD = "0005";
	public static final String	UMS_NOKCARD = "0006";
	
	public static final String	UMS_PROVIDERID = "1001";
	public static final String	UMS_CITYID = "1002";
	
	public static final String  UMS_CHECKED = "2001";
	public static final String  UMS_CHECKSUM = "2002";
	public static final String  UMS_DOWNLOAD_FAILED = "2003";
}
