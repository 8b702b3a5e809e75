/*
 * Holds the guidance launch entry point and the current launch listener, which other classes read
 * to cancel or reset guidance. It also keeps the navigator angle view, loaded lazily from
 * persistent settings and written back on change.
 */
package com.belbetra.navisdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuiderLaunchListener;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.setting.CldSetting;

public class CldNavigatorManager {
	public interface NavigatorLaunchListener {

		void onFail(int reason);

		void onSuccess();

		void onFinish(Object obj);

		void onCancle(Bundle extraData);
	}

	public static CldGuiderLaunchListener navigationLaunchListener;

	/**
	 * 启动方式
	 */
	public static class LaunchMode {

		public static final int MOD_NORMAL = 1;

		public static final int MOD_SHORT_SHOWWHOLE = 2;


	}

	/**
	 * -1 means not yet loaded from settings; the first getter call replaces it.
	 */
	private static int navigatorAngleView = -1;
	
	public static int getNavigatorAngleView() {
		if(-1 == navigatorAngleView){
			// The default is 1 when nothing has been saved.
			navigatorAngleView = CldSetting.getInt("CldNavigatorManager_navigatorAngleView", 1);
		}
		return navigatorAngleView;
	}

	public static void setNavigatorAngleView(int v) {
		navigatorAngleView = v;
		CldSetting.put("CldNavigatorManager_navigatorAngleView", navigatorAngleView);
	}
	
	public static CldGuiderLaunchListener getNavigationLaunchListener(){
		return navigationLaunchListener; 
	}

	/**
	 * 启动导航前需要的准备 准备完成后启动导航
	 */
	public static int launchNavigation(Context context, int launchMode,
			CldGuiderLaunchListener navigationLaunchListener, CldGuiderType NaviType) {
		// Launches when a context is given, or when no listener is given at all. It stores the
		// listener, selects route 1 if no alternative is chosen, starts guidance and returns 0.
		if (context != null || navigationLaunchListener == null) {
			CldNavigatorManager.navigationLaunchListener = navigationLaunchListener;

			// 未选中多路径时默认选中一条
			if (!CldRoute.isMulRouteSelected() && CldRoute.getNumOfMulRoute() > 0) {
	            CldRoute.selectMulRoute(1); 
	        }

			// 导航初始化
			CldGuide.launchNavigation(NaviType, navigationLaunchListener);

			return 0;
		}

		// No context with a listener: reports onFail(-1) to it and returns -1 without storing it.
		if(navigationLaunchListener != null){
			navigationLaunchListener.onFail(-1);
			return -1;
		}
		return -1;
	}

}
