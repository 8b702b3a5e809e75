/*
 * Keeps one shared navigator holding the current navigation view, its activity and two mode flags.
 * One of the init methods must run first: it creates the view, sets the flags and keeps the screen
 * on through the activity window. startNavi, onBackPressed and onResume then branch on the flags
 * in the order walk, real, simulation, casting naviView to the view type that mode created. reset
 * drops the activity and view references.
 */
package com.belbetra.navisdk.routeguide;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.belbetra.mapapi.map.MapView;
import com.belbetra.navisdk.guide.CldNavigatorView;
import com.belbetra.navisdk.guide.CldSimulationView;
import com.belbetra.navisdk.guide.CldWalkNavigatorView;
import com.belbetra.navisdk.utils.CldEmulateNaviUtils;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldNaviUtil;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.map.CldMapApi;

public class CldNavigator {
	private Activity mActivity;
	private View naviView;
	private boolean isRelNavi = false;
	private boolean isWalk = false;
	private static CldNavigator navigator;
	
	public static CldNavigator getInstance(){
		if(navigator==null)
			navigator = new CldNavigator();
		return navigator;
	}
	

	/**
	 * 初始化导航页面
	 */
	public CldNavigatorView init(Activity activity,MapView nMapView) {
		
		isWalk = false;
		// init and initSimulation record in CldModeUtils the map cursor mode in effect before
		// navigation; initHud does not.
		int backMapCusorMode = CldMapApi.getMapCursorMode();
		CldModeUtils.setBackMapCusorMode(backMapCusorMode);
		
		mActivity = activity;
		// True makes startNavi use real guidance and makes the lifecycle methods treat naviView as
		// a CldNavigatorView.
		isRelNavi= true;
		naviView = new CldNavigatorView(activity,nMapView);

		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		return (CldNavigatorView) naviView;
	}
	
	/**
	 * 初始化模拟导航页面
	 */
	public CldSimulationView initSimulation(Activity activity, MapView nMapView) {
		
		isWalk = false;
		int backMapCusorMode = CldMapApi.getMapCursorMode();
		CldModeUtils.setBackMapCusorMode(backMapCusorMode);
		
		mActivity = activity;
		// False sends startNavi to emulated navigation through CldEmulateNaviUtils and makes
		// onBackPressed cast naviView to CldSimulationView.
		isRelNavi= false;
		naviView = new CldSimulationView(activity,nMapView);

		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return (CldSimulationView) naviView;
	}


	/**
	 * 初始化HUD
	 */
	public View initHud(Activity activity) {
		isRelNavi= true;
		isWalk = false;
		mActivity = activity;
		// Built from the activity alone, without a map view.
		naviView = new CldNavigatorView(activity);
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return naviView;
	}

	/**	必须在 {@link #init(Activity, MapView)} 或 {@link #initSimulation(Activity, MapView)} 后才能调用
	 * 开始导航
	 */
	public void startNavi() {
		// mActivity is whatever the last init stored; after reset it is null here.
		if(isWalk)
			CldNaviUtil.naviWalkStart(mActivity);
		else if (isRelNavi)
			CldNaviUtil.naviStart(mActivity, CldGuiderType.REAL);
		else 
			CldEmulateNaviUtils.getInstance().start(mActivity);
	}

	/**
	 * 开始HUD导航
	 */
	public void startHudNavi() {
		CldNaviUtil.naviHudStart(mActivity, CldGuiderType.REAL);
	}

	/**
	 * 导航页面返回
	 */
	public void onBackPressed() {
		if (naviView != null)
			if(isWalk)
				((CldWalkNavigatorView)naviView).onBackPressed();
			else if (isRelNavi)
				((CldNavigatorView)naviView).onBackPressed();
			else
				((CldSimulationView)naviView).onBackPressed();
	}

	/**
	 * 导航页面OnResume
	 */
	public void onResume() {
		// There is no simulation branch, so in simulation mode nothing is resumed.
		if (naviView != null)
			if(isWalk)
				((CldWalkNavigatorView)naviView).onResume();
			else if (isRelNavi)
				((CldNavigatorView)naviView).onResume();
	}

	/**
	 * 释放所有占用资源
	 */
	public void reset() {
		// With naviView null, onBackPressed and onResume do nothing until an init runs again.
		mActivity = null;
		naviView = null;
	}


}
