/*
 * Turns the route engine's current plan into a RouteLineInfo for display. The private
 * getRouteDetail reads total distance and time, then walks every route detail item from CldGuide:
 * it normalises each item's icon type, chooses a name, derives a per-segment length from
 * neighbouring items and converts the coordinate. getDrivingRouteDetail and getWalkingRouteDetail
 * both call it, then write a Chinese instruction for each segment chosen by icon type, differing
 * mainly in the verb used before the distance. The driving path also selects the highlighted
 * alternative route first when none is chosen, and raises any time below 60 to 60.
 */
package com.belbetra.navisdk.routeinfo;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：提供规划结果查询功能
 *
 */
public class CldRouteGuideManager {

    /**
     * Created lazily on the first getInstance call and reused afterwards; the manager holds no
     * other state.
     */
    private static CldRouteGuideManager routeGuideManager;

    public static CldRouteGuideManager getInstance() {
        if (routeGuideManager == null) {
            routeGuideManager = new CldRouteGuideManager();
        }

        return routeGuideManager;
    }

    /**
     * 获取驾车路线信息get driving route result
     */
    public RouteLineInfo getDrivingRouteDetail() {
        // 有备选路线但尚未选择时，选择高亮的路线
        if (!CldRoute.isMulRouteSelected() && CldRoute.getNumOfMulRoute() > 0) {
            // This must happen before getRouteDetail runs, so the engine has a chosen route when
            // its detail items are read; when there are no alternatives the current plan is used
            // as it is.
            CldRoute.selectMulRoute(CldRoute.getHighLightMulRouteIndex()); // 通知引擎
        }

        RouteLineInfo routeLineInfo = getRouteDetail();
        if (routeLineInfo != null && routeLineInfo.getRoadInfos() != null) {
            // Each RoadInfo is updated in place: its icon type picks the sentence, and its length,
            // cast to int, is formatted by CldDataFromat.meterDis2String with 1 as the second
            // argument.
            for (int i = 0; i < routeLineInfo.getRoadInfos().size(); i++) {
                // 根据iconType类型去转换描述
                RoadInfo roadInfo = routeLineInfo.getRoadInfos().get(i);
                // A fresh buffer per segment; every icon type getRouteDetail can produce (0 to 9
                // and 11 to 19) has a case below, so no segment is left with an empty description.
                StringBuffer describe = new StringBuffer();
                switch (roadInfo.getIconType()) {
                    case 5:
                        // For a segment named "X" the sentence is "右转,进入X,行驶" followed by the
                        // formatted length; the other cases follow the same pattern with a
                        // different lead-in.
                        describe.append("右转,进入").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 8:
                        describe.append("左转,进入").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 4:
                        describe.append("向右前方").append(",进入").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 9:
                        describe.append("向左前方,进入 ").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 1:
                        describe.append("经过").append(roadInfo.getName()).append("附近").append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 6:
                        describe.append("向右后方").append(",进入").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 19:
                        // Cases 17, 18 and 19 use "走" rather than "行驶" even on the driving path,
                        // so they match the walking wording.
                        describe.append("通过").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 7:
                        describe.append("调头,进入").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 12:
                        describe.append("进入").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 13:
                        describe.append("进入").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 2:
                        describe.append("从").append(roadInfo.getName()).append("出发").append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;
                    case 0:
                        // Type 0 gets no distance part at all.
                        describe.append("到达").append(roadInfo.getName()).append("附近");
                        break;

                    case 17:
                        describe.append("通过").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 18:
                        describe.append("通过").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 15:
                        describe.append("沿").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 16:
                        describe.append("沿").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 14:
                        describe.append("沿").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 3:
                        // Type 3, which also covers engine type 10, says "直行" instead of "行驶".
                        describe.append("进入").append(roadInfo.getName()).append(",直行").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 11:
                        describe.append("沿").append(roadInfo.getName()).append(",行驶").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                }
                // setDescribe writes into the object that is already in the list; the following
                // set puts back that same reference.
                roadInfo.setDescribe(describe.toString());// 赋值描述
                routeLineInfo.getRoadInfos().set(i, roadInfo);
            }
        }

        // Example: a time of 45 becomes 60, 0 also becomes 60, and 61 stays 61; the walking path
        // applies no such floor.
        if (routeLineInfo != null && routeLineInfo.getTime() < 60) {
            routeLineInfo.setTime(60);// 小于1分钟 显示时统一变成1分钟
        }
        // Returns the same object getRouteDetail built, with descriptions and time adjusted in
        // place.
        return routeLineInfo;
    }

    /**
     * 获取步行路线信息
     */
    public RouteLineInfo getWalkingRouteDetail() {

        // Unlike the driving path, this neither selects a highlighted alternative route nor raises
        // short times.
        RouteLineInfo routeLineInfo = getRouteDetail();

        if (routeLineInfo != null && routeLineInfo.getRoadInfos() != null) {
            for (int i = 0; i < routeLineInfo.getRoadInfos().size(); i++) {
                // 根据iconType类型去转换描述
                RoadInfo roadInfo = routeLineInfo.getRoadInfos().get(i);
                StringBuffer describe = new StringBuffer();
                // Same mapping as the driving path, with "走" as the distance verb and "直走" for
                // type 3.
                switch (roadInfo.getIconType()) {
                    case 5:
                        describe.append("右转,进入").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 8:
                        describe.append("左转,进入").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 4:
                        describe.append("向右前方").append(",进入").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 9:
                        describe.append("向左前方,进入 ").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 1:
                        describe.append("经过").append(roadInfo.getName()).append("附近").append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 6:
                        describe.append("向右后方").append(",进入").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 19:
                        describe.append("通过").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 7:
                        describe.append("调头,进入").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 12:
                        describe.append("进入").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 13:
                        describe.append("进入").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 2:
                        describe.append("从").append(roadInfo.getName()).append("出发").append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;
                    case 0:
                        describe.append("到达").append(roadInfo.getName()).append("附近");
                        break;

                    case 17:
                        describe.append("通过").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 18:
                        describe.append("通过").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 15:
                        describe.append("沿").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 16:
                        describe.append("沿").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 14:
                        describe.append("沿").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 3:
                        describe.append("进入").append(roadInfo.getName()).append(",直走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;

                    case 11:
                        describe.append("沿").append(roadInfo.getName()).append(",走").append(
                                CldDataFromat.meterDis2String((int) roadInfo.getLength(), 1));
                        break;
                }
                roadInfo.setDescribe(describe.toString());// 赋值描述
                routeLineInfo.getRoadInfos().set(i, roadInfo);
            }
        }
        return routeLineInfo;
    }

    /**
     * 私有方法，获取RouteLineInfo详细信息
     */
    private RouteLineInfo getRouteDetail() {
        // Always returns a new, non-null object, even when the engine reports no items.
        RouteLineInfo routeLineInfo = new RouteLineInfo();

        // 获取距离和时间
        HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
        HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
        // Reads distance and time for multi-route index 1 into the two holders before any detail
        // item is read.
        CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);
        routeLineInfo.setDistance(disResult.getData());
        // Stored exactly as read; only the driving path may raise the time afterwards.
        routeLineInfo.setTime(timeResult.getData());

        // 获取所有的路线详情项
        int count = CldGuide.getNumOfRouteDetailItem();
        List<RoadInfo> infos = new ArrayList<RoadInfo>();
        for (int i = 0; i < count; i++) {
            // A RoadInfo is created for every index but added only when the engine item is
            // non-null, so the list can be shorter than count.
            RoadInfo info = new RoadInfo();
            HPGuidanceAPI.HPGDRDInfo hpInfo = CldGuide.getRouteDetailItem(i);
            if (hpInfo != null) {
                int iconType = 0;
                String roadName = null;
                // Engine types 0 to 9 and 11 to 19 keep their value, type 10 becomes 3, and any
                // other value falls back to 0 through the initial value. For types 0, 1, 2, 17, 18
                // and 19 an empty engine name is replaced by a fixed fallback name.
                switch (hpInfo.eIconType) {
                    case 0:
                        iconType = 0;
                        if (TextUtils.isEmpty(hpInfo.uiName)) {
                            roadName = "地图上的点";
                        }
                        break;
                    case 1:
                        iconType = 1;
                        if (TextUtils.isEmpty(hpInfo.uiName)) {
                            roadName = "地图上的点";
                        }
                        break;
                    case 2:
                        iconType = 2;
                        if (TextUtils.isEmpty(hpInfo.uiName)) {
                            roadName = "我的位置";
                        }
                        break;
                    case 3:
                        iconType = 3;
                        break;
                    case 4:
                        iconType = 4;
                        break;
                    case 5:
                        iconType = 5;
                        break;
                    case 6:
                        iconType = 6;
                        break;
                    case 7:
                        iconType = 7;
                        break;
                    case 8:
                        iconType = 8;
                        break;
                    case 9:
                        iconType = 9;
                        break;
                    case 10:
                        iconType = 3;
                        break;
                    case 11:
                        iconType = 11;
                        break;
                    case 12:
                        iconType = 12;
                        break;
                    case 13:
                        iconType = 13;
                        break;
                    case 14:
                        iconType = 14;
                        break;
                    case 15:
                        iconType = 15;
                        break;
                    case 16:
                        iconType = 16;
                        break;
                    case 17:
                        iconType = 17;
                        if (TextUtils.isEmpty(hpInfo.uiName)) {
                            roadName = "人行天桥";
                        }
                        break;
                    case 18:
                        iconType = 18;
                        if (TextUtils.isEmpty(hpInfo.uiName)) {
                            roadName = "人行通道";
                        }
                        break;
                    case 19:
                        iconType = 19;
                        if (TextUtils.isEmpty(hpInfo.uiName)) {
                            roadName = "地下通道";
                        }
                        break;
                }
                info.setIconType(iconType);
                // Segment length is the next item's lLength minus this one's: with lLength values
                // 0, 200 and 650, the three segments get 200, 450 and 0. The last item always gets
                // 0; if the next item is null, this item's own lLength is kept.
                int next = i + 1;
                long length = hpInfo.lLength;
                if (next < count) {
                    HPGuidanceAPI.HPGDRDInfo preHpInfo = CldGuide.getRouteDetailItem(next);
                    if (preHpInfo != null) {
                        length = preHpInfo.lLength - length;
                    }
                } else {
                    length = 0;
                }
                info.setLength(length);
                // Start items (type 2) and items with a fallback name use that fallback, or the
                // engine name when no fallback was set. All others use "岔路口" when the engine name
                // is empty, otherwise the road number joined to the name by roadNoAppendName.
                if (info.getIconType() == 2 || !TextUtils.isEmpty(roadName)) {
                    if (TextUtils.isEmpty(roadName)) {
                        roadName = hpInfo.uiName;
                    }
                    info.setName(roadName);
                } else {
                    String name = TextUtils.isEmpty(hpInfo.uiName) ? "岔路口"
                            : CldNvBaseEnv.getHpSysEnv().getCommonAPI().roadNoAppendName(
                            hpInfo.uiRoadNo, hpInfo.uiName);
                    StringBuilder builder = new StringBuilder();
                    builder.append(name);
                    // The "辅道" suffix is added only when ePulledOutRoadType is 1 and the icon type
                    // is not 0, 1 or 2.
                    if (hpInfo.ePulledOutRoadType == 1
                            && info.getIconType() != 0 && info.getIconType() != 1
                            && info.getIconType() != 2) {
                        builder.append("辅道");
                    }
                    info.setName(builder.toString());
                }

                // The engine point's y becomes latitude and x becomes longitude; a null point
                // leaves the fresh LatLng as created before conversion.
                HPDefine.HPWPoint point = hpInfo.getPoint();
                LatLng latLng = new LatLng();
                if (point != null) {
                    latLng.latitude = point.y;
                    latLng.longitude = point.x;
                }
                // 坐标转换
                latLng = CoordinateConverter.CldConverLatLng(latLng);
                // The converted LatLng replaces the local one, so the stored coordinate is the
                // converted value.
                info.setCoord(latLng);

                infos.add(info);
            }

        }
        // Items keep the engine's index order.
        routeLineInfo.setRoadInfos(infos);
        return routeLineInfo;
    }
}
