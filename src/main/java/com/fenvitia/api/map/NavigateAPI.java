package com.fenvitia.api.map;

import android.content.Context;

import com.belbetra.navisdk.hy.routeplan.CldHYRoutePlaner;
import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.nv.sound.CldVoiceApi;

import java.util.List;

/**
 * The app's door to truck route planning and the navigation voice.
 */
public class NavigateAPI {
	private static NavigateAPI navigateAPI;

	private NavigateAPI() {
	}

	public static NavigateAPI getInstance() {
		if (navigateAPI == null) {
			synchronized (NavigateAPI.class) {
				if (navigateAPI == null)
					navigateAPI = new NavigateAPI();
			}
		}
		return navigateAPI;
	}

	/**
	 * Plans a truck route from start through the pass nodes (may be null) to the destination.
	 *
	 * @param preference the route preference bits (0x40 avoids congestion)
	 */
	public void hyRoutePlan(Context context, RoutePlanNode start, List<RoutePlanNode> pass, RoutePlanNode des,
			int preference, HYRoutePlanParm truckParam, CldRoutePlaner.RoutePlanListener listener) {
		// All arguments pass through unchanged, and the plan result is delivered to listener.
		// Preference is a bit set, so 0x40 can be combined with other route bits.
		CldHYRoutePlaner.getInstance().hyRoutePlan(context, start, pass, des, preference, truckParam, listener);
	}

	/**
	 * Speaks the text with the navigation voice at the given priority.
	 */
	public void playVoiceText(String text, int level) {
		// level is passed straight to PlayVoice, which decides how priorities compare.
		CldVoiceApi.PlayVoice(text, level);
	}
}
