/*
 * Chooses which route planner implementation handles a plan request, and sets the JV visibility
 * flag in CldNvSetting as a side effect. Walk mode is checked first; after that, an enterprise
 * parameter selects the waybill planner, and otherwise planNetMode decides between offline and
 * online planning. In each offline or online branch the freight variant is built only when isTruck
 * is true and truckSetting is present; otherwise the base planner for that mode is used.
 */
package com.belbetra.nv.hy.route.planner;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.nv.hy.company.CldRouteWayBillPlanner;
import com.belbetra.nv.hy.route.planner.impl.CldRouteHyOfflinePlanner;
import com.belbetra.nv.hy.route.planner.impl.CldRouteHyOnlinePlanner;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.BaseCldRoutePlanner;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.nv.route.planner.CldRoutePlannerBuilder;
import com.belbetra.nv.route.planner.impl.CldRouteOfflinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteWalkPlanner;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.setting.CldNvSetting;

public class CldHYRoutePlannerBuilder extends CldRoutePlannerBuilder {
    @Override
    public BaseCldRoutePlanner createRoutePlanner(RoutePlanParam routePlanParam) {
        // A null parameter throws IllegalArgumentException rather than returning null.
        if (routePlanParam == null) {
            throw new IllegalArgumentException("createRoutePlanner error,routePlanParam is null");
        }
        CldRoutePlanner planner;
        // planMode 32 is tested before enterpriseParam, so a request that has both still gets the
        // walk planner. It is the only branch that hides JV.
        if (routePlanParam.planMode == 32) {
            CldNvSetting.setJVVisible(false);
            planner = new CldRouteWalkPlanner(routePlanParam);
        } else {
            if (routePlanParam.enterpriseParam != null) {
                CldNvSetting.setJVVisible(true);
                planner = new CldRouteWayBillPlanner(routePlanParam);
            } else {
                CldNvSetting.setJVVisible(true);
                // Mode 0 always plans offline and mode 1 always online. Mode 2 plans offline when
                // CldRouteUtis.isCanOffLineCalc allows it and online otherwise. Any other value
                // plans online when CldPhoneNet reports a connection and offline when it does not.
                switch (routePlanParam.planNetMode) {
                case 0:

                    // The outer test requires truckSetting to be non-null, so a truck with
                    // settings gets CldRouteHyOfflinePlanner, while a truck without settings gets
                    // the base offline planner.
                    planner = routePlanParam.isTruck && routePlanParam.truckSetting != null ? routePlanParam.truckSetting == null ? new CldRouteOfflinePlanner(routePlanParam) : new CldRouteHyOfflinePlanner(routePlanParam)
                            : new CldRouteOfflinePlanner(routePlanParam);
                    break;
                case 1:
                    planner = routePlanParam.isTruck && routePlanParam.truckSetting != null ? routePlanParam.truckSetting == null ? new CldRouteOnlinePlanner(routePlanParam) : new CldRouteHyOnlinePlanner(routePlanParam) : new CldRouteOnlinePlanner(
                            routePlanParam);
                    break;
                case 2:
                    // Example: planNetMode 2 with isCanOffLineCalc true, isTruck true and
                    // truckSetting set gives CldRouteHyOfflinePlanner; the same request with
                    // isTruck false gives CldRouteOfflinePlanner.
                    planner = CldRouteUtis.isCanOffLineCalc(routePlanParam) ? routePlanParam.isTruck && routePlanParam.truckSetting != null ? routePlanParam.truckSetting == null ? new CldRouteOfflinePlanner(routePlanParam)
                            : new CldRouteHyOfflinePlanner(routePlanParam) : new CldRouteOfflinePlanner(routePlanParam) : routePlanParam.isTruck && routePlanParam.truckSetting != null ? routePlanParam.truckSetting == null ? new CldRouteOnlinePlanner(routePlanParam)
                            : new CldRouteHyOnlinePlanner(routePlanParam) : new CldRouteOnlinePlanner(routePlanParam);
                    break;
                default:
                    planner = !CldPhoneNet.isNetConnected() ? routePlanParam.isTruck && routePlanParam.truckSetting != null ? routePlanParam.truckSetting == null ? new CldRouteOfflinePlanner(routePlanParam) : new CldRouteHyOfflinePlanner(routePlanParam)
                            : new CldRouteOfflinePlanner(routePlanParam) : routePlanParam.isTruck && routePlanParam.truckSetting != null ? routePlanParam.truckSetting == null ? new CldRouteOnlinePlanner(routePlanParam)
                            : new CldRouteHyOnlinePlanner(routePlanParam) : new CldRouteOnlinePlanner(routePlanParam);
                    break;
                }
            }
        }
        return planner;
    }
}
