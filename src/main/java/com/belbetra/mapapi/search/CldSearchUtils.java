/*
 * Static helpers for the map search layer: they convert route shapes to engine points, format
 * distances and minute counts, check input strings, and resolve administrative districts. Most
 * district helpers ask the POI search API of the global HPSysEnv from CldNvBaseEnv and walk
 * ParentID links for a bounded number of steps, comparing LevelFlag against DistrictIdLevel. A
 * city whose parent is one of six fixed IDs (the set tested by isDirectCity and isSpecialRegion)
 * is usually reported through that parent. Asynchronous helpers start an engine lookup and report
 * through a listener, and some answer locally when the start call fails. getPoiInforByPoint chains
 * a position lookup into a POI detail search before calling PoiCallBackListener.
 */
package com.belbetra.mapapi.search;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.AddressComponent;
import com.belbetra.mapapi.model.GeoShape;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.app.api.CldOnPoiDetailSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldPoiDetailOption;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.poi.CldPoiSearch;
import com.belbetra.mapapi.search.poi.CldPositonInfos;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.typecode.CldTypeCode;
import com.belbetra.utils.CldNumber;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CldSearchUtils {
    public static String searchId = "";
    private static CldPoiSearch poiSearch = CldPoiSearch.newInstance();

    /**
     * 转化HP线类型
     *
     * @return
     */
    public static List<HPDefine.HPWPoint> covertShape(ProtCommon.GeoShape mGeoShape) {
        // Rebuilds absolute points from a base point and running deltas, so the list holds one
        // point more than each delta array; any null, empty or mismatched input gives an empty
        // list, never null.
        List<HPDefine.HPWPoint> lstRes = new ArrayList<HPDefine.HPWPoint>();
        if (mGeoShape != null) {
            ProtCommon.GeoPoint base = mGeoShape.base;
            int[] lstDX = mGeoShape.x_diff;
            int[] lstDY = mGeoShape.y_diff;
            // Both delta arrays must be the same length because the loop reads them with the same
            // index.
            if (lstDX != null && lstDY != null &&
                    base != null &&
                    lstDX.length > 0 && lstDY.length > 0 &&
                    lstDX.length == lstDY.length) {
                // The deltas are added to the unscaled running position, and only each output
                // point is scaled, so rounding never builds up along the line.
                int poiX = base.x;
                int poiY = base.y;
                {
                    HPDefine.HPWPoint baseP = new HPDefine.HPWPoint();
                    // Scales by 3.6 and cuts toward zero; for example base (100,200) with x deltas
                    // [10,-5] and y deltas [0,20] gives (360,720), (396,720), (378,792).
                    baseP.x = (int) (poiX * 3.6);
                    baseP.y = (int) (poiY * 3.6);
                    lstRes.add(baseP);
                }
                for (int i = 0; i < lstDX.length; i++) {
                    poiX = poiX + lstDX[i];
                    poiY = poiY + lstDY[i];
                    HPDefine.HPWPoint temp = new HPDefine.HPWPoint();
                    temp.x = (int) (poiX * 3.6);
                    temp.y = (int) (poiY * 3.6);
                    lstRes.add(temp);
                }
            }
        }
        return lstRes;
    }

    /**
     * Copies each LatLng straight into a point, cutting longitude to x and latitude to y with no
     * scaling, so 113.9 becomes 113; a null shape or coordinate list gives an empty list.
     */
    public static List<HPDefine.HPWPoint> covertShape(GeoShape mGeoShape) {
        List<HPDefine.HPWPoint> lstRes = new ArrayList<HPDefine.HPWPoint>();
        if (mGeoShape != null && mGeoShape.latLngs != null) {
            for (LatLng latLng : mGeoShape.latLngs) {
                HPDefine.HPWPoint baseP = new HPDefine.HPWPoint();
                baseP.x = (long) latLng.longitude;
                baseP.y = (long) latLng.latitude;
                lstRes.add(baseP);
            }
            return lstRes;
        }
        return lstRes;
    }

    /**
     * 通过type获得方向
     *
     * @param dirtType 0, 空
     *                 1, 东
     *                 2, 南
     *                 3, 西
     *                 4, 北
     *                 5, 东南
     *                 6, 东北
     *                 7, 西北
     *                 8, 西南
     * @return
     */
    public static String getDirection(int dirtType) {
        // Code 0 maps to an empty string, but any code outside 0 to 8 leaves this null, so callers
        // must handle null.
        String direction = null;

        switch (dirtType) {
            case 0:
                direction = "";
                break;
            case 1:
                direction = "东";
                break;
            case 2:
                direction = "南";
                break;
            case 3:
                direction = "西";
                break;
            case 4:
                direction = "北";
                break;
            case 5:
                direction = "东南";
                break;
            case 6:
                direction = "东北";
                break;
            case 7:
                direction = "西北";
                break;
            case 8:
                direction = "西南";
                break;

        }
        return direction;
    }

    /**
     * 获得parentID
     *
     * @return
     */
    public static long getParentDistrictID(HPSysEnv sysEnv, int lDistrictID) {
        // Returns 0 without an environment; otherwise the parent ID of the given district.
        if (sysEnv == null) {
            return 0;
        }
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        // The lookup's status is not checked, so on failure the result is whatever ParentID the
        // new info object holds.
        sysEnv
                .getPOISearchAPI().getDistrictInfo(lDistrictID,
                        HPPSDistrictInfo, null);
        return HPPSDistrictInfo.ParentID;
    }

    /**
     * 获得区域名称
     *
     * @return
     */
    public static String getDistrictName(HPSysEnv sysEnv, int in_lDistrictID) {
        // Returns the full name with the same top-level overrides as getNaviIDRecordName, or an
        // empty string when there is no environment or the lookup fails.
        String pRet = "";
        if (sysEnv == null) {
            return pRet;
        }
        int a = 0;
        int districtId = in_lDistrictID;
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        a = sysEnv.getPOISearchAPI().getDistrictInfo(districtId,
                HPPSDistrictInfo, null);
        // A status of 0 is the only value treated as a successful lookup throughout this class.
        if (a == 0) {
            districtId = (int) HPPSDistrictInfo.ParentID;
            pRet = getNaviIDRecordName(HPPSDistrictInfo);
        }
        return pRet;
    }

    /**
     * 获得区域缩略名称
     *
     * @return
     */
    public static String getDistrictShortName(HPSysEnv sysEnv, int in_lDistrictID) {
        // Same as getDistrictName but gives the short name, again with the fixed top-level
        // overrides applied.
        String pRet = "";
        if (sysEnv == null) {
            return pRet;
        }
        int a = 0;
        int districtId = in_lDistrictID;
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        a = sysEnv.getPOISearchAPI().getDistrictInfo(districtId,
                HPPSDistrictInfo, null);
        if (a == 0) {
            districtId = (int) HPPSDistrictInfo.ParentID;
            pRet = getNaviIDRecordShortName(HPPSDistrictInfo);
        }
        return pRet;
    }

    /**
     * 获得区域缩略名称
     *
     * @return
     */
    public static String getDistrictShortName(int in_lDistrictID) {
        // Unlike the overload that takes an environment, this one gives pShortName as is, without
        // the top-level overrides, and it reads the global environment itself.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        String pRet = "";
        if (sysEnv == null) {
            return pRet;
        }
        int a = 0;
        int districtId = in_lDistrictID;
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        a = sysEnv.getPOISearchAPI().getDistrictInfo(districtId,
                HPPSDistrictInfo, null);
        if (a == 0) {
            pRet = HPPSDistrictInfo.pShortName;
        }
        return pRet;
    }

    /**
     * 获取地名
     *
     * @param record
     * @return
     */
    public static String getNaviIDRecordName(
            HPPOISearchAPI.HPPSDistrictInfo record) {
        // For a top-level record (ParentID 0) with one of two fixed IDs, this writes a fixed
        // string into record.Name, so the caller's record object changes too; any other record
        // keeps its Name.
        int recid = (int) record.ID;
        if (record.ParentID == 0) {
            switch (recid) {
                case 150000:
                    record.Name = "内蒙古";
                    break;
                case 230000:
                    record.Name = "黑龙江";
                    break;
                default:
                    break;
            }
        }
        return record.Name;
    }

    /**
     * 获取缩略名
     *
     * @param record
     * @return
     */
    public static String getNaviIDRecordShortName(
            HPPOISearchAPI.HPPSDistrictInfo record) {
        // Same rule as getNaviIDRecordName, applied to and written into pShortName.
        int recid = (int) record.ID;
        if (record.ParentID == 0) {
            switch (recid) {
                case 150000:
                    record.pShortName = "内蒙古";
                    break;
                case 230000:
                    record.pShortName = "黑龙江";
                    break;
                default:
                    break;
            }
        }
        return record.pShortName;
    }

    /**
     * 判断是否是K码
     */
    public static boolean isKcode(String inputStr) {
        // Null, empty or blank-free checks happen on the raw input; only non-empty input reaches
        // the map view and the pattern.
        boolean isKcode = false;
        if (!TextUtils.isEmpty(inputStr)) {
            HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
            // Side effect: every non-empty input switches the map view to cursor mode 1, whether
            // or not it matches.
            mSysEnv.getMapView().setCursorMode(1);
            // 5-8开头，后接8个数字或字母，不含l,L,o,O
            String kcode = inputStr.trim().replaceAll(" ", "");
            // Nine characters in all: one digit from 5 to 8, then eight ASCII letters or digits,
            // where the class intersection excludes l, L, o and O; matches() demands the whole
            // string fit.
            String regex = "[5-8][a-zA-Z0-9&&[^lLoO]]{8}";
            isKcode = kcode.matches(regex);// 校验不过则不做处理;
        }
        return isKcode;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String str) {
        // Empty or null is false; otherwise only ASCII digits pass, so a sign, decimal point or
        // space makes it false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The star would accept an empty string, which is why the empty case is ruled out above.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 分钟转换呈点分钟
     */
    public static String formTime(String contentStr) {
        // Input that is not a plain digit string comes back unchanged.
        if (!TextUtils.isEmpty(contentStr) && isNumeric(contentStr)) {
            int time = CldNumber.parseInt(contentStr);
            // Hours are zero-padded to two digits but not capped: "125" gives "02:05" and "6000"
            // gives "100:00".
            String timeStr = (time / 60 < 10) ? ("0" + time / 60) : (time / 60) + "";
            timeStr += ":";
            timeStr += ((time % 60 < 10) ? ("0" + time % 60) : (time % 60) + "");
            return timeStr;
        }
        return contentStr;
    }

    /**
     * 根据距离 in_iDis(米) 转换成字符串如"2.00公里"/"2.00km"或"10米"/"10m"
     */
    public static String getStrByMeterDis(int in_iDis, boolean in_bAlpha) {
        // Builds a format pattern at run time by joining "%d" parts with the unit, then fills it
        // with the kilometre and metre parts.
        final String stInt = "%d";
        final String[] stFormatStrs;

        String strUnit;
        String strMeterUnit;
        int iInt;
        int iDec;

        // in_bAlpha picks Latin units; otherwise Chinese units are used.
        if (in_bAlpha) {
            strUnit = "km";
            strMeterUnit = "m";
        } else {
            strUnit = "公里";
            strMeterUnit = "米";
        }

        // Integer division splits the metres; 2345 gives 2 km and 345 m left over.
        iInt = in_iDis / 1000;
        iDec = in_iDis % 1000;

        // From 1,000,000 m up, only whole kilometres show: 1234567 gives "1234km".
        if (iInt >= 1000) {
            strUnit = String.format("%s%s", stInt, strUnit);
            stFormatStrs = new String[]{strUnit};
            return String.format(stFormatStrs[0], iInt);
        } else if (iInt >= 10) {
            strUnit = String.format("%s%s", stInt + ".%d", strUnit);
            stFormatStrs = new String[]{strUnit};
            return String.format(stFormatStrs[0], iInt, iDec / 100);
        } else if (iInt >= 1) {
            strUnit = String.format("%s%s", stInt + ".%02d", strUnit);
            stFormatStrs = new String[]{strUnit};
            return String.format(stFormatStrs[0], iInt, iDec / 10);
        } else {
            strUnit = String.format("%s%s", stInt, strMeterUnit);
            stFormatStrs = new String[]{strUnit};
            return String.format(stFormatStrs[0], iDec);
        }
    }

    /**
     * 根据距离 in_iDis(米) 转换成字符串如"约2.00km"或"约10m"
     */
    public static String getRoundStrByMeterDis(int in_iDis) {
        // Always uses Latin units, with the "about" prefix; 2345 gives "约2.34km".
        return "约" + getStrByMeterDis(in_iDis, true);
    }

    public static String getDistance(int poiX, int poiY) {
        // Measures from the given point to the current map center, cuts to whole metres and
        // formats with Chinese units.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        String result = "";
        HPMathAPI mathAPI = sysEnv.getMathAPI();
        HPDefine.HPWPoint mPoint = CldMapApi.getNMapCenter();
        // The center coordinates are long and are cast to int for the math API.
        float distance = (float) mathAPI.getLengthByMeter(poiX, poiY, (int) mPoint.x, (int) mPoint.y);
        result = getStrByMeterDis((int) distance, false);
        return result;
    }

    /**
     * Same measure as getDistance but returns the raw metre count as a float.
     */
    public static float getDistances(int poiX, int poiY) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPMathAPI mathAPI = sysEnv.getMathAPI();
        HPDefine.HPWPoint mPoint = CldMapApi.getNMapCenter();
        return (float) mathAPI.getLengthByMeter(poiX, poiY, (int) mPoint.x, (int) mPoint.y);
    }

    /**
     * Distance in metres between two arbitrary points, with no map center involved.
     */
    public static float getDistances(int poiX, int poiY, int poiX2, int poiY2) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPMathAPI mathAPI = sysEnv.getMathAPI();
        return (float) mathAPI.getLengthByMeter(poiX, poiY, poiX2, poiY2);
    }


    /**
     * Builds a combined name from up to three levels, the given district first and then its
     * ancestors; IDs of zero or below give an empty string.
     */
    public static String getDistrictFullName(int in_lDistrictID, boolean isFilter) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        String pRet = "";

        if (in_lDistrictID <= 0) {
            return pRet;
        }
        int a = 0;
        pRet = new String();
        int districtId = in_lDistrictID;
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();
        HPPOISearchAPI pPoiSearch = sysEnv.getPOISearchAPI();

        // Three fixed passes; each success moves to the parent, but a failed lookup keeps the same
        // ID, so later passes retry it.
        for (int i = 0; i < 3; i++) {
            a = pPoiSearch.getDistrictInfo(districtId, HPPSDistrictInfo, mPoint);
            if (a == 0) {
                districtId = (int) HPPSDistrictInfo.ParentID;
                String temp = cnv_hmi_GetNaviIDRecordName(HPPSDistrictInfo);
                if (isFilter) {
                    if (temp != null && temp.length() > 0
                            && !temp.endsWith("区")) {
                        // With filtering, any name not ending in "区" loses its suffix through
                        // filterCityName, so district names keep theirs.
                        temp = filterCityName(temp);
                    }
                }
                // Ancestors are put in front, so a district, its city and its province read as
                // province + city + district.
                pRet = temp + pRet;
            }
        }
        return pRet;
    }

    /**
     * @param lDistrictID_
     * @param level        1.省 2.市 3.县
     * @return int lDistrictID, String DistricName, String shortDistricName 市 上级为直辖省时存放父id父名字
     */
    public static Object[] getSingleDistrict(int lDistrictID_, int level) {
        // Defaults to {0, "", ""}, with the ID slot as an Integer, so callers can cast each slot
        // even when nothing is found.
        int a = 0;
        Object[] mObjects = new Object[3];
        mObjects[0] = 0;
        mObjects[1] = "";
        mObjects[2] = "";
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        int lDistrictID = lDistrictID_;
        // Climbs at most five levels until it reaches one at or above the wanted level; a failed
        // lookup retries the same ID.
        for (int i = 0; i < 5; i++) {
            a = pPoiSearch.getDistrictInfo(lDistrictID, HPPSDistrictInfo, null);
            if (a == 0) {
                int levelFlag = HPPSDistrictInfo.LevelFlag;
                // A lower LevelFlag is higher in the hierarchy, so asking for level 2 starting
                // from a level-3 ID stops at its parent city.
                if (levelFlag <= level) {
                    mObjects[0] = lDistrictID;
                    // Slot 1 gets the short name with the top-level overrides, and slot 2 gets the
                    // raw pShortName.
                    String cityDistricNname = getDistrictShortName(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                    mObjects[1] = cityDistricNname;
                    mObjects[2] = HPPSDistrictInfo.pShortName;
                    // Only a city request checks the parent; if it is one of the six special IDs,
                    // the result becomes that parent with its full name in slot 1.
                    if (level == 2) {// 如果是市区,返回父id父名字
                        long parentId = getParentDistrictID(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                        if (parentId == 10000 || parentId == 20000 ||
                                parentId == 30000 || parentId == 40000
                                || parentId == 853000 || parentId == 852000) {
                            lDistrictID = (int) parentId;
                            a = pPoiSearch.getDistrictInfo(lDistrictID, HPPSDistrictInfo, null);
                            if (a == 0) {
                                // 上一级为直辖市或特别行政区时取上一级
                                mObjects[0] = lDistrictID;
                                cityDistricNname = getDistrictName(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                                mObjects[1] = cityDistricNname;
                                mObjects[2] = HPPSDistrictInfo.pShortName;
                            }
                        }
                    }
                    // Stops at the first level that qualifies.
                    break;
                } else {
                    // Not high enough yet, so move to the parent and go round again.
                    long parentId = getParentDistrictID(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                    lDistrictID = (int) parentId;
                }
            }
        }
        return mObjects;
    }

    /**
     * @param lDistrictID_
     * @return 省、市、区组成的地址
     */
    public static AddressComponent getAddressComponent(int lDistrictID_) {
        // adCode keeps the original ID, and the province, city and district fields fill in while
        // climbing at most five levels.
        AddressComponent addressComponent = new AddressComponent();
        addressComponent.adCode = lDistrictID_;
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        int lDistrictID = lDistrictID_;
        for (int i = 0; i < 5; i++) {
            int a = pPoiSearch.getDistrictInfo(lDistrictID, HPPSDistrictInfo, null);
            if (a == 0) {
                int levelFlag = HPPSDistrictInfo.LevelFlag;
                // Levels deeper than 3 only move up; levels 1 to 3 store their short name and then
                // move up.
                if (levelFlag <= 3) {
                    if (levelFlag == 3) {
                        //区
                        addressComponent.district = HPPSDistrictInfo.pShortName;
                    } else if (levelFlag == 2) {
                        //市
                        addressComponent.city = HPPSDistrictInfo.pShortName;
                        long parentId = getParentDistrictID(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                        // A city under one of the six special IDs makes its parent the province.
                        if (parentId == 10000 || parentId == 20000 ||
                                parentId == 30000 || parentId == 40000
                                || parentId == 853000 || parentId == 852000) {
                            lDistrictID = (int) parentId;
                            a = pPoiSearch.getDistrictInfo(lDistrictID, HPPSDistrictInfo, null);
                            if (a == 0) {
                                //省
                                addressComponent.province = HPPSDistrictInfo.pShortName;
                                // The city field then takes whatever was stored in district so
                                // far, district is cleared and the climb ends.
                                addressComponent.city = addressComponent.district;
                                addressComponent.district = "";
                                break;
                            }
                        }
                    } else if (levelFlag == 1) {
                        //省
                        addressComponent.province = HPPSDistrictInfo.pShortName;
                    }
                    // After storing a level, the climb goes on to the parent; a failed lookup
                    // never reaches here, so the same ID is tried again.
                    long parentId = getParentDistrictID(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                    lDistrictID = (int) parentId;
                } else {
                    long parentId = getParentDistrictID(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                    lDistrictID = (int) parentId;
                }
            }
        }
        return addressComponent;
    }


    /**
     * Top-level records with no short name give Name, or "UNKNOWN" if that is empty too.
     */
    private static String cnv_hmi_GetNaviIDRecordName(
            HPPOISearchAPI.HPPSDistrictInfo record) {
        String name = "";
        String shortName = "";
        if (record.ParentID == 0) {
            name = record.Name;
            shortName = record.pShortName;
            if (TextUtils.isEmpty(shortName)) {
                if (TextUtils.isEmpty(name)) {
                    name = "UNKNOWN";
                }
                return name;
            }
        }

        // Every other record prefers the short name and falls back to Name, which may itself be
        // empty.
        if (!TextUtils.isEmpty(record.pShortName)) {
            name = record.pShortName;
        } else {
            name = record.Name;
        }
        return name;
    }

    /**
     * This method is to filter the city name: it removes a trailing
     * "地区"、"特别行政区"、"自治区" etc., otherwise a trailing "市"、"省"、"区"、"县"
     *
     * @param strCity
     * @return strCityName
     */
    public static String filterCityName(String strCity) {
        // Null input, or input under three characters, comes back unchanged.
        String strCityName = "";
        boolean singleCityName = false;
        String strRegex = "[市省区县]$";
        // alternation normal names
        String[] alterNames = {"地区", "特别行政区", "自治区", "壮族自治区",
                "回族自治区", "维吾尔自治区"};
        // The length check keeps two-character names such as one character plus "市" intact.
        if ((strCity != null) && (strCity.length() >= 3)) {
            singleCityName = true;
            // 除去名称结尾的上述后缀
            for (int i = 0; i < alterNames.length; i++) {
                if (strCity.endsWith(alterNames[i])) {
                    // replace removes every copy of the suffix, not only the trailing one.
                    strCityName = strCity.replace(alterNames[i], "");
                    singleCityName = false;
                }
            }

            // Runs only if no longer suffix matched; one trailing 市, 省, 区 or 县 is dropped, so
            // "XX县" becomes "XX".
            if (singleCityName) {
                // 除去最后一个字符，当为省市区县时。例如济南市
                Pattern pattern = Pattern.compile(strRegex);
                Matcher matcher = pattern.matcher(strCity);
                StringBuffer sbr = new StringBuffer();
                // Searching from the last character means only a final character can match, never
                // an earlier one.
                if (matcher.find(strCity.length() - 1)) {
                    matcher.appendReplacement(sbr, "");
                }
                matcher.appendTail(sbr);
                strCity = sbr.toString();

            } else {
                strCity = strCityName;
            }
        }
        return strCity;
    }

    /**
     * 获得行政区域等级
     *
     * @return
     */
    public static int getDistrictLevel(int lDistrictID) {
        // Falls back to level 3 when the lookup fails.
        int level = 3;
        int a = 0;
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        a = pPoiSearch.getDistrictInfo(lDistrictID, HPPSDistrictInfo, null);
        if (a == 0) {
            level = HPPSDistrictInfo.LevelFlag;
        }
        return level;
    }

    public static HPDefine.HPWPoint getCityPoint(int lDistrictID) {
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        HPPOISearchAPI.HPPSDistrictInfo HPPSDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();
        // The status is not checked, so on failure the caller gets a point as newly created.
        pPoiSearch.getDistrictInfo(lDistrictID, HPPSDistrictInfo, mPoint);
        return mPoint;
    }

    public static int getRoadByPoint(HPDefine.HPWPoint in_wpPoint, int lRadius, HPPOISearchAPI.HPPSGetNearestInfoInterface ReCall) {
        int a = 0;
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        // Returns only the status of starting the request; the road name arrives later through
        // ReCall.
        a = pPoiSearch.asyncGetNearestRoadName(in_wpPoint, lRadius, ReCall, 0);
        return a;
    }

    public static List<HPDefine.HPLongResult> getCategoryIdList(String categoryName) {
        List<HPDefine.HPLongResult> mHPLongResultList = new ArrayList<>();
        // The type-code table maps the name to a comma-separated list of codes.
        String categoryId = CldTypeCode.getCodeName(categoryName);
        CldLog.p("getCategoryIdList categoryId = " + categoryId);
        if (!TextUtils.isEmpty(categoryId)) {
            // "101,abc,203" gives two entries, 101 and 203; empty pieces and pieces with spaces or
            // signs are skipped by isNumeric.
            String[] categoryIds = categoryId.split(",");
            for (int i = 0; i < categoryIds.length; i++) {
                if (isNumeric(categoryIds[i])) {
                    HPDefine.HPLongResult mHPLongResult = new HPDefine.HPLongResult();
                    mHPLongResult.setData(CldNumber.parseInt(categoryIds[i]));
                    mHPLongResultList.add(mHPLongResult);
                }
            }
        }
        return mHPLongResultList;
    }

    public static long getCityId(HPSysEnv sysEnv, int districtId) {
        // Without an environment the input ID comes back unchanged.
        if (sysEnv != null) {
            HPPOISearchAPI pPOISearchApi = sysEnv.getPOISearchAPI();

            // Climbs at most five levels to the first one at city level or higher; a new info
            // object each pass means a failed lookup cannot reuse the last level's data.
            for (int i = 0; i < 5; i++) {
                HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                pPOISearchApi.getDistrictInfo(districtId, districtInfo, null);
                if (districtInfo.LevelFlag <= DistrictIdLevel.LEVEL_CITY) {
                    long lRet = districtInfo.ParentID;
                    // For a city under one of the six special IDs the parent ID is returned,
                    // otherwise the level's own ID.
                    if (!(lRet == 10000 || lRet == 20000 ||
                            lRet == 30000 || lRet == 40000
                            || lRet == 853000 || lRet == 852000)) {// 上一级不是直辖市或特别行政区时取本身
                        lRet = districtId;
                    }
                    return lRet;
                } else {
                    districtId = (int) districtInfo.ParentID;
                }
            }
        }
        // If five steps never reach city level, the last ID reached is returned.
        return districtId;
    }

    /**
     * Climbs at most five levels and returns the first ID whose LevelFlag is province level or
     * higher; without an environment, or after five steps, the current ID is returned.
     */
    public static long getProvinceId(HPSysEnv sysEnv, int districtId) {
        if (sysEnv != null) {
            HPPOISearchAPI pPOISearchApi = sysEnv.getPOISearchAPI();

            for (int i = 0; i < 5; i++) {
                HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                pPOISearchApi.getDistrictInfo(districtId, districtInfo, null);
                if (districtInfo.LevelFlag <= DistrictIdLevel.LEVEL_PROVINCE) {
                    return districtId;
                } else {
                    districtId = (int) districtInfo.ParentID;
                }
            }
        }
        return districtId;
    }

    /**
     * 地区等级
     */
    public static class DistrictIdLevel {
        /**
         * Values compared with LevelFlag; smaller means higher, so the climbing loops stop when
         * LevelFlag is at most the target.
         */
        public static final short LEVEL_PROVINCE = 1;
        public static final short LEVEL_CITY = 2;
        public static final short LEVEL_DISTRICT = 3;
    }

    /**
     * Asks the map view to fill a new point with its center for the given cursor mode.
     */
    public static HPDefine.HPWPoint getCenter(int cursorMode) {
        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
        HPMapView mMapView = mSysEnv.getMapView();
        HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
        mMapView.getCenter(cursorMode, mHPWPoint);
        return mHPWPoint;
    }


    public static ArrayList<HPPOISearchAPI.HPPSDistrictInfo> getProvinceList() {
        ArrayList<HPPOISearchAPI.HPPSDistrictInfo> proviceLst = new ArrayList<HPPOISearchAPI.HPPSDistrictInfo>();
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        // Parent ID 0 lists the top-level districts.
        searchDistrict(sysEnv, 0);
        getDistrictItems(sysEnv, proviceLst);
        return proviceLst;
    }


    public static ArrayList<HPPOISearchAPI.HPPSDistrictInfo> getChildrenList(int districtId) {
        ArrayList<HPPOISearchAPI.HPPSDistrictInfo> cityList = new ArrayList<HPPOISearchAPI.HPPSDistrictInfo>();
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        // The search must run before reading, because getDistrictItems reads the result set that
        // searchDistrict fills in the shared search API.
        searchDistrict(sysEnv, districtId);
        getDistrictItems(sysEnv, cityList);
        return cityList;
    }


    private static int searchDistrict(HPSysEnv sysEnv, int parentId) {
        HPPOISearchAPI pPOISearchApi = sysEnv.getPOISearchAPI();

        // Clears earlier results first, so old entries do not mix with the new child list.
        pPOISearchApi.cleanResult(0x03);

        // 搜索该id下的子区域
        return pPOISearchApi.searchChildrenCityCenter(null, 0, parentId);
    }


    /**
     * Empties the given list and fills it with result entries in engine order, returning the
     * count.
     */
    private static int getDistrictItems(HPSysEnv sysEnv, ArrayList<HPPOISearchAPI.HPPSDistrictInfo> districts) {
        districts.clear();
        HPPOISearchAPI pPOISearchApi = sysEnv.getPOISearchAPI();

        // If the count is zero or negative, the list stays empty.
        int numPOI = pPOISearchApi.getResultNum(4);
        if (numPOI > 0) {
            for (int i = 0; i < numPOI; i++) {
                HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                pPOISearchApi.getDCItem(i, districtInfo, null);
                districts.add(districtInfo);
            }
        }
        return districts.size();
    }


    public static List<PoiInfo> modifyName(List<PoiInfo> poiSpecList, String[] names) {
        // Renames in place by index and returns the same list; null or empty input comes back
        // unchanged.
        if (poiSpecList == null || poiSpecList.size() == 0 || names == null) {
            return poiSpecList;
        }
        PoiInfo poiSpec;
        int size = poiSpecList.size();
        for (int i = 0; i < size; i++) {
            poiSpec = poiSpecList.get(i);
            // A null entry stops the loop, so later entries keep their names.
            if (poiSpec == null) {
                return poiSpecList;
            }
            // If there are fewer names than entries, the extra entries keep their names.
            if (names.length > i) {
                poiSpec.name = names[i];
            }
        }
        return poiSpecList;
    }

    /**
     * 通过坐标获取城市名称
     */
    public static String getCityNameByPoint(HPDefine.HPWPoint point) {
        // Finds the district at the point, lifts it to city level with getCityId and gives the
        // short name; if the name is empty the numeric ID is given as text; any failure gives an
        // empty string.
        String cityName = "";
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (sysEnv != null && point != null) {
            HPPOISearchAPI pPoiSearch = sysEnv.getPOISearchAPI();
            if (pPoiSearch != null) {
                HPDefine.HPLongResult result = new HPDefine.HPLongResult();
                pPoiSearch.getDistrictIDByCoord(point, 20, result);
                if (result.getErrorCode() == 0) {
                    int cityid = result.getData();
                    // Under one of the six special IDs this yields the parent's ID, so the
                    // parent's name is reported.
                    cityid = (int) getCityId(sysEnv, cityid);
                    cityName = getDistrictShortName(cityid);
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = "" + cityid;
                    }
                }
            }
        }
        return cityName;
    }

    /**
     * 通过坐标获取城市ID
     */
    public static int getCityIDByPoint(HPDefine.HPWPoint point) {
        // Same resolution as getCityNameByPoint, but returns the city ID, or -1 when there is no
        // environment, point or search API, or when the lookup fails.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (sysEnv != null && point != null) {
            HPPOISearchAPI pPoiSearch = sysEnv.getPOISearchAPI();
            if (pPoiSearch != null) {
                HPDefine.HPLongResult result = new HPDefine.HPLongResult();
                pPoiSearch.getDistrictIDByCoord(point, 20, result);
                if (result.getErrorCode() == 0) {
                    int cityid = result.getData();
                    return (int) getCityId(sysEnv, cityid);
                }
            }
        }
        return -1;
    }

    /**
     * 通过坐标异步获取城市名称
     */
    public static void getCityNameByPointAsync(HPDefine.HPWPoint point, final DistrictListener listener) {
        // The listener gets the city-level short name from slot 2 of getSingleDistrict; with no
        // environment, point or search API, nothing is reported.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (sysEnv != null && point != null) {
            HPPOISearchAPI pPoiSearch = sysEnv.getPOISearchAPI();
            if (pPoiSearch != null) {
                int result = pPoiSearch.asyncGetDistrictIDByCoord(point, 20, new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                    @Override
                    public void OnGetNearestInfo(int lRet, int ulParam, String out_puiName, int lDistrictID) {
                        // A failed or empty result in the callback reports nothing, so the
                        // listener is not always called.
                        if (lRet >= 0 && lDistrictID > 0) {
                            Object[] startCityStr = getSingleDistrict(lDistrictID, DistrictIdLevel.LEVEL_CITY);
                            if (listener != null) {
                                listener.onGetDistrictName((String) startCityStr[2]);
                            }
                        }
                    }
                }, 1010);
                CldLog.v("CLDLOG", "getCityNameByPointAsync result:" + result);
                // If starting the request fails, the name comes at once, on the caller's thread,
                // from the located district instead of the point.
                if (result < 0) {
                    if (listener != null) {
                        Object[] startCityStr = getSingleDistrict(CldLocator.getLocationDistrictID(), DistrictIdLevel.LEVEL_CITY);
                        if (listener != null) {
                            listener.onGetDistrictName((String) startCityStr[2]);
                        }
                    }
                }
            }
        }
    }

    /**
     * 通过坐标异步获取城市ID
     */
    public static void getCityIdByPointAsync(HPDefine.HPWPoint point, HPPOISearchAPI.HPPSGetNearestInfoInterface listener) {
        // Passes the caller's listener straight to the engine, so the raw district ID, not a city
        // ID, is reported.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (sysEnv != null && point != null) {
            HPPOISearchAPI pPoiSearch = sysEnv.getPOISearchAPI();
            if (pPoiSearch != null) {
                int result = pPoiSearch.asyncGetDistrictIDByCoord(point, 20, listener, 1010);
                CldLog.v("CLDLOG", "getCityNameByPointAsync result:" + result);
                if (result < 0) {
                    if (listener != null) {
                        // A failed start is reported at once with the negative status and -1 as
                        // the district ID.
                        listener.OnGetNearestInfo(result, 0, "", -1);
                    }
                }
            }
        }
    }

    /**
     * The lookup status is ignored, so an unknown ID builds a PCD from an empty info object.
     */
    public static ProtCommon.PCD getPcd(int districtId) {
        HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        getDistrictInfo(districtId, districtInfo, null);
        return getPcd(districtInfo);
    }

    /**
     * Fills province, city and district by level, with adcode always the input's ID; a null info
     * gives an empty PCD.
     */
    public static ProtCommon.PCD getPcd(HPPOISearchAPI.HPPSDistrictInfo districtInfo) {
        ProtCommon.PCD cldPcd = new ProtCommon.PCD();
        if (districtInfo != null) {
            cldPcd.adcode = (int) districtInfo.ID;
            if (districtInfo.LevelFlag == DistrictIdLevel.LEVEL_PROVINCE) {//省级
                // A province-level ID in the special set is treated as a city.
                if (isDirectCity(districtInfo.ID) || isSpecialRegion(districtInfo.ID)) {//直辖市或特别行政区
                    cldPcd.city = districtInfo.pShortName;
                } else {
                    cldPcd.province = districtInfo.pShortName;
                }
            } else if (districtInfo.LevelFlag == DistrictIdLevel.LEVEL_CITY) {//城市
                // A normal city gets its parent as province; a city under a special ID is shifted
                // down, so the parent fills city and the city fills district.
                if (!isDirectCity(districtInfo.ParentID) && !isSpecialRegion(districtInfo.ParentID)) {
                    HPPOISearchAPI.HPPSDistrictInfo pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                    getDistrictInfo((int) districtInfo.ParentID, pDistrictInfo, null);
                    cldPcd.province = pDistrictInfo.pShortName;
                    cldPcd.city = districtInfo.pShortName;
                } else {
                    HPPOISearchAPI.HPPSDistrictInfo pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                    getDistrictInfo((int) districtInfo.ParentID, pDistrictInfo, null);
                    cldPcd.city = pDistrictInfo.pShortName;
                    cldPcd.district = districtInfo.pShortName;
                }
            } else {
                // Every level other than 1 or 2 needs two lookups, parent then grandparent, to
                // fill all three fields.
                HPPOISearchAPI.HPPSDistrictInfo pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                HPPOISearchAPI.HPPSDistrictInfo ppDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                getDistrictInfo((int) districtInfo.ParentID, pDistrictInfo, null);
                getDistrictInfo((int) pDistrictInfo.ParentID, ppDistrictInfo, null);
                cldPcd.province = ppDistrictInfo.pShortName;
                cldPcd.city = pDistrictInfo.pShortName;
                cldPcd.district = districtInfo.pShortName;
            }
        }
        return cldPcd;
    }

    /**
     * Passes straight to the engine lookup; the status is dropped, so callers cannot tell a miss
     * from a hit.
     */
    public static void getDistrictInfo(int districtId, HPPOISearchAPI.HPPSDistrictInfo out_pDistrictInfo, HPDefine.HPWPoint out_pwPoint) {
        HPPOISearchAPI poiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        poiSearch.getDistrictInfo(districtId, out_pDistrictInfo, out_pwPoint);
    }

    /**
     * True for exactly four fixed IDs; the climbing helpers above list the same values inline.
     */
    public static boolean isDirectCity(long districtId) {
        if (districtId == 10000 || districtId == 20000 ||
                districtId == 30000 || districtId == 40000) {
            return true;
        }
        return false;
    }

    /**
     * True for two fixed IDs, which the climbing helpers also list inline.
     */
    public static boolean isSpecialRegion(long districtId) {
        if (districtId == 852000 || districtId == 853000) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the position at the point first, and only then runs the POI detail lookup in
     * getDetail; the listener is called once, with a null POI whenever a step fails.
     */
    public static void getPoiInforByPoint(CldPositonInfos.PositionType mPositionType, final HPDefine.HPWPoint mPoint, final int poiId, final String poiName, final PoiCallBackListener mPoiCallBackListener) {
        CldPositonInfos mPositionInformation = new CldPositonInfos(
                mPositionType, mPoint, false,
                new CldPositonInfos.PositionListener() {
                    @Override
                    public void onPositionCallBack(
                            final CldPositonInfos.PositionInfor mPositionInfor, boolean isSuccessGet) {
                        getDetail(isSuccessGet, mPositionInfor, poiId, poiName, mPoiCallBackListener);
                    }
                });
        // Starts the position lookup; the result comes through onPositionCallBack.
        mPositionInformation.getPositionInfos(true, false);
    }

    /**
     * mPoiCallBackListener must not be null, since every branch calls it without a check.
     */
    private static void getDetail(final boolean isSuccessGet, final CldPositonInfos.PositionInfor mPositionInfor, int poiId, final String poiName, final PoiCallBackListener mPoiCallBackListener) {
        // A failed or missing position skips the detail search and reports at once.
        if (isSuccessGet && mPositionInfor != null) {
            CldPoiDetailOption option2 = new CldPoiDetailOption();
            option2.poiId = "" + poiId;
            // Each call uses its own search instance with its own detail listener, so overlapping
            // requests keep results with their caller.
            final CldPoiSearch detailSearch = CldPoiSearch.newInstance();
            detailSearch.setOnPoiDetailSearchListner(new CldOnPoiDetailSearchResultListener() {
                @Override
                public void onGetPoiDetailResult(int errorCode, CldPoiDetailResult result) {
                    // A POI is passed on only when the error code is 0, the result and its POI are
                    // present, and its x coordinate is positive.
                    if (errorCode == 0
                            && result != null && result.poiInfo != null) {
                        if (result.poiInfo.getX() > 0) {
                            mPoiCallBackListener.onPoiCallBack(mPositionInfor, isSuccessGet, result.poiInfo);
                        } else {
                            mPoiCallBackListener.onPoiCallBack(mPositionInfor, isSuccessGet, null);
                        }
                    } else {
                        mPoiCallBackListener.onPoiCallBack(mPositionInfor, isSuccessGet, null);
                    }
                }
            });
            // The request starts here, and the answer comes back through the listener set above.
            detailSearch.searchPOIDetail(option2);
        } else {
            mPoiCallBackListener.onPoiCallBack(mPositionInfor, isSuccessGet, null);
        }
    }

    /**
     * Gets the position, whether the position step succeeded, and the detail POI or null.
     */
    public interface PoiCallBackListener {
        void onPoiCallBack(CldPositonInfos.PositionInfor mPositionInfor, boolean isSuccessGet, CldSearchSpec.CldPoiInfo resultPoiInfo);
    }

    /**
     * Gets a city's short name from the asynchronous point lookup.
     */
    public interface DistrictListener {
        void onGetDistrictName(String cityName);
    }


}
