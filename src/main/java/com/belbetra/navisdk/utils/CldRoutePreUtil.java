/*
 * Stores route-planning preferences and builds route-plan request parameters from them. The
 * preference getters and setters read and write CldSetting keys. A few static fields keep
 * in-process state: the cached preference, the last net plan type and the last avoid-busy flag.
 * When a setter sees a changed value, it records a recalculation reason on the shared mRoute
 * statistics item. planParamsConvert maps a preference and a net type to a plan mode and plan
 * options, converts every node through positionConvert, and then keeps, adjusts or discards the
 * request according to offline capability and network state. getETAParam builds a lighter online
 * request from the stored preferences.
 */
package com.belbetra.navisdk.utils;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.statistics.CldStatisticsRoutePlanItem;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.ols.module.route.OlsRoutePlanParam;
import com.belbetra.olsbase.CldShapeCoords;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

public class CldRoutePreUtil {

    // 埋点
    public static final CldStatisticsRoutePlanItem mRoute = new CldStatisticsRoutePlanItem();
    public static int ROUTECALCREASON_OTHER = 0;// 其他原因重算需求时reason 为0
    /**
     * Reason codes written into mRoute.Reason; in this class only CHANGEROUTESELTYPE (from
     * setPlanPreference) and AVOID_TMC (from isAvoidBusy) are ever assigned.
     */
    public static int ROUTECALCREASON_AVOID = 1;
    public static int ROUTECALCREASON_CANCELAVOID = 2;
    public static int ROUTECALCREASON_DEVIATION = 3;
    public static int ROUTECALCREASON_CHANGEROUTESELTYPE = 4;
    public static int ROUTECALCREASON_AVOID_TMC = 5;

    /**
     * In-memory copy of the last preference passed to setPlanPreference, starting at 1;
     * getPlanPreference returns this field, not the stored setting that getPreference reads.
     */
    private static int planPreference = 1;
    /**
     * Last net plan type handed to planParamsConvert, returned by getNetPlanType; it stays 1 until
     * the first call.
     */
    private static int netPlanType = 1;
    /**
     * Last avoid-busy value passed to isAvoidBusy, kept only to detect a change; it starts false
     * and is not loaded from CldSetting, so a first call with true counts as a change.
     */
    private static boolean mLastAboid = false;

    /**
     * @Title: isShowKYou
     * @Description: 存储 isShowKyou 标志
     * @param isShowKyou 是否显示
     * @return void
     */
    public static void isShowKYou(boolean isShowKyou) {
        CldSetting.put("isShowKyou", isShowKyou);
    }

    public static int getPlanPreference() {
        return planPreference;
    }

    /**
     * @Title: setPlanPreference
     * @Description: 设置当前的路线偏好
     * @param planPreference
     * @return void
     */
    public static void setPlanPreference(int planPreference) {
        // The setting is written unconditionally first; only then is the cached field compared to
        // decide whether a preference change is recorded.
        CldSetting.put("select_road_type", planPreference);

        if (CldRoutePreUtil.planPreference == 0) {
            CldRoutePreUtil.planPreference = planPreference;
        } else if (CldRoutePreUtil.planPreference != planPreference) {
            mRoute.Reason = ROUTECALCREASON_CHANGEROUTESELTYPE;
            CldRoutePreUtil.planPreference = planPreference;
        }

        CldRoutePreUtil.planPreference = planPreference;
    }

    /**
     * @Title: getShowKYou
     * @Description: 获取 isShowKyou 标志
     * @return isShowKyou 标志
     */
    public static boolean getShowKYou() {
        return CldSetting.getBoolean("isShowKyou", true);
    }

    /**
     * @Title: getPreference
     * @Description: 获取 路线偏好
     * @return int
     */
    public static int getPreference() {
        // Only 1, 2, 8 and 16 are accepted; any other stored value, e.g. 32, resets both the
        // preference and the avoid-busy flag, and the reread then returns the reset value 1.
        int pre = CldSetting.getInt("select_road_type", 1);
        if (pre != 1 && pre != 16 && pre != 8 && pre != 2) {
            resetPreference();
            pre = CldSetting.getInt("select_road_type", 1);

        }
        return pre;

    }

    /**
     * @Title: resetPreference
     * @Description: 恢复默认
     */
    public static void resetPreference() {
        // Resetting sets avoid-busy to false, although getAvoidBusy returns true when nothing is
        // stored at all.
        CldSetting.put("isAvoidBusy", false);
        CldSetting.put("select_road_type", 1);
    }

    /**
     * @Title: isNeedRefresh
     * @Description: 是否需要刷新标志位 true需要、false不需要
     * @param isNeedRefresh
     * @return void
     */
    public static void isNeedRefresh(boolean isNeedRefresh) {
        CldSetting.put("isNeedRefresh", isNeedRefresh);
    }

    public static boolean getNeedRefresh() {
        return CldSetting.getBoolean("isNeedRefresh", false);

    }

    /**
     * @Title: getEnterpriseRoute
     * @Description: false 普通 true 企业版
     * @return boolean
     */
    public static boolean getEnterpriseRoute() {
        return CldSetting.getBoolean("isEnterprise");

    }

    /**
     * @Title: setEnterpriseRoute
     * @Description: false 普通 true 企业版
     * @param isEnterprise
     * @return void
     */
    public static void setEnterpriseRoute(boolean isEnterprise) {
        CldSetting.put("isEnterprise", isEnterprise);
    }

    /**
     * @Title: getNetPlanType
     * @Description: 获取最近一次算路使用的网络算路类型
     * @return int
     */
    public static int getNetPlanType() {
        return netPlanType;
    }

    /**
     * @Title: getFormatString
     * @Description: 经纬度数字最长位数自定（例：104.07649,30.67453）
     * @param textInput
     *            纯数字文本
     * @param maxStartOfPoint
     *            小数点前最长位数
     * @param maxEndOfpoint
     *            小数点后最长位数
     * @return 返回指定最多位数的纯数字
     * @return String
     */
    public static String getFormatString(String textInput, int maxStartOfPoint, int maxEndOfpoint) {
        // When the input is empty or either limit is not positive, the input is returned
        // unchanged. Otherwise, for example, ("104.0764912", 3, 5) gives "104.07649".
        String strOfStart = textInput;
        String strOfEnd = "";
        if (!TextUtils.isEmpty(textInput) && maxStartOfPoint > 0 && maxEndOfpoint > 0) {
            int intOfpoint = 0;// 小数点数量
            int numOfStartPoint = 0;// 小数点前长度
            int numOfEndPoint = 0;// 小数点后长度
            intOfpoint = textInput.length() - textInput.replace(".", "").length();

            // Surplus dots are removed from the left, keeping only the last one, so "1.2.3"
            // becomes "12.3".
            while (intOfpoint > 1) {
                textInput = textInput.replaceFirst("\\.", "");
                intOfpoint--;
            }

            if (intOfpoint == 1) {// 有小数点,获取小数点前后长度
                numOfStartPoint = textInput.indexOf(".");
                numOfEndPoint = textInput.length() - numOfStartPoint - 1;// -1为"."

                strOfEnd = textInput.substring(numOfStartPoint + 1);

                // The fraction is cut to maxEndOfpoint digits or right-padded with zeros; with a
                // limit of 5, "0764912" gives "07649" and "6" gives "60000".
                if (numOfEndPoint > maxEndOfpoint) {// 小数点后位数大于指定位数
                    strOfEnd = textInput.substring(numOfStartPoint + 1, numOfStartPoint + 1 + maxEndOfpoint);

                } else if (numOfEndPoint < maxEndOfpoint) {// 小数点后位数小于指定位数

                    int lengthOf0 = maxEndOfpoint - numOfEndPoint;
                    for (int i = 0; i < lengthOf0; i++) {
                        strOfEnd = strOfEnd + "0";
                    }
                }
            } else {
                // Without a dot the whole text is the integer part, and the fraction becomes
                // maxEndOfpoint zeros.
                numOfStartPoint = textInput.length();
                // 没有小数点，小数点后全部补0
                if (maxEndOfpoint > 0) {
                    for (int i = 0; i < maxEndOfpoint; i++) {
                        strOfEnd = strOfEnd + "0";
                    }
                }
            }

            // The integer part keeps only its first maxStartOfPoint characters; with a limit of 3,
            // "1234.5" keeps "123".
            if (numOfStartPoint > maxStartOfPoint) {// 小数点前位数大于指定位数
                strOfStart = textInput.substring(0, maxStartOfPoint);

            } else {

                strOfStart = textInput.substring(0, numOfStartPoint);

            }
            // An integer part made only of zeros, or an empty one as in ".5", becomes "0";
            // otherwise leading zeros are stripped, so "0104" becomes "104".
            int numOfZero = getNumInString(strOfStart, "0");
            if (numOfZero == strOfStart.length()) {// 整数都为0
                strOfStart = "0";
            } else {
                // 除去开头的0
                strOfStart = strOfStart.replaceAll("^(0+)", "");
            }
            if (maxEndOfpoint > 0) {
                strOfStart = strOfStart + "." + strOfEnd;
            }
        }
        return strOfStart;
    }

    /**
     * @Title: getNumInString
     * @Description: 获取指定字符串中包含某一字符的个数
     * @param str1
     *            指定的字符串
     * @param str2
     *            某一字符
     * @return int
     */
    public static int getNumInString(String str1, String str2) {
        // Each one-character substring is compared with str2, so a str2 longer than one character
        // never matches and the count is 0.
        int num = 0;
        for (int i = 0; i <= str1.length() - 1; i++) {
            String getstr = str1.substring(i, i + 1);
            if (getstr.equals(str2)) {
                num++;
            }
        }
        return num;
    }

    public static boolean getAvoidBusy() {
        return CldSetting.getBoolean("isAvoidBusy", true);
    }

    public static void isAvoidBusy(boolean isAvoidBusy) {
        // The setting is always stored; the reason is recorded only when the value differs from
        // the last one passed in this process.
        CldSetting.put("isAvoidBusy", isAvoidBusy);
        if (mLastAboid != isAvoidBusy) {
            mRoute.Reason = ROUTECALCREASON_AVOID_TMC;
            mLastAboid = isAvoidBusy;
        }

    }

    /**
     * @Title: planParamsConvert
     * @Description: 路径偏好参数转换为算路接口的参数
     * @param startModel
     *            起点，为空时使用当前位置
     * @param passLst
     *            途经点列表
     * @param destinationModel
     *            终点
     * @param selectringType
     *            路线偏好
     * @param isRp
     * @param isSameTxt
     * @param netPlanType
     *            网络算路类型
     * @return RoutePlanParam 算路参数，无法算路时为null
     */
    public static RoutePlanParam planParamsConvert(RoutePlanNode startModel, List<RoutePlanNode> passLst,
            RoutePlanNode destinationModel, int selectringType, boolean isRp, boolean isSameTxt, int netPlanType) {
        // The net type is saved before anything else, so getNetPlanType reflects it even when this
        // method returns null.
        CldRoutePreUtil.netPlanType = netPlanType;
        RoutePlanParam rNode = new RoutePlanParam();
        // This initial value is always overwritten, because every preference branch below assigns
        // planOption.
        rNode.planOption = 32;

        // Net type 2 gives planNetMode 1 and 3 gives 0; every other value, including 1, gives 3.
        if (netPlanType == 2) {
            rNode.planNetMode = 1;

        } else if (netPlanType == 3) {
            rNode.planNetMode = 0;
        } else {
            rNode.planNetMode = 3;

        }

        rNode.isRecoverLastRoute = true;
        rNode.avoidLst = null;// 规避点列表

        // 路径偏好类型转换为算路模式和算路选项
        if ((selectringType & 0x20) > 0) {
            rNode.planMode = 32;
            rNode.planOption = 0;
        } else if (selectringType == 64 || selectringType == 65) {
            rNode.planMode = 1;
            if (isRp) {
                rNode.planOption = 48;
            } else if (isSameTxt) {
                rNode.planOption = 48;

            } else {
                // With neither isRp nor isSameTxt set, this yields 48 for net type 3 and 56 (8 |
                // 0x30) for any other type.
                rNode.planOption = (netPlanType == 3 ? 0 : 8) | 0x30;

            }
        } else if (selectringType == 80) {
            rNode.planMode = 16;
            rNode.planOption = 48;

        } else if (selectringType == 66) {
            rNode.planMode = 2;
            rNode.planOption = 48;

        } else if (selectringType == 72) {
            rNode.planMode = 8;
            rNode.planOption = 48;

        } else if (selectringType == 1) {
            rNode.planMode = selectringType;
            if (isRp) {
                rNode.planOption = 32;
            } else if (isSameTxt) {
                rNode.planOption = 32;

            } else {
                // Same rule as above: 32 for net type 3 and 40 (8 | 0x20) for any other type.
                rNode.planOption = (netPlanType == 3 ? 0 : 8) | 0x20;

            }
        } else {
            // 128 becomes 129 by setting the low bit; any other value, e.g. 4, passes through
            // unchanged as the plan mode.
            rNode.planMode = selectringType == 128 ? selectringType | 1 : selectringType;
            rNode.planOption = 32;
        }

        // A missing start is replaced by the current location only when both of its coordinates
        // are positive; otherwise start stays null and positionConvert returns a null start.
        if (startModel == null) {
            // 未指定起点时使用当前位置
            HPDefine.HPWPoint startPoint = CldLocator.getLocationPosition();
            if (startPoint != null && startPoint.x > 0 && startPoint.y > 0) {
                startModel = new RoutePlanNode(startPoint.y, startPoint.x, "我的位置", "");
            }

        }
        HPRoutePlanAPI.HPRPPosition startPosition = positionConvert(startModel);
        HPRoutePlanAPI.HPRPPosition destinationPosition = positionConvert(destinationModel);
        rNode.start = startPosition;// 设置起点
        rNode.destination = destinationPosition;// 设置终点

        // Via points keep their list order, and a null node yields a null entry; a null or empty
        // list leaves passLst null.
        if (passLst != null && passLst.size() > 0) {// 有途经点
            ArrayList<HPRoutePlanAPI.HPRPPosition> viaList = new ArrayList<HPRoutePlanAPI.HPRPPosition>();
            for (int i = 0; i < passLst.size(); i++) {
                HPRoutePlanAPI.HPRPPosition viaPoint = positionConvert(passLst.get(i));
                viaList.add(viaPoint);
            }
            rNode.passLst = viaList;
        } else {
            rNode.passLst = null;
        }

        // With a network connection the request is returned as built. Without one, it becomes null
        // if offline calculation is impossible; otherwise planOption is switched to 68, and net
        // type 1 also gets planNetMode 0.
        if (!CldRouteUtis.isCanOffLineCalc(rNode) && !CldPhoneNet.isNetConnected()) {
            // 不能离线算路且无网络，无法算路
            rNode = null;
        } else if (CldRouteUtis.isCanOffLineCalc(rNode) && !CldPhoneNet.isNetConnected()) {
            // 能离线算路但无网络，改用本地算路
            rNode.planOption = 68;
            if (netPlanType == 1) {
                rNode.planNetMode = 0;
            }
        }

        return rNode;

    }

    /**
     * A null node gives null. GCJ02 and WGS84 go through CldCoordUtil; any other type goes through
     * CoordinateConverter.LatLngConvertCld, whose longitude and latitude are cut to whole numbers
     * for x and y.
     */
    private static HPRoutePlanAPI.HPRPPosition positionConvert(RoutePlanNode position) {
        if (position == null) {
            return null;
        }
        HPRoutePlanAPI.HPRPPosition routePosition = new HPRoutePlanAPI.HPRPPosition();
        routePosition.uiName = position.getName();
        HPDefine.HPWPoint geoPoint;
        switch (position.getCoordinateType()) {
        case GCJ02:
            LatLng latLng2 = new LatLng(position.getLatitude(), position.getLongitude());
            geoPoint = CldCoordUtil.gcjToCLD(latLng2);
            break;
        case WGS84:
            geoPoint = CldCoordUtil.wgs84ToCLD(position.getLatitude(), position.getLongitude(), 0);
            break;
        default:
            LatLng latlng = new LatLng(position.getLatitude(), position.getLongitude());
            latlng = CoordinateConverter.LatLngConvertCld(latlng);
            geoPoint = new HPDefine.HPWPoint();
            geoPoint.x = (long) latlng.longitude;
            geoPoint.y = (long) latlng.latitude;
            break;
        }
        routePosition.setPoint(geoPoint);
        return routePosition;
    }

    /**
     * Longitude becomes x and latitude becomes y, each cut to a long, so fractional parts are
     * dropped. Avoid-busy and the mode come from stored settings, and getPreference may reset an
     * invalid stored preference as a side effect.
     */
    public static OlsRoutePlanParam getETAParam(LatLng start, LatLng destination) {

        OlsRoutePlanParam routePlanParam = new OlsRoutePlanParam();
        CldShapeCoords mStart = new CldShapeCoords();
        mStart.setX((long)(start.longitude));
        mStart.setY((long)(start.latitude));
        routePlanParam.mStarted = mStart;
        CldShapeCoords mDes = new CldShapeCoords();
        mDes.setX((long)(destination.longitude));
        mDes.setY((long)(destination.latitude));
        routePlanParam.mDes = mDes;
        routePlanParam.isAvoidBusy = getAvoidBusy();
        routePlanParam.mPlanMode = getPreference();
        return routePlanParam;
    }
}
