package hmi.packages;

/**
 * Wrapper over the native init calls. Every method passes vpSysEnv and the parameter objects
 * straight through, and none of them are checked here.
 */
public class HPInitAPI {
	/**
	 * An inner, non-static class, but its fields are compile-time constants, so
	 * HPInitAPI.HCOnInitProgress.eHCOnInitProgress_Osal is read without any instance. Creating an
	 * instance of the class itself would need an enclosing HPInitAPI.
	 */
	public final class HCOnInitProgress {
		public static final int eHCOnInitProgress_Started = 0x0; // OnInitProgress has been started
		public static final int eHCOnInitProgress_Osal = 0x1; // OnInitProgress starts OSAL
		public static final int eHCOnInitProgress_Mem = 0x2; // OnInitProgress starts Mem
		public static final int eHCOnInitProgress_MapPool = 0x3; // OnInitProgress starts MapPool
		public static final int eHCOnInitProgress_Cavne1 = 0x4; // OnInitProgress starts Cavnes.Canvas1
		public static final int eHCOnInitProgress_Cavne2 = 0x5; // OnInitProgress starts Cavnes.Canvas2
		public static final int eHCOnInitProgress_Cavne3 = 0x6; // OnInitProgress starts Cavnes.Canvas3
		public static final int eHCOnInitProgress_ParamFile = 0x7; // OnInitProgress starts Config file and Map Initialize
		public static final int eHCOnInitProgress_Voice = 0x8; // OnInitProgress starts Voice
		public static final int eHCOnInitProgress_CheckMap = 0x9; // OnInitProgress starts check map
		public static final int eHCOnInitProgress_PartMap = 0xA; // OnInitProgress starts child object of CMapInit::Init()
	}

	/**
	 * Progress callback handed to init. It returns nothing, unlike OnInitTask, which returns an
	 * int.
	 */
	public interface HPOnInitProgressInterface {
		void OnInitProgress(int eType, Object pSysEnv, Object pInitParams);
	}

	public interface HPHasNewFormatFileInterface {
		boolean IsHasNewFormatFile(int eFileType);
	}

	/**
	 * Same pattern as HCOnInitProgress: the constants are read without an HPInitAPI instance.
	 */
	public final class HCOnInitTask {
		public static final int eHCOnInitTask_Started = 0x0; // Started
		public static final int eHCOnInitTask_SetFilePath = 0x1; // SetFilePath
		public static final int eHCOnInitTask_SkipMapPatches = 0x2; // SkipMapPatches
		public static final int eHCOnInitTask_SetSysSettings = 0x3; // SetSysSettings
		public static final int eHCOnInitTask_Init3D = 0x4; // Init3D
		public static final int eHCOnInitTask_AfterInit = 0x5; // AfterInit
		public static final int eHCOnInitTask_SetUserSettings = 0x6; // SetUserSettings
		public static final int eHCOnInitTask_Restrict = 0x7; // Restrict
	}

	/**
	 * Task callback handed to init next to the progress callback. Its int result goes back to the
	 * native caller.
	 */
	public interface HPOnInitTaskInterface {
		int OnInitTask(int eType, Object pSysEnv, Object pInitParams);
	}


	/**
	 * Also an inner class holding only constants, with values 0 to 2.
	 */
	public final class HPDrawingMode {
		public static final int eHCDrawingMode_Default = 0; // Default
		public static final int eHCDrawingMode_Online = 1; // Online
		public static final int eHCDrawingMode_3DCityOnline = 2; // 3D and City and Online
	}

	/*
	 *  define the frame buffer type
	 */
	public final class HPFrameBufferType {

		// No frame buffer
		public final static int eHCFrameBufferType_None = 0;
		// Single FB
		public final static int eHCFrameBufferType_Single = 1;
		// Double FB
		public final static int eHCFrameBufferType_Double = 2;
	}

	/*
	 *  HPInitParams
	 */
	public static class HPInitParams {

		// The minimum amount of messages
		public int ulMinOfMsg;
		// Detail route buffer size
		public int lSizeOfDetailRouteBuff;
		// Map pool buffer size
		public int lMapPoolSize;
		// Dynamic memory allocation type (refer HPMallocMemType)
		public int eMallocMemType;
		// DeviceID
		public String sDeviceID;
		// License
		public String sLicense;
		// Navi map number
		public byte cNaviMapNumber;
		// The horizontal maximum number of screen resolution
		public short iScreenWidth;
		// The vertical maximum number of screen resolution
		public short iScreenHeight;
		// Screen FB Width
		public short iFBWidth;
		// Screen FB Height
		public short iFBHeight;
		// Screen color depth
		public short iScreenColorDepth;
		// Master FB type
		public short eMasterMapFBType;
		// Slave FB type
		public short eSlaveMapFBType;
		// Frame Buffer is often 16-bit pixel as a unit, but one or more pixel is more than 16, like 24bpp, is a compatible additional function, indicating the size of each pixel
		public short b6FBColorDepth;
		// Whether to support low color depth
		public boolean blSupportedDepth;
		// Whether to swap color buffer's Red and Blue
		public boolean blSwapFBColorRB;
		// The number of threads on the TMS drawing
		public byte drawTMSThreads;
		// Whether to use the old version of the background polygon drawing routines
		public boolean blUseOldBGPoly;
		// Whether to use a single thread
		public boolean blSingleThread;
		// Whether to ignore the 3D city images, including 3D building and 3D env raster data.
		public boolean blIgnore3DCityImageFile;
		// Whether online data has a version number
		public boolean blHadVersion;
		// Whether to support KOSI TMC
		public boolean blKTmc;
		public boolean blPT;
		// Whether to support TMC
		public boolean blTMC;
		// Whether to support KOSI TMC Cloud
		public boolean blKCloud;
		// Whether to support OKH TMC
		public boolean blOKH;
		// Whether to support multiple routes
		public boolean blMultiRoute;
		/**
		 * A short, so at most 32767. The same limit holds for every other short maximum in this
		 * class, and a larger count cannot be expressed here.
		 */
		public short iMaxOfCharactPoiItems;
		public short iMaxOfColeCharactPoiItems;
		// Maximum number of avoided roads
		public short iMaxOfAvoidedRoads;
		// Maximum number of avoided items for route planning
		public short iMaxOfRpAvoided;
		// Maximum number of passed items for route planning
		public short iMaxOfRpPassed;
		// Maximum number of route symbol items
		public short iMaxOfRpRS;
		// Number of route symbol items per page
		public short iNumOfRpRSPerPage;
		// Maximum number of jam links along the route
		public short iMaxOfRpJamLinks;
		// Maximum number of TMC subscriptions
		public short iMaxOfTmcSubscribes;
		public boolean blMRDynamicMem;
		// The second route calculation using dynamic memory
		public boolean blComparedRouteDynamicMem;
		public boolean blINS;
		// Whether to open Online API
		public boolean blOnline;
		public boolean blOnlineAvoidedRoads;
		public boolean blDalLock;
		public boolean blOnlineLockRoad;
		// Online, tunnel using inertial guidance
		public boolean blOnlineTunnelInertial;
		// Whether to avoid congestion
		public boolean blAvoidCongestion;
		// Increase the priority of the thread route service
		public boolean blBoostRPPriority;
		// Whether to support the new version of the route service interface
		public boolean blNewVerRouteService;
		public boolean blNewRestrict;
		public boolean blRestrict;
		public boolean blConflict;
		// Whether the gesture quadrant
		public boolean blGestureQuadrant;
		// Whether to support system fonts
		public boolean blSupportSysFont;
		// Whether to play voice in real time
		public boolean blRealPlay;
		public boolean blOuterTTS;
		// Voice broadcast rate
		public double dVoicePlayRate;
		public short iMaxOfOffenUsedItems;
		public short iMaxOfCustomCameraItems;
		// Maximum number of commuter itinerary items
		public short iMaxOfCommuterItineraryItems;
		public short iMaxOfTravelItineraryItems;
		public short iMaxOfDetourItineraryItems;
		public short iMaxOfPersonalItineraryItems;
		public short iMaxOfTruckItineraryItems;
		public short iNumOfItineraryPerPage;
		public short iMaxOfHistoryPositionItems;
		public short iMaxOfHistoryTrackItems;
		public short iMaxOfAddressBookItems;
		public short iMaxOfAddressBookGroups;
		public short iMaxGroupOfItem;
		// Whether to support incremental camera data
		public boolean blIncrementalCamera;
		public boolean blIncrementalSafety;
		/**
		 * Java bytes are signed, so these two maxima are at most 127; 128 would wrap to -128.
		 */
		public byte iMaxOfColeShareMapItems;
		public byte iMaxOfShareMapItems;
		// The maximum number of route tracks
		public short iMaxOfRouteRecordItems;
	}



	/*
	 *  HPFilePath 路径结构体
	 */
	public static class HPFilePath {
		// maximum number of bytes per string
		public int lMaxWords;
		// parameters root path
		public String sParams;
		// map object directory
		public String sMap;
		// over-speed data directory
		public String sOverSpeed;
		// writable map data folder
		public String sWriteMapDataDir;
		// electronic enlarge map root
		public String sJV;
		// speed camera files root directory
		public String sCamera;
		// POI root path of files
		public String sPoi;
		// wave temp file directory
		public String sWaveTemp;
		// TTS lib root directory
		public String sTTS;

		public String sLocParams;
	}


	/*
	 *  memory allocation types
	 */
	public final class HPMallocMemType {

			// The API itself decides the memory allocation.
			public static final int eHPMallocMemType_Previous = 0x0;
			// Physic memory
			public static final int eHPMallocMemType_Physical = 0x1;
			// Virtual memory
			public static final int eHPMallocMemType_Virtual = 0x2;
			// Mapping memory
			public static final int eHPMallocMemType_Map = 0x3;
	}

	public HPInitAPI() {
	}





	/**
	 * iMemType is a plain int. The named values are the HPMallocMemType constants, 0x0 to 0x3.
	 */
	public int initObjectsBeforeInitialization(Object vpSysEnv, int iMemType, Object vpMemApi) {
	return hpBeInit(vpSysEnv, iMemType, vpMemApi);
  }

  public int setInitParams(Object vpSysEnv, Object vpInitParams) {
	return hpSetInitParams(vpSysEnv, vpInitParams);
  }


  public int setDefaultForInitParams(Object vpSysEnv, Object vpInitParams) {
	return hpSetDefaultForInitParams(vpSysEnv, vpInitParams);
  }


  /**
   * Returns void, so the caller gets no status from cleaning, unlike uninit, which returns an int.
   */
  public void cleanObject(Object vpSysEnv) {
    hpCleanObject(vpSysEnv);
  }


  /**
   * The params and both callbacks pass to the native init unchanged; this class keeps no reference
   * to the callbacks.
   */
  public int init(Object vpSysEnv, HPInitParams vpInitParams, HPOnInitProgressInterface CRcOnInitProgress,
                  HPOnInitTaskInterface CRcOnInitTask) {
	  return hpInit(vpSysEnv, vpInitParams, CRcOnInitProgress, CRcOnInitTask);
  }


  public int uninit(Object vpSysEnv) {
    return hpUnInit(vpSysEnv);
  }


  private native int hpBeInit(Object vpSysEnv, int iMemType, Object vpMemApi);

  private native int hpSetInitParams(Object vpSysEnv, Object vpInitParams);

  private native int hpSetDefaultForInitParams(Object vpSysEnv, Object vpInitParams);

  private native void hpCleanObject(Object vpSysEnv);

  private native int hpInit(Object vpSysEnv, Object vpInitParams, Object CRcOnInitProgress, Object CRcOnInitTask);

  private native int hpUnInit(Object vpSysEnv);

	/**
	 * Declares no methods.
	 */
	public interface HPMemFileAPIInterface {
	}
}
