package com.fenvitia.freighthelper.utils;

import com.belbetra.mapapi.search.CldSearchUtils;

/**
 * Distances shown in lists.
 */
public class FormatUtils {

    /**
     * @param alpha true for "2.05km"/"850m", false for "2.05公里"/"850米" (the SDK's formatting)
     */
    public static String meterDisToString(int meter, boolean alpha) {
        // Rounding and the switch between metres and kilometres are left to the SDK.
        return CldSearchUtils.getStrByMeterDis(meter, alpha);
    }
}
