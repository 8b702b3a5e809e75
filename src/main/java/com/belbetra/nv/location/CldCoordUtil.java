/*
 * Converts points between the map's internal world coordinates, GCJ02 degrees, WGS84 degrees,
 * kcode strings, Baidu degrees and screen pixels. Degrees map to internal integers by multiplying
 * by 3,600,000, and getCoordType decides whether an incoming LatLng already holds that scaled
 * form. GCJ02 conversions go through the map view, WGS84 and kcode conversions through the common
 * API, and screen conversions through the global map projection. Methods that find the needed
 * engine object or input missing return a freshly built result left unset, or a fixed fallback,
 * instead of converting. The Locked variants serialise screen conversions on the renderer's
 * map-view object.
 */
package com.belbetra.nv.location;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;

import hmi.mapctrls.HPMapProjection;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPLocAPI;

/**
 * 地图坐标转换工具
 */
public class CldCoordUtil {
		
	/**
	 * 把地图内部坐标转换为gcj02坐标
	 * @param cldPoint hm底图内部坐标数据结构体
	 */
	public static LatLng cldToGCJ(HPDefine.HPWPoint cldPoint) {
		LatLng ret = new LatLng();
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView(); 
		// Returns the untouched LatLng when the map view or point is missing.
		if (null == mapView || null == cldPoint) {
			return ret;
		}
		HPDefine.HPLongResult outLon = new HPDefine.HPLongResult();
		HPDefine.HPLongResult outLat = new HPDefine.HPLongResult();
		int x = (int)cldPoint.x;
		int y = (int)cldPoint.y;
		mapView.naviToMap(x, y, outLon, outLat);
		if (null != outLon && null != outLat) {
			// naviToMap yields internal units, so dividing by 3.6E06 gives degrees; 410507380
			// becomes about 114.029828.
			ret.longitude = 1.0 * outLon.getData() / 3.6E06;
			ret.latitude = 1.0 * outLat.getData() / 3.6E06;
		}
		return ret;
	}	

	/**
	 * 把地图内部坐标转换为gcj02坐标
	 * @param cldPoint 经纬度或内部单位(度×3600000)表示的内部坐标
	 */
	public static LatLng cldToGCJ(LatLng cldPoint) {
		LatLng ret = new LatLng();
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView(); 
		if (null == mapView || null == cldPoint) {
			return ret;
		}
		HPDefine.HPLongResult outLon = new HPDefine.HPLongResult();
		HPDefine.HPLongResult outLat = new HPDefine.HPLongResult();
		// Type 1 input is in degrees and is scaled up. Anything else, including type 0 values
		// outside both ranges, is cast as if already in internal units: latitude 22.5 becomes
		// 81000000, while 81000000 passes through unchanged.
		int t = CldCoordUtil.getCoordType(cldPoint.latitude, cldPoint.longitude);
		int x = (int)cldPoint.longitude;
		int y = (int)cldPoint.latitude;
		if (1 == t) {
			x = (int)(cldPoint.longitude * 3.6E06);
			y = (int)(cldPoint.latitude * 3.6E06);
		}
		mapView.naviToMap(x, y, outLon, outLat);
		if (null != outLon && null != outLat) {
			ret.longitude = 1.0 * outLon.getData() / 3.6E06;
			ret.latitude = 1.0 * outLat.getData() / 3.6E06;
		}
		return ret;		
	}

	/**
	 * 由 GCJ02 转换为地图内部坐标
	 * @param gcjPoint
	 */
	public static HPDefine.HPWPoint gcjToCLD(LatLng gcjPoint) {
		HPDefine.HPWPoint ret = new HPDefine.HPWPoint();
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView(); 
		if (null == mapView || null == gcjPoint) {
			return ret;
		}
		// Scales degrees to internal units and asks the map view for the internal point; the
		// result stays in internal units, unlike gcjToCLDEx.
		int x = (int)(gcjPoint.longitude * 3.6E06);
		int y = (int)(gcjPoint.latitude * 3.6E06);
        HPDefine.HPLongResult outLon = new HPDefine.HPLongResult();
        HPDefine.HPLongResult outLat = new HPDefine.HPLongResult();
        mapView.mapToNavi(x, y, outLon, outLat);
        if(outLon == null || outLat == null) {
            return ret;
        }
        ret.x = outLon.getData();
        ret.y = outLat.getData();
		return ret;		
	}

	/**
	 * 由 GCJ02 转换为地图内部坐标（以度表示）
	 * @param gcjPoint
	 */
	public static LatLng gcjToCLDEx(LatLng gcjPoint) {
		// Same map-view conversion as gcjToCLD, but the result is divided by 3.6E06 so it reads as
		// degrees.
		LatLng ret = new LatLng();
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView(); 
		if (null == mapView || null == gcjPoint) {
			return ret;
		}
		int x = (int)(gcjPoint.longitude * 3.6E06);
		int y = (int)(gcjPoint.latitude * 3.6E06);
        HPDefine.HPLongResult outLon = new HPDefine.HPLongResult();
        HPDefine.HPLongResult outLat = new HPDefine.HPLongResult();
        mapView.mapToNavi(x, y, outLon, outLat);
        if(null != outLon && null != outLat) {
        	ret.longitude = 1.0 * outLon.getData() / 3.6E06;
			ret.latitude = 1.0 * outLat.getData() / 3.6E06;
        }
		return ret;		
	}
	
	/**
	 * 把WGS84 坐标转换为PMR坐标
	 * @param lat
	 * @param lon
	 * @param alt
	 */
	public static HPDefine.HPWPoint wgs84ToCLD(double lat, double lon, double alt) {
		HPDefine.HPWPoint ret = new HPDefine.HPWPoint();
		HPCommonAPI commApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		if (null == commApi) {
			return ret;
		}
		// Outside lat 0.8293..56.8271 and lon 71.0040..138.8347, the same box getCoordType calls
		// type 1, the point is returned unconverted.
		if (!(lat > 0.8293 && lat < 56.8271 && lon > 71.0040 && lon < 138.8347)) {
			return ret;
		}
		HPLocAPI.HPLocGpsData gpsData = new HPLocAPI.HPLocGpsData();

		int x = (int)(lon * 3.6E06);
		int y = (int)(lat * 3.6E06);
		// A non-positive altitude becomes 50 before conversion.
		int z = alt > 0.0 ? (int)alt : 50;
		
		gpsData.X = x;
		gpsData.Y = y;
		gpsData.Z = z;
		gpsData.OriginX = x;
		gpsData.OriginY = y;
		gpsData.OriginZ = z;
		// convertWGS84Coords rewrites X and Y in the record, and these are read back as the
		// result.
		commApi.convertWGS84Coords(gpsData);
		ret.x = gpsData.X;
		ret.y = gpsData.Y;
		return ret;
	}

	/**
	 * Reuses wgs84ToCLD and divides by 3.6E06 to express the internal point in degrees; input
	 * outside the box yields the unconverted point divided the same way.
	 */
	public static LatLng wgs84ToCLDEx(double lat, double lon, double alt) {
		LatLng ret = new LatLng();
		HPDefine.HPWPoint cld = wgs84ToCLD(lat, lon, alt);
		ret.longitude = 1.0 * cld.x / 3.6E06;
		ret.latitude = 1.0 * cld.y / 3.6E06;		
		return ret;
	}
	
	/**
	 * 把kcode 坐标转换为PMR坐标
	 * @param kcode
	 */
	public static HPDefine.HPWPoint kcodeToCLD(String kcode) {
		HPDefine.HPWPoint ret = new HPDefine.HPWPoint();
		HPCommonAPI commApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		// TextUtils.isEmpty treats null and "" alike, so both return the unset point.
		if ((null == commApi) || (TextUtils.isEmpty(kcode))) {
			return ret;
		}
		HPDefine.HPWPoint cld = commApi.kCodeToWorld(kcode);
		if (null == cld) {
			return ret;
		}
		ret.x = cld.x;
		ret.y = cld.y;
		return ret;
	}
	
	/**
	 * 把PMR 坐标转换为kcode坐标
	 * @param point
	 */
	public static String cldToKCode(HPDefine.HPWPoint point) {
		// Fixed fallback returned when the API or the point is missing.
		String ret = "100000000";
		HPCommonAPI commApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		if ((null == commApi) || (null == point)) {
			return ret;
		}
		ret = commApi.worldToKCode(point);
		return ret;
	}
	
	/**
	 * 把GCJ02转换为KCODE
	 * @param latLng
	 */
	public static String cldToKCode(LatLng latLng) {
		String ret = "100000000";
		if (null == latLng) {
			return ret;
		}
		// Accepts either degrees or internal units, as cldToGCJ(LatLng) does: type 1 is scaled by
		// 3.6E06, and anything else is used as is.
		int type = CldCoordUtil.getCoordType(latLng.latitude, 
				latLng.longitude);
		HPDefine.HPWPoint point = new HPDefine.HPWPoint();
		if (1 == type) {
			point.x = (long)(latLng.longitude * 3.6E06);
			point.y = (long)(latLng.latitude * 3.6E06);
		} else {
			point.x = (long)latLng.longitude;
			point.y = (long)latLng.latitude;
		}
		HPCommonAPI commApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		if ((null == commApi) || (null == point)) {
			return ret;
		}
		ret = commApi.worldToKCode(point);
		return ret;
	}
	
	/**
	 * 百度坐标转内部坐标
	 * @param lat
	 * @param lon
	 */
	public static HPDefine.HPWPoint baiduToCLD(double lat, double lon) {
		HPDefine.HPWPoint ret = new HPDefine.HPWPoint();
		// Shifts by fixed offsets in internal units. baiduToCLDEx applies the same offsets in
		// degrees: 310600 / 3.6E06 ≈ 0.086278 and 215400 / 3.6E06 ≈ 0.059833.
		ret.x = (long)(lon * 3.6E06) + 310600;
		ret.y = (long)(lat * 3.6E06) + 215400;
		return ret;
	}
	
	/** 百度坐标转换为内部坐标（以度表示） **/
	public static LatLng baiduToCLDEx(double lat, double lon){
		LatLng ret = new LatLng();
		ret.longitude = lon + 0.086278;
		ret.latitude = lat + 0.059833;
		
		return ret;
	}
	
	/**
	 * 把hmap 内部坐标转换为屏幕坐标
	 * @param in_x hmap 内部坐标
	 * @param in_y
	 */
	public static HPDefine.HPPoint world2Screen(long in_x, long in_y) {
		HPDefine.HPPoint sPoint = new HPDefine.HPPoint();
		// A non-positive coordinate returns the point as constructed, without the -1 marker.
		if (in_x <= 0 || in_y <= 0) {
			return sPoint;
		}
		HPMapProjection mapProjection = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapProjection();
		HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();
		wPoint.x = in_x;
		wPoint.y = in_y;
		// -1,-1 marks that no usable view exists: neither the map view nor GL is ready, or
		// worldToWin returned nonzero.
		if (!CldMapApi.isMapViewCreated && !CldBaseGlobalvas.getInstance().bInitGl) {
			sPoint.x = -1;
			sPoint.y = -1;
		} else {
			if (0 != mapProjection.worldToWin(wPoint, sPoint)) {
				sPoint.x = -1;
				sPoint.y = -1;
			}
		}
		return sPoint;
	}

	/**
	 * 把hmap 内部坐标转换为屏幕坐标
	 * @param hVSN 视图句柄
	 * @param wpoint hmap 内部坐标
	 * @param isIgnoreNotInScreen 为true时转换失败也不把结果置为-1
	 */
	public static HPDefine.HPPoint world2ScreenByVsn(int hVSN,HPDefine.HPWPoint wpoint,boolean isIgnoreNotInScreen) {
		// Projects through the view handle hVSN. A null wpoint returns the point as constructed.
		// With isIgnoreNotInScreen true, failures leave the point as projected or constructed
		// instead of -1,-1.
		HPDefine.HPPoint sPoint = new HPDefine.HPPoint();
		if (wpoint == null) {
			return sPoint;
		}
		HPMapProjection mapProjection = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapProjection();		
		if (!CldMapApi.isMapViewCreated && !CldBaseGlobalvas.getInstance().bInitGl) {
			if(!isIgnoreNotInScreen){
				sPoint.x = -1;
				sPoint.y = -1;
			}
		} else {
			if (0 != mapProjection.worldToWinByVsn(hVSN,wpoint, sPoint)) {
				if(!isIgnoreNotInScreen){
					sPoint.x = -1;
					sPoint.y = -1;
				}
			}
		}
		return sPoint;
	}
	
	/**
	 * 把屏幕坐标转换为hmap 内部坐标
	 * @param in_x 屏幕坐标
	 * @param in_y
	 */
	public static HPDefine.HPWPoint screen2World(int in_x, int in_y) {	
		HPMapProjection mapProjection = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapProjection();			
		HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();	
		HPDefine.HPPoint sPoint = new HPDefine.HPPoint();
		// Narrowed to short, so values beyond ±32767 wrap; 40000 becomes -25536.
		sPoint.x = (short) in_x;
		sPoint.y = (short) in_y;
		// 0,0 is the failure marker when no view is ready or winToWorld returns nonzero.
		if (!CldMapApi.isMapViewCreated && !CldBaseGlobalvas.getInstance().bInitGl) {
			wPoint.x = 0;
			wPoint.y = 0;
		}else{
			if (0 != mapProjection.winToWorld(sPoint, wPoint)) {
				wPoint.x = 0;
				wPoint.y = 0;
			}	
		}
		return wPoint;
	}	
	
	/**
	 * 把hmap 内部坐标转换为屏幕坐标 线程同步
	 * @param in_x hmap 内部坐标
	 * @param in_y
	 */
	public static HPDefine.HPPoint world2ScreenLocked(long in_x, long in_y) {
		// Synchronises on HPGLRenderer.SynMapViewUpdate, so this conversion never overlaps other
		// code synchronised on the same object.
		synchronized(HPGLRenderer.SynMapViewUpdate){
			return world2Screen(in_x,in_y);
		}
	}

	/**
	 * 把屏幕坐标转换为hmap 内部坐标 线程同步
	 * @param in_x 屏幕坐标
	 * @param in_y
	 */
	public static HPDefine.HPWPoint screen2WorldLocked(int in_x, int in_y) {	
		// Same lock as world2ScreenLocked, applied to the screen-to-world direction.
		synchronized(HPGLRenderer.SynMapViewUpdate){
			return screen2World(in_x,in_y);
		}
	}
	
	/**
	 * 判断坐标类型（国内范围）
	 * @param lat 纬度
	 * @param lon 经度
	 * @return 坐标类型:1,以度表示;2,以内部单位(度×3600000)表示;0,其他
	 */
	public static int getCoordType(double lat, double lon) {
		// Both boxes describe one region: the type 2 bounds are the type 1 bounds × 3,600,000
		// (0.8293 × 3.6E06 = 2985480). Values in neither box give 0, for example (0, 0).
		int type = 0;
		if ((lat > 0.829300) 
				&& (lat < 56.827100) 
				&& (lon > 71.004000) 
				&& (lon < 138.834700)) {
			type = 1;
		} else if ((lat > 2.98548E06) 
				&& (lat < 2.0457756E08) 
				&& (lon > 2.556144E08) 
				&& (lon < 4.9980492E08)) {
			type = 2;
		}
		return type;
	}
    
}
