/*
 * A simulated-navigation guider that takes the base guidance info. On waybill routes it builds and
 * voices an enterprise warning whenever that warning differs from the last one voiced.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.guider.CldSimulatelGuider;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.sound.CldVoiceApi;

import hmi.packages.HPGuidanceAPI;

public class CldERSimulatelGuider extends CldSimulatelGuider {
    protected CldEnterpriseWarning lastPlayCldEnterpriseWarning;
    @Override
    public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
        HPGuidanceAPI.HPGDInfo gdInfo = super.requestNewGuideInfomation();
        if (CldRoute.routeType == RouteType.WAYBILL) {
            CldEnterpriseWarning needPlayCldEnterpriseWarning = null;
            // This is the distance driven so far. Subtracting it from the warning's distance from
            // the route start gives the distance ahead of the vehicle.
            int goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
            if (needPlayCldEnterpriseWarning != null) {
                if (!needPlayCldEnterpriseWarning.equals(lastPlayCldEnterpriseWarning)) {
                    StringBuffer playVoiceBuffer = new StringBuffer();
                    int disToCar = needPlayCldEnterpriseWarning.distance - goLen;
                    playVoiceBuffer.append("\u524d\u65b9");
                    playVoiceBuffer.append(disToCar);
                    playVoiceBuffer.append("\u7c73");
                    playVoiceBuffer.append(needPlayCldEnterpriseWarning.voiceContent);
                    // The message is made of the prefix, the remaining distance, the suffix and
                    // the warning's voice content. It is sent with second argument 4 and also
                    // logged.
                    CldVoiceApi.PlayVoice(playVoiceBuffer.toString(), 4);
                    CldLog.i("GD", playVoiceBuffer.toString());
                    // The warning is remembered so an equal one is not voiced again on the next
                    // poll.
                    lastPlayCldEnterpriseWarning = needPlayCldEnterpriseWarning;
                }
            }
        }
        return gdInfo;
    }
}
