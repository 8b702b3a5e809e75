/*
 * Gives fixed answers to the clan base layer. Road event descriptions come from CldKclanUtil and
 * ignore the current speed, both update modes are switched on, and two TMC icons are reported.
 */
package com.belbetra.mapapi.listener;

import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.nv.kclan.CldKNvClanBase;

public class CldKNvClanBaseListener implements CldKNvClanBase.ICldKNvClanBaseListener {

	@Override
	public String getRcDescByEvent(CldEventInfo event, int currSpeed) {
		return CldKclanUtil.getRcDescribe(event);
	}

	@Override
	public boolean isKClanUpdateMode() {
		return true;
	}

	@Override
	public boolean isKClanRouteUpdateMode() {
		return true;
	}

	@Override
	public int getTMCIconNums() {
		return 2;
	}

}
