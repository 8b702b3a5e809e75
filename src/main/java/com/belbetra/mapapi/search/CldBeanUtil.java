/*
 * Turns a native POI search record into the app-level CldPoiInfo model, resolving city and
 * district names through CldSearchUtils and measuring distance either from the current position or
 * from a supplied center. The four-argument overload passes a null center to the five-argument
 * one, so both share a single conversion path.
 */
package com.belbetra.mapapi.search;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

public class CldBeanUtil {

    public static CldSearchSpec.CldPoiInfo convertHppoi2PoiInfo(HPPOISearchAPI.HPPOI poi, HPSysEnv sysEnv,
                                                  HPPOISearchAPI.HPPOIDescription description,
                                                  boolean isUserPoiSearch,LatLng center) {
        CldSearchSpec.CldPoiInfo poiInfo = new CldSearchSpec.CldPoiInfo();
        // A null poi or sysEnv yields a default, unfilled CldPoiInfo rather than null.
        if (poi == null || sysEnv == null) {
            return poiInfo;
        }

        long districtID = poi.DistrictID;
        long cityID = CldSearchUtils.getParentDistrictID(sysEnv, (int)districtID);
        String city = CldSearchUtils.getDistrictName(sysEnv, (int)cityID);
        String address = "";
        // User POI searches look the district name up in sysEnv; other searches take it from
        // description and add nothing when description is null.
        if (isUserPoiSearch) {
            address = city + CldSearchUtils.getDistrictName(sysEnv, poi.DistrictID);
        } else {
            address = city + (description != null ? description.uiDistrictName : "");
        }
        poiInfo.address = address;
        poiInfo.city = city;
        poiInfo.location.latitude = poi.Y;
        poiInfo.location.longitude = poi.X;
        poiInfo.name = poi.Name;
        // A missing description or a negative lUID gives uid "0".
        if (description != null && description.lUID >= 0) {
            poiInfo.uid = description.lUID + "";
        } else {
            poiInfo.uid = "" + 0;
        }
        
        // The routing point prefers the navigation coordinates and falls back to the display point
        // when either is zero or negative.
        if (poi.NaviX > 0 && poi.NaviY > 0) {
            poiInfo.routingLatLngs.add(new LatLng().latitude(poi.NaviY).longitude(poi.NaviX));
        } else {
            poiInfo.routingLatLngs.add(new LatLng().latitude(poi.Y).longitude(poi.X));
        }
        float distance;
        if(center == null){
            distance = CldSearchUtils.getDistances(poi.X, poi.Y);
        }else{
            // center is truncated to int before measuring, so longitude 1.5 becomes 1; the float
            // distance is truncated again when stored.
            distance = CldSearchUtils.getDistances(poi.X, poi.Y,(int)center.longitude,(int)center.latitude);
        }
        poiInfo.distance = (int) distance;
        poiInfo.typeCode = poi.TypeCode;
        return poiInfo;
    }
    
    public static CldSearchSpec.CldPoiInfo convertHppoi2PoiInfo(HPPOISearchAPI.HPPOI poi, HPSysEnv sysEnv,
            HPPOISearchAPI.HPPOIDescription description, boolean isUserPoiSearch) {
        return convertHppoi2PoiInfo(poi, sysEnv, description, isUserPoiSearch,null);
    }
}
