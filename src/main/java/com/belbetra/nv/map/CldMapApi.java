/*
 * Static helper layer between the app and the native map view, graphics and GL interfaces, all
 * reached through the system environment held by CldNvBaseEnv. It reads and sets map centers,
 * zoom, rotation, view mode and look-down angle, fits the map to bounding boxes, switches skins
 * and display parameters, and draws lines, polygons, text, bitmaps and resource images for a
 * virtual-screen index hVSN. Image drawing follows one pattern: ask the engine for a cached
 * picture handle, take the image size from the static enginePicCache on a non-zero handle or load
 * it from the picture resources and store it, draw, then release the handle. Whole-route mode, the
 * look-down angle, the angle-change notification and the last applied 3D road-name settings live
 * in static fields, so every caller shares one state, and showWholeRoute has to be undone with
 * cancelWholeRoute.
 */
package com.belbetra.nv.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.assist.CldMap3DRoadDispalyType;
import com.belbetra.nv.map.assist.CldMapSkin;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.math.CldMathApi;
import com.belbetra.nv.route.CldRoute;

import hmi.facades.HWDrawableLauncher;
import hmi.facades.HWPicresAPI;
import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPAppEnv;
import hmi.packages.HPDefine;
import hmi.packages.HPGLAPI;
import hmi.packages.HPGraphicAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPMapWarper;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPSysEnv;
import hmi.packages.HPWindowManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CldMapApi {
	/**
	 * Screen layout read by the no-argument showWholeRoute(), which returns false while this is
	 * null; its master rectangle supplies the route view's origin and size.
	 */
	protected static HPMapAPI.HPMapScreenSettings mapScreenSetting;
	/**
	 * Last road-name display type the engine accepted; set3DRoadnameDisplayType compares against
	 * it and only updates it when setParams returns 0.
	 */
	public static CldMap3DRoadDispalyType map3DRoadDispalType = CldMap3DRoadDispalyType.NORMAL;
	/**
	 * Checked together with bInitGl by drawWorldPolygon and getWinWorldRect: when both are false
	 * those methods return early because no render surface exists.
	 */
	public static boolean isMapViewCreated = false;
	public static boolean isMapViewLoaded = false;
	
	/**
	 * 引擎地图中心点
	 */
	public static HPDefine.HPWPoint getNMapCenter() {
		// Argument 0 selects the engine center; getMapCenter and getBMapCenter ask for kinds 2 and
		// 1 with the same call, and the engine fills the new point object in place.
		HPDefine.HPWPoint ptMapCenter = new HPDefine.HPWPoint();
		CldNvBaseEnv.getHpSysEnv().getMapView().getCenter(0, ptMapCenter);
		return ptMapCenter;
	}
	
	/**
	 * 地图中心点
	 */
	public static HPDefine.HPWPoint getMapCenter() {
		HPDefine.HPWPoint ptMapCenter = new HPDefine.HPWPoint();
		CldNvBaseEnv.getHpSysEnv().getMapView().getCenter(2, ptMapCenter);
		return ptMapCenter;
	}

    /**
     * 设置引擎地图中心点
     */
    public static void setNMapCenter(HPDefine.HPWPoint hpwPoint) {
        // A null point is ignored; otherwise the center is written and the map is redrawn at once
        // through the controller.
        if (hpwPoint != null) {
            CldNvBaseEnv.getHpSysEnv().getMapView().setCenter(0, hpwPoint);
            CldMapController.getInstatnce().updateMap(true);
        }
    }

	/**
	 * 设置地图中心点
	 */
	public static void setMapCenter(HPDefine.HPWPoint hpwPoint) {
		if (hpwPoint != null) {
			CldNvBaseEnv.getHpSysEnv().getMapView().setCenter(2, hpwPoint);
			CldMapController.getInstatnce().updateMap(true);
		}
	}
	
	/**
	 * 地图瓦片坐标中心点，采用地图原始坐标
	 */
	public static HPDefine.HPWPoint getBMapCenter() {
		// Kind 1 is the value setBMapCenter writes; the fit-to-box methods below pass their
		// computed box midpoints to that setter.
		HPDefine.HPWPoint ptMapCenter = new HPDefine.HPWPoint();
		CldNvBaseEnv.getHpSysEnv().getMapView().getCenter(1, ptMapCenter);
		return ptMapCenter;
	}
	
	/**
	 * Moves the kind-1 center. Before setting it, the view is switched to cursor mode 1 when it is
	 * in another mode; afterwards the custom-mark manager's rectangle is reset and the map
	 * redrawn. Every fit-to-box method below centers the map through here. A null point does
	 * nothing.
	 */
	public static void setBMapCenter(HPDefine.HPWPoint hpwPoint) {
        if (hpwPoint != null) {
        	HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
    		if (pMapView.getCursorMode() != 1)
    			pMapView.setCursorMode(1);
    		pMapView.setCenter(1, hpwPoint);
            CldCustomMarkManager.getInstatnce().resetRect();
    		CldMapController.getInstatnce().updateMap(true);
        }
    }

	/**
	 * 获取地图旋转角度
	 */
	public static int getMapRotationAngle() {
		// Returns 0 when no map view exists instead of failing.
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		int rotationAngle = 0;
		if (pMapView != null) {
			rotationAngle = pMapView.getRotationAngle();
		}
		return rotationAngle;
	}
	
	public static int getMaxLookdownAngle() {
		return getMaxLookdownAngle(null);
	}
	
	/**
	 * The result is the engine's maximum capped by getMaxAngleByZoomLevel. Example at zoom level 4
	 * (cap 60): engine 75 gives 60, engine 40 gives 40, and a negative engine value also gives 60.
	 * With no map view the value stays 0. A null settings object is replaced by a fresh one so the
	 * engine call always receives an object.
	 */
	public static int getMaxLookdownAngle(HPMapAPI.HPMapScreenSettings backMapSet) {
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		int maxLookdownAngle = 0;
		if(backMapSet==null)
			backMapSet=new HPMapAPI.HPMapScreenSettings();
		if (pMapView != null) {
			maxLookdownAngle = pMapView.getMaxLookdownAngle(backMapSet);
		}
		int keyMax = getMaxAngleByZoomLevel();
		if (maxLookdownAngle > keyMax) {
			maxLookdownAngle = keyMax;
		}
		if (maxLookdownAngle < 0) {
			maxLookdownAngle = keyMax;
		}
		return maxLookdownAngle;
	}
	
	public static int setCarDir(int carDir) {
		// Read-modify-write: the current user settings are fetched so only the direction field
		// changes. The int is narrowed to short, so values beyond the short range wrap. Returns
		// the engine's setUserSettings result.
		HPMapAPI.HPMapUserSettings userSettings = new HPMapAPI.HPMapUserSettings();
		CldNvBaseEnv.getHpSysEnv().getMapView().getUserSettings(userSettings);
		userSettings.b9Direction = (short) carDir;
		return CldNvBaseEnv.getHpSysEnv().getMapView().setUserSettings(userSettings);
	}

	public static void zoomOut() {
		CldMapController.getInstatnce().zoomOut();
	}

	public static void zoomIn() {
		CldMapController.getInstatnce().zoomIn();
	}
	
	/**
	 * Empties the size cache under its own lock; does nothing if the table was never created.
	 */
	private static void cleartEnginePicCache() {
		if(enginePicCache != null) {
			synchronized (enginePicCache) {
				enginePicCache.clear();
			}
		}
	}

	/**
	 * Creates the table on first use. A null size is ignored, and an existing entry for the key is
	 * replaced by the new size.
	 */
	public static void setEnginePicCache(int key, HPDefine.HPSize size) {
		if(enginePicCache == null) {
			enginePicCache = new Hashtable<Integer, HPDefine.HPSize>();
		}
		synchronized (enginePicCache) {
			if(size != null) {
				if(enginePicCache.containsKey(key)) {
					enginePicCache.remove(key);
					enginePicCache.put(key, size);
				}
				else{
					enginePicCache.put(key, size);
				}
			}
		}
	}
	
	/**
	 * Returns the width and height of image imgID. With a non-zero cached handle the size comes
	 * from enginePicCache and is null when the table lacks it; otherwise the size is read from the
	 * picture resources and stored for later calls.
	 */
	public static HPDefine.HPSize getImageSize(int hVSN, int imgID) {
		HPDefine.HPSize size = null;
		HWPicresAPI pPicResAPI = (HWPicresAPI) CldNvBaseEnv.getHpSysEnv().getPicresAPI();
		HPGraphicAPI pGrAPI = CldNvBaseEnv.getHpSysEnv().getGraphicAPI();
		// A non-zero handle takes the cached-picture branch below; 0 takes the resource-lookup
		// branch.
		int pbCache = pGrAPI.getPicCacheByUID(imgID, hVSN);
		if(pbCache != 0) {
			size = getEnginePicCache(imgID);
		}
		else {
            HWPicresAPI.HWPRImage picImg = pPicResAPI.getImageInfoByUId(imgID);
            if(picImg != null) {
            	size = new HPDefine.HPSize(picImg.uiWidth, picImg.uiHeight);
            	setEnginePicCache(imgID, size);
            }
		}
		// Released in both branches, even when the handle is 0, as the other cached-picture
		// methods here do.
		pGrAPI.releasePicCache(pbCache, hVSN);
		return size;
	}
	/**
	 * Returns null for unknown keys, and creates the table if it is null (never set, or dropped by
	 * destroy), so callers never see a null cache.
	 */
	public static HPDefine.HPSize getEnginePicCache(int key) {
		if(enginePicCache == null) {
			enginePicCache = new Hashtable<Integer, HPDefine.HPSize>();
		}
		HPDefine.HPSize size = null;
		synchronized (enginePicCache) {
			if(enginePicCache.containsKey(key)) {
				size = enginePicCache.get(key);
			}
		}
		return size;
	}


	/**
	 * The color is converted from Android ARGB to the engine's byte order before the engine call.
	 */
	public static void drawLine(HPSysEnv hpSysEnv,HPDefine.HPLPoint pt1, HPDefine.HPLPoint pt2, int lColor,
			int lWidth, int hVSN) {
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		lColor = androidColor2EnginColor(lColor);
		pGrAPI.drawLine(pt1, pt2, lColor, 0, lWidth, 0, hVSN);
	}
    /**
     * 绘制世界坐标线段;
     * @param hpSysEnv
     * @param ptWPoints	世界坐标点集
     * @param lNumOfPoint	点数目
     * @param lLineColor	渲染颜色
     * @param lLineWidth	线宽
     * @param hVSN	同屏库虚拟引擎参数索引变量MapView的成员变量,操作MapView时使用,不用mapview则传入0
     */
    public static void drawWorldPolyLine (HPSysEnv hpSysEnv,HPDefine.HPWPoint[] ptWPoints, int lNumOfPoint,
    		int lLineColor, int lLineWidth, int hVSN) {
    	// Short form with no border: border color and width are passed as 0.
    	drawWorldPolyLine (hpSysEnv,ptWPoints, lNumOfPoint, lLineColor, lLineWidth, 0, 0, hVSN);
    }
    
    /**
     * 绘制世界坐标线段;
     * @param hpSysEnv
     * @param ptWPoints	世界坐标点集
     * @param lNumOfPoint	点数目
     * @param lLineColor	渲染颜色
     * @param lLineWidth	线宽
     * @param hVSN	同屏库虚拟引擎参数索引变量MapView的成员变量,操作MapView时使用,不用mapview则传入0
     */
    public static void drawWorldPolyLine (final HPSysEnv hpSysEnv,HPDefine.HPWPoint[] ptWPoints, int lNumOfPoint,
    		final int lLineColor, final int lLineWidth, final int lBorderColor, final int lBorderWidth, int hVSN) {
    	// The map control converts the world points and calls back with screen points. The
    	// callback casts them to HPLPoint[] and draws with drawPolyLine using the array's own
    	// length rather than lNumOfPoint, and with the hVSN the engine supplies. Colors and widths
    	// are captured as final for the anonymous callback.
    	HPMapControl mapCtrl = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapControl();
		mapCtrl.drawWorldPolyline(ptWPoints, lNumOfPoint, new HPMapControl.HPDrawWorldPolylineInterface(){
			@Override
			public int OnDrawWorldPolyline(Object pParams,
					Object ptsPoints, int hVSN) {
				HPDefine.HPLPoint [] lPoints =(HPDefine.HPLPoint [])ptsPoints;
				CldMapApi.drawPolyLine(hpSysEnv, lPoints, lPoints.length, lLineColor, lLineWidth, lBorderColor, lBorderWidth, hVSN);
				return 0;
			}
    		
    	}, null, hVSN);
    }
	
	public static void drawPolyLine(HPSysEnv hpSysEnv,HPDefine.HPLPoint[] pSPoints, int lNumOfPoint,
			int lColor, int lWidth, int hVSN) {
    	// Borderless overload: border color 0 and border width 0.
    	drawPolyLine(hpSysEnv,pSPoints, lNumOfPoint,lColor, lWidth, 0, 0, hVSN);
    }
	public static void drawPolyLine(HPSysEnv hpSysEnv,HPDefine.HPLPoint[] pSPoints, int lNumOfPoint,
			int lFillColor, int lWidth, int lBorderColor, int lBorderWidth, int hVSN){
		// Both fill and border colors are converted to engine order; the two widths are passed as
		// given.
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		lFillColor = androidColor2EnginColor(lFillColor);
		lBorderColor = androidColor2EnginColor(lBorderColor);				
		pGrAPI.drawPolyLine(pSPoints, lNumOfPoint, lFillColor, lBorderColor, lWidth, lBorderWidth, hVSN);
	}
		
	public static void drawRect(HPSysEnv hpSysEnv,HPDefine.HPLRect pRect, int lBorderWidth, int lBorderRGB,
			int lFillRGB, int hVSN) {
		// Colors go to the engine as passed; unlike the line, polygon and text helpers, no ARGB
		// conversion is applied here.
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		pGrAPI.drawRectangle(pRect, lBorderWidth, lBorderRGB, lFillRGB, hVSN);
	}

	public static int drawPolygon(HPSysEnv hpSysEnv,HPDefine.HPLPoint[] pSPoints,
			int lNumOfPoint, int lBorderWidth, int lBorderRGB, int lFillRGB,
			int lTextureWidth, int lTextureHeight, int lTextureFormat,
			byte[] pbTexture, int hVSN) {
		// Converts border and fill colors and returns the engine's drawPolygon result; the texture
		// arguments pass straight through.
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		lBorderRGB = androidColor2EnginColor(lBorderRGB);
		lFillRGB = androidColor2EnginColor(lFillRGB);
		return pGrAPI.drawPolygon(pSPoints, lNumOfPoint, lBorderWidth, lBorderRGB, lFillRGB, lTextureWidth,lTextureHeight, lTextureFormat, pbTexture, hVSN);
	}
	
	public static int drawWorldPolygon(HPSysEnv hpSysEnv,ArrayList<HPDefine.HPWPoint> cldPointsLst,
			int lNumOfPoint, int lBorderWidth, int lBorderRGB, int lFillRGB,
			int lTextureWidth, int lTextureHeight, int lTextureFormat,
			byte[] pbTexture, int hVSN) {
		// Returns -1 when the list is null or empty, when no surface exists, or when fewer than
		// two screen points survive; otherwise the result of drawPolygon.
		int ret = -1;
		if (cldPointsLst == null || cldPointsLst.size() == 0) {
			return ret;
		}
		if (!CldMapApi.isMapViewCreated && !CldBaseGlobalvas.getInstance().bInitGl) {// Surface尚未创建或者销毁
			return ret;
		}
		
		// 剔除重复坐标点
		final int sizePoints = cldPointsLst.size();
		// Duplicates are removed by comparing each point with every point kept so far, so the cost
		// grows with the square of the count. The first occurrence keeps its place: A, B, A, C
		// becomes A, B, C.
		ArrayList<HPDefine.HPWPoint> worldPoints = new ArrayList<HPDefine.HPWPoint>();
		for (int i = 0; i < sizePoints; i++) {
			boolean exist = false;
			for (HPDefine.HPWPoint hpwPoint : worldPoints) {
				if (hpwPoint.x == cldPointsLst.get(i).x && hpwPoint.y == cldPointsLst.get(i).y) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				worldPoints.add(cldPointsLst.get(i));
			}
		}
		// 转成HPLPoint
		int length = worldPoints.size();
		// The ring is closed by appending the first kept point, so 4 distinct points become 5. The
		// clip output gets twice that many slots because clipping a polygon against a rectangle
		// can add vertices, and every slot is pre-allocated for the engine to fill.
		HPDefine.HPLPoint[] in_CoordList = new HPDefine.HPLPoint[length + 1];
		HPDefine.HPLPoint[] out_ClipedCoordList = new HPDefine.HPLPoint[in_CoordList.length * 2];
		for (int i = 0; i < in_CoordList.length; i++) {
			in_CoordList[i] = new HPDefine.HPLPoint();
			if (i == length) {
				in_CoordList[i].x = worldPoints.get(0).x;
				in_CoordList[i].y = worldPoints.get(0).y;
			} else {
				in_CoordList[i].x = worldPoints.get(i).x;
				in_CoordList[i].y = worldPoints.get(i).y;
			}
		}
		for (int i = 0; i < out_ClipedCoordList.length; i++) {
			out_ClipedCoordList[i] = new HPDefine.HPLPoint();
		}
		HPDefine.HPLRect out_ptWorldClip = new HPDefine.HPLRect();
		// World clip rectangle of the current view. The clip call below widens it by 300 world
		// units on every side, so polygon parts up to that far outside the view are kept.
		HPAppEnv.getSysEnv().getMapView().getWorldClip(out_ptWorldClip);
		
		//  剪切
        int count = HPAppEnv.getSysEnv().getMathAPI().clipPolygon((int)out_ptWorldClip.left-300, (int)out_ptWorldClip.top-300, (int)out_ptWorldClip.right+300, (int)out_ptWorldClip.bottom+300, in_CoordList.length, in_CoordList, out_ClipedCoordList);
		
		// count is the number of clipped vertices; one extra slot is reserved for the closing
		// point added below.
		HPDefine.HPLPoint[] arrayPoint = new HPDefine.HPLPoint[count+1];
		for (int i = 0; i <arrayPoint.length; i++) {
			arrayPoint[i] = new HPDefine.HPLPoint();
		}
		
		// 世界坐标点转屏幕坐标点
		int numCount = 0;
		// Each clipped vertex is projected to screen space for hVSN; vertices that fail to project
		// are skipped.
		for (int i = 0; i < count ; i++){			
			HPDefine.HPWPoint p = new HPDefine.HPWPoint();
			p.x = out_ClipedCoordList[i].x;
			p.y = out_ClipedCoordList[i].y;
			HPDefine.HPPoint pt = CldCoordUtil.world2ScreenByVsn(hVSN, p, false);
			// A coordinate of exactly 0 on either axis is treated like a failed projection, so
			// such a vertex is dropped too.
			if (pt == null || pt.x == 0 || pt.y == 0) continue;
			boolean isExit = false;
			if(!isExit){
				arrayPoint[numCount].x = pt.x;
				arrayPoint[numCount].y = pt.y;
				numCount ++;
			}
		}
		// At least two screen points are needed to draw.
		if(numCount < 2) {
			return -1;
		}

		// 屏幕坐标点首尾闭合
		if(arrayPoint[0].x!= arrayPoint[numCount - 1].x || arrayPoint[0].y != arrayPoint[numCount - 1].y){
			// Appends a copy of the first point when the screen ring is open; the slot reserved
			// above holds it. Example: 6 clipped vertices that all survive become 7 points.
			arrayPoint[numCount] = new HPDefine.HPLPoint();
			arrayPoint[numCount].x = arrayPoint[0].x;
			arrayPoint[numCount].y = arrayPoint[0].y;
			numCount ++;
		}

		ret = drawPolygon(hpSysEnv,arrayPoint, numCount, lBorderWidth, lBorderRGB, lFillRGB, lTextureWidth, lTextureHeight, lTextureFormat, pbTexture, hVSN);
		return ret;
	}
	/**
	 * 
	 * @param hpSysEnv
	 * @param imgID PNG图片ID(引擎内部ID)
	 * @param alignX 锚点X屏幕坐标(需要换算)
	 * @param alignY 锚点Y屏幕坐标(需要换算)
	 * @param align 锚点位置
	 * @param hVSN  同屏库虚拟引擎参数索引变量MapView的成员变量,操作MapView时使用,不用mapview则传入0
	 * @param scalx x轴缩放比例
	 * @param scaly y轴缩放比例
	 */
	public static void draw2dScalPng(HPSysEnv hpSysEnv,int imgID, int alignX,
			int alignY, int align, int hVSN, float scalx, float scaly) {
		// Sets the view's draw state with the two -2 values and the given scales for this picture;
		// the call with 0, 0, 1, 1 at the end restores it so later drawing on this hVSN sees the
		// reset state.
		HPMapView pMapView = hpSysEnv.getMapView();
		pMapView.sameMapToDraw(-2.0F, -2.0F, scalx, scaly, hVSN);
		HWPicresAPI pPicResAPI = (HWPicresAPI) hpSysEnv.getPicresAPI();
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		int pbCache = pGrAPI.getPicCacheByUID(imgID, hVSN);
		if(pbCache != 0) {
			HPDefine.HPSize size = getEnginePicCache(imgID);
			if(size != null) {
				int width = size.width;
				int height = size.height;
				// Position scale: the smaller of the two scales when both are non-zero, otherwise
				// the global base scale. Example: scalx 0.8 and scaly 0.5 give 0.5; scalx 0 gives
				// baseScal.
				float scal = CldBaseGlobalvas.getInstance().baseScal;
				if(0 != scalx && 0 != scaly){
					scal = Math.min(scalx, scaly);
				}
	            HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, align, scal);
	            int drawX = position.x;
	            int drawY = position.y;
	            // The width and height passed here are the cached, unscaled size; the scale only
	            // moves the computed anchor position.
	            pGrAPI.drawPicInCache(drawX, drawY, size.width, size.height, pbCache, hVSN);
			}
		}
		else {
			HWPicresAPI.HWPRImage picImage = pPicResAPI.getImageInfoByUId(imgID);
			if (picImage != null) {
				int width = picImage.uiWidth;
				int height = picImage.uiHeight;
				float scal = CldBaseGlobalvas.getInstance().baseScal;
				if(0 != scalx && 0 != scaly){
					scal = Math.min(scalx, scaly);
				}
	            HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, align, scal);
				// The size is cached on this first use so a later call with a cached handle can
				// position the image.
				setEnginePicCache(imgID, new HPDefine.HPSize(picImage.uiWidth, picImage.uiHeight));
	            int drawX = position.x;
	            int drawY = position.y;
	            pGrAPI.drawPng(drawX, drawY, imgID, hVSN);
			}
		}
		pGrAPI.releasePicCache(pbCache, hVSN);
		pMapView.sameMapToDraw(0.0F, 0.0F, 1.0F, 1.0F, hVSN);
	}
	
	/**
	 * 
	 * @param hpSysEnv
	 * @param imgID PNG图片ID(引擎内部ID)
	 * @param alignX 锚点X屏幕坐标(需要换算)
	 * @param alignY 锚点Y屏幕坐标(需要换算)
	 * @param align 锚点位置
	 * @param hVSN 同屏库虚拟引擎参数索引变量MapView的成员变量,操作MapView时使用,不用mapview则传入0
	 * @param scalx x轴缩放比例
	 * @param scaly y轴缩放比例
	 */
	public static int drawPng(HPSysEnv hpSysEnv,int imgID, int alignX,
			int alignY, int align, int hVSN, float scalx, float scaly) {
		HWPicresAPI pPicResAPI = (HWPicresAPI) hpSysEnv.getPicresAPI();
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		int pbCache = pGrAPI.getPicCacheByUID(imgID, hVSN);
        // Each axis falls back to the global base scale when its own scale is 0.
        float scaltx = CldBaseGlobalvas.getInstance().baseScal;
        float scalty = CldBaseGlobalvas.getInstance().baseScal;
        if(0 != scalx){
			scaltx = scalx;
		}
        if(0 != scaly){
			scalty = scaly;
		}
		if(pbCache != 0) {
			HPDefine.HPSize size = getEnginePicCache(imgID);
			if(size != null) {
				int width = size.width;
				int height = size.height;
				// Position is computed twice, once with each axis's scale, taking x from the first
				// result and y from the second. Example with align 32, a 40 x 20 image and anchor
				// (100, 50): x 80 and y 40 whatever the scales, since that case ignores them.
				HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, align, scaltx);
				int drawX = position.x;
				position = getDrawPngPosition(alignX, alignY, width, height, align, scalty);
		        int drawY = position.y;
		        pGrAPI.drawPicInCache(drawX, drawY, width, height, pbCache, hVSN);
			}
		}
		else {
			HWPicresAPI.HWPRImage picImage = pPicResAPI.getImageInfoByUId(imgID);
			if (picImage != null) {
				int width = picImage.uiWidth;
				int height = picImage.uiHeight;
		        HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, align, scaltx);
				int drawX = position.x;
				position = getDrawPngPosition(alignX, alignY, width, height, align, scalty);
		        setEnginePicCache(imgID, new HPDefine.HPSize(picImage.uiWidth, picImage.uiHeight));
		        int drawY = position.y;
		        pGrAPI.drawPng(drawX, drawY, imgID, hVSN);
			}
		}
		pGrAPI.releasePicCache(pbCache, hVSN);
		// Always returns 0; the engine's drawing results are not reported.
		return 0;
	}
	/**
	 * 
	 * @param hpSysEnv
	 * @param imgID PNG图片ID(引擎内部ID)
	 * @param alignX 锚点X屏幕坐标(需要换算)
	 * @param alignY 锚点Y屏幕坐标(需要换算)
	 * @param align	锚点位置
	 * @param hVSN 同屏库虚拟引擎参数索引变量MapView的成员变量,操作MapView时使用,不用mapview则传入0
	 * @param scal 图片缩放比
	 */
	public static void drawPng(HPSysEnv hpSysEnv,int imgID, int alignX,
			int alignY, int align, int hVSN, float scal) {
		HWPicresAPI pPicResAPI = (HWPicresAPI) hpSysEnv.getPicresAPI();
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		int pbCache = pGrAPI.getPicCacheByUID(imgID, hVSN);
        // A zero scale falls back to baseScal for both axes.
        float scalt = CldBaseGlobalvas.getInstance().baseScal;
        if(0 != scal){
			scalt = scal;
		}
		if(pbCache != 0) {
			HPDefine.HPSize size = getEnginePicCache(imgID);
			if(size != null) {
				int width = size.width;
				int height = size.height;
				HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, align, scalt);
				int drawX = position.x;
				int drawY = position.y;
				pGrAPI.drawPicInCache(drawX, drawY, width, height, pbCache, hVSN);
			}
		}
		else {
			HWPicresAPI.HWPRImage picImage = pPicResAPI.getImageInfoByUId(imgID);
			if (picImage != null) {
				int width = picImage.uiWidth;
				int height = picImage.uiHeight;
		        HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, align, scalt);
		        setEnginePicCache(imgID, new HPDefine.HPSize(picImage.uiWidth, picImage.uiHeight));
				int drawX = position.x;
				int drawY = position.y;
				pGrAPI.drawPng(drawX, drawY, imgID, hVSN);
			}
		}
		pGrAPI.releasePicCache(pbCache, hVSN);
	}
	/**
	 * 
	 * @param hpSysEnv
	 * @param imgID PNG图片ID(引擎内部ID)
	 * @param alignX 锚点X屏幕坐标(需要换算)
	 * @param alignY 锚点Y屏幕坐标(需要换算)
	 * @param align	锚点位置
	 * @param hVSN 同屏库虚拟引擎参数索引变量MapView的成员变量,操作MapView时使用,不用mapview则传入0
	 * @param iRotateAngle 旋转角度
	 * @param iLookDownAngle 俯仰角度
	 * @param scalx x轴缩放比例
	 * @param scaly y轴缩放比例
	 */
	public static void drawPng(HPSysEnv hpSysEnv,int imgID, int alignX,
			int alignY, int align, int hVSN, int iRotateAngle, int iLookDownAngle, float scalx, float scaly) {
		// Applies the rotation and look-down angles for this one picture, draws it with the
		// two-scale drawPng, then resets the view's draw state to 0, 0, 1, 1.
		HPMapView pMapView = hpSysEnv.getMapView();
		pMapView.sameMapToDraw(iRotateAngle, iLookDownAngle, scalx, scaly, hVSN);
		drawPng(hpSysEnv, imgID, alignX, alignY, align, hVSN, scalx, scaly);
		pMapView.sameMapToDraw(0.0F, 0.0F, 1.0F, 1.0F, hVSN);
	}
	
	/**
	 * In place for each pixel: alpha stays in the top byte and the red and blue bytes swap, e.g.
	 * 0x80112233 becomes 0x80332211. The arithmetic shift sign-extends alpha when its top bit is
	 * set, but a << 24 pushes those extra bits out again, so the alpha byte is kept.
	 */
	static void argb2Rgba(int[] argb) {
		for (int i = 0; i < argb.length; i++) {
			int v = argb[i];
			int a = (v & 0xff000000) >> 24;
			int r = (v & 0x00ff0000) >> 16;
			int g = (v & 0x0000ff00) >> 8;
			int b = (v & 0x000000ff);
			argb[i] = (a << 24) | (b << 16) | (g << 8) | r; 
		}
	}

    /**
     * Same byte swap as argb2Rgba for a single value: 0xFF102030 (alpha FF, red 10, green 20, blue
     * 30) becomes 0xFF302010. Fully transparent 0 stays 0.
     */
    public static int androidColor2EnginColor(int c)
    {
        // 安卓ARGB转引擎ABGR
        int a = (c & 0xFF000000) >> 24;
        int r = (c & 0x00FF0000) >> 16;
        int g = (c & 0x0000FF00) >> 8;
        int b = (c & 0x000000FF);
        return (a << 24) | (b << 16) | (g << 8) | r;
    }
	
	public static void drawText(int hDc, String szText, HPDefine.HPIRect pRect,
			int lColor, int lBackColor, int lPixels, int eAlign,
			HPDefine.HPPoint pOrigin, int iRotateAngle, int iLookDownAngle) {
		// Converts both colors to engine order; the rotation and look-down angles are narrowed to
		// short for the rotated-text call.
		HPGraphicAPI pGrAPI = CldNvBaseEnv.getHpSysEnv().getGraphicAPI();
		lColor = androidColor2EnginColor(lColor);
		lBackColor = androidColor2EnginColor(lBackColor);
		pGrAPI.drawRotationTextW(hDc, szText, pRect, lColor, lBackColor, lPixels, eAlign, pOrigin, (short)iRotateAngle, (short)iLookDownAngle);

	}

	public static void drawText(int hDc, String szText, HPDefine.HPIRect pRect,
			int lColor, int lBackColor, int lPixels, int eAlign) {
		HPGraphicAPI pGrAPI = CldNvBaseEnv.getHpSysEnv().getGraphicAPI();
		lColor = androidColor2EnginColor(lColor);
		lBackColor = androidColor2EnginColor(lBackColor);
		pGrAPI.drawTextW(hDc, szText, pRect, lColor, lBackColor, lPixels, eAlign);
	}
	/**
	 * 
	 * @param hpSysEnv
	 * @param bitmap
	 * @param alignX 锚点X屏幕坐标(需要换算)
	 * @param alignY 锚点Y屏幕坐标(需要换算)
	 * @param align 锚点位置
	 * @param hVSN 同屏库虚拟引擎参数索引变量MapView的成员变量,操作MapView时使用,不用mapview则传入0
	 */
	public static void drawBitmap(HPSysEnv hpSysEnv,Bitmap bitmap, int alignX,int alignY, int align, int hVSN) {
		// The anchor position uses scale 1.0, i.e. the bitmap's own size. Pixels are copied row by
		// row (stride w) into a w*h int array, red and blue swapped, then handed to the engine
		// with format code 4. A large bitmap needs w*h ints of heap for the copy.
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		HPDefine.HPPoint p = getDrawPngPosition(alignX, alignY, w, h, align, 1.0F);
        int[] argb90 = new int[w*h];
        bitmap.getPixels(argb90, 0, w, 0, 0, w, h);
        argb2Rgba(argb90);
        pGrAPI.drawRgbMatrix(p.x, p.y,bitmap.getWidth(), bitmap.getHeight(), argb90, hVSN, 4);//argb8888
	}
	public static void drawPng(HPSysEnv hpSysEnv, int imgID, int alignX,int alignY, int align, int hVSN, int iRotateAngle, int iLookDownAngle, float scal) {
		// Same wrapper as the two-scale version, with one scale used for both axes and for the
		// draw state.
		HPMapView pMapView = hpSysEnv.getMapView();
		pMapView.sameMapToDraw(iRotateAngle, iLookDownAngle, scal, scal, hVSN);
		drawPng(hpSysEnv, imgID, alignX, alignY, align, hVSN, scal);
		pMapView.sameMapToDraw(0.0F, 0.0F, 1.0F, 1.0F, hVSN);
	}
	/**
	 * 
	 * @param hpSysEnv
	 * @param imgID
	 * @param alignX
	 * @param alignY
	 * @param align
	 * @param hVSN
	 * @param scalx 图片缩放比例
	 * @param scaly 图片缩放比例
	 * @param curLinkZValue 当前路线值
	 * @param alpha  透明度
	 */
	public static void drawPngEx(HPSysEnv hpSysEnv, int imgID, int alignX,int alignY, int align, int hVSN, 
			float scalx, float scaly, int curLinkZValue, int alpha) {
		// Unlike drawPng, there is no base-scale fallback, so a zero scale is used as is; the z
		// value and alpha go to the engine's Ex draw calls in both branches.
		HWPicresAPI pPicResAPI = (HWPicresAPI) hpSysEnv.getPicresAPI();
		HPGraphicAPI pGrAPI = hpSysEnv.getGraphicAPI();
		int pbCache = pGrAPI.getPicCacheByUID(imgID, hVSN);
		if(pbCache != 0) {
			HPDefine.HPSize size = getEnginePicCache(imgID);
			if(size != null) {
				int width = size.width;
				int height = size.height;
		        // Uses the public getDrawPngPosition, so each axis is shifted by its own scale.
		        HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, scalx, scaly, align);
				int drawX = position.x;
				int drawY = position.y;
				pGrAPI.drawPicInCacheEx(drawX, drawY, width, height, pbCache, hVSN, curLinkZValue, alpha);
			}
		}
		else {
			HWPicresAPI.HWPRImage picImage = pPicResAPI.getImageInfoByUId(imgID);
			if (picImage != null) {
				int width = picImage.uiWidth;
				int height = picImage.uiHeight;
		        HPDefine.HPPoint position = getDrawPngPosition(alignX, alignY, width, height, scalx, scaly, align);
		        setEnginePicCache(imgID, new HPDefine.HPSize(picImage.uiWidth, picImage.uiHeight));
				int drawX = position.x;
				int drawY = position.y;
		        pGrAPI.drawPngeEx(drawX, drawY, imgID, hVSN, curLinkZValue, alpha);
			}
		}
		pGrAPI.releasePicCache(pbCache, hVSN);
	}
	/**
	 * Top-left corner for drawing a width x height image so that the anchor sits at the spot
	 * chosen by align. The values form a 3 x 3 grid: 1, 16 and 256 share one x formula, 2, 32 and
	 * 512 another, 4, 64 and 1024 a third; 1, 2 and 4 share one y formula, 16, 32 and 64 another,
	 * 256, 512 and 1024 a third. Any other value returns the point as freshly constructed. Results
	 * are narrowed to short, so coordinates outside its range wrap.
	 */
	public static HPDefine.HPPoint getDrawPngPosition(int alignX, int alignY, int width, int height, float scaleX,
			float scaleY, int align) {
		HPDefine.HPPoint point = new HPDefine.HPPoint();
		switch (align) {
		case 1:
			// With scale 1 the scaled term vanishes and x is alignX, so the anchor is the image's
			// left edge; with scaleX 0.5 and width 40, x is alignX - 10.
			point.x = (short) (alignX  - width * (1.0F - scaleX) / 2.0F);  
			point.y = (short) (alignY  - height * (1.0F - scaleY) / 2.0F);
			break;
		case 2:
			// Middle column: x = alignX - width/2 with integer division and no scale; width 41
			// gives alignX - 20.
			point.x = (short) (alignX - width / 2);
			point.y = (short) (alignY - height * (1.0F - scaleY) / 2.0F);
			break;
		case 4:
			// Right column: with scale 1, x = alignX - width, so the image ends at the anchor;
			// width 40 and scaleX 0.5 give alignX - 30.
			point.x = (short) (alignX + width * (1.0F - scaleX) / 2.0F - width);
			point.y = (short) (alignY - height * (1.0F - scaleY) / 2.0F);
			break;
		case 16:
			point.x = (short) (alignX - width * (1.0F - scaleX) / 2.0F);
			point.y = (short) (alignY - height / 2);
			break;
		case 32:
			point.x = (short) (alignX - width / 2);
			point.y = (short) (alignY - height / 2);
			break;
		case 64:
			point.x = (short) (alignX + width * (1.0F - scaleX) / 2.0F - width);
			point.y = (short) (alignY - height / 2);
			break;
		case 256:
			point.x = (short) (alignX - width * (1.0F - scaleX) / 2.0F);
			point.y = (short) (alignY + height * (1.0F - scaleY) / 2.0F - height);
			break;
		case 512:
			point.x = (short) (alignX - width / 2);
			point.y = (short) (alignY + height * (1.0F - scaleY) / 2.0F - height);
			break;
		case 1024:
			point.x = (short) (alignX + width * (1.0F - scaleX) / 2.0F - width);
			point.y = (short) (alignY + height * (1.0F - scaleY) / 2.0F - height);
			break;
		default:
			break;
		}
		return point;
	}

	/**
	 * Same grid and, algebraically, the same formulas as the public overload with one scale for
	 * both axes: alignX + 0.5*w*(s-1) equals alignX - w*(1-s)/2. Here the double result is cast to
	 * int before short.
	 */
	private static HPDefine.HPPoint getDrawPngPosition(int alignX, int alignY, int width, int height, int align,
			float scal) {
		HPDefine.HPPoint point = new HPDefine.HPPoint();
		switch (align) {
		case 1:
			point.x = (short) (int) (alignX + 0.5 * width * (scal - 1.0F));
			point.y = (short) (int) (alignY + 0.5 * height * (scal - 1.0F));
			break;
		case 2:
			point.x = (short) (alignX - width / 2);
			point.y = (short) (int) (alignY + 0.5 * height * (scal - 1.0F));
			break;
		case 4:
			point.x = (short) (int) (alignX - 0.5 * width * (1.0F + scal));
			point.y = (short) (int) (alignY + 0.5 * height * (scal - 1.0F));
			break;
		case 16:
			point.x = (short) (int) (alignX + 0.5 * width * (scal - 1.0F));
			point.y = (short) (alignY - height / 2);
			break;
		case 32:
			// Centered case: a 40 x 20 image at anchor (100, 50) starts at (80, 40).
			point.x = (short) (alignX - width / 2);
			point.y = (short) (alignY - height / 2);
			break;
		case 64:
			point.x = (short) (int) (alignX - 0.5 * width * (1.0F + scal));
			point.y = (short) (alignY - height / 2);
			break;
		case 256:
			point.x = (short) (int) (alignX + 0.5 * width * (scal - 1.0F));
			point.y = (short) (int) (alignY - 0.5 * height * (1.0F + scal));
			break;
		case 512:
			point.x = (short) (alignX - width / 2);
			point.y = (short) (int) (alignY - height * 0.5 * (1.0F + scal));
			break;
		case 1024:
			// Example: anchor (100, 50), 40 x 20 image, scale 1 gives x = 100 - 40 = 60 and y = 50
			// - 20 = 30, so the image's lower-right corner lands on the anchor.
			point.x = (short) (int) (alignX - 0.5 * width * (1.0F + scal));
			point.y = (short) (int) (alignY - 0.5 * height * (1.0F + scal));
			break;
		default:
			break;
		}
		return point;
	}

	/**
	 * 
	 * @param hVSN
	 * @param pSPoints	屏幕线坐标
	 * @param lNumOfPoint 点数量
	 * @param imageId 
	 * @return
	 */
	public static int drawPolyLineofPng(int hVSN, HPDefine.HPLPoint[] pSPoints, int lNumOfPoint,	int imageId)
	{

		// Draws the image along the screen polyline. With a cached handle the cached size is
		// passed, and nothing is drawn if the size is unknown; otherwise the size is cached and
		// the engine draws by image ID. Returns releasePicCache's result, not the draw result.
		HPGraphicAPI pGrAPI = CldNvBaseEnv.getHpSysEnv().getGraphicAPI();
		HWPicresAPI pPicResAPI = (HWPicresAPI) CldNvBaseEnv.getHpSysEnv().getPicresAPI();
		int pbCache = pGrAPI.getPicCacheByUID(imageId, hVSN);
		if(pbCache != 0) {
			HPDefine.HPSize size = getEnginePicCache(imageId);
			if(size != null) {
				// The cached size is narrowed to short for the engine call.
				pGrAPI.drawPolyLineInCache(pSPoints,lNumOfPoint,pbCache, (short)size.width, (short)size.height, 1, hVSN); 
			}
		}
		else{
			HWPicresAPI.HWPRImage picImage = pPicResAPI.getImageInfoByUId(imageId);
			if (picImage != null) {
				setEnginePicCache(imageId, new HPDefine.HPSize(picImage.uiWidth, picImage.uiHeight));
				pGrAPI.drawPolyLineOfPngEx(pSPoints, lNumOfPoint, imageId, 1, hVSN);
			}
		}
		return pGrAPI.releasePicCache(pbCache, hVSN);
	}
	public static int drawWorldPolyLineOfPng(int hVSN, HPDefine.HPWPoint[] pWPoints, int lNumOfPoint,	int imageId)
	{
		// World-coordinate counterpart of drawPolyLineofPng with the same cache branches; the
		// trailing flags are all 1 and hVSN is narrowed to short.
		HPGraphicAPI pGrAPI = CldNvBaseEnv.getHpSysEnv().getGraphicAPI();
		HWPicresAPI pPicResAPI = (HWPicresAPI) CldNvBaseEnv.getHpSysEnv().getPicresAPI();
		int pbCache = pGrAPI.getPicCacheByUID(imageId, hVSN);
		if(pbCache != 0) {
			HPDefine.HPSize size = getEnginePicCache(imageId);
			if(size != null) {
				pGrAPI.drawWorldPolyLineInCache(pWPoints, lNumOfPoint, pbCache, (short)size.width, (short)size.height, (byte)1, (byte)1, (byte)1, (short)hVSN); 
			}
		}
		else{
			HWPicresAPI.HWPRImage picImage = pPicResAPI.getImageInfoByUId(imageId);
			if (picImage != null) {
				setEnginePicCache(imageId, new HPDefine.HPSize(picImage.uiWidth, picImage.uiHeight));
				pGrAPI.drawWorldPolyLineOfPngHp(pWPoints, lNumOfPoint, imageId, (byte)1, (byte)1, (byte)1, (short)hVSN); 
			}
		}
		return pGrAPI.releasePicCache(pbCache, hVSN);
	}
	/**
	 * 以纹理方式绘制线
	 * @param hVSN
	 * @param pSPoints
	 * @param lNumOfPoint
	 * @param lTextureID
	 * @return
	 */
	public static int drawPolyLineOfTexture(int hVSN, HPDefine.HPLPoint[] pSPoints, int lNumOfPoint,	int lTextureID)
	{
		// Loads the drawable stored under lTextureID * 100 and returns -1 if there is none. Raw
		// ARGB pixels are copied without the red/blue swap used by drawBitmap, and the bitmap is
		// recycled right after the copy, so the loaded drawable cannot be drawn again.
		HPGraphicAPI pGrAPI = CldNvBaseEnv.getHpSysEnv().getGraphicAPI();
		HWPicresAPI pPicResAPI = (HWPicresAPI) CldNvBaseEnv.getHpSysEnv().getPicresAPI();
		BitmapDrawable drable = (BitmapDrawable)pPicResAPI.loadImageByUId(lTextureID * 100);
		if(null == drable)
			return -1;
		int w = drable.getBitmap().getWidth();
		int h = drable.getBitmap().getHeight();
		Bitmap bitmap = drable.getBitmap();
        int[] argb90 = new int[w*h];
        bitmap.getPixels(argb90, 0, w, 0, 0, w, h);
        bitmap.recycle();
		pGrAPI.drawPolyLineOfTexture(pSPoints,lNumOfPoint, argb90, w, h, 1, hVSN); 
		return 0;  
	}
	public static Drawable getPicDrawable(int imageId)
	{
		// Looks up imageId / 100 in the drawable launcher; returns null when the launcher is
		// missing.
		HWDrawableLauncher drawableLauncher = (HWDrawableLauncher) CldNvBaseEnv.getHpSysEnv().getDrawableLauncher();
		Drawable drawable = null;
		if(drawableLauncher != null)
		{
			drawable = drawableLauncher.SearchBitmapOffset(imageId / 100);
		}
		return drawable;
	}
	
	/**
	 * 切换瓦片开关
	 * @param status 开关状态
	 */
	public static void setTitleSwitch(int status) {
		// Passes the status straight to the view's tileSwitch.
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		mapView.tileSwitch(status);
	}

	public static int getMapAngleView() {
		// Returns the value cached by the last setMapAngleView, not the engine's current mode;
		// getMapViewMode asks the engine.
		return mapAngleView;
	}

	public static void setMapAngleView(int mapAngleView) {
		// Does nothing when the value is unchanged. Otherwise it arms the angle-change
		// notification and applies modes 0 to 3 to the engine; any other value is still stored
		// without reaching the engine.
		if (getMapAngleView() != mapAngleView) {
			shouldNotifyOverlookAngelChange = true;
			switch (mapAngleView) {
			case 0:
				setMapViewMode(0);
				break;
			case 1:
				setMapViewMode(1);
				break;
			case 2:
				setMapViewMode(2);
				break;
			case 3:
				setMapViewMode(3);
				break;
			default:
				break;
			}
			CldMapApi.mapAngleView = mapAngleView;
		}
	}
	
	/**
	 * 设置视角
	 * @param mapAngleView
	 * @return
	 */
	protected static int setMapViewMode(int mapAngleView) {
		// Returns -1 with no map view, otherwise the engine's setViewMode result.
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		int ret = -1;
		if (pMapView != null) {
			ret = pMapView.setViewMode(mapAngleView);
		}
		return ret;
	}
	
	/**
	 * 获得视角
	 * @return
	 */
	public static int getMapViewMode() {
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// -1 signals a missing map view; getMapLookDownAngle returns 0 only for modes 0 and 1, so
		// -1 is not one of them.
		int nMapViewMode = -1;
		if (pMapView != null) {
			nMapViewMode = pMapView.getViewMode();
		}
		return nMapViewMode;
	}

	public static boolean isMinScal(){
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// True at the last scale index; isMaxScal is true at index 0.
		return pMapView.getScaleIndex() == pMapView.getMaxScaleIndex();
	}
	
	public static boolean isMaxScal() {
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		return pMapView.getScaleIndex() == 0;
	}
	/**
	 * 
	 * @param minX
	 * @param maxX
	 * @param minY
	 * @param maxY
	 * @param screenWidth
	 * @param screenHeight
	 * @param marginEx 多留点空隙
	 */
	public static int getProperScal(long minX, long maxX, long minY, long maxY,int screenWidth,int screenHeight,int marginEx){
		// Expands the box by width/marginEx and height/marginEx on every side, then asks the
		// engine which scale index fits it on a screen of the given size, without applying it.
		// Example: x 1000 to 2000 with marginEx 8 gives offset 125 and a box from 875 to 2125.
		// marginEx 1 makes the box three times as wide; marginEx 0 throws ArithmeticException from
		// the long division.
		HPDefine.HPLRect worldRect = new HPDefine.HPLRect();
		long width = maxX - minX;
		long height = maxY - minY;
		long xOffset = width / marginEx;
		long yOffset = height / marginEx;
		worldRect.left = minX - xOffset;
		worldRect.right = maxX + xOffset;
		worldRect.top = minY - yOffset;
		worldRect.bottom = maxY + yOffset;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		return pMapView.getScaleIndexByRect(worldRect,screenWidth, screenHeight);
	}

	/**
	 * 
	 * @param minX 世界坐标
	 * @param maxX
	 * @param minY
	 * @param maxY
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight
	 * @param isSetCenter 是否设置中心点
	 * @param marginEx 多留点空隙
	 */
	public static void zoomProperScal(long minX, long maxX, long minY, long maxY,int screenWidth,int screenHeight,boolean isSetCenter,int marginEx){
		// Same box as getProperScal, but the index is applied and, when asked, the map is centered
		// on the box's midpoint through setBMapCenter.
		HPDefine.HPLRect worldRect = new HPDefine.HPLRect();
		long width = maxX - minX;
		long height = maxY - minY;
		long xOffset = width / marginEx;
		long yOffset = height / marginEx;
		worldRect.left = minX - xOffset;
		worldRect.right = maxX + xOffset;
		worldRect.top = minY - yOffset;
		worldRect.bottom = maxY + yOffset;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		int scalIndex = pMapView.getScaleIndexByRect(worldRect,screenWidth, screenHeight);
		pMapView.setScaleIndex(scalIndex);
		if(isSetCenter){
			HPDefine.HPWPoint p = new HPDefine.HPWPoint();
			p.x = (worldRect.left + worldRect.right) / 2;
			p.y = (worldRect.top + worldRect.bottom) / 2;
			setBMapCenter(p);
		}
	}
	
	/**
	 * 上半屏缩放
	 * @param minX
	 * @param maxX
	 * @param minY
	 * @param maxY
	 * @param screenWidth
	 * @param screenHeight
	 * @param isSetCenter
	 * @param marginEx
	 * @param pointSize
	 */
	public static void zoomProperScalOnTopHalf(long minX, long maxX, long minY, long maxY,int screenWidth,int screenHeight,boolean isSetCenter,int marginEx, int pointSize){
		// The engine sizes the box for half the screen height, and the bottom edge is pushed out
		// by two thirds of the box height instead of the margin, e.g. height 900 adds 600 at the
		// bottom but 900/marginEx at the top. The center is the midpoint of this lopsided box, so
		// it is offset from the points' midpoint toward the bottom edge.
		HPDefine.HPLRect worldRect = new HPDefine.HPLRect();
		long width = maxX - minX;
		long height = maxY - minY;
		long xOffset = width / marginEx;
		long yOffset = height / marginEx;
		worldRect.left = minX - xOffset;
		worldRect.right = maxX + xOffset;
		worldRect.top = minY - yOffset;
		worldRect.bottom = maxY + 2*height/3;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		int scalIndex = pMapView.getScaleIndexByRect(worldRect,screenWidth, screenHeight/2);
		pMapView.setScaleIndex(scalIndex);
		if(isSetCenter){
			HPDefine.HPWPoint p = new HPDefine.HPWPoint();
			p.x = (worldRect.left + worldRect.right) / 2;
			p.y = (worldRect.top + worldRect.bottom) / 2;
			setBMapCenter(p);
		}
	}
	
	/**
	 * 用特定显示层缩放显示范围
	 * @param minX
	 * @param maxX
	 * @param minY
	 * @param maxY
	 * @param screenWidth
	 * @param screenHeight
	 * @param isSetCenter
	 * @param marginEx
	 */
	public static void zoomProperScal(long minX, long maxX, long minY, long maxY,int screenWidth,int screenHeight, int showHeight, boolean isSetCenter,int marginEx){
		HPDefine.HPLRect worldRect = new HPDefine.HPLRect();
		long width = maxX - minX;
		long height = maxY - minY;
		long xOffset = width / marginEx;
		long yOffset = height / marginEx;
		worldRect.left = minX - xOffset;
		worldRect.right = maxX + xOffset;
		worldRect.top = minY - yOffset;
		// Bottom edge extended by two thirds of the height as in zoomProperScalOnTopHalf; the
		// scale index is chosen for showHeight instead of the full screen height.
		worldRect.bottom = maxY + 2*height/3;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		//要显示的范围宽高
		int scalIndex = pMapView.getScaleIndexByRect(worldRect,screenWidth, showHeight);
		pMapView.setScaleIndex(scalIndex);
		if(isSetCenter){

			// The center is the sum of opposite edges times showHeight/screenHeight, not divided
			// by 2. Example: showHeight 400 with screenHeight 800 gives 0.5, the true midpoint;
			// showHeight 600 gives 0.75 of each sum.
			float scale = (float)showHeight/screenHeight;
			
			HPDefine.HPWPoint p = new HPDefine.HPWPoint();
			p.x = (long)((worldRect.left + worldRect.right) * scale);
			p.y = (long)((worldRect.top + worldRect.bottom) * scale);
			setBMapCenter(p);
		}
	}
	
	/**
	 * 
	 * @param minX 世界坐标
	 * @param maxX
	 * @param minY
	 * @param maxY
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight
	 * @param isSetCenter 
	 * @param marginEx 多留点空隙
	 * @param maxScalIndex 限制的最大缩放级别
	 */
	public static void zoomProperScal(long minX, long maxX, long minY, long maxY,int screenWidth,int screenHeight,boolean isSetCenter,int marginEx, int maxScalIndex){
		HPDefine.HPLRect worldRect = new HPDefine.HPLRect();
		long width = maxX - minX;
		long height = maxY - minY;
		long xOffset = width / marginEx;
		long yOffset = height / marginEx;
		worldRect.left = minX - xOffset;
		worldRect.right = maxX + xOffset;
		worldRect.top = minY - yOffset;
		worldRect.bottom = maxY + yOffset;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// The engine's index is capped at maxScalIndex: engine 12 with a cap of 10 applies 10,
		// engine 8 applies 8.
		int scalIndex = pMapView.getScaleIndexByRect(worldRect,screenWidth, screenHeight);
		CldLog.d("zoomProperScal", "maxScalIndex:" + maxScalIndex + "scalIndex:" + scalIndex);
		if (scalIndex > maxScalIndex) {
			pMapView.setScaleIndex(maxScalIndex);	
		} else {
			pMapView.setScaleIndex(scalIndex);
		}
		if(isSetCenter){
			HPDefine.HPWPoint p = new HPDefine.HPWPoint();
			p.x = (worldRect.left + worldRect.right) / 2;
			p.y = (worldRect.top + worldRect.bottom) / 2;
			setBMapCenter(p);
		}
	}
	/**
	 *定位当前所有POI点 
	 * @param poiList 世界坐标
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight 
	 * @param marginEx 扩展保留空隙
	 */
	public static void zoomProperScal(List<LatLng> poiList,int screenWidth,int screenHeight,int marginEx){
		// Longitude and latitude are truncated to long as they are, with no coordinate conversion,
		// and the map is not re-centered. An empty list returns early.
		if(poiList.size()==0)
			return;
		long [] x_Array=new long[poiList.size()];
		long [] y_Array=new long[poiList.size()];
		for(int i=0;i<poiList.size();i++){
			x_Array[i]=(long)poiList.get(i).longitude;
			y_Array[i]=(long)poiList.get(i).latitude;
		}
		//找最大值和最小值
		long xMin=CldMathApi.findMin(x_Array);
		long xMax=CldMathApi.findMax(x_Array);
		long yMin=CldMathApi.findMin(y_Array);
		long yMax=CldMathApi.findMax(y_Array);
		//需要定位的区域大小
		zoomProperScal(xMin, xMax, yMin, yMax, screenWidth, screenHeight, false, marginEx);
    }
	/**
	 *定位当前所有POI点 
	 * @param poiList 世界坐标
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight 
	 * @param IsSetCenter 是否设置中心点
	 * @param marginEx 扩展保留空隙
	 */
	public static void zoomProperScal(ArrayList<HPDefine.HPWPoint> poiList,int screenWidth,int screenHeight,boolean IsSetCenter,int marginEx){
		if(poiList.size()==0)
			return;
		// A single point with centering just moves the center and keeps the scale; with centering
		// off, a single point still goes through the box fit with a zero-size box.
		if(poiList.size()==1&&IsSetCenter){//只有单个点，直接居中
			setBMapCenter(poiList.get(0));
		}
		else{
			long [] x_Array=new long[poiList.size()];
			long [] y_Array=new long[poiList.size()];
			for(int i=0;i<poiList.size();i++){
				x_Array[i]=poiList.get(i).x;
				y_Array[i]=poiList.get(i).y;
			}
			//找最大值和最小值
			long xMin=CldMathApi.findMin(x_Array);
			long xMax=CldMathApi.findMax(x_Array);
			long yMin=CldMathApi.findMin(y_Array);
			long yMax=CldMathApi.findMax(y_Array);
			//需要定位的区域大小
			zoomProperScal(xMin, xMax, yMin, yMax, screenWidth, screenHeight, IsSetCenter, marginEx);
		}
	}

    public static void zoomProperScal(List<LatLng> poiList, int screenWidth, int screenHeight, boolean IsSetCenter, int marginEx) {
        // Same as the HPWPoint list version but truncating the LatLng fields to long; a single
        // point with centering moves only the center.
        if (poiList.size() != 1 || !IsSetCenter) {
            long[] x_Array = new long[poiList.size()];
            long[] y_Array = new long[poiList.size()];
            for (int i = 0; i < poiList.size(); i++) {
                x_Array[i] = (long) poiList.get(i).longitude;
                y_Array[i] = (long) poiList.get(i).latitude;
            }
            //找最大值和最小值
            long xMin = CldMathApi.findMin(x_Array);
            long xMax = CldMathApi.findMax(x_Array);
            long yMin = CldMathApi.findMin(y_Array);
            long yMax = CldMathApi.findMax(y_Array);
            //需要定位的区域大小
            zoomProperScal(xMin, xMax, yMin, yMax, screenWidth, screenHeight, IsSetCenter, marginEx);
        } else {//只有单个点，直接居中
            HPDefine.HPWPoint center = new HPDefine.HPWPoint();
            center.x = (long) poiList.get(0).longitude;
            center.y = (long) poiList.get(0).latitude;
            setBMapCenter(center);
        }
    }
	
	public static void zoomProperScal(List<HPDefine.HPWPoint> lst,HPDefine.HPWPoint center,int screenWidth,int screenHeight){
		// A null or empty list does nothing.
		if(lst == null || lst.size() <= 0){
			return;
		}
		//找最大值和最小值
		long maxX = lst.get(0).x;
		long minX = maxX;
		long maxY = lst.get(0).y;
		long minY = maxY;
		HPDefine.HPWPoint temp = null;
		for(int i = 1; i < lst.size(); i++){
			temp = lst.get(i);
			if(temp.x < minX)
				minX = temp.x;
			if(temp.x > maxX)
				maxX = temp.x;
			if(temp.y < minY)
				minY = temp.y;
			if(temp.y > maxY)
				maxY = temp.y;
		}
		
		long rectH = maxX - minX;
		long rectW = maxY - minY;
		long zminX = minX;
		long zminY = minY;
		if(rectH < rectW){
			zminY = minY + rectH;
		}
		else{
			zminX = minX + rectW;
		}
		
		long cityCX = center.x;
		long cityCY = center.y;
		
		// Offset that moves the box so its midpoint lands on center; exp then shrinks every side
		// by one eighth of the box width, the width being used for both axes. Example: x 0 to 800,
		// y 0 to 400, center (500, 300): midpoint (400, 200), offset (100, 100), exp 100, box
		// 200..800 by 200..400, and the map is centered on (500, 300).
		long flgX = cityCX - (minX + maxX)/2;
		long flgY = cityCY - (minY + maxY)/2;
		
		long exp = Math.abs(maxX - minX)/8;
		
		HPDefine.HPLRect worldRect = new HPDefine.HPLRect();
		worldRect.left = minX + flgX + exp;
		worldRect.right = maxX + flgX - exp;
		worldRect.top = minY + flgY + exp;
		worldRect.bottom = maxY + flgY - exp;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		int scalIndex = pMapView.getScaleIndexByRect(worldRect,screenWidth, screenHeight);
		pMapView.setScaleIndex(scalIndex);
		HPDefine.HPWPoint p = new HPDefine.HPWPoint();
		p.x = (worldRect.left + worldRect.right) / 2;
		p.y = (worldRect.top + worldRect.bottom) / 2;
		setBMapCenter(p);
	}
	
	/**
	 * Counts calls to notifyOverlookAngleChange so the listener fires only on every second call.
	 */
	private static int repeatCount = 0;
	/**
	 * Cached view mode last passed to setMapAngleView.
	 */
	private static int mapAngleView = 0;
	/**
	 * Rotates by a delta, not to an absolute angle, and returns the engine's result.
	 */
	public static int rotate(final int lDeltaAngle) {
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		return pMapView.innerRotate(lDeltaAngle);
	}
	
	public static int getZoomLevel() {
		int zoom = 0;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// Scale indexes outside 0 to 19 are reported as 0, which also selects the 70-degree cap in
		// getMaxAngleByZoomLevel.
		zoom = pMapView.getScaleIndex();		
		if (zoom < 0 || zoom > 19) {
			zoom = 0;
		}
		return zoom;
	}

	public static int setZoomLevel(int zoom) {
		int r = -1;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// The index is passed through unchecked and the engine's result returned.
		r = pMapView.setScaleIndex(zoom);
		return r;
	}
	
	
	/**显示完整路线*/
	public static boolean showWholeRoute(){
		// False while no screen settings are stored; otherwise the master rectangle's origin and
		// size are used, with width and height narrowed to short.
		if (mapScreenSetting == null) {
			return false;
		}
		return CldMapApi.showWholeRoute((int) mapScreenSetting.getMaster().left, (int) mapScreenSetting.getMaster().top, (short)(mapScreenSetting.getMaster().right - mapScreenSetting.getMaster().left), (short)(mapScreenSetting.getMaster().bottom - mapScreenSetting.getMaster().top));
	}
	
	/**显示完整路线*/
	public static boolean showWholeRoute(int x, int y, int width, int height) {
		boolean r = true;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		HPMapControl mc = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapControl();
		CldBaseGlobalvas cldbasevas = CldBaseGlobalvas.getInstance();
		HPMapWarper mw = pMapView.getMapWarper();
		// Refuses when the map control or warper is missing, when whole-route mode is already on,
		// or when there is neither a planned route nor a loaded driver route.
		if (mc == null || mw == null || isWholeRoute || (!CldRoute.isPlannedRoute() && !CldRoute.hasLoadDriverRoute())) {
			r = false;
		} else {
			HPDefine.HPLRect client = cldbasevas.screenRect;
			// Width and height are rounded down to even and reduced by one to give inclusive right
			// and bottom edges: 800 and 801 both give 799.
			int clientWidth = ((width >> 1) << 1) - 1;
			int clientHeight = ((height >> 1) << 1) - 1;
			// Writes into the shared screenRect object and mapScreenCenter, so every reader of
			// CldBaseGlobalvas sees the route viewport until cancelWholeRoute resets them to the
			// full display. Map events stay disabled while this mode is on.
			client.top = y;
			client.left = x;
			client.right = x + clientWidth;
			client.bottom = y + clientHeight;
			cldbasevas.mapScreenCenter.x = (short) (clientWidth / 2 + x);
			cldbasevas.mapScreenCenter.y = (short) (clientHeight / 2 + y);
			isWholeRoute = true;
			mw.setIsDisableEvents(true);
			mc.showWholeRoute(clientWidth, clientHeight);
		}
		return r;
	}
	
	/**
	 * True between a successful showWholeRoute and cancelWholeRoute; it blocks a second
	 * showWholeRoute.
	 */
	private static boolean isWholeRoute = false;
	/**
	 * Last maximum computed by getMapLookDownAngle.
	 */
	private static int maxOverDownAngle = -1;
	/**
	 * Current look-down angle; -1 means unset, and getMapLookDownAngle replaces it with the
	 * maximum on the first read.
	 */
	private static int mapLookDownAngle = -1;
	
	public static boolean isWholeRoute() {
		return isWholeRoute;
	}
	
	public static int getMapLookDownAngle() {
		// Modes 0 and 1 report 0. Otherwise the cap is recomputed, and a stored angle that is
		// unset, 0 or above the cap is replaced by the cap. Example: stored 65 at zoom 6 (cap 50)
		// becomes 50 and stays 50 after zooming back out.
		int mapView = getMapViewMode();
		// 视角模式0和1下俯视角为0
		if (mapView == 0 || mapView == 1) {
			return 0;
		}

		maxOverDownAngle = getMaxLookdownAngle();
		if (mapLookDownAngle <= 0 || mapLookDownAngle > maxOverDownAngle) {
			mapLookDownAngle = maxOverDownAngle;
		}
		return mapLookDownAngle;
	}

	public static int getMapLookDownAngle(HPMapAPI.HPMapScreenSettings backMapSet) {
		// Same as the no-argument form, but the caller's screen settings go to the engine's
		// maximum.
		int mapView = getMapViewMode();
		// 视角模式0和1下俯视角为0
		if (mapView == 0 || mapView == 1) {
			return 0;
		}

		maxOverDownAngle = getMaxLookdownAngle(backMapSet);
		if (mapLookDownAngle <= 0 || mapLookDownAngle > maxOverDownAngle) {
			mapLookDownAngle = maxOverDownAngle;
		}
		return mapLookDownAngle;
	}

	public static void setMapLookDownAngle(int mapLookDownAngle) {
		// The given angle is stored without clamping; getMapLookDownAngle clamps it on the next
		// read. The flag makes notifyOverlookAngleChange report the change.
		int keyMax = getMaxAngleByZoomLevel();
		if (CldMapApi.mapLookDownAngle > keyMax) {
			CldMapApi.mapLookDownAngle = keyMax;
		}
		CldMapApi.mapLookDownAngle = mapLookDownAngle;
		shouldNotifyOverlookAngelChange = true;
	}
	
	/**
	 * Zoom-based cap on the look-down angle: 70 degrees for levels 0 to 2, then 5 less per level
	 * down to 50 at level 6, and 45 for every higher level.
	 */
	private static int getMaxAngleByZoomLevel() {
		int zoomLevel = getZoomLevel();
		int maxAngle;
		switch (zoomLevel) {
		case 0:
		case 1:
		case 2:
			maxAngle = 70;
			break;
		case 3:
			maxAngle = 65;
			break;
		case 4:
			maxAngle = 60;
			break;
		case 5:
			maxAngle = 55;
			break;
		case 6:
			maxAngle = 50;
			break;
		default:
			maxAngle = 45;
			break;
		}
		return maxAngle;
	};

	public static boolean setMapCursorMode(int mode) {
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// Calls the engine only when the mode differs; the return value is true in every case.
		if (getMapCursorMode() != mode && pMapView != null) {
			pMapView.setCursorMode(mode);
		}
		
		return true;
	}
	
	public static int getMapCursorMode() {
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// 0 when there is no map view.
		return pMapView != null ? pMapView.getCursorMode() : 0;
	}

	/**
	 * 取消选路线视图
	 * @return
	 */
	public static boolean cancelWholeRoute() {
		boolean r = false;
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		HPMapControl mc = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapControl();
		CldBaseGlobalvas cldbasevas = CldBaseGlobalvas.getInstance();
		HPMapWarper mw = pMapView.getMapWarper();
		// Succeeds only while whole-route mode is on. It restores screenRect to the default
		// display with inclusive edges, e.g. a 1080 x 1920 display gives right 1079, bottom 1919
		// and center (539, 959), re-enables map events and calls the control's showWholeRoute with
		// a 0 x 0 size.
		if (mc == null || !isWholeRoute) {
			r = false;
		} else {
			HPWindowManager windowMan = new HPWindowManager(CldNvBaseEnv.getAppContext());
			Display display = windowMan.getDefaultDisplay();
			HPDefine.HPLRect client = cldbasevas.screenRect;
			client.top = 0;
			client.left = 0;
			client.right = display.getWidth() - 1;
			client.bottom = display.getHeight() - 1;
			cldbasevas.mapScreenCenter.x = (short) ((display.getWidth() - 1) / 2);
			cldbasevas.mapScreenCenter.y = (short) ((display.getHeight() - 1) / 2);
			isWholeRoute = false;
			if(mw != null) {
				mw.setIsDisableEvents(false);
			}
			mc.showWholeRoute(0, 0);
			r = true;
		}
		return r;
	}
    /**
     * Skin last loaded by switchMapSymbol; the initial value is the normal skin.
     */
    private static CldMapSkin mapSymbol = CldMapSkin.SKIN_NORMAL;

	public static CldMapSkin getMapSkin() {
		return mapSymbol;
	}
	
	/**
	 * 设置立交桥幅识显隐
	 * @param visible true-显示 false-隐藏
	 * @return ret 成功返回0
	 */
	public static int setSugRouteOverpassJVIsEnabled(boolean visible){
		 // Read-modify-write of the overpass parameters, changing only the hide flag. When
		 // CldPhoneNet reports network type 8 or 16 the flag is forced to hidden whatever visible
		 // says.
		 HPGLAPI.HPGlSugRouteOverPassJVParams hsropJvP = new HPGLAPI.HPGlSugRouteOverPassJVParams();
		 HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
		 glApi.getSugRouteOverpassJVParams(hsropJvP);
		 hsropJvP.blHide = !visible;
		 
		 if(CldPhoneNet.getNetworkType() == 8 || CldPhoneNet.getNetworkType() == 16){
			 hsropJvP.blHide = true;
		 }
		 return glApi.setSugRouteOverpassJVParams(hsropJvP);
	}
	
	/**
	 * 获取立交桥幅识显隐
	 * @return true-隐藏 false-显示
	 */
	public static boolean getSugRouteOverpassJVIsEnabled(){
		 HPGLAPI.HPGlSugRouteOverPassJVParams hsropJvP = new HPGLAPI.HPGlSugRouteOverPassJVParams();
		 HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
		 glApi.getSugRouteOverpassJVParams(hsropJvP);
		 return hsropJvP.blHide;
	}
	
	/**
	 * 设置立交桥幅识地图数据版本号
	 * @param mapVersion 地图版本
	 * @return ret 成功返回0
	 */
	public static int setSugRouteOverpassJVMapVersion(String mapVersion){
		 // Besides the data version, every call also resets the look-down angles to a fixed
		 // three-value array before writing the parameters back.
		 HPGLAPI.HPGlSugRouteOverPassJVParams hsropJvP = new HPGLAPI.HPGlSugRouteOverPassJVParams();
		 HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
		 glApi.getSugRouteOverpassJVParams(hsropJvP);
		 hsropJvP.sDataVersion = mapVersion;
			short []iLookDownAngle = new short [] {30 , 65, 30 };
			hsropJvP.setLookDownAngle(iLookDownAngle);
		 CldLog.i("MAP", "mapVersion:" + mapVersion);
		 return glApi.setSugRouteOverpassJVParams(hsropJvP);
	}

	/**
	 * 比较两个Lrect是否相同
	 * @param rect1
	 * @param rect2
	 * @return
	 */
	private static  boolean  isScameLrect(final HPDefine.HPLRect rect1, final HPDefine.HPLRect rect2){
		
		// Equal when both are null or all four edges match; one null and one non-null rectangle
		// are unequal.
		return (rect1!=null&&rect2!=null&&rect1.left == rect2.left
                &&rect1.right == rect2.right
                &&rect1.bottom == rect2.bottom
                &&rect1.top == rect2.top)||(rect1==null&&rect2==null);
	}
	/**
	 * 设置显示的区域
	 * @param map3DRoadDispalRect
	 */
	protected static HPDefine.HPLRect map3DRoadDispalRect= new HPDefine.HPLRect();
	/**
	 * Copy of the last rectangle sent by set3DRoadnameDisplayRegion, used to skip repeated
	 * identical updates; it starts as a fresh rectangle.
	 */
	private static HPDefine.HPLRect map3DRoadDispalRectLastSetting = new HPDefine.HPLRect();
	
	protected static int set3DRoadnameDisplayRegion(HPDefine.HPLRect map3DRoadDispalRect) {
		int ret = 0;
		// Skips null input and rectangles equal to the last one sent, returning 0. Parameter block
		// 0 is fetched, the shared rename listener attached, and the rectangle copied into the
		// block's screen rectangle. The last-setting copy is updated before setParams runs, so a
		// later call with the same rectangle is skipped whatever setParams returned.
		if (map3DRoadDispalRect != null && !isScameLrect(map3DRoadDispalRect, map3DRoadDispalRectLastSetting)) {
			HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
			HPOSALDefine.CNV_TILE_3DROADNAMEPARAMS threeDimensionaParams = new HPOSALDefine.CNV_TILE_3DROADNAMEPARAMS();	
			mapView.getParams(0,
					threeDimensionaParams);
			threeDimensionaParams.setRename(cld3DRoadNameRenameListener);		
			HPDefine.HPLRect disRect = threeDimensionaParams.gettScreenRect();
			if(disRect!=null){
				disRect.left = map3DRoadDispalRect.left;
				disRect.top = map3DRoadDispalRect.top;
				disRect.right = map3DRoadDispalRect.right;
				disRect.bottom = map3DRoadDispalRect.bottom;
				map3DRoadDispalRectLastSetting.left = map3DRoadDispalRect.left;
				map3DRoadDispalRectLastSetting.top = map3DRoadDispalRect.top;
				map3DRoadDispalRectLastSetting.right = map3DRoadDispalRect.right;
				map3DRoadDispalRectLastSetting.bottom = map3DRoadDispalRect.bottom;
			}			
			ret = mapView.setParams(0,
					threeDimensionaParams);
		}
		return ret;
	}
	
	/**
	 * One listener instance shared by both road-name setters and attached on every update.
	 */
	static Cld3DRoadNameRenameListener cld3DRoadNameRenameListener=new Cld3DRoadNameRenameListener();

	public static int set3DRoadnameDisplayType(CldMap3DRoadDispalyType roadnameDispalyType) {
		int ret = 0;
		// Runs only when the type differs from the last accepted one. Besides blOn, the same fixed
		// offsets and zoom values are written each time; the type is recorded only when setParams
		// returns 0, so a failed call is tried again next time.
		if (map3DRoadDispalType != roadnameDispalyType) {
			HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
			HPOSALDefine.CNV_TILE_3DROADNAMEPARAMS threeDimensionaParams = new HPOSALDefine.CNV_TILE_3DROADNAMEPARAMS();	
			mapView.getParams(0,threeDimensionaParams);
			threeDimensionaParams.blCurrentRoadName = false;
			threeDimensionaParams.exPointOfHori = 10;
			threeDimensionaParams.exPointOfVeri = 10;
			threeDimensionaParams.farZoomIn = 80;
			threeDimensionaParams.nearZoomOut = 20;
			threeDimensionaParams.setRename(cld3DRoadNameRenameListener);
			
			switch (roadnameDispalyType) {
			case NORMAL:
				threeDimensionaParams.blOn = false;
				break;
			case UPRIGHT:
				threeDimensionaParams.blOn = true;
				break;
			default:
				threeDimensionaParams.blOn = false;
			}
			ret = mapView.setParams(0, threeDimensionaParams);
			
			if(ret==0)
				map3DRoadDispalType = roadnameDispalyType;
		}
		return ret;
	}
	
	public static int switchMapSymbol(CldMapSkin newSkin)
			throws CldMapApi.MapSymbolChangeException {
		// Returns -1 when there is no map view or the skin is not one of the four handled, 1 when
		// it is already active, and 0 after a successful load.
		HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		int symbolDll = -1;
		if (pMapView == null) {
			return symbolDll;
		}
		if (newSkin == getMapSkin()) {
			return 1;
		}

		// Each branch tries loadSymbol up to 5 times until it returns 0, then throws with the last
		// result if all attempts failed. mapSymbol changes only after success, so a failure leaves
		// the previous skin recorded.
		int loadCounts = 0;
		switch (newSkin) {
		case SKIN_NORMAL:
			do {
				// Symbol and render files are loaded in pairs from the app path; each skin has its
				// own pair.
				symbolDll = pMapView.loadSymbol(CldNvBaseEnv.getAppPath()
						+ "/carelandnavisymbol.dll"
						, CldNvBaseEnv.getAppPath()
								+ "/carelandnavirender.dll");
				loadCounts++;
			} while (symbolDll != 0 && loadCounts < 5);
			CldLog.i("Map", "switchMapSymbol result:" + symbolDll);
			if (symbolDll != 0) {
				throw new MapSymbolChangeException("loadSymbol ret" + symbolDll);
			}
			mapSymbol = CldMapSkin.SKIN_NORMAL;
			break;
		case SKIN_IN_NAVI:
			do {
				symbolDll = pMapView.loadSymbol(CldNvBaseEnv.getAppPath()
						+ "/carelandnavisymbol1.dll"
						, CldNvBaseEnv.getAppPath()
								+ "/carelandnavirender1.dll");
				loadCounts++;
			} while (symbolDll != 0 && loadCounts < 5);
			CldLog.i("Map", "switchMapSymbol result:" + symbolDll);
			if (symbolDll != 0) {
				throw new MapSymbolChangeException("loadSymbol ret" + symbolDll);
			}
			mapSymbol = CldMapSkin.SKIN_IN_NAVI;
			break;
		case SKIN_NORMAL_TMC_ON:
			do {
				symbolDll = pMapView.loadSymbol(CldNvBaseEnv.getAppPath()
						+ "/carelandnavisymbol2.dll"
						, CldNvBaseEnv.getAppPath()
						+ "/carelandnavirender2.dll");
				loadCounts++;
			} while (symbolDll != 0 && loadCounts < 5);
			CldLog.i("Map", "switchMapSymbol result:" + symbolDll);
			if (symbolDll != 0) {
				throw new MapSymbolChangeException("loadSymbol ret" + symbolDll);
			}
			mapSymbol = CldMapSkin.SKIN_NORMAL_TMC_ON;
			break;
		case SKIN_NORMAL_THEME1:
			do {
				symbolDll = pMapView.loadSymbol(CldNvBaseEnv.getAppPath()
						+ "/theme/carelandnavisymbol.dll"
						, CldNvBaseEnv.getAppPath()
								+ "/theme/carelandnavirender.dll");
				loadCounts++;
			} while (symbolDll != 0 && loadCounts < 5);
			CldLog.i("Map", "switchMapSymbol result:" + symbolDll);
			if (symbolDll != 0) {
				throw new MapSymbolChangeException("loadSymbol ret" + symbolDll);
			}
			mapSymbol = CldMapSkin.SKIN_NORMAL_THEME1;
			break;
		default:
			break;
		}
		return symbolDll;
	}
	
	/**
	 * Integer codes accepted by switchMapSymbol(int).
	 */
	public static class MapSymbolType {
		public final static int map = 0;
		public final static int navi = 1;
	}
	
	/**
	 * Maps 0 to the normal skin and 1 to the in-navigation skin; any other code throws without
	 * touching the engine.
	 */
	public static int switchMapSymbol(int symbol) throws MapSymbolChangeException {
		int num = 0;
		if (symbol == MapSymbolType.map) {
			num = switchMapSymbol(CldMapSkin.SKIN_NORMAL);
		} else if (symbol == MapSymbolType.navi) {
			num = switchMapSymbol(CldMapSkin.SKIN_IN_NAVI);
		} else {
			throw new MapSymbolChangeException("loadSymbol ret -1");
		}
		return num;
	}
	/**
	 * 换肤失败异常
	 *
	 */
	public static class MapSymbolChangeException extends Exception {
		/**
		 * Thrown when a skin fails to load or an unknown skin code is given; both constructors are
		 * package-private, so only this package creates it.
		 */
		private static final long serialVersionUID = 1L;
		MapSymbolChangeException() {
			super();
		}
		MapSymbolChangeException(final String errorInfo) {
			super(errorInfo);
		}
	}
	
	public static void destroy() {
		// Clears the picture size cache and drops the table; later calls recreate an empty one.
		// System.gc() only requests a collection.
		cleartEnginePicCache();// 清除图片尺寸缓存
		enginePicCache = null;
		System.gc();
	}

	public static HPDefine.HPWPoint[] getWinWorldRect(long in_ltx, long in_lty,
			long in_rbx, long in_rby) {
		// Returns the world bounding box of a screen rectangle as {min, max}. Before a surface
		// exists both points are returned as freshly constructed.
		HPDefine.HPWPoint[] wPointRet = new HPDefine.HPWPoint[2];
		HPDefine.HPWPoint wPointTmp[] = new HPDefine.HPWPoint[4];
		wPointRet[0]=new HPDefine.HPWPoint();
		wPointRet[1]=new HPDefine.HPWPoint();

		if ((!isMapViewCreated) && !CldBaseGlobalvas.getInstance().bInitGl) {// Surface尚未创建或者销毁
			return wPointRet;
		}

		// Converting all four corners and taking the min and max gives a box covering the screen
		// rectangle even when the map is rotated. Null conversions are skipped; if all four fail,
		// min stays 0xffffffffL and max stays 0.
		wPointTmp[0] = CldCoordUtil.screen2World((int) in_ltx, (int) in_lty);
		wPointTmp[1] = CldCoordUtil.screen2World((int) in_ltx, (int) in_rby);
		wPointTmp[2] = CldCoordUtil.screen2World((int) in_rbx, (int) in_lty);
		wPointTmp[3] = CldCoordUtil.screen2World((int) in_rbx, (int) in_rby);
		long lMinX = 0xffffffffL;
		long lMinY = 0xffffffffL;
		long lMaxX = 0;
		long lMaxY = 0;
		for (int i = 0; i < 4; i++) {
			if (wPointTmp[i] != null) {
				lMinX = Math.min(wPointTmp[i].x, lMinX);
				lMinY = Math.min(wPointTmp[i].y, lMinY);
				lMaxX = Math.max(wPointTmp[i].x, lMaxX);
				lMaxY = Math.max(wPointTmp[i].y, lMaxY);
			}
		}
		wPointRet[0].x = lMinX;
		wPointRet[0].y = lMinY;
		wPointRet[1].x = lMaxX;
		wPointRet[1].y = lMaxY;
		
		return wPointRet;
	}
	
	public static HPDefine.HPWPoint[] getWinWorldRectRotate(long in_lx, long in_ty,
			long in_rx, long in_by) {
		HPDefine.HPWPoint[] wPointRet = new HPDefine.HPWPoint[2];
		// Only the bottom-left and top-right corners are converted and returned as they are, with
		// no min/max ordering.
		wPointRet[0] = CldCoordUtil.screen2World((int) in_lx, (int) in_by);
		wPointRet[1] = CldCoordUtil.screen2World((int) in_rx, (int) in_ty);
		return wPointRet;
	}
	
	/**
	 * Single listener; setting a new one replaces the old.
	 */
	private static OnOverlookAngleChangeListener overlookAngleChangeListener;
	
	/**
	 * Set by setMapAngleView and setMapLookDownAngle, cleared when the listener is notified.
	 */
	private static boolean shouldNotifyOverlookAngelChange;
	
	public static void setOnOverlookAngleChangeListener(OnOverlookAngleChangeListener listener) {
		overlookAngleChangeListener = listener;
	}
	
	public static void notifyOverlookAngleChange() {
		// While the flag is set and a listener exists, calls alternate: the first only arms
		// repeatCount, the second resets it, clears the flag and reports getMapLookDownAngle.
		// Example: after one angle change, the first call is silent and the second notifies. With
		// no listener the flag stays set.
		if (shouldNotifyOverlookAngelChange) {
			if (overlookAngleChangeListener != null) {
				if (repeatCount == 0) {
					repeatCount = 1;
				} else {
					repeatCount = 0;
					shouldNotifyOverlookAngelChange = false;
					overlookAngleChangeListener.onOverlookAngleChange(getMapLookDownAngle());
				}
			}
		}
	}
	
	public static interface OnOverlookAngleChangeListener {
		public void onOverlookAngleChange(int angle);
	}

    /**
     * 切换建筑物显示模式
     *
     * @param state 显示模式
     * @return 成功返回0
     */
    public static int setBuildShowMode(int state) {
        // Reads the current display control, edits it per state and writes it back at the end for
        // every state.
        HPMapView pmapview = CldNvBaseEnv.getHpSysEnv().getMapView();
        // 地图显示控制对象
        HPMapAPI.HPMapDisCtrl discontrl = new HPMapAPI.HPMapDisCtrl();
        // 由MapView获得当前地图显示控制参数
        pmapview.getDisCtrl(discontrl);
        CldLog.i("setBuildShowMode:" + state);
        int ret = -1;
        // Returns -1 for unknown states, whose display control is written back unchanged, 0 for
        // state 1, and the GL setContrlParam result for states 2 and 3.
        switch (state) {
            case 1:
                // State 1 changes only the building scale value and leaves the GL parameters
                // alone.
                discontrl.lBuildingMaxScaleValue = 1;
                ret = 0;
                break;
            case 2:
                discontrl.lBuildingMaxScaleValue = 4777;
                discontrl.floorHeightCM = 300;
                HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
                HPGLAPI.HPGLControlParams glctrl = new HPGLAPI.HPGLControlParams();
                // State 2 sends a fresh GL control block with no hidden layers and the sug width
                // rate set to 2, using the same fixed mask as state 3.
                glctrl.getNoDisLayer().numOfLayerId = 0;
                glctrl.setSugWidthRate(2.0f);
                ret = glApi.setContrlParam(glctrl, 32769L);
                break;
            case 3:
                // 隐藏图层11
                discontrl.lBuildingMaxScaleValue = 4777;
                discontrl.floorHeightCM = 0;
                glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
                glctrl = new HPGLAPI.HPGLControlParams();
                // State 3 hides layer 11 by writing it into the block's layer array with a count
                // of 1, and sets floor height 0; it then falls into the empty default case.
                HPOSALDefine.CNV_GL_NODISLAYERID cnv_gl_hidelayerid = glctrl.getNoDisLayer();
                int [] layId = cnv_gl_hidelayerid.getLayerId();
                short numOfLayerId = cnv_gl_hidelayerid.numOfLayerId;
                layId[0] = 11;
                numOfLayerId = 1;
                cnv_gl_hidelayerid.numOfLayerId = numOfLayerId;
                glctrl.setSugWidthRate(2.0f);
                ret = glApi.setContrlParam(glctrl, 32769L);
                CldLog.i("setBuildShowMode：ret=", ret + "");

            default:
                break;
        }
        //通过MapView设定当前地图显示控制参数
        pmapview.setDisCtrl(discontrl);

        return ret;
    }

    /**
     * 同屏渲染接口，用于切换地图Poi点
     *
     * @param typeCode poiTypeCode列表
     * @param n        typeCode个数
     */
    public static void switchMapLabPoi(int[] typeCode, int n) {
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        // The system settings and before-init block are read, edited and written back together.
        // With n > 0 the array goes into lpNotDisMapLabelPoi and n, narrowed to short, into its
        // count; otherwise the count becomes 0 and the old array stays in place.
        HPMapAPI.HPMapSysSettings sSettings = new HPMapAPI.HPMapSysSettings();
        HPMapAPI.HPMapBeforeInit bInitParam = new HPMapAPI.HPMapBeforeInit();
        pMapView.getSysSettings(sSettings, bInitParam);
        if (n > 0) {
            for (int i = 0; i < n; i++) {
            }
            bInitParam.lpNotDisMapLabelPoi = typeCode;
            bInitParam.iMaxOfNotDisMapLabelPoi = (short) n;
        } else {
            bInitParam.iMaxOfNotDisMapLabelPoi = 0;
        }
        pMapView.setSysSettings(sSettings, bInitParam);

    }

    public static int setMapMTRSerfaceShowType(int state) {
        // One state drives two settings: the metro polygon flag is 0 for state 2 and 1 otherwise,
        // and the metro mode maps state 2 to 2, 0 to 1 and 1 to 0, leaving the mode unchanged for
        // other states. The display control is written first and its result ignored; the system
        // settings result is returned.
        HPMapAPI.HPMapDisCtrl discontrl = new HPMapAPI.HPMapDisCtrl();
        HPMapView pmapview = CldNvBaseEnv.getHpSysEnv().getMapView();
        // 由MapView获得当前地图显示控制参数
        pmapview.getDisCtrl(discontrl);

        HPMapAPI.HPMapSysSettings sSettings = new HPMapAPI.HPMapSysSettings();
        HPMapAPI.HPMapBeforeInit bInitParam = new HPMapAPI.HPMapBeforeInit();
        pmapview.getSysSettings(sSettings, bInitParam);
        bInitParam.eDisplayMetroPolygon = (byte) (state == 2 ? 0 : 1);
        if (state == 2) {
            discontrl.eDisplayMetroMode = 2;
        } else if (state == 0) {
            discontrl.eDisplayMetroMode = 1;
        } else if (state == 1) {
            discontrl.eDisplayMetroMode = 0;
        }

        //通过MapView设定当前地图显示控制参数
        pmapview.setDisCtrl(discontrl);
        return pmapview.setSysSettings(sSettings, bInitParam);
    }

    /**
     * 缩放包含所有点的正好容纳这些点的矩形区域
     *
     * @param latLngs
     */
    public static void zoomToSpan(List<LatLng> latLngs) {

        // Null or empty input only sets zoom level 2.
        if (latLngs != null && latLngs.size() > 0) {

            if (latLngs.size() > 1) {

                // With several points, each is converted with latLng2Cld, the bounding box is
                // gathered as ints, and the map is fitted to it and centered. Nothing happens when
                // screenRect is null.
                HPDefine.HPLRect r = CldBaseGlobalvas.getInstance().screenRect;
                if (r != null) {
                    int minX = 0;
                    int minY = 0;
                    int maxX = 0;
                    int maxY = 0;
                    int screenWidth = (int) (r.right - r.left);
                    int screenHeight = (int) (r.bottom - r.top);
                    for (LatLng latLng : latLngs) {
                        if (latLng != null) {
                            latLng = SDKInitializer.CoordinateConvert.latLng2Cld(latLng);
                            if (latLng.latitude > maxY) {
                                maxY = (int) latLng.latitude;
                            }
                            if (latLng.longitude > maxX) {
                                maxX = (int) latLng.longitude;
                            }
                            // Min values use 0 as not yet set, and max values start at 0, so the
                            // box relies on positive converted coordinates. Example: latitudes 300
                            // then 200 give minY 200 and maxY 300.
                            if (minY == 0 || latLng.latitude < minY) {
                                minY = (int) latLng.latitude;
                            }
                            if (minX == 0 || latLng.longitude < minX) {
                                minX = (int) latLng.longitude;
                            }
                        }
                    }
                    // Divisor 8 widens the box by one eighth on each side, e.g. a 1600-unit span
                    // grows by 200 per side.
                    CldMapApi.zoomProperScal(minX, maxX, minY, maxY, screenWidth, screenHeight, true, 8);

                }

            } else {
                // A single point is converted, centered and shown at zoom level 2; if conversion
                // returns null nothing changes.
                HPDefine.HPWPoint pGeo = new HPDefine.HPWPoint();
                LatLng latLng = SDKInitializer.CoordinateConvert.latLng2Cld(latLngs.get(0));
                if (latLng != null) {
                    pGeo.x = (long) latLng.longitude;
                    pGeo.y = (long) latLng.latitude;
                    setBMapCenter(pGeo);
                    setZoomLevel(2);
                }
            }
        } else {
            setZoomLevel(2);
        }

    }
    
    public static boolean isTunnel() {
    	// False when the system environment or the location API is missing; otherwise the location
    	// API's answer.
    	boolean isInertial = false;
    	HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
    	if(sysEnv != null) {
    		HPLocAPI pLocApi = sysEnv.getLocAPI();
    		if(pLocApi != null) {
    			isInertial = pLocApi.isTunnel();
    		}
    	}
    	return isInertial;
   }
    public static void drawWorldRectAngle(HPDefine.HPLRect rect, int imgID, int hVSN) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (sysEnv == null || rect == null) {
            return;
        }
        HWPicresAPI pPicResAPI = (HWPicresAPI) sysEnv.getPicresAPI();
        HPGraphicAPI pGrAPI = sysEnv.getGraphicAPI();
        // Width and height come from the size cache on a cached handle or from the picture info
        // otherwise; when neither yields a positive size nothing is drawn.
        int pbCache = pGrAPI.getPicCacheByUID(imgID, hVSN);
        HWPicresAPI.HWPRImage outImage = new HWPicresAPI.HWPRImage();
        HWPicresAPI pPicresAPI = (HWPicresAPI) (sysEnv.getPicresAPI());
        HWPicresAPI.HWLONG offset = new HWPicresAPI.HWLONG();
        offset.setData(-1);
        int width = 0;
        int height = 0;
        if (pbCache != 0) {
            HPDefine.HPSize size = getEnginePicCache(imgID);
            if (size != null) {
                width = size.width;
                height = size.height;
            }
        } else {
            HWPicresAPI.HWPRImage picImage = pPicResAPI
                    .getImageInfoByUId(imgID);
            if (picImage != null) {
                width = picImage.uiWidth;
                height = picImage.uiHeight;
                setEnginePicCache(imgID, new HPDefine.HPSize(picImage.uiWidth,
                        picImage.uiHeight));
            }

        }
        if (height > 0 && width > 0) {
            // Loads the image data with offset -1 and mode 1 into outImage and draws it across the
            // world rectangle only when loading returns 0; the handle is released afterwards in
            // every case.
            int ret = pPicresAPI.loadImageByUIdEx(imgID, offset, 1, outImage);
            if (ret == 0) {
                pGrAPI.drawWorldRectangle(rect, (byte[]) outImage.getAData(), (int) outImage.ulDataLen, width, height, hVSN);
            }
        }
        pGrAPI.releasePicCache(pbCache, hVSN);
    }
    
    /**
     * 引擎地图按世界坐标矩形绘制图片
     * @param rect
     * @param imgID
     * @param hVSN
     * @param image
     */
    public static void drawWorldRectAngle(HPDefine.HPLRect rect, int imgID,
            int hVSN, HWPicresAPI.HWPRImage image) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (sysEnv == null || rect == null) {
            return;
        }
        // A null image falls back to loading the data by ID; otherwise the supplied image's bytes
        // are drawn, while the size still comes from the cache or picture info for imgID.
        if (image == null) {
            drawWorldRectAngle(rect, imgID, hVSN);
            return;
        }
        HWPicresAPI pPicResAPI = (HWPicresAPI) sysEnv.getPicresAPI();
        HPGraphicAPI pGrAPI = sysEnv.getGraphicAPI();
        int pbCache = pGrAPI.getPicCacheByUID(imgID, hVSN);
        int width = 0;
        int height = 0;
        if (pbCache != 0) {
            HPDefine.HPSize size = getEnginePicCache(imgID);
            if (size != null) {
                width = size.width;
                height = size.height;
            }
        } else {
            HWPicresAPI.HWPRImage picImage = pPicResAPI
                    .getImageInfoByUId(imgID);
            if (picImage != null) {
                width = picImage.uiWidth;
                height = picImage.uiHeight;
                setEnginePicCache(imgID, new HPDefine.HPSize(picImage.uiWidth,
                        picImage.uiHeight));
            }

        }
        if (height > 0 && width > 0) {
            pGrAPI.drawWorldRectangle(rect, (byte[]) image.getAData(), (int) image.ulDataLen, width, height, hVSN);
        }
        pGrAPI.releasePicCache(pbCache, hVSN);
    }
    
    
    /**
     * 清除纹理缓存
     */
    public static void clearCache(){
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        // Forces an engine refresh with a fixed flag value, then clears all GL textures and
        // redraws the map.
        pMapView.refreshFlagEx(true,true,-2147483648L);
        HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
        glApi.clearTextures();
        CldMapController.getInstatnce().updateMap(true);
    }
    
	/**
	 * Picture sizes by image ID, filled when a method first loads image info. Created lazily,
	 * guarded by synchronizing on the table itself, and set to null by destroy().
	 */
	private static Hashtable<Integer, HPDefine.HPSize> enginePicCache;
}
