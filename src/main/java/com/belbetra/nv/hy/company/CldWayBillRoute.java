/*
 * Holds static, process-wide state for the current enterprise waybill route: the corp id, the
 * route info returned by the delivery service, and whether the planned route lies on it. The
 * planner sets these after a successful import, and free resets all three.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

public class CldWayBillRoute {
    public static String enterpriseId;
    public static CldSapKDeliveryParam.CldCorpRouteInfo plannedEnterpriseRoute;
    public static volatile Boolean isEnterpriseRouteActive = false;

    public static CldSapKDeliveryParam.CldCorpRouteInfo getPlannedEnterpriseRoute() {
        return plannedEnterpriseRoute;
    }

    public static void setPlannedEnterpriseRoute(
            CldSapKDeliveryParam.CldCorpRouteInfo plannedEnterpriseRoute) {
        CldWayBillRoute.plannedEnterpriseRoute = plannedEnterpriseRoute;
    }

    public static void free() {
        enterpriseId = null;
        plannedEnterpriseRoute = null;
        isEnterpriseRouteActive = false;
    }

    /**
     * @return true 历史企业路线数据存在
     */
    public static boolean isExist() {
        // Checks only the route info; enterpriseId and the active flag may be set independently.
        return plannedEnterpriseRoute != null;
    }
}
