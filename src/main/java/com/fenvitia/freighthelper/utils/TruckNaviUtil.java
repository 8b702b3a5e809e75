package com.fenvitia.freighthelper.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.nv.map.CldMapApi;
import com.fenvitia.api.map.NavigateAPI;
import com.fenvitia.freighthelper.ui.activity.NavigatorActivity;

/**
 * Truck navigation from here to a place of a task or store: plans a truck route with the truck's
 * saved parameters and opens the guidance.
 */
public class TruckNaviUtil {

    /**
     * @param x the place's longitude in the engine's coordinates (0: unknown)
     * @param y the place's latitude in the engine's coordinates (0: unknown)
     */
    public static void naviTo(final Activity activity, int x, int y, String name, String address) {
        // A 0 in either coordinate counts as no position.
        if (x == 0 || y == 0) {
            Toast.makeText(activity, "暂无该点位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // The start is the map's current centre. RoutePlanNode takes y before x.
        RoutePlanNode start = new RoutePlanNode(CldMapApi.getNMapCenter().y, CldMapApi.getNMapCenter().x, "我的位置", "",
                RoutePlanNode.CoordinateType.CLD);
        RoutePlanNode des = new RoutePlanNode(y, x, name, address, RoutePlanNode.CoordinateType.CLD);
        HYRoutePlanParm truckParam = new HYRoutePlanParm();
        truckParam.axleCount = CldTruckUtil.getTruckCarAxles();
        truckParam.height = CldTruckUtil.getTruckHeight();
        truckParam.width = CldTruckUtil.getTruckWidth();
        truckParam.weight = CldTruckUtil.getTruckWeight();
        truckParam.truckType = CldTruckUtil.getTruckCarModel();
        truckParam.length = CldTruckUtil.getTruckLength();
        // The plate is the province part followed by the number.
        truckParam.carLicense = CldTruckUtil.getTruckCarProvince() + CldTruckUtil.getTruckCarNumber();
        // Shown before planning. Every callback below closes it.
        WaitingProgressTool.showProgress(activity);
        NavigateAPI.getInstance().hyRoutePlan(activity, start, null, des, 0x41, truckParam,
                new CldRoutePlaner.RoutePlanListener() {
                    @Override
                    public void onRoutePlanSuccessed() {
                        // Callbacks may arrive off the main thread, so dialog and activity work is
                        // posted to it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WaitingProgressTool.closeshowProgress();
                                activity.startActivity(new Intent(activity, NavigatorActivity.class));
                            }
                        });
                    }

                    @Override
                    public void onRoutePlanFaied(int errCode, String errMsg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WaitingProgressTool.closeshowProgress();
                                Toast.makeText(activity, "路径规划失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onRoutePlanCanceled() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WaitingProgressTool.closeshowProgress();
                            }
                        });
                    }
                });
    }
}
