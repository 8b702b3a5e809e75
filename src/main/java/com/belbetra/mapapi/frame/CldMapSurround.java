/*
 * Draws the overlays around the map view: the location accuracy circle, a direction picture, the
 * car icon, the camera, safety and narrow-road icons during guidance, markers with shadows for the
 * route's start, destination and pass points, a line to the destination, and the on-screen scale
 * bar. All state is static and shared across calls: flags set through the setters, cached markers,
 * the lazily computed crown factor and the camera icon scale. Most draw methods wrap each image in
 * a pair of sameMapToDraw calls, one that sets rotation, look angle and scale for the image and
 * one that restores the transform afterwards. The scale ratio for each zoom level is filled lazily
 * by calScalLen into ScaleView.scaleRatioValue, and both the accuracy circle and ScalDrawner read
 * it from there.
 */
package com.belbetra.mapapi.frame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import com.belbetra.mapapi.view.ScaleView;
import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.navisdk.utils.CldGuideRecord;
import com.belbetra.navisdk.utils.CldGuideUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.util.CldNaviUtil;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGraphicAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPMathAPI;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

public class CldMapSurround {

	/**
	 * When null, drawScale does nothing; otherwise drawScale posts message 1000 to it.
	 */
	private static Handler updateHandler;

	public static void setUpdateHandler(Handler handler) {
		updateHandler = handler;
	}

	/**
	 * Stores the flag that isEnableDrawSpecielMark() returns; it starts as true.
	 */
	public static void setEnableDrawSpecielMark(
			boolean isEnableDrawSpecielMark) {
		CldMapSurround.isEnableDrawSpecielMark = isEnableDrawSpecielMark;
	}

	public static boolean isEnableDrawSpecielMark() {
		return isEnableDrawSpecielMark;
	}

	/**
	 * Entry i corresponds to CldRoute.getPass(i). The list grows with the pass count and is
	 * emptied only by clearRouteMarker.
	 */
	private static final List<MapMarker> passMarkers = new ArrayList<MapMarker>();
	private static boolean isEnableDrawSpecielMark = true;
	private static MapMarker startMarker;
	private static MapMarker usrSetDestMarker;

	/**
	 * Stays 0 until the first camera, safety or narrow-road draw copies baseScal into it. After
	 * that it keeps that value even if baseScal changes.
	 */
	public static float cameraIconScal = 0;
	private static boolean isShowLocationIcon = true;
	private static boolean showPrecisionCircle = false;
	private static boolean showDirectionPic = false;
	/**
	 * Starts at -1. drawLocCircle caps it at 600 and draws the circle only when it is 10 or more.
	 */
	public static int locAccuracy = -1;
	/**
	 * Zero means "not yet computed". It is set once to 1/sqrt(1 - eccentricity²); with
	 * eccentricity 0.4 that is 1/sqrt(0.84), about 1.091.
	 */
	private static float crown = 0;
	private static float eccentricity = 0.4f;

	public static void setLocationIconEnable(boolean bShow) {
		isShowLocationIcon = bShow;
	}

	public static void setShowPrecisionCircle(boolean bShow) {
		showPrecisionCircle = bShow;
	}

	public static void setShowDirectionPic(boolean bShow) {
		showDirectionPic = bShow;
	}

	/**
	 * Zero means no custom car bitmap, so drawCarIcon falls back to a built-in image id.
	 */
	private static int carResourceId = 0;

	public static void setLocationIcon(int drawableId) {
		carResourceId = drawableId;
	}

	/**
	 * Draws nothing unless both the location icon and the precision circle are enabled and no
	 * route is planned. The circle is an image 320 units wide, scaled so that it covers
	 * locAccuracy metres at the current zoom.
	 */
	public static void drawLocCircle(HPSysEnv sysEnv, int hVSN) {
		if (!isShowLocationIcon || !showPrecisionCircle) {
			return;
		}
		if (CldRoute.isPlannedRoute()) {
			return;
		}
		HPMapView mapView = sysEnv.getMapView();
		HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();

		// Car info is queried only once the map view or GL is ready. Otherwise carIconInfo stays
		// as constructed.
		if (CldMapApi.isMapViewCreated
				|| CldBaseGlobalvas.getInstance().bInitGl) { 
			mapView.getCarIconInfo(true, false, carIconInfo);
		}
		// A car point with x and y both at or below zero counts as "no position", and nothing is
		// drawn.
		if (carIconInfo.getCarPoint().x > 0 || carIconInfo.getCarPoint().y > 0) {
			int imageID = 1492000;
			float scal = 1.0f;
			int scaleIdx = CldMapApi.getZoomLevel();
			// Caps the accuracy at 600 metres, so a reading of 800 is drawn as 600. The cap is
			// written back into the shared field.
			locAccuracy = locAccuracy > 600 ? 600 : locAccuracy;
			// The radius in pixels is the pixels-per-metre ratio times the accuracy. With a ratio
			// of 4 and an accuracy of 50, r is 200 and scal is 200/320 = 0.625.
			float r = calCarIconRadius(locAccuracy, scaleIdx);
			// A zero accuracy leaves scal at 1.0 and avoids dividing a zero radius.
			if (locAccuracy != 0) {
				float temp = r;
				float dia = 320.0f;
				scal = temp / dia;
			}
			int lookAngle = -1;
			if (CldMapApi.getMapAngleView() == 3
					|| CldMapApi.getMapAngleView() == 2) {
				lookAngle = -1;
			}
			// In angle views 1 and 2 during navigation, draws an extra image rotated by (90 -
			// iCarDir + 360) % 360. A car direction of 30 gives a rotation of 60.
			if (CldMapApi.getMapAngleView() == 1
					|| CldMapApi.getMapAngleView() == 2) {
				if (CldGuideRecord.getInStance().isNaviStatu()) {
					float scalt = CldBaseGlobalvas.getInstance().baseScal;
					mapView.sameMapToDraw((90 - carIconInfo.iCarDir + 360)
							% 360, lookAngle, scalt, scalt, hVSN);
					CldMapApi
							.drawPng(sysEnv, 1561000, carIconInfo.getCarPoint().x,
									carIconInfo.getCarPoint().y, 32, hVSN, 0, 0);
					// Restores the default transform so that later draws are not rotated or
					// scaled.
					mapView.sameMapToDraw(0, 0, 1, 1, hVSN);
				}
			}

			// Accuracies below 10 metres, including the default -1, draw no circle.
			if (locAccuracy >= 10) {
				if (Math.abs(crown) <= 1e-6) {
					double dresult = 1 / Math.sqrt(1 - eccentricity
							* eccentricity);
					crown = (float) dresult;
				}
				if (CldMapApi.getMapAngleView() == 3
						|| CldMapApi.getMapAngleView() == 2) {
					float scalY = scal * crown;
				}
				mapView.sameMapToDraw(0, lookAngle, scal, scal, hVSN);
				CldMapApi.drawPng(sysEnv, imageID, carIconInfo.getCarPoint().x,
						carIconInfo.getCarPoint().y, 32, hVSN, 0, 0);
				mapView.sameMapToDraw(0, 0, 1, 1, hVSN);
			}
		}
	}

	/**
	 * Draws a direction image under the car. It needs showDirectionPic and the location icon, and
	 * skips angle views 0 and 3. In views 1 and 2 the image is rotated by (720 - map rotation) %
	 * 360, so a map rotated by 90 gives 270. Otherwise the rotation is 0.
	 */
	public static void drawCarCircle(HPSysEnv sysEnv, int hVSN) {

		if (!showDirectionPic) {
			return;
		}
		HPMapView mapView = sysEnv.getMapView();
		int angleView = CldMapApi.getMapAngleView();
		if (angleView == 3 || angleView == 0) {
			return;
		}

		if (!isShowLocationIcon) {
			return;
		}
		HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();
		if (CldMapApi.isMapViewCreated
				|| CldBaseGlobalvas.getInstance().bInitGl) { 
			mapView.getCarIconInfo(true, false, carIconInfo);
		}
		if (carIconInfo.getCarPoint().x > 0 || carIconInfo.getCarPoint().y > 0) {
			int imageID = 1489000;
			float scal = CldBaseGlobalvas.getInstance().baseScal;
			int lookAngle = -1;
			if (CldMapApi.getMapAngleView() == 3
					|| CldMapApi.getMapAngleView() == 2) {
				lookAngle = -1;
			}
			if (Math.abs(crown) <= 1e-6) {
				double dresult = 1 / Math.sqrt(1 - eccentricity * eccentricity);
				crown = (float) dresult;
			}
			if (CldMapApi.getMapAngleView() == 3
					|| CldMapApi.getMapAngleView() == 2) {
				float scalY = scal * crown;
			}

			mapView.sameMapToDraw(CldMapApi.getMapAngleView() == 1
					|| CldMapApi.getMapAngleView() == 2 ? (720 - mapView
					.getRotationAngle()) % 360 : 0, lookAngle, scal, scal, hVSN);
			CldMapApi.drawPng(sysEnv, imageID, carIconInfo.getCarPoint().x,
					carIconInfo.getCarPoint().y, 32, hVSN, 0, 0);
			mapView.sameMapToDraw(0, 0, 1, 1, hVSN);
		}

	}

	/**
	 * Draws the car at its screen point, and only in cursor modes 0 and 1. The image id depends on
	 * the angle view: 1490000 for views 0 and 1, 1562000 for views 2 and 3, and 1493000 in any of
	 * those views while navigating. The image is rotated by (90 - iCarDir + 360) % 360 and scaled
	 * by baseScal.
	 */
	public static void drawCarIcon(HPSysEnv sysEnv, int hVSN) {

		if (!isShowLocationIcon) {
			return;
		}
		HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();
		HPMapView pMapView = sysEnv.getMapView();
		if (CldMapApi.isMapViewCreated
				|| CldBaseGlobalvas.getInstance().bInitGl) { 
			pMapView.getCarIconInfo(true, false, carIconInfo);
		}
		if (carIconInfo.getCarPoint().x > 0 || carIconInfo.getCarPoint().y > 0) {
			float scal = CldBaseGlobalvas.getInstance().baseScal;
			int lUID = 1490000;
			CldLocator.isLocationValid();
			switch (CldMapApi.getMapAngleView()) {
			case 0:
			case 1:
				if (CldGuideRecord.getInStance().isNaviStatu()) {
					lUID = 1493000;
				}
				break;
			case 2:
			case 3:
				lUID = 1562000;
				if (CldGuideRecord.getInStance().isNaviStatu()) {
					lUID = 1493000;
				}
				break;
			default:
				break;
			}
			switch (pMapView.getCursorMode()) {
			case 0:
			case 1:
				int lookAngle = -1;
				if (CldMapApi.getMapAngleView() == 3
						|| CldMapApi.getMapAngleView() == 2) {
					lookAngle = -1;

				}
				if (Math.abs(crown) <= 1e-6) {
					double dresult = 1 / Math.sqrt(1 - eccentricity
							* eccentricity);
					crown = (float) dresult;

				}
				pMapView.sameMapToDraw(
						(90 - carIconInfo.iCarDir + 360) % 360, lookAngle, scal,
						scal, hVSN);
				// The drawable is first loaded only when a resource id has been set. Once it is
				// non-null, the custom bitmap path is used instead of the built-in image id.
				if (carResourceId != 0 && carDrawable == null) {
					carDrawable = (BitmapDrawable) CldNvBaseEnv.getAppContext().getResources()
							.getDrawable(carResourceId);
				}

				if (carDrawable != null) {
					// Fetches the drawable again from carResourceId on every draw, so a later
					// setLocationIcon call takes effect here.
					carDrawable=(BitmapDrawable) CldNvBaseEnv.getAppContext().getResources()
							.getDrawable(carResourceId);
					CldMapApi.drawBitmap(CldNvBaseEnv.getHpSysEnv(),carDrawable.getBitmap(), carIconInfo.getCarPoint().x, carIconInfo.getCarPoint().y, 32, hVSN);
				} else {
					CldMapApi.drawPng(sysEnv, lUID, carIconInfo.getCarPoint().x,
							carIconInfo.getCarPoint().y, 32, hVSN, 0, 0);
				}
				pMapView.sameMapToDraw(0, 0, 1, 1, hVSN);
				break;
			default:
				break;
			}

		}

	}
	
	/**
	 * Stays null until drawCarIcon loads it from a non-zero carResourceId.
	 */
	private static BitmapDrawable carDrawable;

	
	/**
	 * Draws a background image at pt, then the camera image (image id × 100) offset by (32, -23)
	 * scaled by baseScal. With baseScal 1.5 the offset is (48, -34), because (int) 34.5 truncates
	 * to 34. cameraIconScal is initialised before the navigation check, so it is set even when
	 * nothing is drawn.
	 */
	public static void drawRouteCamra(HPCommonAPI.HPCamera info, HPDefine.HPPoint pt, int hVSN) {
		float scal = CldBaseGlobalvas.getInstance().baseScal;
		if (cameraIconScal < 1e-6) {
			cameraIconScal = scal;
		}
		if ((!CldGuideRecord.getInStance().isNaviStatu() && !CldGuideRecord
				.getInStance().isNaviEmulate())) {
			return;
		}
		int imagId = CldGuideUtil.getCameraImageID(info);
		// A zero image id from getCameraImageID means there is no icon for this camera, and
		// nothing is drawn.
		if (imagId != 0) {
			HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
			HPMapView pMapView = sysEnv.getMapView();
			pMapView.sameMapToDraw(-2, -2, cameraIconScal, cameraIconScal, hVSN);
			int x = pt.x;
			int y = pt.y;
			CldMapApi.drawPng(sysEnv, 835000, x, y, 256, hVSN, 0, 0);
			CldMapApi.drawPng(sysEnv, imagId * 100, x + (int) (32 * scal), y
					- (int) (23 * scal), 256, hVSN, 0, 0);
			pMapView.sameMapToDraw(0, 0, -1, -1, hVSN);

		}
	}

	
	/**
	 * Same steps as drawRouteCamra, but the image id comes from getSafetyImageID for the safety
	 * item.
	 */
	public static void drawRouteSafety(HPCommonAPI.HPSafety info, HPDefine.HPPoint pt, int hVSN) {
		float scal = CldBaseGlobalvas.getInstance().baseScal;
		if (cameraIconScal < 1e-6) {
			cameraIconScal = CldBaseGlobalvas.getInstance().baseScal;
		}
		if ((!CldGuideRecord.getInStance().isNaviStatu() && !CldGuideRecord
				.getInStance().isNaviEmulate())) {
			return;
		}
		int imagId = CldGuideUtil.getSafetyImageID(info);
		if (imagId != 0) {
			HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
			HPMapView pMapView = sysEnv.getMapView();
			pMapView.sameMapToDraw(-2, -2, cameraIconScal, cameraIconScal, hVSN);
			int x = pt.x;
			int y = pt.y;
			CldMapApi.drawPng(sysEnv, 835000, x, y, 256, hVSN, 0, 0);
			CldMapApi.drawPng(sysEnv, imagId * 100, x + (int) (32 * scal), y
					- (int) (23 * scal), 256, hVSN, 0, 0);
			pMapView.sameMapToDraw(0, 0, -1, -1, hVSN);

		}
	}

	/**
	 * Calls calScalLen first so that the ratio for the current zoom is filled before it is read.
	 * drawLocCircle passes that same current zoom index.
	 */
	private static float calCarIconRadius(int locAccuracy, int scalIndex) {

		calScalLen();

		return (float) (ScaleView.getScaleRatioValue(scalIndex) * locAccuracy);
	}

	/**
	 * Fills the pixels-per-metre ratio for the current zoom only when it is still near zero. It
	 * projects the map center to the screen, takes points 200 px to its left and right, and
	 * measures the ground distance k between them in metres. The ratio is then 400/k, so 1000 m
	 * gives 0.4 px/m. If a conversion returns null the slot stays zero and is retried on the next
	 * call. The method always returns 0.
	 */
	public static int calScalLen() {
		int index = CldMapApi.getZoomLevel();

		if (Math.abs(ScaleView.getScaleRatioValue(index)) < 1e-05) {
			HPDefine.HPWPoint wPoint = CldMapApi.getMapCenter();
			HPDefine.HPPoint carPoint = CldCoordUtil.world2Screen(wPoint.x, wPoint.y);
			if (carPoint != null) {
				wPoint = CldCoordUtil.screen2World(carPoint.x - 200,
						carPoint.y);
				HPDefine.HPPoint p = new HPDefine.HPPoint();
				p.setXY(carPoint.x + 200, carPoint.y);
				HPDefine.HPWPoint wPoint2 = CldCoordUtil.screen2World(p.x, p.y);
				if (wPoint2 != null) {
					HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
					float k = (float) mathAPI.getLengthByMeter((int) wPoint.x,
							(int) wPoint.y, (int) wPoint2.x, (int) wPoint2.y);
					ScaleView.scaleRatioValue[index] = 400.0 / k;
				}
			}

		}
		return 0;
	}

	/**
	 * Only posts message 1000; the drawing itself is done by whoever handles the message.
	 */
	public static void drawScale() {

		if (updateHandler != null) {
			updateHandler.sendEmptyMessage(1000);
		}
	}

	public static void setStart(HPRoutePlanAPI.HPRPPosition start) {
		CldMapSurround.start = start;
	}

	private static HPRoutePlanAPI.HPRPPosition start;
	private static MapMarker destinationMarker;

	/**
	 * While a route is planned, creates the start and destination markers once and reuses them. It
	 * registers each marker with CldCustomMarkManager if it is missing, moves it to the current
	 * route point on every call, and draws shadow image 1065000 beneath it. Pass markers are
	 * resized to match the pass count. With no route, all route markers are cleared.
	 */
	public static void drawRouteSymbol(HPSysEnv sysEnv, int hVSN) {
		if (CldRoute.isPlannedRoute()) {

			if (CldRoute.getStart() != null) {
				if (startMarker == null) {
					startMarker = new MapMarker();
					MarkImageDesc markDesc = new MarkImageDesc();
					markDesc.setImageData(new Integer(1066000));
					startMarker.setImageDesc(markDesc);
					startMarker.setAlignType(512);					
					startMarker.setPosition(CldRoute.getStart().getPoint());

				}
				if (!CldCustomMarkManager.getInstatnce().contains(startMarker)) {
					CldCustomMarkManager.getInstatnce().addOverlay(startMarker);
				}
				HPDefine.HPWPoint start = CldRoute.getStart().getPoint();				
				// Position is refreshed on every call, so a reused marker follows a newly planned
				// start point.
				startMarker.setPosition(start);
				drawMarkShadow(sysEnv, hVSN, 1065000, start);
			}

			if (CldRoute.getDestination() != null) {
				if (destinationMarker == null) {
					destinationMarker = new MapMarker();
					MarkImageDesc markDesc = new MarkImageDesc();
					markDesc.setImageData(new Integer(1070000));
					destinationMarker.setImageDesc(markDesc);
					destinationMarker.setAlignType(512);
					destinationMarker.setPosition(CldRoute.getDestination()
							.getPoint());
				}
				if (!CldCustomMarkManager.getInstatnce().contains(
						destinationMarker)) {
					CldCustomMarkManager.getInstatnce()
							.addOverlay(destinationMarker);
				}
				 
				HPDefine.HPWPoint dest = CldRoute.getDestination().getPoint();
				destinationMarker.setPosition(dest);
				drawMarkShadow(sysEnv, hVSN, 1065000, dest);
			}

			int passCount = CldRoute.getNumOfPass();
			// Markers are only ever appended here. When the pass count drops, the extra markers
			// are removed from the manager but stay in the list for later reuse.
			if (passCount > 0) {
				int count = passMarkers.size();
				if (passCount > count) {
					for (int i = count; i < passCount; i++) {
						MapMarker passMarker = new MapMarker();
						MarkImageDesc markDesc = new MarkImageDesc();
						markDesc.setImageData(new Integer(1067000));
						passMarker.setAlignType(512);
						passMarker.setImageDesc(markDesc);						
						passMarkers.add(passMarker);
					}
				} else if (passCount < count) {
					for (int i = passCount; i < count; i++) {
						if (CldCustomMarkManager.getInstatnce().contains(
								passMarkers.get(i))) {
							CldCustomMarkManager.getInstatnce().remove(
									passMarkers.get(i));
						}

						
					}
				}

				for (int i = 0; i < passCount; i++) {
					// Pass points that fail checkRPPoint get no overlay and no shadow. Their
					// marker keeps any earlier registration and position.
					if (CldRouteUtis.checkRPPoint(CldRoute.getPass(i))) {
						if (!CldCustomMarkManager.getInstatnce().contains(
								passMarkers.get(i))) {
							CldCustomMarkManager.getInstatnce().addOverlay(
									passMarkers.get(i));
						}
						 
						HPDefine.HPWPoint pass = CldRoute.getPass(i).getPoint();
						passMarkers.get(i).setPosition(pass);
						drawMarkShadow(sysEnv, hVSN, 1065000, pass);
					}
				}
			}else{
				// With zero pass points, every pass marker is removed from the manager but the
				// list itself is kept.
				if(passMarkers.size() >0){
					for(MapMarker mapMarker:passMarkers){
						CldCustomMarkManager.getInstatnce().remove(mapMarker);	
					}
				}
			}

		}else{
			//路径清除的情况 设置符号也要清除
			clearRouteMarker();
		}
	}

	/**
	 * Draws a shadow image under a marker's world position. Points that fail conversion, or that
	 * do not have both x and y strictly positive on screen, are skipped. Angle views 2 and 3 use
	 * look arguments (-2, -2); the others use (0, -1). Both use baseScal.
	 */
	private static void drawMarkShadow(HPSysEnv sysEnv, int hVSN, int imageId,
			HPDefine.HPWPoint pos) {
		HPMapView mapView = sysEnv.getMapView();
		float scalt = CldBaseGlobalvas.getInstance().baseScal;
		HPDefine.HPPoint p = CldCoordUtil.world2Screen(pos.x, pos.y);
		if (p != null && p.x > 0 && p.y > 0) {
			if (CldMapApi.getMapAngleView() == 3
					|| CldMapApi.getMapAngleView() == 2) {

				mapView.sameMapToDraw(-2, -2, scalt, scalt, hVSN);
			} else {

				mapView.sameMapToDraw(0, -1, scalt, scalt, hVSN);
			}
			CldMapApi.drawPng(sysEnv, imageId, p.x, p.y, 512, hVSN, 0, 0);
			mapView.sameMapToDraw(0, 0, 1, 1, hVSN);

		}
	}

	/**
	 * Starts false and is not changed in this class, so the debug branch of drawToDestLine also
	 * needs the test-build check to pass.
	 */
	private static boolean displayLine = false;

	/**
	 * In the debug branch, draws a 1 dp line from getNMapCenter to getBMapCenter, labelled with
	 * their distance. Otherwise, during navigation or emulation outside the whole-route view,
	 * draws a 2 dp line from getNMapCenter to the route destination.
	 */
	public static void drawToDestLine(HPSysEnv sysEnv, int hVSN) {
		if (displayLine && CldNaviUtil.isTestVerson()) {
			if (CldRoute.isPlannedRoute()) {
				HPGraphicAPI pGrAPI = sysEnv.getGraphicAPI();
				HPDefine.HPWPoint start = CldMapApi.getNMapCenter();
				HPDefine.HPWPoint dest = CldMapApi.getBMapCenter();
				HPDefine.HPWPoint[] pt = { new HPDefine.HPWPoint(), new HPDefine.HPWPoint(), };

				pt[0].x = start.x;
				pt[0].y = start.y;
				pt[1].x = dest.x;
				pt[1].y = dest.y;

				HPMapControl mapCtrl = CldNvBaseEnv.getHpSysEnv().getGlobalVars()
						.getMapControl();
				// The control converts the two world points to screen points and passes them to
				// the callback. The line is drawn only if exactly two points come back.
				mapCtrl.drawWorldPolyline(pt, 2,
						new HPMapControl.HPDrawWorldPolylineInterface() {

							@Override
							public int OnDrawWorldPolyline(Object pParams,
									Object ptsPoints, int hVSN) {
								HPDefine.HPLPoint[] lPoints = (HPDefine.HPLPoint[]) ptsPoints;
								if (lPoints.length == 2) {
									pGrAPI.drawLine(lPoints[0], lPoints[1],
											0xFF0000FF, 0x00000000,
											CldModeUtils.dip2px(1), 0, hVSN);
								}

								return 0;
							}
						}, null, hVSN);

				HPMathAPI hpMathAPI = new HPMathAPI();
				// The distance in metres is truncated to int before formatting. The label sits in
				// a 150×30 box anchored at the destination's screen position.
				double distance = hpMathAPI.getLengthByMeter((int) dest.x,
						(int) dest.y, (int) start.x, (int) start.y);
				String strDistance = CldDataFromat.formateDis((int) distance);
				HPDefine.HPIRect iRect = new HPDefine.HPIRect();
				float xScale = CldNaviSdkUtils.getDisplayScale();
				float yScale = CldNaviSdkUtils.getDisplayScale();
				// The font size is 28 times the smaller of the two display scales. Both are read
				// from the same getter, so this is simply that scale.
				float f = xScale > yScale ? yScale : xScale;
				HPDefine.HPPoint pos = CldCoordUtil.world2Screen(dest.x, dest.y);
				if(pos!=null){
					iRect.left = pos.x;
					iRect.top = pos.y;
					iRect.right = (short) (pos.x + 150);
					iRect.bottom = (short) (pos.y + 30);
					pGrAPI.drawTextW(hVSN, strDistance, iRect, 0x8008C, 0,
							(int) (28 * f), 0);
				}
				
			}

		}else{
			//非全程状态且导航状态下显示到终点的连线
			if(!CldMapApi.isWholeRoute()&&(CldGuideRecord.getInStance().isNaviStatu() || CldGuideRecord
					.getInStance().isNaviEmulate())){
				
				if (CldRoute.isPlannedRoute()) {
					HPGraphicAPI pGrAPI = sysEnv.getGraphicAPI();
					HPDefine.HPWPoint start = CldMapApi.getNMapCenter();
					HPDefine.HPWPoint dest = CldRoute.getDestination().getPoint();
					HPDefine.HPWPoint[] pt = { new HPDefine.HPWPoint(), new HPDefine.HPWPoint(), };

					pt[0].x = start.x;
					pt[0].y = start.y;
					pt[1].x = dest.x;
					pt[1].y = dest.y;

					HPMapControl mapCtrl = CldNvBaseEnv.getHpSysEnv().getGlobalVars()
							.getMapControl();
					mapCtrl.drawWorldPolyline(pt, 2,
							new HPMapControl.HPDrawWorldPolylineInterface() {

								@Override
								public int OnDrawWorldPolyline(Object pParams,
										Object ptsPoints, int hVSN) {
									HPDefine.HPLPoint[] lPoints = (HPDefine.HPLPoint[]) ptsPoints;
									if (lPoints.length == 2) {
										pGrAPI.drawLine(lPoints[0], lPoints[1],
												0xFF0000FF, 0x00000000,
												CldModeUtils.dip2px(2), 0, hVSN);
									}

									return 0;
								}
							}, null, hVSN);

				}			
			}
				

		}

	}

	/**
	 * Queries the current narrow-road state and draws only when the query returns 0 and
	 * lShowNarrowPic is non-zero. The icon is drawn at the narrow item's screen position only
	 * during real or emulated navigation. The layout matches the camera icon: background image
	 * 835000, then image 798000 offset by (32, -23) × cameraIconScal.
	 */
	public static void drawSafeNaRoad(HPSysEnv sysEnv, int hVSN) {
		HPRestrictAPI guideApi = CldNvBaseEnv.getHpSysEnv().getRestrictAPI();
		HPGuidanceAPI.HPCurrentNarrowInfo mInfo = new HPGuidanceAPI.HPCurrentNarrowInfo();
		int errorCode = guideApi.getCurNarrowInfo(mInfo);
		if (errorCode == 0
				&& mInfo.lShowNarrowPic != 0) {

			HPGuidanceAPI.HPNarrowRoadInfo mNarInfo = new HPGuidanceAPI.HPNarrowRoadInfo();
			guideApi.getNarrowItem(mInfo.lLimitIndex, mNarInfo);
			HPDefine.HPWPoint mHPWPoint = mNarInfo.wpoint;
			HPDefine.HPPoint mHPPoint = CldCoordUtil.world2Screen(mHPWPoint.x,
					mHPWPoint.y);
			if (cameraIconScal < 1e-6) {
				cameraIconScal = CldBaseGlobalvas.getInstance().baseScal;
			}
			if (CldGuide.isInNaviEmuStatus() || CldGuide.isInNaviStatus()) {
				HPMapView pMapView = sysEnv.getMapView();
				pMapView.sameMapToDraw(-2, -2, cameraIconScal,cameraIconScal, hVSN);
				int x = mHPPoint.x;
				int y = mHPPoint.y;
				// This drawPng overload takes the scale as an extra argument, in addition to the
				// transform set above.
				CldMapApi.drawPng(sysEnv, 835000, mHPPoint.x, mHPPoint.y, 256, hVSN, cameraIconScal);
				CldMapApi.drawPng(sysEnv, 798000, (int)(x + 32 * cameraIconScal),
						y- (int)(23 * cameraIconScal), 256, hVSN, cameraIconScal);
				pMapView.sameMapToDraw(0, 0, 1, 1, hVSN);
			}
		}

	}

	/**
	 * Draws the scale bar on the view's canvas. The bar length in pixels is the pixels-per-metre
	 * ratio times the metre value of the current zoom, so 0.4 px/m × 500 m gives 200 px. The bar
	 * is centred horizontally, with the scale text centred above it.
	 */
	public static class ScalDrawner implements ScaleView.DrawInterface {

		/**
		 * Holds the last non-zero bar length. It is reused when the ratio for the current zoom is
		 * not yet known; before any such length exists, the bar has zero width.
		 */
		private double lastScalelength = 0;

		public ScalDrawner() {
		}

		@Override
		public boolean onDraw(View view, Canvas canvas) {
			int scaleIdx = CldMapApi.getZoomLevel();
			CldMapSurround.calScalLen();
			double scalRatioValue = ScaleView.getScaleRatioValue(scaleIdx);
			double scalelength = scalRatioValue
					* ScaleView.getScaleValue(scaleIdx);
			if (Math.abs(scalelength) < 1e-5) {
				scalelength = lastScalelength;
			} else {
				lastScalelength = scalelength;
			}
			// Centres the bar: with a width of 400 and a length of 200, startx is 100.
			// getWidth()/2 uses integer division.
			double startx = view.getWidth() / 2 - scalelength / 2;
			int arrowlenght = 2;
			int borderlength = 4;
			int borderwidth = 2;
			 
			// The white pass draws each piece borderwidth pixels larger on every side. The black
			// pass at 662 then covers the interior, leaving a white outline around the black ticks
			// and bar.
			Paint paint = new Paint();
			paint.setColor(0xffffffff);
			paint.setStrokeWidth(3);
			RectF leftArr = new RectF();
			leftArr = new RectF();
			leftArr.left = (float) startx - borderwidth;
			leftArr.right = (float) (startx + arrowlenght + borderwidth);
			// The end ticks run from two thirds of the view height plus 5 down to borderlength
			// above the bottom.
			leftArr.top = 2.0f * view.getHeight() / 3 - borderlength
					- borderwidth + 5.0f;
			leftArr.bottom = (float) (view.getHeight() - borderlength + borderwidth);
			canvas.drawRect(leftArr, paint);

			RectF rightArr = new RectF();
			rightArr.left = (float) (startx + scalelength - arrowlenght - borderwidth);
			rightArr.right = (float) (startx + scalelength + borderwidth);
			rightArr.top = 2.0f * view.getHeight() / 3 - borderlength
					- borderwidth + 5.0f;
			rightArr.bottom = (float) (view.getHeight() - borderlength + borderwidth);

			canvas.drawRect(rightArr, paint);

			RectF scalRect = new RectF();
			scalRect.left = (float) (startx + arrowlenght - borderwidth);
			scalRect.right = (float) (startx + scalelength - arrowlenght + borderwidth);
			scalRect.top = (float) (view.getHeight() - arrowlenght - borderlength - borderwidth);
			scalRect.bottom = (float) (view.getHeight() - borderlength + borderwidth);
			canvas.drawRect(scalRect, paint);

			paint.setColor(0xff000000);
			RectF leftArrin = new RectF();
			leftArrin.left = (float) startx;
			leftArrin.right = (float) (startx + arrowlenght);
			leftArrin.top = 2.0f * view.getHeight() / 3
					- borderlength + 5.0f;
			leftArrin.bottom = (float) (view.getHeight() - borderlength);

			canvas.drawRect(leftArrin, paint);

			RectF rightArrin = new RectF();
			rightArrin.left = (float) (startx + scalelength - arrowlenght);
			rightArrin.right = (float) (startx + scalelength);
			rightArrin.top = 2.0f * view.getHeight() / 3
					- borderlength + 5.0f;
			rightArrin.bottom = (float) (view.getHeight() - borderlength);

			canvas.drawRect(rightArrin, paint);

			RectF scalRectIn = new RectF();
			scalRectIn.left = (float) (startx + arrowlenght);
			scalRectIn.right = (float) (startx + scalelength - arrowlenght);
			scalRectIn.top = (float) (view.getHeight() - arrowlenght - borderlength);
			scalRectIn.bottom = (float) (view.getHeight() - borderlength);
			canvas.drawRect(scalRectIn, paint);
			// Extends 10 px above the view's top; this rectangle is the box the text is centred
			// in.
			Rect rect = new Rect(0, -10, view.getWidth(), view.getHeight());

			Paint myTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			myTextPaint.setStrokeWidth(3);
			myTextPaint.setTextSize(25);	
			String testString = ScaleView.getScaleText(scaleIdx);			

			int color = 0x00000000;
			myTextPaint.setColor(color);
			canvas.drawRect(rect, myTextPaint);

			color = 0xff000000;
			myTextPaint.setColor(color);
			Paint.FontMetricsInt fontMetricsInt = myTextPaint.getFontMetricsInt();

			// Centres the text vertically. For a rect from -10 to 90 and font top -30 and bottom
			// 8: (100 - 8 - 30) / 2 = 31, so the baseline is -10 + 31 + 30 = 51.
			int baseline = rect.top
					+ (rect.bottom - rect.top - fontMetricsInt.bottom + fontMetricsInt.top)
					/ 2 - fontMetricsInt.top;

			myTextPaint.setTextAlign(Paint.Align.CENTER);

			canvas.drawText(testString, rect.centerX(), baseline, myTextPaint);
			return true;
		}
	}

	/**
	 * Removes the start and destination markers from the manager but keeps the objects, so
	 * drawRouteSymbol re-registers them later. Pass markers are removed and the list is emptied,
	 * so they are created again for the next route.
	 */
	public static void clearRouteMarker() {

		CldCustomMarkManager.getInstatnce().remove(startMarker);
		CldCustomMarkManager.getInstatnce().remove(destinationMarker);
		if(passMarkers.size() >0){
			for(MapMarker mapMarker:passMarkers){
				CldCustomMarkManager.getInstatnce().remove(mapMarker);	
			}
			passMarkers.clear();
		}

	}

}
