package com.belbetra.mapapi.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belbetra.device.CldPhoneNet;

import hmi.packages.HPKintrAPI;

/**
 * 网络变化监听：把当前是否连入互联网告诉引擎（引擎初始化时只设置一次）.
 * 由 CldNaviEngineManager 在引擎初始化时注册.
 */
public class CldNetChandgeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null intents and other actions are ignored.
		if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// The engine takes 1 for no network and 0 for connected.
			HPKintrAPI.setInvalidNetWork(CldPhoneNet.isNetConnected() ? 0 : 1);
		}
	}
}
