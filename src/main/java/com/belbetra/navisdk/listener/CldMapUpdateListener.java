/*
 * Serves as the map engine's render hook. Before each frame, onBefore rewrites the master and
 * slave screen rectangles and their centres, using view bounds that callers register through the
 * static setters. The slave rectangle is where the JV image goes, and it is zeroed when no JV
 * should show. After rendering, onAfter draws overlays in a fixed order. onTileRefreh redraws the
 * map unless routing or a progress view is busy. OnNotify maps the engine's building switch to
 * CldNaviEngineManager. onDrawAlongRoutePinEx draws safety and camera pins along the route. The
 * bound views are static, so every instance shares them, and null means the view was not
 * registered.
 */
package com.belbetra.navisdk.listener;

import android.view.View;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.navisdk.CldNaviEngineManager;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.IMapUpdateListener;
import com.belbetra.nv.route.CldRoute;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPSysEnv;

public class CldMapUpdateListener implements IMapUpdateListener {
	/**
	 * Full-screen JV bound, used only in landscape when the JV type is 3; if it is null, a
	 * fixed-offset fallback derived from the client rectangle is used instead.
	 */
	private static View mFullJvBound;
	private static View mHalfJvBound_portrait;
	private static View mHalfJvBound_landscape;
	/**
	 * Landscape map bound; the master left edge is derived from its right edge in onBefore.
	 */
	private static View mMapBoundportrait;
	private static View mToolbarBound = null;
	

	public static View getMapBoundportrait() {
		return mMapBoundportrait;
	}

	public static void setMapBoundportrait(View mapBoundportrait) {
		mMapBoundportrait = mapBoundportrait;
	}

	public static void setHalfJvBound_portrait(View jvBound) {
		mHalfJvBound_portrait = jvBound;
	}

	public static void setHalfJvBound_landscape(View jvBound) {
		mHalfJvBound_landscape = jvBound;
	}

	public synchronized static void setFullJvBound(View jvBound) {
		mFullJvBound = jvBound;
	}
	
	public CldMapUpdateListener() {

	}

	/**
	 * 此函数在地图渲染前调用。在此调整地图双屏显示。
	 * 
	 * @param in_ptCurrentSettings
	 *            地图当前状态
	 * @param in_out_ptScreen
	 *            主副屏范围，中心点
	 * @param in_out_ptDisCtrl
	 *            地图图标显示控制
	 * @param out_ptSlaveSettings
	 *            地图当前状态
	 */
	@Override
	public void onBefore(Object in_ptCurrentSettings, Object in_out_ptScreen,
			Object in_out_ptDisCtrl, Object out_ptSlaveSettings) {
		HPMapAPI.HPMapCurrentSettings inSettings = (HPMapAPI.HPMapCurrentSettings) in_ptCurrentSettings;
		HPMapAPI.HPMapScreenSettings in_outSettings = (HPMapAPI.HPMapScreenSettings) in_out_ptScreen;
		HPMapAPI.HPMapDisCtrl in_outDisCtrl = (HPMapAPI.HPMapDisCtrl) in_out_ptDisCtrl;
		CldBaseGlobalvas baseVas = CldBaseGlobalvas.getInstance();
		HPDefine.HPLRect pClient = baseVas.screenRect;
		// The display scale is stored in the global state for other code and then used to shrink
		// map icons.
		float iconScale = CldNaviSdkUtils.getDisplayScale();
		CldBaseGlobalvas.getInstance().baseScal=iconScale;
		// 图标缩放倍数
		if (iconScale < 1) {
			in_outDisCtrl.fIconWidthScales = iconScale;
			in_outDisCtrl.fIconHeightScales = iconScale;
		} else {
			in_outDisCtrl.fIconWidthScales = 1;
			in_outDisCtrl.fIconHeightScales = 1;
		}
		View mHalfJvBound = null;
		// Outside whole-route view, the master area is adjusted first. If no half JV bound is
		// registered for the current orientation, the method then returns without touching the
		// slave rectangle.
		if (!CldMapApi.isWholeRoute()) {
			if ((CldMapApi.getMapAngleView() == 3
					|| CldMapApi.getMapAngleView() == 1 || CldMapApi
					.getMapAngleView() == 2)
					&& (CldGuide.isInNaviStatus() || CldGuide
							.isInNaviEmuStatus())) {
				// In angle views 1, 2 or 3 while navigating or emulating, the master centre moves
				// to three quarters down the screen. For example, a height of 800 gives (799*3)/4
				// = 599 with integer division.
				short iScreenHeight = (short) (pClient.bottom - pClient.top);
				short lOriginY = (short) ((iScreenHeight - 1) * 3 / 4);
				in_outSettings.getMsCenter().y = lOriginY;
			}

			// 如果横屏，并且设置了地图边界，计算地图显示中心
			if (baseVas.isLandScreen && mMapBoundportrait!=null) {
				// (left + width) is the view's right edge, and >>1<<1 clears the low bit to make
				// it even. For example, left 0 and width 601 give a master left edge of 600, and
				// the centre x becomes the midpoint of the new left edge and the master's right
				// edge.
				in_outSettings.getMaster().left = (short) ((mMapBoundportrait
						.getLeft() + mMapBoundportrait.getWidth()) >> 1 << 1);
				in_outSettings.getMsCenter().x = (short) ((in_outSettings
						.getMaster().left + in_outSettings.getMaster().right) >> 1);
			}

			// 根据横竖屏选择半屏实景边界，未设置时不调整
			if (!baseVas.isLandScreen) {
				mHalfJvBound = mHalfJvBound_portrait;
			} else {
				mHalfJvBound = mHalfJvBound_landscape;
			}

			if (mHalfJvBound == null) {
				return;
			}
		}

		// The slave rectangle and its centre are zeroed, so no JV area is shown, when there is no
		// planned route, the JV type is 0, JV display is off, or the whole route is shown.
		if (!CldRoute.isPlannedRoute() || inSettings.eGDJVType == 0
				|| !inSettings.blDisplayJV || CldMapApi.isWholeRoute()) {
			in_outSettings.getSlave().left = 0;
			in_outSettings.getSlave().top = 0;
			in_outSettings.getSlave().bottom = 0;
			in_outSettings.getSlave().right = 0;
			// 如果按照实景中心
			in_outSettings.getSeCenter().x = 0;
			in_outSettings.getSeCenter().y = 0;
		} else {
			// 如果是实景全屏显示
			if (baseVas.isLandScreen
					&& inSettings.eGDJVType == 3) {
				if (mFullJvBound != null) {
					in_outSettings.getSlave().left = mFullJvBound.getLeft();
					in_outSettings.getSlave().top = mFullJvBound.getTop();
					// Width and height are rounded down to even before subtracting 1, so right and
					// bottom are inclusive. For example, left 100 and width 301 give right = 100 +
					// 300 - 1 = 399.
					in_outSettings.getSlave().right = mFullJvBound.getLeft()
							+ ((mFullJvBound.getWidth() >> 1 << 1) - 1);
					in_outSettings.getSlave().bottom = mFullJvBound.getTop()
							+ ((mFullJvBound.getHeight() >> 1 << 1) - 1);
					// 如果按照实景中心
					in_outSettings.getSeCenter().x = (short) ((in_outSettings
							.getSlave().left + in_outSettings.getSlave().right) >> 1);
					in_outSettings.getSeCenter().y = (short) ((in_outSettings
							.getSlave().top + in_outSettings.getSlave().bottom) >> 1);
				} else {
					// Fallback without a full bound: the top edge is pushed down by 200 scaled
					// pixels, and the right and bottom edges use the even-rounded span plus 1. For
					// example, a client span of 0..1281 gives right = 0 + 1280 + 1 = 1281. The
					// centre is the client midpoint, not the slave midpoint.
					in_outSettings.getSlave().left = pClient.left;
					in_outSettings.getSlave().top = (long) (pClient.top + 200.0f*CldMapSdkUtils.getDisplayScale());
					in_outSettings.getSlave().right = pClient.left + ((pClient.right - pClient.left) >> 1 << 1)
							+ 1;
					in_outSettings.getSlave().bottom = pClient.top + ((pClient.bottom - pClient.top) >> 1 << 1)
							+ 1;
					// 如果按照实景中心
					in_outSettings.getSeCenter().x = (short) ((pClient.left + pClient.right) / 2);
					in_outSettings.getSeCenter().y = (short) ((pClient.top + pClient.bottom) / 2);
				}
			} else {
				if (mHalfJvBound != null) {
					in_outSettings.getSlave().left = mHalfJvBound.getLeft();
					// The top edge is offset by the sky height, and the bottom edge is computed
					// from that shifted top, so the whole rectangle moves down together.
					in_outSettings.getSlave().top = mHalfJvBound.getTop()
							+ in_outSettings.lSkyHeight;
					in_outSettings.getSlave().right = mHalfJvBound.getLeft()
							+ (mHalfJvBound.getWidth() >> 1 << 1) - 1;
					in_outSettings.getSlave().bottom = in_outSettings
							.getSlave().top
							+ (mHalfJvBound.getHeight() >> 1 << 1) - 1;
					// 如果按照实景中心
					in_outSettings.getSeCenter().x = (short) ((in_outSettings
							.getSlave().left + in_outSettings.getSlave().right) >> 1);
					in_outSettings.getSeCenter().y = (short) ((in_outSettings
							.getSlave().top + in_outSettings.getSlave().bottom) >> 1);
				}
			}
			// In landscape, the master centre x is recomputed from the master edges, which may
			// have moved above. In portrait, the centre y sits midway between the slave bottom and
			// the master bottom: for example, 399 and 1279 give 839.
			if (baseVas.isLandScreen) {
				in_outSettings.getMsCenter().x = (short) ((in_outSettings
						.getMaster().left + in_outSettings.getMaster().right) >> 1);
			} else {
				in_outSettings.getMsCenter().y = (short) ((in_outSettings
						.getSlave().bottom + in_outSettings.getMaster().bottom) >> 1);
			}
			if (mToolbarBound != null) {
				mToolbarBound.getHeight();
			}
		}
		// In whole-route view, the client rectangle and map centre are logged. In landscape during
		// real navigation (not emulation), the same master left shift as the earlier branch is
		// applied.
		if(CldMapApi.isWholeRoute()){
			CldLog.i("wr",
					"left:" + pClient.left
					+ "Top:" + pClient.top
					+ "   right:" + pClient.right
					+ "   bottom:" + pClient.bottom
					+"   CenterX:" + (int)baseVas.mapScreenCenter.x
					+"  CenterY:" + (int)baseVas.mapScreenCenter.y
					);
			if (baseVas.isLandScreen && mMapBoundportrait!=null && CldGuide.isInNaviStatus()) {
				in_outSettings.getMaster().left = (short) ((mMapBoundportrait
						.getLeft() + mMapBoundportrait.getWidth()) >> 1 << 1);
				in_outSettings.getMsCenter().x = (short) ((in_outSettings
						.getMaster().left + in_outSettings.getMaster().right) >> 1);
			}
			
		}
	}

	@Override
	public void onUpdate(boolean isUpdateMap) {
	}

	/**
	 * 此函数在地图渲染后调用。在此绘制地图上标记。
	 * 
	 * @param in_ptScreen
	 *            主副屏范围，中心点
	 * @param isBelowMapMark
	 *            是否为地图标记下方函数调用
	 */
	@Override
	public void onAfter(Object in_ptScreen, boolean isBelowMapMark, int hVSN) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		// The flag selects the pass: true draws only the line to the destination, and false runs
		// the other overlay calls in the order written.
		if (isBelowMapMark) {
			CldMapSurround.drawToDestLine(sysEnv, hVSN);
		} else {

			CldMapSurround.drawLocCircle(sysEnv, hVSN);// 定位以及越野痕迹

			CldMapSurround.drawCarCircle(sysEnv, hVSN); // 雷达

			CldMapSurround.drawRouteSymbol(sysEnv, hVSN); // 路线上图标

			CldMapSurround.drawCarIcon(sysEnv, hVSN);// 车标

			CldMapSurround.drawScale();

			CldMapSurround.drawSafeNaRoad(sysEnv, hVSN); // 电子狗

			CldKclanUtil.showOrHideKClan();// 绘制K族群组员位置
		}
	}

	/**
	 * 地图瓦片刷新时
	 * */
	@Override
	public void onTileRefreh() {
		// 路径规划、偏航重算或显示进度时不刷新地图
		if (CldRoute.isPlanningRoute()
				|| CldRoute.isYawingReplanningRoute()
				|| CldProgress.isShowProgress()) {
			return;
		}
		CldMapController.getInstatnce().updateMap(false);
	}

	@Override
	public void updateRestrictNotify() {

	}

	/**
	 * 地图标记重绘回调方法
	 * 
	 * @param type
	 *            为0时arg1表示楼块开关,打开时参数非0，关闭时参数为0。返回值未定义
	 * 
	 */
	@Override
	public boolean OnNotify(int type, Object arg1) {
		// Only type 0 with a non-null arg1 is handled, and arg1 is cast to HPLong. Every other
		// type is ignored, and the method always returns false.
		if (type == 0 && arg1 != null) {
			HPDefine.HPLong param = (HPDefine.HPLong) arg1;
			boolean isOpen = param.getData() == 0 ? false : true; // 0表示隐藏3D城市，非0表示显示3D城市
			CldNaviEngineManager.getInstance().setBuildingColor(isOpen);
		}
		return false;
	}

	@Override
	public void onDrawSafety(HPCommonAPI.HPSafety SafetyInfo, HPDefine.HPPoint screenPoint,
			byte isPlaying, short hVsn) {
		CldLog.i("GD", "onDrawSafety");
	}

	@Override
	public void onDrawCamera(HPCommonAPI.HPCamera cameraInfo, HPDefine.HPPoint pointEnterScreen,
			HPDefine.HPPoint pointExistScreen, byte blCustomCamera, byte blPlaying,
			short hVsn) {
		CldLog.i("GD", "onDrawCamera");
	}

	@Override
	public boolean onDrawSky(HPDefine.HPIRect skyRect, HPMapAPI.HPMapScreenSettings in_ptScreen,
			HPDefine.HPPoint out_ptSkyCenter, int hVsn) {
		// Returns false for every sky rectangle without drawing anything.
		return false;
	}

	@Override
	public void onDrawAlongRoutePinEx(Object pPinExInfo, Object pPinExDetail,
			HPDefine.HPPoint pPoint, short hVsn) {
		Object drawObj = null;
		// Pin type 2 is treated as a safety item, and types 1 and 3 as a camera; any other type
		// returns without drawing.
		if (((HPGuidanceAPI.HPGDPinExInfo) pPinExInfo).eType == 2) {
			drawObj = (HPCommonAPI.HPSafety) pPinExDetail;
		} else if (((HPGuidanceAPI.HPGDPinExInfo) pPinExInfo).eType == 1
				|| ((HPGuidanceAPI.HPGDPinExInfo) pPinExInfo).eType == 3) {
			drawObj = (HPCommonAPI.HPCamera) pPinExDetail;
		}
		if (drawObj == null) {
			return;
		}
		// Pins with no screen point, or with a zero or negative coordinate, are skipped.
		if (pPoint == null || pPoint.x <= 0 || pPoint.y <= 0) {
			return;
		}
		if (drawObj instanceof HPCommonAPI.HPSafety) {
			HPCommonAPI.HPSafety safety = (HPCommonAPI.HPSafety) drawObj;
			CldMapSurround.drawRouteSafety(safety, pPoint, hVsn);
		} else if (drawObj instanceof HPCommonAPI.HPCamera) {
			HPCommonAPI.HPCamera camra = (HPCommonAPI.HPCamera) drawObj;
			// A camera is drawn only while its Distance is positive.
			if (camra.Distance > 0) {
				CldMapSurround.drawRouteCamra(camra, pPoint, hVsn);
			}
		}
	}

}
