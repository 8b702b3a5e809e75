/*
 * Holds one shared instance of each navigation API object and hands them out to callers. Most
 * getters create their object on the first call, keep it in a field, and return that same object
 * on later calls. getObject turns an HPObjectType code into one of those getter calls. The
 * framework, picture-resource, HMI globals and drawable launcher objects are never created here
 * and stay null until their setters run. uninit destroys the timers, lets HPInitAPI tear down
 * using this environment, and then clears the fields, so a later getter call builds a fresh
 * object.
 */
package hmi.packages;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapView;

public class HPSysEnv
{
    private HPCommonAPI mCommonAPI = null;    // HP Common
    private HPOSEXAPI mOSEXAPI = null;        // HP OSEX

    private HPGraphicAPI mGraphicAPI = null; // HP graphic
    private HPMapBuffer mMapBuffer = null; // 地图缓冲
    /**
     * Held only as an Object and set only through setFromeWork; getObject returns it for
     * eHPObjectType_HFApi, and it is null until that setter has run.
     */
    private Object mHFrameWork = null;
    /**
     * Created by getGlobalVars, which passes this environment to it; getMapView reads the map view
     * through it, so the map view depends on this object existing.
     */
    private HPGlobalVars mHP_gvp = null; // 全局变量

    private HPAddressBookAPI mAddrBookAPI = null; // 地址簿
    private HPCustomCameraAPI mCustomCameraAPI = null;
    private HPEmuAPI mEmuAPI = null; // Emu
    private HPGestureAPI mGestureAPI = null; // 手势
    private HPGLAPI mGLAPI = null;
    private HPItineraryAPI ItineraryAPI = null;
    private HPGuidanceAPI mGuidanceAPI = null; // 导航引导
    private HPHistoryPositionAPI mHistoryPositionAPI = null; // 历史位置
    private HPHistoryTrackAPI mHistoryTrackAPI = null; // 历史轨迹
    private HPLocAPI mLocAPI = null; // 定位
    private HPOffenUsedAPI mOffenUsedAPI = null; // 常用地点
    private HPParamsAPI mParamsAPI = null; // 参数管理
    private HPPOISearchAPI mPOISearchAPI = null; // POI检索
    private HPRoutePlanAPI mRoutePlanAPI = null; // 路径规划
    private HPTaskAPI mTaskAPI = null;
    private HPTMCAPI mTMCAPI = null;
    private HPVoiceAPI mVoiceAPI = null; // 语音管理
    private HPMathAPI mMathAPI = null; // Math
    private HPSubscribeAPI mSubscribeApi = null; // Subscribe

    private HPAvoidedRoadsAPI mAvoidedRoadsAPI = null;
    /**
     * Never created here; it stays null until setPicresAPI is called, so getObject with
     * eHPObjectType_PicResApi can return null.
     */
    private Object mPicresAPI = null; // HP Picres

    /**
     * Opaque HMI-side globals, stored and returned as given through setHmiGvp and getHmiGvp, and
     * cleared by freeAlls.
     */
    private Object mHMI_gvp = null; // HMI全局变量

    private Object mDrawableLauncher = null;

    private HPRouteRecordAPI mRouteRecordApi = null;
    private HPCharactPoiAPI mCharactPoiApi = null;
    private HPShareMapAPI mShareMapApi = null;
    private HPCsrpAPI mCsrpApi = null;
    private HPRestrictAPI mRestrictApi = null;
    private HPAdasAPI mAdasApi = null;

    private final int HP_SYS_DRAWING_MODE_INDIRECT = 0; // 间接渲染
    private final int HP_SYS_DRAWING_MODE_DIRECT = 1;   // 直接渲染

    /**
     * Direct mode is the default, so initMapBuffer allocates nothing unless
     * setDrawingMode(HP_SYS_DRAWING_MODE_INDIRECT) has run before it.
     */
    private int mDrawingMode = HP_SYS_DRAWING_MODE_DIRECT; // 直接渲染

    /**
     * Integer codes accepted by getObject; a code selects an object only if getObject has a case
     * for it, as listed there.
     */
    public final class HPObjectType
    {
        public HPObjectType()
        {
        }

        public static final int eHPObjectType_Map = 0;
        public static final int eHPObjectType_Gd = 1;
        public static final int eHPObjectType_Loc = 2;
        public static final int eHPObjectType_Emu = 3;
        public static final int eHPObjectType_Rp = 4;
        public static final int eHPObjectType_Ps = 5;
        public static final int eHPObjectType_AddressBook = 6;
        public static final int eHPObjectType_HistoryTrack = 7;
        public static final int eHPObjectType_CustomCamera = 8;
        public static final int eHPObjectType_Tmc = 9;
        public static final int eHPObjectType_Gesture = 10;
        public static final int eHPObjectType_Params = 11;
        public static final int eHPObjectType_OldDestination = 12;
        public static final int eHPObjectType_Voice = 13;
        public static final int eHPObjectType_OffenUsed = 14;
        public static final int eHPObjectType_PlugIn = 15;
        public static final int eHPObjectType_Osex = 16;
        public static final int eHPObjectType_Math = 17;
        public static final int eHPObjectType_Gr = 18;
        public static final int eHPObjectType_Common = 19;
        public static final int eHPObjectType_Okh = 20;
        public static final int eHPObjectType_Hw = 21;
        public static final int eHPObjectType_HPApi = 22;
        public static final int eHPObjectType_HFApi = 23;
        public static final int eHPObjectType_PicResApi = 24;
        public static final int eHCObjectType_AvoidedRoads = 25;

        public static final int eHCObjectType_Vms = 26;
        public static final int eHCObjectType_Itinerary = 27;
        public static final int eHCObjectType_Ssb = 28;
        public static final int eHCObjectType_RouteRecord = 29; // 骑行记录
        public static final int eHCObjectType_CharactPoi = 30;
        public static final int eHCObjectType_ShareMap = 31; // 共享地图
        public static final int eHCObjectType_CsRp = 32; // 众包路况
        public static final int eHCObjectType_Restrict = 33; // 路书限制信息

        public static final int eHCObjectType_Max = eHCObjectType_RouteRecord;
    }

    /**
     * Each case calls the matching getter, so asking for a lazily built API creates it on the
     * spot. The map view comes through getGlobalVars, and eHPObjectType_HPApi returns that globals
     * object itself. Any code without a case leaves nObject null, for example eHPObjectType_PlugIn
     * (15) or a value such as -1 or 99. eHPObjectType_HFApi and eHPObjectType_PicResApi also
     * return null until their setters have stored a value.
     */
    public Object getObject(int iObjectType)
    {
        Object nObject = null;
        switch (iObjectType)
        {
            case HPObjectType.eHPObjectType_AddressBook:
                nObject = getAddrBookAPI();
                break;
            case HPObjectType.eHPObjectType_CustomCamera:
                nObject = getCustomCameraAPI();
                break;
            case HPObjectType.eHPObjectType_Emu:
                nObject = getEmuAPI();
                break;
            case HPObjectType.eHPObjectType_Gesture:
                nObject = getGestureAPI();
                break;
            case HPObjectType.eHPObjectType_Gd:
                nObject = getGuidanceAPI();
                break;
            case HPObjectType.eHPObjectType_OldDestination:
                nObject = getHistoryPositionAPI();
                break;
            case HPObjectType.eHPObjectType_HistoryTrack:
                nObject = getHistoryTrackAPI();
                break;
            case HPObjectType.eHPObjectType_Loc:
                nObject = getLocAPI();
                break;
            case HPObjectType.eHPObjectType_OffenUsed:
                nObject = getOffenUsedAPI();
                break;
            case HPObjectType.eHPObjectType_Params:
                nObject = getParamsAPI();
                break;
            case HPObjectType.eHPObjectType_Ps:
                nObject = getPOISearchAPI();
                break;
            case HPObjectType.eHPObjectType_Rp:
                nObject = getRoutePlanAPI();
                break;
            case HPObjectType.eHPObjectType_Tmc:
                nObject = getTMCAPI();
                break;
            case HPObjectType.eHPObjectType_Voice:
                nObject = getVoiceAPI();
                break;
            case HPObjectType.eHPObjectType_Map:
                nObject = getMapView();
                break;
            case HPObjectType.eHPObjectType_Osex:
                nObject = getOSEXAPI();
                break;
            case HPObjectType.eHPObjectType_Common:
                nObject = getCommonAPI();
                break;
            case HPObjectType.eHPObjectType_Gr:
                nObject = getGraphicAPI();
                break;
            case HPObjectType.eHPObjectType_HPApi:
                nObject = getGlobalVars();
                break;
            case HPObjectType.eHPObjectType_HFApi:
                nObject = getFrameWork();
                break;
            case HPObjectType.eHPObjectType_PicResApi:
                nObject = getPicresAPI();
                break;
            case HPObjectType.eHCObjectType_AvoidedRoads:
            	nObject = getAvoidedRoadsAPI();
            	break;
            case HPObjectType.eHCObjectType_RouteRecord:
            	nObject = getRouteRecordApi();
            	break;
            case HPObjectType.eHCObjectType_CharactPoi:
            	nObject = getCharactPoiAPI();
            	break;
            case HPObjectType.eHCObjectType_ShareMap:
            	nObject = getShareMapAPI();
            	break;
            case HPObjectType.eHCObjectType_CsRp:
                nObject = getCsrpAPI();
                break;
            case HPObjectType.eHCObjectType_Restrict:
                nObject = getRestrictAPI();
                break;
        }
        return nObject;
    }

    public void getLastError(HPErrorInfo pError)
    {

    }

    // 初始化Map缓冲
    public void initMapBuffer(int iWidth, int iHeight, int iDepth)
    {
        // Only indirect mode builds a buffer. With the default mode, or any value other than 0,
        // mMapBuffer keeps whatever it held before, which is null on a fresh environment.
        if (mDrawingMode == HP_SYS_DRAWING_MODE_INDIRECT)
        {
            mMapBuffer = new HPMapBuffer(iWidth, iHeight, iDepth);
        }
    }

    // 改变屏幕横竖屏状态
    public void changeOrientation(int width, int height)
    {
        // The buffer exists only after initMapBuffer ran in indirect mode, so it may be null here.
        if (null != mMapBuffer)
        {
            mMapBuffer.changeOrientation(width, height);
        }

        // getOSEXAPI builds the OSEX object if it does not exist yet, so this call can create it
        // just to pass on the new screen size.
        HPOSEXAPI ppOsex = getOSEXAPI();
        if (null != ppOsex)
        {
            ppOsex.resetScreenSize(width, height);
        }

        // The view comes through the global variables object and may not exist yet. Both the view
        // and its warper are checked for null before the update.
        HPMapView hMapView = getMapView();
        if (null != hMapView)
        {
            HPMapWarper warper = hMapView.getMapWarper();
            if (null != warper)
            {
                // The warper is refreshed last, after the buffer and the OSEX screen size have
                // both been given the new width and height.
                warper.update(true);
            }
        }
    }

    // 获取Map缓冲
    public HPMapBuffer getMapBuffer()
    {
        return mMapBuffer;
    }

    public Object getFrameWork()
    {
        return mHFrameWork;
    }

    public void setFromeWork(Object framework)
    {
        mHFrameWork = framework;
    }

    /**
     * Created on first use and cached here. Later calls return the same object until freeAlls
     * clears the field, after which the next call builds a new one.
     */
    public HPAddressBookAPI getAddrBookAPI()
    {
        if (mAddrBookAPI == null)
        {
            mAddrBookAPI = new HPAddressBookAPI();
        }

        return mAddrBookAPI;
    }

    public HPCustomCameraAPI getCustomCameraAPI()
    {
        if (mCustomCameraAPI == null)
        {
            mCustomCameraAPI = new HPCustomCameraAPI();
        }

        return mCustomCameraAPI;
    }

    public HPEmuAPI getEmuAPI()
    {
        if (mEmuAPI == null)
        {
            mEmuAPI = new HPEmuAPI();
        }

        return mEmuAPI;
    }

    public HPGestureAPI getGestureAPI()
    {
        if (mGestureAPI == null)
        {
            mGestureAPI = new HPGestureAPI();
        }

        return mGestureAPI;
    }

    /**
     * Reachable only through this getter; no HPObjectType code leads here from getObject.
     */
    public HPGLAPI getGLAPI()
    {
        if (mGLAPI == null)
        {
            mGLAPI = new HPGLAPI();
        }

        return mGLAPI;
    }

    public HPGuidanceAPI getGuidanceAPI()
    {
        if (mGuidanceAPI == null)
        {
            mGuidanceAPI = new HPGuidanceAPI();
        }

        return mGuidanceAPI;
    }

    /**
     * Also what getObject returns for eHPObjectType_OldDestination.
     */
    public HPHistoryPositionAPI getHistoryPositionAPI()
    {
        if (null == mHistoryPositionAPI)
        {
            mHistoryPositionAPI = new HPHistoryPositionAPI();
        }

        return (mHistoryPositionAPI);
    }

    public HPHistoryTrackAPI getHistoryTrackAPI()
    {
        if (null == mHistoryTrackAPI)
        {
            mHistoryTrackAPI = new HPHistoryTrackAPI();
        }

        return (mHistoryTrackAPI);
    }

    public HPLocAPI getLocAPI()
    {
        if (null == mLocAPI)
        {
            mLocAPI = new HPLocAPI();
        }

        return (mLocAPI);
    }

    public HPOffenUsedAPI getOffenUsedAPI()
    {
        if (null == mOffenUsedAPI)
        {
            mOffenUsedAPI = new HPOffenUsedAPI();
        }

        return mOffenUsedAPI;
    }

    public HPParamsAPI getParamsAPI()
    {
        if (mParamsAPI == null)
        {
            mParamsAPI = new HPParamsAPI();
        }

        return mParamsAPI;
    }

    public HPPOISearchAPI getPOISearchAPI()
    {
        if (mPOISearchAPI == null)
        {
            mPOISearchAPI = new HPPOISearchAPI();
        }

        return mPOISearchAPI;
    }

    public HPRoutePlanAPI getRoutePlanAPI()
    {
        if (null == mRoutePlanAPI)
        {
            mRoutePlanAPI = new HPRoutePlanAPI();
        }

        return mRoutePlanAPI;
    }

    /**
     * Like getGLAPI, only reachable directly; getObject has no code for the task API.
     */
    public HPTaskAPI getTaskAPI()
    {
        if (mTaskAPI == null)
        {
            mTaskAPI = new HPTaskAPI();
        }

        return mTaskAPI;
    }

    public HPTMCAPI getTMCAPI()
    {
        if (null == mTMCAPI)
        {
            mTMCAPI = new HPTMCAPI();
        }

        return mTMCAPI;
    }
    
	/**
	 * Stored in the field named ItineraryAPI. getObject has no case for eHCObjectType_Itinerary,
	 * so this getter is the only way to reach it.
	 */
	public HPItineraryAPI getItineraryAPI()
	{
        if (null == ItineraryAPI)
        {
        	ItineraryAPI = new HPItineraryAPI();
        }
        return ItineraryAPI;
	}

    public HPVoiceAPI getVoiceAPI()
    {
        if (null == mVoiceAPI)
        {
            mVoiceAPI = new HPVoiceAPI();
        }

        return mVoiceAPI;
    }

    /**
     * getObject has no case for eHPObjectType_Math, so callers must use this getter directly.
     */
    public HPMathAPI getMathAPI()
    {
        if (null == mMathAPI)
        {
            mMathAPI = new HPMathAPI();
        }

        return mMathAPI;
    }

    public HPSubscribeAPI getSubscribeAPI()
    {
        if (null == mSubscribeApi)
        {
            mSubscribeApi = new HPSubscribeAPI();
        }

        return mSubscribeApi;
    }

    public HPCommonAPI getCommonAPI()
    {
        if (mCommonAPI == null)
        {
            mCommonAPI = new HPCommonAPI();
        }

        return mCommonAPI;
    }

    public HPOSEXAPI getOSEXAPI()
    {
        if (mOSEXAPI == null)
        {
            mOSEXAPI = new HPOSEXAPI();
        }

        return mOSEXAPI;
    }

    public HPGraphicAPI getGraphicAPI()
    {
        if (mGraphicAPI == null)
        {
            mGraphicAPI = new HPGraphicAPI();
        }

        return mGraphicAPI;
    }

    /**
     * Passes this environment to the new globals object. getMapView and getObject with
     * eHPObjectType_HPApi both come through here, so either of them can trigger the construction.
     */
    public HPGlobalVars getGlobalVars()
    {
        if (mHP_gvp == null)
        {
            mHP_gvp = new HPGlobalVars(this);
        }

        return mHP_gvp;
    }

    /**
     * Returns null when the globals object has no view yet; getGlobalVars itself always yields an
     * object here, because it constructs one when the field is empty.
     */
    public HPMapView getMapView()
    {
        HPMapView hMapView = null;

        HPGlobalVars gvp = getGlobalVars();
        if (gvp != null)
        {
            hMapView = gvp.getMapView();
        }

        return hMapView;
    }

    /**
     * Plain accessor with no lazy creation, unlike most getters here: the value is whatever
     * setPicresAPI last stored, or null.
     */
    public Object getPicresAPI()
    {
        return mPicresAPI;
    }

    public void setPicresAPI(Object api)
    {
        mPicresAPI = api;
    }

    /**
     * getObject returns this for eHCObjectType_RouteRecord.
     */
    public HPRouteRecordAPI getRouteRecordApi()
    {
    	if (null == mRouteRecordApi)
    	{
    		mRouteRecordApi = new HPRouteRecordAPI();
    	}

		return mRouteRecordApi;
	}

	public HPCharactPoiAPI getCharactPoiAPI()
    {
    	if (null == mCharactPoiApi)
    	{
    		mCharactPoiApi = new HPCharactPoiAPI();
    	}

		return mCharactPoiApi;
	}

	/**
	 * getObject returns this for eHCObjectType_ShareMap.
	 */
	public HPShareMapAPI getShareMapAPI()
	{
    	if (null == mShareMapApi)
        {
		    mShareMapApi = new HPShareMapAPI();
        }

        return mShareMapApi;
    }

    /**
     * getObject returns this for eHCObjectType_CsRp.
     */
    public HPCsrpAPI getCsrpAPI()
    {
        if (null == mCsrpApi)
        {
            mCsrpApi = new HPCsrpAPI();
        }

        return mCsrpApi;
    }

    public HPRestrictAPI getRestrictAPI()
    {
    	if (null == mRestrictApi)
    	{
    		mRestrictApi = new HPRestrictAPI();
    	}

		return mRestrictApi;
	}

    /**
     * No HPObjectType code exists for the ADAS API, so it is reachable only through this getter.
     */
    public HPAdasAPI getAdasAPI()
    {
    	if (null == mAdasApi)
    	{
    		mAdasApi = new HPAdasAPI();
    	}

		return mAdasApi;
	}
    
    // 释放内存
    private void freeAlls()
    {
        mCommonAPI = null;
        mOSEXAPI = null;
        mGraphicAPI = null;

        // The map buffer is the only object given an explicit free() call before its reference is
        // dropped; the other fields are simply set to null.
        if (null != mMapBuffer)
        {
            mMapBuffer.free();
            mMapBuffer = null;
        }

        mHFrameWork = null;
        // Clearing the globals object also drops the map view, so getMapView builds a new globals
        // object on its next call.
        mHP_gvp = null;
        mAddrBookAPI = null;
        mCustomCameraAPI = null;
        mEmuAPI = null;
        mGestureAPI = null;
        mGLAPI = null;
        mGuidanceAPI = null;
        mHistoryPositionAPI = null;
        mHistoryTrackAPI = null;
        mLocAPI = null;
        mOffenUsedAPI = null;
        mParamsAPI = null;
        mPOISearchAPI = null;
        mRoutePlanAPI = null;
        mTaskAPI = null;
        mTMCAPI = null;
        mVoiceAPI = null;
        mMathAPI = null;
        mSubscribeApi = null;
        mPicresAPI = null;
        mHMI_gvp = null;
		ItineraryAPI = null;
        mRouteRecordApi = null;
        mCharactPoiApi = null;
        mShareMapApi = null;
        mCsrpApi = null;
        mRestrictApi = null;
        mAdasApi = null;
    }

    // 释放HP_Env
    public void uninit()
    {
        // 释放定时器
        HPTimerFactory.destory();

        // 释放API
        HPInitAPI ppInitAPI = new HPInitAPI();
        // Runs before freeAlls, while the fields still hold the live objects. If the two calls
        // were swapped, HPInitAPI would get back freshly built objects from the lazy getters
        // instead of the ones in use.
        ppInitAPI.uninit(this);

        // Afterwards the environment is empty but still usable: getters rebuild objects on demand.
        // The map buffer returns only after another initMapBuffer call in indirect mode.
        freeAlls();
    }

    public Object getHmiGvp()
    {
        return mHMI_gvp;
    }

    public void setHmiGvp(Object mHmiGvp)
    {
        this.mHMI_gvp = mHmiGvp;
    }

    public Object getDrawableLauncher()
    {
        return mDrawableLauncher;
    }

    public void setDrawableLauncher(Object launcher)
    {
        mDrawableLauncher = launcher;
    }
    
    public HPAvoidedRoadsAPI getAvoidedRoadsAPI()
	{
		if(null == mAvoidedRoadsAPI)
		{
			mAvoidedRoadsAPI = new HPAvoidedRoadsAPI();
		}
		
		return mAvoidedRoadsAPI;
	}

    /**
     * Returns 0 for indirect or 1 for direct drawing, or whatever int setDrawingMode last stored.
     */
    public int getDrawingMode()
    {
        return this.mDrawingMode;
    }

    /**
     * Takes any int without checking it. Only 0 makes initMapBuffer allocate; for example, 1 or 7
     * both leave the buffer unbuilt. Call this before initMapBuffer for the new mode to take
     * effect.
     */
    public void setDrawingMode(int mDrawingMode)
    {
        this.mDrawingMode = mDrawingMode;
    }

    /**
     * A non-static inner class, so each instance is tied to an HPSysEnv and must be created
     * through one, as in env.new HPErrorInfo().
     */
    public class HPErrorInfo
    {
        /**
         * Defaults are 0 for the numbers and empty strings for the text, so an unfilled record
         * reads as error code 0 with no location.
         */
        private int ret = 0; // 错误码
        private String sFileName = ""; // 文件名
        private String sFunction = ""; // 函数名
        private int lLine = 0; // 所在行
        private String sDescription = ""; // 错误描述

        public int getRet()
        {
            return ret;
        }

        public void setRet(int errno)
        {
            this.ret = errno;
        }

        public String getFileName()
        {
            return sFileName;
        }

        public void setFileName(String fileName)
        {
            this.sFileName = fileName;
        }

        public String getFunction()
        {
            return sFunction;
        }

        /**
         * Sets the function name that getFunction returns.
         */
        public void setsFunction(String function)
        {
            this.sFunction = function;
        }

        public int getLine()
        {
            return lLine;
        }

        public void setLine(int line)
        {
            this.lLine = line;
        }

        /**
         * Returns the text stored by setDescription, or an empty string if it was never set.
         */
        public String getsDescription()
        {
            return sDescription;
        }

        public void setDescription(String description)
        {
            this.sDescription = description;
        }
    }
}
