package hmi.mapctrls;

import hmi.packages.HPDefine;

/**
 * 地图转换类，实现世界坐标与屏幕坐标相互转换<br>
 * 可获取世界坐标对应屏幕坐标，比例尺及实现屏幕坐标转换世界坐标
 */
public class HPMapProjection {
	/**
	 * Every conversion delegates to this view. A null view is accepted here and fails with
	 * NullPointerException only on the first conversion call.
	 */
	private HPMapView mMapView = null;
	public HPMapProjection (HPMapView mapView) {
		mMapView = mapView;
	}
	
	/**
	 * 世界坐标转换成对应屏幕坐标
	 * @param in_pWPoint
	 * 世界坐标
	 * @param out_pSPoint
	 * 屏幕坐标
	 * @return int
	 */
	public int worldToWin(HPDefine.HPWPoint in_pWPoint, HPDefine.HPPoint out_pSPoint) {
		// The null first argument fills the parameter slot that the winToWorld overload taking
		// HPMapCoordinateTransformation fills explicitly.
		return mMapView.worldToWin(null, in_pWPoint, out_pSPoint);
	}
	/**
	 * 根据视角获取到相对应的世界坐标的屏幕坐标
	 * @param hVsn
	 * 视角
	 * @param in_pWPoint
	 * 世界坐标
	 * @param out_pSPoint
	 * 屏幕坐标
	 * @return int
	 */
	public int worldToWinByVsn(int hVsn, HPDefine.HPWPoint in_pWPoint, HPDefine.HPPoint out_pSPoint) {
		return mMapView.worldToWinByVsn(hVsn, in_pWPoint, out_pSPoint);
	}
	/**
	 * 根据视角获取到相对应的世界坐标的屏幕坐标和比例尺<br>
	 * 与worldToWinByVsn相同，增加获取比例尺
	 * @param hVSN
	 * 视角
	 * @param in_pWPoint
	 * 世界坐标
	 * @param out_pSPoint
	 * 屏幕坐标
	 * @param pfScale
	 * 比例尺
	 * @return int
	 */
	public int worldToWinScaleByVsn(int hVSN, HPDefine.HPWPoint in_pWPoint, HPDefine.HPLPoint out_pSPoint, HPDefine.HPDoubleResult pfScale) {
		// Unlike worldToWinByVsn, this writes an HPLPoint rather than an HPPoint and also returns
		// the scale through pfScale.
		return mMapView.worldToWinScaleByVsn(hVSN, in_pWPoint, out_pSPoint, pfScale);
	}
	/**
	 * 屏幕坐标转换成对应世界坐标
	 * @param in_pSPoint
	 * 屏幕坐标
	 * @param out_pWPoint
	 * 世界坐标
	 * @return int
	 */
	public int winToWorld(HPDefine.HPPoint in_pSPoint, HPDefine.HPWPoint out_pWPoint) {
		// This is the same as the overload taking HPMapCoordinateTransformation, called with null
		// parameters.
		return mMapView.winToWorld(null, in_pSPoint, out_pWPoint);
	}
	/**
	 * 按给定转换参数将屏幕坐标转换成对应世界坐标
	 * @param in_pParams
	 * {@link HPMapAPI.HPMapCoordinateTransformation}
	 * @param in_pSPoint
	 * 屏幕坐标
	 * @param out_pWPoint
	 * 世界坐标
	 * @return int
	 */
	public int winToWorld(HPMapAPI.HPMapCoordinateTransformation in_pParams, HPDefine.HPPoint in_pSPoint, HPDefine.HPWPoint out_pWPoint) {
		return mMapView.winToWorld(in_pParams, in_pSPoint, out_pWPoint);
	}
	/**
	 * 根据视角，将屏幕坐标转换成对应世界坐标
	 * @param hVsn
	 * 视角句柄
	 * @param in_pSPoint
	 * 屏幕坐标
	 * @param out_pWPoint
	 * 世界坐标
	 * @return int
	 */
	public int winToWorldByVsn(int hVsn, HPDefine.HPPoint in_pSPoint, HPDefine.HPWPoint out_pWPoint) {
		return mMapView.winToWorldByVsn(hVsn, in_pSPoint, out_pWPoint);
	}

}
