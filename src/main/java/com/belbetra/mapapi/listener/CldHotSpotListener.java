/*
 * Decides whether a tap on map overlays is consumed. A tap on a K fellow notifies CldKclanUtil,
 * sends a hot spot update message and sets that utility's shared static flag. Otherwise, a tap on
 * a truck limit overlay is consumed with no further action. Long clicks and drags are left
 * unhandled.
 */
package com.belbetra.mapapi.listener;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.hotspots.CldSpotManager;
import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.listener.IOverlayListener;

import java.util.ArrayList;

public class CldHotSpotListener implements IOverlayListener {

	@Override
	public boolean onClick(ArrayList<Overlay> clickList) {
		boolean isConsumeEvent = false;
		CldLog.d("hotSpot", "选中热区");
		// The K fellow check comes first, so when an overlay list matches both checks it follows
		// this branch.
		if(CldKclanUtil.isClickKFellow(clickList)){
			CldKclanUtil.notifyClickKFellow(clickList);
			CldSpotManager.sendUpdateMsg();
			isConsumeEvent = true;
			CldKclanUtil.isClickKFellow=true;
		} else if(CldTruckUtil.isClickLimit(clickList)) {
			isConsumeEvent = true;
		}
		
		return isConsumeEvent;
	}

	@Override
	public boolean onLongClick(ArrayList<Overlay> clickList) {
		return false;
	}

	@Override
	public void onDrag(Overlay overlay) {
	}

}
