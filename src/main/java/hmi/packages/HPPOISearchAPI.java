/*
 * Exposes a native point-of-interest search engine to Java through a single class of thin
 * wrappers. Each public method passes its arguments unchanged to a private native method of the
 * same name with an hp prefix and returns that method's int status or out-parameter result. Nested
 * static classes supply int constant sets, callback interfaces and plain records that the native
 * side fills or reads as out and in parameters. Most search entry points first lock the shared
 * monitor HPGLRenderer.SynMapViewUpdate, while queries, getters, setters, cancel and the callback
 * registration run without that lock. Results are read back afterwards through index-based getters
 * such as getItem.
 */
package hmi.packages;

/**
 * The only Java-side instance state is mReCApi; every other value a method returns comes straight
 * from its native counterpart.
 */
public class HPPOISearchAPI {
	/**
	 * Plain int constants numbered 0 to 11 rather than an enum, so any int can be passed where one
	 * is expected and nothing on the Java side checks the range.
	 */
	public 	static final class HPPSSearchType
	{
		public  static final int ePsSearchType_None 		= 0;
		public  static final int ePsSearchType_Poi 			= 1;
		public  static final int ePsSearchType_TypeCode 	= 2;
		public  static final int ePsSearchType_District 	= 3;
		public  static final int ePsSearchType_CityCenter 	= 4;
		public  static final int ePsSearchType_Landscape 	= 5;
		public  static final int ePsSearchType_Nearby 		= 6;
		public  static final int ePsSearchType_AlongRoute 	= 7;
		public  static final int ePsSearchType_Cross		= 8;
		public  static final int ePsSearchType_NearbyDS		= 9;
		public  static final int ePsSearchType_AlongRouteDS	= 10;
		public  static final int ePsSearchType_UserPoi		= 11;
	};
	
	/**
	 * Each non-zero value is a distinct single bit (1, 2, 4, 8), and None is 0; eOnline in
	 * HPPSSysSettings and switchOnline carry values of this set.
	 */
	public 	static final class HPPSOnlineType{
		public  static final int ePsOlineType_None         =  0;
		public  static final int ePsOlineType_CLD		   =  1;
		public  static final int ePsOlineType_Google	   =  2;
		public  static final int ePsOlineType_Baidu		   =  4;
		public  static final int ePsOlineType_ClosePIS	   =  8;
	};

	/**
	 * Two separate numberings share the values 1 to 8, one by screen side (Top, Bottom, Left,
	 * Right and corners) and one by compass point, so a value matches one name in each set: 1 is
	 * both Top and East, and 6 is both TopLeft and Northeast.
	 */
	public 	static final class HPPSDirection{
		public static final  int ePsDirection_None      	= 0;
		/**
		 * The trailing Chinese comments give the compass meaning of each screen-side name; for
		 * example Top is marked as north, yet its value 1 equals East, not North (4).
		 */
		public static final  int ePsDirection_Top       	= 1;           //北
		public static final  int ePsDirection_North     	= 4;
		public static final  int ePsDirection_Bottom    	= 3;           //南
		public static final  int ePsDirection_South     	= 2;
		public static final  int ePsDirection_Right     	= 2;           //东
		public static final  int ePsDirection_East      	= 1;
		public static final  int ePsDirection_Left      	= 4;           //西
		public static final  int ePsDirection_West      	= 3;
		public static final  int ePsDirection_TopLeft   	= 6;         //西北
		public static final  int ePsDirection_Northwest 	= 7;
		public static final  int ePsDirection_TopRight  	= 5;           //东北
		public static final  int ePsDirection_Northeast 	= 6;
		public static final  int ePsDirection_BottomRight 	= 8;           //东南
		public static final  int ePsDirection_Southeast 	= 5;
		public static final  int ePsDirection_BottomLeft 	= 7;           //西南
		public static final  int ePsDirection_Southwest 	= 8;
	};

    /** 
    * It's recall interface. SearchNearbyPlugIn() 
    */
	public static interface HPPSSearchNearbyPlugInInterface{
    	/**
    	 * Each count travels beside its array, C style (lNumDistrictIDs with lpDistrictIDs), so an
    	 * implementation should read no more entries than both the count and the array length
    	 * allow.
    	 */
    	public int OnPSSearchNearbyPlugIn(
	    	String 				sKeyword,
	    	String 				sDistrictName,
	    	int[] 				lpDistrictIDs,
	    	int 				lNumDistrictIDs,
	    	Object 				in_wpCenter,
	    	int 				lRadius,
	    	Object[] 			pResults,
	    	Object 				pSearchOption,
	    	int 				lResultCount);
    };

    /** 
    * It's recall interface. SearchARoutePlugIn() 
    */
    public static interface HPPSSearchARoutePlugInInterface{
    	/**
    	 * Same shape as the nearby callback, except that a type-code array and its count take the
    	 * place of the center point and radius.
    	 */
    	public int OnPSSearchARoutePlugIn(
	    	String 				sKeyword,
	    	String 				sDistrictName,
	    	int[] 				lpDistrictIDs,
	    	int 				lNumDistrictIDs,
	    	int[] 				lpTypeCodes,
	    	int 				lNumTypeCodes,	
	    	Object[] 			pResults,
	    	Object 				pSearchOption,
	    	int 				lResultCount);
    };

    /** 
    * It's recall interface.  
    */
    public static interface HPPSNearbyExistTypeCodeInPlugInInterface{
	    /**
	     * Returns whether a type code is present for the given center and radius.
	     */
	    public boolean OnPSNearbyExistTypeCodeInPlugIn(
	    	Object 				in_wpCenter,
	    	int 				lRadius,
	    	int 				lTypeCode);
    };
    
    /** 
    * It's recall interface.  
    */
    public static interface HPPSARouteExistTypeCodeInPlugInInterface{
	    /**
	     * Returns whether lTypeCode is among the first lNumOfTypeCode entries of lpTypeCodeArray,
	     * as the engine asks for its along-route search.
	     */
	    public boolean OnPSARouteExistTypeCodeInPlugIn(
	    	int[] 				lpTypeCodeArray,
	    	int 				lNumOfTypeCode,	
	    	int 				lTypeCode);
    };

    /** 
    * It's recall interface.  
    */
    public static interface HPPSAddTypeCodeToNearbyInterface{
	    /**
	     * Returns an int status after adding type codes to lpTypeCodeArray for the given center
	     * and radius.
	     */
	    public int OnPSAddTypeCodeToNearby(
	    	int[] 				lpTypeCodeArray,
	    	Object 				in_wpCenter,
	    	int 				lRadius);
    };

    /** 
    * It's recall interface.  
    */
    public static interface HPPSFilterResultInterface{
	    /**
	     * Called with an item and its index in the result set; the boolean answer decides per
	     * item, and pData is passed through as an untyped Object.
	     */
	    public boolean OnFilterResult(
	    	int 				lIndex,
	    	Object 				pItem,
	    	Object 				pData);
    };

    /** 
    * It's recall interface.  
    */
    public static interface HPPSChildrenCompareInterface{
	    /**
	     * Compares two child items and returns an int; the sign convention is the one the native
	     * caller applies.
	     */
	    public int OnPSChildrenCompare(
	    	Object 				pFirstItem,
	    	Object 				pSecondItem);
    };

    /** 
    * It's recall interface.  
    */
    public static interface HPPSModifyResultInterface{
	    /**
	     * Receives one result item with its index and returns a boolean.
	     */
	    public boolean OnPSModifyResult(
	    	int 				lIndex,
	    	Object 				pItem);
    };

    /** 
    * It's recall interface.  
    */
    public static interface HPPSPlugInPOIInterface{
	    /**
	     * Unlike the nearby and along-route plug-in callbacks, this one takes the district-ID
	     * count before its array, and it has no search option argument.
	     */
	    public  int OnPSPlugInPOI(
	    	String 				sKeyword,
	    	String				sDistrictName,
	    	int 				lNumDistrictIDs,
	    	int[] 				lpDistrictIDs,
	    	int 				lNumTypeCodes,
	    	Object[] 			pResults,
	    	int 				lResultCount);
    };

    /** 
    * It's recall interface for the async nearest name / district queries.  
    */
    public static interface HPPSGetNearestInfoInterface{
	    /**
	     * One interface serves asyncGetNearestName, asyncGetNearestRoadName and
	     * asyncGetDistrictIDByCoord, so an implementation passed to more than one of them receives
	     * all of their answers through this single method.
	     */
	    public void OnGetNearestInfo(
	    	int 				lResult,
	    	int 				lValue,
	    	String 				sName,
	    	int 				ulParam);
    };

    /** 
     * Holds the recall interfaces handed to the native search engine.
     */	
	public static class HPPSRecallAPI{
		/**
		 * All nine slots start as null, and they are held here only until setReCApi hands the
		 * whole object to the native side.
		 */
		private 		Object 	ReCSearchPlugInPoi;
		private 		Object 	ReCChildrenCompare;
		private 		Object 	ReCNearbyExistTypeCodeInPlugIn;
		private 		Object 	ReCARouteExistTypeCodeInPlugIn;
		private 		Object 	ReCAddTypeCodeToNearby;
		private 		Object 	ReCSearchNearbyPlugIn;
		private 		Object 	ReCSearchARoutePlugIn;
		private 		Object 	ReCFilterResult;
		private 		Object 	ReCModifyResult;

		public HPPSPlugInPOIInterface getReCSearchPlugInPoi() {
			return (HPPSPlugInPOIInterface) ReCSearchPlugInPoi;
		}

		public void setReCSearchPlugInPoi(HPPSPlugInPOIInterface reCSearchPlugInPoi) {
			ReCSearchPlugInPoi = reCSearchPlugInPoi;
		}

		public HPPSChildrenCompareInterface getReCChildrenCompare() {
			return (HPPSChildrenCompareInterface) ReCChildrenCompare;
		}

		public void setReCChildrenCompare(
				HPPSChildrenCompareInterface reCChildrenCompare) {
			ReCChildrenCompare = reCChildrenCompare;
		}

		public HPPSNearbyExistTypeCodeInPlugInInterface getReCNearbyExistTypeCodeInPlugIn() {
			return (HPPSNearbyExistTypeCodeInPlugInInterface) ReCNearbyExistTypeCodeInPlugIn;
		}

		public void setReCNearbyExistTypeCodeInPlugIn(
				HPPSNearbyExistTypeCodeInPlugInInterface reCNearbyExistTypeCodeInPlugIn) {
			ReCNearbyExistTypeCodeInPlugIn = reCNearbyExistTypeCodeInPlugIn;
		}

		public HPPSARouteExistTypeCodeInPlugInInterface getReCARouteExistTypeCodeInPlugIn() {
			return (HPPSARouteExistTypeCodeInPlugInInterface) ReCARouteExistTypeCodeInPlugIn;
		}

		public void setReCARouteExistTypeCodeInPlugIn(
				HPPSARouteExistTypeCodeInPlugInInterface reCARouteExistTypeCodeInPlugIn) {
			ReCARouteExistTypeCodeInPlugIn = reCARouteExistTypeCodeInPlugIn;
		}

		public HPPSAddTypeCodeToNearbyInterface getReCAddTypeCodeToNearby() {
			return (HPPSAddTypeCodeToNearbyInterface) ReCAddTypeCodeToNearby;
		}

		public void setReCAddTypeCodeToNearby(
				HPPSAddTypeCodeToNearbyInterface reCAddTypeCodeToNearby) {
			ReCAddTypeCodeToNearby = reCAddTypeCodeToNearby;
		}

		public HPPSSearchNearbyPlugInInterface getReCSearchNearbyPlugIn() {
			return (HPPSSearchNearbyPlugInInterface) ReCSearchNearbyPlugIn;
		}

		public void setReCSearchNearbyPlugIn(
				HPPSSearchNearbyPlugInInterface reCSearchNearbyPlugIn) {
			ReCSearchNearbyPlugIn = reCSearchNearbyPlugIn;
		}

		public HPPSSearchARoutePlugInInterface getReCSearchARoutePlugIn() {
			return (HPPSSearchARoutePlugInInterface) ReCSearchARoutePlugIn;
		}

		public void setReCSearchARoutePlugIn(
				HPPSSearchARoutePlugInInterface reCSearchARoutePlugIn) {
			ReCSearchARoutePlugIn = reCSearchARoutePlugIn;
		}

		public HPPSFilterResultInterface getReCFilterResult() {
			return (HPPSFilterResultInterface) ReCFilterResult;
		}

		public void setReCFilterResult(HPPSFilterResultInterface reCFilterResult) {
			ReCFilterResult = reCFilterResult;
		}

		public HPPSModifyResultInterface getReCModifyResult() {
			return (HPPSModifyResultInterface) ReCModifyResult;
		}

		public void setReCModifyResult(HPPSModifyResultInterface reCModifyResult) {
			ReCModifyResult = reCModifyResult;
		}
	};

	/**
	 * A mutable record with public fields, filled by getSysSettings and read by setSysSettings; no
	 * field has a Java-side default other than zero or false.
	 */
	public static class HPPSSysSettings
	{
		/**
		 * Stored as a short, while switchOnline and getOnlineType use int; values from
		 * HPPSOnlineType all fit in a short.
		 */
		public  short	eOnline;							// HPPSOnlineType
		
		public  int lMaxNumOfPOI;
		public  int lMaxNumOfNearby;
		public  int lMaxNumOfIDRecord;			
		public  int lPerBytesOfPoiDetail;
		public  int lMaxNumOfCross;
		public  int lMaxNumOfChildren;
		public  short	b5PowerOfPerPage;
		public  byte	blOutputNearbyPoiID;
        public  boolean			blUserFastPinyinIndex;
		
		public  boolean 		blFastKeyWord;
		public  byte   eCompatibility;
		public  boolean blBackupPoiDetail;
	};

	/**
	 * Carries the user-level settings exchanged through getUserSettings and setUserSettings.
	 */
	public static class HPPSUserSettings
	{
		
	    	/**
	    	 * Kept apart from the array below; setHitTypeCodeData does not update this field, so
	    	 * the two must be set together before calling setUserSettings.
	    	 */
	    	public int lHitTCDataBytes;
	    	/**
	    	 * Held as Object and exposed only as int[] through the accessor pair, so
	    	 * getHitTypeCodeData returns null until an array is set.
	    	 */
	    	private Object pbHitTypeCodeData;

			public int[] getHitTypeCodeData() {
				return (int[]) pbHitTypeCodeData;
			}

			public void setHitTypeCodeData(int[] pbHitTypeCodeData) {
				this.pbHitTypeCodeData = pbHitTypeCodeData;
			}

			

	};
	
	/**
	 * One entry of the list handed to setTypeCodeItemList; all fields are public and set by the
	 * caller or the native side.
	 */
	public static class HPPSTypeCodeItem {

		  public int		lID;
		    public int 		lCompanionID;
		    public int		lParentID;
		  	public int 		b15OffenUsedIndex;
    	public String		  uiName;
    	        
   	    public short   iLevelFlag;
   	    public short	iNumChildren;

    	public short	iRepeatedIndex;
    	public byte     b4ResultLevel;
   	    public boolean		 blRepeated;
   	    public boolean 		 blDirect;

   	    public boolean 		 blChildrenSorted;    
   	    public byte      b4NearbyLevel;
   	    public boolean 		 blHit;
   	    public boolean 		 blNotDisplayPOI;

      	public boolean		 blOffenUsed;    
      	public boolean 		 blPlugInRecall;
	};
	
	/**
	 * Adds no members; it gives the search API its own type name over the base ID record, used as
	 * the in and out parameter of the type-based searches.
	 */
	public static class HPPSTypeInfo extends HPOSALDefine.NaviIDRecord
	{
		
		
	};
	
	/**
	 * Adds no members; it is filled by getDistrictInfo and getDCItem.
	 */
	public static class HPPSDistrictInfo  extends HPOSALDefine.NaviIDRecord	
	{
		
		
	};
	
	/**
	 * Extra per-result data filled alongside an HPPOI by getItem, getNARItem and getChildItem.
	 */
	public static class HPPOIDescription
	{
	    		
	    	public int		eDir;
	    	public String       uiRoadName;    
    	public String		uiDistrictName;

   	    public int		lUID;
    	public boolean      blBook;
    	public int      coupons;
    	public int      groupons;
    	
	}
	
    /**
     * Adds no members; it is the record type that getItem, getUserPOIRecord, induGetRecord and
     * getNaviPOPPtr fill or return.
     */
    public static class HPPOI extends HPOSALDefine.NaviPOI
    {
	 		    	
	};

	/**
	 * Adds no members; it is the out parameter of getDetailData and induGetDetailData.
	 */
	public static class HPPOIDetail extends HPOSALDefine.NaviPOIDetail
	{
		
		
	};
    
    /**
     * The native side fills the caller's object in place; the int return is the native status.
     */
    public 	int getSysSettings( HPPSSysSettings out_pSysSettings)
    {
    	return hpGetSysSettings(out_pSysSettings);
    }
    private native int hpGetSysSettings( Object out_pSysSettings);
    
    /**
     * Passes the caller's settings object to the native side; the object stays owned by the
     * caller.
     */
    public int	setSysSettings( HPPSSysSettings in_pSysSettings)
    {
    	return hpSetSysSettings(in_pSysSettings);
    }
    private native int hpSetSysSettings( Object in_pSysSettings);
    
    /**
     * Fills the caller's object in place, including the hit type-code array through its private
     * field.
     */
    public int	 getUserSettings( HPPSUserSettings out_ptUserSettings)
    {
    	return hpGetUserSettings(out_ptUserSettings);
    }

    private native int hpGetUserSettings( Object out_ptUserSettings);
    
    public int setUserSettings( HPPSUserSettings in_ptUserSettings)
    {
    	return hpSetUserSettings(in_ptUserSettings);
    }
    private native int hpSetUserSettings( Object in_ptUserSettings);
    
    /**
     * Packs two 16-bit values into one int: road goes into the high half and poi into the low
     * half.
     */
    public static int NAVI_HC_PS_RADIUSOFNEARESTNAME(int road, int poi)
    {
    	// Example: road 300 and poi 500 give (300 << 16) | 500 = 19660800 + 500 = 19661300. The
    	// poi is masked, so 70000 keeps only 70000 - 65536 = 4464; the road is not masked, so a
    	// road above 32767 reaches the sign bit and yields a negative int.
    	return (road<<16)|(poi&0xffff);
    }
    
    /**
     * Writes the found name into out_puiName and returns the native status; lWords is passed
     * through unchanged.
     */
    public        int getNearestName( HPDefine.HPWPoint in_wpPoint, int lRadius,  HPDefine.HPStringResult out_puiName, int lWords)
    {
        return hpGetNearestName(in_wpPoint,lRadius,out_puiName,lWords);    	
    }
    private native int hpGetNearestName( Object in_wpPoint, int lRadius,  Object out_puiName, int lWords);       
    
    /**
     * Convenience form that always searches with radius 500 and lWords 0 and returns the plain
     * name.
     */
    public       String getNearestName( HPDefine.HPWPoint in_wpPoint)
    {
        String poiName = "";
        HPDefine.HPStringResult strResult = new HPDefine.HPStringResult();
        // An empty string comes back when the native status is negative or when no string was
        // produced, so callers never receive null from this overload.
        if((getNearestName(in_wpPoint,500,strResult,0) >= 0) && (strResult.getArrayList() != null))
        {
        	poiName = strResult.getArrayList();
        }
    	return poiName;               
    }
    
    /**
     * Synchronized on this instance, so the three async queries below never start concurrently
     * from Java; the answer arrives later through ReCall.OnGetNearestInfo, and ulParam is handed
     * to the native call together with the callback.
     */
    public        synchronized int asyncGetNearestName( Object		in_wpPoint,int lRadius,HPPSGetNearestInfoInterface ReCall,int ulParam)
    {
        return hpAsyncGetNearestName(in_wpPoint,lRadius,ReCall,ulParam);    	
    }
    private native int hpAsyncGetNearestName( Object		in_wpPoint,int lRadius,Object ReCall,int ulParam);       
    
    /**
     * Same pattern as asyncGetNearestName, and it takes the same instance monitor.
     */
    public        synchronized int asyncGetNearestRoadName( Object		in_wpPoint,int lRadius,HPPSGetNearestInfoInterface ReCall,int ulParam)
    {
        return hpAsyncGetNearestRoadName(in_wpPoint,lRadius,ReCall,ulParam);    	
    }
    private native int hpAsyncGetNearestRoadName( Object		in_wpPoint,int lRadius,Object ReCall,int ulParam);       
    
    /**
     * Same pattern again; the district ID, when found, arrives through the callback rather than
     * the return value.
     */
    public        synchronized int asyncGetDistrictIDByCoord( Object		in_wpPoint,int lRadius,HPPSGetNearestInfoInterface ReCall,int ulParam)
    {
        return hpAsyncGetDistrictIDByCoord(in_wpPoint,lRadius,ReCall,ulParam);    	
    }
    private native int hpAsyncGetDistrictIDByCoord( Object		in_wpPoint,int lRadius,Object ReCall,int ulParam);
    
    /**
     * Forwards the requested sort type; getSortedType reads back the one the native side currently
     * holds.
     */
    public int sort(int eSortedType)
    {
    	return hpSort(eSortedType);
    }
    private native int hpSort(int eSortedType);
    
    public int getSortedType()
    {
    	return hpGetSortedType();
    }
    private native int hpGetSortedType();
    
    /**
     * Keeps a Java reference to the registered callbacks so getReCApi can return them, and so that
     * the object stays reachable from Java for as long as this instance is.
     */
    private Object mReCApi = null;
    /**
     * Stores the reference before passing it to the native side, so getReCApi already returns the
     * new object while the native registration is running.
     */
    public void setReCApi(HPPSRecallAPI ReCApi)
    {
    	mReCApi = ReCApi;
    	hpSetRecApi(ReCApi);
    }
    private native void hpSetRecApi(Object ReCApi);
    
    /**
     * Returns null until setReCApi has been called; the cast cannot fail because only setReCApi
     * writes mReCApi.
     */
    public HPPSRecallAPI getReCApi()
    {
    	return (HPPSRecallAPI)mReCApi;
    }

    ////////////////////////////////////////////////////
    // 底层SearchAPI
    ////////////////////////////////////////////////////
    public         int setCurrentDistrictID(int lDistrictID)
    {
    	// Takes the shared monitor HPGLRenderer.SynMapViewUpdate, so changing the current district
    	// is serialized with the searches below and with any other code that locks the same
    	// object, while getCurrentDistrictID reads without that lock.
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
    		return hpSetCurrentDistrictID(lDistrictID);    	
    	}
    }
    private native int hpSetCurrentDistrictID(int lDistrictID);

    public int getCurrentDistrictID()
    {
		return hpGetCurrentDistrictID();
    }
    private native int hpGetCurrentDistrictID();
    
    /**
     * Unlike the searches, open and close take no lock; any ordering between them and a running
     * search is up to the caller.
     */
    public int close()
    {
    	return hpClose();
    }
    private native int hpClose();
    
    /**
     * eType, lDistrictID and the pinyin flag go to the native side unchanged.
     */
    public  int open(int eType,int lDistrictID,boolean blPinYin)
    {
    	return hpOpen(eType,lDistrictID,blPinYin);
    }
    private native int hpOpen(int eType,int lDistrictID,boolean blPinYin);
            
    /**
     * Takes neither the shared monitor nor this instance's lock, so it does not wait behind a
     * search that holds HPGLRenderer.SynMapViewUpdate.
     */
    public int cancel(){
    	  	
    	return hpCancel();
    	
    }
    private native int hpCancel();
    
    /**
     * The type-code array is passed with a separate count, so lNumOfTypeCode should not exceed the
     * array's length.
     */
    public int search( String in_puiStr,        int eStrType, 
                  HPDefine.HPWPoint    in_wpCenter,    int lDistrictID, 
                 int[] in_lpTypeCodeArray,        int lNumOfTypeCode)
    {
    	// The three log calls bracket the lock wait and the native call: on entry, once the lock
    	// is held, and after the search returns.
    	HPLog.d(HPLog.getMethodName());
    	// The initial 0 is always overwritten, because the return happens inside the synchronized
    	// block after the native call.
    	int ret = 0;
    	// Holding HPGLRenderer.SynMapViewUpdate serializes this native search with every other
    	// method that locks that monitor, including the other searches in this class.
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
    		HPLog.d(HPLog.getMethodName());
    		ret= hpSearch(in_puiStr,eStrType,in_wpCenter,lDistrictID,in_lpTypeCodeArray,lNumOfTypeCode);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearch( String in_puiStr,        int eStrType, 
            Object    in_wpCenter,    int lDistrictID, 
           Object in_lpTypeCodeArray,        int lNumOfTypeCode);

    /**
     * Same lock-and-log pattern as search, but with only a string, its type and a center point.
     */
    public    int searchLandscape( String in_puiStr,        int eStrType, 
                         HPDefine.HPWPoint   in_wpCenter)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchLandscape(in_puiStr,eStrType,in_wpCenter);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchLandscape( String in_puiStr,        int eStrType, 
            Object   in_wpCenter);

    /**
     * Same lock-and-log pattern, restricted to a district ID instead of a point.
     */
    public    int searchCrossRoad( String in_puiStr,     int eStrType,int lDistrictID)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchCrossRoad(in_puiStr,eStrType,lDistrictID);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchCrossRoad( String in_puiStr,     int eStrType,int lDistrictID);

    /**
     * Same lock-and-log pattern, with a center point and radius.
     */
    public    int searchNearbyDS( String in_puiStr,        int eStrType, HPDefine.HPWPoint        in_wpCenter,        int lRadius)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchNearbyDS(in_puiStr,eStrType,in_wpCenter,lRadius);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchNearbyDS( String in_puiStr,        int eStrType, Object        in_wpCenter,        int lRadius);

    /**
     * Same lock-and-log pattern, taking a radius and a route length instead of a center point.
     */
    public    int searchAlongRouteDS( String in_puiStr,        int eStrType,        int lRadius, int lRouteLength)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchAlongRouteDS(in_puiStr,eStrType,lRadius,lRouteLength);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchAlongRouteDS( String in_puiStr,        int eStrType,        int lRadius, int lRouteLength);

    /**
     * Runs without the shared monitor, unlike searchCrossRoad and searchCross.
     */
    public         int returnToCrossRoad()
    {
    	return hpReturnToCrossRoad();
    }
    private native int hpReturnToCrossRoad();
    
    /**
     * Same lock-and-log pattern; lRoadIndex is passed to the native side unchanged.
     */
    public   int searchCross(int lRoadIndex, String in_puiStr,         int eStrType)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchCross(lRoadIndex,in_puiStr,eStrType);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchCross(int lRoadIndex, String in_puiStr,         int eStrType);

    /**
     * Same lock-and-log pattern, scoped by lDistrictID.
     */
    public  int searchChildrenCityCenter( String in_puiStr, int eStrType,int lDistrictID)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchChildrenCityCenter(in_puiStr,eStrType,lDistrictID);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchChildrenCityCenter( String in_puiStr, int eStrType,int lDistrictID);


    /**
     * Same lock-and-log pattern, filtered by a single type code and level flag around a center
     * point.
     */
    public 	       int searchNearbyType( String in_puiStr, int eStrType,HPDefine.HPWPoint    in_wpCenter,int lTypeCode,int lLevelFlag,int lRadius)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchNearbyType(in_puiStr,eStrType,in_wpCenter,lTypeCode,lLevelFlag,lRadius);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchNearbyType( String in_puiStr, int eStrType,Object    in_wpCenter,int lTypeCode,int lLevelFlag,int lRadius);

  /**
   * Takes its type filter as an HPPSTypeInfo record rather than a bare type code, under the same
   * lock.
   */
  public        int searchNearby(HPPSTypeInfo in_pTypeInfo,  String in_puiStr, int eStrType, HPDefine.HPWPoint    in_wpCenter, int lRadius)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchNearby(in_pTypeInfo,in_puiStr,eStrType,in_wpCenter,lRadius);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchNearby(Object in_pTypeInfo,  String in_puiStr, int eStrType, Object    in_wpCenter, int lRadius);

    /**
     * Along-route counterpart of searchNearbyType, using a route length instead of a center point.
     */
    public    int searchAlongRouteType (String in_puiStr,        int eStrType,                      int lTypeCode,                      int lLevelFlag,int lRadius,                      int lRouteLength)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchAlongRouteType(in_puiStr,eStrType,lTypeCode,lLevelFlag,lRadius,lRouteLength);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchAlongRouteType (String in_puiStr,        int eStrType,                      int lTypeCode,                      int lLevelFlag,int lRadius,                      int lRouteLength);

    /**
     * Along-route counterpart of searchNearby, taking the HPPSTypeInfo record.
     */
    public    int searchAlongRoute(HPPSTypeInfo in_pTypeInfo, String in_puiStr, int eStrType, int lRadius, int lRouteLength)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchAlongRoute(in_pTypeInfo,in_puiStr,eStrType,lRadius,lRouteLength);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchAlongRoute(Object in_pTypeInfo, String in_puiStr, int eStrType, int lRadius, int lRouteLength);
    
    /**
     * Logs only while the lock is held, so unlike the other searches there is no log line before a
     * wait on the shared monitor.
     */
    public        int searchChildrenDistrict( String in_puiStr,        int eStrType,        int lDistrictID)
    {
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{			
			HPLog.d(HPLog.getMethodName());
			int ret= hpSearchChildrenDistrict( in_puiStr,eStrType,lDistrictID);
			HPLog.d(HPLog.getMethodName());
	   		return ret;
    	}
    }	    
    private native int hpSearchChildrenDistrict( String in_puiStr,        int eStrType,        int lDistrictID);
    
    /**
     * The array is passed with a separate count and a version number; lNum should not exceed the
     * array length.
     */
    public        int setTypeCodeItemList( HPPSTypeCodeItem[]  in_pItemList, int lNum, int lVersion)
    {
        return hpSetTypeCodeItemList(in_pItemList,lNum,lVersion);    	
    }
    private native int hpSetTypeCodeItemList( Object[] in_pItemList, int lNum, int lVersion);
    
    /**
     * Passes an index to the native side; it takes no lock.
     */
    public        int selectTypeCodeItemList( int lIndex)
    {
        return hpSelectTypeCodeItemList(lIndex);    	
    }   
    private native int hpSelectTypeCodeItemList( int lIndex);
    
    /**
     * Runs without the shared monitor and without logging, unlike searchTypeCodeByLevel.
     */
    public        int searchChildrenTypeCode( int lTypeCode, String in_puiStr,        int eStrType)
    {
        return hpSearchChildrenTypeCode( lTypeCode, in_puiStr,eStrType);    	
    } 
    private native int hpSearchChildrenTypeCode( int lTypeCode, String in_puiStr,        int eStrType);
    
    /**
     * Same lock-and-log pattern as the other locked searches.
     */
    public int searchTypeCodeByLevel( int iLevelFlag, String in_puiStr,           int  eStrType)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchTypeCodeByLevel(iLevelFlag,in_puiStr,eStrType);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }   
    private native  int hpSearchTypeCodeByLevel( int iLevelFlag, String in_puiStr,           int  eStrType);
    
    /**
     * Combines an HPPSTypeInfo filter, a center point and a district ID under the same lock.
     */
    public        int searchTypePoi( HPPSTypeInfo    in_pTypeInfo,  String in_puiStr,        int eStrType, HPDefine.HPWPoint    in_wpCenter, int lDistrictID)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchTypePoi(in_pTypeInfo,in_puiStr,eStrType,in_wpCenter,lDistrictID);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    } 
    private native int hpSearchTypePoi( Object    in_pTypeInfo,  String in_puiStr,        int eStrType, Object    in_wpCenter, int lDistrictID);   
    
    /**
     * Writes the parent district ID into out_lpParentID; the return value is only the native
     * status.
     */
    public        int getUpLevelDistrictID( int lDistrictID, int lLevelFlag,  HPDefine.HPLongResult out_lpParentID)
    {
        return hpGetUpLevelDistrictID(lDistrictID,lLevelFlag,out_lpParentID);    	
    }
    private native int hpGetUpLevelDistrictID( int lDistrictID, int lLevelFlag,  Object out_lpParentID);
    
    /**
     * Fills both out parameters from one district ID.
     */
    public int getDistrictInfo ( int lDistrictID,HPPSDistrictInfo out_pDistrictInfo, HPDefine.HPWPoint out_pwPoint)
    {
        return hpGetDistrictInfo(lDistrictID,out_pDistrictInfo,out_pwPoint);
    }
    
    private native int hpGetDistrictInfo ( int lDistrictID,Object out_pDistrictInfo, Object out_pwPoint);
    
    /**
     * Synchronous counterpart of asyncGetDistrictIDByCoord; the ID is written into
     * out_lpDistrictID instead of going to a callback.
     */
    public int getDistrictIDByCoord ( HPDefine.HPWPoint in_pwPoint, int lRadius, HPDefine.HPLongResult out_lpDistrictID)
    {    	
		return hpGetDistrictIDByCoord(in_pwPoint,lRadius,out_lpDistrictID);
    }
    private native int hpGetDistrictIDByCoord ( Object in_pwPoint, int lRadius, Object out_lpDistrictID);
    
    /**
     * Returns the native count for eType; getItem and its relatives take indices into the results
     * it counts.
     */
    public        int getResultNum( int eType)
    {
        return hpGetResultNum(eType);    	
    } 
    private native int hpGetResultNum( int eType); 
         
    /**
     * cLetter is a single byte, so a Java char must be cast, for example (byte)'B', which is 66.
     */
    public        int getEnUpperLetterIndex( int eType,byte cLetter)
    {
        return hpGetEnUpperLetterIndex(eType,cLetter);    	
    }
    private native int hpGetEnUpperLetterIndex( int eType,byte cLetter);
    
    public        int getEnUpperLetterNum( int eType,byte cLetter)
    {
    	return hpGetEnUpperLetterNum(eType,cLetter);
    }
    private native int hpGetEnUpperLetterNum( int eType,byte cLetter);

    /**
     * Returns nothing, so a native failure cannot be seen by the caller.
     */
    public        void cleanResult(int eType)
    {
        hpCleanResult(eType);    	
    }
    private native void hpCleanResult(int eType);
    
    /**
     * Fills both out records for result lIndex and returns the native status.
     */
    public int getItem(int lIndex,HPPOI out_pPoi,HPPOIDescription out_pDescription)
    {
    	return hpGetItem(lIndex,out_pPoi,out_pDescription);
    }
    private native int hpGetItem(int lIndex,Object out_pPoi,Object out_pDescription);
    
    /**
     * The flag is an int here rather than a boolean, unlike the blPinYin flag of open.
     */
    public int getNARItem(int lIndex,int blUseDriveDi,HPPOI out_pPoi,HPPOIDescription out_pDescription)
    {
    	return hpGetNARItem(lIndex,blUseDriveDi,out_pPoi,out_pDescription);
    }
    private native int hpGetNARItem(int lIndex,int blUseDriveDi,Object out_pPoi,Object out_pDescription);
    
    /**
     * Takes the same poi and index as getDetailData, which fills a caller-supplied byte buffer.
     */
    public        int  getDetailDataSize(HPPOI in_pPoi,  int lIndex)
    {
    	return hpGetDetailDataSize(in_pPoi,lIndex);    	
    }

    private native int  hpGetDetailDataSize(Object in_pPoi,  int lIndex);
    
    /**
     * in_out_pbBuffer is both read and written by the native side, as its name and type suggest.
     */
    public        int getDetailData( HPPOI in_pPoi, int lIndex, HPPOIDetail out_pPoiDetail, HPDefine.HPByteArrayResult in_out_pbBuffer)
    {
        return hpGetDetailData(in_pPoi,lIndex,out_pPoiDetail,in_out_pbBuffer);    	
    }
    private native int hpGetDetailData( Object in_pPoi, int lIndex, Object out_pPoiDetail, Object in_out_pbBuffer);
    
    /**
     * Both flags are ints passed through unchanged, while getTypeInfoByCode takes a boolean for
     * its nearby flag.
     */
    public        int  getTypeInfoItem(int blLessL2, int blNearby, int lIndex, HPPSTypeInfo out_pTypeInfo)
    {
        return hpGetTypeInfoItem(blLessL2,blNearby,lIndex,out_pTypeInfo);    	
    }
    private native int  hpGetTypeInfoItem(int blLessL2, int blNearby, int lIndex, Object out_pTypeInfo);
    
    public        int  getDCItem( int lIndex,HPPSDistrictInfo out_pDistrictInfo,   HPDefine.HPWPoint out_wpPoint)
    {
        return hpGetDCItem(lIndex,out_pDistrictInfo,out_wpPoint);    	
    }
    private native int  hpGetDCItem( int lIndex,Object out_pDistrictInfo,   Object out_wpPoint);
    
    public        int  getTypeInfoByCode( boolean blNearby, int lSearchCode, HPPSTypeInfo out_ptTypeInfo)
    {
        return hpGetTypeInfoByCode(blNearby,lSearchCode,out_ptTypeInfo);    	
    }
    private native int  hpGetTypeInfoByCode( boolean blNearby, int lSearchCode, Object out_ptTypeInfo);
    
    /**
     * Addresses a child result by its parent index and child index; both out records are filled in
     * place.
     */
    public        int   getChildItem(int lIndex, int lClildIndex, HPPOI out_pPoi, HPPOIDescription out_pDescription)
    {
        return hpGetChildItem(lIndex,lClildIndex,out_pPoi,out_pDescription);    	
    }
    private native int   hpGetChildItem(int lIndex, int lClildIndex, Object out_pPoi, Object out_pDescription);
    
    /**
     * Passes an HPPSOnlineType value; getOnlineType reads back the current one.
     */
    public        int switchOnline( int eOnline)
    {
        return hpSwitchOnline(eOnline);
    }
    private native int hpSwitchOnline( int eOnline);
    
    public        int getOnlineType()
    {
        return hpGetOnlineType();    	
    }  
    private native int hpGetOnlineType();
    
    /**
     * Runs without the shared monitor, unlike searchNearby; each HPLongResult in the array carries
     * one type code and lNumOfTypecodes gives how many to use.
     */
    public        int directSearchNearby( HPDefine.HPLongResult   lpTypeCodeArray[],
            					   int                  lNumOfTypecodes,  String in_puiStr,        int eStrType,HPDefine.HPWPoint  in_wpCenter,
                       int                  lRadius)
    {
        return hpDirectSearchNearby(lpTypeCodeArray,lNumOfTypecodes,in_puiStr,eStrType,in_wpCenter,lRadius);    	
    }
    private native int hpDirectSearchNearby( Object   lpTypeCodeArray[],
										    int                  lNumOfTypecodes,  String in_puiStr,        int eStrType,Object  in_wpCenter,
										    int                  lRadius);
    
    /**
     * Along-route form of directSearchNearby, also without the shared monitor.
     */
    public        int directSearchAlongRoute(HPDefine.HPLongResult   lpTypeCodeArray[],
                         int                  lNumOfTypecodes,  String in_puiStr,        int eStrType,  int                  lRadius,
                         int                  lRouteLength)
    {
        return hpDirectSearchAlongRoute(lpTypeCodeArray,lNumOfTypecodes,in_puiStr,eStrType,lRadius,lRouteLength);    	
    }
   
    private native int  hpDirectSearchAlongRoute(Object   lpTypeCodeArray[],
						 int                  lNumOfTypecodes,  String in_puiStr,        int eStrType,  int                  lRadius,
						 int                  lRouteLength);
    
    /**
     * Pairs with closeUserPOI; searchUserPOI and getUserPOIRecord take no file name and refer to
     * the file opened here.
     */
    public int openUserPOI(String fileName)
    {
    	return hpOpenUserPOI(fileName);
    }
    
    private native int hpOpenUserPOI(String fileName);
    
    public int closeUserPOI()
    {
    	return hpCloseUserPOI();
    }
    
    private native int hpCloseUserPOI();
    
    /**
     * Each count is passed beside its array, so in_NumDistrictIDs and in_NumTypeIDs should not
     * exceed the lengths of their arrays; in_SearchByPinyin is an int flag.
     */
    public int searchUserPOI( String in_sFilter,int in_SearchByPinyin,int in_NumDistrictIDs,int[] in_pDistrictIDArray, 
    		int in_NumTypeIDs,int[] in_pTypeIDArray)
    {
    	return hpSearchUserPOI(in_sFilter,in_SearchByPinyin,in_NumDistrictIDs,in_pDistrictIDArray,in_NumTypeIDs,in_pTypeIDArray);
    }
    private native int hpSearchUserPOI( String in_sFilter,int in_SearchByPinyin,int in_NumDistrictIDs,Object in_pDistrictIDArray, 
            int in_NumTypeIDs,Object in_pTypeIDArray);
    
    /**
     * Fills out_poi for the result at in_lOrder.
     */
    public int getUserPOIRecord(int in_lOrder,HPPOI out_poi)
    {
    	return hpGetUserPOIRecord( in_lOrder,out_poi);
    }
    private native int hpGetUserPOIRecord(int in_lOrder,Object out_poi);
    
    /**
     * The cast succeeds only if the native side creates an array whose runtime type is HPPOI[]; a
     * plain Object[] would throw ClassCastException, and a null return passes through as null. The
     * count is written into out_lpCount.
     */
    public HPPOI[] getNaviPOPPtr( HPDefine.HPLongResult out_lpCount)
    {
        return (HPPOI[])hpGetNaviPOPPtr(out_lpCount);    	
    }
    private native Object[] hpGetNaviPOPPtr( Object out_lpCount);
    
    /**
     * The caller's option record is filled in place; setSearchOption passes one back in.
     */
    public int getSearchOption( HPOSALDefine.NaviSearchOption out_pSearchOption )
    {
    	return hpGetSearchOption(out_pSearchOption);
    }
    private native int hpGetSearchOption( Object out_pSearchOption );
    
    public int setSearchOption( HPOSALDefine.NaviSearchOption in_pSearchOption )
    {
    	return hpSetSearchOption(in_pSearchOption);
    }
    private native int hpSetSearchOption( Object in_pSearchOption );
    
    /**
     * in_out_sFileName is both input and output, so the caller supplies an HPString that the
     * native side may rewrite.
     */
    public int induGetFullPath( String in_sDir, String in_sName,HPDefine.HPString in_out_sFileName)
    {
    	return hpInduGetFullPath(in_sDir,in_sName,in_out_sFileName);
    }
    private native int hpInduGetFullPath( String in_sDir, String in_sName,Object in_out_sFileName);
    
    /**
     * Returns the native buffer size for the named file.
     */
    public int induCalcBufferSize( String in_sFileName)
    {
    	return hpInduCalcBufferSize(in_sFileName);
    }
    private native int hpInduCalcBufferSize( String in_sFileName);
    
    /**
     * in_pBuffer and in_BufferSize are passed unchanged; the later indu calls take this same
     * HPPointer handle.
     */
    public int induOpen( String in_sFileName, HPDefine.HPPointer in_pBuffer,int in_BufferSize)
    {
    	return hpInduOpen(in_sFileName,in_pBuffer,in_BufferSize);
    }
   
    private native int hpInduOpen( String in_sFileName, Object in_pBuffer,int in_BufferSize);
    
    public int induGetVersion( String in_sFileName,HPDefine.HPString in_out_sVersion)
    {
    	return hpInduGetVersion(in_sFileName,in_out_sVersion);
    }
    private native int hpInduGetVersion( String in_sFileName,Object in_out_sVersion);
    
    /**
     * Takes the same buffer handle given to induOpen.
     */
    public int induClose( HPDefine.HPPointer in_pBuffer)
    {
    	return hpInduClose(in_pBuffer);
    }
    private native int hpInduClose( Object in_pBuffer);
    
    /**
     * The function pointer is an untyped Object passed through unchanged, together with the buffer
     * handle.
     */
    public int induSetDistrictIdFunctionPtr( HPDefine.HPPointer in_pBuffer,  Object in_pIsChildIDFuncPtr)
    {
    	return hpInduSetDistrictIdFunctionPtr(in_pBuffer,in_pIsChildIDFuncPtr);
    }
    private native int hpInduSetDistrictIdFunctionPtr( Object in_pBuffer,  Object in_pIsChildIDFuncPtr);
    
    /**
     * Same count-beside-array rule as searchUserPOI, plus the buffer handle and a search mode int.
     */
    public int induSearch( HPDefine.HPPointer in_pBuffer,int in_SearchMode,String in_sFilter,int in_NumDistrictIDs,int[] in_pDistrictIDArray, 
     int in_NumTypeIDs,int[] in_pTypeIDArray)
    {
    	return hpInduSearch(in_pBuffer,in_SearchMode,in_sFilter,in_NumDistrictIDs,in_pDistrictIDArray,in_NumTypeIDs,in_pTypeIDArray);
    }
    private native int hpInduSearch( Object in_pBuffer,int in_SearchMode,String in_sFilter,int in_NumDistrictIDs,Object in_pDistrictIDArray, 
    		 int in_NumTypeIDs,Object in_pTypeIDArray);
    
    /**
     * Reads one record by its order number from the buffer handle into out_poi.
     */
    public int induGetRecord( HPDefine.HPPointer in_pBuffer,int in_lOrder,HPPOI out_poi)
    {
    	return hpInduGetRecord(in_pBuffer,in_lOrder,out_poi);
    }
    private native int hpInduGetRecord( Object in_pBuffer,int in_lOrder,Object out_poi);
    
    /**
     * Takes the same buffer handle and order number as induGetDetailData.
     */
    public int induGetDetailDataSize( HPDefine.HPPointer in_pBuffer,int in_lOrder)
    {
    	return hpInduGetDetailDataSize(in_pBuffer,in_lOrder);
    }
    private native int hpInduGetDetailDataSize( Object in_pBuffer,int in_lOrder);
    
    /**
     * Both the detail record and the detail buffer are in-out parameters that the native side may
     * write.
     */
    public int induGetDetailData( HPDefine.HPPointer in_pBuffer,int in_lOrder,HPPOIDetail in_out_pDetail,HPDefine.HPPointer in_out_pDetailBuffer)
    {
    	return hpInduGetDetailData(in_pBuffer,in_lOrder,in_out_pDetail,in_out_pDetailBuffer);
    }
    private native int hpInduGetDetailData( Object in_pBuffer,int in_lOrder,Object in_out_pDetail,Object in_out_pDetailBuffer);
    
    /**
     * Along-route type search with an added lDistanceAway argument, under the same lock-and-log
     * pattern as searchAlongRouteType.
     */
    public int searchAlongRouteTypeForDistanceAway(String in_puiStr, int eStrType,  int lTypeCode, int lLevelFlag, int lRadius,int lRouteLength, int lDistanceAway)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchAlongRouteTypeForDistanceAway(in_puiStr,eStrType,lTypeCode,lLevelFlag,lRadius,lRouteLength,lDistanceAway);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchAlongRouteTypeForDistanceAway(String in_puiStr, int eStrType, int lTypeCode, int lLevelFlag, int lRadius,  int lRouteLength, int lDistanceAway);
    
    /**
     * HPPSTypeInfo form of the distance-away search, mirroring searchAlongRoute with lDistanceAway
     * appended.
     */
    public int searchAlongRouteForDistanceAway(HPPSTypeInfo in_pTypeInfo,  String in_puiStr, int eStrType,   int lRadius, int lRouteLength, int lDistanceAway)
    {
    	HPLog.d(HPLog.getMethodName());
    	int ret = 0;
    	synchronized(HPGLRenderer.SynMapViewUpdate)
    	{
			HPLog.d(HPLog.getMethodName());
    		ret= hpSearchAlongRouteForDistanceAway(in_pTypeInfo,in_puiStr,eStrType,lRadius,lRouteLength,lDistanceAway);
    		HPLog.d(HPLog.getMethodName());
    		return ret;
    	}
    }
    private native int hpSearchAlongRouteForDistanceAway(Object in_pTypeInfo,  String in_puiStr, int eStrType,   int lRadius, int lRouteLength, int lDistanceAway);
}
