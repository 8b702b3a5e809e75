/*
 * Turns route-plan error codes into user-facing messages, treats null, empty and the text "null"
 * as empty when checking and trimming route names and positions, and keeps a static route plan
 * type that callers set and read.
 */
package com.belbetra.navisdk.utils;

import com.belbetra.log.CldLog;

import hmi.packages.HPRoutePlanAPI;

public class CldRouteUtil {
    /**
     * Process-wide plan type; it is 0 until setRoutePlanType is called, and nothing here
     * interprets its value.
     */
    private static int RoutePlanType = 0;

    public static int getRoutePlanType() {
        return RoutePlanType;
    }

    public static void setRoutePlanType(int type) {
        RoutePlanType = type;
    }

    /**
     * @Title: formateError
     * @Description: 路线规划错误信息转换
     * @param errorCode
     * @return String
     */
    public static String formateError(int errorCode) {
        // Each code is logged before mapping, and any unlisted code, e.g. 0, keeps the generic
        // failure text. Several codes share a message: -1008, -1004 and 8 all give the
        // start-and-destination-too-close text.
        CldLog.d("plan_errorCode: " + errorCode);
        String inforStr = "路径规划失败";
        switch (errorCode) {
        case -1206:
            inforStr = "缺少离线地图，不能规划路线";
            break;
        case -1200:
        case -1000:
            inforStr = "参数错误";

            break;
        case -1008:
            inforStr = "出发地与目的地太近";
            break;
        case -1007:
        case -1003:
        case -1002:
        case -1001:
        case 100:
            inforStr = "路径太长，路径规划失败";
            break;
        case -1006:
        case 66:
        case 68:
            inforStr = "经由地与目的地太近";
            break;
        case -1005:
        case 7:
            inforStr = "出发地与经由地太近";
            break;
        case -1004:
        case 8:
            inforStr = "出发地与目的地太近";
            break;
        case 1:
        	inforStr = "没有找到路径";
        	break;
        case 2:
            inforStr = "检查失败";
            break;
        case 3:
            inforStr = "系统内存不足";
            break;
        case 4:
            inforStr = "目的地离道路太远";
            break;
        case 5:
            inforStr = "出发地离道路太远";
            break;
        case 6:
            inforStr = "请输入出发地";

            break;
        case 9:
            inforStr = "出发地与回避地太近";
            break;
        case 10:
            inforStr = "经由地与回避地太近";
            break;
        case 11:
            inforStr = "目的地与回避地太近";
            break;
        case 12:
            inforStr = "出发地与回避地在同一段路";

            break;
        case 13:
            inforStr = "经由地与回避地在同一段路";
            break;
        case 14:
            inforStr = "目的地与回避地在同一段路";
            break;
        case 59:
            inforStr = "网络超时";

            break;
        case 65:
            inforStr = "经由地与出发地在同一路段上，请重新设置";
            break;
        case 67:
            inforStr = "经由地与经由地在同一段路";
            break;
        case 69:
            inforStr = "经由地与目的地在同一路段上，请重新设置";
            break;
        case 70:
            inforStr = "出发地与目的地在同一路段上，请重新设置";
            break;
        case 73:
            inforStr = "路径重算失败";

            break;
        case 74:
            inforStr = "路径规划失败，地图不完整";

            break;
        case 123:
        case 4356:
            inforStr = "前方有封闭道路，路径规划失败";
            break;
        case 24005:
        case 24010:
            inforStr = "调用路径规划接口超出限制";

            break;
        case 24007:
            inforStr = "没有规划路径权限";
            break;
        default:
            break;
        }
        return inforStr;
    }


    /**
     * @Title: isEmpty
     * @Description: 判断字符串是否为空（null、空串或"null"）
     * @param str
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        boolean isEmpty = false;
        // Besides null and an empty string, the exact text "null" also counts as empty.
        if (str == null || str.length() == 0 || str.equals("null")) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * @Title: getFormatPathName
     * @Description: 获取规划路径描述（去掉括号及其后的内容）
     * @param pathName
     * @return String
     */
    public static String getFormatPathName(String pathName) {

        String pathNames;

        // Everything from the first "(" onward is dropped, e.g. "Route A(fast)" gives "Route A"; a
        // name that starts with "(", or an empty or "null" input, gives "".
        if (CldRouteUtil.isEmpty(pathName)) {
            pathNames = "";
        } else if (pathName.contains("(")) {
            pathNames = pathName.substring(0, pathName.indexOf("("));
        } else {
            pathNames = pathName;
        }

        return pathNames;
    }
    
    public static boolean checkPointIsValid (HPRoutePlanAPI.HPRPPosition position) {
    	// Needs a non-empty name and nonzero x and y, so a point on either zero axis fails;
    	// getPoint() is only reached after the name check, and a null point there would throw.
    	return position != null 
    			&& !CldRouteUtil.isEmpty(position.uiName)
    			&& position.getPoint().x != 0 
    			&& position.getPoint().y != 0;
    }
}
