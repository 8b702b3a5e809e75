/*
 * Refreshes the hot spots with user data each time that data changes, whatever the task id.
 */
package com.belbetra.mapapi.listener;

import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.nv.kclan.CldKNvUser;

public class CldKNvUserListener implements CldKNvUser.ICldKNvUserListener{

	@Override
	public void onKuserDataChanged(int taskId) {
		CldKclanUtil.updateKUserToHotSpots();
	}

}
