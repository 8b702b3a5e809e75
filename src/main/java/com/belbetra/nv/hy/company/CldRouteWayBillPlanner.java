/*
 * Plans a waybill route online by combining the local planning engine with the delivery service.
 * Before planning, onPlanStart pushes the truck settings to the engine. submitData2EnginCal then
 * fills onLineRouteParams, has the engine build a route URL, sends that URL to the delivery
 * service, and imports the returned route package into the engine. A successful import stores the
 * enterprise route in CldWayBillRoute's static state, which destroy clears. onPlanSucess records
 * the destination in the history list, selects route 1, renews the enterprise limits and caches
 * the multi-route data.
 */
package com.belbetra.nv.hy.company;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.EnterpriseRoutePlanParam;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CldRouteWayBillPlanner extends CldRouteOnlinePlanner {
    /**
     * Kept across calls on the same planner, and submitData2EnginCal only ever sets its TMC and
     * multi-route flags to true.
     */
    protected HPRoutePlanAPI.HPOnLineRouteParams	onLineRouteParams	= new HPRoutePlanAPI.HPOnLineRouteParams();
    /**
     * Starts true and is replaced only after a successful package import, where it is also copied
     * to CldWayBillRoute.isEnterpriseRouteActive.
     */
    private boolean					isEnterpriseRoute	= true;

    public CldRouteWayBillPlanner(RoutePlanParam routePlanParam) {
        super(routePlanParam);
    }

    @Override
    protected void onPlanStart() {
        HPOSALDefine.HPTruckSetting truckSetting = routePlanParam.truckSetting;
        if (truckSetting != null) {
            // Saved so the caller's weight can be restored once the engine has been configured.
            short w = truckSetting.iWeight;
            // Example with a weight of 30: if truckWeightFlag is false and truckWeightPalyFlag is
            // true, setParams gets 30 but setTruckParams below gets 1; if both flags are false,
            // both calls get 1.
            if (!routePlanParam.truckWeightFlag && !routePlanParam.truckWeightPalyFlag) {
                truckSetting.iWeight = 1;
            }
            routePlanApi.setParams(3, truckSetting);

            routePlanApi.setTruckCalcRouteRule(0);
            if (!routePlanParam.truckWeightFlag) {
                truckSetting.iWeight = 1;
            } else {
                truckSetting.iWeight = w;
            }
            routePlanApi.setTruckParams(truckSetting);

            // 恢复原始载重
            truckSetting.iWeight = w;
        }
        super.onPlanStart();
    }

    @Override
    public int destroy() {
        // Resets the shared static waybill state before the base planner is torn down.
        CldWayBillRoute.free();

        return super.destroy();
    }

    @Override
    protected void onPlanSucess() {
        // 限行数据更新
        CldRouteLimit.getIns().refreshLimit();
        super.onPlanSucess();
        HPHistoryPositionAPI.HPHistoryPositionItem historyPositionItem = new HPHistoryPositionAPI.HPHistoryPositionItem();
        historyPositionItem.eType = 3;
        historyPositionItem.eSourceType = 1;
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.x = routePlanParam.destination.getPoint().x;
        p.y = routePlanParam.destination.getPoint().y;
        if (!TextUtils.isEmpty(routePlanParam.destination.uiName)) {
            historyPositionItem.uiName = routePlanParam.destination.uiName;
        } else {
            // Fallback display name used when the destination has no name of its own.
            historyPositionItem.uiName = "地图上的点";
        }
        historyPositionItem.setPoint(p);

        // 目的地加到历史地址
        CldNvBaseEnv.getHpSysEnv().getHistoryPositionAPI().addItem(historyPositionItem);

        // enterpriseParam is dereferenced below without a null check, so this path expects an
        // enterprise plan parameter.
        EnterpriseRoutePlanParam enterpriseRoutePlanParam = routePlanParam.enterpriseParam;
        CldRoute.selectMulRoute(1);
        CldCompanyLimitManager.getInstance().renewEnterpriseLimit(enterpriseRoutePlanParam.corpid);
        // 多路线缓存存储map中数据
        CldRoute.mulRouteCachePlanSync();
    }

    @Override
    protected int submitData2EnginCal() {
        // Filled by getRouteURL with the URL that is forwarded to the delivery service.
        HPDefine.HPString strURL = new HPDefine.HPString();
        // 规划起终点
        onLineRouteParams.setStart(routePlanParam.start);
        onLineRouteParams.setDest(routePlanParam.destination);
        // 实时路况下载 有路况TMC 路况预测下载 无路况TMC
        if ((routePlanParam.planOption & 0x00000020) == 0x00000020) {
            onLineRouteParams.downloadTMC = true;
        }
        // 是否多路线
        if ((routePlanParam.planOption & 0x00000008) == 0x00000008) {
            onLineRouteParams.isMulti = true;
        }
        // 是否走实时路况规划路线
        if ((routePlanParam.planOption & 0x00000030) == 0x00000030) {
            onLineRouteParams.useTMC = true;
        }
        // 小车图标方向
        HPMapAPI.HPMapCarIconInfo carInfo = new HPMapAPI.HPMapCarIconInfo();
        HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        // The car icon is read only once the map view or GL exists; otherwise carInfo keeps its
        // default direction.
        if (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl) {
            mapView.getCarIconInfo(true, false, carInfo);
        }
        onLineRouteParams.direction = carInfo.iCarDir;
        onLineRouteParams.eRpCondition = (byte) routePlanParam.planMode;
        // 开始加载路线信息
        ArrayList<HPRoutePlanAPI.HPRPPosition> passTemList = routePlanParam.passLst;
        ArrayList<HPRoutePlanAPI.HPRPPosition> avoidTemList = routePlanParam.avoidLst;
        // 途经点
        if (passTemList != null) {
            // The counts are narrowed to short, as the engine's count fields expect.
            short passSize = (short) passTemList.size();
            if (passSize > 0) {
                onLineRouteParams.numOfPass = passSize;
                HPRoutePlanAPI.HPRPPosition[] pass = new HPRoutePlanAPI.HPRPPosition[passSize];
                for (int i = 0; i < passSize; i++) {
                    pass[i] = passTemList.get(i);
                }
                onLineRouteParams.setPass(pass);
            }
        }
        // 规避限行点
        if (avoidTemList != null) {
            short avoidSize = (short) avoidTemList.size();
            if (avoidSize > 0) {
                onLineRouteParams.numOfAvoid = avoidSize;
                HPRoutePlanAPI.HPRPPosition[] avoid = new HPRoutePlanAPI.HPRPPosition[avoidSize];
                for (int i = 0; i < avoidSize; i++) {
                    avoid[i] = avoidTemList.get(i);
                }
                onLineRouteParams.setAvoid(avoid);
            }
        }
        // 设置货车参数
        HPOSALDefine.HPTruckSetting truckSetting = routePlanParam.truckSetting;
        if (truckSetting != null) {
            short w = truckSetting.iWeight;
            // Unlike onPlanStart, only truckWeightFlag matters here: without it the online request
            // uses a weight of 1, and the real weight is restored right after.
            if (!routePlanParam.truckWeightFlag) {
                truckSetting.iWeight = 1;
            }
            onLineRouteParams.setTruckSetting(truckSetting);
            truckSetting.iWeight = w;
        }
        // 计算UMS路线URL
        int planRet = routePlanApi.getRouteURL(onLineRouteParams, strURL);
        String url = strURL.getData();
        CldLog.i(CldRoute.TAG, "getRouteURL:" + url);
        CldLog.i(CldRoute.TAG, "getRouteURL ret:" + planRet);
        // 如果能得到UMS路线URL
        if (strURL != null && routePlanParam.enterpriseParam != null) {
            CldSapKDeliveryParam.CldCorpRouteInfo corpRouteInfo = CldWayBillRoute.getPlannedEnterpriseRoute();
            CldSapKDeliveryParam.CldDeliCorpRoutePlanResult result;
            // During navigation with a stored enterprise route, its routeid and naviid are sent so
            // the service can relate the new plan to it; otherwise both are 0.
            if (!CldGuide.isInNaviStatus() || corpRouteInfo == null) {
                result = CldKDeliveryAPI.getInstance().requestCorpRoutePlan(1,
                        routePlanParam.enterpriseParam.corpid, routePlanParam.enterpriseParam.taskid, 0, 0, 0, url);
            } else {
                result = CldKDeliveryAPI.getInstance().requestCorpRoutePlan(1,
                        routePlanParam.enterpriseParam.corpid, routePlanParam.enterpriseParam.taskid,
                        corpRouteInfo.routeid, corpRouteInfo.naviid, 0, url);
            }
            if (result != null) {
                // If the URL step failed, the service's errCode becomes the result and no package
                // is imported.
                if (planRet != 0) {
                    CldLog.i(CldRoute.TAG, "onGetCorpRoutePlan ret:" + result.errCode);
                    planRet = result.errCode;
                } else {
                    CldLog.i(CldRoute.TAG, "onGetCorpRoutePlan ret:" + result.errCode);
                    // A package must be longer than 64 bytes to be imported; a payload of 64 bytes
                    // or fewer yields -1, as does a missing payload.
                    if (result != null && result.rpData != null && result.rpData.length > 64) {
                        planRet = routePlanApi.importRoutePackage(onLineRouteParams, result.rpData, result.rpData.length);
                        CldLog.i(CldRoute.TAG, "cal importRoutePackage ret:" + planRet);
                        CldLog.i(CldRoute.TAG, "cal result.routeInfo:" + result.routeInfo);
                        // 保存企业路线的信息，就当是企业路线了。。。
                        if (planRet == 0) {
                            // Clearing first means that a plan with no routeInfo leaves no route,
                            // enterpriseId or active flag from an earlier plan.
                            CldWayBillRoute.free();
                            // The route counts as active only if the service reports isRoute == 1
                            // and also returns the route info.
                            isEnterpriseRoute = result.isRoute == 1 && result.routeInfo != null; // 0:不在企业路线上，1：在企业路线上
                            if (result.routeInfo != null) {
                                CldWayBillRoute.setPlannedEnterpriseRoute(result.routeInfo); // 找到企业路线，否则为null
                            }
                            planRet = 0;
                            CldWayBillRoute.isEnterpriseRouteActive = isEnterpriseRoute;
                            CldWayBillRoute.enterpriseId = routePlanParam.enterpriseParam.corpid;
                            // The imported package overwrites enterPrise.ums under the app path,
                            // but only when that file already exists; nothing is created
                            // otherwise.
                            String path2 = CldNvBaseEnv.getAppPath() + "/" + "enterPrise.ums";
                            File file = new File(path2);
                            if (file.exists()) {
                                try {
                                    FileOutputStream fout = new FileOutputStream(file);
                                    fout.write(result.rpData, 0, result.rpData.length);
                                    fout.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // On a failed import the engine's error details are copied into the
                            // caller's errInfo, and planRet keeps the import error code.
                            HPRoutePlanAPI.HPRPErrorInfo errInfo = routePlanParam.errInfo;
                            if (errInfo != null) {
                                routePlanApi.getErrorInfo(errInfo);
                                CldLog.i(CldRoute.TAG, "cal errInfo.getRpRet:" + errInfo.lRpRet);
                            }
                        }
                    } else if (result != null && result.rpData != null && result.rpData.length <= 64) {
                        planRet = -1;
                    } else {
                        CldLog.i(CldRoute.TAG, "requestCorpRoutePlan :result.rpData is empty!");
                        planRet = -1;
                    }
                }
            } else {
                // A null service response is treated as a failure.
                planRet = -1;
            }
        }
        return planRet;
    }

    @Override
    public RouteType getRouteType() {
        // Identifies these plans as WAYBILL routes.
        return RouteType.WAYBILL;
    }

}
