/*
 * Lazily created singleton that holds at most one active guider, built through a replaceable
 * CldGuiderBuilder. launchNavigation tears down the previous guider, builds a new one, runs
 * onCreat and then onStart, and reports the outcome to the listener. Guiders call destoryNavigator
 * when their session ends.
 */
package com.belbetra.nv.guide.guider;

import com.belbetra.nv.route.CldRoute;

/**
 * 创建导航的工厂类 <br>
 */
public class CldGuiderManager {
	private static CldGuiderManager instance;
	private CldGuiderBuilder guiderBuilder = new CldGuiderBuilder();
	private CldGuider navigatorInstance;
	public static CldGuiderManager getInstance() {
		if (instance == null) {
			instance = new CldGuiderManager();
		}
		return instance;
	}

	public CldGuider getNavigator() {
		return navigatorInstance;
	}

	/**
	 * Uses destroyInner, so the old guider's listener receives no finish, interrupt or cancel
	 * callback.
	 */
	protected void destoryNavigator() {
		if (navigatorInstance != null) {
			navigatorInstance.destroyInner();
			navigatorInstance = null;
		}
	}
	public void setCldGuiderBuilder(CldGuiderBuilder guiderBuilder) {
		this.guiderBuilder = guiderBuilder;
	}
	/**
	 * 启动导航 <br>
	 * @param guiderType 导航类型
	 * @param navigatorLaunchListener 导航的监听器
	 * @return 是否成功创建导航
	 */
	public boolean launchNavigation(CldGuiderType guiderType, CldGuiderLaunchListener navigatorLaunchListener) {
		destoryNavigator();
		navigatorInstance = guiderBuilder.createNavigator(guiderType);
		if (navigatorInstance == null) {
			if (navigatorLaunchListener != null) {
				navigatorLaunchListener.onFail(-1);
			}
			return false;
		} else {
			// 启动前判断是否需要选定路线
			if(CldRoute.isOnlineRoute()){
				if(!CldRoute.isMulRouteSelected() && CldRoute.getNumOfMulRoute() > 0){
					// If the stored selection index exceeds the route count, route 1 is chosen.
					// Example: with 3 routes, index 5 selects 1 and index 2 selects 2.
					CldRoute.selectMulRoute((CldRoute.getNumOfMulRoute()<CldRoute.getSelectMulRouteIndex())?(1):(CldRoute.getSelectMulRouteIndex()));
				}
			}
			int ret = navigatorInstance.onCreat();
			if (ret == 0) {
				// The listener is attached only after a successful onCreat, so a failed create
				// never keeps a reference to it.
				navigatorInstance.setNavigatorLaunchListener(navigatorLaunchListener);
				navigatorInstance.onStart();
				if (navigatorLaunchListener != null) {
					navigatorLaunchListener.onSuccess(navigatorInstance);
				}
				return true;
			} else {
				if (navigatorLaunchListener != null) {
					navigatorLaunchListener.onFail(ret);					
				}
				navigatorInstance = null;
				return false;
			}
			
		}
	}
	
}
