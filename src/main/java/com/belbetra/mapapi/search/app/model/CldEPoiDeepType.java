/*
 * Static checks that classify a search POI by the deep_type text in its deepInfo and, for
 * cleaning, by the leading digits of its type code. isNeedClean combines a group filter with a
 * type-code prefix test, while each isXxxType method compares deep_type against one fixed string.
 */
package com.belbetra.mapapi.search.app.model;

import android.text.TextUtils;

public class CldEPoiDeepType {

    /**
     * deep_type values that exempt a POI from cleaning in isNeedClean; the match is exact and
     * case-sensitive.
     */
    private static String[] groupFilter = {"house", "hotel", "park", "pile"};

    /**
     * Returns true only when deep_type is not in groupFilter and the text form of typeCode does
     * not start with "11". For example, deep_type "hotel" gives false, "website" with type 2301
     * gives true, and any type starting with 11 gives false. mPoiSpec and its deepInfo must be
     * non-null.
     */
    public static boolean isNeedClean(CldSearchSpec.CldPoiInfo mPoiSpec) {

        String deepType = mPoiSpec.deepInfo.deep_type;
        String typeCode = "" + mPoiSpec.typeCode;

        boolean result = true;
        if (TextUtils.isEmpty(deepType) && !typeCode.startsWith("11")) {
            return result;
        }

        if (groupFilter != null && deepType != null) {
            for (int i = 0; i < groupFilter.length; i++) {
                if (deepType.equals(groupFilter[i])) {
                    result = false;
                }
            }
        }

        if (result && typeCode.startsWith("11")) {
            result = false;
        }

        return result;
    }

    /**
     * 是否是酒店
     */
    public static boolean isHotelType(CldSearchSpec.CldPoiInfo mPoiSpec) {
        // A null mPoiSpec gives false, but deepInfo itself is read without a null check.
        if (mPoiSpec != null && "hotel".equals(mPoiSpec.deepInfo.deep_type)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是楼盘
     */
    public static boolean isHouseType(CldSearchSpec.CldPoiInfo mPoiSpec) {
        if (mPoiSpec != null && "house".equals(mPoiSpec.deepInfo.deep_type)) {
            return true;
        }
        return false;
    }

    /**
     * 沿途搜索里面得维修点
     */
    public static boolean isMaintenanceType(CldSearchSpec.CldPoiInfo mPoiSpec) {
        if (mPoiSpec != null && "maintenance".equals(mPoiSpec.deepInfo.deep_type)) {
            return true;
        }
        return false;
    }

    /**
     * 沿途搜索里面的网站
     */
    public static boolean isWebsiteType(CldSearchSpec.CldPoiInfo mPoiSpec) {
        if (mPoiSpec != null && "website".equals(mPoiSpec.deepInfo.deep_type)) {
            return true;
        }
        return false;
    }

    /**
     * 标注点
     */
    public static boolean isBusinessMarkType(CldSearchSpec.CldPoiInfo mPoiSpec) {
        if (mPoiSpec != null && "kld_bussiness_mark".equals(mPoiSpec.deepInfo.deep_type)) {
            return true;
        }
        return false;
    }
}
