package com.belbetra.mapapi.search;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;

/**
 * @ClassName : CldDistrict
 * @Description : 行政区域查询：坐标所在区域ID、区域信息
 **/
public class CldDistrict {

    /**
     * 查询坐标所在的区域ID
     *
     * @return 区域ID，查询失败时为0
     */
    public static int getDistrictIDByCoord(int x, int y) {
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        point.x = x;
        point.y = y;
        HPDefine.HPLongResult result = new HPDefine.HPLongResult();
        // Both the call's return code and the result's error code must be 0 for the data to count.
        // Otherwise 0 is returned.
        if (CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().getDistrictIDByCoord(point, 20, result) == 0
                && result.getErrorCode() == 0) {
            return result.getData();
        }
        return 0;
    }

    /**
     * 异步查询坐标所在的区域ID，结果通过 ReCall 返回，tag 原样带回
     */
    public static int getDistricIdByCoordAsync(HPDefine.HPWPoint point,
            HPPOISearchAPI.HPPSGetNearestInfoInterface ReCall, int tag) {
        // Returns the engine call's result. The district ID arrives only through ReCall.
        return CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().asyncGetDistrictIDByCoord(point, 20, ReCall, tag);
    }

    /**
     * 查询区域信息
     *
     * @return 区域信息，查询失败时各项为默认值
     */
    public static HPPOISearchAPI.HPPSDistrictInfo getDistrictInfo(int districtId) {
        HPPOISearchAPI.HPPSDistrictInfo info = new HPPOISearchAPI.HPPSDistrictInfo();
        // The call's return value is ignored. On failure, info keeps its default values.
        CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().getDistrictInfo(districtId, info, null);
        return info;
    }
}
