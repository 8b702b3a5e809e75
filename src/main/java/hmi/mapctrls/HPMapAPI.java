/*
 * Wraps a native map engine for Java callers: most public or protected methods pass their
 * arguments to a private native hp* method and return its int status. Methods that change the view
 * or its settings first take the HPGLRenderer.SynMapViewUpdate lock, so they never run while
 * another holder of that lock is updating the view. setCenter instead queues an HPMapSetCenterTask
 * on HPMapTaskQueue and returns at once. Screen capture is a handshake on shared fields:
 * getMapScreenShot records the area, sets mapShotFlag, forces updates on and polls, while
 * getMapBitmap(GL10) reads the pixels, builds the Bitmap and clears the flag, which ends the wait.
 * The nested classes are plain holders and int constant groups handed to native code as Object
 * arguments.
 */
package hmi.mapctrls;

import android.graphics.Bitmap;
import android.util.Log;

import hmi.maptasks.HPMapSetCenterTask;
import hmi.maptasks.HPMapTaskQueue;
import hmi.packages.HPAppEnv;
import hmi.packages.HPDefine;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPLog;
import hmi.packages.HPMapWarper;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPPOISearchAPI;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * Instances hold the listener reference, the cached tips and car-icon objects, and the
 * screen-capture state. The two static flags are shared by every instance.
 */
public class HPMapAPI {

	public static final int AUTO_SCALE_MAX_SCALE_LEVEL = 7;

	/**
	 * Static, so every HPMapAPI instance sees one value. It changes only through setMapExist and
	 * is read through isMapExist.
	 */
	private static boolean mMapExist = false;
	/**
	 * Static like mMapExist, and changed only through setContainMapView.
	 */
	private static boolean mContainMapView = false;

	/**
	 * Kept on the Java side so getOnMapListener can return it. setOnMapListener hands it to native
	 * code only when it is non-null.
	 */
	private HPMapListener mMapListener;

	public HPMapAPI() {
	}

	/**
	 * Both holders are filled by the native reader, and its status code is returned unchanged.
	 */
	public int getSysSettings(HPMapSysSettings out_pSysSettings,
			 HPMapBeforeInit out_pCavne) {
		return hpGetSysSettings(out_pSysSettings,out_pCavne);
	}

	/**
	 * Applies system settings and the before-init options together, inside the view-update lock.
	 */
	public int setSysSettings( HPMapSysSettings in_pSysSettings,
			 HPMapBeforeInit in_pCaven) {

		// The log line before the lock and the one inside it show whether the call waited on the
		// lock. The third shows that the native call returned.
		HPLog.d(HPLog.getMethodName());
		// Other lock holders cannot observe the view while the settings are only partly applied.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetSysSettings(in_pSysSettings,
					in_pCaven);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}
	}

	/**
	 * Takes the same holder types as getSysSettings and calls the same native system-settings
	 * reader, so it fills the holders exactly as getSysSettings does. It does not call the
	 * two-argument native hpGetUserSettings declared further down.
	 */
	public int hpGetUserSettings(HPMapSysSettings out_pSysSettings,
			 HPMapBeforeInit out_pCavne) {
		return hpGetSysSettings(out_pSysSettings, out_pCavne);
	}
	
	/**
	 * Uses the one-argument native overload, which takes an HPMapUserSettings holder.
	 */
	public int getUserSettings(HPMapUserSettings out_pUserSettings) {
		return hpGetUserSettings(out_pUserSettings);
	}

	/**
	 * Same lock-and-log pattern as setSysSettings. The native status is returned from inside the
	 * synchronized block.
	 */
	public int setUserSettings(HPMapUserSettings in_pUserSettings) {

		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetUserSettings(in_pUserSettings);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}
	}

	/**
	 * Fills the caller's HPMapDisCtrl and takes no lock.
	 */
	public int getDisCtrl(HPMapDisCtrl out_pDisCtrl) {
		return hpGetDisCtrl(out_pDisCtrl);
	}

	/**
	 * Writes display-control options under the view-update lock, so a view update never uses a
	 * half-applied HPMapDisCtrl.
	 */
	public int setDisCtrl(HPMapDisCtrl in_pDisCtrl) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetDisCtrl(in_pDisCtrl);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}
	}

	/**
	 * Loads symbol and render definitions by file name while holding the view-update lock.
	 */
	public int loadSymbol(String sSymbolFileName, String sRenderFileName) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpLoadSymbol(sSymbolFileName, sRenderFileName);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}
	}

	/**
	 * Variant of loadSymbol that takes an open HPFile and an HPSymbolRenderLoad parameter block in
	 * place of file names, under the same lock.
	 */
	public int loadPicSymbolAndRender(HPDefine.HPFile fp,
			 HPSymbolRenderLoad pLoadParams) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpLoadPicSymbolAndRender(fp, pLoadParams);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}		
		
	}

	/**
	 * No lock is taken here, unlike setCursorMode and setViewMode. eMode takes an HPMapDriveMode
	 * value.
	 */
	public int setDriveMode(int eMode) {
		return hpSetDriveMode(eMode);
	}

	public int getDriveMode() {
		return hpGetDriveMode();
	}

	/**
	 * eMode takes an HPMapCursorMode value. It is applied under the view-update lock.
	 */
	public int setCursorMode(int eMode) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetCursorMode(eMode);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}

	}

	public int getCursorMode() {
		return hpGetCursorMode();
	}

	/**
	 * eMode takes an HPMapViewMode value, from 0 for true north to 3. It is applied under the
	 * view-update lock.
	 */
	public int setViewMode(int eMode) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetViewMode(eMode);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}

	}

	public int getViewMode() {
		return hpGetViewMode();
	}

	/**
	 * Switches the display flag that isDisplayJV reads back, under the view-update lock.
	 */
	public int setDisplayJV(boolean blDisplayed) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetDisplayJV(blDisplayed);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}

	}

	public boolean isDisplayJV() {
		return hpIsDisplayJV();
	}

	public int getAvoidableRoadStatusByBCenter() {
		return hpGetAvoidableRoadStatusByBCenter();
	}

	/**
	 * Plain native query with no lock. It returns the engine's boolean as is.
	 */
	public boolean needToUpdate() {
		return hpNeedToUpdate();
	}

	/**
	 * eMode takes an HPMapRenderMode value: auto, day or night.
	 */
	public int setRenderMode(int eMode) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetRenderMode(eMode);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}

	}

	public int getRenderMode() {
		return hpGetRenderMode();
	}

	/**
	 * Unlike most getters here, this reads under the view-update lock, so it waits for any view
	 * update in progress.
	 */
	public boolean isDay() {

		synchronized (HPGLRenderer.SynMapViewUpdate) {
		HPLog.d(HPLog.getMethodName());
		return hpIsDay();
		}

	}

	/**
	 * One HPMapTips object per HPMapAPI instance, created lazily and handed out again on every
	 * call.
	 */
	HPMapTips mMapTips = null;

	/**
	 * Returns the same cached object each time, with its four strings reset to empty. lDistrictID
	 * keeps its last value, and any tips a caller still holds are overwritten by the next call.
	 */
	public HPMapTips getMapTips() {
		if (mMapTips == null) {
			mMapTips = new HPMapTips();
		}
		mMapTips.uiCity = "";
		mMapTips.uiDistrict = "";
		mMapTips.uiProvince = "";
		mMapTips.uiRoad = "";
		return mMapTips;
	}

	public int getTips(boolean blReCall, HPMapTips out_pTips) {
		return hpGetTips(blReCall, out_pTips);
	}

	/**
	 * Fills the cached HPMapTips through the native reader and returns it only when the status is
	 * 0. Any other status gives null, for example status 1 makes this return null even though the
	 * strings were already reset.
	 */
	public HPMapTips getTips(boolean blReCall) {
		HPMapTips mapTips = getMapTips();
		if (mapTips != null) {
			if (getTips(blReCall, mapTips) != 0) {
				mapTips = null;
			}
		}

		return mapTips;
	}

	public int getCarLineInfo(boolean blReCall, HPMapCarLineInfo out_pInfo) {
		return hpGetCarLineInfo(blReCall, out_pInfo);
	}

	/**
	 * Cached like mMapTips. The native reader fills it in place.
	 */
	private HPMapCarIconInfo mCarIconInfo = null;

	/**
	 * Unlike getMapTips, nothing is reset here, so fields keep whatever the last native fill
	 * wrote.
	 */
	public HPMapCarIconInfo getCarIconInfo() {
		if (mCarIconInfo == null) {
			mCarIconInfo = new HPMapCarIconInfo();
		}
		return mCarIconInfo;
	}

	public int getCarIconInfo(boolean blReCall, boolean blSlave,
			HPMapCarIconInfo out_pInfo) {
		return hpGetCarIconInfo(blReCall, blSlave, out_pInfo);
	}

	/**
	 * Same pattern as getTips(boolean): a status of 0 returns the shared cached object, and any
	 * other status returns null.
	 */
	public HPMapCarIconInfo getCarIconInfo(boolean blReCall, boolean blSlave) {
		HPMapCarIconInfo carIconInfo = getCarIconInfo();
		if (carIconInfo != null) {
			if (getCarIconInfo(blReCall, blSlave, carIconInfo) != 0) {
				carIconInfo = null;
			}
		}

		return carIconInfo;
	}

	/**
	 * eType and iIndex select which route symbol is asked for. Its screen position is written into
	 * out_pSPoint.
	 */
	public int getRouteSymbol(boolean blReCall, int eType, int iIndex,
			HPDefine.HPPoint out_pSPoint) {
		return hpGetRouteSymbol(blReCall, eType, iIndex, out_pSPoint);
	}

	public int getRotationAngle() {
		return hpGetRotationAngle();
	}

	/**
	 * in_out_lpNum is both sent to and returned by the native call together with the output array.
	 */
	public int getDistrictIDs(HPDefine.HPLRect in_ptlRect, int lLevel,
			int[] out_lpDistrictIDs, HPDefine.HPLongResult in_out_lpNum) {
		return hpGetDistrictIDs(in_ptlRect, lLevel, out_lpDistrictIDs,
				in_out_lpNum);
	}

	/**
	 * Same shape as getDistrictIDs, but fills a String array of tile keys for one zoom level.
	 */
	public int getTileQuadKeys(HPDefine.HPLRect in_ptlRect, int lZoomLevel,
			String[] out_sQuadKeys, HPDefine.HPLongResult in_out_lpNum) {
		return hpGetTileQuadKeys(in_ptlRect, lZoomLevel, out_sQuadKeys,
				in_out_lpNum);
	}

	public int getWinPointDisType(HPDefine.HPLPoint ptSPoint, int hVSN) {
		return hpGetWinPointDisType(ptSPoint, hVSN);
	}

	/**
	 * Sets a discrete scale step under the view-update lock. getScaleValue turns an index into its
	 * scale value.
	 */
	public int setScaleIndex(int iIndex) {

		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetScaleIndex(iIndex);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}

	}

	public int getScaleIndex() {

		return hpGetScaleIndex();

	}

	/**
	 * Changes scale continuously by lValue under the view-update lock. There is no status to
	 * return.
	 */
	public void steplessScale(int lValue) {
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			hpSteplessScale(lValue);
		}
	}

	public int getScaleValue(int iIndex) {
		return hpGetScaleValue(iIndex);
	}

	/**
	 * Takes the lock, unlike ceilScaleIndex and floorScaleIndex, which map a value to an index
	 * without it.
	 */
	public int fitScaleIndex(int lValue) {
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			return hpFitScaleIndex(lValue);
		}
	}

	public int ceilScaleIndex(int lValue) {
		return hpCeilScaleIndex(lValue);
	}

	public int floorScaleIndex(int lValue) {
		return hpFloorScaleIndex(lValue);
	}

	/**
	 * Fills two index/value table pairs, normal and bird view, and writes each table's entry count
	 * into its own HPLongResult.
	 */
	public int getScaleTable(short[] out_piNIndex, int[] out_lpNormalTable,
			HPDefine.HPLongResult out_piNumOfNormal, short[] out_piBIndex,
			int[] out_lpBirdViewTable,
			HPDefine.HPLongResult out_piNumOfBirdView) {
		return hpGetScaleTable(out_piNIndex, out_lpNormalTable,
				out_piNumOfNormal, out_piBIndex, out_lpBirdViewTable,
				out_piNumOfBirdView);
	}

	/**
	 * lIndex selects one displayable POI type. Its description and its displayed flag come back
	 * through the two holders.
	 */
	public int getDisPoiTypeItem(int lIndex,
			HPPOISearchAPI.HPPSTypeInfo out_pTypeInfo,
			HPDefine.HPBooleanResult out_pblDisplayed) {
		return hpGetDisPoiTypeItem(lIndex, out_pTypeInfo, out_pblDisplayed);
	}

	public int getTypeCodeFromDisplayableList(int[] out_lpDisTypeCodeList,
			HPDefine.HPLong in_out_lpNum,
			 HPDefine.HPLong in_out_lpContainTypeCode) {
		return hpGetTypeCodeFromDisplayableList(out_lpDisTypeCodeList,
				in_out_lpNum, in_out_lpContainTypeCode);
	}

	/**
	 * lNum is passed separately from the array, so the count used is lNum, not the array length.
	 */
	public int setDisPoiTypeList(int[] in_lpDisTypeCodeList, int lNum) {
		return hpSetDisPoiTypeList(in_lpDisTypeCodeList, lNum);
	}

	/**
	 * The explicit-parameter converters take an HPMapCoordinateTransformation that describes the
	 * view. The ByVsn variants take a view handle instead.
	 */
	protected int worldToWin(HPMapCoordinateTransformation in_pParams,
			HPDefine.HPWPoint in_pWPoint, HPDefine.HPPoint out_pSPoint) {
		return hpWorldToWin(in_pParams, in_pWPoint, out_pSPoint);
	}

	protected int worldToWinByVsn(int hVsn, HPDefine.HPWPoint in_pWPoint,
			HPDefine.HPPoint out_pSPoint) {
		return hpWorldToWinByVsn(hVsn, in_pWPoint, out_pSPoint);
	}

	protected int worldToWinEx(HPMapCoordinateTransformation in_pParams,
			HPDefine.HPWPoint in_pWPoint, HPDefine.HPPoint out_pSPoint) {
		return hpWorldToWinEx(in_pParams, in_pWPoint, out_pSPoint);
	}

	protected int winToWorld(HPMapCoordinateTransformation in_pParams,
			HPDefine.HPPoint in_pSPoint, HPDefine.HPWPoint out_pWPoint) {
		return hpWinToWorld(in_pParams, in_pSPoint, out_pWPoint);
	}

	/**
	 * The one screen-to-world converter that takes the view-update lock, so it converts against a
	 * view that is not mid-update.
	 */
	protected int winToWorldByVsn(int hVsn, HPDefine.HPPoint in_pSPoint,
			HPDefine.HPWPoint out_pWPoint) {
		synchronized (HPGLRenderer.SynMapViewUpdate) {
		return hpWinToWorldByVsn(hVsn, in_pSPoint, out_pWPoint);
		}
	}

	protected int winToWorldEx(HPMapCoordinateTransformation in_pParams,
			HPDefine.HPPoint in_pSPoint, HPDefine.HPWPoint out_pWPoint) {
		return hpWinToWorldEx(in_pParams, in_pSPoint, out_pWPoint);
	}

	/**
	 * Converts a world segment of two points. Both results are written as world-point holders.
	 */
	public int worldToWinLine(HPMapCoordinateTransformation in_pParams,
			HPDefine.HPWPoint in_pWPoint1, HPDefine.HPWPoint in_pWPoint2,
			HPDefine.HPWPoint out_pSPoint1, HPDefine.HPWPoint out_pSPoint2) {
		return hpWorldToWinLine(in_pParams, in_pWPoint1, in_pWPoint2,
				out_pSPoint1, out_pSPoint2);
	}

	/**
	 * naviToMap and mapToNavi convert a lon/lat pair between the two coordinate spaces and return
	 * the results through HPLongResult holders.
	 */
	public int naviToMap(int lon, int lat,
			HPDefine.HPLongResult out_lon,
			HPDefine.HPLongResult out_lat) {
		return hpNaviToMap(lon, lat, out_lon, out_lat);
	}

	public int mapToNavi(int lon, int lat,
			HPDefine.HPLongResult out_lon,
			HPDefine.HPLongResult out_lat) {
		return hpMapToNavi(lon, lat, out_lon, out_lat);
	}

	// queued so that the center is applied on the map task thread
	public int setCenter(int eMode, HPDefine.HPWPoint in_wPoint) {
		// The task gets its own point copy, so a caller that reuses or changes in_wPoint after
		// this returns does not change the queued center.
		HPMapSetCenterTask mTask = new HPMapSetCenterTask();
		HPDefine.HPWPoint wpoint = new HPDefine.HPWPoint();
		wpoint.x = in_wPoint.x;
		wpoint.y = in_wPoint.y;
		mTask.worldPoint = wpoint;
		// The mode is stored as the task's cursor mode. The method always returns 0, so a failure
		// of the later native call is not reported here.
		mTask.cursorMode = eMode;
		HPMapTaskQueue.addMapTask(mTask);
		return 0;
	}

	/**
	 * Calls the native setter at once, with no lock and no queue.
	 */
	public int innerSetCenter(int eMode, HPDefine.HPWPoint in_wPoint) {
		return hpSetCenter(eMode, in_wPoint);
	}

	/**
	 * Synchronous version of setCenter: the same native call, run under the view-update lock, with
	 * its real status returned.
	 */
	public int SetCenterFast(int eMode, HPDefine.HPWPoint in_wPoint) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpSetCenter(eMode, in_wPoint);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}

	}

	/**
	 * Centers on a code string in place of world coordinates, without the queue or the lock.
	 */
	public int setCenterByKCode(int eMode, String in_sKCode) {
		return hpSetCenterByKCode(eMode, in_sKCode);
	}

	public int getCenter(int eMode, HPDefine.HPWPoint out_wPoint) {
		return hpGetCenter(eMode, out_wPoint);
	}

	/**
	 * lWords is passed alongside the result holder as the size limit of the returned string.
	 */
	public int getKCodeCenter(int eMode, HPDefine.HPStringResult out_sKCode,
			int lWords) {
		return hpGetKCodeCenter(eMode, out_sKCode, lWords);
	}

	public int getWorldClip(HPDefine.HPLRect out_ptWorldClip) {
		return hpGetWorldClip(out_ptWorldClip);
	}

	public int getMSCenter(HPDefine.HPPoint out_pMSCenter) {
		return hpGetMSCenter(out_pMSCenter);
	}

	/**
	 * moveTo is protected and innerMoveTo is public. Both call the same native method with no
	 * lock.
	 */
	protected int moveTo(HPDefine.HPPoint in_pSPoint) {
		return hpMoveTo(in_pSPoint);
	}

	public int innerMoveTo(HPDefine.HPPoint in_pSPoint) {
		return hpMoveTo(in_pSPoint);
	}

	/**
	 * eStatus takes an HPMapPanToStatus value: start, in progress or stop.
	 */
	protected int panTo(int eStatus, HPDefine.HPPoint in_pSPoint) {
		return hpPanTo(eStatus, in_pSPoint);
	}

	/**
	 * Points and timestamps are parallel arrays, and lNumOfPoint tells native code how many
	 * entries to read. ReCDrag and in_pRecallParams are passed through unchanged.
	 */
	protected int inertiallyDrag(HPDefine.HPPoint[] in_pPoints,
			long[] pulTimestampAarray, int lNumOfPoint, Object ReCDrag,
			Object in_pRecallParams) {
		return hpInertiallyDrag(in_pPoints, pulTimestampAarray, lNumOfPoint,
				ReCDrag, in_pRecallParams);
	}

	/**
	 * Computes the scale index that fits the world rectangle into a screen of the given size
	 * without applying it. setScaleIndexByRect applies it.
	 */
	public int getScaleIndexByRect(HPDefine.HPLRect in_pWorldRect, int lScreenWidth,
			int lScreenHeight) {
		return hpGetScaleIndexByRect(in_pWorldRect, lScreenWidth, lScreenHeight);
	}

	public int setScaleIndexByRect(HPDefine.HPLRect in_pWorldRect, int lScreenWidth,
			int lScreenHeight) {
		return hpSetScaleIndexByRect(in_pWorldRect, lScreenWidth, lScreenHeight);
	}

	/**
	 * Public entry to the protected native showWholeRoute. innerRotate does the same for rotate.
	 */
	public int innerShowWholeRoute(int iWidth, int iHeight) {
		return showWholeRoute(iWidth, iHeight);
	}

	public int innerRotate(int lDeltaAngle) {
		return rotate(lDeltaAngle);
	}

	/**
	 * Takes int flags for master and slave. refreshFlagEx takes booleans plus a tile selector.
	 */
	public int refreshFlag(int blMaster, int blSlave) {
		return hpRefreshFlag(blMaster, blSlave);
	}

	/**
	 * The caller supplies both buffers. uiBitCount is forwarded as given.
	 */
	public int getBmp16(HPMapScreenShot in_pParams, byte[] out_pbHeader,
			byte[] out_pbBmp, int uiBitCount) {
		return hpGetBmp16(in_pParams, out_pbHeader, out_pbBmp, uiBitCount);
	}

	/**
	 * The listener is always stored, but it reaches native code only when non-null. Passing null
	 * clears the Java reference and leaves the native registration as it was.
	 */
	public void setOnMapListener(HPMapListener listener) {
		mMapListener = listener;
		if (listener != null) {
			synchronized (HPGLRenderer.SynMapViewUpdate) {
				hpSetOnMapListener(listener);
			}
		}
	}

	/**
	 * Angles and scalings are floats here, while the update2ColorBuffer overloads take int angles.
	 */
	public int sameMapToDraw(float iRotateAngle, float iLookDownAngle,
			float fScalingW, float fScalingH, int hVSN) {
		return hpSameMapToDraw(iRotateAngle, iLookDownAngle, fScalingW,
				fScalingH, hVSN);
	}

	public int refreshFlagEx(boolean blMaster, boolean blSlave, long eMapTile) {
		return hpRefreshFlagEx(blMaster, blSlave, eMapTile);
	}

	public int getScreenSettingsPtr( HPMapScreenSettings pParam) {
		return hpGetScreenSettingsPtr(pParam);
	}

	/**
	 * Returns map units per view pixel, horizontal and vertical, for one view handle.
	 */
	public int getMapUnitsPerVSNPixel(int hVSN,
			HPDefine.HPLongResult out_lpHoriScale,
			HPDefine.HPLongResult out_lpVeriScale) {
		return hpGetMapUnitsPerVSNPixel(hVSN, out_lpHoriScale, out_lpVeriScale);
	}

	/**
	 * Tests a screen point against POI labels. A matching label's data is written into
	 * out_ptPoiLabel.
	 */
	public int hittestPoiLabel(HPDefine.HPLPoint in_ptPoint,
			 HPMdPoiLabel out_ptPoiLabel) {
		return hpHittestPoiLabel(in_ptPoint, out_ptPoiLabel);
	}

	public int tileSwitch(long eSwitch) {
		return hpTileSwitch(eSwitch);
	}

	public int drawSugRoute(HPDefine.HPPointer pbRouteBuffer, int lRouteBufSize,
			HPDefine.HPPointer ptDrawParams, int hVSN, int lUnPassedTypeCode,
			int lPassedTypeCode) {
		return hpDrawSugRoute(pbRouteBuffer, lRouteBufSize, ptDrawParams, hVSN,
				lUnPassedTypeCode, lPassedTypeCode);
	}

	public boolean getMapApiEnable() {
		return hpMapApiEnable();
	}

	public int switchTimeSharing(boolean blTimeSharing) {
		return hpSwitchTimeSharing(blTimeSharing);
	}

	protected int worldToWinScaleByVsn(int hVSN, HPDefine.HPWPoint in_pWPoint,
			 HPDefine.HPLPoint out_pSPoint,
			 HPDefine.HPDoubleResult pfScale) {
		return hpWorldToWinScaleByVsn(hVSN, in_pWPoint, out_pSPoint, pfScale);
	}

	public int getMaxLookdownAngle( HPMapScreenSettings in_ptScreen) {
		return hpGetMaxLookdownAngle(in_ptScreen);
	}

	public int setRotationYAxisOfLookDown(short iRotationYAxisOfLookDown) {
		return hpSetRotationYAxisOfLookDown(iRotationYAxisOfLookDown);
	}

	public int setPoiExpandedPoint(HPOSALDefine.HPMdPoiExpandedPoint[] ptPoiExpandedPoint,
			int lNum) {
		return hpSetPoiExpandedPoint(ptPoiExpandedPoint, lNum);
	}

	public int setFovHeight(short iFovHeight) {
		return hpSetFovHeight(iFovHeight);
	}

	/**
	 * eType takes an HPMapParamType value. The expected type of pParams depends on eType, and it
	 * is applied under the view-update lock.
	 */
	public int setParams(int eType, Object pParams) {

		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			return hpSetParams(eType, pParams);
		}

	}

	/**
	 * Reads the parameter group chosen by eType into pParams, with no lock.
	 */
	public int getParams(int eType, Object pParams) {
		return hpGetParams(eType, pParams);
	}

	/**
	 * in_out_lpNum goes in with the output array and comes back from native code.
	 */
	public int hittestUserBGPoint(HPDefine.HPWPoint in_ptPoint,
			HPOSALDefine.HPUserBgPointItem[] out_ptItems,
			HPDefine.HPLongResult in_out_lpNum) {
		return hpHittestUserBGPoint(in_ptPoint, out_ptItems, in_out_lpNum);
	}

	public int getSkyHeightByLookdownAngle(int lScale, float lLookDownAngle) {
		return hpGetSkyHeightByLookdownAngle(lScale, lLookDownAngle);
	}

	/**
	 * This overload passes bufferType 0 with an HPPointer buffer. The byte[] overload below passes
	 * 1, and that flag is how native code tells the two buffer kinds apart.
	 */
	public int update2ColorBuffer(HPDefine.HPLRect ptScreenRect,
			HPDefine.HPLPoint ptScreenCenter, int scale, int lookDownAngle,
			int rotationAngle, HPDefine.HPPointer pbColorBuffer, int lWidth,
			int lHeight, int colorFormat) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			return hpUpdate2ColorBuffer(ptScreenRect, ptScreenCenter, scale,
					lookDownAngle, rotationAngle, pbColorBuffer, lWidth,
					lHeight, colorFormat, 0);
		}

	}
	
	/**
	 * Same as the overload above, but the target is a Java byte array, which is marked with
	 * bufferType 1.
	 */
	public int update2ColorBuffer(HPDefine.HPLRect ptScreenRect,
			HPDefine.HPLPoint ptScreenCenter, int scale, int lookDownAngle,
			int rotationAngle, byte[] pbColorBuffer, int lWidth,
			int lHeight, int colorFormat) {
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			return hpUpdate2ColorBuffer(ptScreenRect, ptScreenCenter, scale,
					lookDownAngle, rotationAngle, pbColorBuffer, lWidth,
					lHeight, colorFormat, 1);
		}

	}

	public int getDefaultFovHeight(int lScaleValue) {
		return hpGetDefaultFovHeight(lScaleValue);
	}

	public int drawDistrictBoundaryLine(int ulRgba, int lWidth, int hVSN) {
		return hpDrawDistrictBoundaryLine(ulRgba, lWidth, hVSN);
	}

	public int cancelDrawing() {
		return hpCancelDrawing();
	}

	public int reDrawing() {
		return hpReDrawing();
	}

	public int getMinMapEndingPoint(HPDefine.HPWPoint out_wPoint) {
		return hpGetMinMapEndingPoint(out_wPoint);
	}

	public int setNoChangeRenderScale(int isNoChangeRenderScale, int hVSN) {
		return hpSetNoChangeRenderScale(isNoChangeRenderScale, hVSN);
	}

	public int isHADMap() {
		return hpIsHADMap();

	}

	public int setZFarRatios(float zFarRatiosOfNear) {
		return hpSetZFarRatios(zFarRatiosOfNear);
	}

	public float getZFarRatios() {
		return hpGetZFarRatios();
	}

	/**
	 * in_out_ptNodePoint is passed in and may come back changed. The height comes back through
	 * out_z.
	 */
	public int getSmoothPinPoint(HPDefine.HPWPoint in_out_ptNodePoint,
			HPDefine.HPDoubleResult out_z) {
		return hpGetSmoothPinPoint(in_out_ptNodePoint, out_z);
	}

	/**
	 * Variant of the world-to-screen conversion that also takes a height and returns a scale
	 * through pfScale.
	 */
	public int WorldToWinExByVsn(int hVSN, HPDefine.HPWPoint in_pWPoint,
			HPDefine.HPDoubleResult in_z, HPDefine.HPLPoint out_pSPoint,
			HPDefine.HPDoubleResult pfScale) {
		return hpWorldToWinExByVsn(hVSN, in_pWPoint, in_z, out_pSPoint, pfScale);
	}

	public int setParkingLotDisCtrl(HPOSALDefine.HPMdParkingLotDisctrl pDisCtrl) {
		return hpSetParkingLotDisCtrl(pDisCtrl);
	}

	/**
	 * The native result is cast to HPPointer, so a native return of another type would throw
	 * ClassCastException here.
	 */
	public HPDefine.HPPointer isARMapMode() {
		return (HPDefine.HPPointer) hpIsARMapMode();
	}

	public HPMapListener getOnMapListener() {
		return mMapListener;
	}

	// 1 while a screen shot is pending, reset by the renderer side
	private volatile int mapShotFlag = 0;
	/**
	 * Volatile because it is written during capture and read by the thread waiting in
	 * getMapScreenShot. The same Bitmap is reused across captures of an unchanged area.
	 */
	private volatile Bitmap mapBitmap = null;
	/**
	 * Capture area set by getMapScreenShot and read by getMapBitmap(GL10). Right and bottom are
	 * inclusive edges.
	 */
	private HPDefine.HPLRect mapRect = null;
	/**
	 * Area that the current mapBitmap was built for. A different area causes the old bitmap to be
	 * recycled.
	 */
	private HPDefine.HPLRect preMapRect = new HPDefine.HPLRect();
	/**
	 * Caller-supplied buffer for a capture that returns raw pixels. It is used once and then set
	 * back to null.
	 */
	private int[] mPixels = null;
	/**
	 * Renderer update state saved before a capture, so both completion paths and the timeout path
	 * can restore it.
	 */
	private boolean mapUpdateEnable = false;

	public int getMapShotFlag() {
		return mapShotFlag;
	}

	/**
	 * Lets outside code set or clear the pending flag. Clearing it ends a waiting getMapScreenShot
	 * early.
	 */
	public void setMapShotFlag(int flag) {
		mapShotFlag = flag;
	}

	public void setMapBitmap(Bitmap bitmap) {
		mapBitmap = bitmap;
	}

	/**
	 * Runs the read half of the capture. The finally block always clears mapShotFlag and restores
	 * the saved update state, even when mapGL is null or a step throws, so the waiting thread is
	 * never left until timeout by this method.
	 */
	public void getMapBitmap(GL10 mapGL) {
		try {
			if (mapGL != null) {
				int l = (int) mapRect.left;
				int t = (int) mapRect.top;
				// Edges are inclusive, so left 0 and right 99 give a width of 100. The same +1
				// applies to height.
				int w = (int) (mapRect.right - mapRect.left + 1L);
				int h = (int) (mapRect.bottom - mapRect.top + 1L);
				if (mPixels == null) {
					// A 100 by 50 area needs 5000 ints. The copy into the bitmap starts at index
					// 4900, the last GL row, with stride -100, so that row becomes bitmap row 0.
					int[] pixels = new int[w * h];
					glReadPixels(l, t, w, h, pixels);
					// a changed capture area needs a bitmap of the new size
					if ((preMapRect.left != mapRect.left || preMapRect.top != mapRect.top
							|| preMapRect.right != mapRect.right || preMapRect.bottom != mapRect.bottom)
							&& mapBitmap != null && !mapBitmap.isRecycled()) {
						// Recycled before a new size is allocated, so the old bitmap's pixel
						// memory is released first.
						mapBitmap.recycle();
						mapBitmap = null;
						System.gc();
					}
					// Covers a bitmap that was recycled elsewhere, for example by
					// recycleMapBitmap, while the area stayed the same.
					if (mapBitmap != null && mapBitmap.isRecycled()) {
						mapBitmap = null;
					}
					// Reached with a null field after a size change, a recycle or the first
					// capture. Otherwise the existing bitmap of matching size is reused.
					if (mapBitmap == null) {
						mapBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					}
					// GL rows start at the bottom, so they are copied in reverse order
					mapBitmap.setPixels(pixels, w * h - w, -w, 0, 0, w, h);
					// Stores the captured area, so the next capture of the same area skips
					// recycling and reuses mapBitmap.
					preMapRect.left = mapRect.left;
					preMapRect.top = mapRect.top;
					preMapRect.right = mapRect.right;
					preMapRect.bottom = mapRect.bottom;
				} else {
					// Raw-pixel path: the pixels go straight into the caller's array, and no
					// Bitmap is built or changed. The waiting call then returns whatever mapBitmap
					// already held.
					glReadPixels(l, t, w, h, mPixels);
					mPixels = null;
				}
			}
		} catch (Exception e) {
			// Only logs. The finally block still ends the wait, so a failed read shows up as the
			// previous mapBitmap, not as a timeout.
			Log.d("CLDLOGTAG", e.getMessage());
		} finally {
			mapShotFlag = 0;
			HPGLRenderer.setMapUpdateEnable(mapUpdateEnable);
		}
	}

	/**
	 * Ends a pending capture without reading pixels: the waiter stops polling and returns the
	 * current mapBitmap.
	 */
	public void getMapBitmap() {
		mapShotFlag = 0;
		HPGLRenderer.setMapUpdateEnable(mapUpdateEnable);
	}

	/**
	 * Frees the shared capture bitmap. Any Bitmap previously returned by getMapScreenShot is this
	 * same object, so callers must not draw it afterwards.
	 */
	public void recycleMapBitmap() {
		if (mapBitmap != null && !mapBitmap.isRecycled()) {
			mapBitmap.recycle();
			mapBitmap = null;
			System.gc();
		}
	}

	// requests a capture of the given area and waits up to 3 seconds for the renderer
	public Bitmap getMapScreenShot(HPDefine.HPLRect mMapRect) {
		Bitmap bitmap = null;
		long timeout = 0L;
		// With a null area nothing is changed and null is returned.
		if (mMapRect != null) {
			// Set before the update request, so the read side sees a pending shot on the frame
			// that request produces.
			mapShotFlag = 1;
			mapRect = mMapRect;
			// The current state is saved, then updates are forced on, so a frame is drawn even if
			// updates were switched off.
			mapUpdateEnable = HPGLRenderer.isMapUpdateEnable();
			HPGLRenderer.setMapUpdateEnable(true);
			HPMapWarper mapWarper = HPAppEnv.getSysEnv().getMapView().getMapWarper();
			if (mapWarper != null) {
				mapWarper.update(true);
			}
			// Polls every 5 ms for up to 3000 ms, which is at most 600 sleeps. An interrupted
			// sleep adds nothing to timeout, so interrupts do not shorten the wait.
			while (mapShotFlag != 0 && timeout < 3000L) {
				try {
					Thread.sleep(5L);
					timeout += 5L;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// On timeout this thread clears the flag and restores the update state itself, then
			// returns null.
			if (timeout >= 3000L && mapShotFlag == 1) {
				mapShotFlag = 0;
				HPGLRenderer.setMapUpdateEnable(mapUpdateEnable);
			} else {
				// Returns the shared bitmap, not a copy. A later capture of a different area or
				// recycleMapBitmap recycles it.
				bitmap = mapBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * Routes the next read into the caller's array. The returned Bitmap is discarded, so the
	 * result is only what lands in pixels.
	 */
	public void getMapScreenShot(HPDefine.HPLRect mMapRect, int[] pixels) {
		mPixels = pixels;
		getMapScreenShot(mMapRect);
	}

	public static boolean isMapExist() {
		return mMapExist;
	}

	public static void setMapExist(boolean bExist) {
		mMapExist = bExist;
	}

	public static boolean isContainMapView() {
		return mContainMapView;
	}

	public static void setContainMapView(boolean bExist) {
		mContainMapView = bExist;
	}

	/**
	 * Native read of a width by height block at x, y into the int array. getMapBitmap(GL10) calls
	 * it with the inclusive-edge sizes worked out from mapRect.
	 */
	private native void glReadPixels(int x, int y, int width, int height, int[] pixels);

	/**
	 * Native entry points. Most return an int status, and Object parameters carry the Java holder
	 * objects that native code reads or fills.
	 */
	private native int hpCancelDrawing();

	private native int hpCeilScaleIndex(int lValue);

	private native int hpDrawDistrictBoundaryLine(int ulRgba, int lWidth, int hVSN);

	private native int hpDrawSugRoute(Object pbRouteBuffer, int lRouteBufSize, Object ptDrawParams,
			int hVSN, int lUnPassedTypeCode, int lPassedTypeCode);

	private native int hpFitScaleIndex(int lValue);

	private native int hpFloorScaleIndex(int lValue);

	private native int hpGetAvoidableRoadStatusByBCenter();

	private native int hpGetBmp16(Object in_pParams, Object out_pbHeader, Object out_pbBmp, int uiBitCount);

	private native int hpGetCarIconInfo(boolean blReCall, boolean blSlave, Object out_pInfo);

	private native int hpGetCarLineInfo(boolean blReCall, Object out_pInfo);

	private native int hpGetCenter(int eMode, Object out_wPoint);

	private native int hpGetCursorMode();

	private native int hpGetDefaultFovHeight(int lScaleValue);

	private native int hpGetDisCtrl(Object out_pDisCtrl);

	private native int hpGetDisPoiTypeItem(int lIndex, Object out_pTypeInfo, Object out_pblDisplayed);

	private native int hpGetDistrictIDs(Object in_ptlRect, int lLevel, Object out_lpDistrictIDs,
			Object in_out_lpNum);

	private native int hpGetDriveMode();

	private native int hpGetKCodeCenter(int eMode, Object out_sKCode, int lWords);

	private native int hpGetMSCenter(Object out_pMSCenter);

	private native int hpGetMapUnitsPerVSNPixel(int hVSN, Object out_lpHoriScale, Object out_lpVeriScale);

	private native int hpGetMaxLookdownAngle(Object in_ptScreen);

	private native int hpGetMinMapEndingPoint(Object out_wPoint);

	private native int hpGetParams(int eType, Object pParams);

	private native int hpGetRenderMode();

	private native int hpGetRotationAngle();

	private native int hpGetRouteSymbol(boolean blReCall, int eType, int iIndex, Object out_pSPoint);

	private native int hpGetScaleIndex();

	private native int hpGetScaleIndexByRect(Object in_pWorldRect, int lScreenWidth, int lScreenHeight);

	private native int hpGetScaleTable(Object out_piNIndex, Object out_lpNormalTable, Object out_piNumOfNormal,
			Object out_piBIndex, Object out_lpBirdViewTable, Object out_piNumOfBirdView);

	private native int hpGetScaleValue(int iIndex);

	private native int hpGetScreenSettingsPtr(Object pParam);

	private native int hpGetSkyHeightByLookdownAngle(int lScale, float lLookDownAngle);

	private native int hpGetSmoothPinPoint(Object in_out_ptNodePoint, Object out_z);

	private native int hpGetSysSettings(Object out_pSysSettings, Object out_pCavne);

	private native int hpGetTileQuadKeys(Object in_ptlRect, int lZoomLevel, Object out_sQuadKeys,
			Object in_out_lpNum);

	private native int hpGetTips(boolean blReCall, Object out_pTips);

	private native int hpGetTypeCodeFromDisplayableList(Object out_lpDisTypeCodeList, Object in_out_lpNum,
			Object in_out_lpContainTypeCode);

	private native int hpGetUserSettings(Object out_pUserSettings);

	private native int hpGetUserSettings(Object out_pSysSettings, Object out_pCavne);

	private native int hpGetViewMode();

	private native int hpGetWinPointDisType(Object ptSPoint, int hVSN);

	private native int hpGetWorldClip(Object out_ptWorldClip);

	private native float hpGetZFarRatios();

	private native int hpHittestPoiLabel(Object in_ptPoint, Object out_ptPoiLabel);

	private native int hpHittestUserBGPoint(Object in_ptPoint, Object out_ptItems, Object in_out_lpNum);

	private native int hpInertiallyDrag(Object in_pPoints, Object pulTimestampAarray, int lNumOfPoint,
			Object ReCDrag, Object in_pRecallParams);

	private native Object hpIsARMapMode();

	private native boolean hpIsDay();

	private native boolean hpIsDisplayJV();

	private native int hpIsHADMap();

	private native int hpLoadPicSymbolAndRender(Object fp, Object pLoadParams);

	private native int hpLoadSymbol(String sSymbolFileName, String sRenderFileName);

	private native boolean hpMapApiEnable();

	private native int hpMapToNavi(int lon, int lat, Object out_lon, Object out_lat);

	private native int hpMoveTo(Object in_pSPoint);

	private native int hpNaviToMap(int lon, int lat, Object out_lon, Object out_lat);

	private native boolean hpNeedToUpdate();

	private native int hpPanTo(int eStatus, Object in_pSPoint);

	private native int hpReDrawing();

	private native int hpRefreshFlagEx(boolean blMaster, boolean blSlave, long eMapTile);

	private native int hpSameMapToDraw(float iRotateAngle, float iLookDownAngle, float fScalingW,
			float fScalingH, int hVSN);

	private native int hpSetCenter(int eMode, Object in_wPoint);

	private native int hpSetCenterByKCode(int eMode, String in_sKCode);

	private native int hpSetCursorMode(int eMode);

	private native int hpSetDisCtrl(Object in_pDisCtrl);

	private native int hpSetDisPoiTypeList(Object in_lpDisTypeCodeList, int lNum);

	private native int hpSetDisplayJV(boolean blDisplayed);

	private native int hpSetDriveMode(int eMode);

	private native int hpSetFovHeight(short iFovHeight);

	private native int hpSetNoChangeRenderScale(int isNoChangeRenderScale, int hVSN);

	private native int hpSetOnMapListener(Object listener);

	private native int hpSetParams(int eType, Object pParams);

	private native int hpSetParkingLotDisCtrl(Object pDisCtrl);

	private native int hpSetPoiExpandedPoint(Object ptPoiExpandedPoint, int lNum);

	private native int hpSetRenderMode(int eMode);

	private native int hpSetRotationYAxisOfLookDown(short iRotationYAxisOfLookDown);

	private native int hpSetScaleIndex(int iIndex);

	private native int hpSetScaleIndexByRect(Object in_pWorldRect, int lScreenWidth, int lScreenHeight);

	private native int hpSetSysSettings(Object in_pSysSettings, Object in_pCaven);

	private native int hpSetUserSettings(Object in_pUserSettings);

	private native int hpSetViewMode(int eMode);

	private native int hpSetZFarRatios(float zFarRatiosOfNear);

	private native void hpSteplessScale(int lValue);

	private native int hpSwitchTimeSharing(boolean blTimeSharing);

	private native int hpTileSwitch(long eSwitch);

	private native int hpUpdate2ColorBuffer(Object ptScreenRect, Object ptScreenCenter, int scale,
			int lookDownAngle, int rotationAngle, Object pbColorBuffer, int lWidth, int lHeight,
			int colorFormat, int bufferType);

	private native int hpWinToWorld(Object in_pParams, Object in_pSPoint, Object out_pWPoint);

	private native int hpWinToWorldByVsn(int hVsn, Object in_pSPoint, Object out_pWPoint);

	private native int hpWinToWorldEx(Object in_pParams, Object in_pSPoint, Object out_pWPoint);

	private native int hpWorldToWin(Object in_pParams, Object in_pWPoint, Object out_pSPoint);

	private native int hpWorldToWinByVsn(int hVsn, Object in_pWPoint, Object out_pSPoint);

	private native int hpWorldToWinEx(Object in_pParams, Object in_pWPoint, Object out_pSPoint);

	private native int hpWorldToWinExByVsn(int hVSN, Object in_pWPoint, Object in_z, Object out_pSPoint,
			Object pfScale);

	private native int hpWorldToWinLine(Object in_pParams, Object in_pWPoint1, Object in_pWPoint2,
			Object out_pSPoint1, Object out_pSPoint2);

	private native int hpWorldToWinScaleByVsn(int hVSN, Object in_pWPoint, Object out_pSPoint,
			Object pfScale);

	/**
	 * These natives have no Java wrapper. The public ones are called directly, and the protected
	 * ones are reached through innerShowWholeRoute and innerRotate or by subclasses.
	 */
	public native int getDisPoiTypeCount();

	public native int getMaxScaleIndex();

	protected native int hpDrawWorldPolyline(Object in_pWPoints, int lNumOfPoints, Object in_pParams,
			Object in_pSymbol, int hVSN);

	protected native int hpRefreshFlag(int blMaster, int blSlave);

	public native boolean isPart();

	protected native int rotate(int lDeltaAngle);

	public native int setDisPoiType(int lTypeCode, boolean blDisplayed);

	public native int setJctScreen(int iWidth, int iHeight);

	protected native int showWholeRoute(int iWidth, int iHeight);

	protected native int update();

	protected native boolean zoomIn();

	protected native boolean zoomOut();

	/**
	 * Filled by getSysSettings and sent by setSysSettings. The default position is held as Object
	 * behind typed accessors.
	 */
	public static final class HPMapSysSettings {

		/**
		 * Returns the stored instance itself, so changes made through it change these settings.
		 */
		public HPDefine.HPWPoint getDefaultPos() {
			return (HPDefine.HPWPoint) wpDefaultPos;
		}

		public void setDefaultPos(HPDefine.HPWPoint wpDefaultPos) {
			this.wpDefaultPos = wpDefaultPos;
		}

		public String uiDefaultName;
		private Object wpDefaultPos = new HPDefine.HPWPoint();
		public boolean blHighWayScale;
		public boolean blHisTrackHWScale;
		public short b5HWScaleIndex;
		public boolean blZoomNormalJV;
		public boolean blFullScreenJV;
		public boolean blResetCenter;
		public boolean blDisplayDataJVPic;
		public boolean blSyncScale;
		public boolean blBackupMap;
		public byte asIdxOffset;
		public boolean blGuidePostNight;

	}

	/**
	 * Values for setViewMode and getViewMode.
	 */
	public static final class HPMapViewMode {
		public static final int eMapViewMode_TrueNorth = 0;
		public static final int eMapViewMode_Turned = 1;
		public static final int eMapViewMode_3D = 2;
		public static final int eMapViewMode_TN3D = 3;
	}

	/**
	 * Values for setDriveMode and getDriveMode.
	 */
	public static final class HPMapDriveMode {
		public static final int eMapDriveMode_Car = 0;
		public static final int eMapDriveMode_Walk = 1;
		public static final int eMapDriveMode_Emu = 2;
	}

	/**
	 * Values for setRenderMode and getRenderMode. Auto leaves the day or night choice to native
	 * code, which isDay reports.
	 */
	public static final class HPMapRenderMode {
		public static final int eMapRenderMode_Auto = 0;
		public static final int eMapRenderMode_Day = 1;
		public static final int eMapRenderMode_Night = 2;
	}

	/**
	 * Values for setCursorMode. setCenter also stores its eMode as the task's cursor mode.
	 */
	public static final class HPMapCursorMode {
		public static final int eMapCursorMode_Navigation = 0;
		public static final int eMapCursorMode_Browser = 1;
		public static final int eMapCursorMode_Auto = 2;
		public static final int eMapCursorMode_BReserved = 3;
	}

	public static final class HPMapAddrBDisMode {
		public static final int eMapAddrBDisMode_Disable = 0;
		public static final int eMapAddrBDisMode_NumberBG = 1;
		public static final int eMapAddrBDisMode_TypeCode = 2;
		public static final int eMapAddrBDisMode_IconBG = 3;
	}

	public static final class HPMapJVDisMode {
		public static final int eMapJVDisMode_Normal = 0;
		public static final int eMapJVDisMode_ASHighWay = 1;
		public static final int eMapJVDisMode_ASOtherWay = 2;
	}

	public static final class HPMapDisplayRouteMode {
		public static final int eMapDisplayRouteMode_All = 0;
		public static final int eMapDisplayRouteMode_UnPassed = 1;
		public static final int eMapDisplayRouteMode_Different = 2;
	}

	/**
	 * Not static, but its members are compile-time constants, so they can be read as
	 * HPMapAPI.HPMDMapBGMode.x without an instance.
	 */
	public final class HPMDMapBGMode {
		public static final int eMapBGMode_Vector = 0;
		public static final int eMapBGMode_OGLTile = 1;
		public static final int eMapBGMode_OGLVector = 2;
	}

	/**
	 * One entry of the bird-view level table in HPMapDisCtrl.
	 */
	public static final class HPMDLevelParam {
		public short levelPixel;
		public short minRoadLayerId;
		public short minNameLayerId;
		public short disType;
	}

	public final class HPMDDistanceType {
		public static final int NAVI_MD_DISFAR = 0;
		public static final int NAVI_MD_DISNORMAL = 1;
		public static final int NAVI_MD_DISNEAR = 2;
		public static final int NAVI_MD_DISEOF = 3;

	}

	/**
	 * Bit values that can be combined, for example Master | Slave gives 3. All, 255, sets every
	 * bit of the byte field eDisplayPinIcon.
	 */
	public static final class HPMapDisplayPinIconMode {
		public static final int eMapDisplayPinIconMode_None = 0;
		public static final int eMapDisplayPinIconMode_Master = 1;
		public static final int eMapDisplayPinIconMode_Slave = 2;
		public static final int eMapDisplayPinIconMode_OverPass = 4;
		public static final int eMapDisplayPinIconMode_NoStright = 8;
		public static final int eMapDisplayPinIconMode_All = 255;
	}

	/**
	 * Filled by getTips. getMapTips blanks the four strings before each fill but keeps
	 * lDistrictID.
	 */
	public static final class HPMapTips {

		public long lDistrictID;
		public String uiProvince;
		public String uiCity;
		public String uiDistrict;
		public String uiRoad;
	}
	

	/**
	 * Snapshot of the current map state as byte codes and flags. The revised point is held as
	 * Object behind typed accessors.
	 */
	public static final class HPMapCurrentSettings {
		private Object tRevisedPoint = new HPDefine.HPLPoint3D();

		public HPDefine.HPLPoint3D getRevisedPoint() {
			return (HPDefine.HPLPoint3D) tRevisedPoint;
		}

		public void setRevisedPoint( HPDefine.HPLPoint3D tRevisedPoint) {
			this.tRevisedPoint = tRevisedPoint;
		}

		public byte eDriveMode;
		public byte eCursorMode;
		public byte eViewMode;
		public byte eRpCondition;
		public byte eUnderBrigeStatus;
		public byte eAutoScaleStatus;
		public byte eAutoScaleType;
		public byte eGDJVType;
		public byte b5ScaleIndex;
		public boolean blRevisedOK;
		public boolean blRevisedPosition;
		public boolean blDisplayJV;
		public boolean blDay;
		public boolean blTunnel;
		public boolean blHighWay;
		public boolean blWholeRoute;
		public boolean blPartMap;
		public int lScaleValue;
	}

	/**
	 * View description passed to the converters that take explicit parameters. The screen center,
	 * screen rect and world center start null until their setters are called.
	 */
	public static class HPMapCoordinateTransformation {
		private Object sCenter;
		private Object sRect;
		private Object wCenter;

		public HPDefine.HPPoint getSCenter() {
			return (HPDefine.HPPoint) sCenter;
		}

		public void setSCenter(HPDefine.HPPoint sCenter) {
			this.sCenter = sCenter;
		}

		public HPDefine.HPLRect getSRect() {
			return (HPDefine.HPLRect) sRect;
		}

		public void setSRect(HPDefine.HPLRect sRect) {
			this.sRect = sRect;
		}

		public HPDefine.HPWPoint getWCenter() {
			return (HPDefine.HPWPoint) wCenter;
		}

		public void setWCenter(HPDefine.HPWPoint wCenter) {
			this.wCenter = wCenter;
		}

		public float iRotationAngle;
		public float iLookDownAngle;
		public int lSkyHeight;
		public short iFieldOfView;
		public int lSacleValue;
		public short eViewMode;
		public boolean blDay;

	}

	/**
	 * Adds no fields. getBmp16 takes it for its view description.
	 */
	public static final class HPMapScreenShot extends HPMapCoordinateTransformation {

	}

	/**
	 * Filled by getCarLineInfo. Both endpoints are allocated at construction, so the getters
	 * return non-null points until a setter replaces them.
	 */
	public static final class HPMapCarLineInfo {
		public long lDistance;
		private Object sPoint = new HPDefine.HPWPoint();

		public HPDefine.HPWPoint getStartPoint() {
			return (HPDefine.HPWPoint) sPoint;
		}

		public void setStartPoint(HPDefine.HPWPoint sPoint) {
			this.sPoint = sPoint;
		}

		public HPDefine.HPWPoint getEndPoint() {
			return (HPDefine.HPWPoint) ePoint;
		}

		public void setEndPoint(HPDefine.HPWPoint ePoint) {
			this.ePoint = ePoint;
		}

		private Object ePoint = new HPDefine.HPWPoint();
	}

	/**
	 * Filled by getCarIconInfo. Both points are allocated at construction and have no setters, so
	 * native code fills them in place.
	 */
	public static final class HPMapCarIconInfo {
		private Object carPoint = new HPDefine.HPPoint();
		private Object browserPoint = new HPDefine.HPPoint();

		public HPDefine.HPPoint getCarPoint() {
			return (HPDefine.HPPoint) carPoint;
		}

		public HPDefine.HPPoint getBrowserPoint() {
			return (HPDefine.HPPoint) browserPoint;
		}

		public short iCarDir;

		public boolean blCar;
		public boolean blBrowser;
	}

	/**
	 * Non-static inner class with compile-time constants, readable without an instance.
	 */
	public final class HPMapIconType {
		public static final int eMapIconType_Car = 0;
		public static final int eMapIconType_SlaveCar = 1;
		public static final int eMapIconType_Browser = 2;
	}

	public final class HPMapSymbolDistance {
		public static final int eMapSymbolDis_Far = 0;
		public static final int eMapSymbolDis_Normal = 1;
		public static final int eMapSymbolDis_Near = 2;
		public static final int eMapSymbolDis_Eof = 3;
	}

	public final class HPMapSymbolSize {
		public static final int eMapSymbolSize_Small = 0;
		public static final int eMapSymbolSize_Medium = 1;
		public static final int eMapSymbolSize_Large = 2;
	}

	/**
	 * None is -1, so the valid pin types start at 0.
	 */
	public final class HPMapPinType {
		public static final int eMapPinType_None = -1;
		public static final int eMapPinType_T = 0;
		public static final int eMapPinType_In = 1;
		public static final int eMapPinType_Out = 2;
	}

	/**
	 * Display-control block read and written by getDisCtrl and setDisCtrl. Array fields come with
	 * separate count fields, such as lpNoDisplayBGLayer with iNumOfNoDisplayBGLayer, and the
	 * counts are not derived from the array lengths.
	 */
	public static final class HPMapDisCtrl {
		public boolean blDisplayPOILabel;
		public boolean blDisplayPartDataBG;
		public boolean blDisplayImageMap;
		public byte blOGLIconSametoLabel;
		public boolean blUserData;
		public boolean blOffenUsed;
		public boolean blNewLookDownAngle;
		public short eAddrBDisMode;
		public byte eDisplayPinIcon;
		public boolean blDisplayTextIn3DCityArea;
		public boolean blUse2DRender;
		public short iMaxNumOfZLevelHeight;
		public int[] lpNoDisplayBGLayer;
		public int iNumOfNoDisplayBGLayer;
		public boolean blFloorPolygon;
		public boolean blAntiAlias;
		public boolean blDepthBuffer;

		public short cMaxOfBirdViewLevel;
		public short ucShadowAlpha;
		public int[] lpPoiTypeCodePriority;

		public short numOfPoiTypeCodePriority;
		private Object pBirdViewLevelParam;

		/**
		 * Returns null until a table has been set. Otherwise it returns the stored array itself.
		 */
		public HPMDLevelParam[] getBirdViewLevelParam() {
			if (pBirdViewLevelParam == null) {
				return null;
			}
			return (HPMDLevelParam[]) pBirdViewLevelParam;
		}

		public void setBirdViewLevelParam(HPMDLevelParam[] birdViewLevelParam) {
			this.pBirdViewLevelParam = birdViewLevelParam;
		}

		public short ucNumOfSacleTable;
		public byte underSugRouteAlhap;
		public boolean blShowGuidePost;
		public short ucNumOfSacleTableBirdView;
		public int[] lpMapScaleTable;
		public int[] lpMapScaleTableBirdview;
		public short cNumOfBirdViewLevel;
		public boolean blPanPicture;
		public float fIconHeightScales;
		public float fIconWidthScales;

		public boolean blSugRouteNameDiffSymbol;

		public boolean blDisplayHistoryTrack;
		public short ucMaxRoadNameLenIn3D;
		public boolean blDynamicRoadName;
		public byte eDrawOneWayRoadArrow;
		public short iNumOfNoDisplayRoadLayer;
		public int[] lpNoDisplayRoadLayer;
		public boolean blSugRouteAntiAlias;
		public int lTilePngMinScaleValue;
		public int lBuildingMaxScaleValue;

		public byte exPoiRectPoints;

		/**
		 * Two entries are allocated at construction.
		 */
		public short[] iBVAddrBooksY = new short[2];

		public byte eIconScalesSwitch;

		public float[] pfZLevelHeight;

		public int lBackFillSymbolId;

		public byte eDisplayMetroMode;

		public int numOfHADLayerDisplayList;

		public short[] puiHADLayerDisplayList;

		public byte eTrafficLight;

		public boolean blDisableARoad;

		public short floorHeightCM;
	}

	/**
	 * Pairs the two settings blocks. It is non-static, so creating one needs an HPMapAPI instance.
	 */
	public final class HPMapInitParams {
		public HPMapSysSettings sysSettings;
		public HPMapUserSettings userSettings;
	}

	/**
	 * Notification kinds numbered 0 to 19.
	 */
	public static final class HPMapNotification {
		public static final int eMapNotification_Render = 0;
		public static final int eMapNotification_District = 1;
		public static final int eMapNotification_DrawnBG = 2;
		public static final int eMapNotification_DrawnRoad = 3;
		public static final int eMapNotification_DrawnTmc = 4;
		public static final int eMapNotification_DrawingMultiRoute = 5;
		public static final int eMapNotification_DrawnMap = 6;
		public static final int eMapNotification_DrawnTrack = 7;
		public static final int eMapNotification_DrawnARoads = 8;
		public static final int eMapNotification_DrawnPinIcon = 9;
		public static final int eMapNotification_DrawnTrafficLight = 10;
		public static final int eMapNotification_DrawnLabel = 11;
		public static final int eMapNotification_DrawnUserBG = 12;
		public static final int eMapNotification_DrawnAddressBook = 13;
		public static final int eMapNotification_DrawnTmcIcon = 14;
		public static final int eMapNotification_DrawnRouteSymbol = 15;
		public static final int eMapNotification_Updating2ColorBuffer = 16;
		public static final int eMapNotification_Updated2ColorBuffer = 17;
		public static final int eMapNotification_FinishTileMap = 18;
		public static final int eMapNotification_FinishMinMap = 19;

	}

	public static final class HPMapLabelIngType {
		public static final int eMapLabelingType_Default = 0;
		public static final int eMapLabelingType_ML2 = 1;
		public static final int eMapLabelingType_ML21 = 2;
	}

	/**
	 * Default is an alias of UnderRoad, value 0.
	 */
	public static final class HPMapDisplayMetroMode {
		public static final int eMapDisplayMetroMode_UnderRoad = 0;
		public static final int eMapDisplayMetroMode_OnRaod = 1;
		public static final int eMapDisplayMetroMode_Disable = 2;
		public static final int eMapDisplayMetroMode_Default = eMapDisplayMetroMode_UnderRoad;
	}

	/**
	 * Bit flags meant for HPMapDisCtrl.eIconScalesSwitch, for example AddressBook | Pin gives 0x9.
	 */
	public static final class HPMapIconScalesSwitch {
		public static final byte eMapIconScalesSwitch_None = 0x0;
		public static final byte eMapIconScalesSwitch_AddressBook = 0x1;
		public static final byte eMapIconScalesSwitch_TmcIcon = 0x2;
		public static final byte eMapIconScalesSwitch_OffenUsed = 0x4;
		public static final byte eMapIconScalesSwitch_Pin = 0x8;
		public static final byte eMapIconScalesSwitch_TrafficLight = 0x10;

	}

	/**
	 * Callback with the parameters and the output symbol as Object. It returns an int status.
	 */
	public interface HPGetUserBgSymbolInterface {

		int onGetUserBgSymbol( Object in_pParams,
				 Object out_pSymbol);
	}

	public interface HPGetUserBgPictureInterface {
		int onGetUserBgPicture( Object in_pSymbol,
				 Object out_pbPicture,   Object in_pParams,
				 Object out_pPictureInfo);
	}

	public interface HPGetMapPictureInterface {
		int onGetMapPicture(int eType, Object out_pbPicture,
				Object out_pbHeader,Object out_pPictureInfo,Object in_pParams,
				Object out_pWidth, Object out_pHeight,Object pCallbackData);
	}

	/**
	 * Holds four callbacks. Three share the symbol interface and the picture callback uses its
	 * own. Each is stored as Object behind typed accessors.
	 */
	public final static class HPGetUserBgSymbolListener {
		private Object pfnGetLineSymbol;
		private Object pfnGetPolygonSymbol;
		private Object pfnGetPointSymbol;
		private Object pfnGetPicture;

		public HPGetUserBgSymbolInterface getGetLineSymbol() {
			return (HPGetUserBgSymbolInterface) pfnGetLineSymbol;
		}

		public void setGetLineSymbol( HPGetUserBgSymbolInterface pfnGetLineSymbol) {
			this.pfnGetLineSymbol = pfnGetLineSymbol;
		}

		public HPGetUserBgSymbolInterface getGetPolygonSymbol() {
			return (HPGetUserBgSymbolInterface) pfnGetPolygonSymbol;
		}

		public void setGetPolygonSymbol(HPGetUserBgSymbolInterface pfnGetPolygonSymbol) {
			this.pfnGetPolygonSymbol = pfnGetPolygonSymbol;
		}

		public HPGetUserBgSymbolInterface getGetPointSymbol() {
			return (HPGetUserBgSymbolInterface) pfnGetPointSymbol;
		}

		public void setGetPointSymbol( HPGetUserBgSymbolInterface pfnGetPointSymbol) {
			this.pfnGetPointSymbol = pfnGetPointSymbol;
		}

		public HPGetUserBgPictureInterface getGetPicture() {
			return (HPGetUserBgPictureInterface) pfnGetPicture;
		}

		public void setGetPicture( HPGetUserBgPictureInterface pfnGetPicture) {
			this.pfnGetPicture = pfnGetPicture;
		}

	}

	/**
	 * Values for eType in setParams and getParams. Each one selects which structure pParams must
	 * hold.
	 */
	public static final class HPMapParamType {
		public static final int eMapParamType_3DRoadname = 0;
		public static final int eMapParamType_UserBGSymbolRecall = 1;
		public static final int eMapParamType_HAMap = 2;
		public static final int eMapParamType_RoadLayerRank = 3;
		public static final int eMapParamType_ModifySymbolApi = 4;
		public static final int eMapParamType_ModifySugRouteLineTypecode = 5;// 修改诱导线id
		public static final int eMapParamType_TransformTextBKPicSize = 6;// 气泡裁剪
		public static final int eMapParamType_MinWindowSettings = 7;// 迈你地图信息
		public static final int eMapParamType_PictureRecallApi = 8;// 从外面直接传图片指针
		public static final int eMapParamType_HADGBSize = 9;// HAD高速信息大小
		public static final int eMapParamType_HADLayerDisCtrl = 10;// HAD显示层等级
		public static final int eMapParamType_HADNoSharpTurnRoad = 11;// HAD直行大道
		public static final int eMapParamType_HADPolyTexDisCtrl = 12;// HAD标识牌
		public static final int eMapParamType_HADAutoScaleParams = 13;// HAD自动切换参数 
		public static final int eMapParamType_MapUpdateMaxTime  = 14;
	}

	public interface HPOnDragingInterface {
		boolean OnDraging( Object in_pPoint);
	}

	/**
	 * Before-init options sent alongside HPMapSysSettings by getSysSettings and setSysSettings.
	 */
	public static final class HPMapBeforeInit {
		public boolean blUnselectedRouteTmc;
		public boolean blUnselectedRouteArrow;
		public boolean parkingLot;
		public byte eDisplayMetroPolygon;
		public boolean keepValidPosForSugRoute;
		public boolean blNotDisplay3DGrid;
		public boolean notUseTruckRender;
		public byte b2MapBackTransparent;
		public float fScaling;
		public int uiHDPI;
		public int uiVDPI;
		public short fontDPI;
		public byte ucPowerOfTileSize;
		public byte eLabelingType;
		public int sugArrowSpaceDis;
		public int slaveSugArrowSpaceDis;
		public byte textZoomPoints;
		public short iMaxOfNotDisMapLabelPoi;
		public int[] lpNotDisMapLabelPoi;
		public byte b2DisplayPOIPicSize;
		public int eMapBGMode;
		public int lJuncViewScale;
		public byte ucNormalTextSizeOffsetIn3D;
		public byte ucFarTextSizeOffsetIn3D;
		public byte ucJvNormalArrowLen;

	}

	/**
	 * Exchanged by getUserSettings and setUserSettings. The current center has a getter but no
	 * setter, so it is changed in place.
	 */
	public static final class HPMapUserSettings {

		public HPDefine.HPWPoint getWpCurrentCenter() {
			return (HPDefine.HPWPoint) wpCurrentCenter;
		}

		// position
		private Object wpCurrentCenter = new HPDefine.HPWPoint();

		// scale
		public short b5ScaleIndex;
		public short b5ScaleIndexOf3D;

		// renderer
		public short eRenderMode;

		// direction
		public short b9Direction;

		// 3d
		public short eViewMode;

		// tracking time
		public short b5StartHourOfDay;
		public short b6StartMinuteOfDay;
		public short b5EndHourOfDay;
		public short b6EndMinuteOfDay;
		public short b7InertailDraggingTime;

		// navigation
		public boolean blDynamicRoadName;
		public short eDriveMode;
		public short eCursorMode;

		// jv
		public short eJVASMode;
		public boolean blDisplayJV;

		// DRR
		public short eDisplayRouteMode;
	}

	/**
	 * Settings for a second view. The no-display layer list is an untyped Object, with its count
	 * in iNumOfNoDisplayBGLayer.
	 */
	public static class HPMapSlaveSettings {
		public boolean blNewLookDownAngle;
		public boolean blModified;
		public boolean blHAD;

		public byte eViewMode;
		public byte eMapProjectType;

		private Object lpNoDisplayBGLayer;

		public Object getLpNoDisplayBGLayer() {
			return lpNoDisplayBGLayer;
		}

		public void setLpNoDisplayBGLayer( Object lpNoDisplayBGLayer) {
			this.lpNoDisplayBGLayer = lpNoDisplayBGLayer;
		}

		public short iNumOfNoDisplayBGLayer;
		public float iLookDownAngle;
		public int lSkyHeight;
		public int iFieldOfView;
		public int lDistance;
		public int uiLine2DWidthOffset;
		public int uiLine3DWidthOffset;
		public byte eDisplayMetroMode;
		public int lBackFillSymbolId;

		public boolean blMapDataMatching;
		public boolean blUpdateSelf;
		public byte eMapBGMode;

		public boolean blUse2DRender;
		public boolean blUseStaticScale;
	}

	/**
	 * District data with province, city and district inputs and a name output whose length is
	 * given by lWordsOfFMName.
	 */
	public static final class HPMapNTFParamsDistrict {
		public int lDistrictID;
		public String in_puiProvince;
		public String in_puiCity;
		public String in_puiDistrict;
		public String out_puiFMName;
		public int lWordsOfFMName;
	}

	public static final class HPMapNtfParamsMr {
		/*
		 * MapRender 返回的参数 HANDLE hVSN; INT  iRet; PT_DRAW_PARAMS ptDrawParams;
		 */

		public HPMapNtfParamsMr() {
			// Starts with a fresh HPPointer, so getPtDrawParams is non-null until replaced.
			setPtDrawParams(new HPDefine.HPPointer());
		}

		public HPDefine.HPPointer getPtDrawParams() {
			return (HPDefine.HPPointer) ptDrawParams;
		}

		public void setPtDrawParams( HPDefine.HPPointer ptDrawParams) {
			this.ptDrawParams = ptDrawParams;
		}

		public short hVSN;
		public short iRet;
		private Object ptDrawParams;
	}

	public static final class HPMapPicType {
		public static final int eMapPicType_MinMap_Car = 1;
		public static final int eMapPicType_MinMap_Start = 2;
		public static final int eMapPicType_MinMap_Dest = 3;
		public static final int eMapPicType_MinMap_Pass = 4;
		public static final int eMapPicType_MinMap_T = 5;
		public static final int eMapPicType_MinMap_North = 6;
		public static final int eMapPicType_MinMap_Distance = 7;
	}

	/**
	 * Values for panTo's eStatus.
	 */
	public static final class HPMapPanToStatus {
		public static final int eMapPanToStatus_Stop = 0;
		public static final int eMapPanToStatus_Start = 1;
		public static final int eMapPanToStatus_Ing = 2;

	}

	public static final class HPMapARoadStatus {
		public static final int eMapARoadStatus_Avoidable = 0;
		public static final int eMapARoadStatus_None = 1;
		public static final int eMapARoadStatus_NoRoute = 2;
		public static final int eMapARoadStatus_NoBrowser = 3;
		public static final int eMapARoadStatus_Disable = 4;
	}

	public static final class HPHadAutoScaleTunnelStatus {
		public static final int eAutoScaleTunnelNone = 0;
		public static final int eAutoScaleTunnelbefore = 1;
		public static final int eAutoScaleTunnelIn = 2;
		public static final int eAutoScaleTunnelOut = 3;
		public static final int eAutoScaleTunnelCancel = 4;
	}

	public static final class HPHadAutoScaleBridgeStatus {
		public static final int eAutoScaleNone = 0;
		public static final int eAutoScaleBridgeBefore = 1;
		public static final int eAutoScaleBridgeIn = 2;
		public static final int eAutoScaleBridgeOut = 3;
		public static final int eAutoScaleBridgeCancel = 4;
	}

	public static final class HPHadAutoScaleZoomStatus {
		public static final int eAutoScaleZoomNone = 0;
		public static final int eAutoScaleZoomIn = 1;
		public static final int eAutoScaleZoomOut = 2;
		public static final int eAutoScaleZoomKeep = 3;
		public static final int eAutoScaleZoomCancel = 4;
	}

	/**
	 * Zoom, Tunnel and Bridge are the bits 1, 2 and 4, and TG, 5, equals Zoom | Bridge.
	 */
	public static final class HPHadAutoScaleType {
		public static final int eAutoScaleTypeNone = 0;
		public static final int eAutoScaleTypeZoom = 1;
		public static final int eAutoScaleTypeTunnel = 2;
		public static final int eAutoScaleTypeBridge = 4;
		public static final int eAutoScaleTypeTG = 5;
	}

	/**
	 * The tables are fixed at 7, 7 and 8 entries when the object is created.
	 */
	public static final class HPHadAsUserParams {
		public byte iScaleLevel;
		public byte iFrameCount;
		public byte iFrameInterval;
		public byte iDestScaleIndex;
		public byte iPassDisOfOverAS;
		public short[] pLookDownAngleTable = new short[7];
		public short[] pFovHeightTable = new short[7];
		public short[] pRotationYAxis = new short[8];
		public short iHighWayAsDis;
		public short iFastWayAsDis;
		public short iNormalWayAsDis;
		public boolean bSwitch;
	}

	/**
	 * Filled by hittestPoiLabel. The constructor allocates the point, so getPoint is non-null
	 * until replaced.
	 */
	public static final class HPMdPoiLabel {
		public int lPoiID;
		private Object tWPoint;
		public long ulTypeCode;
		public String wstrName;

		public HPMdPoiLabel() {
			setPoint(new HPDefine.HPWPoint());
		}

		public HPDefine.HPWPoint getPoint() {
			return (HPDefine.HPWPoint) tWPoint;
		}

		public void setPoint(HPDefine.HPWPoint tWPoint) {
			this.tWPoint = tWPoint;
		}
	}

	public static final class HPMinWindowDisCtrlParams {
		public boolean isDrawSugArrow;
		public int maxDistance;
		public int maxScaleValue;
		public int minScaleValue;
		public int renderScaleValue;
		public short routeDisplayMode;
		public short stepPixels;
	}

	/**
	 * Every nested holder is allocated at construction, so none of them is null on a new instance.
	 */
	public static final class HPMinWindowSettings {
		public boolean blJunction;
		public boolean blRectangle;
		public boolean blVisible;
		public byte eCurrType;
		public byte eType;
		public HPDefine.HPLRect rtMinMap = new HPDefine.HPLRect();
		public HPMinWindowDisCtrlParams disCtrl = new HPMinWindowDisCtrlParams();
		public HPOSALDefine.HPMinWindow2DisctrlParams disCtrl2 = new HPOSALDefine.HPMinWindow2DisctrlParams();
		public HPDefine.HPLRect rtBackground = new HPDefine.HPLRect();
	}

	public static class HPSymbolRenderLoad extends HPOSALDefine.NAVI_SYMBOLRENDER_LOAD {

	}
	
	/**
	 * Master and slave screen rectangles and centers, each allocated at construction. Used by
	 * getScreenSettingsPtr and getMaxLookdownAngle.
	 */
	public static final class HPMapScreenSettings {
		private Object rtMaster = new HPDefine.HPLRect();

		public HPDefine.HPLRect getMaster() {
			return (HPDefine.HPLRect) rtMaster;
		}

		public void setMaster(HPDefine.HPLRect rtMaster) {
			this.rtMaster = rtMaster;
		}

		public float iLookDownAngle;
		public long lSkyHeight;
		public int iFieldOfView;
		private Object msCenter = new HPDefine.HPPoint();

		public HPDefine.HPPoint getMsCenter() {
			return (HPDefine.HPPoint) msCenter;
		}

		public void setMsCenter(HPDefine.HPPoint msCenter) {
			this.msCenter = msCenter;
		}

		private Object rtSlave = new HPDefine.HPLRect();

		public HPDefine.HPLRect getSlave() {
			return (HPDefine.HPLRect) rtSlave;
		}

		public void setSlave(HPDefine.HPLRect rtSlave) {
			this.rtSlave = rtSlave;
		}

		private Object seCenter = new HPDefine.HPPoint();

		public HPDefine.HPPoint getSeCenter() {
			return (HPDefine.HPPoint) seCenter;
		}

		public void setSeCenter(HPDefine.HPPoint seCenter) {
			this.seCenter = seCenter;
		}
	}

	/**
	 * After is the top bit and Before is 0. Either is combined with an object type, for example
	 * After | Road gives 0x80000001 and Before | BG gives 0.
	 */
	public static final class HPTileDrawingNotifyObjType {
		public final static int eTileDrawing_Before = 0;
		public final static int eTileDrawing_After = 0x80000000;
		public final static int eTileDrawing_BG = 0;
		public final static int eTileDrawing_Road = 1;
		public final static int eTileDrawing_Tmc = 2;
		public final static int eTileDrawing_Sug = 3;
		public final static int eTileDrawing_TmcLine = 4;
	}

	/**
	 * Ordered by ascending layerid alone. rank has no effect on the sort.
	 */
	public static final class RoadLayerRank implements
			Comparable<RoadLayerRank> {
		public int rank;
		public int layerid;

		@Override
		public int compareTo(RoadLayerRank arg) {

			return layerid - arg.layerid;
		}
	}

	public static final class HPRoadLayerRank {

		public void sort() {
			// The cast works because the array really is a RoadLayerRank[]. The default entries
			// are already in ascending layerid order, so sorting them leaves the order unchanged.
			Arrays.sort((RoadLayerRank[]) RoadLayerRanks);
		}

		/**
		 * Declared as Object[] but created as RoadLayerRank[]. Assigning an array of another type
		 * would make sort throw ClassCastException.
		 */
		public Object[] RoadLayerRanks = new RoadLayerRank[15];

		// default layer ranks passed to the native map
		public HPRoadLayerRank() {
			int i = 0;
			// Fills all 15 slots, each with a new entry and a fixed layer id and rank chosen by
			// its index.
			for (i = 0; i < RoadLayerRanks.length; ++i) {
				RoadLayerRanks[i] = new RoadLayerRank();
				RoadLayerRank temp = (RoadLayerRank) RoadLayerRanks[i];
				switch (i) {
				case 0:
					temp.layerid = 49;
					temp.rank = 28466;
					break;
				case 1:
					temp.layerid = 53;
					temp.rank = 29766;
					break;
				case 2:
					temp.layerid = 55;
					temp.rank = 29766;
					break;
				case 3:
					temp.layerid = 56;
					temp.rank = 29766;
					break;
				case 4:
					temp.layerid = 57;
					temp.rank = 29766;
					break;
				case 5:
					temp.layerid = 58;
					temp.rank = 28866;
					break;
				case 6:
					temp.layerid = 59;
					temp.rank = 28361;
					break;
				case 7:
					temp.layerid = 60;
					temp.rank = 27951;
					break;
				case 8:
					temp.layerid = 61;
					temp.rank = 29766;
					break;
				case 9:
					temp.layerid = 62;
					temp.rank = 29702;
					break;
				case 10:
					temp.layerid = 63;
					temp.rank = 29701;
					break;
				case 11:
					temp.layerid = 64;
					temp.rank = 28366;
					break;
				case 12:
					temp.layerid = 65;
					temp.rank = 27956;
					break;
				case 13:
					temp.layerid = 66;
					temp.rank = 27946;
					break;
				case 14:
					temp.layerid = 360;
					temp.rank = 27946;
					break;
				}
			}
		}
	}
	
}
