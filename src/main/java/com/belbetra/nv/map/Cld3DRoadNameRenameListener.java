/*
 * Trims a road name handed in as an HPString at its first '<' when the name contains both '<' and
 * '>', writing the shorter name back into the same object. Returns the new length, or 0 when
 * nothing was changed.
 */
package com.belbetra.nv.map;

import android.text.TextUtils;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;

public class Cld3DRoadNameRenameListener implements HPOSALDefine.HP3DRoadNameRenameInterface{

    @Override
    public int onRename(Object in_out_wstrName, short maxWords, short blSugRoadName) {
        int count = 0;
        if (in_out_wstrName != null && in_out_wstrName instanceof HPDefine.HPString) {
            HPDefine.HPString paramHPString = (HPDefine.HPString) in_out_wstrName;
            String roadName = paramHPString.getData();
            if (roadName instanceof String && !TextUtils.isEmpty(roadName)) {
                // Example: "Main Rd<x>" becomes "Main Rd" and 7 is returned; a name starting with
                // '<' becomes empty and 0 is returned.
                if (roadName.contains("<") && roadName.contains(">")) {
                    int speIndex = roadName.indexOf("<");
                    roadName = roadName.substring(0, speIndex);
                    paramHPString.setData(roadName);
                    count = roadName.length();
                }
            }
        }
        return count;
    }
}
