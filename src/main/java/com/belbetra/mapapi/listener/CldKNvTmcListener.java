/*
 * Handles TMC callbacks, and only the roam broadcast result does any work. It logs the four
 * integer arguments. When events arrived and TMC playback is enabled in the e-dog settings, it
 * passes the content of the first event to CldEdogTmcApi to be spoken.
 */
package com.belbetra.mapapi.listener;

import com.belbetra.kclan.ktmc.CldKtmcRoamEvent;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.map.CldEdogTmcApi;
import com.belbetra.mapapi.tmc.CldEDogSetting;
import com.belbetra.nv.kclan.CldKNvTmc;

public class CldKNvTmcListener implements CldKNvTmc.ICldKNvTmcListener {

	@Override
	public void OnTMCDataChanged() {

	}

	@Override
	public void OnUpdateRoamBroadcastResult(int arg0, int arg1, int arg2,
			int arg3, CldKtmcRoamEvent[] events) {
		CldLog.i("CLDLOG", "etmc arg0 =" + arg0 + ";" + "arg1=" + arg1
				+ ";arg2=" + arg2 + ";arg3=" + arg3);
		if (events != null && events.length > 0) {
			CldLog.i("CLDLOG", "etmc size =" + events.length);
			// Only the first event is played; any others show up only in the logged count.
			CldKtmcRoamEvent mEvent = events[0];
			if (CldEDogSetting.isPlayTmc()) {
				CldEdogTmcApi.getInstance().setTmcPlayContent(mEvent.wszContent);
			}
		} else {
			CldLog.i("CLDLOG", "etmc size ==0");
		}
	}

	@Override
	public void onNetStatusExcept() {

	}

	@Override
	public void onNetStatusNormal() {

	}

	@Override
	public void onUpdateSucessToUpdateMap() {

	}

	@Override
	public void onUpdateTmcFailed() {

	}

	@Override
	public void onUpdateUTmcFailed() {

	}

	@Override
	public void onUpdateUTmcSuccess() {

	}

}
